/*
 * Lists read acks under a "Seen by" header, followed by delivered acks under a "Delivered to"
 * header, in a RecyclerView. A header appears only when its list is non-empty. getRowInfo maps a
 * flat position to a row type and entry, and both getItemViewType and onBindViewHolder go through
 * it. onCreateViewHolder picks the holder class from that type. Positions outside both sections
 * resolve to TYPE_ERROR, which shows an error text in a HeaderViewHolder.
 */
package app.messages.acks

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import app.drawable.ImageRequests
import app.util.formatDate
import app.util.color
import app.util.getString3
import app.util.loadImage
import app.util.truncate

class AcksAdapter(
        private val deliveredAcks: List<AcksMessageResponse>,
        private val readAcks: List<AcksMessageResponse>,
        private val avatarUrl: String?,
        private val currentUserId: Int?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry counts once, plus one header per non-empty list; 2 read and 3 delivered give 2 +
     * 3 + 2 = 7 rows.
     */
    override fun getItemCount() =
            deliveredAcks.size + readAcks.size +
                    when {
                        readAcks.isEmpty() && deliveredAcks.isEmpty() -> 0
                        readAcks.isNotEmpty() && deliveredAcks.isNotEmpty() -> 2
                        else -> 1
                    }

    /**
     * The else branch is what TYPE_ERROR rows receive.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_SEEN_BY -> SeenByViewHolder(parent)

        TYPE_DELIVERED_BY -> HeaderWithIconViewHolder(parent)

        TYPE_USER_ACKS -> UserAcksViewHolder(parent)

        else ->
            //Show error placeholder value just in case is no possible to extract data
            HeaderViewHolder(parent)
    }

    override fun getItemViewType(position: Int): Int {
        return getRowInfo(position).first
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_SEEN_BY -> {
                (holder as SeenByViewHolder).run {
                    headerText.text = R.string.Seen_by.getString3()
                    icon.setImageResource(R.drawable.ic_icon_read_receipts)
                    // The green tint is set only on Seen-by holders. Delivered headers use a
                    // separate view type, so they are never recycled from a tinted holder.
                    icon.imageTintList = ColorStateList.valueOf(color(R.color.solretor_green))
                }
            }
            TYPE_DELIVERED_BY -> {
                (holder as HeaderWithIconViewHolder).run {
                    headerText.text = R.string.Delivered_to.getString3()
                    icon.setImageResource(R.drawable.ic_icon_read_receipts)
                }
            }
            TYPE_USER_ACKS -> {
                // The entry is looked up again from the position; a null entry leaves the recycled
                // holder's previous content in place.
                getRowInfo(position).second?.run {
                    (holder as UserAcksViewHolder).run {
                        (avatarUrl != null && currentUserId == userId)
                                .also { isMe ->
                                    if (avatarUrl != null && isMe)
                                        avatar.loadImage(avatarUrl)
                                    else
                                        avatar.setImageDrawable(
                                                ImageRequests.ImageRequestBuilder()
                                                        .build(displayName.truncate(2), initalsColor)
                                        )
                                }
                        participantName.text = displayName
                        date.text = createdAt.formatDate()
                    }
                }
            }
            //Show error placeholder value just in case is no possible to extract data
            else -> {
                (holder as HeaderViewHolder).run {
                    headerText.text = R.string.There_has_been_an_error_comma_please_try_again_later.getString3()
                }
            }
        }
    }

    //Allow us to know the type of row and the entry
    fun getRowInfo(position: Int): Pair<Int, AcksMessageResponse?> {
        // Example with 2 read and 3 delivered: position 0 is SEEN_BY, 1 and 2 are readAcks[0] and
        // readAcks[1]. Position 3 becomes 0 after subtracting 3, giving DELIVERED_BY. Position 5
        // becomes 2, giving deliveredAcks[1], and position 7 becomes 4, which falls through to
        // TYPE_ERROR.
        var nPos = position
        when {
            readAcks.isNotEmpty() -> {
                when {
                    nPos == 0 -> return TYPE_SEEN_BY to null

                    nPos - 1 < readAcks.size -> return TYPE_USER_ACKS to readAcks[nPos - 1]

                    else -> nPos -= 1 + readAcks.size
                }
            }
        }
        when {
            deliveredAcks.isNotEmpty() -> {
                when {
                    nPos == 0 -> return TYPE_DELIVERED_BY to null

                    nPos - 1 < deliveredAcks.size -> return TYPE_USER_ACKS to deliveredAcks[nPos - 1]

                    else -> nPos -= 1 + deliveredAcks.size
                }
            }
        }
        return TYPE_ERROR to null
    }

    /**
     * These values double as RecyclerView view types and as the first element returned by
     * getRowInfo.
     */
    companion object {


        const val TYPE_SEEN_BY = 0

        const val TYPE_DELIVERED_BY = 1

        const val TYPE_USER_ACKS = 2

        const val TYPE_ERROR = 3
    }
}
