package transfer;

/** Answer of POST /v2/rooms/{roomId}/transfer-matching-therapist: whether the room was handed to a matching agent. */
public class ParticipantChangeRoomTherapistRequest {
    public boolean success;
}
