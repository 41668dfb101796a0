/*
 * Shows the chat session's photos as swipeable full-screen pages and lets the user remove the page
 * on screen. onCreate fills mediaList from the session view model. The inner adapter reads that
 * same list each time the pager asks for a count or a page, so a deletion only needs to remove the
 * entry and notify the adapter. The trash and send buttons are disabled whenever the list is
 * empty, both when the view is built and after a deletion.
 */
package com.solretor.talkspaceapp.dashboard.photo

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.camera.ChatRoomSessionState
import app.camera.PaddingCutoutInsetsListener
import app.camera.PhotoPreviewFragment
import app.clicks.ClickHandler
import app.experiment.BaseFragment
import app.util.getViewModelFromActivity
import com.solretor.talkspaceapp.R
import java.io.File

class CameraXGalleryFragment : BaseFragment() {

    lateinit var viewPager: ViewPager
    private lateinit var sendButton: ImageButton
    private lateinit var trashButton: ImageButton
    lateinit var mediaList: MutableList<File>
    private lateinit var cutoutConstraintLayout: ConstraintLayout

    override fun getLayoutId() = R.layout.fragment_camerax_gallery

    override fun bindViews(rootView: View) {
        cutoutConstraintLayout = rootView.findViewById(R.id.cutout_safe_area_constraintLayout)
        viewPager = rootView.findViewById(R.id.photo_viewPager)
        sendButton = rootView.findViewById(R.id.send_button_imageView)
        trashButton = rootView.findViewById(R.id.trash_button_imageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it mediaList and any deletions already made, across
        // configuration changes instead of rebuilding the list from the session.
        retainInstance = true
        val chatRoomSession: ChatRoomSessionState? =
            activity?.let { ChatRoomSessionState::class.java.getViewModelFromActivity(it) }

        // The list starts with at most one file: the session's file, or nothing when there is no
        // activity, session or file.
        mediaList = chatRoomSession?.file?.let { mutableListOf(it) } ?: ArrayList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mediaList.isEmpty()) {
            trashButton.isEnabled = false
            sendButton.isEnabled = false
        }

        // Setup the list of images
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = MediaPagerAdapter(childFragmentManager)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Cutout insets exist only from API 28. rootWindowInsets is null until the view is
            // attached, so this first padding may be skipped; the listener below pads the layout
            // whenever insets are dispatched.
            cutoutConstraintLayout.rootWindowInsets?.displayCutout?.let {
                cutoutConstraintLayout.setPadding(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom)
            }
            cutoutConstraintLayout.setOnApplyWindowInsetsListener(PaddingCutoutInsetsListener(cutoutConstraintLayout))
        }

        sendButton.setOnClickListener(ClickHandler(this))
        trashButton.setOnClickListener { v: View? ->
            if (mediaList.isNotEmpty()) {
                // currentItem is the page on screen. With three files and page 1 showing, file 1
                // is removed and the count drops to two.
                mediaList.removeAt(viewPager.currentItem)
                viewPager.adapter?.notifyDataSetChanged()
                if (mediaList.isEmpty()) {
                    trashButton.isEnabled = false
                    sendButton.isEnabled = false
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    inner class MediaPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, 1) {
        override fun getItem(i: Int): Fragment {
            val mImgFile = mediaList[i]
            val preview = PhotoPreviewFragment()
            val bundle = Bundle()
            // PhotoPreviewFragment receives its file as the absolute path under this argument key.
            bundle.putString("ts_photo", mImgFile.absolutePath)
            preview.arguments = bundle
            return preview
        }

        override fun getCount(): Int {
            return mediaList.size
        }

        /**
         * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so pages
         * after a removed one show their new files.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }
}
