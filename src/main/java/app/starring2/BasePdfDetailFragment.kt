/*
 * Shows a chat message's PDF attachment in a PDFView, with a title and a sender/date line, and
 * lets the user share a copy through the system chooser. Subclasses supply the message and
 * initViews. bindViews fills the view fields, and then onViewCreated runs initViews, hideStarImage
 * and the PDF loading. The share action copies the media into the app's external documents folder
 * and hands it out through FileProvider. It keeps that copy in pdfFile, and onResume deletes it
 * once the fragment is in front again.
 */
package app.starring2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import app.experiment.BaseFragment
import app.io.copyStream
import app.util.getString3
import app.util.parseDate
import app.util.setGone
import app.util.setVisible
import app.util.uniqueFileName

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.source.UriSource
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Wraps the resource-id extension so the companion object can call it like a plain function.
 */
private fun getString3(id: Int) = id.getString3()

abstract class BasePdfDetailFragment : BaseFragment() {
    override fun getLayoutId(): Int  = R.layout.fragment_pdf_detail

    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView
    lateinit var starImageView: AppCompatImageView
    lateinit var downloadImageView: AppCompatImageView
    lateinit var pdfView: PDFView
    // Copy made by the last share action; null when no copy is waiting to be deleted.
    var pdfFile: File? = null

    abstract val chatRoomMessage: ChatRoomMessage?
    abstract fun initViews()
    // The JVM name differs because the starImageView property already compiles to a
    // getStarImageView getter, and two methods with that signature would clash.
    @JvmName("findStarImageView")
    fun getStarImageView() : AppCompatImageView {
        return starImageView
    }
    // Open so subclasses can keep the star visible; onViewCreated calls it right after initViews.
    open fun hideStarImage() {
        getStarImageView().setGone()
    }
    // Shows the toolbar of the host StarringNavHostActivity again; with any other host the safe
    // cast yields null and nothing happens.
    override fun handleBackPressed(): Boolean {
        (activity as? StarringNavHostActivity)?.toolbar?.setVisible()
        return false
    }
    override fun bindViews(rootView: View) {
        titleTextView = rootView.findViewById(R.id.title_textView)
        subtitleTextView = rootView.findViewById(R.id.subtitle_textView)
        starImageView = rootView.findViewById(R.id.star_imageView)
        downloadImageView = rootView.findViewById(R.id.download_imageView)
        pdfView = rootView.findViewById(R.id.pdfView)
    }

    // Deletes the copy left by an earlier share, so each copy lives only until the user returns
    // here, and clears the field so the next resume skips it. The fragment is then registered as
    // current through a WeakReference, so the activity does not keep it from being garbage
    // collected.
    override fun onResume() {
        super.onResume()
        if(pdfFile != null) {
            if(pdfFile!!.exists()) {
                pdfFile!!.delete()
            }
            pdfFile = null
        }
        (activity as? StarringNavHostActivity)?.currentFragment = WeakReference(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        hideStarImage()
        // Without a message the views keep their layout defaults, and no PDF or share listener is
        // set.
        val message = chatRoomMessage ?: return
        val pdfUrl = message.media?.url?.let { "file://$it" }
        if(pdfUrl != null) {
            val configurator = pdfView.fromSource(UriSource(Uri.parse(pdfUrl)))
            configurator.spacing(14)
            configurator.load()
        }
        // Falls back from the media title to its status, then to "unknown".
        val title = message.media?.title ?: message.media?.status ?: "unknown"
        titleTextView.text = title
        // Locale.ENGLISH fixes the month names and AM/PM, e.g. "Mar 5, 03:07 PM"; hh is the
        // zero-padded 12-hour clock.
        val date = SimpleDateFormat("MMM d, hh:mm a", Locale.ENGLISH).format(message.createdAtDateString.parseDate())
        val subTitle = "${message.senderDisplayName}, $date"
        subtitleTextView.text = subTitle

        downloadImageView.setOnClickListener {
            // The returned copy is kept so onResume can delete it; it is null when sharing could
            // not start.
            pdfFile = shareMediaPdf(message, this)
        }

    }
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Returns null without any UI when the message has no media url, the external files dir is
         * unavailable or the stream can't be opened. A FileNotFoundException is printed; other
         * exceptions reach the caller.
         */
        fun shareMediaPdf(chatRoomMessage: ChatRoomMessage, currentFragment: Fragment) : File?{
            val mediaUri: Uri = chatRoomMessage.media?.url?.let { Uri.parse("file://$it") }
                ?: return null
            val storageDir = SolreTorApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                ?: return null
            val title = chatRoomMessage.media?.title ?: "temp.pdf"
            // Adds the extension unless it is already there in any letter case: "Report" becomes
            // "Report.pdf", while "Report.PDF" stays as it is.
            val fileName = if(!title.endsWith(".pdf", true)) "$title.pdf" else title
            val fileName2 = fileName.uniqueFileName(storageDir)
            val shareableFile = File(storageDir, fileName2)
            var inputStream: InputStream? = null
            try {
                inputStream = SolreTorApplication.instance.applicationContext.contentResolver.openInputStream(mediaUri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if(inputStream == null) {
                return null
            }
            copyStream(inputStream, shareableFile.absolutePath)

            // The file is exposed through FileProvider with the authority from resources, so the
            // receiving app gets a content URI rather than a file path.
            val uri = FileProvider.getUriForFile(SolreTorApplication.instance.applicationContext, getString3(R.string.file_provider_authority), shareableFile)
            val shareIntent = Intent()
                .apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    type = "application/pdf"
                }
            currentFragment.startActivity(Intent.createChooser(shareIntent, getString3(R.string.Send)))

            return shareableFile
        }
    }

}
