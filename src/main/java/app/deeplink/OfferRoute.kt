package app.deeplink

class OfferRoute(pathToHere: String, chatRoomData: ChatRoomData, offerId: Long) : Deeplink(pathToHere) {
    /**
     * Sets the Offer action and its OfferPurchaseData together, because getRoute picks the data
     * class from the action.
     */
    init {
        /* Apply the action */
        appendAction(BrazeActionType.Offer)
        /* Apply the deeplink data for this action */
        deeplinkData = OfferPurchaseData(
                chatRoomData, offerId
            )
    }

}
