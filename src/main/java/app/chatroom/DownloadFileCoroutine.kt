/*
 * Downloads one media file through Retrofit and records the outcome in the view model. A body
 * written to the private media directory is stored under its media id. A failed call, an invalid
 * body or a failed write removes that id instead. In every case the whole map is then posted to
 * the LiveData, so observers see the result.
 */
package app.chatroom

import android.content.Context
import app.compose.host.AppUtils
import app.network2.NetworkClients
import app.util.*
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.message.MessageService
import java.io.File
import okhttp3.ResponseBody

suspend fun downloadFile(
    baseUrl: String, url: String, viewModel: MediaDownloadViewModel, mediaId: String
) {
    NetworkClients.getRetrofit(baseUrl)
        .create(MessageService::class.java)
        .downloadFile(url)
        .executeSafely()
        ?.validBody<ResponseBody>()
        ?.let { body ->
            val downloadedFile = File(
                SolreTorApplication.instance.getDir(AppUtils.getMediaDirectory(), Context.MODE_PRIVATE),
                "/$mediaId"
            )
            val didSave = body.writeBodyToFile(downloadedFile)
            if (didSave) {
                viewModel.mediaFiles[mediaId] = downloadedFile
            } else {
                // The file is deleted if it exists after a failed write, and the id is dropped so
                // no entry points at a bad file.
                if (downloadedFile.exists()) downloadedFile.delete()
                viewModel.mediaFiles.remove(mediaId)
            }
        } ?: viewModel.mediaFiles.remove(mediaId)
    // This posts the shared mutable map itself, so observers see every entry, not just this one;
    // postValue can be called from a background thread.
    viewModel.mediaFilesLiveData.postValue(viewModel.mediaFiles)
}

/** The download as the web bridge starts it: the file at key in bucket, saved under fileName */
suspend fun DownloadFileCoroutine(bucket: String, key: String, viewModel: MediaDownloadViewModel, fileName: String) =
    downloadFile(bucket, key, viewModel, fileName)
