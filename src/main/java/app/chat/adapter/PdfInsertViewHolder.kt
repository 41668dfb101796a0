package app.chat.adapter

import android.net.Uri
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
    actionListener: MessageAdapter.MessageActionListener
) : BaseInsertMessageHolder(parent, R.layout.message_insert_pdf, actionListener) {

    var imageView: ImageView? = null
    /**
     * These must be assigned before bindFileInfo runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileNameTextView: TextView
    lateinit var fileSizeTextView: TextView
    lateinit var pdfUri: Uri
    var progressBar: ContentLoadingProgressBar? = null

    fun bindFileInfo(
        uri: Uri,
        name: String? = null
    ) {

        // An explicit name wins over the file's own name. If getFileInfo returns null, both views
        // keep their previous text.
        getFileInfo(uri)?.let { fileInfo ->
            fileNameTextView.text = name ?: fileInfo.name
            fileSizeTextView.text = fileInfo.sizeInBytes.formatFileSize()
        }
    }
}
