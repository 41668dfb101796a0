/*
 * Adapts BottomSheetChoiceView into a function type by passing each selected string pair to its
 * onSelection.
 */
package app.ui.selection

import com.solretor.talkspaceapp.customViews.BottomSheetChoiceView

class SelectionHandler(private val view: BottomSheetChoiceView) : Function1<Pair<String, String>, Unit>
{
    override fun invoke(selection: Pair<String, String>)
    {
        view.onSelection(selection)
    }
}
