package com.solretor.talkspaceapp.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a partner invitation check: the address the invitation was sent to.
 */
public class PartnerInvitation {
    @SerializedName("email")
    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }
}
