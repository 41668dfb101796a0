package com.solretor.talkspaceapp.lanvoVex

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.lanvovex.ui.ActivityContentLambda
import app.lanvovex.ui.ConstraintState
import app.lanvovex.ui.LanvoVexSharer
import app.lanvovex.ui.ReferralSemanticsLambda
import app.lanvovex.ui.ReferralStatusContent
import app.lanvovex.ui.SemanticsPropertySetter
import app.lanvovex.ui.ShareLinksContent
import app.lanvovex.ui.compose
import app.network2.NetworkClients
import callback.ReferralListener
import app.util.copyToClipboard
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.LanvoVexData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Refer a friend: loads the user's referral data and shows, in Compose, the message with the share
 * button and the copy-link and Facebook tabs, then the registered and earned referral counts.
 */
class LanvoVexActivity : AppCompatActivity(), ReferralListener {

    val sharer = LanvoVexSharer(this)

    /** The referral image the sharer loads ahead and attaches to a share; the screen does not show it. */
    private val referralImageView by lazy {
        ImageView(this).apply { layoutParams = ViewGroup.LayoutParams(IMAGE_SIZE, IMAGE_SIZE) }
    }

    private val loading = mutableStateOf(true)
    private val referralData = mutableStateOf<LanvoVexData?>(null)
    val registeredCount = mutableIntStateOf(0)
    val earnedCount = mutableIntStateOf(0)
    /** The referral message, or what went wrong. */
    val linkText = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.menu_item_refer)
        val content = ComposableContent(this)
        setContent { content(currentComposer, 0) }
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
        loading.value = false
        referralData.value = data
        if (data == null) {
            linkText.value = getString(R.string.no_internet_message)
            return
        }
        linkText.value = data.referralMessage
        registeredCount.intValue = data.registeredReferralCount
        earnedCount.intValue = data.earnedReferralCount
        // The image is loaded ahead, so a share carries it.
        sharer.onShareClicked(0, referralImageView, true)
    }

    /** The activity's content: a spinner while the data loads, the message alone when none came, else the screen. */
    fun screenContent(composer: Composer, changed: Int) = compose(composer) {
        when {
            loading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            referralData.value == null -> Text(linkText.value, Modifier.padding(24.dp), fontSize = 18.sp)
            else -> Content(this, currentComposer, 0)
        }
    }

    /** The share section above the referral status section, each a ConstraintLayout drawn by its compiled content. */
    @Composable
    private fun ReferralScreen() {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
            val links = remember { ConstraintState() }
            ConstraintLayout(links.relayout(Modifier.fillMaxWidth()).semantics(properties = ReferralSemanticsLambda(links))) {
                links.layout = this
                ShareLinksContent(links, 0, links::referencesChanged, this@LanvoVexActivity)(currentComposer, 0)
            }
            val status = remember { ConstraintState() }
            ConstraintLayout(status.relayout(Modifier.fillMaxWidth().padding(top = 32.dp)).semantics(properties = SemanticsPropertySetter(status))) {
                status.layout = this
                ReferralStatusContent(status, 0, status::referencesChanged, this@LanvoVexActivity)(currentComposer, 0)
            }
        }
    }

    override fun onReferralData(data: LanvoVexData) = showReferralData(data)

    override fun startShareIntent(intent: Intent) = startActivity(intent)

    override fun onShareError(errorCode: Int) {
        linkText.value = getString(R.string.no_internet_message)
    }

    companion object {
        private const val IMAGE_SIZE = 256
        private const val CONTENT_GROUP = 0x1e2f3a

        /** The referral screen, as a restartable group that recomposes through [ActivityContentLambda]. */
        @JvmStatic
        fun Content(activity: LanvoVexActivity, composer: Composer, changed: Int) {
            val restart = composer.startRestartGroup(CONTENT_GROUP)
            var dirty = changed
            if (changed and 6 == 0) dirty = dirty or if (restart.changedInstance(activity)) 4 else 2
            if (dirty and 3 == 2 && restart.skipping) {
                restart.skipToGroupEnd()
            } else {
                compose(restart) { activity.ReferralScreen() }
            }
            restart.endRestartGroup()?.updateScope(ActivityContentLambda(activity, changed))
        }

        /** Tab 1, the share button, opens the chooser (the sharer's type 0); tab 2 copies the referral link; tab 3 shares to Facebook (type 1). */
        @JvmStatic
        fun onShareOptionClicked(activity: LanvoVexActivity, option: Int) {
            if (option == 2) activity.sharer.referralData?.referralUrl?.copyToClipboard()
            else activity.sharer.onShareClicked(if (option == 3) 1 else 0, activity.referralImageView, false)
        }
    }
}
