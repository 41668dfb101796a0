package app.events;

/** Posted on the event bus when loading the room presenter's messages failed. */
public class MessagesErrorEvent {
}
