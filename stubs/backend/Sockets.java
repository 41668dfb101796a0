/*
 * Part of the backend stand-in (see Backend.java): the Socket.IO events SocketManager emits
 * (clientRegisterAllRooms, registerUser, registerRoom, readAck, userTyping) and the ones it listens
 * for (newMessage, userTyping, acksCursors, slaChanged, userSettings, changedEmail, mediaUpdated,
 * roomCreated, changedTherapist). A client joins "user:<id>" and "room:<id>" socket rooms.
 */
package backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Sockets {
    private Sockets() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static void bind(Backend b) {
        SocketIOServer io = b.io;
        io.addEventListener("clientRegisterAllRooms", Map.class, (client, data, ack) -> {
            Integer user = user(b, data);
            if (user != null) {
                client.set("userId", user);
                client.joinRoom("user:" + user);
                synchronized (b.store) {
                    for (Store.Room r : b.store.roomsOf(user)) client.joinRoom("room:" + r.id);
                }
            }
            reply(ack, user != null);
        });
        io.addEventListener("registerUser", Map.class, (client, data, ack) -> {
            Integer user = user(b, data);
            if (user != null) {
                client.set("userId", user);
                client.joinRoom("user:" + user);
            }
            reply(ack, user != null);
        });
        io.addEventListener("registerRoom", Map.class, (client, data, ack) -> {
            Integer user = user(b, data);
            int room = toInt(((Map<String, Object>) data).get("roomId"));
            boolean ok;
            synchronized (b.store) {
                Store.Room r = b.store.rooms.get(room);
                ok = user != null && r != null && r.clientIds.contains(user);
            }
            if (ok) {
                client.set("userId", user);
                client.joinRoom("room:" + room);
            }
            reply(ack, ok);
        });
        io.addEventListener("readAck", Map.class, (client, data, ack) -> {
            Integer user = user(b, data);
            int room = toInt(((Map<String, Object>) data).get("roomId"));
            int id = toInt(((Map<String, Object>) data).get("ackId"));
            boolean ok;
            synchronized (b.store) {
                Store.Room r = b.store.rooms.get(room);
                ok = user != null && r != null && r.clientIds.contains(user);
                if (ok) {
                    boolean readReceipts = b.store.user(user).readReceipts;
                    b.store.ack(room, user, id, readReceipts ? id : 0);
                }
            }
            if (ok) acks(b, room);
            reply(ack, ok);
        });
        io.addEventListener("userTyping", Map.class, (client, data, ack) -> {
            Integer user = user(b, data);
            int room = toInt(((Map<String, Object>) data).get("roomId"));
            if (user != null && room != 0) {
                String name;
                synchronized (b.store) {
                    name = b.store.displayName(user);
                    Store.Room r = b.store.rooms.get(room);
                    if (r != null) r.typing.add(user);
                }
                toRoom(b, room, "userTyping", Json.map("roomId", room, "displayName", name), client);
            }
            reply(ack, user != null);
        });
    }

    private static void reply(AckRequest ack, boolean ok) {
        if (ack.isAckRequested()) ack.sendAckData(Json.map("success", ok));
    }

    /** The user whose live access token the payload carries, or null. */
    @SuppressWarnings("unchecked")
    private static Integer user(Backend b, Object data) {
        Object token = data instanceof Map ? ((Map<String, Object>) data).get("token") : null;
        synchronized (b.store) {
            Store.Token t = b.store.access(token == null ? null : token.toString());
            return t == null ? null : t.userId;
        }
    }

    private static int toInt(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return o == null ? 0 : Integer.parseInt(o.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void toRoom(Backend b, int roomId, String event, Object data, SocketIOClient except) {
        if (except == null) b.io.getRoomOperations("room:" + roomId).sendEvent(event, data);
        else b.io.getRoomOperations("room:" + roomId).sendEvent(event, except, data);
    }

    static void toUser(Backend b, int userId, String event, Object data) {
        b.io.getRoomOperations("user:" + userId).sendEvent(event, data);
    }

    /** newMessage (LastMessageData) to the room's sockets and to each client of the room. */
    static void newMessage(Backend b, Store.Message m) {
        Map<String, Object> data;
        List<Integer> clients;
        synchronized (b.store) {
            data = Json.map("createdAt", Json.iso(m.createdAt), "message", m.text, "messageId", m.id,
                    "messageType", m.type, "previewText", Api.preview(b.store, m), "roomId", m.roomId,
                    "userId", m.userId, "userType", b.store.isTherapist(m.userId) ? 3 : 2);
            clients = new ArrayList<>(b.store.room(m.roomId).clientIds);
        }
        // a socket in both the room and a user room gets the event once per socket room it is in:
        // send to the room, then to users whose sockets have not joined it
        toRoom(b, m.roomId, "newMessage", data, null);
        for (int c : clients) {
            for (SocketIOClient s : b.io.getRoomOperations("user:" + c).getClients())
                if (!s.getAllRooms().contains("room:" + m.roomId)) s.sendEvent("newMessage", data);
        }
    }

    /** acksCursors (MessageAcksResponse) to the room. */
    static void acks(Backend b, int roomId) {
        List<Map<String, Object>> cursors = new ArrayList<>();
        synchronized (b.store) {
            Map<Integer, int[]> room = b.store.acks.get(roomId);
            if (room != null) for (Map.Entry<Integer, int[]> e : room.entrySet())
                cursors.add(Json.map("userId", e.getKey(), "deliveredMessageId", e.getValue()[0], "readMessageId", e.getValue()[1]));
        }
        toRoom(b, roomId, "acksCursors", Json.map("roomId", roomId, "cursors", cursors), null);
    }

    static void mediaUpdated(Backend b, Store.Media md) {
        Map<String, Object> data;
        synchronized (b.store) {
            Store.Message m = null;
            for (Store.Message x : b.store.messages) if (x.mediaId != null && x.mediaId == md.id) m = x;
            data = Json.map("messageId", m == null ? 0 : m.id, "roomId", md.roomId, "mediaId", md.id,
                    "status", md.status, "url", Api.mediaUrl(b, md), "thumbnail", Api.mediaUrl(b, md));
        }
        toRoom(b, md.roomId, "mediaUpdated", data, null);
    }
}
