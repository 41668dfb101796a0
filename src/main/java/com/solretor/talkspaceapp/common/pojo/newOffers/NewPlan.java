/*
 * Holds one purchasable plan as read from JSON. The Gson annotations map each snake_case key onto
 * a field, and the nested plan_display object becomes a PlanDisplay. Because a no-argument
 * constructor exists, Gson can create an empty instance and fill only the keys that are present.
 * Any absent key leaves its field null, including the boxed numbers. The getters do no conversion,
 * defaulting or checking. Equality, hashing and the text form all cover the same fourteen fields,
 * and planDisplay is compared through PlanDisplay's own equals.
 */
package com.solretor.talkspaceapp.common.pojo.newOffers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewPlan{
    /**
     * Boxed Integer rather than int, so a missing plan_id stays null instead of becoming 0. equals
     * and hashCode treat that null as a distinct value.
     */
    @SerializedName("plan_id")
    @Expose
    private Integer planId;

    @SerializedName("plan_type")
    @Expose
    private String planType;

    @SerializedName("internal_plan_name")
    @Expose
    private String internalPlanName;

    @SerializedName("action_button_title")
    @Expose
    private String actionButtonTitle;

    /**
     * Kept as the raw JSON string and never turned into a boolean here, so callers comparing it
     * must match the exact text that was parsed.
     */
    @SerializedName("recurring_billing_available")
    @Expose
    private String recurringBillingAvailable;

    /**
     * The price arrives as a String, not a number. Any arithmetic needs the caller to parse it and
     * to handle null or non-numeric text.
     */
    @SerializedName("billing_charge_price_usd")
    @Expose
    private String billingChargePriceUsd;

    @SerializedName("billing_cycle_unit")
    @Expose
    private String billingCycleUnit;

    /**
     * Paired with billingCycleUnit, but the two are stored separately and never combined or
     * checked against each other in this class.
     */
    @SerializedName("billing_cycle_value")
    @Expose
    private Integer billingCycleValue;

    /**
     * An Integer, not a Boolean; its getter returns whatever number or null was parsed.
     */
    @SerializedName("billing_auto_renew")
    @Expose
    private Integer billingAutoRenew;

    @SerializedName("billing_stripe_plan_id")
    @Expose
    private String billingStripePlanId;

    @SerializedName("billing_recurly_plan_id")
    @Expose
    private String billingRecurlyPlanId;

    @SerializedName("free_trial_days")
    @Expose
    private Integer freeTrialDays;

    @SerializedName("claim_type")
    @Expose
    private String claimType;

    /**
     * Holds a reference to the nested display object. getPlanDisplay hands back that same
     * instance, so changing it through its setters changes this plan's equals, hashCode and
     * toString results.
     */
    @SerializedName("plan_display")
    @Expose
    private PlanDisplay planDisplay;

    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public Integer getBillingAutoRenew() {
        return billingAutoRenew;
    }

    public String getBillingChargePriceUsd() {
        return billingChargePriceUsd;
    }

    public String getBillingCycleUnit() {
        return billingCycleUnit;
    }

    public Integer getBillingCycleValue() {
        return billingCycleValue;
    }

    public String getBillingRecurlyPlanId() {
        return billingRecurlyPlanId;
    }

    public String getBillingStripePlanId() {
        return billingStripePlanId;
    }

    public String getClaimType() {
        return claimType;
    }

    public Integer getFreeTrialDays() {
        return freeTrialDays;
    }

    public String getInternalPlanName() {
        return internalPlanName;
    }

    public PlanDisplay getPlanDisplay() {
        return planDisplay;
    }

    public Integer getPlanId() {
        return planId;
    }

    public String getPlanType() {
        return planType;
    }

    public String getRecurringBillingAvailable() {
        return recurringBillingAvailable;
    }

    public void setActionButtonTitle(String actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    public void setBillingAutoRenew(Integer billingAutoRenew) {
        this.billingAutoRenew = billingAutoRenew;
    }

    public void setBillingChargePriceUsd(String billingChargePriceUsd) {
        this.billingChargePriceUsd = billingChargePriceUsd;
    }

    public void setBillingCycleUnit(String billingCycleUnit) {
        this.billingCycleUnit = billingCycleUnit;
    }

    public void setBillingCycleValue(Integer billingCycleValue) {
        this.billingCycleValue = billingCycleValue;
    }

    public void setBillingRecurlyPlanId(String billingRecurlyPlanId) {
        this.billingRecurlyPlanId = billingRecurlyPlanId;
    }

    public void setBillingStripePlanId(String billingStripePlanId) {
        this.billingStripePlanId = billingStripePlanId;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setFreeTrialDays(Integer freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }

    public void setInternalPlanName(String internalPlanName) {
        this.internalPlanName = internalPlanName;
    }

    public void setPlanDisplay(PlanDisplay planDisplay) {
        this.planDisplay = planDisplay;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setRecurringBillingAvailable(String recurringBillingAvailable) {
        this.recurringBillingAvailable = recurringBillingAvailable;
    }

    /**
     * Stores each argument as given, with no null checks and no copies; planDisplay is shared with
     * the caller, not duplicated.
     */
    public NewPlan(Integer planId, String planType, String internalPlanName, String actionButtonTitle, String recurringBillingAvailable, String billingChargePriceUsd, String billingCycleUnit, Integer billingCycleValue, Integer billingAutoRenew, String billingStripePlanId, String billingRecurlyPlanId, Integer freeTrialDays, String claimType, PlanDisplay planDisplay) {
        this.planId = planId;
        this.planType = planType;
        this.internalPlanName = internalPlanName;
        this.actionButtonTitle = actionButtonTitle;
        this.recurringBillingAvailable = recurringBillingAvailable;
        this.billingChargePriceUsd = billingChargePriceUsd;
        this.billingCycleUnit = billingCycleUnit;
        this.billingCycleValue = billingCycleValue;
        this.billingAutoRenew = billingAutoRenew;
        this.billingStripePlanId = billingStripePlanId;
        this.billingRecurlyPlanId = billingRecurlyPlanId;
        this.freeTrialDays = freeTrialDays;
        this.claimType = claimType;
        this.planDisplay = planDisplay;
    }

    /**
     * Leaves every field null. Gson can use it to create the object before filling fields from
     * JSON, while code calling it directly must set each field through the setters.
     */
    public NewPlan() {
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits to true before any field is read.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // NewPlan, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        NewPlan plan = (NewPlan) o;

        // Each check is null-safe: two nulls match, a null against a value does not, and otherwise
        // the value's equals decides. The first mismatch returns false.
        if (planId != null ? !planId.equals(plan.planId) : plan.planId != null) return false;
        if (planType != null ? !planType.equals(plan.planType) : plan.planType != null)
            return false;
        if (internalPlanName != null ? !internalPlanName.equals(plan.internalPlanName) : plan.internalPlanName != null)
            return false;
        if (actionButtonTitle != null ? !actionButtonTitle.equals(plan.actionButtonTitle) : plan.actionButtonTitle != null)
            return false;
        if (recurringBillingAvailable != null ? !recurringBillingAvailable.equals(plan.recurringBillingAvailable) : plan.recurringBillingAvailable != null)
            return false;
        if (billingChargePriceUsd != null ? !billingChargePriceUsd.equals(plan.billingChargePriceUsd) : plan.billingChargePriceUsd != null)
            return false;
        if (billingCycleUnit != null ? !billingCycleUnit.equals(plan.billingCycleUnit) : plan.billingCycleUnit != null)
            return false;
        if (billingCycleValue != null ? !billingCycleValue.equals(plan.billingCycleValue) : plan.billingCycleValue != null)
            return false;
        if (billingAutoRenew != null ? !billingAutoRenew.equals(plan.billingAutoRenew) : plan.billingAutoRenew != null)
            return false;
        if (billingStripePlanId != null ? !billingStripePlanId.equals(plan.billingStripePlanId) : plan.billingStripePlanId != null)
            return false;
        if (billingRecurlyPlanId != null ? !billingRecurlyPlanId.equals(plan.billingRecurlyPlanId) : plan.billingRecurlyPlanId != null)
            return false;
        if (freeTrialDays != null ? !freeTrialDays.equals(plan.freeTrialDays) : plan.freeTrialDays != null)
            return false;
        if (claimType != null ? !claimType.equals(plan.claimType) : plan.claimType != null)
            return false;
        // The last field's result is returned directly. Comparing planDisplay relies on
        // PlanDisplay.equals, which does not read its displayName.
        return planDisplay != null ? planDisplay.equals(plan.planDisplay) : plan.planDisplay == null;

    }

    @Override
    public int hashCode() {
        // Starts from planId's hash, then for each later field multiplies by 31 and adds that
        // field's hash, with null counting as 0; int overflow wraps silently. Example: if only
        // claimType is set and its hash is 7, the result is 0 until the claimType step gives 7,
        // and the planDisplay step then gives 7 × 31 = 217. Any field added to equals must also be
        // added here, so that equal objects keep equal hashes.
        int result = planId != null ? planId.hashCode() : 0;
        result = 31 * result + (planType != null ? planType.hashCode() : 0);
        result = 31 * result + (internalPlanName != null ? internalPlanName.hashCode() : 0);
        result = 31 * result + (actionButtonTitle != null ? actionButtonTitle.hashCode() : 0);
        result = 31 * result + (recurringBillingAvailable != null ? recurringBillingAvailable.hashCode() : 0);
        result = 31 * result + (billingChargePriceUsd != null ? billingChargePriceUsd.hashCode() : 0);
        result = 31 * result + (billingCycleUnit != null ? billingCycleUnit.hashCode() : 0);
        result = 31 * result + (billingCycleValue != null ? billingCycleValue.hashCode() : 0);
        result = 31 * result + (billingAutoRenew != null ? billingAutoRenew.hashCode() : 0);
        result = 31 * result + (billingStripePlanId != null ? billingStripePlanId.hashCode() : 0);
        result = 31 * result + (billingRecurlyPlanId != null ? billingRecurlyPlanId.hashCode() : 0);
        result = 31 * result + (freeTrialDays != null ? freeTrialDays.hashCode() : 0);
        result = 31 * result + (claimType != null ? claimType.hashCode() : 0);
        result = 31 * result + (planDisplay != null ? planDisplay.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Begins with the literal Plan{ rather than the class name. String fields are wrapped in
        // single quotes, numbers are not, and a null prints as null. The nested planDisplay is
        // rendered by PlanDisplay.toString.
        return "Plan{" +
                "planId=" + planId +
                ", planType='" + planType + '\'' +
                ", internalPlanName='" + internalPlanName + '\'' +
                ", actionButtonTitle='" + actionButtonTitle + '\'' +
                ", recurringBillingAvailable='" + recurringBillingAvailable + '\'' +
                ", billingChargePriceUsd='" + billingChargePriceUsd + '\'' +
                ", billingCycleUnit='" + billingCycleUnit + '\'' +
                ", billingCycleValue=" + billingCycleValue +
                ", billingAutoRenew=" + billingAutoRenew +
                ", billingStripePlanId='" + billingStripePlanId + '\'' +
                ", billingRecurlyPlanId='" + billingRecurlyPlanId + '\'' +
                ", freeTrialDays=" + freeTrialDays +
                ", claimType='" + claimType + '\'' +
                ", planDisplay=" + planDisplay +
                '}';
    }
}
