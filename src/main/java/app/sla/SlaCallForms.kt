package app.sla

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.util.findDashboardFragment
import app.util.getString2
import app.util.getString3
import app.util.setMargins
import app.util.setVisibleIf

/** The plain-call forms the SLA sheets use for the app.util helpers. */
internal fun getString2(id: Int, vararg args: Any?): String = id.getString2(*args)

internal fun getString3(id: Int): String = id.getString3()

internal fun View.setMargins(topMargin: Int) = setMargins(top = topMargin)

internal fun findDashboardFragment(context: Context): Fragment? = context.findDashboardFragment<Fragment>()

/** Loops the whole animation. */
internal fun com.airbnb.lottie.LottieAnimationView.playAnimationInfinite() {
    repeatCount = android.animation.ValueAnimator.INFINITE
    playAnimation()
}

/** Visible while the condition holds, gone otherwise. */
internal fun View.setVisibleIf(condition: () -> Boolean) = setVisibleIf(condition = condition, isVisible = true)
