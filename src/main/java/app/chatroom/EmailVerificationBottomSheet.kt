/*
 * Shows a bottom sheet that requests a verification email as soon as its view is created, looping
 * a loading animation until the reply arrives. The reply drives updateState. On success, the
 * success listener fades the animation out and reveals the message and buttons. On error, the
 * sheet shows an error text and a tap dismisses it. sendCount allows one resend: the second call
 * disables the first option button and fades its tint to gray. Replies to the resend leave the
 * state alone, but a failed resend re-enables the button after two seconds.
 */
package app.chatroom

import android.animation.Animator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.TransitionManager
import app.ui.color.ColorFadeAnimator
import app.auth2.ApiResponse
import app.bottomsheet.ErrorBottomSheet
import app.network2.NetworkClients
import app.util.*
import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.authentication.SolretorAuthenticationService
import java.lang.ref.WeakReference
import signup.VerificationEmailResendResponse

class EmailVerificationBottomSheet : ErrorBottomSheet() {
    lateinit var titleTextView: TextView
    lateinit var option01ButtonTextView: TextView
    lateinit var option02ButtonTextView: TextView

    // The sheet's views under the names the reveal step (ActionRunnable) and the button listener use
    val layout: View get() = contentLayout()
    val buttonContainer: View get() = option01ButtonTextView.parent as View
    val optionContainer: View get() = option02ButtonTextView.parent as View
    val titleTextview: TextView get() = titleTextView
    val option01ButtonTextview: TextView get() = option01ButtonTextView
    val option02ButtonTextview: TextView get() = option02ButtonTextView
    /**
     * Counts requests: 1 after the first and 2 after a resend. Replies act on the sheet only while
     * it is 1, and no request goes out while it is above 1.
     */
    var sendCount = 0

    val iconSizePx = 95f.dpToPxInt()
    val authenticationService = NetworkClients.getClientApi()
        .create(SolretorAuthenticationService::class.java)
    override val layoutRes = R.layout.bottom_sheet_two_button_stack
    override var iconRes: Int? = R.drawable.ic_email_verification
    /**
     * This starts from a null email, so the text uses the fallback phrase until a reply carries
     * the address.
     */
    override var message: CharSequence = buildMessage(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.title_textView)
        option01ButtonTextView = view.findViewById(R.id.option01_button_textView)
        option02ButtonTextView = view.findViewById(R.id.option02_button_textView)

        statusTextView().run {
            setTextColor(color(R.color.irs_text_color_green))
            applyTypeface("sans-serif", 1)
            setTextSize(19f)
        }

        titleTextView.text = R.string.Verification_email_sent.asString()
        option01ButtonTextView.text = R.string.Resend_email.asString()
        option02ButtonTextView.text = R.string.Use_a_different_email.asString()

