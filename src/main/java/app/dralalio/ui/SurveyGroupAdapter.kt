/*
 * Shows completed survey groups as cards, or a single placeholder card while loading or in any
 * other non-ready status. Item count, ids and binding read the mutable status and groups fields,
 * not the ListAdapter's submitted list. Changes to those fields show only after the adapter is
 * notified. Binding first sets margins from the position, then fills the loading, ready or other
 * look. In ready state it sorts each group, takes its text from the latest survey, picks a chart
 * by group size and adds a colored change badge.
 */
package app.dralalio.ui

import android.view.View
import android.view.ViewGroup
import com.solretor.talkspaceapp.dralaLio.customViews.SurveyGaugeChartView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solretor.talkspaceapp.dralaLio.LoadState as LoadStatus
import app.survey.model.CompletedSurvey
import app.util.dpToPxInt
import app.util.color
import app.util.getString3
import app.util.setGone
import app.util.setInvisible
import app.util.setMargins
import app.util.setVisibleIf
import app.util.setWidth
import app.util.setVisible
import com.solretor.talkspaceapp.R
import kotlin.jvm.internal.Ref

class SurveyGroupAdapter : ListAdapter<List<CompletedSurvey>, RecyclerView.ViewHolder>(SurveyGroupDiffCallback()) {

  /**
   * Each inner list holds one card's surveys in any order; binding sorts it.
   */
  var groups: List<List<CompletedSurvey>> = emptyList()
  var status: LoadStatus = LoadStatus.LOADING
  init {
    setHasStableIds(true)
  }
  override fun getItemCount(): Int {
    // Outside READY there is always exactly one card, even with empty groups; in READY an empty
    // groups list shows no cards.
    return if (status == LoadStatus.READY) groups.size else 1
  }

