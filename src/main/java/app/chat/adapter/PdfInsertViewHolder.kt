/*
 * Shows a PDF attachment as a file name, size and loading indicator, either for a staged file
 * given by Uri or for one already sent. bindView fills the view fields, so every other member
 * depends on it having run first. A sent message is drawn by bindExtra from its media, and a
 * staged file by loadPreview through bindFileInfo.
 */
package app.chat.adapter

import android.net.Uri
import android.view.View
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import app.chat.MessageAdapter
import app.util.formatFileSize
import app.util.getFileInfo
import com.solretor.talkspaceapp.R

class PdfInsertViewHolder(
    parent: ViewGroup,
    actionListener: MessageAdapter.MessageActionListener?
) : BaseInsertMessageHolder(parent, R.layout.message_insert_pdf, actionListener) {

    var imageView: ImageView? = null
    lateinit var fileNameTextView: TextView
    lateinit var fileSizeTextView: TextView
    lateinit var pdfUri: Uri
    var progressBar: ContentLoadingProgressBar? = null

    fun bindFileInfo(
        uri: Uri,
        name: String? = null
    ) {

        // If getFileInfo returns null, the name and size keep their previous text; a non-null name
        // overrides the file's own name.
        getFileInfo(uri)?.let { fileInfo ->
            fileNameTextView.text = name ?: fileInfo.name
            fileSizeTextView.text = fileInfo.sizeInBytes.formatFileSize()
        }
    }

    /** The staged PDF's icon and loader under the names the chat room uses. */
    val previewImage: ImageView get() = imageView!!
    /**
     * Like previewImage, this throws if read before bindView has set the view.
     */
    val contentLoadingProgressBar: ContentLoadingProgressBar get() = progressBar!!

    fun getFileUri(): Uri = pdfUri

    fun loadPreview(uri: Uri, name: String?) = bindFileInfo(uri, name)

    override fun bindView(view: View) {
        imageView = view.findViewById(R.id.pdf_icon_imageView)
        fileNameTextView = view.findViewById(R.id.pdf_file_name_textView)
        fileSizeTextView = view.findViewById(R.id.pdf_file_size_textView)
        progressBar = view.findViewById(R.id.pdf_loading_view)
    }

    /**
     * A sent PDF shows its title and size from the message's media; the loader runs until the
     * server has the file.
     */
    override fun bindExtra(chatMessage: ChatRoomMessage?) {
        val media = chatMessage?.media ?: return
        fileNameTextView.text = media.title ?: ""
        fileSizeTextView.text = media.fileSizeInBytes?.formatFileSize() ?: ""
        if (media.status == "done") progressBar?.hide() else progressBar?.show()
    }

    /**
     * An insert error only stops the loader; the name and size stay shown.
     */
    override fun showInsertError() {
        progressBar?.hide()
    }
}
