/*
 * Shows an error bottom sheet inflated from bottom_sheet_error. Once the view exists,
 * onViewCreated stores it and then configures the sheet: it hides the star animation, sets the
 * error and close texts from string resources and routes container clicks to a ClickDispatcher. On
 * dismissal the hosting activity is notified before the base class handles it.
 */
package app.liveChat.errorSheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R
import app.bottomsheet.BaseBottomSheet
import app.dialog.DialogDismissCallback
import app.roommanagement.ClickDispatcher
import app.util.dpToPxInt
import app.util.getString3
import app.util.setGone

class ErrorBottomSheetFragment : BaseBottomSheet() {

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onViewCreated; the lazy views below read it on first access, so touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    private val containerConstraintLayout: ConstraintLayout by lazy {
        rootView.findViewById<ConstraintLayout>(R.id.error_container)
    }

    private val starLottieAnimationView: LottieAnimationView by lazy {
        rootView.findViewById<LottieAnimationView>(R.id.bottom_sheet_star_icon)
    }

    private val errorTextView: TextView by lazy {
        rootView.findViewById<TextView>(R.id.error_text)
    }

    private val closeButtonTextView: TextView by lazy {
        rootView.findViewById<TextView>(R.id.bottom_sheet_close_button)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_error, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        // Only an activity implementing DialogDismissCallback is told of the dismissal; otherwise
        // the call is skipped, and super still runs afterwards.
        activity?.run {
            (this as? DialogDismissCallback)?.onDismiss(dialog)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        containerConstraintLayout.setOnClickListener(ClickDispatcher(this))
        starLottieAnimationView.setGone()
        // The margin below is applied only when the layout params are ConstraintLayout params,
        // converting 24 dp to whole pixels.
        errorTextView.text = R.string.tp_ibh_tooltip_text.getString3()
        (errorTextView.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 24.0f.dpToPxInt()
        closeButtonTextView.text = R.string.tp_ibh_tooltip_ok.getString3()
    }
}
