package app.ui.state

import android.view.ViewGroup
import android.widget.TextView
import com.solretor.talkspaceapp.R

/**
 * It adds no view lookups; it only supplies the section-title layout.
 */
class SectionTitleViewHolder(
    parent: ViewGroup
) : BaseViewHolder<String>(parent, R.layout.item_row_dashboard_section_title) {
    /** The comment above holds for construction; bind sets the section's title. */
    override fun bind(title: String) {
        itemView.findViewById<TextView>(R.id.section_title_textView).text = title
    }
}
