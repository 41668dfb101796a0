/*
 * Bottom sheet for rating a live video: it inflates the rating layout, gets the activity-scoped
 * LiveVideoViewModel and hands its responseData to an ObserverDispatcher tied to the view
 * lifecycle.
 */
package com.solretor.talkspaceapp.liveVideo2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bottomsheet.BaseBottomSheet
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import app.chatroom.ObserverDispatcher
import app.live.listeners.LiveVideoViewModel
import app.util.getViewModelFromActivity

class RatingBottomSheet: BaseBottomSheet() {

    private lateinit var rootView: View
    /**
     * Public and lateinit, so reading it before onViewCreated has run throws.
     */
    lateinit var liveVideoViewModel: LiveVideoViewModel

    /**
     * Each lazy view reads rootView on first access, so none may be used before onViewCreated;
     * this class itself never reads them.
     */
    val ratingTextSwitcher: TextSwitcher by lazy {
        rootView.findViewById(R.id.lv_rating_title_switcher)
    }

    val ratingBar: RatingBar by lazy {
        rootView.findViewById(R.id.lv_rating)
    }

    val notNowTextView: TextView by lazy {
        rootView.findViewById(R.id.lv_rating_not_now)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_rate_live_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view

        liveVideoViewModel = LiveVideoViewModel(SolreTorApplication.instance).getViewModelFromActivity(activity as AppCompatActivity)
        // If responseData is null, the safe call skips registration and no updates reach this
        // sheet.
        liveVideoViewModel.responseData?.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    companion object {
        const val defaultIndex = 0
    }
}
