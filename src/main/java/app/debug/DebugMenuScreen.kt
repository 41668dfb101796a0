/*
 * Shows a debug-only browser over a tree of preference key packages: a title line, then a
 * fixed-height list for the current package. The list shows the current package's parent, then its
 * sub-packages, then its keys. debugSection is Compose state and starts at AppComponent(), so
 * assigning a new package recomposes the list. Tapping a package row passes this screen and that
 * package to SelectSettingAction.
 */
package app.debug

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.host.ComposeContentHost
import app.deeplink.AppComponent
import app.deeplink.PreferencesKeyPackage
import com.solretor.talkspaceapp.SolreTorApplication

class DebugMenuScreen(context: Context) : ComposeContentHost(context) {
    val arrangement: Arrangement.HorizontalOrVertical = Arrangement.Center

    /**
     * This is a delegated mutableStateOf. Reads during composition subscribe to it, so replacing
     * the package redraws the list.
     */
    var debugSection: PreferencesKeyPackage by mutableStateOf<PreferencesKeyPackage>(AppComponent())
    /**
     * content reads .value, so setting this state recomposes the title.
     */
    var titleState: MutableState<String> = mutableStateOf("")

    override val verticalArrangement: Arrangement.Vertical get() {
        return arrangement
    }

    override fun isVisible(): Boolean {
        // The debuggable check comes first, so in a non-debuggable build super.isVisible() is
        // never called.
        return SolreTorApplication.instance.isDebuggable && super.isVisible()
    }

    @Composable
    override fun content() {
        Text(text = this.titleState.value)
        this.renderSectionList()
    }

    // One clickable row for a package; the label falls back to the package name.
    @Composable
    fun renderPackageItem(pkg: PreferencesKeyPackage, label: String = pkg.packageSegment ?: "???") {
        // Modifier order matters. The outer 2dp padding leaves a gap outside the gray fill. The
        // click handler comes after the inner 6dp padding, so only the text area inside that
        // padding receives taps.
        Text(
            text = label,
            modifier = Modifier
                .padding(2.0F.dp)
                .background(Color(0.9F, 0.9F, 0.9F))
                .padding(6.0F.dp)
                .clickable(onClick = SelectSettingAction(this, pkg)),
        )
    }

    /** A package row; a null label falls back to the package name. The flags are unused. */
    @Composable
    fun renderItem(pkg: PreferencesKeyPackage, label: String?, modifierFlags: Int, changedFlags: Int) {
        if (label == null) renderPackageItem(pkg) else renderPackageItem(pkg, label)
    }

    @Composable
    fun renderSectionList() {
        // Reading the state property here subscribes this composable to package changes.
        val debugSection = this.debugSection
        val subSections = debugSection.subPackages
        val keys = debugSection.keys
        // sortBy reorders the package's own lists in place on every recomposition. A null
        // packageSegment compares lowest, so it sorts first.
        subSections.sortBy { it.packageSegment }
        keys.sortBy { it.key }
        // The height is fixed at 300dp, and longer lists scroll inside it.
        LazyColumn(
            modifier = Modifier
                .height(300.0F.dp)
                .fillMaxWidth()
                .background(Color(0.95F, 0.95F, 0.95F)),
        ) {
            // The parent row comes first and acts as an "up" entry. A package with a null parent
            // gets no such row.
            val parent = this@DebugMenuScreen.debugSection.parent
            if (parent != null) {
                item { renderPackageItem(parent) }
            }
            for (subSection in subSections) {
                item { renderPackageItem(subSection) }
            }
            for (key in keys) {
                // Key rows are plain text with no click handler.
                item { Text(text = key.key) }
            }
        }
    }
}
