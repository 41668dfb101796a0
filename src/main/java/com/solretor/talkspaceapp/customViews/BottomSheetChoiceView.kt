/*
 * Turns the text field into a read-only picker: an overlay over the input catches taps and opens a
 * searchable bottom sheet filled from bottomSheetChoiceList, and the sheet reports back through
 * selectChoice. Choices are matched by their first value, and the field shows the second value of
 * the matching list entry. onLayout keeps the overlay aligned with the input layout, and the
 * view's context must be an AppCompatActivity because the sheet is shown through its fragment
 * manager.
 */
package com.solretor.talkspaceapp.customViews

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.selection.SearchableBottomSheetFragment

class BottomSheetChoiceView : SolretorEditText {

    /**
     * Each pair is matched by its first value; the second value is what the field displays once
     * chosen.
     */
    var bottomSheetChoiceList: List<Pair<String, String>> = mutableListOf()
    /**
     * Holds the pair passed to selectChoice, not the list entry, so its second value may differ
     * from the displayed text.
     */
    var selectedChoice: Pair<String, String>? = null
    /**
     * Invoked only when selectChoice applies a new matching choice.
     */
    var onSelectionChanged: (() -> Unit)? = null
    // Overlay on top of the input that catches taps and opens the choice sheet
    private var overlayView: View = View(context)
    var bottomSheetTitle: CharSequence = ""
    private var dialog: SearchableBottomSheetFragment? = null
    var choiceBottomSheet: SearchableBottomSheetFragment?
        get() = dialog
        set(value) { dialog = value }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(overlayView)

        animateHint = false
        setHintFloating(false, false)

        // The inner field takes no typing, focus or clicks, so its text changes only through
        // setText calls such as the one in selectChoice.
        editText.run {
            isEnabled = false
            inputType = InputType.TYPE_NULL
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            isSingleLine = true
            keyListener = null
            isClickable = false
            isCursorVisible = false
            isPressed = false
            isFocusable = false
            clearFocus()
        }

        // Each tap builds a fresh sheet and reads the list and title at that moment, so changes to
        // them apply on the next open.
        overlayView.setOnClickListener {
            dialog = SearchableBottomSheetFragment().apply {
                onSelection = { pair -> selectChoice(pair) }
                choiceAdapter.swapValues(bottomSheetChoiceList)
                title = bottomSheetTitle
            }

            (context as AppCompatActivity).let { activity ->
                dialog?.show(activity.supportFragmentManager, SearchableBottomSheetFragment.TAG)
            }
        }
    }

    // Re-selecting the current choice or a choice missing from the list only closes the sheet
    fun selectChoice(selection: Pair<String, String>) {
        // Example: with list [("a","Apple")] and no current choice, selecting ("a","x") stores
        // ("a","x") and shows "Apple"; selecting ("a","y") next matches the current key and
        // changes nothing.
        val item = bottomSheetChoiceList.takeIf { selectedChoice?.first != selection.first }?.let { list ->
            list.find { item -> item.first == selection.first }
        }

        item?.let {
            selectedChoice = selection
            setText(item.second)
            onSelectionChanged?.invoke()
        }

        dialog?.dismiss()
        dialog = null
    }

    fun onSelection(selection: Pair<String, String>) = selectChoice(selection)

    fun updateHintVisibility() {
        animateHint = true
        setHintFloating(editText.text.isNullOrEmpty(), false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Copies the input layout's position, measured size and padding onto the overlay so taps
        // anywhere on the input reach the click listener.
        overlayView.layoutParams.run {
            overlayView.setLeft(inputLayout.left)
            overlayView.setTop(inputLayout.top)
            width = inputLayout.measuredWidth
            height = inputLayout.measuredHeight
            overlayView.setPadding(
                inputLayout.paddingStart,
                inputLayout.paddingTop,
                inputLayout.paddingRight,
                inputLayout.paddingBottom
            )
            overlayView.layoutParams = this
        }
    }

    companion object {
        const val DEFAULT_CHOICE_INDEX = 0
    }
}
