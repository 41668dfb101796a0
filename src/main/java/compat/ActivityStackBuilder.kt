package compat

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder

/**
 * Builds a back stack to start at once: the parents an activity declares in the manifest, then
 * the intents added to [intents], the last one on top.
 */
class ActivityStackBuilder(private val context: Context) {

    private val parents = TaskStackBuilder.create(context)

    /** The intents started above the parent stack, in order. */
    val intents = ArrayList<Intent>()

    fun addParentStack(target: Class<*>): ActivityStackBuilder {
        parents.addParentStack(ComponentName(context, target))
        return this
    }

    /** Starts the parents and the added intents as one new task. */
    fun startActivities() {
        val stack = TaskStackBuilder.create(context)
        for (i in 0 until parents.intentCount) stack.addNextIntent(parents.editIntentAt(i)!!)
        intents.forEach { stack.addNextIntent(it) }
        stack.startActivities()
    }
}
