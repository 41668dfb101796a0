package com.solretor.talkspaceapp.dralaLio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat2.DralaLioTool
import app.network2.NetworkClients
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardScreen
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.ui.activities.AssessmentFunnelWebViewActivity
import com.solretor.talkspaceapp.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import web.bridge.JsBridge

/** The dashboard's Clinical progress card and the screens it leads to. */
abstract class ProgressScreen : DashboardScreen() {

    /** Taps the Clinical progress card once the dashboard knows which rooms have progress. */
    fun tapProgressCard(dashboard: DashboardMainFragment) {
        waitFor("rooms with progress") { dashboard.roomIdsLiveData?.value?.data != null && dashboard.dralaLioLiveData?.value?.data != null }
        val card = dashboard.adapter.items.indexOfFirst { it is DralaLioTool }
        holderAt(dashboard, card).itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The screen now shown in the dashboard's nav host, once it is the [destination]. */
    fun <T : Fragment> shown(destination: Int): T {
        waitFor("destination $destination") { host().navController.currentDestination?.id == destination }
        @Suppress("UNCHECKED_CAST")
        return host().childFragmentManager.primaryNavigationFragment as T
    }

    /** The visible texts of a list's row at [position], nested card lists included. */
    fun rowTexts(list: RecyclerView, position: Int): List<String> {
        list.scrollToPosition(position)
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Every row's visible texts of the progress list, in order. */
    fun progressTexts(progress: DralaLioFragment): List<String> =
        (0 until progress.adapter.itemCount).flatMap { rowTexts(progress.recyclerView, it) }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The survey page the app opened: what the web view loaded. [answers] are
     * chosen and submitted as the page's form does (with the token the app hands the page), then
     * the page's closePopup reaches the app's bridge and the activity's result is handed back. Returns the page's URL.
     */
    fun takeSurvey(answers: List<Int>): String {
        waitFor("the survey page") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AssessmentFunnelWebViewActivity::class.java.name, started.intent.component?.className)
        val page = Robolectric.buildActivity(AssessmentFunnelWebViewActivity::class.java, started.intent).setup().get()
        val web = shadowOf(page.webView)
        val url = web.lastLoadedUrl
        val path = url.substringAfter(".example").substringBefore("#")
        val token = app.auth.AuthManager.instance.currentToken()!!.accessToken
        val submit = Request.Builder().url(server.backend.baseUrl.trimEnd('/') + path)
            .header("Authorization", "Bearer $token")
            .post("""{"answers":$answers}""".toRequestBody("application/json".toMediaType())).build()
        NetworkClients.getBaseClient().newCall(submit).execute().use { assertEquals(200, it.code) }
        (web.getJavascriptInterface("toAndroidDevice") as JsBridge).postMessage("""{"type":"closePopup","data":{}}""", "mobileClient")
        shadowOf(Looper.getMainLooper()).idle()
        val result = shadowOf(page)
        assertEquals(true, page.isFinishing)
        shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent ?: Intent())
        shadowOf(Looper.getMainLooper()).idle()
        return url
    }

    /** The room's assessment is delivered; the card opens the "assessment ready" screen, whose Start takes it. */
    fun answerFromReadyScreen(answers: List<Int>) {
        server.backend.deliverSurvey(server.seed.roomId)
        tapProgressCard(open())
        val ready = shown<DralaLioAssessmentReadyFragment>(R.id.dralaLioViewAssessmentReadyFragment)
        waitFor("the assessment's length") { ready.completionTimeView.text == "1-3min" }
        ready.startButton.performClick()
        takeSurvey(answers)
    }
}
