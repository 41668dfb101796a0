/*
 * Handles three LiveData streams of the first-time screen through one Observer<Any>, selected by
 * observerAction. Action 0 takes attribution Resources and passes their map, or null, with the
 * activity's deeplinkUrl to the view model. Action 1 takes FirstTimeExperienceState values and
 * either shows the onboarding pager or starts the dashboard, sign-up, quick-match or login. Any
 * other action takes TokenValidationResult values. Each branch casts data with as, so an instance
 * must observe only the stream its action matches, or onChanged throws ClassCastException. Handled
 * token results are written back as NONE.
 */
package auth

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.bottomsheet.ErrorBottomSheet
import app.resource.Resource
import app.resource.ResourceStatus
import app.util.appendStyledText
import app.util.color
import app.util.getString3
import app.util.log
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.FirstTimeExperienceState
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.FirstTimeExperienceState.NavigationState.START_MAIN_ACTIVITY as CONTINUE_TO_DASHBOARD
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.FirstTimeExperienceState.NavigationState.SHOW_LAYOUT as GET_STARTED
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.FirstTimeExperienceState.NavigationState.START_NORMAL_LOGIN as LOGIN_ONLY
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.FirstTimeExperienceState.NavigationState.START_NORMAL_SIGN_UP as NATIVE_SIGN_UP
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.FirstTimeExperienceState.NavigationState.START_QUICKMATCH_SIGN_UP as QUICK_SIGN_UP
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceViewModel.TokenValidationResult
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import android.content.Intent

