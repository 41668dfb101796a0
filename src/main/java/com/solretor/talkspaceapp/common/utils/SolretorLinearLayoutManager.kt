/*
 * Adds per-axis scroll switches to a LinearLayoutManager, turns off predictive item animations,
 * and replaces smooth scrolling with a scroller that moves at a fixed, slower pace; each axis
 * scrolls only while its flag is true and the base manager also allows it.
 */
package com.solretor.talkspaceapp.common.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.util.log

class SolretorLinearLayoutManager(context: Context,
                                   orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context,
    orientation, reverseLayout) {
    var isVerticalScrollAllowed = true


    /**
     * RecyclerView checks this before scrolling horizontally, so clearing the flag stops
     * horizontal scrolling even when the orientation would allow it.
     */
    override fun canScrollHorizontally(): Boolean {
        return isHorizontalScrollAllowed && super.canScrollHorizontally()
    }

    var isHorizontalScrollAllowed = true


    override fun canScrollVertically(): Boolean {
        return isVerticalScrollAllowed && super.canScrollVertically()
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass used for predictive item
     * animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller = SpeedScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        try {
            startSmoothScroll(linearSmoothScroller)
        } catch (e: NullPointerException) {
            // A NullPointerException thrown while starting the scroll is logged and swallowed, so
            // the scroll just does not happen.
            e.toString().log(tag = "MOBILE-3255")
        }
    }


    internal class SpeedScroller(context: Context?) :
        LinearSmoothScroller(context) {
        // Scrolls slower than LinearSmoothScroller's default speed
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // For example, at 480 dpi this gives 150 / 480 = 0.3125 ms per pixel, so 1000 pixels
            // take about 312 ms.
            return 150f / displayMetrics.densityDpi
        }
    }
}
