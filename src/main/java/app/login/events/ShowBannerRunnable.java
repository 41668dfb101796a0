package app.login.events;

import android.view.ViewGroup;

import com.solretor.talkspaceapp.login.LoginActivity;

/**
 * Once the login button has been laid out, widens it by the offset on both
 * sides and shifts it left by the offset.
 */
public class ShowBannerRunnable implements Runnable {
    public final LoginActivity activity;
    public final int offset;

    public ShowBannerRunnable(LoginActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        // A width of 0 means layout has not happened yet; the runnable then does nothing.
        if (this.activity.loginButton.getWidth() != 0) {
            ViewGroup.LayoutParams lp = this.activity.loginButton.getLayoutParams();
            int width = this.activity.loginButton.getWidth();
            // Example: width 300, offset 20 gives 340 and x = -20.
            lp.width = width + offset + offset;
            this.activity.loginButton.setLayoutParams(lp);
            this.activity.loginButton.setX(-offset);
            // Cancels any pending posts of this runnable once the resize is done.
            this.activity.loginButton.removeCallbacks(this);
        }
    }

}
