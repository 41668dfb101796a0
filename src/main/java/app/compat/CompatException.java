/*
 * Unchecked exception carrying a reason; a null reason throws NullPointerException.
 */
package app.compat;

public class CompatException extends RuntimeException {
    public CompatException(String reason){
        super(reason.toString());
    }
}
