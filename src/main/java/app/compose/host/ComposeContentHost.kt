/*
 * Shows content supplied by a subclass as a white card on a dimmed, full-screen overlay inside the
 * dashboard fragment's view hierarchy. Building an instance resolves the fragment from the
 * context, picks its container, adds or reuses a tagged ComposeView there, and binds that view to
 * renderContent. Visibility is held in Compose state, so show and hide make the overlay appear and
 * disappear. A tap on the dim area hides it, and taps on the card are consumed.
 */
package app.compose.host

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.experiment.BaseFragment
import androidx.fragment.app.Fragment
import app.util.findDashboardFragment

abstract class ComposeContentHost(context: Context) {

    /**
     * Places the card within the full-screen column; Bottom unless a subclass overrides it.
     */
    open val verticalArrangement: Arrangement.Vertical = Arrangement.Bottom

    /**
     * Compose state, so changing it recomposes renderContent; starts hidden.
     */
    private var visible = mutableStateOf(false)

    @Composable abstract fun content()

    @Composable
    fun renderContent() {
        // isVisible is open, so a subclass can add its own condition on top of show and hide.
        if (isVisible()) {
            // The 50%-black layer fills the whole ComposeView, and any tap outside the card hides
            // the overlay.
            Column(
                Modifier
                    .fillMaxSize()
                    .background(Color(0f, 0f, 0f, 0.5f))
                    .clickable { hide() },
                verticalArrangement = verticalArrangement
            ) {
                Card(modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
                    .wrapContentHeight()
                    // Consume clicks so they don't reach the dimmed overlay
                    .clickable { },
                    shape = RoundedCornerShape(8.dp),
                    backgroundColor = Color.White,
                    elevation = 4.dp) {
                    Column(modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(12.dp)) {
                        content()
                    }
                }
            }
        }
    }

    fun hide() { visible.value = false }
    open fun isVisible() = visible.value
    fun show() { visible.value = true }

    init {
        // The context must resolve to a dashboard fragment, otherwise construction throws.
        val dashboardFragment = context.findDashboardFragment<Fragment>() ?:
        throw RuntimeException("getComposeView called on illegal Context")

        //Get VG in which to add ComposeView
        val parent = when(dashboardFragment) {
            is BaseFragment -> dashboardFragment.getContentContainer() as ViewGroup
            else -> dashboardFragment.view as ViewGroup
        }
        //Add or reuse ComposeView
        var composeView = parent.findViewWithTag<ComposeView>("fragmentComposeView")
        // All hosts in the same container share one ComposeView, found by its tag.
        if(composeView == null) {
            composeView = ComposeView(context)
            composeView.tag = "fragmentComposeView"
            parent.addView(composeView)
        } else {
            // Removing and re-adding moves the view to the end of the child list, so in default
            // order it draws above siblings added since.
            parent.removeView(composeView)
            parent.addView(composeView)
        }

        // Replaces any content an earlier host set on the shared view, so only the most recently
        // built host renders.
        composeView.setContent { renderContent() }
    }

}
