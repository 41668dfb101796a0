/*
 * Hosts a full-screen WebView for a page whose URL each subclass supplies through buildUrl.
 * onCreate configures the WebView, loads that URL, attaches the JavaScript bridges and arms a
 * timeout that finishes the screen. The page talks back through JsBridge and WebViewCallbacks, and
 * onCloseWebViewReceived turns its close event into an activity result for the caller.
 * BridgeWebViewClient and ChromeClient gather load and console errors into one list, which is
 * written to the Crashlytics log when the page reaches a room path. Flags such as showToolbar,
 * showLogo and isCloseVisible must be set before onCreate reads them.
 */
package com.solretor.talkspaceapp.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import app.chatroom.MediaDownloadViewModel
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import app.deeplink.AppComponent
import org.json.JSONObject
import app.roommanagement.ClickDispatcher
import app.tracking.AnalyticsTracker
import app.tracking.WebAnalyticsBridge
import app.util.log
import app.util.postValue
import app.util.setGone
import app.util.setVisible
import app.util.setVisibleIf
import web.bridge.JsBridge
import web.bridge.WebViewCallbacks
import java.io.File
import java.util.Objects

@Instrumented
abstract class BaseWebViewActivity : BaseActivity() {

    interface BaseWebViewInterface {
        fun getWebView(): WebView?
        fun onClose()
        fun onFinish()
        fun onRefresh()
        fun onBridgeMessage(eventName: String, eventData: JSONObject) : Boolean
    }

    companion object {
        const val NONE = 0
    }

    var showToolbar = true
    var showLogo = true

    var isTermsPage: Boolean = false
    var isPageReady = false
    var isCloseVisible = false
    // Set by the launchers from their intent extras.
    var useProgressBar = false
    var useWhiteBackArrow = true

    /**
     * onCreate assigns this before the bridge is built, so getJavascriptBridge must not run any
     * earlier or the lateinit access throws.
     */
    lateinit var baseWebViewActivityInterface: BaseWebViewInterface

    //this variable govern accessibility of System back on this screen.
    var allowBackNavigation = false

    // live data object watching mediaFiles
    var fileStore: MediaDownloadViewModel? = null
    var fileLiveData: LiveData<HashMap<String, File>>? = null

    var tempFile: File? = null

    /**
     * With 30000, timeoutRunnable finishes the screen 30 seconds after onCreate unless onDestroy
     * removes it first.
     */
    var timeoutMillis: Long = 30000

    val mainHandler = Handler(Looper.getMainLooper())
    val timeoutRunnable = Runnable {
        onTimeoutReceived()
    }

