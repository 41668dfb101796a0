/*
 * DiffUtil treats two entries as the same card when their ids match, and as unchanged when equals,
 * which compares every field, returns true.
 */
package app.brasalix

import androidx.recyclerview.widget.DiffUtil

class WelcomeVideoDiffCallback : DiffUtil.ItemCallback<WelcomeVideoData>() {
    override fun areItemsTheSame(
        oldItem: WelcomeVideoData,
        newItem: WelcomeVideoData
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: WelcomeVideoData,
        newItem: WelcomeVideoData
    ): Boolean {
        return oldItem == newItem
    }
}
