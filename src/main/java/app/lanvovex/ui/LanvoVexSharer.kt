/*
 * Builds and launches share intents for a referral from the LanvoVexData in referralData,
 * reporting through the optional ReferralListener. onShareClicked is the entry point: offline it
 * reports error 301; if the caller flags the image as not loaded it only starts loading; otherwise
 * type 1 sends a link-only share and type 0 shares text plus image, loading the icon first when
 * imageLoaded is false. loadReferralImage sets imageLoaded from Glide's callbacks and can chain
 * straight into shareReferralImage, which saves the shown bitmap, composes the message and starts
 * either a targeted intent or a chooser. Nothing is shared while referralData is null, and
 * shareReferralImage throws if it is.
 */
package app.lanvovex.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.widget.ImageView
import androidx.core.content.FileProvider
import base.ReferralSharerBase
import callback.ReferralListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.LanvoVexData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import app.network.NetworkUtils

/**
 * All intents and errors leave this class through listener; when it is null, those calls are
 * skipped silently.
 */
open class LanvoVexSharer(@JvmField var listener: ReferralListener?) : ReferralSharerBase() {

    /**
     * Source of the icon, share message, referral URL and email subject; read fresh on each call,
     * so it can be replaced between shares.
     */
    @JvmField
    var referralData: LanvoVexData? = null

    /**
     * True only after Glide delivered the icon; onShareClicked uses it to choose between sharing
     * now and loading first, and shareReferralImage to choose an image or plain-text intent.
     */
    @JvmField
    var imageLoaded = false

