package app.bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets. Each sheet inflates its own layout in onCreateView.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment()