  override fun getItemId(position: Int): Long {
    // READY ids come from each group's list hash, so they follow content rather than position; the
    // single placeholder gets id 0.
    return if (status == LoadStatus.READY) groups[position]
      .hashCode()
      .toLong() else position * 10L
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // group stays null outside READY; the READY branch returns early on it.
    val group = if (status == LoadStatus.READY) groups[position] else null
    val h = (holder as CompletedSurveyGroupViewHolder)
    // A local copy makes every check in this bind read one value of status.
    val status = status
    val isFirst = position == 0
    // isLast uses groups.size even outside READY. Example: with 3 groups kept from before and
    // status LOADING, position 0 is first but not last.
    val isLast = position == groups.size - 1
    if (isFirst) {
      // -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT layout constants. The non-ready,
      // non-loading first card fills the width with 16 dp above and below. The other first card
      // leaves 7 dp below to meet the next card's 7 dp top.
      if (status != LoadStatus.READY && status != LoadStatus.LOADING) {
        h.container.setWidth(-1)
        h.container.setMargins(
          top = 16f.dpToPxInt(),
          bottom = 16f.dpToPxInt(),
          allowRelayout = true
        )
      } else {
        h.container.setWidth(-2)
        h.container.setMargins(
          top = 16f.dpToPxInt(),
          bottom = 7f.dpToPxInt(),
          allowRelayout = true
        )
      }
    } else {
      // Middle cards get 7 dp on both sides, so neighbours sit 14 dp apart; the last card ends
      // with 16 dp.
      if (isLast) {
        h.container.setMargins(
          top = 7f.dpToPxInt(),
          bottom = 16f.dpToPxInt(),
          allowRelayout = true
        )
      } else {
        h.container.setMargins(
          top = 7f.dpToPxInt(),
          bottom = 7f.dpToPxInt(),
          allowRelayout = true
        )
      }
    }

    when (status) {
      LoadStatus.LOADING -> {
        h.loadBackground()
        h.titleText.setInvisible()
        h.emptyText.setGone()
        h.emptyTextIcon.setGone()

        if (isFirst) {
          // Only position 0 shows the spinner.
          h.loadingView.show()
        } else {
          h.loadingView.setGone()
        }
      }

      LoadStatus.READY -> {
        // In READY, group is read from groups at this position, so the return only satisfies the
        // nullable type.
        if (group == null) return
        h.loadingView.hide()
        h.titleText.setVisible()
        // The element sorted last by SurveyOrderComparator supplies the texts. last() throws on an
        // empty list, so every group bound in READY needs at least one survey.
        val sorted = group.sortedWith(SurveyOrderComparator())
        val latest = sorted.last()
        h.titleText.text = latest.surveyLabel
        h.riskText.text = latest.scaleRangeLabel
        h.descriptionText.text = latest.progressSummary

        // A recycled holder must not keep an earlier survey's listener, so the listener is cleared
        // when the text is absent.
        h.learnMoreText.setVisibleIf(
          condition = DescriptionPresentCheck(latest),
          init = ClickListenerBinder(h, latest),
          or = ClearClickListener
        )

        when {
          sorted.size > 1 -> {
            h.gaugeGraph.setGone()
            h.lineGraph.setVisible()
            // The click lambda shares this flag and flips it on each tap, alternating the label
            // between collapse and all. The flag starts false, so the first tap shows collapse.
            val flag = Ref.BooleanRef()
            // More than 4 surveys show the toggle; 2 to 4 hide it.
            if (sorted.size > 4) {
              h.allText.setVisible()
              h.allText.setOnClickListener {
                if (flag.element) {
                  h.allText.setText(R.string.all)
                } else {
                  h.allText.setText(R.string.collapse)
                }
                flag.element = !flag.element
              }
            } else {
              h.allText.setGone()
            }
            h.lineGraph.setSurveys(sorted)
          }
          sorted.size == 1 -> {
            h.lineGraph.setGone()
            h.gaugeGraph.setVisible()
            h.gaugeGraph.setSeries(sorted.first())
          }
          else -> {
            h.gaugeGraph.setGone()
            h.lineGraph.setGone()
          }
        }

        // The badge needs at least two surveys and a non-null percent on the latest survey.
        if (sorted.size > 1 && latest.scoreChangePercent != null) {
          val changePercent = latest.scoreChangePercent!!
          if (changePercent != 0) {
            h.changePercentage.text = changePercent.toString()
            // Reversed scores invert the color meaning. Example: +5 on a reversed score shows the
            // down icon in green with "+5%", while -5 shows the up icon in red with "-5%", the
            // minus coming from toString.
            if (latest.isScoreReversed) {
              if (changePercent > 0) {
                h.arrowChange.setImageResource(R.drawable.ic_icon_symptom_down)
                h.changePercentage.setTextColor(
                  color(R.color.cpv_arrow_change_green)
                )
                h.changePercentage.text = "+${h.changePercentage.text}%"
              } else {
                h.arrowChange.setImageResource(R.drawable.ic_icon_symptom_up)
                h.changePercentage.setTextColor(
                  color(R.color.cpv_arrow_change_red)
                )
                h.changePercentage.text = "${h.changePercentage.text}%"
              }
              // This mirrors the icon vertically; the other branch sets 1 so a recycled holder
              // does not keep the flip.
              h.arrowChange.scaleY = -1f
            } else {
              if (changePercent > 0) {
                h.arrowChange.setImageResource(R.drawable.ic_icon_symptom_up)
                h.changePercentage.setTextColor(
                  color(R.color.cpv_arrow_change_red)
                )
                h.changePercentage.text = "+${h.changePercentage.text}%"
              } else {
                h.arrowChange.setImageResource(R.drawable.ic_icon_symptom_down)
                h.changePercentage.setTextColor(
                  color(R.color.cpv_arrow_change_green)
                )
                h.changePercentage.text = "${h.changePercentage.text}%"
              }
              h.arrowChange.scaleY = 1f
            }
            h.arrowChange.setVisible()
            h.changePercentage.setVisible()
          } else {
            // A zero change hides the arrow and shows the Unchanged text in black.
            h.arrowChange.setGone()
            h.changePercentage.text = R.string.Unchanged.getString3()
            h.changePercentage.setTextColor(color(R.color.solretor_black))
            h.changePercentage.setVisible()
          }
        } else {
          h.arrowChange.setGone()
          h.changePercentage.setGone()
        }
      }

      else -> {
        // Any status other than LOADING or READY hides the ready card and shows a full-width
        // background, with the empty message only on the first card.
        h.readyCard.setGone()
        h.loadingView.hide()
        h.background.setWidth(-1)
        h.loadBackground()
        h.background.setVisible()
        h.titleText.setInvisible()
        if (isFirst) {
          h.emptyText.setVisible()
          h.emptyTextIcon.setVisible()
        } else {
          h.emptyText.setGone()
          h.emptyTextIcon.setGone()
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Every position uses this one holder type.
    return CompletedSurveyGroupViewHolder(parent)
  }
}

/** Sets the top and bottom margins, laying the view out again when asked. */
private fun android.view.View.setMargins(top: Int, bottom: Int, allowRelayout: Boolean) =
  setMargins(top = top, bottom = bottom, requestLayoutAfterSet = allowRelayout)

/** Shows the view and runs init on it when condition holds; otherwise runs or on it and hides it. */
private fun <V : View> V.setVisibleIf(condition: () -> Boolean, init: (V) -> Unit, or: (V) -> Unit) {
  // The callback runs before visibility changes, so the view is set up by the time it appears.
  if (condition()) {
    init(this)
    visibility = View.VISIBLE
  } else {
    or(this)
    visibility = View.GONE
  }
}

/** The gauge shows a single survey. */
private fun SurveyGaugeChartView.setSeries(survey: CompletedSurvey) {
  series = survey
}
