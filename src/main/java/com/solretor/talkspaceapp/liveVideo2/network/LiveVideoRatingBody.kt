/*
 * Request body that sendLiveVideoRating sends with PUT, holding a single integer rating.
 */
package com.solretor.talkspaceapp.liveVideo2.network

import com.google.gson.annotations.SerializedName

data class LiveVideoRatingBody(
    @SerializedName("rating")
    val rating: Int,
)
