/*
 * Opens an offer page for a room in the web view screen. startOffer, which open and start also
 * call, writes the room and offer ids into the caller's bundle. It then attaches that bundle to an
 * intent and starts the screen for a result under request code 10101. When the screen runs,
 * buildUrl reads the ids back and builds the page address with buildOfferUrl.
 */
package com.solretor.talkspaceapp.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

class WebViewOfferActivity : BaseWebViewActivity() {
    override fun buildUrl(): String  {
        // Bundle.getInt gives 0 for a missing key, so a missing id and absent extras both end up
        // as 0 in the address.
        val roomId = intent?.extras?.getInt(EXTRA_ROOM_ID_KEY) ?: 0
        val offerId = intent?.extras?.getInt(EXTRA_OFFER_ID_KEY) ?: 0
        return buildOfferUrl(roomId, offerId)
    }

    override fun getTitleRes(): Int = R.string.Reactivation

    init {
        useProgressBar = false
        showToolbar = false
        isCloseVisible = true
    }

    companion object {
        private const val EXTRA_ROOM_ID_KEY = "roomIdKey"
        private const val EXTRA_OFFER_ID_KEY = "offerIdKey"

        fun buildOfferUrl(roomId: Int, offerId: Int): String =
            "https://app.portal.example/room-offer/$roomId/offer/$offerId"

        fun open(fragment: Fragment, roomId: Int, offerId: Int, bundle: Bundle) = startOffer(fragment, roomId, offerId, bundle)

        fun start(fragment: Fragment, roomId: Int, offerId: Int, bundle: Bundle) = startOffer(fragment, roomId, offerId, bundle)

        fun startOffer(fragment: Fragment, roomId: Int, offerId: Int, bundle: Bundle) {
            // Ids below 1 are only reported to Crashlytics along with the address they would
            // produce, and the screen still opens. For example, roomId 0 with offerId 7 is logged
            // and then launched.
            if (roomId < 1 || offerId < 1) {
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable("Invalid roomId or offerId for offer:\n${buildOfferUrl(roomId, offerId)}"))
            }
            val intent = Intent(SolreTorApplication.instance.applicationContext, WebViewOfferActivity::class.java)
            // The ids are written into the caller's own bundle, so they remain in it after the
            // call.
            bundle.putInt(EXTRA_ROOM_ID_KEY, roomId)
            bundle.putInt(EXTRA_OFFER_ID_KEY, offerId)
            intent.putExtras(bundle)
            fragment.startActivityForResult(intent, 10101)
        }
    }
}
