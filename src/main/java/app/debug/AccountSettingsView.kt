/*
 * Builds a Compose debug panel that shows the app version and the signed-in user, with a
 * scrollable row of tool buttons and a separate log-out button. The init block looks for a
 * LifecycleOwner in the context chain so it can observe the stored user into Compose state. It
 * then fills the button list in display order. Two toggle buttons write debug flags and copy them
 * into Compose state so their Yes/No labels redraw. The others change the saved auth token, open
 * other debug screens after hiding this one, or reset a stored list.
 */
package app.debug

import com.solretor.talkspaceapp.dashboard.currentDashboard
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.logout.LogoutActivity
import app.compose.host.ComposeContentHost as ViewWithCompose
import app.data.ChatRoomDataSource as DbUser
import app.deeplink.AppComponent
import app.util.copyToClipboard
import app.util.createIconFont
import app.util.findDashboardFragment
import app.util.showToast
import app.util.color
import app.auth.AuthManager

/**
 * The panel only counts as visible in debuggable builds; content() emits its four sections in a
 * fixed order.
 */
class AccountSettingsView(context: Context) : ViewWithCompose(context) {
    /**
     * Created on the first Remote Config click and reused on later clicks.
     */
    var logoutView: RemoteConfigScreen? = null
    /**
     * Created on the first DataStore click and reused on later clicks.
     */
    var supportView: DebugMenuScreen? = null
    /**
     * Uses a 48 dp config instead of the 60 dp default, so it draws smaller than the buttons in
     * the row.
     */
    private val versionButton = ComposableActionButton(
        content = { LogoutLabel() },
        onClick = OpenLogoutAction,
        config = ComposableActionButton.Config(
            width = 48.dp,
            height = 48.dp,
        ),
    )

    /**
     * Stays null until the Room observer delivers a user, or forever if no LifecycleOwner is
     * found. Until then the texts read "null", because Kotlin string concatenation renders null
     * that way.
     */
    private val userInfo = mutableStateOf<DbUser?>(null)
    /**
     * Filled once in init; list order is the left-to-right order in ButtonList.
     */
    private val buttons = mutableListOf<ComposableActionButton>()

    private val store = AppComponent()
    private val stateHolder = store.debug
    /**
     * Seeded from the stored flag so the first frame shows the saved value; the click handler
     * keeps it in step afterwards.
     */
    private val reactivationEnabled = mutableStateOf(stateHolder.forceReactivation.getOrDefault())
    private val dashboardEnabled = mutableStateOf(stateHolder.ignoreDashboardRowHiding.getOrDefault())

    init {
        // Walk the ContextWrapper chain until a LifecycleOwner is found
        var ownerContext: Context? = context
        // Stops at the first LifecycleOwner, at a context that is not a ContextWrapper
        // (baseContext becomes null), or when a wrapper returns itself as base, which would
        // otherwise loop forever. For a theme wrapper around an activity, this unwraps once and
        // ends on the activity.
        while (ownerContext != null && ownerContext !is LifecycleOwner) {
            val baseContext = (ownerContext as? ContextWrapper)?.baseContext
            ownerContext = if (baseContext == ownerContext) null else baseContext
        }
        (ownerContext as? LifecycleOwner)?.let { owner ->
            val userDao = SolretorRoomDatabase.getDatabase().getUserDao()
            // Bound to the owner's lifecycle, so updates stop when that owner is destroyed. Each
            // emission replaces the state and recomposes UserInfo.
            userDao.getUser().observe(owner) { userInfo.value = it }
        }

        buttons.add(ComposableActionButton({ InvalidateTokenLabel() }, InvalidateTokenAction))
        buttons.add(ComposableActionButton({ ExpireTokenLabel() }, ExpireTokenAction))
        buttons.add(ComposableActionButton({ ReactivationRow() }, {
            // The flag is flipped first and then read back, so the label shows what the store now
            // returns rather than a locally negated copy.
            stateHolder.forceReactivation.set(!stateHolder.forceReactivation.getOrDefault())
            reactivationEnabled.value = stateHolder.forceReactivation.getOrDefault()
        }))
        buttons.add(ComposableActionButton({ DashboardRow() }, {
            stateHolder.ignoreDashboardRowHiding.set(!stateHolder.ignoreDashboardRowHiding.getOrDefault())
            dashboardEnabled.value = stateHolder.ignoreDashboardRowHiding.getOrDefault()
            (SolreTorApplication.instance.findDashboardFragment() as DashboardMainFragment?)?.onResume()
        }))
        buttons.add(ComposableActionButton({ RemoteConfigLabel() }, {
            // This view is hidden before the other screen is shown, so only one debug screen is on
            // display at a time.
            hide()
            if (logoutView == null) { logoutView = RemoteConfigScreen(context) }
            logoutView?.show()
        }))
        buttons.add(ComposableActionButton({ DataStoreLabel() }, {
            hide()
            if (supportView == null) { supportView = DebugMenuScreen(context) }
            supportView?.show()
        }))
        buttons.add(ComposableActionButton({ ClearIntroLabel() }, {
            hide()
            // The view is hidden first, then the stored list of rooms is reset; the reset has no
            // visible result here.
            store.core.roomsInWhichIntroLvsReminderHasBeenShown.reset()
        }))
    }

