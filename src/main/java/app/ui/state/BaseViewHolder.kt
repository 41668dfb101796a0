package app.ui.state

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate

/**
 * The item view is inflated from layoutRes into view only when layoutRes is non-null and view is a
 * ViewGroup; otherwise view is used as is.
 */
abstract class BaseViewHolder<T>(view: View, layoutRes: Int? = null):
    RecyclerView.ViewHolder(if(layoutRes != null && view is ViewGroup)
        layoutRes.inflate(view) else view) {

    /** Fills the holder's views from one item; holders bound another way leave it empty. */
    open fun bind(data: T) {}
}
