/*
 * Inflates the error row layout, which the adapter also uses for any unknown view type.
 */
package app.sharedfiles

import android.view.View
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class ErrorStateHolder(parent: View) : BaseViewHolder<Any>(parent, R.layout.item_shared_files_error)
