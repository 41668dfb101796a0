/*
 * Delivers a JSON object to the page by evaluating window.postClientMessage, with the object
 * inlined, in the WebView of the bridge's callbacks; it must run on the main thread.
 */
package web.bridge

import app.util.log
import org.json.JSONObject

class JsEvaluateRunnable(
    private val json: JSONObject,
    private val bridge: JsBridge,
    private val mode: Int /* 0:extra data (finish loading)  1:post to JS */
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val evalJS = "window.postClientMessage($json);"
                "evaluating JS : $evalJS".log()
                // Nothing runs once the callbacks or their WebView are gone.
                bridge.activityRef.get()?.getWebView()?.evaluateJavascript(evalJS, null)
            }

            else -> {
                val evalJS = "window.postClientMessage($json);"
                "evaluating JS : $evalJS".log()
                bridge.activityRef.get()?.getWebView()?.evaluateJavascript(evalJS, null)
            }
        }
    }

}
