/*
 * Sends the stored token and session id to the web page: postToken2 packs them into JSON and posts
 * it through the inherited bridge as "refreshToken".
 */
package auth

import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import app.util.log
import org.json.JSONException
import org.json.JSONObject
import web.bridge.JsBridge

class RefreshTokenBridge(
    baseWebViewActivityInterface: BaseWebViewActivity.BaseWebViewInterface,
    private val accessToken: String,
    private val sessionId: String,
) : JsBridge(baseWebViewActivityInterface) {

    override fun postToken2() {

        "postToken()".log(tag = "QMinApp")

        try {
            val jsonObject = JSONObject()
            jsonObject.put("token", accessToken)
            // The userID key carries sessionId; if building the JSON fails, nothing is posted.
            jsonObject.put("userID", sessionId)

            postToJS2("refreshToken", jsonObject)
        } catch (e: JSONException) {
            "   jsonObject parse failed: $e".log(tag = "QMinApp")
        }

    }

}
