/*
 * Bottom sheet that inflates the no-SLA layout, routes taps on its container to a ClickDispatcher
 * built around the sheet, and on dismissal notifies the host activity, if it implements
 * DialogDismissCallback, before the base class handles the dismiss.
 */
package app.sla

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import app.roommanagement.ClickDispatcher
import app.dialog.DialogDismissCallback
import app.bottomsheet.BaseBottomSheet

import com.solretor.talkspaceapp.R

class SlaNoneBottomSheet : BaseBottomSheet() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_sla_none, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        (activity as? DialogDismissCallback)?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        slaNoneContainer = view.findViewById(R.id.sla_none_container)
        // slaNoneContainer is only assigned here, so reading it before onViewCreated throws.
        slaNoneContainer.setOnClickListener(ClickDispatcher(this))
    }

    private lateinit var slaNoneContainer: ConstraintLayout
}
