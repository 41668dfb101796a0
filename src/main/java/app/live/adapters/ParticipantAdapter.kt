package app.live.adapters

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The call's participants, one tile each, keyed by their call user id. Remote state changes
 * rebind ranges of it.
 */
class ParticipantAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val participants = ArrayList<Int>()

    override fun getItemCount(): Int = participants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.tag = participants[position]
    }

    companion object {
        const val tag = "ParticipantAdapter"
    }
}
