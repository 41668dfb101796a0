/*
 * Draws a line chart of the latest four completed surveys, with a date label under each point and
 * a score badge over the selected point. setSurveys stores the surveys and onSizeChanged records
 * the size, and both call computePoints. computePoints works out the scale and spacing, writes
 * each survey's screen position into the survey's own position field, builds the line path and
 * selects the newest point if nothing is selected. onDraw reads those positions, and a touch
 * changes the selected point and redraws.
 */
package com.solretor.talkspaceapp.dralaLio.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.survey.model.CompletedSurvey
import app.util.dpToPx
import app.util.color
import app.util.spToPx
import com.solretor.talkspaceapp.R

class SurveyLineChartView : View {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    )

    /**
     * Rebuilt by computePoints and drawn unchanged by onDraw, so it matches only the surveys and
     * size in place at the last computePoints call.
     */
    private val linePath = Path()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = color(R.color.solretor_purple)
        strokeWidth = 4.0f.dpToPx().toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * These four values come from computePoints and stay 0 until it has run with a non-empty list.
     */
    private var baselineY: Float = 0f
    private var zeroY: Float = 0f
    private var yScale: Float = 0f
    private var xSpacing: Float = 0f

    /**
     * Gap between the bottom of a point and its date label. computePoints also takes it out of the
     * chart height so the labels fit below the lowest point.
     */
    private var labelOffset = 22.0f.dpToPx().toFloat()
    private var horizontalPadding = 23.0f.dpToPx().toFloat()
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = color(R.color.cpv_text_color_graph)
        textSize = 12.0f.spToPx()
    }
    private val selectedLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = color(R.color.cpv_selected_text_color_graph)
        textSize = 12.0f.spToPx()
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = color(R.color.white)
        textSize = 12.0f.spToPx()
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
    private val pointRadius = 8.0f.dpToPx().toFloat()
    private val pointFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = color(R.color.white)
    }
    /**
     * Added to labelOffset when the score badge goes below the point. It is also part of the
     * threshold that decides between below and above.
     */
    private var badgeGap = 14.0f.dpToPx().toFloat()

    private var viewWidth: Float = 0f
    private var viewHeight: Float = 0f

    /**
     * The selected survey and its index are set together by computePoints and onTouchEvent. onDraw
     * uses the index to place the selected date label and to skip that point's ordinary label.
     */
    private var selectedSurvey: CompletedSurvey? = null
    private var selectedIndex: Int = 0

    private var surveys: List<CompletedSurvey> = listOf()

    private var visibleSurveys: List<CompletedSurvey> = listOf()

    fun setSurveys(surveys: List<CompletedSurvey>) {
        this.surveys = surveys

        // Limit the visible surveys to the recent 4
        val recentSurveys = if (surveys.size > 4) {
            // With 6 surveys this keeps indices 2 to 5, oldest first, so the last visible point is
            // the newest survey.
            this.surveys.subList(this.surveys.size - 4, this.surveys.size)
        } else {
            surveys
        }
        visibleSurveys = recentSurveys
        // Clearing the selection lets computePoints select the newest point again.
        selectedSurvey = null

        // Point positions and the path are rebuilt in computePoints, which also runs from
        // onSizeChanged. Once the view has a size, they are rebuilt here for the new surveys.
        if (viewWidth > 0f) {
            computePoints()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the path connecting the points
        canvas.drawPath(linePath, linePaint)

        // Draw the selected point with a white fill
        selectedSurvey?.let { survey ->
            canvas.drawCircle(survey.position.x, survey.position.y, pointRadius, pointFillPaint)
            canvas.drawCircle(survey.position.x, survey.position.y, pointRadius, linePaint)
        }

        val shouldSkipLabels = visibleSurveys.size > 4

        var selectedX = 0f
        // The selected label is drawn first so that its x is known when the other labels check for
        // overlap. With no selection, selectedX stays 0 and the label is empty.
        val selectedLabel = selectedSurvey?.run {
            val x = (selectedIndex * xSpacing) + paddingStart + horizontalPadding + pointRadius
            formattedCompletedAt.also { label ->
                selectedX = x - (labelPaint.measureText(label) / 2)
                canvas.drawText(
                    label,
                    selectedX,
                    zeroY + labelOffset + pointRadius,
                    selectedLabelPaint
                )
            }
        }.orEmpty()

        // Draw the labels for each point below the graph
        visibleSurveys.forEachIndexed { index, survey ->
            val isFirst = index == 0
            val isLast = index == visibleSurveys.size - 1
            if (shouldSkipLabels && !isFirst && !isLast) {
                return@forEachIndexed
            }

            // Uses the same x formula as computePoints, so each label is centred under its point.
            val x = (index * xSpacing) + paddingStart + horizontalPadding + pointRadius
            val label = survey.formattedCompletedAt

            // Center the label below the point
            val labelX = x - (labelPaint.measureText(label) / 2)
            // Skip the selected point's label
            if (selectedIndex == index) {
                return@forEachIndexed
            }
            // If the first or last labels will collide with the selected survey label, skip them
            // First label
            // starting point is before the selected survey label and ending point is in the middle of selected label
            if (selectedX > labelX && selectedX <= labelX + labelPaint.measureText(label)) {
                // Here the selected label starts inside this label's span, and this label is
                // dropped so the selected one stays readable. The next check covers this label
                // starting inside the selected label's span.
                return@forEachIndexed
            }
            // Last label
            // starting point is inside the selected survey label
            if (labelX > selectedX && labelX <= selectedX + selectedLabelPaint.measureText(
                    selectedLabel
                )
            ) {
                return@forEachIndexed
            }

            canvas.drawText(
                label,
                labelX,
                zeroY + labelOffset + pointRadius,
                labelPaint
            )
        }

        // The badge shows score/maximum, centred on the selected point.
        selectedSurvey?.run {
            /** Draw Score Label **/
            val label = "${score}/${maximum}"
            val badgeTextRightMargin = 8f.dpToPx().toFloat()
            val labelX = position.x - badgePaint.measureText(label).div(2f)

            val textBounds = Rect()
            labelPaint.getTextBounds(label, 0, label.length, textBounds)
            val zeroPointYBelowLine = labelOffset + badgeGap + position.y
            val zeroPointYAboveLine = position.y - labelOffset
            // In the upper part of the plot the badge goes below the point, and otherwise above
            // it. For example, with zeroY 300 px, badgeGap 14 px and 2 dp = 2 px, the threshold is
            // 142. A point at y 100 puts the baseline at 136 (22 + 14 + 100), and a point at y 200
            // puts it at 178 (200 − 22).
            val labelY = if (position.y < ((zeroY - badgeGap - 2f.dpToPx().toFloat()) / 2)) {
                zeroPointYBelowLine
            } else {
                zeroPointYAboveLine
            }

            // The rounded rectangle reaches 8 dp past the text on each side, above the text height
            // and below the baseline.
            val oval = RectF()
            oval.set(
                labelX - badgeTextRightMargin,
                labelY - textBounds.height() - badgeTextRightMargin,
                labelX + badgePaint.measureText(label) + badgeTextRightMargin,
                labelY + badgeTextRightMargin,
            )
            // badgePaint is switched to the background colour for the shape and then back to white
            // for the text, and the paint is reused on every draw.
            badgePaint.color = color(R.color.cpv_position_badge_background)
            badgePaint.style = Paint.Style.FILL
            canvas.drawRoundRect(oval, 17f.dpToPx().toFloat(), 17f.dpToPx().toFloat(), badgePaint)
            badgePaint.color = color(R.color.white)
            canvas.drawText(label, labelX, labelY, badgePaint)
        }
    }

    /**
     * Uses the laid-out width and height, then rebuilds all positions for the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        computePoints()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { motionEvent ->
            val pointRange = viewWidth / visibleSurveys.size
            // Only the first point whose range contains the touch gets selected
            var handled = false
            // The touch x is split into equal bands, one per point. With width 360 and 4 points
            // each band is 90 px, so x = 150 selects index 1. With no surveys the loop has nothing
            // to select.
            visibleSurveys.forEachIndexed { index, survey ->
                if (motionEvent.x.toInt() < (pointRange * (index + 1)) && !handled) {
                    selectedSurvey = survey
                    selectedIndex = index
                    invalidate()
                    handled = true
                }
            }
        }
        // Returning false means the view does not consume the gesture, so later events of that
        // gesture usually do not reach this method.
        return false
    }

    /**
     * Keeps the path, the scale fields and every survey's position in step, and returns with an
     * empty path when there are no surveys.
     */
    private fun computePoints() {
        linePath.reset()
        if (visibleSurveys.isEmpty()) return

        // Every point is scaled against the first visible survey's maximum, with 0 at the bottom.
        val maxValue = visibleSurveys.first().maximum
        val minValue = 0

        // Define padding for the bottom label
        val availableHeight = (viewHeight - paddingBottom - paddingTop) - labelOffset
        // For example, at 1 px per dp with height 200, no padding, labelOffset 22 and pointRadius
        // 8, availableHeight is 178. With maximum 10, yScale is (178 − 16) / 10 = 16.2, so
        // baselineY is 170. A score of 10 then sits at y 8 and a score of 0 at y 170.
        yScale = (availableHeight - 2 * pointRadius) / (maxValue - minValue) // Scale values to fit within the view height

        // Start the graph at the top edge, considering the padding
        baselineY = (maxValue * yScale) + paddingTop + pointRadius
        // zeroY equals baselineY and is the y of a score of 0. Date labels sit at zeroY +
        // labelOffset + pointRadius, which is the bottom edge in the example above.
        zeroY = baselineY - (0 * yScale)

        // Spread the points evenly across the width left after the paddings
        val availableWidth = viewWidth - paddingStart - paddingEnd
        // For example, width 360 with no padding leaves 360 − 46 − 16 = 298, so 4 points are about
        // 99.3 apart, from x 31 to x 329. A single point uses a divisor of 1 and sits at x 31.
        xSpacing = (availableWidth - (horizontalPadding * 2f) - 2 * pointRadius) / (visibleSurveys.size - 1).coerceAtLeast(1)

        visibleSurveys.forEachIndexed { index, survey ->
            val x =
                (index * xSpacing) + paddingStart + horizontalPadding + pointRadius
            val y = baselineY - (survey.score * yScale)

            // The position is stored on the survey object itself, and onDraw reads it from there
            // for the dot and the badge.
            survey.position = PointF(x, y)

            if (index == 0) {
                linePath.moveTo(x, y)
            } else {
                linePath.lineTo(x, y)
            }

            // Selects the newest point only when nothing is selected, so a selection made by touch
            // survives a resize.
            if (index == visibleSurveys.size - 1 && selectedSurvey == null) {
                selectedSurvey = visibleSurveys[index]
                selectedIndex = index
            }
        }
    }
}
