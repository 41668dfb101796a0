/*
 * Shows a bottom sheet for a deep-link action whose JSON arrives in the fragment arguments.
 * onViewCreated binds the views, puts the sheet in its loading state through setupViews, parses
 * the JSON into a DeepLinkAction with Gson and sends it to one handler chosen by its action
 * string. Most handlers hide the loading animation, fill the icon, description and button text
 * through bindBrazeData, give the button a click action and then reveal the container. The voucher
 * path may first call the dashboard view model and show its result. The views must be bound and
 * setupViews run before any handler, because the handlers only change visibility starting from
 * that state.
 */
package com.solretor.talkspaceapp.dashboard.main.braze

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.lanvoVex.LanvoVexActivity
import app.bottomsheet.BaseBottomSheet
import app.braze.ui.BrazeBottomSheetArgs
import app.chat2.DeepLinkAction
import app.util.getString3
import app.util.getViewModelFromActivity
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.loadImage
import app.util.playAnimationInfinite
import app.util.dpToPxInt
import dashboard.viewmodel.DashboardViewModel

@Instrumented
class BrazeBottomSheet : BaseBottomSheet() {
    /**
     * Assigned in onViewCreated; reading any of these lateinit views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerConstraintLayout: ConstraintLayout
    lateinit var loadingLottieAnimationView: LottieAnimationView
    private lateinit var iconAppCompatImageView: AppCompatImageView
    lateinit var descriptionTextView: TextView
    lateinit var closeButtonTextView: TextView
    lateinit var titleTextView: TextView
    lateinit var subTitleTextView: TextView
    lateinit var customerSupportButtonTextView: TextView

    private val layoutId = R.layout.bottom_sheet_braze

    /**
     * Both strings are resolved once, in the property initializers, when the sheet object is
     * constructed rather than each time an error is shown.
     */
    private val somethingWentWrongErrorMessage = R.string.Something_went_wrongperiodnewlinePlease_try_again_laterperiod.getString3()
    private val closeText = R.string.Close.getString3()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        containerConstraintLayout = view.findViewById(R.id.braze_bottom_sheet_container)
        loadingLottieAnimationView = view.findViewById(R.id.bottom_sheet_loading_lottie)
        iconAppCompatImageView = view.findViewById(R.id.bottom_sheet_icon)
        descriptionTextView = view.findViewById(R.id.bottom_sheet_description)
        closeButtonTextView = view.findViewById(R.id.bottom_sheet_close_button)
        titleTextView = view.findViewById(R.id.bottom_sheet_title)
        subTitleTextView = view.findViewById(R.id.bottom_sheet_sub_title)
        customerSupportButtonTextView = view.findViewById(R.id.bottom_sheet_customer_support_button)

        // Must run after the findViewById calls above, because it changes the visibility of the
        // views just bound.
        setupViews()

