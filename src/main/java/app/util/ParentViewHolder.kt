package app.util

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.deeplink.AppComponent
import app.network2.NetworkClients
import app.ui.state.BaseViewHolder

/**
 * The debug endpoints viewer, filling the endpoints layout it is given (the dashboard logo's and the
 * intro logo's dialog, the settings panel): one line per endpoint with its stored override, else the
 * host the app is pointed at, else "default". Both constructors pass null as the second argument to
 * BaseViewHolder.
 */
class ParentViewHolder(parent: ViewGroup, clickable: Boolean, viewType: Int) : BaseViewHolder<Any>(parent, null) {
    constructor(parent: ViewGroup, clickable: Boolean) : this(parent, clickable, 0)
    /** The dashboard logo's dialog. */
    constructor(parent: ViewGroup) : this(parent, true)

    init {
        val endpoints = AppComponent().debug.endpointOverrides
        val rows = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
        listOf(
            "Client API" to endpoints.clientApiEndpoint,
            "Live video" to endpoints.liveVideoEndpoint,
            "Surveys" to endpoints.surveysEndpoint,
            "Main site" to endpoints.mainsiteEndpoint,
            "Sockets" to endpoints.socketsEndpoint,
            "Web views" to endpoints.webViewsEndpoint,
            "Therapist images" to endpoints.therapistImagesEndpoint,
        ).forEach { (name, endpoint) ->
            rows.addView(TextView(parent.context).apply {
                text = "$name: ${endpoint.get() ?: NetworkClients.baseUrlOverride ?: "default"}"
                isClickable = clickable
            })
        }
        parent.addView(rows)
    }
}
