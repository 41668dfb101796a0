/*
 * Inflates the loading row layout, which the adapter shows while its list state is LOADING.
 */
package app.sharedfiles

import android.view.View
import app.ui.state.BaseViewHolder
import com.solretor.talkspaceapp.R

class LoadingStateHolder(parent: View) : BaseViewHolder<Any>(parent, R.layout.item_shared_files_loading)
