package app.util

import android.view.ViewGroup
import app.ui.state.BaseViewHolder

/**
 * Both constructors pass null as the second argument to BaseViewHolder.
 */
class ParentViewHolder(parent: ViewGroup, clickable: Boolean, viewType: Int) : BaseViewHolder<Any>(parent, null) {
    constructor(parent: ViewGroup, clickable: Boolean) : this(parent, clickable, 0)
    /** The debug endpoints viewer's holder: the dialog's layout, clickable. */
    constructor(parent: ViewGroup) : this(parent, true)
}
