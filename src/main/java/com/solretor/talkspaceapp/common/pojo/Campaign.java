/*
 * Campaign display texts, mapped by Gson from snake_case JSON keys: title, subtitle, description,
 * action button text and coupon. CampaignResponse holds one of these as its campaign_display_json
 * object, and being Serializable lets it be stored or passed with Java serialization.
 */
package com.solretor.talkspaceapp.common.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Campaign implements Serializable {

  @SerializedName("action_button_text") private String buttonText;
  @SerializedName("campaign_coupon") private String campaignCoupon;
  @SerializedName("description") private String campaignDescription;
  @SerializedName("subtitle") private String campaignSubtitle;
  @SerializedName("title") private String campaignTitle;

  public String getButtonText() {
    return buttonText;
  }

  public String getCampaignCoupon() {
    return campaignCoupon;
  }

  public String getCampaignDescription() {
    return campaignDescription;
  }

  public String getCampaignSubtitle() {
    return campaignSubtitle;
  }

  public String getCampaignTitle() {
    return campaignTitle;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setCampaignCoupon(String campaignCoupon) {
    this.campaignCoupon = campaignCoupon;
  }

  public void setCampaignDescription(String campaignDescription) {
    this.campaignDescription = campaignDescription;
  }

  public void setCampaignSubtitle(String campaignSubtitle) {
    this.campaignSubtitle = campaignSubtitle;
  }

  public void setCampaignTitle(String campaignTitle) {
    this.campaignTitle = campaignTitle;
  }
}
