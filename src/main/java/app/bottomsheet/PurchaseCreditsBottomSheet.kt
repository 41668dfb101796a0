/*
 * Inflates a fixed purchase-credits layout and sends clicks on its OK button to a ClickDispatcher
 * built with this sheet; it has no overridable text and no dismiss callback.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.roommanagement.ClickDispatcher
import com.solretor.talkspaceapp.R

class PurchaseCreditsBottomSheet : BaseBottomSheet() {

    public override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_purchase_credits, container, false)

        return view
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain this id, otherwise the lookup returns no view and setting the
        // listener fails.
        val okButtonTextView: TextView = view.findViewById(R.id.bottom_sheet_ok_button)
        okButtonTextView.setOnClickListener(ClickDispatcher(this))
    }
}
