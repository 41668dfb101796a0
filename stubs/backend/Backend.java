/*
 * Stands in for the app's backend: the REST API behind its Retrofit services (rooms, legacy chat
 * `method/*` calls, stars, bookings, subscriptions, device tokens, referrals, prompts, reactivation,
 * cms items, acks, SLA, matching, clinical progress, auth) and the Socket.IO server SocketManager
 * talks to. One loopback port serves all of it: netty-socketio answers /socket.io/ and the pipeline
 * hands every other HTTP request to {@link Api}. State lives in memory ({@link Store}); every answer
 * is read from it, and seed data comes only from {@link #seed()}.
 *
 * Start: {@code Backend b = Backend.start(); b.seed();} then point every app host at {@code b.baseUrl}
 * (keeping paths); {@code b.stop()} ends it. Seeded account: {@link #SEED_EMAIL} / {@link #SEED_PASSWORD}.
 * Server-side actions for tests and the start: therapistSays, therapistTyping, therapistReads,
 * changeEmail, createRoom, changeTherapist, setSla, mediaReady.
 */
package backend;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import io.netty.channel.Channel;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    public static final String SEED_EMAIL = "client@example.com";
    public static final String SEED_PASSWORD = "Passw0rd!2024";

    /** http://127.0.0.1:PORT/ : REST API, web pages and Socket.IO (path /socket.io/) on one port. */
    public final String baseUrl;
    public final int port;
    public final Store store;
    final SocketIOServer io;

    private Backend(int port) {
        this.port = port;
        this.baseUrl = "http://127.0.0.1:" + port + "/";
        this.store = new Store(this);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAllowCustomRequests(true);
        config.setMaxHttpContentLength(64 * 1024 * 1024);
        config.setMaxFramePayloadLength(64 * 1024 * 1024);
        io = new SocketIOServer(config);
        final Api api = new Api(this);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void initChannel(Channel ch) throws Exception {
                super.initChannel(ch);
                ch.pipeline().addBefore(SocketIOChannelInitializer.WRONG_URL_HANDLER, "api", api);
            }
        });
        Sockets.bind(this);
    }

    /** Starts on a free loopback port. */
    public static Backend start() {
        return start(0);
    }

    /** Starts on the given loopback port (0 picks a free one). */
    public static Backend start(int port) {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Backend b = new Backend(port);
        b.io.start();
        return b;
    }

    public void stop() {
        io.stop();
    }

    /**
     * Seeds one client (SEED_EMAIL / SEED_PASSWORD), a therapist, two rooms (private and couples)
     * with a few messages, a cms video, a pending prompt-free state and referral counts.
     */
    public Seed seed() {
        synchronized (store) {
            Store.User client = store.addUser(SEED_EMAIL, SEED_PASSWORD, "Alex", "Morgan", "alexm", "US", "CA");
            Store.User partner = store.addUser("partner@example.com", "Partner#2024", "Sam", "Morgan", "samm", "US", "CA");
            Store.Therapist t = store.addTherapist("Dana", "Reyes", "Dr.", "psychologist", "LCSW", "CA");
            Store.Therapist t2 = store.addTherapist("Lee", "Park", "", "psychiatrist", "MD", "NY");
            Store.Room r1 = store.addRoom("private", t.id, client.id);
            Store.Room r2 = store.addRoom("couples", t.id, client.id, partner.id);
            store.addMessage(r1.id, t.id, "Hi Alex, I'm Dana. Welcome to your room. How are you feeling today?", 1, null, 180);
            store.addMessage(r1.id, client.id, "Hi Dana, a bit anxious about work lately.", 1, null, 120);
            store.addMessage(r1.id, t.id, "Thanks for sharing. Let's look at what happens before the anxiety starts.", 1, null, 60);
            store.addMessage(r2.id, t.id, "Welcome to your couples room. Invite your partner whenever you're ready.", 1, null, 90);
            store.addCms(client.id, "Welcome to therapy", "How messaging therapy works", "2:10");
            store.referrals.put(client.id, new int[]{2, 1});
            store.matches.put(r1.id, new ArrayList<>(List.of(new int[]{1, t2.id})));
            return new Seed(client, partner, t, t2, r1, r2);
        }
    }

    /** What {@link #seed()} created. */
    public static final class Seed {
        public final int clientId, partnerId, therapistId, psychiatristId, roomId, couplesRoomId;
        public final String email = SEED_EMAIL, password = SEED_PASSWORD;

        Seed(Store.User c, Store.User p, Store.Therapist t, Store.Therapist t2, Store.Room r1, Store.Room r2) {
            clientId = c.id;
            partnerId = p.id;
            therapistId = t.id;
            psychiatristId = t2.id;
            roomId = r1.id;
            couplesRoomId = r2.id;
        }
    }

    // ---- server-side actions (what the therapist or another device does) ----

    /** The room's therapist sends a text message: stored, then pushed as newMessage to the room. */
    public int therapistSays(int roomId, String text) {
        Store.Message m;
        synchronized (store) {
            Store.Room r = store.room(roomId);
            m = store.addMessage(roomId, r.therapistId, text, 1, null, 0);
        }
        Sockets.newMessage(this, m);
        return m.id;
    }

    /** The therapist is typing in the room: userTyping {roomId, displayName}. */
    public void therapistTyping(int roomId) {
        String name;
        synchronized (store) {
            name = store.displayName(store.room(roomId).therapistId);
        }
        Sockets.toRoom(this, roomId, "userTyping", Json.map("roomId", roomId, "displayName", name), null);
    }

    /** The therapist has read the room up to its newest message: acksCursors to the room. */
    public void therapistReads(int roomId) {
        synchronized (store) {
            Store.Room r = store.room(roomId);
            int last = store.lastMessageId(roomId);
            store.ack(roomId, r.therapistId, last, last);
        }
        Sockets.acks(this, roomId);
    }

    /** The email was changed elsewhere (pending verification): changedEmail to the user. */
    public void changeEmail(int userId, String newEmail) {
        synchronized (store) {
            store.user(userId).pendingEmail = newEmail;
        }
        Sockets.toUser(this, userId, "changedEmail", Json.map("pendingEmail", newEmail, "emailVerificationStatus", "pending"));
    }

    /** A new room for the client: roomCreated {roomID}. */
    public int createRoom(int clientId, int therapistId) {
        Store.Room r;
        synchronized (store) {
            r = store.addRoom("private", therapistId, clientId);
        }
        Sockets.toUser(this, clientId, "roomCreated", Json.map("roomID", r.id));
        return r.id;
    }

    /** The room gets another therapist: changedTherapist {roomID, therapistID}. */
    public void changeTherapist(int roomId, int therapistId) {
        List<Integer> clients;
        synchronized (store) {
            Store.Room r = store.room(roomId);
            r.therapistId = therapistId;
            r.lastTherapistChange = Json.iso(System.currentTimeMillis());
            clients = new ArrayList<>(r.clientIds);
        }
        for (int c : clients)
            Sockets.toUser(this, c, "changedTherapist", Json.map("roomID", roomId, "therapistID", therapistId));
    }

    /** Sets the room's reply-by time (ISO) and tells the room: slaChanged. */
    public void setSla(int roomId, String replyBy, String status) {
        synchronized (store) {
            Store.Room r = store.room(roomId);
            r.slaReplyBy = replyBy;
            r.slaStatus = status;
        }
        Sockets.toRoom(this, roomId, "slaChanged", Api.slaEvent(this, roomId), null);
    }

    /** Marks an uploaded medium ready and tells the room: mediaUpdated. */
    public void mediaReady(int mediaId) {
        Store.Media md;
        synchronized (store) {
            md = store.media.get(mediaId);
            md.status = "ready";
        }
        Sockets.mediaUpdated(this, md);
    }

    /** Sets the user's reactivation state (D3). */
    public void setReactivation(int userId, boolean shouldReactivate, Integer sendToRoom) {
        synchronized (store) {
            Store.User u = store.user(userId);
            u.shouldReactivate = shouldReactivate;
            u.reactivationRoom = sendToRoom;
        }
    }

    /** Adds a prompt (type nps or therapist_check_in) for the room (WP3); returns its dispatch id. */
    public int addUserPrompt(int roomId, String type) {
        synchronized (store) {
            return store.addPrompt(roomId, type);
        }
    }

    /** Locks the account: log in then answers 429 (L2). */
    public void lock(String email, boolean locked) {
        synchronized (store) {
            store.userByEmail(email).locked = locked;
        }
    }

    /** Makes every issued access token expired, so the next call gets 401 and must refresh (L10). */
    public void expireAccessTokens() {
        synchronized (store) {
            for (Store.Token t : store.tokens.values()) t.accessExpires = 0;
        }
    }

    /** A copy of the room's stored messages as JSON maps (legacy shape), oldest first. */
    public List<Map<String, Object>> messages(int roomId) {
        synchronized (store) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Message m : store.messagesAfter(roomId, 0)) out.add(Api.legacyMessage(store, m, 0));
            return out;
        }
    }

    static Map<String, Object> linked() {
        return new LinkedHashMap<>();
    }
}
