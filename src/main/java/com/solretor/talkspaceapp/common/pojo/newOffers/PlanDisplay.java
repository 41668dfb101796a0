/*
 * Carries the text, price list and coupon settings used to present one plan, filled by Gson from
 * the plan_display JSON object that NewPlan nests. Most members are direct accessors, but two
 * break that pattern. getAllowCoupons turns a null into false, and the displayPrice getter and
 * setter reach only element 0 of the list, so both need a non-null, non-empty list. The
 * constructor, equals, hashCode and toString all cover the same seventeen fields and leave out
 * displayName, which only Gson or setDisplayName fills.
 */
package com.solretor.talkspaceapp.common.pojo.newOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlanDisplay {

    /**
     * Unlike every other field, this one is not a constructor parameter and is not read by equals,
     * hashCode or toString. Two displays that differ only here therefore compare equal and print
     * alike.
     */
    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("display_header")
    @Expose
    private String displayHeader;

    @SerializedName("display_subheader")
    @Expose
    private String displaySubheader;

    @SerializedName("display_detail_header")
    @Expose
    private String displayDetailHeader;

    @SerializedName("display_detail_footer")
    @Expose
    private String displayDetailFooter;

    @SerializedName("display_payment_subtitle")
    @Expose
    private String displayPaymentSubtitle;

    @SerializedName("display_payment_detail")
    @Expose
    private String displayPaymentDetail;

    @SerializedName("display_payment_total_prefix")
    @Expose
    private String displayPaymentTotalPrefix;

    /**
     * Kept as a string; nothing in this class relates it to allowCoupons or defaultCouponCode.
     */
    @SerializedName("coupon_applied")
    @Expose
    private String couponApplied;

    @SerializedName("coupon_applied_display_info")
    @Expose
    private String couponAppliedDisplayInfo;

    @SerializedName("display_payment_total")
    @Expose
    private String displayPaymentTotal;

    @SerializedName("display_payment_total_detail")
    @Expose
    private String displayPaymentTotalDetail;

    /**
     * The JSON array is kept whole, but the accessors touch only its first element. The other
     * elements matter only to equals, hashCode and toString.
     */
    @SerializedName("display_price")
    @Expose
    private List<DisplayPrice> displayPrice;

    /**
     * Boxed, so an absent key stays null. The getter maps that null to false, but equals still
     * tells null apart from false.
     */
    @SerializedName("allow_coupons")
    @Expose
    private Boolean allowCoupons;

    @SerializedName("default_coupon_code")
    @Expose
    private String defaultCouponCode;

    @SerializedName("default_coupon_code_description")
    @Expose
    private String defaultCouponCodeDescription;

    /**
     * Nested object parsed from default_coupon_price; its own equals and hashCode feed into this
     * class's results.
     */
    @SerializedName("default_coupon_price")
    @Expose
    private DefaultCouponPrice defaultCouponPrice;

    /**
     * An Integer code kept as parsed; no mapping to named values happens here.
     */
    @SerializedName("product_type")
    @Expose
    private Integer productType;

    /**
     * Never returns null: a missing or null allow_coupons reads as false, so callers can unbox the
     * result without a null check. A stored true or false is returned as that same value.
     */
    public Boolean getAllowCoupons() {
        return allowCoupons == null ? false : allowCoupons;
    }

    public String getCouponApplied() {
        return couponApplied;
    }

    public String getCouponAppliedDisplayInfo() {
        return couponAppliedDisplayInfo;
    }

    public String getDefaultCouponCode() {
        return defaultCouponCode;
    }

    public String getDefaultCouponCodeDescription() {
        return defaultCouponCodeDescription;
    }

    public DefaultCouponPrice getDefaultCouponPrice() {
        return defaultCouponPrice;
    }

    public String getDisplayDetailFooter() {
        return displayDetailFooter;
    }

    public String getDisplayDetailHeader() {
        return displayDetailHeader;
    }

    public String getDisplayHeader() {
        return displayHeader;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayPaymentDetail() {
        return displayPaymentDetail;
    }

    public String getDisplayPaymentSubtitle() {
        return displayPaymentSubtitle;
    }

    public String getDisplayPaymentTotal() {
        return displayPaymentTotal;
    }

    public String getDisplayPaymentTotalDetail() {
        return displayPaymentTotalDetail;
    }

    public String getDisplayPaymentTotalPrefix() {
        return displayPaymentTotalPrefix;
    }

    /**
     * Returns the first price only. A null list, as left by the no-argument constructor when the
     * key is absent, throws NullPointerException, and an empty array throws
     * IndexOutOfBoundsException.
     */
    public DisplayPrice getDisplayPrice() {
        return displayPrice.get(0);
    }

    public String getDisplaySubheader() {
        return displaySubheader;
    }

    public Integer getProductType() {
        return productType;
    }

    /**
     * Storing null here is allowed, and it later reads back as false through the getter.
     */
    public void setAllowCoupons(Boolean allowCoupons) {
        this.allowCoupons = allowCoupons;
    }

    public void setCouponApplied(String couponApplied) {
        this.couponApplied = couponApplied;
    }

    public void setCouponAppliedDisplayInfo(String couponAppliedDisplayInfo) {
        this.couponAppliedDisplayInfo = couponAppliedDisplayInfo;
    }

    public void setDefaultCouponCode(String defaultCouponCode) {
        this.defaultCouponCode = defaultCouponCode;
    }

    public void setDefaultCouponCodeDescription(String defaultCouponCodeDescription) {
        this.defaultCouponCodeDescription = defaultCouponCodeDescription;
    }

    public void setDefaultCouponPrice(DefaultCouponPrice defaultCouponPrice) {
        this.defaultCouponPrice = defaultCouponPrice;
    }

    public void setDisplayDetailFooter(String displayDetailFooter) {
        this.displayDetailFooter = displayDetailFooter;
    }

    public void setDisplayDetailHeader(String displayDetailHeader) {
        this.displayDetailHeader = displayDetailHeader;
    }

    public void setDisplayHeader(String displayHeader) {
        this.displayHeader = displayHeader;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayPaymentDetail(String displayPaymentDetail) {
        this.displayPaymentDetail = displayPaymentDetail;
    }

    public void setDisplayPaymentSubtitle(String displayPaymentSubtitle) {
        this.displayPaymentSubtitle = displayPaymentSubtitle;
    }

    public void setDisplayPaymentTotal(String displayPaymentTotal) {
        this.displayPaymentTotal = displayPaymentTotal;
    }

    public void setDisplayPaymentTotalDetail(String displayPaymentTotalDetail) {
        this.displayPaymentTotalDetail = displayPaymentTotalDetail;
    }

    public void setDisplayPaymentTotalPrefix(String displayPaymentTotalPrefix) {
        this.displayPaymentTotalPrefix = displayPaymentTotalPrefix;
    }

    /**
     * Replaces element 0 rather than the list, so the list must already exist and hold at least
     * one entry; otherwise the same exceptions as the getter arise. When the list came from the
     * constructor, the caller's own list changes too, because the reference is shared.
     */
    public void setDisplayPrice(DisplayPrice displayPrice) {
        this.displayPrice.set(0, displayPrice);
    }

    public void setDisplaySubheader(String displaySubheader) {
        this.displaySubheader = displaySubheader;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    /**
     * Takes every field except displayName, which stays null. The displayPrice list is stored by
     * reference, not copied, and no argument is checked.
     */
    public PlanDisplay(String displayHeader, String displaySubheader, String displayDetailHeader, String displayDetailFooter, String displayPaymentSubtitle, String displayPaymentDetail, String displayPaymentTotalPrefix, String couponApplied, String couponAppliedDisplayInfo, String displayPaymentTotal, String displayPaymentTotalDetail, List<DisplayPrice> displayPrice, Boolean allowCoupons, String defaultCouponCode, String defaultCouponCodeDescription, DefaultCouponPrice defaultCouponPrice, Integer productType) {
        this.displayHeader = displayHeader;
        this.displaySubheader = displaySubheader;
        this.displayDetailHeader = displayDetailHeader;
        this.displayDetailFooter = displayDetailFooter;
        this.displayPaymentSubtitle = displayPaymentSubtitle;
        this.displayPaymentDetail = displayPaymentDetail;
        this.displayPaymentTotalPrefix = displayPaymentTotalPrefix;
        this.couponApplied = couponApplied;
        this.couponAppliedDisplayInfo = couponAppliedDisplayInfo;
        this.displayPaymentTotal = displayPaymentTotal;
        this.displayPaymentTotalDetail = displayPaymentTotalDetail;
        this.displayPrice = displayPrice;
        this.allowCoupons = allowCoupons;
        this.defaultCouponCode = defaultCouponCode;
        this.defaultCouponCodeDescription = defaultCouponCodeDescription;
        this.defaultCouponPrice = defaultCouponPrice;
        this.productType = productType;
    }

    /**
     * Leaves every field null, including the price list; Gson can use it and then set only the
     * keys that are present.
     */
    public PlanDisplay() {
    }


    @Override
    public boolean equals(Object o) {
        // Identity and exact-class checks come first, so a subclass instance never equals a plain
        // PlanDisplay.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlanDisplay that = (PlanDisplay) o;

        // Each field uses the same null-safe pattern: two nulls match, one null fails, and
        // otherwise equals decides. The first mismatch returns false.
        if (displayHeader != null ? !displayHeader.equals(that.displayHeader) : that.displayHeader != null)
            return false;
        if (displaySubheader != null ? !displaySubheader.equals(that.displaySubheader) : that.displaySubheader != null)
            return false;
        if (displayDetailHeader != null ? !displayDetailHeader.equals(that.displayDetailHeader) : that.displayDetailHeader != null)
            return false;
        if (displayDetailFooter != null ? !displayDetailFooter.equals(that.displayDetailFooter) : that.displayDetailFooter != null)
            return false;
        if (displayPaymentSubtitle != null ? !displayPaymentSubtitle.equals(that.displayPaymentSubtitle) : that.displayPaymentSubtitle != null)
            return false;
        if (displayPaymentDetail != null ? !displayPaymentDetail.equals(that.displayPaymentDetail) : that.displayPaymentDetail != null)
            return false;
        if (displayPaymentTotalPrefix != null ? !displayPaymentTotalPrefix.equals(that.displayPaymentTotalPrefix) : that.displayPaymentTotalPrefix != null)
            return false;
        if (couponApplied != null ? !couponApplied.equals(that.couponApplied) : that.couponApplied != null)
            return false;
        if (couponAppliedDisplayInfo != null ? !couponAppliedDisplayInfo.equals(that.couponAppliedDisplayInfo) : that.couponAppliedDisplayInfo != null)
            return false;
        if (displayPaymentTotal != null ? !displayPaymentTotal.equals(that.displayPaymentTotal) : that.displayPaymentTotal != null)
            return false;
        if (displayPaymentTotalDetail != null ? !displayPaymentTotalDetail.equals(that.displayPaymentTotalDetail) : that.displayPaymentTotalDetail != null)
            return false;
        // List equality compares size and then each element in order with its equals, so the same
        // prices in another order make the displays unequal.
        if (displayPrice != null ? !displayPrice.equals(that.displayPrice) : that.displayPrice != null)
            return false;
        // Compares the raw field, not the getter, so null and false differ here even though
        // getAllowCoupons reports both as false.
        if (allowCoupons != null ? !allowCoupons.equals(that.allowCoupons) : that.allowCoupons != null)
            return false;
        if (defaultCouponCode != null ? !defaultCouponCode.equals(that.defaultCouponCode) : that.defaultCouponCode != null)
            return false;
        if (defaultCouponCodeDescription != null ? !defaultCouponCodeDescription.equals(that.defaultCouponCodeDescription) : that.defaultCouponCodeDescription != null)
            return false;
        if (defaultCouponPrice != null ? !defaultCouponPrice.equals(that.defaultCouponPrice) : that.defaultCouponPrice != null)
            return false;
        return productType != null ? productType.equals(that.productType) : that.productType == null;

    }

    @Override
    public int hashCode() {
        // Seeds with displayHeader's hash and folds in the other sixteen fields as result × 31 +
        // field hash, with null counting as 0 and int overflow wrapping. Example: with only
        // productType set to 3 and everything else null, every step stays 0 until the last, which
        // gives 3, since an Integer's hash is its value.
        int result = displayHeader != null ? displayHeader.hashCode() : 0;
        result = 31 * result + (displaySubheader != null ? displaySubheader.hashCode() : 0);
        result = 31 * result + (displayDetailHeader != null ? displayDetailHeader.hashCode() : 0);
        result = 31 * result + (displayDetailFooter != null ? displayDetailFooter.hashCode() : 0);
        result = 31 * result + (displayPaymentSubtitle != null ? displayPaymentSubtitle.hashCode() : 0);
        result = 31 * result + (displayPaymentDetail != null ? displayPaymentDetail.hashCode() : 0);
        result = 31 * result + (displayPaymentTotalPrefix != null ? displayPaymentTotalPrefix.hashCode() : 0);
        result = 31 * result + (couponApplied != null ? couponApplied.hashCode() : 0);
        result = 31 * result + (couponAppliedDisplayInfo != null ? couponAppliedDisplayInfo.hashCode() : 0);
        result = 31 * result + (displayPaymentTotal != null ? displayPaymentTotal.hashCode() : 0);
        result = 31 * result + (displayPaymentTotalDetail != null ? displayPaymentTotalDetail.hashCode() : 0);
        // The list's hash combines its elements in order, which matches the order-sensitive list
        // comparison in equals.
        result = 31 * result + (displayPrice != null ? displayPrice.hashCode() : 0);
        result = 31 * result + (allowCoupons != null ? allowCoupons.hashCode() : 0);
        result = 31 * result + (defaultCouponCode != null ? defaultCouponCode.hashCode() : 0);
        result = 31 * result + (defaultCouponCodeDescription != null ? defaultCouponCodeDescription.hashCode() : 0);
        result = 31 * result + (defaultCouponPrice != null ? defaultCouponPrice.hashCode() : 0);
        result = 31 * result + (productType != null ? productType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Text fields are quoted with single quotes, while the list, the boolean, the coupon price
        // object and the number are not. Nulls print as null, and displayName never appears.
        return "PlanDisplay{" +
                "displayHeader='" + displayHeader + '\'' +
                ", displaySubheader='" + displaySubheader + '\'' +
                ", displayDetailHeader='" + displayDetailHeader + '\'' +
                ", displayDetailFooter='" + displayDetailFooter + '\'' +
                ", displayPaymentSubtitle='" + displayPaymentSubtitle + '\'' +
                ", displayPaymentDetail='" + displayPaymentDetail + '\'' +
                ", displayPaymentTotalPrefix='" + displayPaymentTotalPrefix + '\'' +
                ", couponApplied='" + couponApplied + '\'' +
                ", couponAppliedDisplayInfo='" + couponAppliedDisplayInfo + '\'' +
                ", displayPaymentTotal='" + displayPaymentTotal + '\'' +
                ", displayPaymentTotalDetail='" + displayPaymentTotalDetail + '\'' +
                ", displayPrice=" + displayPrice +
                ", allowCoupons=" + allowCoupons +
                ", defaultCouponCode='" + defaultCouponCode + '\'' +
                ", defaultCouponCodeDescription='" + defaultCouponCodeDescription + '\'' +
                ", defaultCouponPrice=" + defaultCouponPrice +
                ", productType=" + productType +
                '}';
    }
}
