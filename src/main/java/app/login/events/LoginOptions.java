/*
 * Immutable pair of optional login error info and navigation data, where a bit mask passed to the
 * main constructor can force either value to null.
 */
package app.login.events;

public final class LoginOptions {

    // Bit 1 of mask clears first, bit 2 clears second.
    public LoginOptions(LoginErrorInfo first, LoginNavigation second, int mask) {
        if ((mask & 1) != 0) {
            first = null;
        }

        if ((mask & 2) != 0) {
            second = null;
        }

        this.first = first;
        this.second = second;
    }

    public LoginOptions() {
        // Mask 3 sets both bits, so both fields end up null whatever arguments are passed.
        this((LoginErrorInfo) null, (LoginNavigation) null, 3);
    }

    public LoginOptions(LoginErrorInfo first) {
        // Mask 0 keeps first as given, while second is already null.
        this(first, null, 0);
    }

    public final LoginErrorInfo first;
    public final LoginNavigation second;

}
