/*
 * Waits for a transition to end, then plays the shake animation on the given text view and removes
 * itself from the transition.
 */
package com.solretor.talkspaceapp.signup

import android.view.animation.AnimationUtils
import android.widget.TextView

import com.solretor.talkspaceapp.R
import com.transitionseverywhere.Transition

class ShakeTransitionListener(private val view: TextView, private val activity: SignUpOneScreenActivity) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        val animation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.shake)
        view.startAnimation(animation)
        // Removing the listener makes the shake run once per transition, even if the same
        // transition object runs again.
        transition.removeListener(this)
    }

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
