/*
 * Holds the views of an informed consent message and draws its bubble to match where the message
 * sits in a cluster of consecutive messages. applyClusterStyle picks a style resource from the
 * cluster position, the therapist side and the clicked state. It reads corner radii and a color
 * from that style, then builds a rounded background and outer margins from them. chatRoomMessage
 * and consentAccepted are public and changed by InformedConsentClickListener, and
 * applyClusterStyle does nothing until chatRoomMessage is set.
 */
package app.chat.adapter

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.util.dpToPxInt
import app.util.inflate
import app.util.setGone
import app.util.setVisible
import androidx.core.view.updateMargins
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class InformedConsentViewHolder(parent: ViewGroup) :
    MessageViewHolder(R.layout.message_type_informed_consent.inflate(parent)) {

    var chatRoomMessage: ChatRoomMessage? = null
    val contentTextView: TextView = itemView.findViewById(R.id.content_text)
    val dateTextView: TextView = itemView.findViewById(R.id.message_date_tv)
    val consentButton: Button = itemView.findViewById(R.id.informed_consent_button)
    val messageContainer: LinearLayout = itemView.findViewById(R.id.message_container)
    val messageContainerLl: View = itemView.findViewById(R.id.message_container_ll)
    val therapistNameView: TextView = itemView.findViewById(R.id.therapist_name)
    val therapistNameLabel: TextView = itemView.findViewById(R.id.therapist_name_label)

    /**
     * Starts true; InformedConsentClickListener reads it to choose the date visibility and clicked
     * style, then flips it on each tap.
     */
    var consentAccepted = true
    override fun setupViews(itemView: View) {
    }

    fun applyClusterStyle(isTherapist: Boolean, isClicked: Boolean) {
        // With no bound message it returns at once, leaving the background and margins as they
        // were.
        val clusterStatus = (chatRoomMessage ?: return).getClusterStatus()
        val styleId: Int
        var layoutPaddingTop: Float = 1f
        var layoutPaddingBottomPx: Float = 10f

        // Each cluster position picks a style from the therapist side and clicked state, plus top
        // and bottom margins in dp: start 10 and 1, middle 1 and 1, end 1 and 10, anything else 10
        // and 10. The therapist name and its label show only for start and for the fallback case.
        when (clusterStatus) {
            ChatRoomMessage.ClusterStatus.ClusterStart, ChatRoomMessage.ClusterStatus.ClusterStartFinal -> {
                styleId = if (isTherapist) if (isClicked) R.style.ClusterStartTherapistClicked else R.style.ClusterStartTherapist
                else if (isClicked) R.style.ClusterStartCoupleClicked else R.style.ClusterStartCouple
                layoutPaddingTop = 10f
                layoutPaddingBottomPx = 1f
                therapistNameView.setVisible()
                therapistNameLabel.setVisible()
            }
            ChatRoomMessage.ClusterStatus.ClusterMiddle, ChatRoomMessage.ClusterStatus.ClusterMiddleFinal -> {
                styleId = if (isTherapist) if (isClicked) R.style.ClusterMidTherapistClicked else R.style.ClusterMidTherapist
                else if (isClicked) R.style.ClusterMidCoupleClicked else R.style.ClusterMidCouple
                layoutPaddingBottomPx = 1f
                therapistNameView.setGone()
                therapistNameLabel.setGone()
            }
            ChatRoomMessage.ClusterStatus.ClusterEnd,ChatRoomMessage.ClusterStatus.ClusterEndFinal -> {
                styleId = if (isTherapist) if (isClicked) R.style.ClusterEndTherapistClicked else R.style.ClusterEndTherapist
                else if (isClicked) R.style.ClusterEndCoupleClicked else R.style.ClusterEndCouple
                therapistNameView.setGone()
                therapistNameLabel.setGone()
            }
            else -> {
                styleId = if (isTherapist) if (isClicked) R.style.DefaultClusterConfigTherapistClicked else R.style.DefaultClusterConfigTherapist
                else if (isClicked) R.style.DefaultClusterConfigCoupleClicked else R.style.DefaultClusterConfigCouple
                layoutPaddingTop = 10f
                therapistNameView.setVisible()
                therapistNameLabel.setVisible()
            }
        }
        // Fallbacks for any attribute the chosen style lacks: 20 px per corner and red.
        var topLeftRadius = 20
        var topRightRadius = 20
        var bottomLeftRadius = 20
        var bottomRightRadius = 20
        var backgroundColor = Color.RED
        val styledContext = ContextThemeWrapper(messageContainer.context, styleId)
        val styles = styledContext.theme.obtainStyledAttributes(
            styledContext.themeResId,
            intArrayOf(
                R.attr.topLeftRadiusCluster,
                R.attr.topRightRadiusCluster,
                R.attr.bottomRightRadiusCluster,
                R.attr.bottomLeftRadiusCluster,
                R.attr.backgroudColorCluster
            )
        )
        // The index follows the attribute array order, which lists bottom-right before
        // bottom-left; reordering one side without the other swaps those corners.
        var index = 0
        topLeftRadius = styles.getDimensionPixelSize(index++, topLeftRadius)
        topRightRadius = styles.getDimensionPixelSize(index++, topRightRadius)
        bottomRightRadius = styles.getDimensionPixelSize(index++, bottomRightRadius)
        bottomLeftRadius = styles.getDimensionPixelSize(index++, bottomLeftRadius)
        backgroundColor = styles.getColor(index++, backgroundColor)
        // The TypedArray must not be read after recycle.
        styles.recycle()

        // RoundRectShape takes an x and a y radius per corner, clockwise from top-left, so each
        // value appears twice; null inset and inner radii give a solid rounded rectangle.
        messageContainer.background = ShapeDrawable().apply {
            shape = RoundRectShape(
                floatArrayOf(
                    topLeftRadius.toFloat(),
                    topLeftRadius.toFloat(),
                    topRightRadius.toFloat(),
                    topRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomRightRadius.toFloat(),
                    bottomLeftRadius.toFloat(),
                    bottomLeftRadius.toFloat()
                ),
                null,
                null
            )
            paint.color = backgroundColor
        }
        (messageContainerLl.layoutParams as ViewGroup.MarginLayoutParams).updateMargins(
            top = layoutPaddingTop.dpToPxInt(),
            bottom = layoutPaddingBottomPx.dpToPxInt()
        )
        // The button's 32 dp side padding and zero top and bottom padding are reapplied on every
        // call.
        val paddingPx = 32f.dpToPxInt()
        consentButton.setPadding(paddingPx, 0, paddingPx, 0)
    }
}
