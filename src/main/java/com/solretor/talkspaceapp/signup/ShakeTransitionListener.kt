package com.solretor.talkspaceapp.signup

import android.view.animation.AnimationUtils
import android.widget.TextView

import com.solretor.talkspaceapp.R
import com.transitionseverywhere.Transition

class ShakeTransitionListener(private val view: TextView, private val activity: SignUpOneScreenActivity) : Transition.b_2 {
    /**
     * Shakes the error view when this callback fires; the other callbacks are left empty.
     */
    override fun c(transition: Transition) {
        val animation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.shake)
        view.startAnimation(animation)
        transition.w(this)
    }

    override fun a(transition: Transition) {
    }

    override fun b(transition: Transition) {
    }

    override fun d(transition: Transition) {
    }
}
