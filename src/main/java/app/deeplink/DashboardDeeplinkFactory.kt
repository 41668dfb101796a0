/*
 * Starts routes at "dashboard" and passes that path on to child routes, either a chat room route
 * or a web view route that carries the URL to open.
 */
package app.deeplink

class DashboardDeeplinkFactory : app.deeplink.Deeplink("dashboard") {

    fun createChatroomDeeplink(chatRoomId: Long) :app.deeplink.ChatroomDeeplink {
        return app.deeplink.ChatroomDeeplink(deeplink, chatRoomId)
    }

    fun createWebViewDeeplink(url: String) :app.deeplink.PathRoute {

        return  app.deeplink.PathRoute(deeplink, app.deeplink.UrlDeeplinkData(url), app.deeplink.ChatRoomPath.WebView)
    }
}
