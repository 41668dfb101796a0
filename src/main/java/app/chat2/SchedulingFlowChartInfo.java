/*
 * A plain mutable holder of seven public fields: six boolean flags and an int room-type code. The
 * fields are read either directly or through the two getters. The copy constructor takes a
 * field-by-field snapshot of another instance, and toString prints each field on its own line.
 */
package app.chat2;

public final class SchedulingFlowChartInfo {
    public boolean isActiveSubscription;
    
    public int lvsRoomType;
    
    public boolean was60MinEvaluationBooked;
    
    public boolean was60MinEvaluationCompleted;
    
    public boolean was10MinIntroBooked;
    
    public boolean clientHasUnredeemed10MinIntroCredit;
    
    public boolean clientHasTherapyCredits;
    
    /**
     * Leaves every flag false and lvsRoomType at 0, so a fresh instance reports a psychiatry room.
     */
    public SchedulingFlowChartInfo() {
    }
    
    /**
     * Copies field by field. A null argument is allowed and gives the same defaults as the empty
     * constructor.
     */
    public SchedulingFlowChartInfo(final SchedulingFlowChartInfo other) {
        if (other != null) {
            this.isActiveSubscription = other.isActiveSubscription;
            this.lvsRoomType = other.lvsRoomType;
            this.was60MinEvaluationBooked = other.was60MinEvaluationBooked;
            this.was60MinEvaluationCompleted = other.was60MinEvaluationCompleted;
            this.was10MinIntroBooked = other.was10MinIntroBooked;
            this.clientHasUnredeemed10MinIntroCredit = other.clientHasUnredeemed10MinIntroCredit;
            this.clientHasTherapyCredits = other.clientHasTherapyCredits;
        }
    }
    
    // 0 is a psychiatry room, any other value a therapy room.
    public int getRoomType() {
        return lvsRoomType;
    }

    /**
     * Writes the same field that getRoomType and toString read.
     */
    public void setRoomType(int roomType) {
        this.lvsRoomType = roomType;
    }

    // Whether the client is offered the 10-minute intro credit.
    public boolean getView10MinIntroCreditsForClient() {
        return clientHasUnredeemed10MinIntroCredit;
    }

    @Override
    public String toString() {
        // The header reads LvsSchedulingFlowChartInfo, and the room type prints as a word by the
        // same 0 rule; for example, 3 prints Therapy.
        return "LvsSchedulingFlowChartInfo ->\n" +
                "isActiveSubscription : " + isActiveSubscription + "\n" +
                "lvsRoomType : " + (lvsRoomType == 0 ? "Psychiatry" : "Therapy") + "\n" +
                "was60MinEvaluationBooked : " + was60MinEvaluationBooked + "\n" +
                "was60MinEvaluationCompleted : " + was60MinEvaluationCompleted + "\n" +
                "was10MinIntroBooked : " + was10MinIntroBooked + "\n" +
                "clientHasUnredeemed10MinIntroCredit : " + clientHasUnredeemed10MinIntroCredit + "\n" +
                "clientHasTherapyCredits : " + clientHasTherapyCredits;
    }
}
