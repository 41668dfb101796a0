/*
 * Shows shared media messages in a RecyclerView and keeps that list current. onViewCreated fetches
 * the view model, gives the bound RecyclerView a new adapter, and subscribes the adapter to the
 * mediaMessages stream. It then starts the load and attaches SharedFilesObserver to
 * messageLiveData. onResume clears the view model's selected message each time the fragment
 * resumes.
 */
package com.solretor.talkspaceapp.dashboard.sharedFiles

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.R
import app.experiment.BaseFragment
import app.sharedfiles.MediaMessagesAdapter
import app.sharedfiles.MediaMessagesViewModel
import app.sharedfiles.SharedFilesObserver
import app.util.getViewModelFromActivity

class SharedFilesFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_shared_files

    private lateinit var recyclerView: RecyclerView
    lateinit var mediaMessagesViewModel: MediaMessagesViewModel
    internal lateinit var mediaMessagesAdapter: MediaMessagesAdapter

    override fun bindViews(rootView: View) {
        // recyclerView is lateinit, so this must run before onViewCreated sets its adapter, or
        // that access throws.
        recyclerView = rootView.findViewById(R.id.recyclerView)
    }

    override fun onResume() {
        super.onResume()

        // This relies on onViewCreated having assigned the view model, and the fragment lifecycle
        // runs that before onResume.
        mediaMessagesViewModel.selectedMessage = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mediaMessagesViewModel = MediaMessagesViewModel::class.java.getViewModelFromActivity(activity
        )

        mediaMessagesAdapter = MediaMessagesAdapter()

        recyclerView.adapter = mediaMessagesAdapter

        mediaMessagesViewModel.mediaMessages.observe(viewLifecycleOwner, Observer {
            // An empty list is passed on as well, so the adapter drops rows that are no longer shared.
            if (it != null) {
                mediaMessagesAdapter.clearAndSet(it)
            }
        })

        mediaMessagesViewModel.loadMediaMessages()

        mediaMessagesViewModel.messageLiveData.observe(
            viewLifecycleOwner,
            // Each finished download reloads the list, so the rows show the stored files.
            SharedFilesObserver(this, 1)
        )
    }
}
