/*
 * Maps a Deeplink to a RoomPackage built from its deeplink field and a fixed long.
 */
package dashboard.viewmodel

import app.deeplink.Deeplink
import app.deeplink.RoomPackage

class SetLongValueLambda(val value: Long) : Function1<Deeplink, RoomPackage> {
    override fun invoke(deeplink: Deeplink): RoomPackage {
        return RoomPackage(deeplink.deeplink, value)
    }
}
