/*
 * Lists the user's starred messages and lets several be selected and unstarred through a
 * contextual action bar. onCreate fetches the activity-scoped StarringViewModel, and onViewCreated
 * shows the loading state and attaches two StarringListObserver instances to its live data before
 * signalling the host through onReady. A tapped item is stored as pendingMessage before
 * navigating, and the detail screens read it from there. Selection counts arrive through
 * onProgress, which starts or finishes the action mode. The shared selectionActive flag is reset
 * on create and whenever the action mode ends.
 */
package com.solretor.talkspaceapp.starring.ui

import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.chat.MessageAdapter
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.starredlist.ChatRoomMessageAdapter
import app.starring.StarringViewModel
import app.starring2.ProgressListener
import app.starring2.StarringListObserver
import app.starring2.UnstarErrorObserver
import app.util.getViewModelFromActivity
import app.util.navigateSafely
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R

/**
 * This Fragment helps to show the list of starred messages of the instance user.
 */
class StarringListFragment : Fragment(), ProgressListener, MessageAdapter.MessageActionListener {
    /**
     * Notified once the starred messages screen has been set up.
     */
    interface OnFragmentInteractionListener {
        fun onReady()
    }

    /**
     * Makes possible to notify whenever the user make a selection or deselection
     * from the starring messages list.
     */
    interface OnSelectionChangeListener {
        fun onItemSelected(messageId: Int)
        fun onItemDeselected(messageId: Int)
    }

