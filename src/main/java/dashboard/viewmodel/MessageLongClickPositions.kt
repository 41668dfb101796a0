package dashboard.viewmodel

/** The long-press sheet's action positions, under the name its senders use. */
typealias MessageLongClickPositions = MessageLongClickBottomSheetControl
