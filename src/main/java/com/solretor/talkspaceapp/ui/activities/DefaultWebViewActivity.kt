/*
 * Opens web pages in a web view screen whose look is set by intent extras. Callers build the
 * intent through createIntent or startFromFragment, which write the URL and five flags into the
 * extras. onCreate reads those flags back into the base class fields before calling
 * super.onCreate, and buildUrl returns the stored URL. The launch helpers differ in two ways:
 * whether they start the screen for a result under request code 10101, and which options they pass
 * on.
 */
package com.solretor.talkspaceapp.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

open class DefaultWebViewActivity : BaseWebViewActivity() {
    /**
     * Holds the caller's choices, which createIntent copies into the extras. It has no progress
     * bar setting, because createIntent always writes that flag as false.
     */
    data class WebViewOptions(
        var useToolbar: Boolean = false,
        var showLogo: Boolean = false,
        var showCloseButton: Boolean = true,
        var useWhiteBackArrow: Boolean = true
    )

    /**
     * Returns the URL stored under the URL key. It returns an empty string when the activity
     * started with no extras or no URL.
     */
    override fun buildUrl(): String = intent?.extras?.getString(EXTRA_URL_KEY) ?: ""
    override fun getTitleRes(): Int = R.string.Reactivation

    override fun onCreate(savedInstanceState: Bundle?) {
        // All five fields are filled before super.onCreate, so they already hold the intent's
        // values while it runs. Bundle.getBoolean returns false for a missing key, so the defaults
        // after ?: apply only when the intent has no extras at all. For example, extras that lack
        // the close-button key give false, not true.
        useProgressBar = intent?.extras?.getBoolean(EXTRA_USE_PROGRESS_BAR) ?: false
        showToolbar = intent?.extras?.getBoolean(EXTRA_USE_TOOLBAR) ?: false
        isCloseVisible = intent?.extras?.getBoolean(EXTRA_SHOW_CLOSE_BTN) ?: true
        showLogo = intent?.extras?.getBoolean(EXTRA_SHOW_LOGO) ?: false
        useWhiteBackArrow = intent?.extras?.getBoolean(EXTRA_USE_WHITE_BACK_ARROW) ?: true

        super.onCreate(savedInstanceState)
    }

    /** Opens a page from a sheet or screen that closes right after. */
    object WebViewLauncher {
        /**
         * A null url becomes an empty string, which buildUrl then returns. requireContext throws
         * when the fragment is not attached.
         */
        fun start(fragment: Fragment, url: String?) = DefaultWebViewActivity.start(fragment.requireContext(), url.orEmpty())
    }

    companion object {
        private const val EXTRA_URL_KEY = "urlKey"
        private const val EXTRA_USE_TOOLBAR = "extraUseToolbar"
        private const val EXTRA_SHOW_CLOSE_BTN = "extraShowCloseButton"
        private const val EXTRA_SHOW_LOGO = "extraShowLogo"
        private const val EXTRA_USE_WHITE_BACK_ARROW = "extraUseWhiteBackArrow"
        private const val EXTRA_USE_PROGRESS_BAR = "extraUseProgressBar"


        fun createIntent(
            context: Context,
            url: String,
            options: WebViewOptions,
            clazz: Class<out DefaultWebViewActivity>,
        ): Intent {
            val intent = Intent(context, clazz)
            // The progress bar flag is written as false whatever the options hold.
            intent.putExtras(Bundle().apply {
                putString(EXTRA_URL_KEY, url)
                putBoolean(EXTRA_USE_PROGRESS_BAR, false)
                putBoolean(EXTRA_USE_TOOLBAR, options.useToolbar)
                putBoolean(EXTRA_SHOW_CLOSE_BTN, options.showCloseButton)
                putBoolean(EXTRA_SHOW_LOGO, options.showLogo)
                putBoolean(EXTRA_USE_WHITE_BACK_ARROW, options.useWhiteBackArrow)
            })
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        @JvmOverloads
        fun start(
            context: Context,
            url: String,
            options: WebViewOptions = WebViewOptions(),
            clazz: Class<out DefaultWebViewActivity> = DefaultWebViewActivity::class.java,
        ) {
            context.startActivity(createIntent(context, url, options, clazz))
        }

        /** Opens [url] with the default options. */
        fun open(context: Context, url: String) = start(context, url)

        /** Opens [url] with the default options while there is a context. */
        fun openUrl(context: Context?, url: String) {
            context?.let { start(it, url) }
        }

        /** Opens [url] from [fragment], which gets the result with request code 10101. */
        fun startForResult(fragment: Fragment, url: String) = startFromFragment(fragment, url)

        /** Same as [startForResult]. */
        fun end(fragment: Fragment, url: String) = startFromFragment(fragment, url)

        /** From a fragment: the page's answer comes back to the fragment under request code 10101. */
        fun start(fragment: Fragment, url: String, options: WebViewOptions = WebViewOptions()) {
            // A detached fragment has no context, so nothing is launched and no result comes back.
            val context = fragment.context ?: return
            fragment.startActivityForResult(createIntent(context, url, options, DefaultWebViewActivity::class.java), 10101)
        }

        // Always opens with the default options
        fun startFromFragment(
            fragment: Fragment,
            url: String,
            options: WebViewOptions = WebViewOptions(),
            clazz: Class<out DefaultWebViewActivity> = DefaultWebViewActivity::class.java,
        ) {
            with(fragment) {
                // Falls back to the application context when the fragment is detached. That
                // context is not an Activity, so the new-task flag below gets added.
                val context = context ?: SolreTorApplication.instance.applicationContext
                val intent = Intent(context, clazz)
                intent.putExtras(Bundle().apply {
                    putString(EXTRA_URL_KEY, url)
                    putBoolean(EXTRA_USE_PROGRESS_BAR, false)
                    putBoolean(EXTRA_USE_TOOLBAR, false)
                    putBoolean(EXTRA_SHOW_CLOSE_BTN, true)
                    putBoolean(EXTRA_SHOW_LOGO, false)
                    putBoolean(EXTRA_USE_WHITE_BACK_ARROW, true)
                })
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // While attached, the result comes back to this fragment's onActivityResult with
                // request code 10101; when detached, the page is opened without a result.
                if (host != null) {
                    startActivityForResult(intent, 10101)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
