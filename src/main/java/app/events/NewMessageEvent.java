package app.events;

/** Posted on the event bus when the server has a new message for the room presenter. */
public class NewMessageEvent {
}
