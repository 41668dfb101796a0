/*
 * Fetches one booking of a room, waits for the reply, and opens the in-room confirm-booking web
 * page for it unless the booking is still tentative and inside its six-minute window.
 */
package app.roommanagement

import app.auth2.ApiResponse
import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.parseDate
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementViewModel
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

internal fun RoomManagementViewModel.openBookingConfirmation(roomId: Long, bookingId: String) {
    val call = schedulerService.getBookingInRoom(roomId, bookingId)
    // A null from executeSafely, or no valid body on the next line, ends the method and opens no
    // page.
    val response: retrofit2.Response<ApiResponse<LiveSessionBookingResponse>> = call.executeSafely() ?: return
    val booking = response.getValidBodyWithCallback() ?: return

    val startTime = booking.startTime.parseDate()
    // Tentative bookings are skipped until six minutes after their start time.
    val isWithinSixMinutes = System.currentTimeMillis() < startTime.time + 360000L
    // Example: a tentative booking starting at 10:00 is skipped at 10:05 but opens at 10:07, while
    // a booking in any other state opens at once, even before it starts.
    if (isWithinSixMinutes && booking.timekitBookingState == "tentative") return

    DefaultWebViewActivity.start(
        SolreTorApplication.instance,
        "https://app.clinic.example/in-room-scheduling/room/$roomId/confirm-booking/booking/$bookingId"
    )
}
