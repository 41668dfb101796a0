/*
 * Implements the bridge callbacks on top of one BaseWebViewActivity. onClose and onFinish show and
 * hide the progress bar and the input-blocking view, and onRefresh marks the page as loaded.
 * onBridgeMessage handles the events that JsBridge does not handle itself. View changes are
 * launched on the main dispatcher because the bridge calls these methods from its JavaScript
 * thread or from an IO coroutine.
 */
package web.bridge

import app.chatroom.downloadFile
import app.chatroom.MediaDownloadViewModel
import app.clicks.ActionRunnable
import app.util.getViewModelFromActivity
import app.util.log
import app.util.setGone
import app.util.setVisible
import androidx.lifecycle.viewModelScope
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class WebViewCallbacks(
    private val activity: BaseWebViewActivity
) : BaseWebViewActivity.BaseWebViewInterface {

    override fun onClose() {
        GlobalScope.launch(Dispatchers.Main) {
            activity.progressBar.setVisible()
            activity.inputBlockingView.setVisible()
        }
    }

    override fun onRefresh() {
        "onPageLoaded()".log(tag = "QMinApp")
        GlobalScope.launch(Dispatchers.Main) {
            activity.setCloseButtonVisible(false)
        }
        // Cancels the pending load timeout and allows back navigation once the page reports that
        // it has finished loading.
        activity.mainHandler.removeCallbacks(activity.timeoutRunnable)
        activity.allowBackNavigation = true
    }

    override fun getWebView() = activity.webView

    override fun onBridgeMessage(eventName: String, eventData: JSONObject): Boolean {
        when (eventName) {
            "openShareSheet" -> {
                val eventData2 = eventData.optJSONObject("return") ?: return false
                val fileUrl = eventData2.optString("url").takeIf { it.isNotEmpty() } ?: return false
                val fileName = eventData2.optString("fileName", "temp.pdf")
                val viewModel = activity.run {
                    // The download view model is created once and cached in fileStore for later
                    // share requests.
                    fileStore ?: MediaDownloadViewModel::class.java.getViewModelFromActivity(this).also {
                        fileStore = it
                    }
                }
                activity.run {
                    fileLiveData = viewModel.mediaFilesLiveData
                    runOnUiThread(ActionRunnable(this, fileName))
                }
                val key = fileUrl.substringAfter("storage.example/")
                val bucket = fileUrl.substringBefore(key)
                // Download file
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    downloadFile(bucket, key, viewModel, fileName)
                }
                return true
            }
            "closePopup" -> {
                activity.onCloseWebViewReceived(eventData)
                return true
            }
        }
        return false
    }

    override fun onFinish() {
        GlobalScope.launch(Dispatchers.Main) {
            activity.progressBar.setGone()
            activity.inputBlockingView.setGone()
        }
    }
}
