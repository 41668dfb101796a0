package com.solretor.talkspaceapp.inPlatformMatching

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A horizontal card list that, once snapping is on, comes to rest with the card nearest its
 * middle centred.
 */
class SnappingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var snapHelper: LinearSnapHelper? = null

    fun setSnapEnabled(enabled: Boolean) {
        if (enabled && snapHelper == null) {
            snapHelper = LinearSnapHelper().also { it.attachToRecyclerView(this) }
        } else if (!enabled && snapHelper != null) {
            snapHelper?.attachToRecyclerView(null)
            snapHelper = null
        }
    }

    /** The child whose middle lies closest to the list's middle; null without children. */
    fun getCenterView(): View? {
        val middle = width / 2
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val distance = abs((child.left + child.right) / 2 - middle)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }
}
