/*
 * Shows a bottom sheet with the no-credits layout and sends taps on its container to a
 * ClickDispatcher built around this sheet. When the sheet is dismissed, it tells the hosting
 * activity through DialogDismissCallback before the base dismissal runs.
 */
package com.solretor.talkspaceapp.scheduler.uiUtils

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.bottomsheet.BaseBottomSheet
import app.dialog.DialogDismissCallback
import app.roommanagement.ClickDispatcher
import com.solretor.talkspaceapp.R

class NoCreditsAvailableBottomSheet : BaseBottomSheet() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.bottom_sheet_no_credits, container, false)
  }

  /**
   * The safe cast skips an activity that does not implement DialogDismissCallback, and
   * super.onDismiss still runs in that case.
   */
  override fun onDismiss(dialog: DialogInterface) {
    (activity as? DialogDismissCallback)?.onDismiss(dialog)
    super.onDismiss(dialog)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val noCreditsConstraintLayout: ConstraintLayout = view.findViewById(R.id.no_credits_container)
    noCreditsConstraintLayout.setOnClickListener(ClickDispatcher(this))
  }

  companion object {
    const val NO_CREDITS_ZERO = 0
  }
}
