package com.solretor.talkspaceapp.dralaLio.customViews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import app.survey.model.CompletedSurvey
import app.survey.model.ScoreRange
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.color
import app.util.spToPx
import app.util.toRadians
import com.solretor.talkspaceapp.R
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class SurveyGaugeChartView : View {

    /** Angle (degrees) that the arc starts at. */
    private val startAngle = 180f

    /** Sweep angle of the gauge arc. */
    private val sweepAngle = 180f

    private val baseStrokeWidth = 5f.dpToPx()
    private val strokeWidth = 7.2f.dpToPx()
    private val halfStrokeWidth = strokeWidth / 2f
    private val tickStrokeWidth = 2f.dpToPx()
    private val innerDotGap = 4f.dpToPx()
    private val dotRadius = 9f.dpToPx()
    private val scoreOffset = 24f.dpToPx()
    private val labelGap = 15f.dpToPx()

    val animator = ValueAnimator.ofFloat(0f,1f).apply {
        duration = 1000
        interpolator = OvershootInterpolator(2f)
        addUpdateListener { updateIndicator(animatedValue as Float) }
    }

    /**
     * Progress runs 0 to 1, overshooting past 1 briefly. At 0 the highlight reaches compareSweep
     * and the change arc is empty. At 1 the highlight shrinks back to valueSweep and the change
     * arc fills the gap. With valueSweep 90 and compareSweep 120, the highlight goes from 120 to
     * 90 while the change arc grows from 0 to 30.
     */
    fun updateProgress(progress: Float) = updateIndicator(progress)

    fun updateIndicator(progress: Float) {
        animatedAngle = compareAngle * progress
        animatedSweep = valueSweep + compareAngle - animatedAngle
        // Adding PI turns a sweep measured from the arc's left end into a screen angle. With y
        // pointing down, sweep 0 lands on the left end and sweep 90 lands on the top of the
        // circle.
        val angle = (toRadians(animatedSweep) + PI).toFloat()
        indicatorPoint.set(
            radius * cos(angle) + centerX,
            radius * sin(angle) + centerY)
        invalidate()
    }

    private val basePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = color(R.color.cpv_gauge_base_arc_color)
            strokeWidth = baseStrokeWidth
            strokeCap = Paint.Cap.ROUND
        }

    private val highlightPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = color(R.color.cpv_gauge_highlighted_arc_color)
            strokeWidth = this@SurveyGaugeChartView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

    private val goodChangePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = color(R.color.cpv_gauge_positive_change_color)
            strokeWidth = this@SurveyGaugeChartView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

    private val badChangePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = color(R.color.cpv_gauge_negative_change_color)
            strokeWidth = this@SurveyGaugeChartView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

    private val tickPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = color(R.color.white)
            strokeWidth = tickStrokeWidth
        }

    private val innerDotPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = color(R.color.white)
        }

    private val dotPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = color(R.color.cpv_gauge_highlighted_arc_color)
        }

    private val labelPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = color(R.color.cpv_gauge_label_color_graph)
            typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
            textSize = 15f.spToPx()
        }

    private val rangeLabelPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = color(R.color.cpv_gauge_range_label_color)
            textSize = 12f.spToPx()
            textAlign = Paint.Align.RIGHT
        }

    private val scorePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = color(R.color.cpv_gauge_score_color_graph)
            textSize = 41f.spToPx()
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

    private var viewWidth: Int = 0

    private val bounds = Rect()

    /**
     * Read in recalculateLayout, which runs on size changes and when showRangeLabels changes.
     */
    var series: CompletedSurvey? = null

    /**
     * Layout is redone only when the value actually changes.
     */
    var showRangeLabels: Boolean = false
        set(value) {
            val old = field
            field = value
            if (old != value) recalculateLayout()
        }

    /** The compared series, if any. */
    var compareSeries: CompletedSurvey? = null

    /** Coordinates of the center of the partially clipped circle */
    var centerX = 0f
    private var centerY = 0f

    /** Radius of the partially clipped circle */
    private var radius = 0f

    private var animatedSweep = 0f

    private var valueSweep = 0f

    private var compareSweep = 0f

    private var angle = 0f
    private var animatedAngle = 0f

    private var compareAngle = 0f

    private var inset = 0f
    private val arcBounds = RectF()

    private var currentArcPaint = goodChangePaint

    // Tick marks are drawn with a radius offset related to the
    // stroke width of the main arc.
    private var tickRadius = 0f
    private val tickPoints = mutableListOf<PointF>()

    private val titleLabel = GaugeLabel(align = Paint.Align.CENTER)
    private var scoreText = ""
    private var scoreX = 0f

    private val indicatorPoint = PointF(0f, 0f)

    // Range labels, filled only when showRangeLabels is true.
    private val rangeLabels = ArrayList<GaugeLabel>()

    private val maxLabelHeight = 100f.dpToPx()

    /**
     * This constructor is used by the layout inflater when creating views
     * defined in XML.
     *
     * @param context The Context the view is running in, through which it can access
     * the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute or style resource. This constructor of View allows
     * subclasses to use their own base style when they are inflating. For
     * example, a Button class's constructor would call this version of the
     * super class constructor and supply `R.attr.buttonStyle` for
     * `defStyleAttr`; this allows the theme's button style to modify all
     * of the base view attributes (in particular its background) as well as the
     * Button class's attributes.
     *
     * @param context The Context the view is running in, through which it can access
     * the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     * reference to a style resource that supplies default values for
     * the view. Can be 0 to not look for defaults.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr)


    fun recalculateLayout() {
        viewWidth = width
        val viewHeight = height

        bounds.set(paddingStart, paddingTop, viewWidth - paddingEnd, viewHeight - paddingBottom)
        // The arc is inset by the dot radius so the indicator dot stays inside the padding at both
        // ends.
        inset = dotRadius
        with(arcBounds) {
            set(bounds)
            left += inset
            top += inset
            right -= inset
            bottom -= inset

            var arcHeight = height()
            // Only capped when range labels are shown, leaving room for them below and around the
            // arc.
            if (showRangeLabels && arcHeight > maxLabelHeight) {
                // The intrinsic height of the gauge would be too tall for its labels.
                // Force the height to be the max height and center the arc.
                top = bottom - maxLabelHeight
                arcHeight = height()
            }

            // The arc box is made 2 * arcHeight wide, then extended down by arcHeight. The
            // circle's center then sits on the bottom edge of the content and only the upper half
            // shows. With a content height of 200, the radius is 200 and the box is 400 by 400.
            val centerX = centerX()
            left = centerX - arcHeight
            right = centerX + arcHeight

            bottom += arcHeight
        }

        centerX = arcBounds.centerX()
        centerY = arcBounds.centerY()
        radius = arcBounds.centerY() - arcBounds.top

        // Move to rest position.
        valueSweep = 0f
        angle = 0f

        compareSweep = 0f
        compareAngle = 0f

        tickPoints.clear()
        rangeLabels.clear()
        // Reset first, because an earlier layout may have shrunk the text size.
        rangeLabelPaint.textSize = 12f.spToPx()

        // Restores the dot colour in case an earlier compare series had switched it to a change
        // colour.
        dotPaint.color = highlightPaint.color

        val range = series ?: return

        // Ticks start at the outer edge of the main stroke and run to the center. The title, score
        // and dot are drawn after them, so they cover the lines.
        tickRadius = radius + halfStrokeWidth
        // With no ranges the loop body never runs and the sweep stays 0.
        val tickAngle = 180f / range.scoreRanges.size
        range.scoreRanges.forEachIndexed { index, segment ->
            val angle = (index + 1) * tickAngle

            // Prepare ticks.
            if (index != range.scoreRanges.size - 1) {
                val rad = (toRadians(angle) + PI).toFloat()
                tickPoints.add(
                    PointF(
                        tickRadius * cos(rad) + centerX,
                        tickRadius * sin(rad) + centerY))
            }

            // Prepare labels.
            if (showRangeLabels) {
                // Angle in center of the segment
                val degrees = angle + 180f - tickAngle / 2f
                val radians = toRadians(degrees)

                // Define range labels
                rangeLabels += GaugeLabel(
                    angle = radians.toFloat(),
                    text = "${segment.start}-${segment.end}\n${wrapText(segment.label, rangeLabelPaint, 75f.dpToPx())}",
                    align = when (degrees.toInt()) {
                        in 180..240 -> Paint.Align.LEFT
                        in 241..299 -> Paint.Align.CENTER
                        else -> Paint.Align.RIGHT
                    }
                )
            }

            // Calculate values.
            valueSweep += segmentSweep(range.score, segment, tickAngle)
            compareSeries?.let { compareSeries ->
                compareSweep += segmentSweep(compareSeries.score, segment, tickAngle)
            }
        }

        angle = (toRadians(valueSweep) + PI).toFloat()
        indicatorPoint.set(
                radius * cos(angle) + centerX,
                radius * sin(angle) + centerY)

        animatedSweep = compareSeries?.let { compareSeries ->
            currentArcPaint =
                if (compareSeries.score > range.score) goodChangePaint else badChangePaint
            dotPaint.color = currentArcPaint.color
            // May be negative, in which case the change arc is drawn backwards from the
            // highlight's end.
            compareAngle = compareSweep - valueSweep
            compareSweep
        } ?: valueSweep

        // Prepare labels
        titleLabel.text = wrapText(range.scaleRangeLabel, labelPaint, radius * 2f - baseStrokeWidth * 2f)
        with(titleLabel) {
            // The label is as wide as its widest line and is centered on the circle's center in
            // both axes.
            width = text.split("\n").map { labelPaint.measureText(it) }.maxOrNull() ?: 0f
            val layout =
                StaticLayout.Builder.obtain(text, 0, text.length, labelPaint, ceil(width).toInt())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build()
            position = PointF(centerX - (width / 2f), centerY - layout.height / 2f)
        }

        scoreText = range.score.toString()
        // Centered horizontally, with the baseline scoreOffset above the circle's center.
        scoreX = centerX - (scorePaint.measureText(range.score.toString()) / 2f)

        if (showRangeLabels) {
            fitRangeLabels()
        }

        // Stops a running animation so it cannot overwrite the new geometry. The indicator then
        // starts from progress 0.
        animator.cancel()
        updateIndicator(0f)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        recalculateLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw base arc. It's always the same and sits beneath the others.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, basePaint)

        // Draw highlighted current score.
        canvas.drawArc(arcBounds, startAngle, animatedSweep, false, highlightPaint)

        // Draw differential between current score and comparison series, if any.
        if (compareSeries != null) {
            canvas.drawArc(arcBounds, startAngle + animatedSweep, animatedAngle, false, currentArcPaint)
        }

        // Draw ticks.
        tickPoints.forEach { tickPoint ->
            canvas.drawLine(tickPoint.x, tickPoint.y, centerX, centerY, tickPaint)
        }

        drawLabel(canvas, titleLabel, labelPaint)
        canvas.drawText(scoreText, scoreX, centerY - scoreOffset, scorePaint)

        // Draw dot at end of arc.
        canvas.drawCircle(indicatorPoint.x, indicatorPoint.y, dotRadius, dotPaint)
        canvas.drawCircle(indicatorPoint.x, indicatorPoint.y, dotRadius - innerDotGap, innerDotPaint)

        if (showRangeLabels) {
            rangeLabels.forEach {
                drawLabel(canvas, it, rangeLabelPaint)
            }
        }
    }

    /** Draws [label]'s text, at the position specified by [label]. */
    private fun drawLabel(canvas: Canvas, label: GaugeLabel, paint: TextPaint) {
        val layout = StaticLayout.Builder.obtain(label.text, 0, label.text.length, paint, ceil(label.width).toInt())
            .build()

        canvas.save()
        // label.align names the label's side of the arc. The text is aligned the opposite way, so
        // a LEFT label is right-aligned and hugs the arc.
        when (label.align) {
            Paint.Align.RIGHT -> {
                paint.textAlign = Paint.Align.LEFT
                canvas.translate(label.position.x, label.position.y)
            }
            Paint.Align.CENTER -> {
                paint.textAlign = Paint.Align.CENTER
                canvas.translate(label.position.x + label.width / 2, label.position.y)
            }
            else -> {
                paint.textAlign = Paint.Align.RIGHT
                canvas.translate(label.position.x + label.width, label.position.y)
            }
        }

        layout.draw(canvas)
        canvas.restore()
    }

    /** Returns the sweep angle corresponding to [value] for the segment [segment]. */
    private fun segmentSweep(value: Int, segment: ScoreRange, segmentSweep: Float): Float =
        when {
            value in segment.start..segment.end && segment.end == segment.start -> segmentSweep
            value in segment.start..segment.end -> segmentSweep / (segment.end - segment.start) * (value - segment.start)
            value > segment.end && value <= Int.MAX_VALUE -> segmentSweep
            else -> 0f
        }

    /** Places the range labels around the arc, shrinking their text size until all of them fit inside the bounds. */
    private fun fitRangeLabels() {
        rangeLabels.forEach {
            val layout = StaticLayout.Builder.obtain(it.text, 0, it.text.length, rangeLabelPaint, 300f.dpToPxInt()).build()

            val width = it.text.split("\n").map { t -> rangeLabelPaint.measureText(t) }.maxOrNull() ?: 0f
            val rMidpoint = tickRadius + labelGap
            // The label center is pushed out by half its width horizontally and half its height
            // vertically. Its near edge then sits about labelGap beyond the tick radius.
            val spotX = (centerX + (rMidpoint + width / 2f) * cos(it.angle)).toInt()
            val spotY = (centerY + (rMidpoint + layout.height / 2f) * sin(it.angle)).toInt()

            val point = Point(spotX, spotY)

            if (point.x - width / 2f < bounds.left ||
                point.x + width / 2f > bounds.right ||
                point.y - layout.height / 2f < bounds.top ||
                point.y + layout.height / 2f > bounds.bottom) {
                if (rangeLabelPaint.textSize < 1.5f.spToPx()) {
                    return
                }

                rangeLabelPaint.textSize -= 1f.spToPx()
                fitRangeLabels()
                return
            }

            it.position = PointF(point.x - width / 2f, point.y - layout.height / 2f)
            it.width = width
        }
    }

    /**
     * Greedy wrapping: a word moves to a new line once the joined line would reach maxWidth. A
     * single word wider than maxWidth stays whole on its own line.
     */
    private fun wrapText(text: String, paint: Paint, maxWidth: Float): String {
        val words = text.split(" ")
        val lines = StringBuilder()
        var line = StringBuilder()
        words.forEach {
            if (line.isEmpty()) {
                line = StringBuilder(it)
                return@forEach
            }

            val measuredWidth = paint.measureText("$line $it")
            if (measuredWidth >= maxWidth) {
                if (lines.isNotEmpty()) lines.append("\n")
                lines.append(line)
                line = StringBuilder(it)
            } else {
                line.append(" ").append(it)
            }
        }

        if (lines.isNotEmpty()) lines.append("\n")
        lines.append(line)
        return lines.toString()
    }

    /** A label that can be rendered by a [StaticLayout]. */
    class GaugeLabel(
        var angle: Float = 0f,
        var width: Float = 0f,
        var text: String = "",
        var position: PointF = PointF(),
        var align: Paint.Align = Paint.Align.LEFT
    )

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/** The gauge passes its angles in degrees as plain arguments. */
private fun toRadians(degrees: Float): Double = degrees.toRadians()
