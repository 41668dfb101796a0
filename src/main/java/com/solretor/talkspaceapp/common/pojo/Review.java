/*
 * Holds a therapist review (therapist id, title, text and numeric rating) that Gson maps to and
 * from JSON under the SerializedName keys.
 */
package com.solretor.talkspaceapp.common.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * POJO class to represent Therapist Review
 */

public class Review extends BasePojo {

    @SerializedName("therapistId")
    private final String therapistId;

    @SerializedName("reviewTitle")
    private String reviewTitle;

    @SerializedName("reviewText")
    private String reviewText;

    @SerializedName("ratingValue")
    private int rating;

    public Review(String therapistId, String reviewTitle, String reviewText, int rating) {
        this.therapistId = therapistId;
        this.reviewTitle = reviewTitle;
        this.reviewText = reviewText;
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getTherapistId() {
        return therapistId;
    }

    /**
     * Builds a review that carries only the therapist id; title and text stay null and rating
     * stays 0.
     */
    public Review(String therapistId) {
        this.therapistId = therapistId;
    }
}
