/*
 * Holds one room's scheduling-flow state and sends its requests to the room and scheduler
 * services. retrieveTimeSlots, loadData and the booking call all read the room details held in
 * currentRoomManagementData. initRoomData turns those details, or the shared cached flow-chart
 * info, into roomDataLiveData. As the user moves through the screens, they set action, planState,
 * stage, creditCounts and the chosen length and slot. isPurchaseSession reads these to decide
 * whether the booking request is marked as a purchase. Results are posted as Resource values with
 * LOADING, SUCCESS or ERROR status to the live data the caller observes.
 */
package com.solretor.talkspaceapp.dashboard.roomManagement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.roommanagement.PsychiatricStatusLambda
import app.roommanagement.RoomManagementCallback
import app.roommanagement.RoomManagementDataLoader
import app.roommanagement.RoomRefreshCallback
import app.roommanagement.TimeSlotsCallback
import app.roommanagement.openBookingConfirmation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth2.ApiResponse
import app.bottomsheet.DayHeader
import app.chat2.SchedulingFlowChartInfo
import app.network2.NetworkClients
import app.resource.Resource
import app.resource.ResourceStatus
import app.roommanagement.RoomManagementData
import app.util.getValidBodyWithCallback
import app.util.postValue
import booking.CreditCardInfo
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.room.RoomService
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsSessionLengthFragment.SessionLength
import com.solretor.talkspaceapp.scheduler.SchedulerService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timeslot.CreditCounts
import timeslot.TherapistTimeSlot

class RoomManagementViewModel : ViewModel() {
    /**
     * isSessionLengthAvailable and roomManagementPlanState branch on these values. Any value
     * neither names (None, SessionsNotIncludedInPlan, the free-session and delayed states) makes
     * the first return false under Schedule and the second return null.
     */
    enum class PlanState {
        None,
        PsychNoEvalDoneNoEvalBooked,
        PsychNoEvalDoneYesEvalBooked,
        PsychYesEvalDone,
        TherapyNo10MinCreditNoCredits,
        TherapyNo10MinCreditYesCredits,
        TherapyYes10MinCreditNo10MinBooked,
        TherapyYes10MinCreditYes10MinBookedNoCredits,
        TherapyYes10MinCreditYes10MinBookedYesCredits,
        SessionsNotIncludedInPlan,
        FreeSessionAvailable,
        IntroSessionDelayed,
        InitialEvaluationDelayed,
        FREE_SESSION_FULL_RESCHEDULE,
        FREE_SESSION_HAS_BOOKING
    }

    /**
     * This is created on first read by getCurrentRoomManagementData or replaced through the
     * currentRoomManagementData setter. bookSession(Int, Int) reads the field directly, so one of
     * those must have run first or the lateinit read throws.
     */
    lateinit var currentRoomManagementDataLiveData: LiveData<Resource<RoomManagementData>>
    /**
     * Under Schedule this supplies the booking's type and creditMinutes. While it is null,
     * isPurchaseSession returns false.
     */
    var selectedSessionLength: SessionLength? = null

    var isBookingInProgress = false
    var selectedSession: TherapistTimeSlot? = null
    /** The slot picked on the time-slot page; the same value as selectedSession. */
    var selectedSlot: TherapistTimeSlot?
        get() = selectedSession
        set(value) {
            selectedSession = value
        }
    /**
     * Under Reschedule or Cancel, bookSession takes type and creditMinutes from this instead of
     * from selectedSessionLength.
     */
    var sessionPlan: LiveSessionBookingResponse? = null
    /**
     * Each view model creates its own service proxies from the shared client.
     */
    val roomService = NetworkClients.getClientApi().create(
        RoomService::class.java
    )
    val schedulerService = NetworkClients.getClientApi().create(
        SchedulerService::class.java
    )
    /**
     * While this is true, a reschedule is never counted as a purchase, even at stage 3.
     */
    var hasPendingReschedule = false
    /**
     * The action picks the branch that isSessionLengthAvailable and bookSession take; Cancel has
     * no purchase case.
     */
    @JvmField
    var action = RoomAction.Schedule

    /**
     * This is typed as LiveData but created as MutableLiveData. initRoomData posts to it, and
     * loadData returns it.
     */
    @JvmField
    val roomDataLiveData: LiveData<Resource<SchedulingFlowChartInfo>> = MutableLiveData()
    /**
     * isSessionLengthAvailable reads these counts: a length counts as a purchase when its matching
     * credit count is below one.
     */
    @JvmField
    var creditCounts = CreditCounts()
    /**
     * The state stays None until setPlanState is called.
     */
    var planState = PlanState.None
        private set
    @JvmField
    var groupedRoomsLiveData: LiveData<Resource<LinkedHashMap<DayHeader, List<TherapistTimeSlot>>>> = MutableLiveData()
    /**
     * fetchCreditCardInfo replaces this on each call, so observers of an earlier instance stop
     * receiving card results.
     */
    @JvmField
    var creditCardLiveData: LiveData<CreditCardInfo> = MutableLiveData()
    fun getCurrentRoomManagementData(): LiveData<Resource<RoomManagementData>> {
        // The live data is created lazily so callers can observe it before any load has run. Later
        // calls return the same instance until the setter replaces it.
        if (!::currentRoomManagementDataLiveData.isInitialized) {
            currentRoomManagementDataLiveData = MutableLiveData()
        }
        return currentRoomManagementDataLiveData
    }

