/*
 * Models the content payload of a chat message as Gson maps it from JSON, with one nullable
 * property per key so a message carries only the keys its kind uses and the rest stay at their
 * defaults. Two getters turn absent values into fallbacks: funnelVariation reads as an empty
 * string and videoCallId as zero. equals and hashCode compare and mix the same 28 properties,
 * using the stored fields rather than the fallback getters, and both skip funnelVariation, so
 * objects differing only in that key are equal and hash alike. toString lists the same 28.
 */
package com.solretor.talkspaceapp.common.pojo

import com.google.gson.annotations.SerializedName

class MessageContentObject {
    /**
     * The only non-null String here; it is an empty string until something sets it, and equals and
     * hashCode use it without a null check.
     */
    @SerializedName("customerMessageTitle")
    var customerMessageTitle: String = ""

    @SerializedName("messageContent")
    var messageContentString: String? = null

    @SerializedName("button")
    var button: String? = null

    @SerializedName("therapistMessageContent")
    var therapistMessageContent: String? = null

    @SerializedName("matchType")
    var matchType: String? = null

    @SerializedName("switchType")
    var switchType: String? = null

    /**
     * The getter returns an empty string when the backing field is null, so readers never see
     * null, yet the field itself can still hold null.
     */
    @SerializedName("funnelVariation")
    var funnelVariation: String? = null
    get() = field ?: ""

    @SerializedName("matchId")
    var matchId: Long? = null

    /**
     * Stored under an internal name, while callers read videoCallId, which turns null into 0;
     * equals compares this raw field, so null and 0 differ there even though videoCallId gives 0
     * for both.
     */
    @SerializedName("videoCallID")
    var internalVideoCallId: Int? = null
    val videoCallId: Int
        get() = internalVideoCallId ?: 0

    @SerializedName("tokenExpiresAt")
    var tokenExpiresAt: String? = null

    @SerializedName("roomID")
    var roomIdLong: Long? = null

    @SerializedName("bookingID")
    var bookingIdString: String? = null

    @SerializedName("startTime")
    var startTime: String? = null

    @SerializedName("creditMinutes")
    var creditMinutes: Int? = null

    @SerializedName("videoCreditType")
    var videoCreditType: String? = null

    @SerializedName("therapistFirstName")
    var therapistFirstName: String? = null

    @SerializedName("primaryButton")
    var primaryButtonText: String? = null

    @SerializedName("secondaryButton")
    var secondaryButtonText: String? = null

    @SerializedName("caseID")
    var caseId: Long? = null

    @SerializedName("modality")
    var modality: String? = null

    @SerializedName("therapistID")
    var therapistId: Long? = null

    @SerializedName("pseudonym")
    var pseudonym: String? = null

    @SerializedName("userType")
    var userType: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("header")
    var header: String? = null

    @SerializedName("customerMessageContent")
    var customerMessageContent: String? = null

    /**
     * Starts as false rather than null, unlike its neighbours, so a fresh object already carries a
     * non-null value here that equals and hashCode take into account.
     */
    @SerializedName("disableButtonForClient")
    var disableButtonForClient: Boolean? = false

    @SerializedName("webviewURL")
    var webviewURL: String? = null

    @SerializedName("subMessageType")
    var subMessageType: String? = null

    /**
     * No-arg constructor that leaves every property at its declared default; Gson fills the fields
     * of an object built this way.
     */
    constructor() {}
    /**
     * Wraps a plain string as messageContentString, leaving all other properties at their
     * defaults.
     */
    constructor(messageContent: String?) {
        messageContentString = messageContent
    }

