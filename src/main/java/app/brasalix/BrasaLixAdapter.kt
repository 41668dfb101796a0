/*
 * Shows welcome-video cards whose look depends on a load status: while LOADING or on any other
 * non-ready status it shows three placeholder cards, and once READY it shows one card per entry in
 * items. Count, stable ids and binding all read the public items and status fields, not the list
 * held by the ListAdapter base, and nothing here notifies the RecyclerView when they change, so a
 * caller sets both and then notifies it. Each card is a WelcomeVideoViewHolder, and a tap on a
 * ready card is passed to the StateListener with the card's video URL, id, position and title.
 */
package app.brasalix

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.state.LoadState
import app.ui.state.StateListener
import app.util.createColorFilter
import app.util.dpToPxInt
import app.util.setGone
import app.util.setInvisible
import app.util.setMargins
import app.util.setVisible
import app.util.setVisibleIf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

class BrasaLixAdapter(val brasaLixListener: StateListener) :
    ListAdapter<WelcomeVideoData, RecyclerView.ViewHolder>(WelcomeVideoDiffCallback()) {

    /**
     * Read by position in READY mode; in the other modes only its size matters, for the last-card
     * margin.
     */
    var items: List<WelcomeVideoData> = mutableListOf()
    /**
     * Starts as LOADING, so a new adapter shows three placeholders until a caller changes it.
     */
    var status: LoadState = LoadState.LOADING

    init {
        // Stable ids let RecyclerView match views across updates through getItemId, so that method
        // must give each card a distinct id in both modes.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WelcomeVideoViewHolder(parent, brasaLixListener)
    }

    override fun getItemCount(): Int {
        return if (status == LoadState.READY) {
            items.size
        } else {
            // Fixed number of placeholder cards shown whenever the status is not READY.
            3
        }
    }

    override fun getItemId(position: Int): Long {
        return if (status == LoadState.READY) {
            items[position].id.toLong()
        } else {
            // Placeholder ids come from the position, e.g. 0, 100 and 200 for the three cards; in
            // READY mode the item's Int id is widened to Long instead.
            position * 100L
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // item stays null outside READY, where position can be past the end of items.
        val item = if (status == LoadState.READY) {
            items[position]
        } else {
            null
        }

        with(holder as WelcomeVideoViewHolder) {
            val isFirstItem = position == 0
            // Compared with items.size even in placeholder mode: with an empty list size - 1 is
            // -1, so no placeholder counts as last and the third one gets 7dp on both sides.
            val isLastItem = position == items.size - 1

            // The first-card case wins when both flags hold: a one-item list at position 0 gets
            // 16dp start and 7dp end, and middle cards get 7dp on each side.
            val (extraStartMargin, extraEndMargin) = when {
                isFirstItem -> Pair(16f.dpToPxInt(), 7f.dpToPxInt())
                isLastItem -> Pair(7f.dpToPxInt(), 16f.dpToPxInt())
                else -> Pair(7f.dpToPxInt(), 7f.dpToPxInt())
            }

            container.setMargins(
                start = extraStartMargin,
                end = extraEndMargin,
            )

            when (status) {
                LoadState.LOADING -> {
                    showPlaceholder()
                    titleText.setInvisible()
                    playButton.setInvisible()
                    tipText.setInvisible()
                    durationText.setInvisible()
                    errorMessage.setGone()
                    // Spinner only on the first placeholder; the other placeholders show just the
                    // placeholder background.
                    loadingView.setVisibleIf({ isFirstItem })
                }
                LoadState.READY -> {
                    // Only a guard, since item is set whenever status is READY.
                    item ?: return

                    loadingView.setGone()
                    errorMessage.setGone()
                    titleText.text = item.itemData.title
                    tipText.text = item.itemData.subtitle

                    durationText.text = item.itemData.duration

                    val cornerTransformation = RoundedCorners(12f.dpToPxInt())
                    val options = RequestOptions().transform(cornerTransformation)

                    // Thumbnail gets 12dp rounded corners, the same as the placeholder in
                    // showPlaceholder, and is loaded through the application instance rather than
                    // the view's context.
                    Glide.with(SolreTorApplication.instance)
                        .load(item.itemData.thumbnailURL)
                        .apply(options)
                        .into(background)

                    // The lambda captures item and position from this bind, and the listener
                    // receives the 540p URL.
                    container.setOnClickListener {
                        brasaLixListener.onEvent(item.itemData.standard540pURL, item.id, position, item.itemData.title)
                    }
                    titleText.setVisible()
                    tipText.setVisible()
                    durationText.setVisible()

                    // Both branches set the overlay, the watched label and the play button, so a
                    // recycled holder does not keep the previous card's watched state.
                    if (item.isViewed) {
                        background.colorFilter = createColorFilter(R.color.welcome_video_overlay)
                        watchedText.setVisible()
                        playButton.setInvisible()
                    } else {
                        background.clearColorFilter()
                        playButton.setVisible()
                        watchedText.setGone()
                    }
                }
                else -> {
                    // Any other status: placeholder cards, with the error message on the first one
                    showPlaceholder()
                    // Uses the progress bar's own hide() here, while the other branches use
                    // setGone.
                    loadingView.hide()
                    titleText.setInvisible()
                    playButton.setInvisible()
                    tipText.setInvisible()
                    durationText.setInvisible()
                    errorMessage.setVisibleIf({ isFirstItem })
                }
            }
        }
    }
}
