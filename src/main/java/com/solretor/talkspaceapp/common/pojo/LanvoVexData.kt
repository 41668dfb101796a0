package com.solretor.talkspaceapp.common.pojo

import com.google.gson.annotations.SerializedName

/**
 * Friend referral data: referral counts, link and share texts.
 */
data class LanvoVexData(
    @SerializedName("referralMessage")
    var referralMessage: String = "",

    @SerializedName("registeredReferralCount")
    var registeredReferralCount: Int = 0,

    @SerializedName("earnedReferralCount")
    var earnedReferralCount: Int = 0,

    @SerializedName("referralUrl")
    var referralUrl: String = "",

    @SerializedName("emailSubject")
    var emailSubject: String? = null,

    @SerializedName("emailBody")
    var emailBody: String? = null,

    @SerializedName("shareMessage")
    var shareMessage: String? = null,

    @SerializedName("referralIcon")
    var referralIcon: String? = null
)
