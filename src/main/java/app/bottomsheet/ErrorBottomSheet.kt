/*
 * Shows a bottom sheet with an optional icon, a message and a close label, each read from an open
 * property that a subclass may override along with the layout. onCreateView inflates layoutRes.
 * onViewCreated then binds four views from that layout, applies iconRes, message and closeLabel to
 * them, and sends clicks on the container to a ClickDispatcher built with this sheet. On
 * dismissal, the hosting activity is notified first if it implements DialogDismissCallback, and
 * the base dismissal runs after that.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.DialogDismissCallback
import app.roommanagement.ClickDispatcher
import app.util.getString3
import app.util.setGone
import app.util.setVisible
import com.airbnb.lottie.LottieAnimationView
import com.solretor.talkspaceapp.R

open class ErrorBottomSheet : BaseBottomSheet() {

    lateinit var bottomSheetStarIcon: LottieAnimationView

    lateinit var errorText: TextView

    lateinit var errorContainer: ConstraintLayout

    lateinit var bottomSheetCloseButton: TextView

    /**
     * Any layout returned here must contain all four ids looked up in onViewCreated, or binding
     * that view fails.
     */
    open val layoutRes: Int = R.layout.bottom_sheet_error

    /**
     * Null hides the icon view; any other value shows the view and sets this drawable on it.
     */
    open var iconRes: Int? = R.drawable.ic_error_red

    /**
     * The message and the close label are read only once, in onViewCreated, so they must be set
     * before the view is created for them to appear.
     */
    open var message: CharSequence = R.string.Something_went_wrongperiodnewlinePlease_try_again_laterperiod.getString3()

    protected var closeLabel: CharSequence = R.string.Close.getString3()

    public override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(this@ErrorBottomSheet.layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorContainer = view.findViewById(R.id.error_container)

        bottomSheetStarIcon = view.findViewById(R.id.bottom_sheet_star_icon)

        errorText = view.findViewById(R.id.error_text)

        bottomSheetCloseButton = view.findViewById(R.id.bottom_sheet_close_button)

        // Copied to a local so the null check smart-casts, which an open var does not allow.
        val iconRes = this@ErrorBottomSheet.iconRes
        if (iconRes == null) {
            bottomSheetStarIcon.setGone()
        } else {
            bottomSheetStarIcon.setVisible()
            bottomSheetStarIcon.setImageResource(iconRes)
        }

        errorText.setText(this.message)
        bottomSheetCloseButton.setText(closeLabel)

        // The listener is set on the whole container view, not on the close button alone.
        errorContainer.setOnClickListener(ClickDispatcher(this))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // A null activity, or one that does not implement the callback, yields null and the
        // notification is skipped.
        val callback = activity as? DialogDismissCallback
        callback?.onDismiss(dialog)
        super.onDismiss(dialog)
    }
}
