/*
 * Bottom sheet that lists media options and gives each row a MediaOptionClickListener carrying its
 * index, 0 to 4 from record video to record audio. The rows are found lazily in the inflated view,
 * so rootView must be set in onViewCreated before any of them is read. chatRoomFragment checks the
 * dashboard's current fragment each time it is read and returns null unless that fragment is a
 * ChatRoomFragment.
 */
package app.chatroom

import com.solretor.talkspaceapp.dashboard.currentDashboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

class MediaOptionsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_media_options, container, false)
    }

    /**
     * Set in onViewCreated; reading a row earlier throws, because this lateinit field is still
     * unset.
     */
    private lateinit var rootView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        recordVideoTextView.setOnClickListener(MediaOptionClickListener(this, 0))
        takePhotoTextView.setOnClickListener(MediaOptionClickListener(this, 1))
        sharePdfTextView.setOnClickListener(MediaOptionClickListener(this, 2))
        mediaLibraryTextView.setOnClickListener(MediaOptionClickListener(this, 3))
        recordAudioTextView.setOnClickListener(MediaOptionClickListener(this, 4))
    }

    private val recordVideoTextView: TextView by lazy { findViewById(R.id.record_video_textView) }

    private val takePhotoTextView: TextView by lazy { findViewById(R.id.take_photo_textView) }

    private val sharePdfTextView: TextView by lazy { findViewById(R.id.share_pdf_textView) }

    private val mediaLibraryTextView: TextView by lazy { findViewById(R.id.media_library_textView) }

    private val recordAudioTextView: TextView by lazy { findViewById(R.id.record_audio_textView) }

    /**
     * Searches rootView only, with the view type inferred from the property it fills.
     */
    private inline fun <reified T : View> findViewById(id: Int): T {
        return rootView.findViewById(id)
    }

    /**
     * Also null when there is no current dashboard.
     */
    val chatRoomFragment: ChatRoomFragment?
        get() {
            val currentFragment: Fragment? =
                SolreTorApplication.instance.currentDashboard?.getCurrentFragment()
            if (currentFragment is ChatRoomFragment) {
                return currentFragment as ChatRoomFragment?
            }
            return null
        }
}
