package deeplink;

/** An offer deep link's values: the offer, an optional plan, and a validated coupon. */
public class OfferPayload {
    private long offerId;
    private Number planId;
    private String couponCode;
    private int couponDiscount;

    public OfferPayload(long offerId, Number planId, String couponCode, int couponDiscount) {
        this.offerId = offerId;
        this.planId = planId;
        this.couponCode = couponCode;
        this.couponDiscount = couponDiscount;
    }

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
