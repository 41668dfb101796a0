/*
 * Fetches the server record for one message's media, saves the file into the app's private media
 * folder when needed, stores the message through ChatMessageRepository and posts changed messages
 * to the owning view model. run() waits first for the media record and then for the file, so it
 * belongs off the main thread. Each post is a new copy of owner.updatedMessages, which holds every
 * message added so far.
 */
package app.chatroom

import android.content.Context
import app.chat.model.SendMediaRequest
import app.compose.host.AppUtils
import app.data.ChatMessageRepository
import response.MediaUrlResponse as MediaResultPayload
import app.network2.Envelope
import app.network2.NetworkClients
import app.util.executeSafely
import app.util.getValidBody
import app.util.log
import app.util.postValue
import app.util.writeBodyToFile
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.message.MessageService
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.Media
import com.solretor.talkspaceapp.common.pojo.SolretorResponse
import java.io.File

class MediaDownloadTask(
    private val message: ChatRoomMessage,
    private val owner: MediaDownloadViewModel,
) {
    fun run() {
        val mediaId = message.getMediaIdLong() ?: return
        val mediaRequest = Envelope(
            SendMediaRequest(
                listOf(mediaId),
                message.getGroupIdString(),
            ),
        )
        // The reply is handled entirely inside the bodyConditions function below, which returns
        // true when it dealt with the reply.
        val url = NetworkClients.getRestApi().create(MessageService::class.java).getMediaMessageUrl(mediaRequest)
        val response = url.executeSafely()
        // Stays true when no response arrived or getValidBody gave null, and the failure is then
        // logged.
        var isError = true
        if (response != null) {
            val dataResponse = response.getValidBody(bodyConditions = fun(response: SolretorResponse<MediaResultPayload>): Boolean {
                val result = response.getResult()
                // Only the first media entry is used, since the request names a single id.
                val media = result?.getMedias()?.firstOrNull()
                // The message changed here is looked up by the media id in the reply, so it is the
                // repository's copy and not the message passed in. If no copy is found, nothing is
                // stored, but true is still returned.
                if (response.returnCode == 1 && media != null) {
                    val repo = ChatMessageRepository.getInstance()
                    val chatRoomMessage = repo.getMessageByMediaId(media.getIdLong())
                    if (chatRoomMessage != null) {
                        // With no URL, only a rejected or pending status is stored, and the status
                        // text goes into the URL field, e.g. status "pending" gives url "pending";
                        // any other status leaves the message unchanged.
                        if (media.getUrl() == null) {
                            if (media.status == "rejected" || media.status == "pending") {
                                if (media.getUrl() == null) {
                                    media.setUrl(media.getStatus())
                                } else {
                                    media.setUrl(media.getUrl())
                                }

                                chatRoomMessage.media = media
                                repo.insertMessage(chatRoomMessage, true)
                                owner.updatedMessages.add(chatRoomMessage)
                                // A copy is posted so later additions to updatedMessages do not
                                // change a list observers already hold.
                                owner.messageLiveData.postValue(ArrayList(owner.updatedMessages))
                            }

                        } else {
                            // Saved before media is replaced, and written back below when not null
                            // or empty.
                            val path = chatRoomMessage.mediaUrl
                            // A type of -1 is filled in from the message type, e.g. message type
                            // 16 gives 2; a message type not listed keeps -1.
                            if (media.getType() == -1) {
                                // map the message type code to the media type code
                                media.setType(
                                    when (chatRoomMessage.messageTypeInt) {
                                        15 -> 1
                                        16 -> 2
                                        17 -> 3
                                        40 -> 4
                                        else -> -1
                                    }
                                )
                            }

                            // Compared before the swap; an equal record needs no UI update unless
                            // a download follows, which always sets the flag.
                            var needsUiUpdate = !media.equals(chatRoomMessage.media)
                            chatRoomMessage.media = media

                            // The server's address, for a file that is fetched again below.
                            val serverUrl = media.url
                            if (!path.isNullOrEmpty()) {
                                chatRoomMessage.mediaUrl = path
                            }

                            val dirPath = SolreTorApplication.instance.getDir(AppUtils.getMediaDirectory(), Context.MODE_PRIVATE)
                            // A saved file is assumed only when the media URL is non-empty and its
                            // canonical path lies inside the media folder; a web URL or any other
                            // path gives null and forces a download.
                            val savedFile = chatRoomMessage.media?.url?.takeIf { it.isNotEmpty() }?.let { File(it) }
                                ?.takeIf { isInsideDir(it, dirPath) }
                            var mustDownload = true

                            // An existing file skips the download, except for message type 40,
                            // where the file is deleted and downloaded again.
                            if (savedFile != null && savedFile.exists()) {
                                if (chatRoomMessage.messageTypeInt == 40) {
                                    savedFile.delete()
                                    chatRoomMessage.mediaUrl = serverUrl
                                } else {
                                    mustDownload = false
                                }
                            }

                            val messageGroupId = chatRoomMessage.getGroupIdString()
                            val messageMediaId = chatRoomMessage.getMediaIdLong().toString()
                            // media.url is not null here because that case was handled above. With
                            // a query string, the three characters before the last '?' become the
                            // extension, e.g. "a/b.jpg?x=1" gives ".jpg".
                            var extension = ".m4a"

                            if (media.url!!.contains("?")) {
                                val lsEnd = media.url!!.lastIndexOf("?")
                                val lsStart = lsEnd - 3
                                extension = "." + media.url!!.substring(lsStart, lsEnd)
                            }

                            // Group id, media id and extension are joined, e.g. group g1, media 42
                            // and .jpg give g142.jpg inside the media folder.
                            val fileName = "/$messageGroupId$messageMediaId$extension"
                            val finalFile = File(dirPath, fileName)

                            // The file is fetched through a separate Retrofit instance with its
                            // own base URL, passing the full media URL.
                            if (mustDownload) {
                                val retrofit = NetworkClients.getRetrofit("https://api.chatservice.example/rest/ios/")
                                val fileDownloadService = retrofit.create(MessageService::class.java)
                                val mediaCall = fileDownloadService.downloadFile(media.url)
                                val mediaResponse = mediaCall.executeSafely()
                                val responseBody = mediaResponse?.let { it.getValidBody() }

                                if (responseBody != null) {
                                    // On success, the local path is stored and the status becomes
                                    // done only if none was set; a failed write deletes any
                                    // partial file and clears the path.
                                    val writeToDisk: Boolean = responseBody.writeBodyToFile(finalFile)

                                    if (writeToDisk) {
                                        chatRoomMessage.mediaUrl = finalFile.path
                                        if (chatRoomMessage.media?.status == null) {
                                            chatRoomMessage.media?.status = "done"
                                        }
                                    } else {
                                        if (finalFile.exists()) {
                                            finalFile.delete()
                                        }
                                        chatRoomMessage.mediaUrl = null
                                    }
                                }

                                // A missing body also clears the path, and any cleared path with
                                // media present sets the status to error.
                                if (responseBody == null) {
                                    chatRoomMessage.mediaUrl = null
                                }

                                if (chatRoomMessage.mediaUrl == null && chatRoomMessage.media != null) {
                                    chatRoomMessage.media!!.status = "error"
                                }
                                needsUiUpdate = true

                            } else if (chatRoomMessage.media?.status == null) {
                                chatRoomMessage.media?.status = "done"
                            }
                            repo.insertMessage(chatRoomMessage, false)
                            if (needsUiUpdate) {
                                owner.updatedMessages.add(chatRoomMessage)
                                owner.messageLiveData.postValue(ArrayList(owner.updatedMessages))
                            }
                        }
                    }
                    return true
                }

                // For return code 106, the message passed in is marked rejected, using a new Media
                // when it had none and url "unknown" when it had no URL, then saved and posted.
                if (response.returnCode == 106) {
                    val media = message.media ?: Media()
                    media.setIdLong(mediaId)
                    media.setUrl(
                        if (media.url == null) "unknown" else media.url,
                    )
                    media.status = "rejected"
                    message.media = media
                    ChatMessageRepository.getInstance().insertMessage(message, true)
                    owner.updatedMessages.add(message)
                    owner.messageLiveData.postValue(ArrayList(owner.updatedMessages))
                    return true
                }

                if (response.returnCode != 1) {
                    "Error downloading media for mediaId: $mediaId".log()
                }
                return false
            })
            isError = dataResponse == null
        }
        if (isError) {
            "Error downloading media for mediaId: $mediaId".log()
        }
    }

    /**
     * Canonical paths resolve '..' segments and links before the prefix test, and the added
     * separator stops a folder such as media2 from matching media; the folder itself does not
     * count, and any exception counts as outside.
     */
    private fun isInsideDir(file: File, dir: File): Boolean {
        return try {
            val basePath = dir.canonicalPath
            file.canonicalPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

}
