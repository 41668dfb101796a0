package com.solretor.talkspaceapp

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Firebase Remote Config's server, as the test sees it: a fetch succeeds with nothing new, so the
 * defaults the test sets are what the app reads. Use with
 * `@Config(shadows = [ShadowRemoteConfig::class], instrumentedPackages = ["com.google.firebase.remoteconfig"])`.
 */
@Implements(FirebaseRemoteConfig::class)
class ShadowRemoteConfig {
    @Implementation
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    @Implementation
    fun fetch(): Task<Void> = Tasks.forResult(null)
}
