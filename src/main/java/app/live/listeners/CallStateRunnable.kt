/*
 * Runnable that updates the live-video fragment's remote-participant layout when a remote user
 * joins or leaves. A join fills one of two slots, the first or second remote container, and
 * records that user's container and mute views in the fragment's maps, keyed by user id. A leave
 * uses those maps to hide that user's views and then drops the entries. The fragment's remoteUsers
 * counter is shared state: each join increments it, each leave decrements it, and both branches
 * decide what to show from its value.
 */
package app.live.listeners

import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment

import app.compose.host.AppUtils
import app.util.color
import app.util.loadImage
import app.util.log
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.truncate

import app.avatar.AvatarUrlProvider
import app.drawable.ImageRequests

/**
 * kind 0 means a join, and any other value is handled as a leave; userId is the key into the
 * fragment's per-user maps.
 */
class CallStateRunnable(private val fragment: LiveVideoFragment, private val userId: Int, private val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      // a remote user joined the call
      0 -> with(fragment) {
        // Counted first, so the slot choice below sees a count that includes this user.
        remoteUsers++
        liveVideoTitle.setInvisible()
        waitingTitleView.setInvisible()
        waitingMessageView.setInvisible()
        waitingIconView.setInvisible()

        val isTherapist = liveVideoData.therapist.userID == userId
        // A client match wins; otherwise the therapist's first name if the id is the therapist's,
        // else the fallback text. A client whose nickname is null also falls through to that
        // lookup.
        val nickname = liveVideoData.clients.find { it.userID == userId }?.nickname
          ?: liveVideoData.therapist.let { if (it.userID == userId) it.therapistFirstName ?: "Another user" else "Another user" }

        "                    isTherapist: $isTherapist".log(tag = "AGORA_SDK")
        "                    this@LiveVideoFragment.liveVideoData.callStartedAt: ${this@with.liveVideoData.callStartedAt}".log(tag = "AGORA_SDK")
        // The timer starts only when the therapist joins and the call has no recorded start time.
        if (liveVideoData.callStartedAt == null && isTherapist) {
          "                    startingTimer".log(tag = "AGORA_SDK")
          // Epoch time in whole seconds, set before the timer runnable is posted.
          this@with.lastTimerUpdated = System.currentTimeMillis() / 1000
          "                    lastTimerUpdated: ${this@with.lastTimerUpdated}".log(tag = "AGORA_SDK")
          this@with.timerHandler.post(this@with.timerRunnable)
        }

        // No toast is shown while the fragment has no context.
        this@with.context?.let { Toast.makeText(it, "$nickname joined the call", Toast.LENGTH_SHORT).show() }
        "                    remoteUsers: $remoteUsers".log(tag = "AGORA_SDK")
        // Picks the second slot when this is not the only remote user and the first slot is taken
        // or the second is free. Example: a count of 2 with the first container visible lands
        // here; a count of 1, or the first hidden with the second visible, goes to the else
        // branch.
        if (remoteUsers != 1 &&
          (remoteFirstContainer.visibility == View.VISIBLE || remoteSecondContainer.visibility != View.VISIBLE)) {
          if (remoteUsers == 2) {
            remoteSecondContainer.setVisible()
            remoteContainers[userId] = remoteSecondContainer

            remoteSecondName.text = nickname

            // Two-person layout: a 10dp top margin, with name biases of 0.75 and 0.65.
            remoteInfoLayout.layoutParams = (remoteInfoLayout.layoutParams as ConstraintLayout.LayoutParams)
              .apply { topMargin = AppUtils.dpToPx(10) }
            remoteFirstName.layoutParams = (remoteFirstName.layoutParams as ConstraintLayout.LayoutParams)
              .apply { verticalBias = 0.75f }
            remoteSecondName.layoutParams = (remoteSecondName.layoutParams as ConstraintLayout.LayoutParams)
              .apply { verticalBias = 0.65f }

            lvSecondMuteVideoTextBubble.text = "$nickname's video is disabled"
            lvSecondMuteAudioTextBubble.text = "$nickname is muted"

            // The therapist gets a remote avatar image; anyone else gets a generated drawable
            // built from the first two characters of the nickname.
            if (isTherapist) remoteSecondAvatar.loadImage(AvatarUrlProvider.getInstance().getAvatarUrl(liveVideoData.therapist.userID.toString()))
            else remoteSecondAvatar.setImageDrawable(
              ImageRequests.ImageRequestBuilder()
                .build(nickname.truncate(2).capitalize(), color(R.color.ci_matching_bg_05)))

            // Stored per user so the leave branch can hide exactly this user's views.
            muteVideoViews[userId] = listOf(remoteSecondAvatar, remoteSecondName, lvMuteVideoRemoteSecondBackground, lvSecondMuteVideoBubble)
            muteVideoViews[userId]?.forEach(View::setVisible)

            muteAudioViews[userId] = listOf(lvSecondMuteAudioBubble)
            muteAudioViews[userId]?.forEach(View::setVisible)
          }
        } else {
          // The first slot is being refilled while the second is still showing, so the two-person
          // layout is applied here too.
          if (remoteFirstContainer.visibility != View.VISIBLE && remoteSecondContainer.visibility == View.VISIBLE) {
            remoteInfoLayout.layoutParams = (remoteInfoLayout.layoutParams as ConstraintLayout.LayoutParams)
              .apply { topMargin = AppUtils.dpToPx(10) }
            remoteFirstName.layoutParams = (remoteFirstName.layoutParams as ConstraintLayout.LayoutParams)
              .apply { verticalBias = 0.75f }
            remoteSecondName.layoutParams = (remoteSecondName.layoutParams as ConstraintLayout.LayoutParams)
              .apply { verticalBias = 0.65f }
          }

          // Reached for the first remote user, or to reuse a first slot that was freed.
          remoteFirstContainer.setVisible()
          remoteContainers[userId] = remoteFirstContainer

          remoteFirstName.text = nickname

          lvFirstMuteVideoTextBubble.text = "$nickname's video is disabled"
          lvFirstMuteAudioTextBubble.text = "$nickname is muted"

          if (isTherapist) remoteFirstAvatar.loadImage(AvatarUrlProvider.getInstance().getAvatarUrl(liveVideoData.therapist.userID.toString()))
          else remoteFirstAvatar.setImageDrawable(
            ImageRequests.ImageRequestBuilder()
              .build(nickname.truncate(2).capitalize(), color(R.color.ci_matching_bg_05)))

          muteVideoViews[userId] = listOf(remoteFirstAvatar, remoteFirstName, lvMuteVideoRemoteFirstBackground, lvFirstMuteVideoBubble)
          muteVideoViews[userId]?.forEach(View::setVisible)

          muteAudioViews[userId] = listOf(lvFirstMuteAudioBubble)
          muteAudioViews[userId]?.forEach(View::setVisible)
        }

        // Shown on every join, and hidden again only when the count drops back to 0.
        topGradientView.setVisible()
        bottomGradientView.setVisible()
      }

      // a remote user left the call
      else -> with(fragment) {
        remoteUsers--
        if (remoteUsers == 0) {
          topGradientView.setInvisible()
          bottomGradientView.setInvisible()
          liveVideoTitle.setVisible()
          waitingIconView.setVisible()
          // The waiting text stays hidden when the fragment reports that it should be.
          if (!isWaitingTextHidden()) {
            waitingTitleView.setVisible()
            waitingMessageView.setVisible()
          }
        }
        // Names are recentred to 0.5 on every leave, whichever slot the user held.
        remoteFirstName.layoutParams = (remoteFirstName.layoutParams as ConstraintLayout.LayoutParams).apply { verticalBias = 0.5f }
        remoteSecondName.layoutParams = (remoteSecondName.layoutParams as ConstraintLayout.LayoutParams).apply { verticalBias = 0.5f }
        // Hidden while the map entries still exist; for an id with no entries these calls do
        // nothing.
        remoteContainers[userId]?.setGone()
        muteAudioViews[userId]?.forEach(View::setInvisible)
        muteVideoViews[userId]?.forEach(View::setInvisible)

        // Dropping the entries lets the slot's views be assigned again on the next join.
        remoteContainers.remove(userId)
        muteVideoViews.remove(userId)
        muteAudioViews.remove(userId)

        // If the second slot is still showing, the info layout moves to a 55dp top margin.
        if (remoteSecondContainer.visibility == View.VISIBLE)
          remoteInfoLayout.layoutParams =
            (remoteInfoLayout.layoutParams as ConstraintLayout.LayoutParams)
              .apply { topMargin = AppUtils.dpToPx(55) }
      }
    }
  }
}
