package account;

/** The user's email verification state ("verified" once confirmed). */
public class UserVerification {
    private String status;

    public String status() {
        return status;
    }
}
