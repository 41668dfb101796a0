package com.solretor.talkspaceapp

import android.os.Looper
import app.login.events.LoginViewModel
import app.network2.NetworkClients
import app.resource.ResourceStatus
import backend.Backend
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, seeded, with the app's network clients pointed at it for one test. */
class BackendRule : ExternalResource() {
    lateinit var backend: Backend
    lateinit var seed: Backend.Seed

    override fun before() {
        backend = Backend.start()
        seed = backend.seed()
        NetworkClients.baseUrlOverride = backend.baseUrl
        NetworkClients.resetAll()
    }

    override fun after() = backend.stop()

    /** Logs the seeded (or a given) client in through the login screen's view model, which stores the user and token. */
    fun logIn(email: String = seed.email, password: String = seed.password) {
        val login = LoginViewModel()
        login.login(email, password)
        waitFor("login") { login.loginState.value?.status == ResourceStatus.SUCCESS }
    }
}

/** Runs the main looper until [condition] holds, for at most thirty seconds. */
fun waitFor(what: String, condition: () -> Boolean) {
    repeat(600) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out waiting for $what")
}