    /**
     * Loads referralIcon into imageView through Glide; with shareOnLoad true a successful load
     * immediately calls shareReferralImage with the same type, otherwise it only updates
     * imageLoaded.
     */
    fun loadReferralImage(imageView: ImageView, shareOnLoad: Boolean, type: Int) {
        val data = referralData
        // With no referral data there is no icon URL, so the method returns before any Glide
        // request is made.
        if (data == null) {
            listener?.let { l ->
                data?.let { l.onReferralData(it) }
            }
            return
        }
        data.referralIcon
        var requestOptions = RequestOptions()
        // centerInside scales the icon down to fit the view without cropping, so the whole image
        // is what later gets saved and shared.
        requestOptions = requestOptions.centerInside()
        // Tying the request to the application context keeps it independent of any activity's
        // lifecycle.
        val requestBuilder = Glide
            .with(SolreTorApplication.instance)
            .load(data.referralIcon)
            .apply(requestOptions)
        requestBuilder.listener(object : RequestListener<Drawable> {
            // A failed load clears imageLoaded, so a later type 0 share retries the load instead
            // of attaching an image.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                imageLoaded = false
                return false
            }


            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                imageLoaded = true

                if (shareOnLoad) {
                    // Glide sets the drawable only after this callback, and the share saves it.
                    imageView.setImageDrawable(resource)
                    shareReferralImage(imageView, type)
                }

                // Returning false lets Glide still set the drawable on imageView itself.
                return false
            }

        }).into(imageView)
    }

    /**
     * Forwards intent to the listener; if either is null nothing is started.
     */
    fun launchIntent(intent : Intent?) {
        listener?.let { l ->
            intent?.let {
                l.startShareIntent(it)
            }
        }
    }

    /**
     * Writes the view's bitmap to a file, builds the message text with referral query parameters,
     * then targets a Twitter app or web page for type 2 or opens a chooser for any other type.
     */
    fun shareReferralImage(imageView: ImageView, type: Int) {
        // Save the displayed bitmap so it can be attached to the share intent as a uri
        var uri: Uri? = null
        // Only a BitmapDrawable exposes a bitmap to save; any other drawable leaves uri null.
        if (imageView.drawable is BitmapDrawable) {
            val icon = (imageView.drawable as BitmapDrawable).bitmap
            try {
                // The fixed name means every share reuses one file in the app's external pictures
                // directory.
                val f = File( SolreTorApplication.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png")
                //overwrite the file if it already exists
                if (f.exists()) {
                    f.delete()
                }
                val fos =  FileOutputStream(f)
                // PNG is lossless, so Android ignores the quality value of 90.
                icon.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.close()

                // A content URI from the file provider lets the receiving app read the file.
                uri = FileProvider.getUriForFile(SolreTorApplication.instance, SolreTorApplication.instance.getString(R.string.file_provider_authority), f)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        uri?.toString()

        // Throws a NullPointerException when referralData is null.
        val data = referralData!!

        var intent = Intent(Intent.ACTION_SEND)
        val shareMessage = StringBuilder()

        val tempMessage = data.shareMessage

        // The server message arrives URL-encoded; decoding also turns '+' into spaces, and an
        // unsupported encoding leaves an empty message.
        val serverMessage : String = try {
            URLDecoder.decode(tempMessage, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }

        var foundUrlInServerMessage = false
        var urlInfo : String?
        //If the server message contains a url, the referral parameters are added right after it
        val regExp = "(https?://www\\..*?)(\\s|$)"
        val match = Regex(regExp).find(serverMessage)
        val urlGroup = match?.groups?.get(1)

        val slicedText : String?
        val initialText : String?
        if (urlGroup != null) {
            urlInfo = urlGroup.value

            // Get the range of the uri, and then split the message in half based on that
            // range
            val startIndex = urlGroup.range.first
            val endIndex = urlGroup.range.last

            // For a URL at indices 10..29, initialText is characters 0..9 and slicedText starts at
            // 30, so the whitespace after the link follows the appended parameters.
            initialText = serverMessage.substring(0, startIndex)
            slicedText = serverMessage.substring(endIndex + 1)

            shareMessage.append(initialText)
            shareMessage.append(urlInfo)
            foundUrlInServerMessage = true
            // p=2 is always added; type 2 also adds c=2, while onShareClicked builds c=1 for type
            // 1.
            shareMessage.append("?p=2")
            if (type == 2) {
                shareMessage.append("&c=2")
            }
            shareMessage.append(slicedText)

        }

        //If they didnt send us a valid uri, then we include what was sent but add our uri at the end
        if (!foundUrlInServerMessage) {
            // For a message 'Hi' this yields 'Hi ' plus referralUrl plus '?p=2'.
            shareMessage.append(serverMessage).append(" ").append(data.referralUrl).append("?p=2")
            if (type == 2) {
                shareMessage.append("&c=2")
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage.toString())

        // imageLoaded, not whether uri was created, picks the image MIME type and the stream
        // extra.
        if (imageLoaded) {
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
        } else {
            intent.type = "text/plain"
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, data.emailSubject)


         // Type 2 tries a direct share to an installed app; every other type goes through a system
         // chooser.
         if (type == 2){
            val shareIntentList = SolreTorApplication.instance.packageManager.queryIntentActivities(intent, 0)
            var foundIntent = false
            for (resInfo in shareIntentList) {
                val packageName = resInfo.activityInfo.packageName
                // The first resolved activity whose package name contains 'twitter', in any case,
                // receives the intent.
                if (packageName.lowercase().contains("twitter")) {
                    intent.setPackage(packageName)
                    foundIntent = true
                    break
                }
            }

            //We couldn't find the twitter app so we have to go to twitter website
            if (!foundIntent) {
                val twitterFormat = "https://twitter.com/intent/tweet?text="
                val tempUrl = twitterFormat + shareMessage.toString()
                // Only spaces and ampersands are escaped: 'a b&c' becomes 'a%20b%26c', keeping c=2
                // inside the text parameter instead of starting a new query parameter.
                val sharedUrl = tempUrl.replace(" ", "%20").replace("&", "%26")

                intent = Intent(Intent.ACTION_VIEW, Uri.parse(sharedUrl))
            }

            listener?.startShareIntent(intent)
        } else {
            // The chooser title comes from the menu_item_refer string.
            val chooser = Intent.createChooser(intent, SolreTorApplication.instance.getString(R.string.menu_item_refer))
            launchIntent(chooser)
        }
    }

    /**
     * Entry point for a share tap; imageNotLoaded makes the call only start loading the icon,
     * without sharing.
     */
    open fun onShareClicked(type: Int, imageView: ImageView, imageNotLoaded: Boolean) {

        if (NetworkUtils.isConnected(SolreTorApplication.instance)) {
            if (imageNotLoaded) {
                // shareOnLoad is false here, so the caller must trigger the share again after the
                // load completes.
                loadReferralImage(imageView, false, type)
            } else {

                // Types other than 0 and 1 produce no action in this branch.
                when (type) {
                    1 -> {
                        referralData?.let {
                            // Only the referral URL is shared, tagged p=2&c=1; the server share
                            // message is not used.
                            val shareMessage = it.referralUrl + "?p=2&c=1"

                            //First we try to use facebook app
                            var intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, shareMessage)


                            // check if facebook is installed
                            var foundIntent = false
                            // Queries apps that handle the plain-text send intent to find an
                            // installed Facebook app.
                            val shareIntentList = SolreTorApplication.instance.packageManager
                                .queryIntentActivities(intent, 0)
                            for (resInfo in shareIntentList) {
                                val packageName = resInfo.activityInfo.packageName
                                // Matches by package prefix; the first match wins.
                                if (packageName.lowercase().startsWith("com.facebook.katana")) {
                                    intent.setPackage(packageName)
                                    foundIntent = true
                                    break
                                }
                            }

                            //If we couldnt find then go to facebook website
                            if (!foundIntent) {
                                val facebookFormat = "https://www.facebook.com/sharer/sharer.php?u="
                                val tempUrl = facebookFormat + shareMessage
                                // Escaping '&' as %26 keeps c=1 inside the u parameter of the web
                                // sharer link.
                                val sharedUrl = tempUrl.replace(" ", "%20")
                                    .replace("&", "%26")

                                intent = Intent(Intent.ACTION_VIEW, Uri.parse(sharedUrl))
                            }

                            listener?.startShareIntent(intent)
                        }
                    }
                    0 -> {
                        // With the icon already loaded the share runs at once; otherwise loading
                        // with shareOnLoad true chains into the share when Glide succeeds.
                        if (imageLoaded) {
                            shareReferralImage(imageView,type)
                        } else {
                            loadReferralImage(imageView, true, type)
                        }
                    }
                }
            }
        } else {
            dispatchError(301)
        }
    }

    fun dispatchError(errorCode: Int) {
        listener?.onShareError(errorCode)
    }

    companion object {

        /**
         * Forwards platformIndex to the given sharer's listener through onShareError.
         */
        @JvmStatic
        fun dispatchResult(lanvoVexSharer: LanvoVexSharer, platformIndex: Int) {
            lanvoVexSharer.listener?.onShareError(platformIndex)
        }
    }
}
