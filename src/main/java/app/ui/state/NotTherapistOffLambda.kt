/*
 * Returns the negation of the room's isActive as Any, read on each call.
 */
package app.ui.state

import app.chat2.DashboardRoom

class NotTherapistOffLambda(private val therapist: DashboardRoom) : () -> Any {
        override fun invoke(): Any = !therapist.isActive
}
