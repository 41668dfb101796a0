/*
 * Helpers that read and drive the Compose debug panels from tests. overlay finds the shared
 * ComposeView by its tag, and nodes flattens that view's unmerged semantics tree. texts gathers
 * every Text value in the tree, and tap clicks the nearest clickable ancestor of a matching node.
 * Both idle the looper first so that recomposition has landed.
 */
package com.solretor.talkspaceapp.debug

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The view the debug panels draw in (shared by every ComposeContentHost of the screen). */
fun overlay(activity: Activity): ComposeView = activity.window.decorView.findViewWithTag("fragmentComposeView")

private fun ComposeView.nodes(): List<SemanticsNode> {
    // 50 ms of idling lets pending recomposition run before the tree is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    // Preorder walk: each node comes before its children, so tap picks the earliest match in tree
    // order.
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return (getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
}

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** The lines of text the panel shows. */
fun ComposeView.texts(): List<String> = nodes().flatMap { it.texts() }

/** Taps the nearest clickable holding [text]. */
fun ComposeView.tap(text: String) {
    // Matching is by substring; first throws if no node holds the text.
    var node: SemanticsNode? = nodes().first { n -> n.texts().any { text in it } }
    // Climbs parents until one has OnClick; if none does, node ends null and the !! below throws.
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