        // Any exception while parsing or dispatching, such as malformed JSON, closes the sheet.
        // With no arguments the let block is skipped and the sheet stays in its loading state.
        try {
            arguments?.let {
                val jsonData = BrazeBottomSheetArgs.fromBundle(it).data
                val brazeData = GsonInstrumentation.fromJson(Gson(), jsonData, DeepLinkAction::class.java)
                // Example: an action of "openInBrowser" goes to openInBrowser; an unknown or null
                // action falls to else and dismisses the sheet.
                when (brazeData.action) {
                    "showInformation" -> showInformation(deepLink = brazeData)
                    "openAuthenticatedWebView" -> showAuthenticatedWebView(deepLink = brazeData)
                    "applyVoucherCouponToAccount" -> handleVoucherCoupon(deepLink = brazeData)
                    "openInBrowser" -> openInBrowser(deepLink = brazeData)
                    "openLanvoVex" -> openLanvoVex(deepLink = brazeData)
                    else -> dismiss()
                }
            }
        } catch (exception: Exception) {
            dismiss()
        }
    }

    fun applyVoucherCoupon(deepLink: DeepLinkAction) {
        // A null host, or one that is not an AppCompatActivity, makes this cast throw.
        val viewModelTheme: DashboardViewModel =
            DashboardViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)

        // A missing roomId or code returns without dismissing, so the sheet keeps whatever it
        // shows at that moment.
        val roomId = deepLink.roomId
        if (roomId.isNullOrEmpty()) {
            return
        }

        if (TextUtils.isEmpty(roomId)) {
            return dismiss()
        }

        // roomId must also parse as a Long for the call below; a value such as "12a" makes toLong
        // throw NumberFormatException.
        val code = deepLink.code
        if (code.isNullOrEmpty()) {
            return
        }

        // Observed with viewLifecycleOwner, so results stop arriving once the sheet's view is
        // destroyed. Success and Error change the UI.
        viewModelTheme.applyDiscountCode(
            roomId.toLong(),
            code
        ).observe(viewLifecycleOwner) { data: DataResult<Unit> ->
            when (data) {
                is DataResult.Success -> {
                    // On Success the deep link's content is bound again and the button is rewired
                    // to dismiss. This replaces the listener that handleVoucherCoupon set to apply
                    // the coupon.
                    loadingLottieAnimationView.setGone()
                    bindBrazeData(deepLink)
                    closeButtonTextView.setVisible()

                    closeButtonTextView.setOnClickListener {
                        dismiss()
                    }

                    containerConstraintLayout.setVisible()
                }

                is DataResult.Error -> {
                    // On Error the description is overwritten with the generic message and the
                    // button text is reset to Close, even if the deep link set its own buttonText.
                    loadingLottieAnimationView.setGone()
                    descriptionTextView.text = somethingWentWrongErrorMessage
                    descriptionTextView.setVisible()
                    closeButtonTextView.text = closeText
                    closeButtonTextView.setVisible()

                    closeButtonTextView.setOnClickListener {
                        dismiss()
                    }

                    containerConstraintLayout.setVisible()
                }
                else -> {
                    // Ignore
                }
            }
        }
    }

    private fun handleVoucherCoupon(deepLink: DeepLinkAction) {
        // With a null description the safe call yields null, the elvis gives isNullOrEmpty() =
        // true and the negation gives false, so the coupon is applied at once; an empty string
        // ends the same way. A non-empty description is shown first, and tapping the button then
        // applies the coupon instead of dismissing.
        if (!(deepLink.description?.isEmpty() ?: deepLink.description.isNullOrEmpty())) {
            loadingLottieAnimationView.setGone()
            bindBrazeData(deepLink)
            closeButtonTextView.setVisible()

            closeButtonTextView.setOnClickListener {
                applyVoucherCoupon(deepLink)
            }

            containerConstraintLayout.setVisible()
            return
        }

        applyVoucherCoupon(deepLink)
    }

    /**
     * Shows the content. When openUrl is non-empty the button opens it with an ACTION_VIEW intent
     * and the sheet stays open afterwards; with no URL no click listener is attached here.
     */
    private fun showAuthenticatedWebView(deepLink: DeepLinkAction) {
        loadingLottieAnimationView.setGone()
        bindBrazeData(deepLink)
        closeButtonTextView.setVisible()

        deepLink.openUrl?.let { url ->
            if (url.isNotEmpty()) {
                closeButtonTextView.setOnClickListener {
                    // The activity check skips the launch once the sheet is detached, where
                    // Fragment.startActivity would throw IllegalStateException.
                    activity?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        }

        containerConstraintLayout.setVisible()
    }

    private fun openLanvoVex(deepLink: DeepLinkAction) {
        // Without a description there is nothing to show, so LanvoVexActivity is started at once
        // and the sheet closes. With a description the sheet shows it, and the button only
        // dismisses without starting the activity.
        if (deepLink.description.isNullOrEmpty()) {
            startActivity(
                Intent(
                    context,
                    LanvoVexActivity::class.java
                )
            )
            dismiss()
            return
        }

        loadingLottieAnimationView.setGone()
        bindBrazeData(deepLink)
        closeButtonTextView.setVisible()

        closeButtonTextView.setOnClickListener {
            dismiss()
        }

        containerConstraintLayout.setVisible()
    }

    /**
     * Same flow as showAuthenticatedWebView: the URL is passed to whichever app handles
     * ACTION_VIEW.
     */
    private fun openInBrowser(deepLink: DeepLinkAction) {
        loadingLottieAnimationView.setGone()
        bindBrazeData(deepLink)
        closeButtonTextView.setVisible()

        deepLink.openUrl?.let { url ->
            if (url.isNotEmpty()) {
                closeButtonTextView.setOnClickListener {
                    activity?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        }

        containerConstraintLayout.setVisible()
    }

    private fun bindBrazeData(brazeData: DeepLinkAction) {
        // Show icon
        if (!brazeData.iconUrl.isNullOrEmpty()) {
            // The icon stays gone from setupViews unless iconUrl is non-empty.
            iconAppCompatImageView.loadImage(brazeData.iconUrl)
            iconAppCompatImageView.setVisible()
        }

        // Show Description
        if (!brazeData.description.isNullOrEmpty()) {
            // Without an icon, adjust the description constraint and the close button margin
            if (brazeData.iconUrl.isNullOrEmpty()) {
                // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the description is pinned to
                // the container's top, where the icon would otherwise sit. The button's bottom
                // margin becomes 60 dp converted to pixels.
                descriptionTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = 0
                }

                closeButtonTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = 60f.dpToPxInt()
                }
            }

            // Without a description the view stays invisible from setupViews and still takes up
            // its space.
            descriptionTextView.text = brazeData.description
            descriptionTextView.setVisible()
        }

        // Has custom button text
        if (!brazeData.buttonText.isNullOrEmpty()) {
            // Without buttonText the button keeps whatever text the view already has.
            closeButtonTextView.text = brazeData.buttonText
        }
    }

    fun setupViews() {
        // beginDelayedTransition captures the container's current state, so the visibility changes
        // that follow are animated on the next layout pass.
        loadingLottieAnimationView.playAnimationInfinite()
        TransitionManager.beginDelayedTransition(containerConstraintLayout)

        // Set default visibility
        iconAppCompatImageView.setGone()
        titleTextView.setGone()
        subTitleTextView.setGone()
        // The description and button are set invisible rather than gone so they keep their space
        // in the layout, while the icon, title and subtitle collapse.
        descriptionTextView.setInvisible()
        closeButtonTextView.setInvisible()
        loadingLottieAnimationView.setVisible()
    }

    /**
     * Plain display: the bound content with a button that only dismisses.
     */
    private fun showInformation(deepLink: DeepLinkAction) {
        loadingLottieAnimationView.setGone()
        bindBrazeData(deepLink)
        closeButtonTextView.setVisible()

        closeButtonTextView.setOnClickListener {
            dismiss()
        }

        containerConstraintLayout.setVisible()
    }
}
