/*
 * Builds and keeps current a settings screen made of rows added through PreferenceScreenBuilder
 * into views looked up from the fragment's root view. onViewCreated builds the list once, and each
 * switch's listener writes its new state to the settings store, to FeatureFlags preferences or to
 * the read-receipts view model, or it opens the passcode activity. onResume reads those stores
 * again and pushes checked states and row visibility back into the rows, which it finds by string
 * tag. onActivityResult handles request code 10101 and routes to the dashboard, to a chat room
 * deeplink or to customer service. The view must exist before building, and building must happen
 * before the first onResume.
 */
package com.solretor.talkspaceapp.dashboard.settings

import com.solretor.talkspaceapp.dashboard.currentDashboard
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.internal.PreferenceImageView
import app.datetime.ReadReceiptsViewModel
import app.experiment.BaseFragment
import app.chat.adapter.MultiActionClickListener
import app.deeplink.AppComponent
import app.deeplink.DeepLinkData
import app.deeplink.DashboardDeeplinkFactory
import fingerprint.FingerprintHelper
import app.flags.FeatureFlags
import listeners.LogoLongClickListener
import app.settings.click.SettingsClickListener
import app.chatroom.ObserverDispatcher
import app.chat.media.PreferenceScreenBuilder
import app.core.FlagViewModel
import app.util.ParentViewHolder
import app.util.color
import app.util.getString3
import app.util.getViewModel
import app.util.getViewModelFromActivity
import app.util.isActivityAlive
import app.util.log
import app.util.navigateSafely
import app.util.setVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.customerService.CustomerServiceActivity
import com.solretor.talkspaceapp.logout.LogoutActivity
import com.solretor.talkspaceapp.passcode.PasscodeManagePasswordActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * Lets the call site use a FlagViewModel instance as receiver, while the lookup itself goes
 * through the class-based getViewModelFromActivity scoped to the given activity.
 */
private fun androidx.lifecycle.ViewModel.getViewModelFromActivity(modelClass: Class<FlagViewModel>, activity: androidx.fragment.app.FragmentActivity) =
    modelClass.getViewModelFromActivity(activity)

class SettingsFragment : BaseFragment() {