    /**
     * Contextual action bar menu implementation when selection process begins.
     */
    inner class ActionModeCallback : ActionMode.Callback {
        /**
         * When true, ending the mode clears the adapter's selection. The unstar action sets it
         * false because it has already removed the chosen ids itself, and onDestroyActionMode sets
         * it back to true for the next mode.
         */
        var clearOnDestroy = true
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.starring_menu, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Forces the unstar item onto the bar rather than into the overflow menu.
            menu?.findItem(R.id.unstar_action)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.unstar_action -> {
                    clearOnDestroy = false
                    // For each selected id, scans the adapter's messages for a matching
                    // messageIdLong. A match is unstarred in the view model, removed from both
                    // lists through their own iterators so the lists can shrink mid-loop, and its
                    // row removal is notified.
                    val selectedIdIteration = starredMessagesAdapter?.selectedIds?.listIterator()
                    while (selectedIdIteration?.hasNext() == true) {
                        val item = selectedIdIteration.next()
                        val iter2 = starredMessagesAdapter?.messages?.listIterator()
                        var i = 0
                        while (iter2?.hasNext() == true) {
                            if (item == iter2.next().messageIdLong) {
                                starredMessagesAdapter?.starringViewModel?.unstarMessage(item)
                                iter2.remove()
                                selectedIdIteration.remove()
                                starredMessagesAdapter?.notifyItemRemoved(i)
                            }
                            i += 1
                        }
                        selectionActive = false
                    }
                    // Finishing the mode runs onDestroyActionMode. Because clearOnDestroy is now
                    // false, the adapter is not reset there, and the empty state appears if no
                    // messages remain.
                    actionMode?.title = ""
                    actionMode?.finish()
                    return true
                }
                else -> return false
            }
        }

        /**
         * Runs whenever the mode ends: after the unstar action, when onProgress reaches zero, or
         * when the user dismisses the bar.
         */
        override fun onDestroyActionMode(mode: ActionMode?) {
            if (clearOnDestroy) {
                starredMessagesAdapter?.selectedIds?.clear()
                starredMessagesAdapter?.notifyDataSetChanged()
            }
            selectionActive = false
            actionMode = null
            clearOnDestroy = true
            // isNullOrEmpty also counts a missing adapter as empty, so a null adapter shows the
            // empty state.
            if (starredMessagesAdapter?.messages.isNullOrEmpty()) {
                showEmptyState()
            }
        }
    }

    /** The host of the starred list. */
    interface StarringListListener : OnFragmentInteractionListener

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        /**
         * Forwards to onItemClick by default, so implementers need only provide onItemClick.
         */
        fun onItemClicked(position: Int) = onItemClick(position)
    }

    /**
     * Being in the companion object, the selection flag is shared by every instance of this
     * fragment.
     */
    companion object {
        /**
         * Selection state flag; cleared whenever the contextual action mode ends.
         */
        var selectionActive = false

        val isSelectionMode: Boolean get() = selectionActive
    }

    /**
     * These views are looked up lazily from rootView, which is set in onViewCreated, and reading
     * one earlier throws because rootView is lateinit. Each lookup result is cached after first
     * use.
     */
    val rootConstraintLayout by lazy { rootView.findViewById<ConstraintLayout>(R.id.root_layout) }
    val loadingContentLoadingProgressBar by lazy { rootView.findViewById<ContentLoadingProgressBar>(R.id.loading_view) }
    val emptyStateImageView by lazy {
        rootView.findViewById<AppCompatImageView>(R.id.empty_state_image)
    }
    val titleTextView by lazy { rootView.findViewById<TextView>(R.id.title) }
    val subTitleTextView by lazy { rootView.findViewById<TextView>(R.id.subtitle) }
    val rootLayout: ConstraintLayout get() = rootConstraintLayout
    val loadingProgressBar: ContentLoadingProgressBar get() = loadingContentLoadingProgressBar
    val starredMessagesRecyclerView by lazy { rootView.findViewById<RecyclerView>(R.id.starred_messages_list) }
    var fragmentListener: OnFragmentInteractionListener? = null
    var actionMode: ActionMode? = null

    lateinit var starringViewModel: StarringViewModel
    lateinit var rootView: View
    val itemClickListener = object : OnItemClickListener {
        override fun onItemClick(position: Int) {
            // getOrNull ignores positions outside the adapter's list, and an absent adapter also
            // returns early.
            val message = starredMessagesAdapter?.messages?.getOrNull(position) ?: return
            // The detail screens read pendingMessage, so it must be set before navigating.
            starringViewModel.pendingMessage = message
            // Media type 4 is opened in the PDF viewer.
            if (message.mediaType == 4) {
                // This branch requires the host to be StarringNavHostActivity, whose toolbar and
                // star are hidden before the PDF screen opens.
                val activity = activity as StarringNavHostActivity
                activity.toolbar.setGone()
                activity.starImageView.setGone()
                findNavController(this@StarringListFragment).navigateSafely(R.id.action_starringListFragment_to_pdfDetailFragment)
            } else findNavController(this@StarringListFragment).navigateSafely(R.id.action_starringListFragment_to_starringDetailFragment)
        }
    }

    override fun onDurationChanged(duration: Long) {
        // The Long received here is passed to unstarMessage. The returned live data is watched by
        // UnstarErrorObserver for as long as this fragment's view lives.
        starringViewModel.unstarMessage(duration)
            .observe(viewLifecycleOwner, UnstarErrorObserver(duration, this))
    }

    fun onDataReady() {
    }

    fun onLoadStarted() {
    }

    fun onRestoreState(bundle:Bundle) {

    }

    fun onListRefreshed() {
    }

    override fun onProgress(count: Int) {
        // count is the number of selected items. The first call creates the action mode, a
        // positive count becomes its title (3 shows "3"), and zero or less finishes it, which runs
        // onDestroyActionMode.
        if (actionMode == null) actionMode = activity?.startActionMode(ActionModeCallback())
        if (count > 0) actionMode?.title = count.toString() else actionMode?.finish()
    }

    fun onPageChanged(page: Int) {
    }

    fun onItemRemoved(position: Int) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement OnFragmentInteractionListener, otherwise attaching
        // fails with a RuntimeException that names the context.
        fragmentListener = if (context is OnFragmentInteractionListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        starringViewModel = StarringViewModel::class.java.getViewModelFromActivity(activity)
        // Resets the shared flag so a new instance does not inherit selection state left by an
        // earlier one.
        selectionActive = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Once rootView is kept from an earlier onViewCreated, it is returned again instead of
        // inflating a new layout.
        if (this::rootView.isInitialized) return rootView
        return inflater.inflate(R.layout.fragment_starring_list, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference taken in onAttach.
        fragmentListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView must be assigned before any of the lazy views below is touched.
        rootView = view
        // Starts in the loading state: spinner shown, list invisible, and the empty-state image
        // and texts gone.
        TransitionManager.beginDelayedTransition(rootConstraintLayout, null)
        loadingContentLoadingProgressBar.show()
        starredMessagesRecyclerView.setInvisible()
        emptyStateImageView.setGone()
        titleTextView.setGone()
        subTitleTextView.setGone()
        // The second argument selects which update the observer handles.
        starringViewModel.messageLiveData.observe(viewLifecycleOwner, StarringListObserver(this, 0))

        // Observer 1 watches the messages of StarredMessagesSource, alongside observer 0 on
        // messageLiveData.
        starringViewModel.StarredMessagesSource().messages.observe(viewLifecycleOwner, StarringListObserver(this, 1))
        // The host is told the screen is ready only after both observers are attached.
        fragmentListener?.onReady()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Replaces the spinner and list with the empty-state image and texts, animated by the delayed
     * transition on the root layout.
     */
    fun showEmptyState() {
        TransitionManager.beginDelayedTransition(rootConstraintLayout, null)
        loadingContentLoadingProgressBar.hide()
        starredMessagesRecyclerView.setGone()
        emptyStateImageView.setVisible()
        titleTextView.setVisible()
        subTitleTextView.setVisible()
    }

    /**
     * Not assigned in this class. While it is null, item taps and unstarring do nothing, and
     * ending the action mode shows the empty state.
     */
    var starredMessagesAdapter: ChatRoomMessageAdapter? = null
}
