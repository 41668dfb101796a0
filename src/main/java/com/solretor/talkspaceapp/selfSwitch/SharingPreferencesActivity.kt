/*
 * Shows a room's sharing choice as a radio group and serves as the view for a SharingPresenter.
 * onCreate reads the room id from the intent, hides the real button behind a spinning progress
 * button and asks the presenter for the status. The presenter answers through showSharingStatus,
 * showError or closeScreen. A settled YES or NO locks the radios and shows the confirmation date.
 * PENDING preselects the negative choice and shows the button, whose clicks go to a
 * ClickDispatcher; refreshStatus repeats the request for the same room id.
 */
package com.solretor.talkspaceapp.selfSwitch

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.compose.host.AppUtils
import app.roommanagement.ClickDispatcher
import app.util.setGone
import app.util.setVisible
import app.util.setVisibleIf
import com.dd.CircularProgressButton
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.solretor.talkspaceapp.R
import dialog.DialogClickListener
import app.presenter.ComponentRegistry
import sharing.SharingPresenter
import sharing.SharingRoomStatusResponse
import sharing.SharingView

class SharingPreferencesActivity : AppCompatActivity(), SharingView {

  // reuse a registered presenter if there is one, otherwise create a new one
  val presenter: SharingPresenter =
    (ComponentRegistry.getInstance().components[SharingPresenter::class.java] as SharingPresenter?
      ?: SharingPresenter(this)).apply { attachView(this@SharingPreferencesActivity) }

  val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
  val sharingRadioGroup by lazy { findViewById<RadioGroup>(R.id.sharing_radio_group) }
  val sharingNegativeRadioButton by lazy {
    findViewById<RadioButton>(R.id.sharing_negative)
  }
  val sharingPositiveRadioButton by lazy {
    findViewById<RadioButton>(R.id.sharing_positive)
  }
  val sharingButton by lazy { findViewById<Button>(R.id.sharing_button) }
  val fakeSharingButtonCircularProgressButton by lazy {
    findViewById<CircularProgressButton>(R.id.sharing_button_fake)
  }
  val sharingDateTextView by lazy { findViewById<TextView>(R.id.sharing_date) }

  /**
   * Every error code, 0 or any other, produces the same server-error alert.
   */
  override fun showError(errorCode: Int) {
    when (errorCode) {
      0 -> showAlert(
          title = "Server Error",
          msg = "There was an error, please try again"
      )
      else -> showAlert(
          title = "Server Error",
          msg = "There was an error, please try again"
      )
    }
  }

  /**
   * Set once in onCreate and reused by refreshStatus. A value of 0 marks a missing or unparsable
   * room extra.
   */
  var roomId = 0
  /**
   * Only NO, YES and PENDING are handled; any other status shows the generic error alert.
   */
  override fun showSharingStatus(sharingStatus: SharingRoomStatusResponse) {
    when (sharingStatus.getStatus()) {
      SelfSwitchStatus.NO,
      SelfSwitchStatus.YES -> {
        // Settled answers hide both buttons, check the matching radio and disable the group and
        // each radio, so the stored choice can't be changed from this screen.
        updateButtonState(false)
        when (sharingStatus.getStatus()) {
          SelfSwitchStatus.NO -> sharingRadioGroup.check(R.id.sharing_negative)
          SelfSwitchStatus.YES -> sharingRadioGroup.check(R.id.sharing_positive)
          else -> showError(0)
        }
        sharingRadioGroup.isEnabled = false
        sharingNegativeRadioButton.isEnabled = false
        sharingPositiveRadioButton.isEnabled = false
        sharingDateTextView.text =
          "Confirmed on ${sharingStatus.getFormattedConfirmationDate()}"
        sharingDateTextView.setVisible()
      }
      // Only this branch shows the real button and attaches its click listener, with the negative
      // choice preselected as the default.
      SelfSwitchStatus.PENDING -> {
        updateButtonState(true)
        sharingDateTextView.setGone()
        sharingRadioGroup.check(R.id.sharing_negative)
        sharingButton.setOnClickListener(ClickDispatcher(this@SharingPreferencesActivity))
      }
      else -> showError(0)
    }
  }

  override fun closeScreen() {
    finish()
  }

  override fun refreshStatus() {
    presenter.getSharingStatus(roomId)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sharing_preferences)
    // A missing extra and text such as "abc" both give 0, while "42" gives room 42.
    roomId = intent.getStringExtra("roomId")?.toIntOrNull() ?: 0
    toolbar.setTitleTextColor(Color.WHITE)
    toolbar.title = ""
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_arrow_back_tlksgreen_24px) // set tlksgreen as back arrow color
    }
    // Room 0 is treated as invalid, so no status request is sent. Nothing here then calls
    // updateButtonState, and the progress button stays visible behind the alert.
    if (roomId == 0) {
      showError(0)
    } else {
      presenter.getSharingStatus(roomId)
    }
    // The real button starts hidden until a status reply decides whether to show it.
    sharingButton.setGone()
    fakeSharingButtonCircularProgressButton.apply {
      setIndeterminateProgressMode(true)
      progress = 50    // set progress > 0 & < 100 to display indeterminate progress
      setVisible()
    }
    AppUtils.hideKeyboard(this)
  }

  /**
   * The up arrow acts as back navigation. Every item, home or not, is reported as handled.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }// back button
    return true
  }

  /**
   * Progress must return to 0 before indeterminate mode is turned off, so the fake button goes
   * back to idle before it is hidden. The real button is shown only when buttonState is true:
   * PENDING passes true, while YES and NO pass false.
   */
  private fun updateButtonState(buttonState: Boolean) {
    fakeSharingButtonCircularProgressButton.setProgress(0)                   // set progress to 0 to switch back to idle mode
    fakeSharingButtonCircularProgressButton.setIndeterminateProgressMode(false)
    fakeSharingButtonCircularProgressButton.setGone()

    sharingButton.setVisibleIf({ buttonState })
  }

  companion object {
    const val SHARING_ZERO = 0
  }

  /**
   * Method to build an alert dialog with the given message
   * and show it
   * @param msg is the message to show
   * @param title is the title to show
   */
  private fun showAlert(msg: String, title: String?) {
    val builder = AlertDialog.Builder(this)
    title?.let { builder.setTitle(title) }
    builder.setMessage(msg)
    builder.setCancelable(true)
    builder.setPositiveButton("Ok", DialogClickListener(this))
    val errorDialog = builder.create()
    // isShowing is false right after create(), so the isFinishing check decides whether the alert
    // appears on screen.
    if (!errorDialog.isShowing && !this.isFinishing) {
      errorDialog.show()
    }
  }

  /**
   * Reports the start to ApplicationStateMonitor, paired with the stop report in onStop.
   */
  override fun onStart() {
    super.onStart()
    ApplicationStateMonitor.getInstance().activityStarted();
  }

  override fun onStop() {
    super.onStop()
    ApplicationStateMonitor.getInstance().activityStopped();
  }
}
