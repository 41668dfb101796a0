/*
 * Declares the app's preferences DataStore on Context, named "solretor_datastore", and moves
 * values from two old SharedPreferences files into it. produceMigrations builds a fresh
 * AppComponent only to read the full keys of the current preference groups. It then maps each old
 * key to a new key, file by file, inside a single PreferenceMigration. Most new keys come from the
 * preferences' fullKey. The auth and chatroom keys are written by hand as the group prefix, a dot
 * and the name.
 */
package app.deeplink

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate creates one DataStore for this name, on first access, and runs
 * the migrations from produceMigrations before that store first serves data. The old file
 * "android_solretor_pref_file" supplies the device, auth, settings, chat room, dashboard, partner
 * invite and debug keys. "DO_NOT_DELETE_AFTER_LOGOUT_PREFS" supplies the quick match values and
 * the endpoint overrides.
 */
val Context.dataStore: DataStore<Preferences> by
    preferencesDataStore(
        name = "solretor_datastore",
        produceMigrations = {
            val appComponent = AppComponent()
            val core = appComponent.core
            val oldPrefName = "DO_NOT_DELETE_AFTER_LOGOUT_PREFS"
            val authPrefix = core.authPrefs.fullPrefix
            val settings = appComponent.settings
            val chatroomPrefix = appComponent.chatroom.fullPrefix
            val partnerInvite = core.partnerInvitePrefs
            val debug = appComponent.debug
            val endpoints = debug.endpointOverrides

            // Maps old shared preference keys to their data store keys
            listOf(PreferenceMigration(listOf(
                    "android_solretor_pref_file" to // "File name"
                            listOf(
                                "device_token" to core.deviceToken.fullKey,
                                "is_user_trackable" to core.isUserTrackable.fullKey,
                                "registration_date" to core.registrationDate.fullKey,
                                "LAST_REACTIVATION_CHECK_TIME" to core.lastReactivationCheckTime.fullKey,
                                "USER_JUST_VERIFIED_EMAIL" to core.userJustVerifiedEmail.fullKey,

                                "AUTH_ACCESS_TOKEN" to "$authPrefix.accessToken",
                                "AUTH_ACCESS_TTL" to "$authPrefix.accessTokenTtlSeconds",
                                "AUTH_REFRESH_TOKEN" to "$authPrefix.refreshToken",
                                "AUTH_REFRESH_TTL" to "$authPrefix.refreshTokenTtlSeconds",
                                "AUTH_LAST_UPDATE_MILLISECONDS" to "$authPrefix.lastUpdateMilliseconds",
                                "AUTH_USER_ID" to "$authPrefix.userIdInt",

                                "enable_full_screen_writing" to settings.fullscreenWritingEnabled.fullKey,
                                "enable_acks" to settings.acksEnabled.fullKey,

                                "last_message_id_roomDb8_" to "$chatroomPrefix.lastMessageId",
                                "has_user_sent_message_" to "$chatroomPrefix.hasUserSentAnyMessages",
                                "sla_ready_clicks_" to "$chatroomPrefix.slaReadyTapCount",

                                "show_app_rating" to appComponent.dashboard.requestAppReview.fullKey,

                                "DEEPLINK_PARTNER_INVITE_TOKEN" to partnerInvite.inviteTokenPref.fullKey,
                                "DEEPLINK_PARTNER_INVITE_KEY" to partnerInvite.inviteKeyPref.fullKey,

                                "FORCE_REACTIVATION" to debug.forceReactivation.fullKey,
                                "IGNORE_DASHBOARD_ROW_HIDING" to debug.ignoreDashboardRowHiding.fullKey
                            )
                    ,
                oldPrefName to listOf(
                    "qm_in_app_session_id" to core.quickMatchSessionId.fullKey,
                    "qm_in_app_cookies_set" to core.quickMatchCookiesSet.fullKey,

                    "LIVE_VIDEO_ENDPOINT_OVERRIDE" to endpoints.liveVideoEndpoint.fullKey,
                    "CLIENT_API_ENDPOINT_OVERRIDE" to endpoints.clientApiEndpoint.fullKey,
                    "SURVEY_ENDPOINT_OVERRIDE" to endpoints.surveysEndpoint.fullKey,
                    "MAINSITE_ENDPOINT_OVERRIDE" to endpoints.mainsiteEndpoint.fullKey,
                    "SOCKET_ENDPOINT_OVERRIDE" to endpoints.socketsEndpoint.fullKey,
                    "WEBVIEW_ENDPOINT_OVERRIDE" to endpoints.webViewsEndpoint.fullKey,
                    "THERAPIST_IMAGE_ENDPOINT_OVERRIDE" to endpoints.therapistImagesEndpoint.fullKey,
                ))
            ))
        }

    )
