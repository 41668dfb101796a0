package com.solretor.talkspaceapp.lanvoVex

import androidx.compose.runtime.Composer

/**
 * Acts as a composable lambda taking the composer and change flags, drawing the activity's screen
 * content.
 */
class ComposableContent(private val activity: LanvoVexActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, num: Int) {
        // Skip the group when nothing changed since the last composition
        if (((num and 0xb) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.screenContent(composer,8)
        }
    }
}
