/*
 * Shows a video chat message as a rounded thumbnail whose corner radii, fill colour, margins and
 * header visibility follow the message's place in a run of consecutive messages. applyClusterStyle
 * reads message, isFromUser, ackStatus and the isError/isLoading flags, replaces the thumbnail
 * image view with one from a cluster-specific layout, and loads the thumbnail through Glide.
 * bindSenderInfo clears isFromUser before restyling, so it must run for messages from others. Taps
 * open DisplayMediaActivity and record an analytics event, and long presses reach the adapter
 * listener only for the user's own messages.
 */
package app.chat.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.transition.TransitionManager
import app.chat.MessageAdapter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.compose.host.AppUtils.isUrl
import app.tracking.AnalyticsTracker
import app.util.createColorFilter
import app.util.dpToPxInt
import app.util.color
import app.util.getString3
import app.util.inflate
import app.util.log
import app.util.setGone
import app.util.setVisible
import androidx.core.view.updateMargins
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage.ClusterStatus
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.messageAcks.AckStatus
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity
import org.json.JSONException

class VideoMessageViewHolder(
	itemView: View,
	onMessageInteractionListener: MessageAdapter.MessageActionListener
) : MessageViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {
	val dateView: TextView = itemView.findViewById(R.id.date)
	val therapistNameView: TextView = itemView.findViewById(R.id.therapist_name)
	/**
	 * This is a var because applyClusterStyle swaps it for a freshly inflated view on every
	 * styling pass.
	 */
	var videoHolder: PorterShapeImageView = itemView.findViewById(R.id.mtv_video_holder)
	val thumbnailContainer: RelativeLayout = itemView.findViewById(R.id.message_container_video_thumbnail)
	val downloadContainer: RelativeLayout = itemView.findViewById(R.id.message_download_container_video)
	val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
	val errorContainer: RelativeLayout = itemView.findViewById(R.id.message_error_container_video)
	val loadingContainer: RelativeLayout = itemView.findViewById(R.id.message_loading_container_video)
	val messageDateView: TextView = itemView.findViewById(R.id.message_date_tv)
	val messageContainer: LinearLayout = itemView.findViewById(R.id.mtv_container)
	val acksView: ImageView = itemView.findViewById(R.id.acks_checks)
	val tapForOptionsView: TextView = itemView.findViewById(R.id.tap_for_options)
	val notDeliveredView: ImageView = itemView.findViewById(R.id.message_not_delivered)
	val therapistNameLabel: TextView = itemView.findViewById(R.id.therapist_name_label)
	val starredRightView: AppCompatImageView = itemView.findViewById(R.id.message_starred_right)
	val starredLeftView: AppCompatImageView = itemView.findViewById(R.id.message_starred_left)
	var message: ChatRoomMessage? = null
	/**
	 * Only showError and showLoading set these two flags. applyClusterStyle reads them to decide
	 * which state container gets the shaped background.
	 */
	var isError = false
	var isLoading = false
	/**
	 * Only bindSenderInfo changes this here, to false. While it is true, applyClusterStyle picks
	 * the user styles and hides both name views.
	 */
	var isFromUser = true
	/**
	 * Sent as the "Therapist ID" property of the analytics event in onClick.
	 */
	var therapistId = ""
	var ackStatus = AckStatus.NONE
	val interactionListener: MessageAdapter.MessageActionListener

	/**
	 * Taps on both the thumbnail and the download container route to onClick, but only the
	 * thumbnail handles long presses.
	 */
	init {
		interactionListener = onMessageInteractionListener
		thumbnailContainer.setOnClickListener(this)
		thumbnailContainer.setOnLongClickListener(this)
		downloadContainer.setOnClickListener(this)
		progressBar.indeterminateDrawable.setColorFilter(
			R.color.media_error_text_color.createColorFilter(PorterDuff.Mode.SRC_IN)
		)
	}

	/**
	 * True only when the media status string is exactly "error".
	 */
	fun hasError() = message?.media?.status == "error"

	override fun setupViews(itemView: View) {}

	/**
	 * Hides both overlays and detaches their listeners, so a recycled holder carries none over
	 * from a previous message. It then re-shows the date and refreshes the ack icon.
	 */
	fun resetViews() {
		tapForOptionsView.setGone()
		notDeliveredView.setGone()
		tapForOptionsView.setOnClickListener(null)
		notDeliveredView.setOnClickListener(null)
		messageDateView.setVisible()
		updateAckIcon()
	}

	/**
	 * With showHeader, the label gets the sender's name and the name view gets a moderator or peer
	 * suffix string. Without it, the name view holds the name and the label is hidden and emptied.
	 */
	fun bindSenderInfo(showHeader: Boolean, isModerator: Boolean) {
		isFromUser = false
		if (showHeader) {
			therapistNameLabel.setVisible()
			therapistNameLabel.text = message?.senderDisplayName
			therapistNameView.text = (if (isModerator) R.string._pipe_Moderator
				else R.string._pipe_Peer).getString3()
		} else {
			therapistNameLabel.setGone()
			therapistNameLabel.text = ""
			therapistNameView.text = message?.senderDisplayName
		}
		therapistNameView.setVisible()
		messageContainer.setGravity(Gravity.START)
		applyClusterStyle()
	}

	/**
	 * The message is required: if it is null, nothing is restyled.
	 */
	fun applyClusterStyle() {
		val msg = message ?: return
		val bottomMargin: Float
		val topMargin: Float
		val styleAttrs: ContextThemeWrapper
		val layoutId: Int

		// Margins in dp per branch (top/bottom) are: start 10/1, middle 1/1, end 1/10, unclustered
		// 10/10. A run of three therefore has 10dp around its outer edges and 1dp gaps inside.
		// Name views show only on start and unclustered rows, while the date and acks show only on
		// end and unclustered rows.
		when (msg.getClusterStatus()) {
			ClusterStatus.ClusterStart, ClusterStatus.ClusterStartFinal -> {
				bottomMargin = 1f
				therapistNameView.setVisible()
				therapistNameLabel.setVisible()
				messageDateView.setGone()
				acksView.setGone()
				topMargin = 10f
				if (isFromUser) {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.ClusterStartUser
					)
					layoutId = R.layout.round_image_view_user_start
				} else {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.ClusterStartTherapist
					)
					layoutId = R.layout.round_image_view_other_start
				}
			}

			ClusterStatus.ClusterMiddle, ClusterStatus.ClusterMiddleFinal -> {
				bottomMargin = 1f
				topMargin = 1f
				therapistNameView.setGone()
				therapistNameLabel.setGone()
				messageDateView.setGone()
				acksView.setGone()
				if (isFromUser) {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.ClusterMidUser
					)
					layoutId = R.layout.round_image_view_user_middle
				} else {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.ClusterMidTherapist
					)
					layoutId = R.layout.round_image_view_other_middle
				}
			}

			ClusterStatus.ClusterEnd, ClusterStatus.ClusterEndFinal -> {
				topMargin = 1f
				bottomMargin = 10f
				therapistNameView.setGone()
				therapistNameLabel.setGone()
				messageDateView.setVisible()
				updateAckIcon()
				if (isFromUser) {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.ClusterEndUser
					)
					layoutId = R.layout.round_image_view_user_end
				} else {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.ClusterEndTherapist
					)
					layoutId = R.layout.round_image_view_other_end
				}
			}

			else -> {
				topMargin = 10f
				bottomMargin = 10f
				therapistNameView.setVisible()
				therapistNameLabel.setVisible()
				messageDateView.setVisible()
				updateAckIcon()
				if (isFromUser) {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.DefaultClusterConfigUser
					)
				} else {
					styleAttrs = ContextThemeWrapper(
						messageContainer.getContext(),
						R.style.DefaultClusterConfigTherapist
					)
				}
				layoutId = R.layout.round_image_view
			}
		}

		// Reads the attributes from the chosen style. Their order in this array fixes the indexes
		// 0 to 4 used below.
		val clusterAttrs = styleAttrs.theme.obtainStyledAttributes(
			styleAttrs.themeResId, intArrayOf(
				R.attr.topLeftRadiusCluster,
				R.attr.topRightRadiusCluster,
				R.attr.bottomRightRadiusCluster,
				R.attr.bottomLeftRadiusCluster,
				R.attr.backgroudColorCluster
			)
		)
		// Each radius falls back to 20 px when the style lacks the attribute. The colour below
		// falls back to red.
		val topLeftRadius = clusterAttrs.getDimensionPixelSize(0, 20).toFloat()
		val topRightRadius = clusterAttrs.getDimensionPixelSize(1, 20).toFloat()
		val bottomRightRadius = clusterAttrs.getDimensionPixelSize(2, 20).toFloat()
		val bottomLeftRadius = clusterAttrs.getDimensionPixelSize(3, 20).toFloat()
		"setClusteredBackground():\n\t$ dimensionPixelSize(0, 20) = $topLeftRadius\n\t$ dimensionPixelSize(1, 20) = $topRightRadius\n\t$ dimensionPixelSize(2, 20) = $bottomRightRadius\n\t$ dimensionPixelSize(3, 20) = $bottomLeftRadius".log(
			tag = "MessageTypeVideo"
		)
		val bgcolor = clusterAttrs.getColor(4, Color.RED)
		// The TypedArray is recycled once all five values are read and is not touched afterwards.
		clusterAttrs.recycle()
		// GradientDrawable takes an x/y pair per corner, clockwise from top-left, so each radius
		// appears twice.
		val radii = floatArrayOf(
			topLeftRadius, topLeftRadius,
			topRightRadius, topRightRadius,
			bottomRightRadius, bottomRightRadius,
			bottomLeftRadius, bottomLeftRadius
		)
		val clusterDrawable = GradientDrawable()
		clusterDrawable.cornerRadii = radii
		clusterDrawable.setColor(bgcolor)
		clusterDrawable.setStroke(1, color(R.color.explosive_gray))
		thumbnailContainer.background = clusterDrawable
		// The old image view is removed first, so only one holder is in the container. The new one
		// is added at index 0 so it draws beneath the other children.
		thumbnailContainer.removeView(videoHolder)
		videoHolder = layoutId.inflate(thumbnailContainer)
			.findViewById(R.id.mti_image_holder)
		thumbnailContainer.addView(videoHolder, 0)
		// An errored message shows the error state and never starts a thumbnail load.
		if (hasError()) showError()
		else {
			"selectImage(): mediaUrl = ${message?.mediaUrl}".log(
				tag = "MessageTypeVideo"
			)
			// When mediaUrl is a URL, the media object's thumbnailUrl is used instead. Otherwise
			// mediaUrl is used as is, except that the literal text "null" counts as absent.
			var thumbnailUrl = message?.mediaUrl
			if (isUrl(thumbnailUrl)) thumbnailUrl = message?.media?.thumbnailUrl
			else if (thumbnailUrl == "null") thumbnailUrl = null
			// With no thumbnail to load, scrollToMessage receives the media id instead.
			if (thumbnailUrl.isNullOrEmpty()) scrollToMessage(message?.mediaIdLong)
			else {
				"selectImage(): path = $thumbnailUrl".log(
					tag = "MessageTypeVideo"
				)
				// The bitmap is centre-cropped to 200×270 dp in pixels and given 20 px rounded
				// corners. The placeholder colour shows until it arrives, and ImageLoadListener
				// receives the load outcome.
				val options = RequestOptions()
				options
					.centerCrop()
					.override(200f.dpToPxInt(), 270f.dpToPxInt())
					.transform(RoundedCorners(20))
					.placeholder(R.color.solretor_green)
				// Passing the application instance ties the request to the application lifecycle
				// rather than to the hosting screen.
				Glide.with(SolreTorApplication.instance)
					.asBitmap()
					.load(thumbnailUrl)
					.apply(options)
					.listener(ImageLoadListener(this))
					.into(videoHolder)
			}
		}
		// Each background is applied only to a state container whose flag is set.
		if (isLoading) loadingContainer.background = clusterDrawable
		// Uses the same radii as the bubble, so the error box matches its shape.
		val errorShapeDrawable = ShapeDrawable()
		errorShapeDrawable.shape = RoundRectShape(radii, null, null)
		errorShapeDrawable.paint.color = color(R.color.solretor_media_error)
		if (isError) errorContainer.background = errorShapeDrawable
		// The cast throws if the container's layout params are not margin params.
		val params = messageContainer.layoutParams as ViewGroup.MarginLayoutParams
		params.updateMargins(top = topMargin.dpToPxInt(), bottom = bottomMargin.dpToPxInt())
		// User messages never show the name views, whatever the cluster branch set.
		if (isFromUser) {
			therapistNameView.setGone()
			therapistNameLabel.setGone()
		}
	}

	/**
	 * Does nothing when no message is bound. Before launching the viewer, it marks the chat room
	 * fragment as paused if the context is the dashboard activity showing that fragment.
	 */
	override fun onClick(v: View) {
		message?.run {
			val activity = itemView.context as? AppCompatActivity
			((activity as? DashboardNavHostActivity)
				?.getCurrentFragment() as? ChatRoomFragment)
				?.isPaused = true
			val intent = Intent(
				SolreTorApplication.instance,
				DisplayMediaActivity::class.java
			)
			intent.putExtra("message_id", messageIdString)
			intent.putExtra("message_type", messageType)
			intent.putExtra("media_url", mediaUrl)
			intent.putExtra("group_id", groupIdString)
			intent.putExtra("media_id", mediaIdLong)
			v.context.startActivity(intent)
			AnalyticsTracker.getInstance()
			// A JSONException while building the properties skips the event. The event is also
			// skipped when the user has opted out of tracking.
			try {
				val properties = AnalyticsTracker.buildCommonProperties()
				properties.put("Therapist ID", therapistId)
				val mixpanel = SolreTorApplication.instance.mixpanel
				if (!mixpanel.hasOptedOutTracking()) {
					mixpanel.track("View Therapist Video", properties)
				}
			} catch (e: JSONException) {
			}
		}
	}

	/**
	 * Always consumes the long press, so no click follows it, but forwards it only for the user's
	 * own messages.
	 */
	override fun onLongClick(v: View): Boolean {
		if (isFromUser) interactionListener.onMessageLongPress(adapterPosition)
		return true
	}

	/**
	 * Animates the show/hide of the ack icon within the container. NONE hides the icon; every
	 * other status shows its own drawable.
	 */
	fun updateAckIcon() {
		TransitionManager.beginDelayedTransition(messageContainer, null)
		val imageView = acksView
		when (ackStatus) {
			AckStatus.SENT -> {
				imageView.setImageResource(R.drawable.ic_acks_sent)
				imageView.setVisible()
			}

			AckStatus.DELIVERED -> {
				imageView.setImageResource(R.drawable.ic_acks_delivered)
				imageView.setVisible()
			}

			AckStatus.READ -> {
				imageView.setImageResource(R.drawable.ic_acks_read)
				imageView.setVisible()
			}

			AckStatus.NONE -> {
				imageView.setGone()
			}
		}
	}

	/**
	 * Error and loading are mutually exclusive. Each one sets its own flag, clears the other,
	 * hides the thumbnail, download container and star icons, and shows only its own container.
	 */
	fun showError() {
			isError = true
			isLoading = false
			thumbnailContainer.setGone()
			loadingContainer.setGone()
			downloadContainer.setGone()
			errorContainer.setVisible()
			starredRightView.setGone()
			starredLeftView.setGone()
	}

	fun showLoading() {
		isError = false
		isLoading = true
		thumbnailContainer.setGone()
		errorContainer.setGone()
		downloadContainer.setGone()
		loadingContainer.setVisible()
		starredRightView.setGone()
		starredLeftView.setGone()
	}
}
