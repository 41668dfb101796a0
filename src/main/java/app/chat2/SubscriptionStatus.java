/*
 * Subscription states, each carrying an integer code; the codes run 1 to 15 in declaration order,
 * so each equals its ordinal plus one.
 */
package app.chat2;

public enum SubscriptionStatus {
    ACTIVE(1),
    PENDING_INACTIVE(2),
    INACTIVE(3),
    CLOSED(4),
    FREE_TRIAL(5),
    NOT_RENEWING(6),
    CANCELED(7),
    DISABLED(8),
    CC_PENDING(9),
    CC_SUCCESS(10),
    PAST_DUE(11),
    PENDING_CC_LOCKED(12),
    FROZEN(13),
    FREE_TRIAL_CHATBOT(14),
    PENDING_SUBSCRIPTION(15);
    
    SubscriptionStatus(int code) {
        this.code = code;
    }
    
    public int code;
}
