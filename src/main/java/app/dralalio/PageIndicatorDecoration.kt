package app.dralalio

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import app.util.color
import com.solretor.talkspaceapp.R

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {
    private val activeColor = color(R.color.solretor_green)
    private val inactiveColor = color(R.color.cpb_grey)
    private val bottomMargin = 16f.dpToPx().toInt()
    private val dotDiameter = 20f.dpToPx()
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    private val paint: Paint = Paint()
    private val strokeWidth = 4f.dpToPx()
    private val dotGap = 2f.dpToPx()

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Reserves bottomMargin below every item so the dots have a strip of their own.
        outRect.bottom = bottomMargin
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val adapter = parent.adapter
        val itemCount = adapter?.itemCount ?: 0

        // center horizontally, calculate width and subtract half from center
        val totalLength = dotDiameter * itemCount
        // Gaps go only between dots: 3 items give 2 gaps, and 0 items give 0, not -1.
        val paddingBetweenItems = Math.max(0, itemCount - 1) * dotGap
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        // Example: parent 1000 px wide, 3 dots of 60 px and 6 px gaps give a total of 192 and a
        // left edge of 404. The first circle's centre is half a dot further in, at 434.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f + dotDiameter / 2f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - bottomMargin / 2f

        paint.color = inactiveColor

        // draw inactive dots
        val itemWidth = dotDiameter + dotGap
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                // The radius is a sixth of the slot, e.g. (60 + 6) / 6 = 11 px, so the dots are
                // smaller than dotDiameter.
                canvas.drawCircle(indicatorStartX + i * itemWidth, indicatorPosY, itemWidth / 6f, paint)
            }
        }
        // Throws ClassCastException for any non-null layout manager that isn't a
        // LinearLayoutManager.
        val layoutManager = parent.layoutManager as LinearLayoutManager?
        val activePosition = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (activePosition == RecyclerView.NO_POSITION) return
        // without a visible child the offset is 0 / 0 (NaN), so no active dot is drawn
        val activeChild = layoutManager?.findViewByPosition(activePosition)
        val left = activeChild?.left ?: 0
        val width = activeChild?.width ?: 0
        // Fraction of the first visible child scrolled past the left edge; 0 when it is aligned.
        val activeOffset = left * -1 / width.toFloat()
        val progress = interpolator.getInterpolation(activeOffset)
        paint.color = activeColor
        val w = dotDiameter + dotGap
        // The interpolation maps only 0 to 0, so the active dot appears only when the page is
        // fully settled, not mid-scroll.
        if (progress == 0f) {
            canvas.drawCircle(indicatorStartX + activePosition * w, indicatorPosY, w / 6f, paint)
        }
    }
}