    @Composable
    override fun content() {
        VersionInfo()
        UserInfo()
        ButtonList()
        SingleButton()
    }

    /**
     * Both conditions must hold. A release build reports false even when the host says the panel
     * is shown.
     */
    override fun isVisible(): Boolean { return SolreTorApplication.instance.isDebuggable && super.isVisible() }

    @Composable
    fun ButtonList() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 3.dp, vertical = 8.dp)
        ) {
        // Edge buttons get no outer padding, and inner neighbours are 4 + 4 = 8 dp apart. With
        // seven buttons, index 0 gets start 0 and end 4, while index 6 gets start 4 and end 0. A
        // single button gets 0 on both sides.
        buttons.forEachIndexed { index, button ->
                button.Render(paddingStart = if (index == 0) 0.dp else 4.dp, paddingEnd = if (index == buttons.size - 1) 0.dp else 4.dp)
            }
        }
    }

    @Composable
    fun SingleButton() {
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.End
        ) {
            versionButton.Render()
        }
    }

    @Composable
    fun LogoutLabel() {
        Row {
            Text(
                text = "Log",
                fontSize = 16.sp,
            )
            Text(
                text = " out",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun InvalidateTokenLabel() {
        Row {
            Text(
                text = "Invalidate",
                fontSize = 16.sp,
            )
            Text(
                text = " access token",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun ExpireTokenLabel() {
        Row {
            Text(
                text = "Expire",
                fontSize = 16.sp,
            )
            Text(
                text = " access token",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun DataStoreLabel() {
        Row {
            Text(
                text = "DataStore",
                fontSize = 16.sp,
            )
            Text(
                text = " Data",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun RemoteConfigLabel() {
        Row {
            Text(
                text = "Remote",
                fontSize = 16.sp,
            )
            Text(
                text = " Config",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun ReactivationRow() {
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.Black, fontSize = 9.sp, fontWeight = FontWeight.Normal)) {
                append("Needs\nReactivation\n----------------\n")
            }
            // Reading reactivationEnabled.value during composition subscribes this label, so a
            // toggle redraws it green with Yes or red with No.
            val color = if (reactivationEnabled.value) Color(0f, 1f, 0f) else Color(1f, 0f, 0f)
            val label = if (reactivationEnabled.value) "Yes" else "No"
            withStyle(SpanStyle(color = color, fontSize = 9.sp, fontWeight = FontWeight.Bold)) {
                append(label)
            }
        }
        Text(text = text, textAlign = TextAlign.Center)
    }

    @Composable
    fun DashboardRow() {
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.Black, fontSize = 9.sp, fontWeight = FontWeight.Normal)) {
                append("Show Full\nDashboard\n----------------\n")
            }
            // Same pattern as ReactivationRow, driven by dashboardEnabled.
            val color = if (dashboardEnabled.value) Color(0f, 1f, 0f) else Color(1f, 0f, 0f)
            val label = if (dashboardEnabled.value) "Yes" else "No"
            withStyle(SpanStyle(color = color, fontSize = 9.sp, fontWeight = FontWeight.Bold)) {
                append(label)
            }
        }
        Text(text = text, textAlign = TextAlign.Center)
    }

    @Composable
    fun ClearIntroLabel() {
        Row {
            Text(
                text = "Clear",
                fontSize = 16.sp,
            )
            Text(
                text = " Intro",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    fun UserInfo() {
        // A gray background, then 1 dp padding, then a white background draws a 1 dp gray border
        // around the white box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color(color(R.color.explosive_gray)))
                .padding(1.dp)
                .background(Color.White)
                .clickable {
                    // Copies nickname, email and id as three lines. A tap before the user has
                    // loaded copies nothing.
                    userInfo.value?.let {
                        ("Pseudonym: " + it.nickname + "\nEmail: " + it.email + "\nUserId: " + it.id).copyToClipboard()
                    }
                }
        ) {
            Column(modifier = Modifier.wrapContentHeight().fillMaxWidth()) {
                Text(
                    text = "Pseudonym: " + userInfo.value?.nickname,
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontFamily = "sans-serif-medium".createIconFont()
                )
                Text(
                    text = "E-mail: " + userInfo.value?.email,
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontFamily = "sans-serif-medium".createIconFont()
                )
                Text(
                    text = "User ID: ${userInfo.value?.id}",
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontFamily = "sans-serif-medium".createIconFont()
                )
            }
        }
    }

    @Composable
    fun VersionInfo() {
        val app = SolreTorApplication.instance
        // For versionName 1.2.3 and versionCode 45 this yields "Version 1.2.3 (45)", with the code
        // part in bold.
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Normal)) {
                append("Version " + app.versionName + " ")
            }
            withStyle(SpanStyle(color = Color.Black, fontSize = 12.sp, fontWeight = FontWeight.Bold)) {
                append("(${app.versionCode})")
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable { text.text.copyToClipboard() },
            horizontalArrangement = Arrangement.Center
        ) {
            Text(text = text)
        }
    }
    

    /**
     * Pairs a composable label with a click action. Per-call Render arguments override the sizes
     * and paddings in config.
     */
    data class ComposableActionButton(
        val content: @Composable () -> Unit,
        val onClick: () -> Unit,
        val config: Config = Config()
    ) {
        @Composable
        fun Render(
            width: Dp = config.width,
            height: Dp = config.height,
            paddingStart: Dp = config.paddingStart,
            paddingTop: Dp = config.paddingTop,
            paddingEnd: Dp = config.paddingEnd,
            paddingBottom: Dp = config.paddingBottom
        ) {
            val backgroundColor = Color.White

            // Padding comes before size, so the box keeps its full width and height and the
            // padding adds space outside it. Because clickable comes after size, taps in the
            // padding area are ignored.
            Card(
                modifier = Modifier
                    .background(backgroundColor)
                    .padding(start = paddingStart, top = paddingTop, end = paddingEnd, bottom = paddingBottom)
                    .size(width, height)
                    .clickable { onClick() },
                elevation = 3.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    content()
                }
            }
        }

        /**
         * All paddings default to 0 and both sizes to 60 dp.
         */
        data class Config(
            val width: Dp = 60.dp,
            val height: Dp = 60.dp,
            val paddingTop: Dp = 0.dp,
            val paddingBottom: Dp = 0.dp,
            val paddingStart: Dp = 0.dp,
            val paddingEnd: Dp = 0.dp
        )
    }

    /**
     * Implements () -> Unit so the object can be passed straight as an onClick.
     */
    object InvalidateTokenAction: () -> Unit {
        override fun invoke() {
            val auth = AuthManager.instance
            val token = auth.currentToken()
            token?.let {
                // Overwrites the stored access token with the literal "none" and saves it. When
                // there is no current token, nothing is saved and no toast appears.
                it.accessToken = "none"
                auth.saveToken(it)
                "Access token invalidated".showToast()
            }
        }
    }

    object ExpireTokenAction: () -> Unit {
        override fun invoke() {
            val auth = AuthManager.instance
            val token = auth.currentToken()
            token?.let {
                // A lifetime of zero makes the stored token expire as it is saved, while the token
                // value stays unchanged.
                it.accessTTLSeconds = 0L
                // Persisting is what makes the change take effect. Editing the token object alone
                // would not touch stored state.
                auth.saveToken(it)
                "Access token is now expired".showToast()
            }
        }
    }

    object OpenLogoutAction: () -> Unit {
        override fun invoke() {
            // Starts the logout screen from the current dashboard activity. When no dashboard
            // activity is current, the click does nothing.
            SolreTorApplication.instance.currentDashboard?.let{ activity ->
                val intent = Intent(activity, LogoutActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
