// Stands in for zendesk.core.Identity of the Zendesk core SDK (no registry serves it): the user identity that the
// customer-service screen hands to Zendesk.
package zendesk.core;

public interface Identity {
}
