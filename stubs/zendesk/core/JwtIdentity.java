// Stands in for zendesk.core.JwtIdentity of the Zendesk core SDK (no registry serves it): an identity that holds the
// JWT the backend issued for the user.
package zendesk.core;

public class JwtIdentity implements Identity {
    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }
}
