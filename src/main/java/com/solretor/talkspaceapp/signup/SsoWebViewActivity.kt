/*
 * Hosts an SSO login page and checks each page URL change for a redirect to the app's endpoint.
 * Once the endpoint prefix is removed, a close path finishes the activity and an error callback is
 * logged. A success callback hands its id token to SsoLoginCoroutine on an IO coroutine. onDestroy
 * clears cookies, cache, history and form data before destroying the web view.
 */
package com.solretor.talkspaceapp.signup

import android.net.http.SslError
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.BuildConfig
import app.util.log
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import signup.SsoLoginCoroutine
import web.bridge.JsBridge

class SsoWebViewActivity : DefaultWebViewActivity() {

  override fun getJavascriptBridge(): JsBridge? = null
  fun getTitleText(): String = ""

  /**
   * In errorPattern, group 1 is the description and group 2 the error. In successPattern, only
   * group 2, the id token, is used.
   */
  private val errorPattern = "login/sso/callback#error_description=(.+)&error=(.+)"
  private val closeUrlPath = "login/sso/close"
  private val successPattern = "login/sso/callback#access_token=(.+)&id_token=(.+)&token_type=(.+)&expires_in=(.+)"

  // SSL errors are only passed over in debug mode
  override fun handleSslError(view: WebView?, handler: SslErrorHandler?, sslError: SslError?): Boolean {
    if (BuildConfig.DEBUG_MODE) {
      handler?.proceed()
    } else {
      return false
    }
    return true
  }

  override fun handleUrlOverride(view: WebView?, url: String?): Boolean = false

  override fun onPageUrlChanged(url: String?) {
    if (url?.startsWith(UrlManagement.endpoint) == true) {
      val ssoLoginUrlWithoutBase = url.substring(UrlManagement.endpoint.length)
      // find matches anywhere in the stripped path, not only at its start.
      if (Regex(closeUrlPath).find(ssoLoginUrlWithoutBase) != null) {
        finish()
      } else {
        val matchErrorResult = Regex(errorPattern)
            .find(ssoLoginUrlWithoutBase)
        val matchSuccessResult = Regex(successPattern)
            .find(ssoLoginUrlWithoutBase)

        // An error match returns early, so a URL that matches both patterns never starts a login.
        matchErrorResult?.groups?.let {
          val errorDescription = it[1]?.value
          val error = it[2]?.value
          "SSO error: $error\n$errorDescription".log(tag = "SSO")
          return
        }

        matchSuccessResult?.groups?.let {
          val idToken = it[2]?.value
          if (idToken != null) {
            // run() makes blocking calls and posts its screen work with runOnUiThread.
            GlobalScope.launch(Dispatchers.IO,
                block = { SsoLoginCoroutine(this@SsoWebViewActivity, idToken).run() })
          }
        }
      }
    }
  }

  override fun onDestroy() {
    webView.apply {
      // Cookies are removed and flushed to storage before teardown, so a later SSO session does
      // not reuse this login.
      CookieManager.getInstance().removeAllCookies(null)
      CookieManager.getInstance().flush()
      clearHistory()
      clearCache(true)
      webViewClient = WebViewClient()
      clearSslPreferences()
      clearFormData()
      clearMatches()
      destroy()
    }
    super.onDestroy()
  }

  companion object {
    const val SSO_ZERO = 0
  }
}
