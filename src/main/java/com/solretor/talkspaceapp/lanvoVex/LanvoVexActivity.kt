package com.solretor.talkspaceapp.lanvoVex

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.lanvovex.ui.LanvoVexSharer
import app.network2.NetworkClients
import callback.ReferralListener
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.LanvoVexData
import com.solretor.talkspaceapp.ui.activities.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Refer a friend: loads the user's referral data, shows the message and the registered and earned
 * referral counts, and shares the referral message with its image through the referral sharer.
 */
class LanvoVexActivity : BaseActivity(), ReferralListener {

    val sharer = LanvoVexSharer(this)
    private val referralImageView by lazy { findViewById<ImageView>(R.id.lanvo_vex_imageView) }

    override fun getLayoutId(): Int = R.layout.activity_lanvo_vex

    override fun getTitleRes(): Int = R.string.menu_item_refer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.lanvo_vex_share_button).setOnClickListener { sharer.onShareClicked(0, referralImageView, false) }
        val userId = SolreTorApplication.instance.currentUserId
        lifecycleScope.launch(Dispatchers.IO) {
            val data = NetworkClients.getClientApi().create(LanvoVexService::class.java)
                .getLanvoVexData(userId).executeSafely()?.getValidBodyWithCallback()
            withContext(Dispatchers.Main) { showReferralData(data) }
        }
    }

    /** With no data the message tells the user to try again and sharing stays off. */
    private fun showReferralData(data: LanvoVexData?) {
        sharer.referralData = data
        findViewById<View>(R.id.lanvo_vex_progressBar).setGone()
        val messageTextView = findViewById<TextView>(R.id.lanvo_vex_message_textView)
        if (data == null) {
            messageTextView.setText(R.string.no_internet_message)
            return
        }
        messageTextView.text = data.referralMessage
        findViewById<TextView>(R.id.lanvo_vex_registered_textView).text = data.registeredReferralCount.toString()
        findViewById<TextView>(R.id.lanvo_vex_earned_textView).text = data.earnedReferralCount.toString()
        findViewById<View>(R.id.lanvo_vex_status_layout).setVisible()
        findViewById<View>(R.id.lanvo_vex_share_button).setVisible()
        // The image is loaded ahead, so a share carries it.
        sharer.onShareClicked(0, referralImageView, true)
    }

    override fun onReferralData(data: LanvoVexData) = showReferralData(data)

    override fun startShareIntent(intent: Intent) = startActivity(intent)

    override fun onShareError(errorCode: Int) {
        findViewById<TextView>(R.id.lanvo_vex_message_textView).setText(R.string.no_internet_message)
    }
}
