/*
 * Shows the bottom sheet of actions for a long-pressed message and wires each visible row to a
 * MessageActionClickListener. The rows depend on the fragment arguments. Details appears only for
 * the current user when the feature is on. Star always appears and shows either Star or Unstar.
 * Copy is hidden for media messages, and download appears only for PDF messages. Each listener
 * reads the position back from the arguments through getMessagePosition and posts it to the shared
 * dashboard view model.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.bottomsheet.BaseBottomSheet
import app.deeplink.AppComponent
import app.util.getString3
import app.util.getViewModelFromActivity
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.R
import dashboard.viewmodel.DashboardViewModel

class MessageLongClickSheet : BaseBottomSheet() {

    //viewDetails icon will be displayed only for current user
    //copy icon will not be shown for media messages

    private lateinit var rootView: View
    /**
     * This is set in onViewCreated and read by MessageActionClickListener when a row is tapped.
     */
    lateinit var dashboardViewModel: DashboardViewModel

    /**
     * Each lazy lookup reads rootView, which is assigned in onViewCreated. Reading any of these
     * views earlier throws UninitializedPropertyAccessException. After the first read, the found
     * view is cached for the life of this sheet.
     */
    private val detailsIconView by lazy { rootView.findViewById<AppCompatImageView>(R.id.details_icon_imageView) }
    private val detailsTextView by lazy { rootView.findViewById<TextView>(R.id.details_textView) }
    private val detailsSeparatorView by lazy { rootView.findViewById<View>(R.id.details_separator_view) }

    private val starIconView by lazy { rootView.findViewById<AppCompatImageView>(R.id.star_icon_imageView) }
    private val starTextView by lazy { rootView.findViewById<TextView>(R.id.star_textView) }
    private val starSeparatorView by lazy { rootView.findViewById<View>(R.id.star_separator_view) }

    private val copyIconView by lazy { rootView.findViewById<AppCompatImageView>(R.id.copy_icon_imageView) }
    private val copyTextView by lazy { rootView.findViewById<TextView>(R.id.copy_textView) }
    private val copySeparatorView by lazy { rootView.findViewById<View>(R.id.copy_separator_view) }

    private val downloadFileIconView by lazy { rootView.findViewById<AppCompatImageView>(R.id.download_file_icon_imageView) }
    private val downloadFileTextView by lazy { rootView.findViewById<TextView>(R.id.download_file_textView) }
    private val downloadFileSeparatorView by lazy { rootView.findViewById<View>(R.id.download_file_separator_view) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_message_long_click, container, false)
    }

    /**
     * rootView is assigned first so that the lazy views below resolve against this layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view
        // The host activity must be an AppCompatActivity, or this cast throws.
        dashboardViewModel = DashboardViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)

        //Bundle params
        when (arguments?.getBoolean("is_current_user", true) ?: true && AppComponent().settings.features.isMessageDetailsEnabled()) {
            // Elvis binds tighter than &&, so this is (is_current_user, defaulting to true) && the
            // details feature flag. With no arguments, only the flag decides.
            true -> {
                detailsIconView.setVisible()
                detailsTextView.setVisible()
                detailsSeparatorView.setVisible()

                MessageActionClickListener(this, 3).run {
                    detailsIconView.setOnClickListener(this)
                    detailsTextView.setOnClickListener(this)
                }
            }
            false -> {
                // Hidden rows get no listener here.
                detailsIconView.setGone()
                detailsTextView.setGone()
                detailsSeparatorView.setGone()
            }
        }

        // The star row is shown in every case.
        starIconView.setVisible()
        starTextView.setVisible()
        starSeparatorView.setVisible()
        // With "to_starred" missing or true the row reads Star message; with it false, the row
        // reads Unstar message.
        starTextView.text = (if (arguments?.getBoolean("to_starred", true) ?: true) R.string.Star_message
                else R.string.Unstar_message).getString3()

        MessageActionClickListener(this, 1).run {
            starIconView.setOnClickListener(this)
            starTextView.setOnClickListener(this)
        }

        // A missing flag or missing arguments count as a media message here, so the copy row is
        // hidden unless "is_media_message" is explicitly false.
        when (arguments?.getBoolean("is_media_message", true) ?: true) {
            true -> {
                copyIconView.setGone()
                copyTextView.setGone()
                copySeparatorView.setGone()
            }
            false -> {
                copyIconView.setVisible()
                copyTextView.setVisible()
                copySeparatorView.setVisible()

                MessageActionClickListener(this, 0).run {
                    copyIconView.setOnClickListener(this)
                    copyTextView.setOnClickListener(this)
                }
            }
        }

        // Unlike the media flag, this one defaults to false, so download shows only when
        // "is_pdf_message" is explicitly true.
        when (arguments?.getBoolean("is_pdf_message", false) ?: false) {
            true -> {
                downloadFileIconView.setVisible()
                downloadFileTextView.setVisible()
                downloadFileSeparatorView.setVisible()

                MessageActionClickListener(this, 2).run {
                    downloadFileIconView.setOnClickListener(this)
                    downloadFileTextView.setOnClickListener(this)
                }
            }
            false -> {
                downloadFileIconView.setGone()
                downloadFileTextView.setGone()
                downloadFileSeparatorView.setGone()
            }
        }
    }

    /**
     * This returns 0 when the arguments or the key are missing, which is the same as the first
     * message's position.
     */
    fun getMessagePosition(): Int = arguments?.getInt("message_position", DEFAULT_POSITION) ?: DEFAULT_POSITION

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
