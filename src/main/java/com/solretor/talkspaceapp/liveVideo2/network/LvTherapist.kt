/*
 * Therapist block of a call response, holding the first name and userID read by Gson.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class LvTherapist(
    @SerializedName("therapistFirstName")
    val therapistFirstName: String,
    @SerializedName("userID")
    val userID: Int,
)
