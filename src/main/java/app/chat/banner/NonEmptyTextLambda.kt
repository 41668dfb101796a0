package app.chat.banner

/**
 * Lambda that returns whether the last session date text is not empty.
 */
class NonEmptyTextLambda(
    private val lastSession: BannerViewHolder.LastSessionData
) : () -> Boolean {
    /**
     * Reads the date on every call; null and "" both give false.
     */
    override fun invoke(): Boolean {
        return !lastSession.lastSessionDate.isNullOrEmpty()
    }
}