    /**
     * Compares the two objects property by property and returns false at the first difference; an
     * instance of a subclass never equals one of this class, because the runtime classes must
     * match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as MessageContentObject
        if (customerMessageTitle != that.customerMessageTitle) return false
        // Each of these lines yields true when the values differ: with a non-null left side it
        // compares by equals, and with a null left side only a null right side counts as the same,
        // so null against "x" makes the method return false.
        if (if (messageContentString != null) messageContentString != that.messageContentString else that.messageContentString != null) return false
        if (if (button != null) button != that.button else that.button != null) return false
        if (if (therapistMessageContent != null) therapistMessageContent != that.therapistMessageContent else that.therapistMessageContent != null) return false
        if (if (matchType != null) matchType != that.matchType else that.matchType != null) return false
        if (if (switchType != null) switchType != that.switchType else that.switchType != null) return false
        if (if (matchId != null) matchId != that.matchId else that.matchId != null) return false
        if (if (internalVideoCallId != null) internalVideoCallId != that.internalVideoCallId else that.internalVideoCallId != null) return false
        if (if (tokenExpiresAt != null) tokenExpiresAt != that.tokenExpiresAt else that.tokenExpiresAt != null) return false
        if (if (roomIdLong != null) roomIdLong != that.roomIdLong else that.roomIdLong != null) return false
        if (if (bookingIdString != null) bookingIdString != that.bookingIdString else that.bookingIdString != null) return false
        if (if (startTime != null) startTime != that.startTime else that.startTime != null) return false
        if (if (creditMinutes != null) creditMinutes != that.creditMinutes else that.creditMinutes != null) return false
        if (if (videoCreditType != null) videoCreditType != that.videoCreditType else that.videoCreditType != null) return false
        if (if (therapistFirstName != null) therapistFirstName != that.therapistFirstName else that.therapistFirstName != null) return false
        if (if (primaryButtonText != null) primaryButtonText != that.primaryButtonText else that.primaryButtonText != null) return false
        if (if (secondaryButtonText != null) secondaryButtonText != that.secondaryButtonText else that.secondaryButtonText != null) return false
        if (if (caseId != null) caseId != that.caseId else that.caseId != null) return false
        if (if (modality != null) modality != that.modality else that.modality != null) return false
        if (if (therapistId != null) therapistId != that.therapistId else that.therapistId != null) return false
        if (if (pseudonym != null) pseudonym != that.pseudonym else that.pseudonym != null) return false
        if (if (userType != null) userType != that.userType else that.userType != null) return false
        if (if (state != null) state != that.state else that.state != null) return false
        if (if (header != null) header != that.header else that.header != null) return false
        if (if (customerMessageContent != null) customerMessageContent != that.customerMessageContent else that.customerMessageContent != null) return false
        if (if (disableButtonForClient != null) disableButtonForClient != that.disableButtonForClient else that.disableButtonForClient != null) return false
        if (if (webviewURL != null) webviewURL != that.webviewURL else that.webviewURL != null) return false
        // The last property is returned with the sense reversed, true when the values match, so a
        // true result here means all 28 properties matched.
        return if (subMessageType != null) subMessageType == that.subMessageType else that.subMessageType == null
    }

    override fun hashCode(): Int {
        // Starts from customerMessageTitle and folds in each later property as 31 times the
        // running result plus its hash, with null counting as 0. For a fresh object every other
        // String is null and the title is empty, so the sum stays 0 until disableButtonForClient
        // adds 1237 for false; two more steps of 31 then give 1237 * 961 = 1188757.
        var result = customerMessageTitle.hashCode()
        result = 31 * result + if (messageContentString != null) messageContentString.hashCode() else 0
        result = 31 * result + if (button != null) button.hashCode() else 0
        result = 31 * result + if (therapistMessageContent != null) therapistMessageContent.hashCode() else 0
        result = 31 * result + if (matchType != null) matchType.hashCode() else 0
        result = 31 * result + if (switchType != null) switchType.hashCode() else 0
        result = 31 * result + if (matchId != null) matchId.hashCode() else 0
        // An Int's hash is its own value, so this follows the null-to-0 pattern of the other
        // lines; a null and a 0 id hash alike even though equals tells them apart, which the hash
        // contract allows.
        result = 31 * result + (internalVideoCallId ?: 0)
        result = 31 * result + if (tokenExpiresAt != null) tokenExpiresAt.hashCode() else 0
        result = 31 * result + if (roomIdLong != null) roomIdLong.hashCode() else 0
        result = 31 * result + if (bookingIdString != null) bookingIdString.hashCode() else 0
        result = 31 * result + if (startTime != null) startTime.hashCode() else 0
        result = 31 * result + if (creditMinutes != null) creditMinutes.hashCode() else 0
        result = 31 * result + if (videoCreditType != null) videoCreditType.hashCode() else 0
        result = 31 * result + if (therapistFirstName != null) therapistFirstName.hashCode() else 0
        result = 31 * result + if (primaryButtonText != null) primaryButtonText.hashCode() else 0
        result = 31 * result + if (secondaryButtonText != null) secondaryButtonText.hashCode() else 0
        result = 31 * result + if (caseId != null) caseId.hashCode() else 0
        result = 31 * result + if (modality != null) modality.hashCode() else 0
        result = 31 * result + if (therapistId != null) therapistId.hashCode() else 0
        result = 31 * result + if (pseudonym != null) pseudonym.hashCode() else 0
        result = 31 * result + if (userType != null) userType.hashCode() else 0
        result = 31 * result + if (state != null) state.hashCode() else 0
        result = 31 * result + if (header != null) header.hashCode() else 0
        result = 31 * result + if (customerMessageContent != null) customerMessageContent.hashCode() else 0
        result = 31 * result + if (disableButtonForClient != null) disableButtonForClient.hashCode() else 0
        result = 31 * result + if (webviewURL != null) webviewURL.hashCode() else 0
        result = 31 * result + if (subMessageType != null) subMessageType.hashCode() else 0
        return result
    }

    override fun toString(): String {
        // funnelVariation is left out here as in equals, and null properties print as the word
        // null.
        return "MessageContentObject(customerMessageTitle='$customerMessageTitle', messageContentString=$messageContentString, button=$button, therapistMessageContent=$therapistMessageContent, matchType=$matchType, switchType=$switchType, matchId=$matchId, internalVideoCallId=$internalVideoCallId, tokenExpiresAt=$tokenExpiresAt, roomIdLong=$roomIdLong, bookingIdString=$bookingIdString, startTime=$startTime, creditMinutes=$creditMinutes, videoCreditType=$videoCreditType, therapistFirstName=$therapistFirstName, primaryButtonText=$primaryButtonText, secondaryButtonText=$secondaryButtonText, caseId=$caseId, modality=$modality, therapistId=$therapistId, pseudonym=$pseudonym, userType=$userType, state=$state, header=$header, customerMessageContent=$customerMessageContent, disableButtonForClient=$disableButtonForClient, webviewURL=$webviewURL, subMessageType=$subMessageType)"
    }
}