    // Handles two ids: logout starts LogoutActivity only while an activity is attached, and legal
    // navigates through the nav controller. Any other id does nothing.
    fun onClick(v: View) {
        when (v.id) {
            R.id.settings_logout -> {
                activity?.let {
                    val intent = Intent(it, LogoutActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.settings_legal -> {
                NavHostFragment.findNavController(this)
                    .navigateSafely(R.id.action_settingsFragment_to_legalSettingsFragment)
            }
        }
    }

    // The view fields below are resolved lazily from rootView() on first access, so they must not
    // be touched before the view is created.
    private val contentLayout by lazy { rootView().findViewById<LinearLayout>(R.id.settings_frag_content) }
    private val mainContent by lazy { rootView().findViewById<LinearLayout>(R.id.content_frame) }

    private val versionNumber by lazy { rootView().findViewById<TextView>(R.id.settings_version_number) }
    private val versionCode by lazy { rootView().findViewById<TextView>(R.id.settings_version_code) }
    private val solretorLogo by lazy { rootView().findViewById<ImageView>(R.id.solretor_logo) }
    private val endpointsConstraintLayout by lazy { rootView().findViewById<ConstraintLayout>(R.id.endpoints_constraintLayout) }

    // Created at most once, and only in debuggable builds, in onViewStateRestored.
    private var endpointsLayoutHelper: ParentViewHolder? = null
    private val layoutId = R.layout.fragment_settings

    override fun getLayoutId(): Int {
        return layoutId
    }

    // Finds a row in mainContent by its tag and sets its switch to match. It also tints the icon
    // background green when checked and gray when not. An unknown tag finds nothing, so the call
    // does nothing.
    fun setPreferenceChecked(key: String, checked: Boolean) {
        mainContent.findViewWithTag<View?>(key)?.let { view ->
            view.findViewById<SwitchCompat>(R.id.switch1).isChecked = checked
            val icon = view.findViewById<PreferenceImageView>(android.R.id.icon)
            icon.background.setTint(
                color(
                    if (checked) R.color.solretor_green else R.color.gray
                )
            )
        }
    }
    // Backing store for the fullscreen-writing and acks switches. Their initial states come from
    // getOrDefault, and the fullscreen toggle writes to it directly.
    private val settingsStore = AppComponent().settings

    private lateinit var settingsGenerator: PreferenceScreenBuilder
    private lateinit var acksViewModel: ReadReceiptsViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 10101 are handled here. Passcode activity results, which
        // use request codes 0 and 1, fall through untouched.
        if (requestCode == 10101) {
            // A result without data or extras is ignored entirely.
            val extras = data?.extras ?: return
            val destination = extras.getString("destinationKey")
            if ("valueDashboard" == destination) {
                NavHostFragment.findNavController(this).navigateUp()
            } else if ("valueChatRoom" == destination) {
                // A chat-room result with no room id just returns to the previous destination.
                val newRoomIdString = extras.getString("roomIdKey") ?: run {
                    NavHostFragment.findNavController(this).navigateUp()
                    return
                }
                try {
                    // A non-numeric id throws NumberFormatException and is swallowed. Either way,
                    // the finally block navigates up, so this screen is always left.
                    val newRoomId = newRoomIdString.toLong()
                    val deep_link = DashboardDeeplinkFactory().createChatroomDeeplink(newRoomId)
                    // When the factory returns the plain "dashboard" route with default
                    // DeepLinkData, the code only logs and sets no route. Otherwise the deeplink
                    // goes to the navigation store before this fragment navigates up.
                    if (deep_link.deeplink == "dashboard" && deep_link.deeplinkData == DeepLinkData()) {
                        "You didn't set a deeplink!!!!".log()
                    } else {
                        AppComponent().navigationStore.setRoute(deep_link)
                    }
                } catch (e: NumberFormatException) {
                } finally {
                    NavHostFragment.findNavController(this).navigateUp()
                }
            } else if ("zendesk" == destination) {
                // Missing metadata defaults to "{}", and malformed JSON leaves path as "".
                // Customer service opens for an empty path or for "contact_us" in any case:
                // "Contact_Us" opens it, while "faq" does nothing.
                val metaData = extras.getString("metaDataKey", "{}")
                var path = ""
                try {
                    val json = JSONObject(metaData)
                    path = json.optString("path", "")
                } catch (e: JSONException) {
                }
                if (path.isEmpty() || path.equals("contact_us", ignoreCase = true)) {
                    openCustomerService()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is fetched before the list is built, because the acks switch listener
        // created in buildSettingsList calls it.
        acksViewModel = ReadReceiptsViewModel::class.java.getViewModel(this)
        // The list is built only once per fragment instance, because the lateinit builder stays
        // set across later onViewCreated calls.
        if (!::settingsGenerator.isInitialized) {
            buildSettingsList()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // In debuggable builds the endpoints panel is made visible and wrapped in a
        // ParentViewHolder once. The null check keeps repeated state restores from creating new
        // holders.
        if (SolreTorApplication.instance.isDebuggable) {
            endpointsConstraintLayout.setVisible()
            if (endpointsLayoutHelper == null) {
                endpointsLayoutHelper =
                    ParentViewHolder(
                        endpointsConstraintLayout, false
                    )
            }
        }
    }

    // Rows appear in call order, with each category followed by a divider. Passcode-dependent rows
    // get their initial visibility from passcodeEnabled, read once at the top; onResume corrects
    // it later.
    fun buildSettingsList() {
        val passcodeEnabled =
            FeatureFlags.instance.isPasscodeEnabled()

        settingsGenerator = PreferenceScreenBuilder(contentLayout, mainContent, null)
        // A local copy of the lateinit field, used for the rest of the method.
        val settingsGenerator = settingsGenerator

        settingsGenerator.addCategory(R.string.settings_category_general.getString3())

        settingsGenerator.addDivider()
        settingsGenerator.addLinkPreference(
            R.drawable.ic_rate_solretor,
            R.string.Starred_messages.getString3(),
            SettingsClickListener(this, 0),
            hasNext = true
        )

        settingsGenerator.addLinkPreference(
            R.drawable.ic_room_management_shared_files,
            R.string.Shared_files.getString3(),
            MultiActionClickListener.SHARED_FILES,
            hasNext = true
        )

        // The fullscreen-writing switch persists each toggle straight to the settings store.
        // onResume later finds this row by using its title string as the tag.
        settingsGenerator.addSwitchPreference(
            R.drawable.ic_icon_fullscreen_writing,
            R.string.settings_preference_fullscreen_writing.getString3(),
            object : PreferenceScreenBuilder.SwitchToggleListener {
                override fun onToggledOn() {
                    settingsStore.fullscreenWritingEnabled.set(true)
                }

                override fun onToggledOff() {
                    settingsStore.fullscreenWritingEnabled.set(false)
                }
            }, settingsStore.fullscreenWritingEnabled.getOrDefault()
        )

        settingsGenerator.addDivider()


        // A remote config flag gates the read-receipts switch and the flag observer. onResume
        // checks the same flag before touching that row.
        if (FirebaseRemoteConfig.getInstance()
                .getBoolean("android_enable_read_receipts_prod")
        ) {

            val acksIcon = R.drawable.ic_icon_read_messages
            val acksTitle = R.string.settings_preference_acks.getString3()
            val acksDescription =
                R.string.settings_preference_acks_summary.getString3()
            // Read-receipt toggles go through the view model, while the switch's starting state is
            // read from settingsStore.acksEnabled.
            val onAcksToggled = object : PreferenceScreenBuilder.SwitchToggleListener {
                override fun onToggledOn() {
                    acksViewModel.setReadReceiptsEnabled(true)
                }

                override fun onToggledOff() {
                    acksViewModel.setReadReceiptsEnabled(false)
                }
            }
            val acksEnabled = settingsStore.acksEnabled.getOrDefault()
            settingsGenerator.addSwitchPreferenceWithSummary(acksTitle, acksIcon, acksDescription, onAcksToggled, acksEnabled)
            settingsGenerator.addDivider()

            // The flag view model is resolved once, from the app's current dashboard activity. If
            // there is no dashboard, a non-fatal exception is recorded and the field stays null,
            // so the observer below is skipped.
            if (userSettingsViewModel == null) {
                val ta = SolreTorApplication.instance
                val da = ta.currentDashboard
                if (da == null) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(RuntimeException("UserSettingsViewModel.getInstance - solretorApplication.dashboardNavHostActivity is NULL"))
                }
                userSettingsViewModel = (if (da == null) null else FlagViewModel(
                    ta
                ).getViewModelFromActivity(FlagViewModel::class.java,
                    da
                ))

            }
            this.acksEnabled = settingsStore.acksEnabled.getOrDefault()

            userSettingsViewModel?.let {
                // Existing observers for this lifecycle owner are removed first, so building again
                // does not register a second ObserverDispatcher.
                it.flagLiveData.removeObservers(viewLifecycleOwner)
                it.flagLiveData.observe(viewLifecycleOwner, ObserverDispatcher(this))
            }
        }

        settingsGenerator.addCategory(R.string.settings_category_account.getString3())
        settingsGenerator.addDivider()
        settingsGenerator.addLinkPreference(
            R.drawable.ic_icon_account_details,
            R.string.settings_preference_personal_information.getString3(),
            SettingsClickListener(this, 4),
            true
        )
        settingsGenerator.addLinkPreference(
            R.drawable.ic_app_passcode,
            R.string.settings_preference_account_details.getString3(),
            SettingsClickListener(this, 5),
            true
        )

        settingsGenerator.addLinkPreference(
            R.drawable.ic_icon_manage_sub,
            R.string.settings_preference_manage_subscription.getString3(),
            SettingsClickListener(this, 6),
            true
        )

        settingsGenerator.addLinkPreference(
            R.drawable.ic_icon_notifications,
            R.string.settings_preference_notifications.getString3(),
            SettingsClickListener(this, 7),
            true
        )


        settingsGenerator.addCategory(R.string.settings_category_security.getString3())
        settingsGenerator.addDivider()
        // The passcode switch carries the tag "appPasscode", which the change-passcode and
        // fingerprint rows also pass as their second tag. Its visibility ZERO equals View.VISIBLE,
        // which is 0. Toggling it does not save anything here; it opens the passcode activity in
        // enable or disable mode.
        settingsGenerator.addTaggedSwitchPreference(
            R.drawable.ic_icon_mobile_app_security,
            R.string.settings_preference_app_passcode.getString3(),
            object : PreferenceScreenBuilder.SwitchToggleListener {
                override fun onToggledOn() {
                    startPasscodeManage(true)
                }

                override fun onToggledOff() {
                    startPasscodeManage(false)
                }
            },
            "appPasscode", null, ZERO, passcodeEnabled, true, true
        )

        // The change-passcode row is shown only when a passcode is enabled: with passcodeEnabled
        // false, its visibility is View.GONE.
        settingsGenerator.addPreference(
            R.drawable.ic_change_passcode,
            R.string.settings_preference_change_passcode.getString3(),
            SettingsClickListener(this, 8),
            "changePasscode",
            "appPasscode",
            if (passcodeEnabled) ZERO else View.GONE,
            true
        )

        // The fingerprint switch writes its state under a fixed key in the FeatureFlags shared
        // preferences, using the asynchronous apply().
        val fingerprintToggleListener = object : PreferenceScreenBuilder.SwitchToggleListener {
            override fun onToggledOn() {
                FeatureFlags.instance.preferences.edit()
                    .putBoolean("passcode_lock_prefs_fingerprint_enabled_key", true).apply()
            }

            override fun onToggledOff() {
                FeatureFlags.instance.preferences.edit()
                    .putBoolean("passcode_lock_prefs_fingerprint_enabled_key", false).apply()
            }
        }

        // The fingerprint switch is shown only when a passcode is enabled and
        // isFingerprintAvailable() returns true. Its checked state comes from
        // FeatureFlags.isFingerprintEnabled().
        settingsGenerator.addTaggedSwitchPreference(
            R.drawable.ic_fingerprint,
            R.string.settings_preference_fingerprint.getString3(),
            fingerprintToggleListener,
            "fingerprint",
            "appPasscode",
            if (passcodeEnabled && isFingerprintAvailable()) ZERO else View.GONE,
            FeatureFlags.instance.isFingerprintEnabled(), false, true
        )

        settingsGenerator.addCategory(R.string.settings_category_eligibility_and_coverage.getString3())

        settingsGenerator.addDivider()
        settingsGenerator.addLinkPreference(
            R.drawable.ic_coverage_icon,
            R.string.settings_preference_coverage.getString3(),
            SettingsClickListener(this, 9),
            true
        )


        // A single-space title gives this group a blank category heading.
        settingsGenerator.addCategory(" ")
        settingsGenerator.addDivider()

        settingsGenerator.addLinkPreference(
            R.drawable.ic_refer_a_friend,
            "Refer a friend",
            SettingsClickListener(this, 10),
            true
        )

        settingsGenerator.addLinkPreference(
            R.drawable.ic_icon_customer_support,
            R.string.Customer_support.getString3(),
            SettingsClickListener(this, 1),
            true
        )

        val application = SolreTorApplication.instance
        // Shows, for example, "Version 1.2" and "(34)" when the application reports versionName
        // 1.2 and versionCode 34.
        this@SettingsFragment.versionNumber.text = "Version ${application.versionName}"
        this@SettingsFragment.versionCode.text = "(${application.versionCode})"
        // The logo long-click listener is attached only in debuggable builds.
        if (SolreTorApplication.instance.isDebuggable) {
            solretorLogo.setOnLongClickListener(LogoLongClickListener.INSTANCE)
        }
        // The logout and legal rows sit outside the generated list, so they get their own
        // SettingsClickListener instances here.
        rootView().findViewById<View>(R.id.settings_logout)
            .setOnClickListener(SettingsClickListener(this, 2))
        rootView().findViewById<View>(R.id.settings_legal)
            .setOnClickListener(SettingsClickListener(this, 3))
    }

    // Returns true only when the fingerprint manager exists, detects hardware and has enrolled
    // fingerprints. A detached fragment with no context, or a null manager, gives false.
    fun isFingerprintAvailable(): Boolean {
        return context?.let { context ->
            FingerprintHelper.getFingerprintManager(context)?.isHardwareDetected == true &&
                FingerprintHelper.getFingerprintManager(context)?.hasEnrolledFingerprints() == true
        } ?: false
    }

    // Switch states can change outside this screen, for example in the passcode activity, so each
    // resume rereads them from their stores. The fullscreen and acks rows are found by using their
    // title strings as tags.
    override fun onResume() {
        super.onResume()
        val features = FeatureFlags.instance
        with(features) {
            setPreferenceChecked("appPasscode", isPasscodeEnabled())
            setPreferenceChecked("fingerprint", isFingerprintEnabled())
        }
        setPreferenceChecked(
            R.string.settings_preference_fullscreen_writing.getString3(),
            settingsStore.fullscreenWritingEnabled.getOrDefault()
        )
        if (FirebaseRemoteConfig.getInstance()
                .getBoolean("android_enable_read_receipts_prod")
        ) {
            setPreferenceChecked(
                R.string.settings_preference_acks.getString3(),
                settingsStore.acksEnabled.getOrDefault()
            )
        }

        // Uses the builder set in onViewCreated, which always runs before onResume.
        val gener = settingsGenerator
        val tagsToChanges = HashMap<String, Int>()
        // Visibility is recomputed from current flags and applied through animateChanges, keyed by
        // row tag. If the passcode was just disabled, both "fingerprint" and "changePasscode"
        // become View.GONE.
        val fingerprintVisibility = if (FeatureFlags.instance.isPasscodeEnabled() && isFingerprintAvailable()) View.VISIBLE else View.GONE
        tagsToChanges["fingerprint"] = fingerprintVisibility
        tagsToChanges["changePasscode"] =
            if (FeatureFlags.instance.isPasscodeEnabled()) View.VISIBLE else View.GONE

        gener.animateChanges(tagsToChanges)
    }

    companion object {

        const val ZERO = 0

        /**
         * Enable maps to request 0 and disable to request 1, the same numbers as the enum values.
         * It always returns true.
         */
        fun SettingsFragment.startPasscodeManage(enable: Boolean): Boolean {
            // the request code matches the passcode activity type
            val (request, action) = when (enable) {
                true -> 0 to PasscodeActivityType.ENABLE_PASSCODE
                false -> 1 to PasscodeActivityType.DISABLE_PASSCODE
            }
            startActivityForResult(activityPasscodeManage(action), request)
            return true
        }

        /**
         * Builds the intent for PasscodeManagePasswordActivity, passing the mode's integer value
         * under the "type" extra.
         */
        fun SettingsFragment.activityPasscodeManage(activityType: PasscodeActivityType): Intent {
            return Intent(
                context,
                PasscodeManagePasswordActivity::class.java
            ).also {
                it.putExtra("type", activityType.value)
            }
        }

        /**
         * Each value is the integer sent to the passcode activity in its "type" extra.
         */
        enum class PasscodeActivityType(val value: Int) {
            ENABLE_PASSCODE(0),
            DISABLE_PASSCODE(1)
        }
    }

    private var acksEnabled = false
    // Cached across buildSettingsList calls, so the dashboard lookup runs only while this is still
    // null.
    private var userSettingsViewModel: FlagViewModel? = null

    // Starts customer service only when an activity is attached and isActivityAlive() holds for
    // it. Otherwise the intent is dropped.
    fun openCustomerService() {
        val intent = Intent(context, CustomerServiceActivity::class.java)
        activity?.apply {
            if (this.isActivityAlive()) {
                startActivity(intent)
            }
        }
    }

}
