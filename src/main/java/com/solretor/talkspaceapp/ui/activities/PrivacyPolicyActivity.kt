/*
 * Shows the privacy policy page in the shared web view screen, with a fixed address and title.
 */
package com.solretor.talkspaceapp.ui.activities

import com.solretor.talkspaceapp.R

class PrivacyPolicyActivity : BaseWebViewActivity() {
    override fun buildUrl(): String = "https://www.portal.example/public/privacy-policy?app"
    override fun getTitleRes(): Int = R.string.action_bar_title_privacy_policy
}
