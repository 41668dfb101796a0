package app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.messaging.ChatMessageHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import java.lang.ref.WeakReference

/**
 * Only the weak reference is kept; the plain fragment parameter is not a property, so the sheet
 * never holds the chat room fragment strongly. Every parameter has a default, so the fragment
 * manager can re-create the sheet; a re-created sheet holds no fragment or message, and its
 * options only close it.
 */
class MessageErrorBottomSheet(
    chatRoomFragment: ChatRoomFragment? = null,
    val tapErrorMessageEvent: ChatMessageHolder? = null,
    val chatRoomFragmentWeakReference: WeakReference<ChatRoomFragment> = WeakReference(chatRoomFragment)
) : BottomSheetDialogFragment() {

    val chatRoomFragmentRef: WeakReference<ChatRoomFragment> get() = chatRoomFragmentWeakReference

    /**
     * Set in onViewCreated; the lazy lookups below must not run before that, and each keeps the
     * first view it finds.
     */
    lateinit var rootView: View
    private val retryTextView by lazy { rootView.findViewById<TextView>(R.id.retry_textView) }
    private val deleteTextView by lazy { rootView.findViewById<TextView>(R.id.delete_textView) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        return inflater.inflate(R.layout.bottom_sheet_message_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        // 0 retries the message, 1 deletes it
        retryTextView.setOnClickListener(MessageOptionClickListener(this, 0))
        deleteTextView.setOnClickListener(MessageOptionClickListener(this, 1))
    }

}
