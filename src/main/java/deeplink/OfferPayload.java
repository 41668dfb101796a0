package deeplink;

/** An offer deep link's values: the offer, an optional plan, and a validated coupon. */
public class OfferPayload {
    private long offerId;
    private Number planId;
    private String couponCode;
    private int couponDiscount;

    public long offerId() {
        return offerId;
    }

    public Number planId() {
        return planId;
    }

    public String couponCode() {
        return couponCode;
    }

    public int couponDiscount() {
        return couponDiscount;
    }
}
