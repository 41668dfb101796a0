package app.deeplink

/** The referral screen's route data: the screen needs no values. */
class LanvoVexTarget : DeepLinkData()