    /** The same live data as getCurrentRoomManagementData(); the room screen swaps it per load. */
    var currentRoomManagementData: LiveData<Resource<RoomManagementData>>
        @JvmName("currentRoomManagementData") get() = getCurrentRoomManagementData()
        set(value) {
            // Swapping the instance leaves observers attached to the old one, so they see nothing
            // posted to the new one.
            currentRoomManagementDataLiveData = value
        }

    val roomServiceApi: RoomService
        get() = roomService

    /** When set, a plan with no therapy credits and no bookings has no sessions included. */
    @JvmField
    var checkSessionsIncludedInPlan = true

    /** Loads the room's details into currentRoomManagementData. */
    fun loadRoomManagementData(roomId: Int) {
        // The loader runs off the main thread and is cancelled with viewModelScope when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            RoomManagementDataLoader(this@RoomManagementViewModel, roomId)()
        }
    }

    /** Starts the plan check: the room's subscription state (or the debug cache) goes first. */
    fun initRoomData(roomManagementData: RoomManagementData) {
        // A cached flow-chart info takes precedence over the room's data. Otherwise only the
        // subscription flag and the room type are filled: type 0 for "psychiatryRoom" and 1 for
        // any other value, null included.
        val info = cachedData?.let { SchedulingFlowChartInfo(it) } ?: SchedulingFlowChartInfo().apply {
            isActiveSubscription = roomManagementData.isActiveSubscription
            roomType = if (roomManagementData.roomType == "psychiatryRoom") 0 else 1
        }
        roomDataLiveData.postValue(Resource(ResourceStatus.SUCCESS, info, null))
    }

    fun getRoomDataLiveData(): LiveData<Resource<SchedulingFlowChartInfo>> = roomDataLiveData

    /** The session prices the confirmation page shows are loaded once per process. */
    fun shouldLoadData(): Boolean = booking.IrsSessionPriceInfo.pricesByLength.isEmpty()

    /** Asks for the session prices; roomDataLiveData gets SUCCESS when they are in. */
    fun loadData(): LiveData<Resource<SchedulingFlowChartInfo>> {
        // Without loaded room details the flag defaults to false; it is passed to getOfferPrices
        // as isVideoOnly.
        getOfferPrices(getCurrentRoomManagementData().value?.data?.offerPricesFlag ?: false)
        return roomDataLiveData
    }

    fun getIrsVideoCredits(roomId: Int) {
        schedulerService.getIrsVideoCredits(roomId).enqueue(RoomManagementCallback(this))
    }

    fun getOfferPrices(isVideoOnly: Boolean) {
        schedulerService.getOfferPrices(isVideoOnly).enqueue(RoomRefreshCallback(this))
    }

    fun getPsychiatricStatus(roomId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            PsychiatricStatusLambda(this@RoomManagementViewModel, roomId)()
        }
    }

    /**
     * Asks for the room's provider's free slots of the chosen length over the next three weeks;
     * the result, grouped by day, is posted to daysLiveData.
     */
    @Suppress("UNCHECKED_CAST")
    fun retrieveTimeSlots(
        roomId: Int,
        daysLiveData: LiveData<Resource<LinkedHashMap<DayHeader, List<TherapistTimeSlot>>>>,
        sessionLength: SessionLength?
    ) {
        // The slots are the provider's of the room whose details were loaded last.
        val data = getCurrentRoomManagementData().value?.data
        if (data == null) {
            // When no room details are loaded, this posts ERROR instead of sending a request, so
            // the slot page gets a result either way.
            daysLiveData.postValue(Resource(ResourceStatus.ERROR, null, "no room data"))
            return
        }
        // The query covers slots from one day to three weeks ahead. A length whose minutes is 45
        // adds "45 minutes", and a null length leaves the key out.
        val options = HashMap<String, String>()
        options["from"] = "1 day"
        options["to"] = "3 weeks"
        sessionLength?.let { options["length"] = "${it.minutes} minutes" }
        // The cast changes only the list's type argument, which is erased at runtime, so it cannot
        // fail. TimeSlotsCallback therefore posts into the very object the caller passed.
        schedulerService.getIrsTimeSlots(data.therapistId, options).enqueue(
            TimeSlotsCallback(daysLiveData as LiveData<Resource<LinkedHashMap<DayHeader, MutableList<TherapistTimeSlot>>>>, this)
        )
    }

    /** Groups the slots, in time order, under the days the picker pages through. */
    fun groupTimeslotDays(timeslots: List<TherapistTimeSlot>): LinkedHashMap<DayHeader, MutableList<TherapistTimeSlot>> =
        timeslot.groupByDay(timeslots)

    /** Opens the confirmation page of a booking a link pointed at. */
    fun bookSession(roomId: Long, bookingId: String) {
        // This overload runs the confirmation opener off the main thread in viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            openBookingConfirmation(roomId, bookingId)
        }
    }

    /**
     * Every bookSession(Int, Int) call shares this live data: each call resets it to LOADING and
     * returns this same instance.
     */
    val bookingLiveData: LiveData<Resource<LiveSessionBookingResponse>> = MutableLiveData()
    fun bookSession(roomId: Int, therapistUserId: Int): LiveData<Resource<LiveSessionBookingResponse>> {
        // The LOADING state is set through value, which LiveData accepts only on the main thread,
        // so this overload must be called from it.
        val itemLiveData = bookingLiveData
        (itemLiveData as? MutableLiveData)?.value = Resource(ResourceStatus.LOADING, null, null)
        val params = HashMap<String, Any>()
        // isPurchase comes from the current action, plan state, stage and credits through
        // isSessionLengthAvailable.
        params["isPurchase"] = isPurchaseSession()
        // start is sent only when a slot with a start time has been picked.
        if (selectedSession != null && selectedSession!!.start != null) {
            params["start"] = selectedSession!!.start!!
        }
        params["therapistUserID"] = therapistUserId
        var isVideoOnly = false
        val roomManagementData = currentRoomManagementDataLiveData.value
        val data = roomManagementData?.data
        if (data != null) {
            isVideoOnly = data.isVideoOnly
        }
        params["isVideoOnly"] = isVideoOnly
        // For example, Schedule with a chosen length sends that length's category and minutes.
        // Reschedule or Cancel sends sessionPlan's type and credit minutes. If the chosen source
        // is null, neither key is sent.
        when (action) {
            RoomAction.Schedule -> if (selectedSessionLength != null) {
                params["type"] = selectedSessionLength!!.category
                params["creditMinutes"] = selectedSessionLength!!.minutes
            }
            else -> if (sessionPlan != null) {
                params["type"] = sessionPlan!!.type
                params["creditMinutes"] = sessionPlan!!.creditMinutes
            }
        }
        schedulerService.bookSessionInRoom(roomId, params).enqueue(object : Callback<ApiResponse<LiveSessionBookingResponse>> {
            override fun onResponse(call: Call<ApiResponse<LiveSessionBookingResponse>>, response: Response<ApiResponse<LiveSessionBookingResponse>>) {
                // A 500 is reported as ERROR before the body is read. Any other code goes through
                // getValidBodyWithCallback, and a null result becomes ERROR with the message
                // "null".
                if (response.code() == 500) {
                    itemLiveData.postValue(Resource(ResourceStatus.ERROR, null, "error 500"))
                    return
                }
                val data = response.getValidBodyWithCallback<LiveSessionBookingResponse>()
                itemLiveData.postValue(data?.let { Resource(ResourceStatus.SUCCESS, it, null) } ?: Resource(ResourceStatus.ERROR, null, "null"))
            }

            override fun onFailure(call: Call<ApiResponse<LiveSessionBookingResponse>>, t: Throwable) {
                // Transport failures post ERROR carrying the throwable's text.
                itemLiveData.postValue(Resource(ResourceStatus.ERROR, null, t.toString()))
            }
        })
        return itemLiveData
    }

    /**
     * In the shown code only stage 3 matters: a reschedule there counts as a purchase unless one
     * is already pending.
     */
    var stage = 1

    fun isPurchaseSession(): Boolean {
        val sessionLength = selectedSessionLength
        return if (sessionLength == null) false else isSessionLengthAvailable(sessionLength)
    }

    /**
     * This returns true, which bookSession sends as isPurchase, in exactly these cases: a
     * Reschedule at stage 3 with nothing pending; under Schedule in a psychiatry state, Ongoing
     * with no psych credits or Assessment with no therapy credits; any length in the two no-credit
     * therapy states; and Intro with no intro credits in TherapyNo10MinCreditYesCredits or
     * TherapyYes10MinCreditNo10MinBooked. All else returns false, Cancel included. Example:
     * PsychYesEvalDone, Ongoing and psychCredits 0 give true.
     */
    fun isSessionLengthAvailable(sessionLengthToCheck: SessionLength): Boolean {
        when (action) {
            RoomAction.Reschedule -> if (stage == 3 && !hasPendingReschedule) {
                return true
            }
            RoomAction.Schedule -> when (planState) {
                PlanState.PsychNoEvalDoneNoEvalBooked, PlanState.PsychNoEvalDoneYesEvalBooked, PlanState.PsychYesEvalDone ->
                    when (sessionLengthToCheck) {
                        SessionLength.Ongoing -> return creditCounts.psychCredits < 1
                        SessionLength.Assessment -> return creditCounts.therapyCredits < 1
                        else -> {
                        }
                    }
                PlanState.TherapyNo10MinCreditNoCredits, PlanState.TherapyYes10MinCreditYes10MinBookedNoCredits -> return true
                PlanState.TherapyNo10MinCreditYesCredits, PlanState.TherapyYes10MinCreditNo10MinBooked -> when (sessionLengthToCheck) {
                    SessionLength.Intro -> return creditCounts.introCredits < 1
                    else -> {
                    }
                }
                else -> {
                }
            }
            else -> {
            }
        }
        return false
    }

    /**
     * This starts a card lookup for the current user and returns a fresh live data that also
     * becomes creditCardLiveData. The callbacks read that field when they run and post to whatever
     * it holds then. They post NO_CREDIT_CARD_INFO for an unsuccessful response, the card for a
     * valid body, nothing for an invalid body, and null on failure.
     */
    fun fetchCreditCardInfo(): LiveData<CreditCardInfo> {
        val liveData = MutableLiveData<CreditCardInfo>()
        schedulerService.getCreditCardInfo(SolreTorApplication.instance.currentUserId).enqueue(object : Callback<ApiResponse<CreditCardInfo>> {
            override fun onResponse(call: Call<ApiResponse<CreditCardInfo>>, response: Response<ApiResponse<CreditCardInfo>>) {
                if (!response.isSuccessful()) {
                    creditCardLiveData.postValue(NO_CREDIT_CARD_INFO)
                    return
                }
                val data = response.getValidBodyWithCallback<CreditCardInfo>()
                data?.let { creditCardLiveData.postValue(it) }
            }

            override fun onFailure(call: Call<ApiResponse<CreditCardInfo>>, t: Throwable) {
                (creditCardLiveData as MutableLiveData<CreditCardInfo?>).postValue(null)
            }
        })
        creditCardLiveData = liveData
        return liveData
    }

    /**
     * Code outside this class can change planState only through this method, because the
     * property's setter is private.
     */
    fun setPlanState(planState: PlanState) {
        this.planState = planState
    }

    /**
     * The plan state as the session-length screen groups it: psychiatry before the evaluation
     * (evaluation only), psychiatry after it, therapy with the intro still to book, and therapy.
     * Null while the plan state is not known.
     */
    val roomManagementPlanState: RoomManagementData.RoomManagementPlanState?
        get() = when (planState) {
            // Both pre-evaluation psychiatry states map to the same group, whether or not the
            // evaluation is booked.
            PlanState.PsychNoEvalDoneNoEvalBooked, PlanState.PsychNoEvalDoneYesEvalBooked ->
                RoomManagementData.RoomManagementPlanState.NO_THERAPY_NO_PSYCH
            PlanState.PsychYesEvalDone -> RoomManagementData.RoomManagementPlanState.THERAPY_OR_PSYCH
            PlanState.TherapyYes10MinCreditNo10MinBooked -> RoomManagementData.RoomManagementPlanState.FIRST_SESSION_ONLY
            PlanState.TherapyNo10MinCreditNoCredits, PlanState.TherapyYes10MinCreditYes10MinBookedNoCredits ->
                RoomManagementData.RoomManagementPlanState.THERAPY_NO_PREMIUM_CREDITS
            PlanState.TherapyNo10MinCreditYesCredits, PlanState.TherapyYes10MinCreditYes10MinBookedYesCredits ->
                RoomManagementData.RoomManagementPlanState.THERAPY_PREMIUM_PLUS
            else -> null
        }

    enum class RoomAction {
        Schedule, Reschedule, Cancel
    }

    companion object {
        /**
         * One cache is shared by all instances in the process. When it is set, initRoomData uses
         * it instead of the room's own data.
         */
        @JvmField
        var cachedData: SchedulingFlowChartInfo? = null

        // The debug presets and the plan check read the same cache under these names.
        var cachedFlowChartInfo: SchedulingFlowChartInfo?
            get() = cachedData
            set(value) {
                cachedData = value
            }
        val sRoomTypeDataResponse: SchedulingFlowChartInfo?
            get() = cachedData
        /**
         * This is posted when the card request gets an unsuccessful response, so observers can
         * tell that case from the null posted on a transport failure.
         */
        @JvmField
        val NO_CREDIT_CARD_INFO = CreditCardInfo("NONE", -1)
    }
}