        // The loading state is set before the request, so the animation already runs when a quick
        // reply switches state.
        updateState(EmailVerificationState.LOADING)
        sendVerificationEmail()
    }

    /**
     * The result is the sent-email sentence, then the email or "your email address on file" and a
     * period (both via appendStyledText), then a newline and the instruction to tap the link.
     */
    fun buildMessage(userEmail: String?): CharSequence {
        return SpannableStringBuilder(R.string.We_have_just_sent_a_verification_email.asString())
            .append(" ")
            .apply {
                appendStyledText(userEmail ?: "your email address on file", true)
                appendStyledText(".", true)
            }
            .append("\n")
            .append(R.string.Please_tap_the_link_in_the_email_to_verify_your_email_addressperiod.asString())
    }

    fun updateState(state: EmailVerificationState) {
        when (state) {
            // request failed
            EmailVerificationState.ERROR -> {
                animationView().run {
                    // The listener is added to the animation still looping from the loading state;
                    // on its next repeat it narrows playback to frames 50 to 82 and stops
                    // repeating.
                    addAnimatorListener(ErrorAnimationListener(this))
                }
                // If the content layout is not a ViewGroup, the method returns here and none of
                // the error views are shown.
                val layout = contentLayout() as? ViewGroup ?: return
                TransitionManager.beginDelayedTransition(layout, null)

                statusTextView().setVisible()
                errorTextView().run {
                    text = StringBuilder("\n")
                        .append(R.string.Something_went_wrongperiodnewlinePlease_try_again_laterperiod.asString())
                        .append("\n")
                }
                errorTextView().setVisible()
                // Tapping anywhere on the content dismisses the sheet; the loading state clears
                // this again.
                contentLayout().setOnClickListener { dismiss() }
                titleTextView.setInvisible()
                option01ButtonTextView.setInvisible()
                option02ButtonTextView.visibility = View.GONE
            }

            // email sent successfully
            EmailVerificationState.SUCCESS -> {
                animationView().run {
                    // Success only attaches a listener: the reveal waits for the next repeat of
                    // the looping animation.
                    addAnimatorListener(SuccessAnimationListener(this@EmailVerificationBottomSheet))
                }
            }

            // loading state
            EmailVerificationState.LOADING -> {
                animationView().run {
                    updateLayoutConstraints(sizePx = iconSizePx)
                    setAnimation(R.raw.loading_check_error)
                    // The listeners added by the error and success states act on the repeats of
                    // this loop.
                    playAnimationInfinite(0, 22)
                }
                errorTextView().setInvisible()
                statusTextView().setInvisible()
                contentLayout().setOnClickListener(null)
                titleTextView.setInvisible()
                option01ButtonTextView.setInvisible()
                option02ButtonTextView.visibility = View.GONE
            }
        }
    }

    fun sendVerificationEmail() {
        // Trace: the first call moves 0 to 1 and sends; the second moves 1 to 2, disables the
        // button and fades it from green to gray over 300 ms; a third call returns here.
        if (sendCount > 1) return
        sendCount += 1
        if (sendCount == 2) {
            option01ButtonTextView.run {
                isEnabled = false
                setOnClickListener(null)
            }
            ColorFadeAnimator(
                color(R.color.solretor_green), color(R.color.solretor_light_gray)
            ).apply {
                duration = 300
                listener = ColorTintListener(this@EmailVerificationBottomSheet)
            }.start()
        }

        authenticationService.requestVerificationEmail()
            .enqueue(object : retrofit2.Callback<ApiResponse<VerificationEmailResendResponse>> {
                override fun onResponse(
                    call: retrofit2.Call<ApiResponse<VerificationEmailResendResponse>>,
                    response: retrofit2.Response<ApiResponse<VerificationEmailResendResponse>>
                ) {
                    // Only a reply to the first request updates the sheet; a resend reply is
                    // ignored even when it succeeds.
                    if (sendCount == 1) {
                        val body = response.unwrapBody<VerificationEmailResendResponse>()
                        // A missing body yields a null email, so the fallback phrase is shown.
                        message = buildMessage(body?.email)
                        errorTextView().text = message
                        // A non-2xx reply still updates the message but switches to the error
                        // state.
                        updateState(if (response.isSuccessful) EmailVerificationState.SUCCESS else EmailVerificationState.ERROR)
                    }
                }

                override fun onFailure(
                    call: retrofit2.Call<ApiResponse<VerificationEmailResendResponse>>,
                    t: Throwable
                ) {
                    if (sendCount == 1) {
                        updateState(EmailVerificationState.ERROR)
                    } else {
                        // allow user to tap resend button again
                        option01ButtonTextView.postDelayed({
                            sendCount = 1
                            option01ButtonTextView.run {
                                isEnabled = true
                                setOnClickListener { sendVerificationEmail() }
                            }
                        }, 2000L)
                    }
                }
            })
    }

    class ErrorAnimationListener(val animationView: LottieAnimationView) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {
            with(animationView) {
                setMinAndMaxFrame(50, 82)
                repeatCount = 0
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
    }

    class SuccessAnimationListener(emailVerificationBottomSheet: EmailVerificationBottomSheet) :
        Animator.AnimatorListener {
        /**
         * The sheet is held weakly; if it has been collected, a repeat does nothing.
         */
        val fragmentReference = WeakReference(emailVerificationBottomSheet)

        override fun onAnimationRepeat(animation: Animator) {
            val fragment = fragmentReference.get() ?: return
            val view = fragment.animationView()
            // The animation fades to transparent over 300 ms before the views are shown.
            view.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    // show the sent email details once the animation has faded out
                    view.visibility = View.GONE
                    fragment.errorTextView().setVisible()
                    fragment.titleTextView.setVisible()
                    fragment.option01ButtonTextView.setVisible()
                    fragment.option02ButtonTextView.setVisible()
                }
                .start()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    enum class EmailVerificationState {
        LOADING, SUCCESS, ERROR
    }
}
