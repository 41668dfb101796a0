/*
 * Gson model of a campaign lookup result: three status flags, campaign and offer ids, an error
 * string and the nested Campaign display data. Its getters and setters read and write each field
 * directly, with no checks.
 */
package com.solretor.talkspaceapp.common.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CampaignResponse implements Serializable {
  /**
   * Gson sets only the fields whose keys are present, so a missing flag stays false and a missing
   * id stays 0.
   */
  @SerializedName("active") private boolean active;
  @SerializedName("invalid") private boolean invalid;
  @SerializedName("redeemed") private boolean redeemed;
  @SerializedName("campaign_id") private int campaignId;
  @SerializedName("offer_id") private int offerId;
  /**
   * Null when the payload has no error key. The flags and the nested campaign are set
   * independently of it.
   */
  @SerializedName("error") private String error;
  /**
   * Gson builds the nested campaign_display_json object into a Campaign. The field is null when
   * the key is absent.
   */
  @SerializedName("campaign_display_json") private Campaign campaign;

  public Campaign getCampaign() {
    return campaign;
  }

  public int getCampaignId() {
    return campaignId;
  }

  public String getError() {
    return error;
  }

  public int getOfferId() {
    return offerId;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isInvalid() {
    return invalid;
  }

  public boolean isRedeemed() {
    return redeemed;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setCampaign(Campaign campaign) {
    this.campaign = campaign;
  }

  public void setCampaignId(int campaignId) {
    this.campaignId = campaignId;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setInvalid(boolean invalid) {
    this.invalid = invalid;
  }

  public void setOfferId(int offerId) {
    this.offerId = offerId;
  }

  public void setRedeemed(boolean redeemed) {
    this.redeemed = redeemed;
  }
}
