/*
 * Inflates the empty-list row that the shared-files adapter shows when a loaded list has no
 * messages.
 */
package app.sharedfiles

import android.view.View
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class EmptyStateHolder(parent: View) : BaseViewHolder<Any>(parent, R.layout.item_shared_files_empty)
