/*
 * Unchecked camera exception that carries an integer error code, optionally with the underlying
 * cause; both constructors set the code.
 */
package camera;

public class CameraException extends RuntimeException {

    public int errorCode = 0;

    public CameraException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public CameraException(int errorCode) {
        this.errorCode = errorCode;
    }
}
