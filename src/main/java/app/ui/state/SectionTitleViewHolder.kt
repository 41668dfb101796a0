package app.ui.state

import android.view.ViewGroup
import com.solretor.talkspaceapp.R

/**
 * It adds no view lookups; it only supplies the section-title layout.
 */
class SectionTitleViewHolder(
    parent: ViewGroup
) : BaseViewHolder<String>(parent, R.layout.item_row_dashboard_section_title)
