/*
 * Mutable holder for the positions of the copy, star, detail and download actions in a message
 * long-click sheet; each starts as null.
 */
package dashboard.viewmodel

data class MessageLongClickBottomSheetControl(var copyMessagePosition: Int? = null,
                                              var starMessagePosition: Int? = null,
                                              var detailMessagePosition: Int? = null,
                                              var downloadMessagePosition: Int? = null)
