/*
 * Gives a function that asks the factory it receives for a chatroom deeplink for the stored room
 * id, then returns createRoomPackage's result.
 */
package app.deeplink2

import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.Deeplink

class RoomSelectBlock(private val roomId: Long) :
    Function1<DashboardDeeplinkFactory, Deeplink> {
	override fun invoke(factory: DashboardDeeplinkFactory): Deeplink {
		return factory.createChatroomDeeplink(roomId).createRoomPackage()
	}
}