class FirstTimeObserver(private val activity: FirstTimeExperienceActivity, private val observerAction: Int) :
    Observer<Any> {


    /* this function handles all observers */
    override fun onChanged(data: Any) {
        when (observerAction) {

            0 -> { //attributionLiveData.observe()
                // Cast to Resource<*> because the observer is typed Any.
                val resource = data as Resource<*>
                "attributionLiveData.observe()".log(tag = "QMinApp")
                "   resource.data null?: ${resource.data == null}".log(tag = "QMinApp")
                "   resource.status: ${resource.status}".log(tag = "QMinApp")

                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        // The map's type arguments are not checked at runtime, and null data
                        // passes because the target type is nullable.
                        activity.firstTimeExperienceViewModel.handleAttribution(
                            resource.data as Map<String, String>?,
                            activity.deeplinkUrl
                        )
                    }

                    else -> {
                        // Any status other than SUCCESS still calls handleAttribution, with no
                        // data, so the flow continues. The message is logged only when one is
                        // present.
                        activity.firstTimeExperienceViewModel.handleAttribution(null, activity.deeplinkUrl)
                        resource.message?.let { message ->
                            "Error: $message".log(tag = "QMinApp", priority = android.util.Log.ERROR)
                        }
                    }
                }
            }

            1 -> { //fteStateLiveData.observe()
                val fteStateData = data as FirstTimeExperienceState
                "fteStateLiveData.observe()".log(tag = "QMinApp")
                "   state: ${fteStateData.state}".log(tag = "QMinApp")
                // the data holds an access token, so only its presence is logged
                "   data: ${if (fteStateData.data == null) "null" else "<redacted>"}".log(tag = "QMinApp")


                // Every state emission cancels the attribution timer and sets the scheduled flag
                // before branching, whichever state arrives.
                activity.attributionTimer.cancel()
                activity.attributionTimerScheduled = true

                when (fteStateData.state) {

                    GET_STARTED -> {
                        val fragmentManager = activity.supportFragmentManager
                        // A new pager adapter is built on each GET_STARTED emission and replaces
                        // the previous one.
                        activity.mSectionsPagerAdapter =
                            com.solretor.talkspaceapp.firstTimeExperience.SectionsPagerAdapter(fragmentManager)
                        activity.viewPager.adapter = activity.mSectionsPagerAdapter
                        activity.viewPager.offscreenPageLimit = 4
                        val colorEvaluator = ArgbEvaluator()
                        val activeColor = color(R.color.activated_dot)
                        val inactiveColor = color(R.color.deactivated_dot)
                        val inactiveColorStateList = ColorStateList.valueOf(inactiveColor)
                        val activeColorStateList = ColorStateList.valueOf(activeColor)
                        // The first dot starts active and the others inactive, matching page 0
                        // before any scroll.
                        activity.fteDotOne.imageTintList = activeColorStateList
                        activity.fteDotTwo.imageTintList = inactiveColorStateList
                        activity.fteDotThree.imageTintList = inactiveColorStateList
                        activity.fteDotFour.imageTintList = inactiveColorStateList
                        // Arguments are positional. The listener's activeColor parameter receives
                        // inactiveColor, its inactiveColor receives activeColor, and its
                        // activeColorStateList receives the inactive list.
                        activity.viewPager.addOnPageChangeListener(
                            FirstTimePageListener(
                                activity,
                                colorEvaluator,
                                inactiveColor,
                                activeColor,
                                inactiveColorStateList
                            )
                        )
                        activity.fteLoading.setInvisible()
                        activity.solretorLogo.setVisible()
                        activity.viewPager.setVisible()
                        activity.dotsContainer.setVisible()
                        activity.dotsContainer.setVisible()
                        activity.signUpButton.setVisible()
                        activity.fteLoginTextContainer.setVisible()
                        // In debuggable builds only, the logo's color filter is cleared and
                        // tapping it opens the endpoints dialog through the click listener's else
                        // branch.
                        if (SolreTorApplication.instance.isDebuggable) {
                            activity.solretorLogo.colorFilter = null
                            activity.solretorLogo.setOnClickListener(
                                FirstTimeClickListener(activity, LOGO_BUTTON_CLICK_ACTION)
                            )
                        }

                    }

                    CONTINUE_TO_DASHBOARD -> {
                        val intent = Intent(activity, DashboardNavHostActivity::class.java)
                        // CLEAR_TOP and NEW_TASK start the dashboard in a fresh task, and finish()
                        // then removes this activity so Back does not return to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        activity.finish()
                    }

                    NATIVE_SIGN_UP -> {
                        // Sign-up method, trigger reason and the ready flag are all set before
                        // launchSignUpScreen runs.
                        activity.configStore.signUpMethod.set("native_sign_up")
                        activity.triggerReason = fteStateData.reason
                        activity.readyToLaunchSignup = true
                        activity.launchSignUpScreen(null, false)
                    }

                    QUICK_SIGN_UP -> {
                        // With data, the quick-match parameters and the redirect, access token and
                        // session id go into configStore before the web view launches. The !!
                        // reads throw if data reads null after this check.
                        if (fteStateData.data != null) {
                            activity.readyToLaunchQuickMatch = true
                            activity.quickMatchParams = fteStateData.data
                            activity.configStore.signUpMethod.set("qm_sign_up")
                            activity.configStore.redirectTo.set(fteStateData.data!!.redirectTo)
                            activity.configStore.accessToken.set(fteStateData.data!!.accessToken)
                            activity.configStore.sessionID.set(fteStateData.data!!.sessionID)
                            activity.launchQuickMatchWebView()
                        } else {
                            // Without quick-match data, this branch falls back to native sign-up
                            // and records the reason as "api error".
                            activity.configStore.signUpMethod.set("native_sign_up")
                            activity.triggerReason = "api error"
                            activity.readyToLaunchSignup = true
                            activity.launchSignUpScreen(null, false)
                        }

                    }

                    LOGIN_ONLY -> {
                        // Records the login_only method and the ready flag before the login screen
                        // is launched.
                        activity.configStore.signUpMethod.set("login_only")
                        activity.readyToLaunchLogin = true
                        activity.launchLoginScreen()
                    }

                }
            }

            else ->  { // tokenLiveData
                // Cast to TokenValidationResult because the observer is typed Any.
                val tokenResult = data as TokenValidationResult

                when (tokenResult.status) {

                    TokenValidationResult.TokenStatus.VALID -> {
                        // A valid token opens sign-up with that token and true, unlike the
                        // state-driven calls, which pass null and false.
                        activity.launchSignUpScreen(tokenResult.token, true)
                        activity.triggerReason = "invite partner"
                    }

                    TokenValidationResult.TokenStatus.EXPIRED -> {
                        // Removes every observer the activity registered on tokenLiveData, so no
                        // later token value reaches them. The spinner, button label and click flag
                        // are then reset so the user can tap Get Started again.
                        activity.firstTimeExperienceViewModel.tokenLiveData.removeObservers(activity)
                        activity.attributionProvider.stop()
                        activity.signUpLoading.setInvisible()
                        activity.signUpButton.text = "   Get Started   "
                        activity.userClickedSignup = false
                        val bottomSheet = ErrorBottomSheet()
                        bottomSheet.iconRes = R.drawable.ic_link_expired
                        val message = SpannableStringBuilder()
                        message.appendStyledText(R.string.Link_expired.getString3(), bold = true, sizeInDp = 25f)
                        message.append("\n\n")
                        message.appendStyledText(R.string.For_your_partners_security.getString3(), sizeInDp = 17f)
                        bottomSheet.message = message
                        bottomSheet.show(activity.supportFragmentManager, "ErrorBottomSheet")
                    }

                    TokenValidationResult.TokenStatus.INVALID -> {
                        // Same reset as EXPIRED, but the error sheet has no icon and shows a
                        // generic retry message.
                        activity.firstTimeExperienceViewModel.tokenLiveData.removeObservers(activity)
                        activity.attributionProvider.stop()
                        activity.signUpLoading.setInvisible()
                        activity.signUpButton.text = "   Get Started   "
                        activity.userClickedSignup = false
                        val bottomSheet = ErrorBottomSheet()
                        val message = SpannableStringBuilder()
                        message.appendStyledText(R.string.Something_went_wrong.getString3(), bold = true, sizeInDp = 25f)
                        message.append("\n\n")
                        message.appendStyledText(R.string.Please_try_again_laterperiod.getString3(), sizeInDp = 17f)
                        bottomSheet.message = message
                        bottomSheet.show(activity.supportFragmentManager, "ErrorBottomSheet")
                    }

                    else -> return
                }
                // Throws if tokenLiveData is not a MutableLiveData. Writing NONE replaces the
                // handled result, so an observer attached later is not handed it again as the
                // latest value.
                val liveData = activity.firstTimeExperienceViewModel.tokenLiveData as MutableLiveData<TokenValidationResult>
                liveData.value =
                    TokenValidationResult(TokenValidationResult.TokenStatus.NONE)
            }
        }
    }
}