    val webView: WebView by lazy { findViewById<WebView>(R.id.web_view) }
    val inputBlockingView: View by lazy { findViewById<View>(R.id.input_blocking_view) }
    val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val closeImageView: ImageView by lazy { findViewById<ImageView>(R.id.close_imageView) }
    val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progressBar_typeform) }
    private val logoImageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.solretor_logo_imageView) }

    var chromeClient = ChromeClient()

    // Host part of the web app url, without the scheme
    private val solretorWebViewHost: String = "https://app.careapp.example/".let {
        if (it.startsWith("https://")) it.substring("https://".length) else it
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tc_pp
    }

    abstract fun buildUrl(): String

    /** Whether the page shows its close button (the value setCloseButtonVisible applies). */
    @set:JvmName("assignCloseButtonVisible")
    var closeButtonVisible: Boolean by this::isCloseVisible

    //Keep list of all errors on a web page.
    private val consoleErrors = mutableListOf<String>()

    // Urls of the web app stay in the WebView, all others are opened by the system.
    open fun handleUrlOverride(view: WebView?, url: String?): Boolean {

        "shouldOverrideUrlLoading: $url ".log(tag = "jsConsoleError")
        // Appending "/" makes "app.careapp.example" match the host prefix, while
        // "app.careapp.example.other" gives "app.careapp.example.other/" and does not. A missing
        // host gives "/", which matches none of the prefixes, so the system opens the URL.
        val host: String = Uri.parse(url)?.host ?: ""
        val hostUri = "$host/"
        return if (!hostUri.startsWith(solretorWebViewHost) &&
            !hostUri.startsWith("www.careapp.example") &&
            !hostUri.startsWith("match.careapp.example/")
        ) {
            // If not, then launch the intent.
            view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // Returning true stops the WebView from loading the URL itself, and false keeps it
            // inside.
            true
        } else false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseWebViewActivityInterface = WebViewCallbacks(this)

        // The visibility flags are read only here, so subclasses must set them in their
        // constructors or init blocks.
        toolbar.setVisibleIf({ showToolbar })
        logoImageView.setVisibleIf({ showLogo },
            onVisible = { toolbar.setBackgroundColor(Color.TRANSPARENT) }
        )
        progressBar.setGone()
        "Begin webView".log()
        webView.settings.javaScriptEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        "javaScriptEnabled".log()
        webView.webChromeClient = chromeClient
        // Creating BridgeWebViewClient runs its init, which shows the progress bar again when
        // showLogo is true, after it was hidden above.
        webView.webViewClient = BridgeWebViewClient()
        "webViewClient set".log()
        val webViewBaseInterface = getJavascriptBridge()
        val urlToBeLoaded = "${buildUrl()}#origin=mobileClient"
        "urlToBeLoaded: $urlToBeLoaded ".log(tag = "jsConsoleError")
        webView.loadUrl(urlToBeLoaded)
        "url Loaded".log()
        // The base getJavascriptBridge always returns a bridge, so only an override that returns
        // null skips the interface and the timeout.
        if (webViewBaseInterface != null) {
            "SolretorJavascriptBridge created".log()
            webView.addJavascriptInterface(webViewBaseInterface, "toAndroidDevice")
            "javascriptInterface added".log()
            mainHandler.postDelayed(timeoutRunnable, timeoutMillis)
        }
        "End webView".log()

        // requireNonNull throws if the tracker does not exist, which ends onCreate before the
        // analytics bridges are attached.
        Objects.requireNonNull(AnalyticsTracker.getInstance())
        AppEventsLogger.augmentWebView(
            webView,
            SolreTorApplication.instance
        )
        webView.addJavascriptInterface(
            WebAnalyticsBridge(SolreTorApplication.instance),
            "AppsFlyerJsInterface"
        )

        inputBlockingView.setGone()
        // Swallow clicks while the view blocks input.
        inputBlockingView.setOnClickListener { }

        // From here on, setCloseButtonVisible acts on the view at once. The call below applies
        // whatever was recorded before onCreate.
        isPageReady = true

        setCloseButtonVisible(isCloseVisible)
    }

    /**
     * Always stores the flag, but touches the lazily looked-up button only after onCreate. The
     * visible branch wires a ClickDispatcher as its click handler.
     */
    fun setCloseButtonVisible(visible: Boolean) {
        isCloseVisible = visible
        // The close button is bound only once onCreate has run.
        if (!isPageReady) {
            return
        }
        if (visible) {
            closeImageView.setVisible()
            closeImageView.setOnClickListener(ClickDispatcher(this))
        } else {
            closeImageView.setGone()
            closeImageView.setOnClickListener(null)
        }
    }

    open fun getJavascriptBridge(): JsBridge? {
        "getJavascriptBridge() baseWebViewActivityInterface $baseWebViewActivityInterface".log()
        return JsBridge(baseWebViewActivityInterface)
    }

    /**
     * When back navigation is not allowed, the screen finishes without calling setResult here. The
     * caller then gets RESULT_CANCELED unless a result was set earlier.
     */
    override fun onBackPressed() {
        // System back closes the screen unless back navigation is allowed.
        if (allowBackNavigation) {
            super.onBackPressed()
        } else {
            onUserCloseScreen()
            finish()
        }
    }

    private fun onUserCloseScreen() {
        "onUserCloseScreen()".log(tag = "QMinApp")
    }

    override fun onDestroy() {
        // Removing the pending timeout keeps finish from running after destruction. Clearing the
        // chrome client drops the WebView's reference to this inner class before destroy.
        mainHandler.removeCallbacks(timeoutRunnable)
        webView.webChromeClient = null
        webView.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Deletes tempFile on the first resume after it is set, and clears the field even when the
        // file is already gone.
        tempFile?.let {
            if (it.exists()) {
                it.delete()
            }
            tempFile = null
        }
    }

    private fun onTimeoutReceived() {
        finish()
    }

    /**
     * Example: {"return":{"navigateTo":"room","metadata":{"roomID":42}}} gives destinationKey
     * "valueChatRoom" and roomIdKey "42", while "dashboard" gives "valueDashboard". Any other
     * value, including a missing one read as "", is passed through with the metadata as JSON text,
     * or "{}". Without a "return" object the result is still RESULT_OK, with no extras.
     */
    open fun onCloseWebViewReceived(eventData: JSONObject) {
        "BaseWebView: onCloseWebViewReceived()".log(tag = "QMinApp")
        "   object: $eventData".log(tag = "QMinApp")

        //Setup the intent that returns the navigation destination to the caller
        val data = Intent()
        val extras = Bundle()
        //Get the return specific data from eventData
        val returnData = eventData.optJSONObject("return")
        if (returnData != null) {
            val metadata = returnData.optJSONObject("metadata")
            // check if the action received is for app review
            val metadataAction = metadata?.optJSONObject("additionalMetaData")?.optString("actionType")
            if (metadataAction == "openAppReview") {
                AppComponent().dashboard.requestAppReview.set(true)
            }
            val nextNavigation = returnData.optString("navigateTo", "")
            if (nextNavigation == "dashboard") {
                extras.putString("destinationKey", "valueDashboard")
            } else if (nextNavigation == "room") {
                extras.putString("destinationKey", "valueChatRoom")
                // optLong yields 0 when roomID is missing, so roomIdKey becomes "0" whenever
                // metadata exists. The key is skipped only when metadata itself is absent.
                val groupId = metadata?.optLong("roomID")
                groupId?.let { extras.putString("roomIdKey", groupId.toString()) }
            } else {
                extras.putString("destinationKey", nextNavigation)
                extras.putString("metaDataKey", metadata?.toString() ?: "{}")
            }
        }
        data.putExtras(extras)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Clears live data related to file download
     */
    fun clearFileEntry(fileNameWithExtension: String) {
        // detach observer from current activity
        fileLiveData?.removeObservers(this)
        fileLiveData = null
        // remove file entry from view model
        fileStore?.let {
            // Observers of mediaFilesLiveData receive the map without the removed entry.
            it.mediaFiles.remove(fileNameWithExtension)
            it.mediaFilesLiveData.postValue(it.mediaFiles)
        }
    }

    open fun onPageUrlChanged(url: String?) {

    }

    /**
     * A subclass returns true once it has called proceed or cancel on the handler. Returning false
     * lets the base WebViewClient handle the error, which cancels the load.
     */
    open fun handleSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ): Boolean {
        return false
    }

    private inner class BridgeWebViewClient : WebViewClient() {

        init {
            // The bar stays visible until onPageFinished hides it.
            progressBar.setVisibleIf({ showLogo })
        }
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            url?.let {
                "doUpdateVisitedHistory: $it ".log(tag = "jsConsoleError")
                val pathSegment = Uri.parse(url)?.path
                // "/room", "/rooms" and "/rooms/12/chat" match, while "/roomsettings" does not. On
                // each such visit, every error collected so far is written to the Crashlytics log.
                val roomChatPattern = "^/rooms?(/.*)?$".toRegex()
                val isRoomChat = pathSegment?.matches(roomChatPattern) == true
                if (isRoomChat) {
                    consoleErrors.forEach { FirebaseCrashlytics.getInstance().log("E/JS Web Bridge: $it") }
                }
            }
            // Called on every history update, including when url is null.
            onPageUrlChanged(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            "onPageFinished: $url".log(tag = "jsConsoleError")
            super.onPageFinished(view, url)
            progressBar.setGone()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            "onPageStarted: $url".log(tag = "jsConsoleError")
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            "onReceivedError: ".log(tag = "jsConsoleError")
            ("              " + error.description).log(tag = "jsConsole")
            // consoleErrors is filled only from here and from console messages at ERROR level in
            // ChromeClient.
            consoleErrors.add(error.description.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?, url: String?
        ): Boolean = handleUrlOverride(view, url)

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            "onReceivedSslError: $error".log(tag = "jsConsoleError")
            // The subclass hook runs first, and the platform default runs only when the hook did
            // not handle the error.
            if (!handleSslError(view, handler, error)) {
                super.onReceivedSslError(view, handler, error)
            }

        }
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            "onConsoleMessage: ".log(tag = "jsConsole")
            consoleMessage?.let {
                "              ${consoleMessage.message()}".log(tag = "jsConsole")
                if(consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    consoleErrors.add(consoleMessage.message())
                }
            }
            // Returning the base result also leaves the message to the default console handling.
            return super.onConsoleMessage(consoleMessage)
        }
    }
}
