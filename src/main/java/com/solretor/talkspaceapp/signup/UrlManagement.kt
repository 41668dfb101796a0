package com.solretor.talkspaceapp.signup

/** Addresses of the web app that the sign-in pages are served from. */
object UrlManagement {
    /** The web app's base; the SSO login page and its callback and close pages lie under it. */
    const val endpoint = "https://app.therapy.example/"
}
