package events

/**
 * Posted (sticky) on the EventBus once the signed-in user's row is stored after sign-up.
 */
class GetUserEvent
