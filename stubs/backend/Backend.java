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
 * Server-side actions for tests and the start: startLiveSession, endLiveSession, therapistSays, therapistSends, therapistTyping, therapistReads,
 * changeEmail, createRoom, changeTherapist, setSla, mediaReady, therapistSendsMedia, loseMediaFile, setRoomStatus, setMemberPlan, suggestSwitch, setReactivation, addUserPrompt,
 * invitePartner, therapistProposes, answerBooking, tltFor, ssoTokenFor, lock, expireAccessTokens; read-outs: messages, deviceTokens,
 * couponsApplied, mailsSent, ackCursor, slaStatus, starred, bookings. WIRE.md lists the JSON sent for models the app lacks.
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
    /** The access token of the last request that carried one. */
    volatile String lastBearer;

    private Backend(int port) {
        this.port = port;
        this.baseUrl = "http://127.0.0.1:" + port + "/";
        this.store = new Store(this);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAllowCustomRequests(true);
        config.getSocketConfig().setReuseAddress(true); // restart() binds the port again while closed connections linger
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

    /** Starts again on the same port after {@link #stop()}, with the state it held. */
    public void restart() {
        io.start();
    }

    /**
     * Seeds one client (SEED_EMAIL / SEED_PASSWORD), a therapist, two rooms (private and couples)
     * with a few messages, a cms video, a pending prompt-free state and referral counts.
     */
    public Seed seed() {
        synchronized (store) {
            Store.User client = store.addUser(SEED_EMAIL, SEED_PASSWORD, "Alex", "Morgan", "alexm", "US", "CA");
            Store.User partner = store.addUser("partner@example.com", "Partner#2024", "Sam", "Morgan", "samm", "US", "CA");
            Store.Therapist t = store.addTherapist("Dana", "Reyes", "Dr.", "primary", "LCSW", "CA");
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
            seedProgress(r1.id);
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

    /**
     * The private room's clinical progress: a treatment plan with one goal and two objectives (one
     * met), a PHQ-9 answered two weeks ago, and the next one due for delivery in two days.
     */
    private void seedProgress(int roomId) {
        long now = System.currentTimeMillis();
        store.progress.addPlan(roomId, List.of("Reduce anxiety at work"),
                new Object[]{"Practise breathing exercises daily", true}, new Object[]{"Keep a thought journal", false});
        store.progress.answer(store.progress.addSurvey(roomId, "PHQ-9", now - 15 * Progress.DAY),
                List.of(2, 2, 1, 2, 1, 1, 2, 1, 0), now - 14 * Progress.DAY);
        store.progress.surveys.get(store.progress.surveys.size() - 1).deliverAt = now + 2 * Progress.DAY;
    }

    // ---- server-side actions (what the therapist or another device does) ----

    /**
     * The room's next assessment is delivered: the pending one, or a new PHQ-9 when there is none,
     * an hour ago (past the app's ten-minute rounding of delivery times); returns its id.
     */
    public int deliverSurvey(int roomId) {
        synchronized (store) {
            store.room(roomId);
            long now = System.currentTimeMillis();
            for (Progress.Survey s : store.progress.surveys)
                if (s.roomId == roomId && s.completedAt == 0) {
                    s.deliverAt = now - 3600_000L;
                    return s.id;
                }
            return store.progress.addSurvey(roomId, "PHQ-9", now - 3600_000L).id;
        }
    }

    /** The stored score of an answered assessment, or null while it is unanswered. */
    public Integer surveyScore(int surveyId) {
        synchronized (store) {
            for (Progress.Survey s : store.progress.surveys) if (s.id == surveyId) return s.completedAt == 0 ? null : s.score;
            return null;
        }
    }


    /**
     * The room's therapist sends a text message: stored, then pushed as newMessage to the room; a
     * pending reply-by is met (slaChanged).
     */
    public int therapistSays(int roomId, String text) {
        Store.Message m;
        boolean slaMet;
        synchronized (store) {
            Store.Room r = store.room(roomId);
            m = store.addMessage(roomId, r.therapistId, text, 1, null, 0);
            slaMet = "ready".equals(r.slaStatus) || "missed".equals(r.slaStatus);
            if (slaMet) {
                r.slaStatus = "responded";
                r.slaRespondedAt = Json.iso(m.createdAt);
            }
        }
        Sockets.newMessage(this, m);
        if (slaMet) Sockets.toRoom(this, roomId, "slaChanged", Api.slaEvent(this, roomId), null);
        return m.id;
    }

    /** The therapist is typing in the room: userTyping {roomId, displayName}. */
    /** The therapist sends a message of another kind: its type and the keys it carries (see Store.Message.extra). */
    public int therapistSends(int roomId, int type, String text, Map<String, Object> extra) {
        Store.Message m;
        synchronized (store) {
            m = store.addMessage(roomId, store.room(roomId).therapistId, text, type, null, 0);
            m.extra = extra;
        }
        Sockets.newMessage(this, m);
        return m.id;
    }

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
        for (com.corundumstudio.socketio.SocketIOClient s : io.getRoomOperations("user:" + clientId).getClients())
            s.joinRoom("room:" + r.id);
        Sockets.toUser(this, clientId, "roomCreated", Json.map("roomID", r.id));
        return r.id;
    }

    /**
     * The room's therapist offers new matches: one new therapist per name ("First Last"), a match
     * of them, and a "choose your therapist" message carrying the match; returns the match id.
     */
    public int offerMatches(int roomId, String... names) {
        Store.Message m;
        int matchId = 1;
        synchronized (store) {
            Store.Room r = store.room(roomId);
            List<int[]> list = store.matches.computeIfAbsent(roomId, k -> new ArrayList<>());
            for (int[] old : list) matchId = Math.max(matchId, old[0] + 1);
            for (String name : names) {
                String[] n = name.split(" ", 2);
                list.add(new int[]{matchId, store.addTherapist(n[0], n[1], "", "primary", "LPC", "CA").id});
            }
            m = store.addMessage(roomId, r.therapistId, "Your new therapist matches are ready.", 30, null, 0);
            m.content = Json.map("messageContent", m.text, "button", "Choose your therapist", "matchId", matchId,
                    "matchType", "inPlatformMatching");
        }
        Sockets.newMessage(this, m);
        return matchId;
    }

    /** The room's match runs out before it is chosen. */
    public void expireMatch(int roomId, int matchId) {
        synchronized (store) {
            store.matchStates.put(roomId + ":" + matchId, "expired");
        }
    }

    /** The room's therapist now. */
    public int therapistOf(int roomId) {
        synchronized (store) {
            return store.room(roomId).therapistId;
        }
    }

    /** Whether the room was handed to a matching agent. */
    public boolean transferred(int roomId) {
        synchronized (store) {
            return store.transferredRooms.contains(roomId);
        }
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

    /** Sets the room's reply-by time (ISO) and status (a "missed" one counts towards the week's misses) and tells the room: slaChanged. */
    public void setSla(int roomId, String replyBy, String status) {
        synchronized (store) {
            Store.Room r = store.room(roomId);
            r.slaReplyBy = replyBy;
            r.slaStatus = status;
            if ("missed".equals(status)) r.slaMisses++;
        }
        Sockets.toRoom(this, roomId, "slaChanged", Api.slaEvent(this, roomId), null);
    }

    /**
     * The room's therapist sends a file (mediaType 1 audio, 2 video, 3 image, 4 pdf) already uploaded and
     * ready: stored as a media message, then pushed as newMessage; returns the message id.
     */
    public int therapistSendsMedia(int roomId, int mediaType, String fileName, String contentType, byte[] bytes, String duration) {
        Store.Message m;
        synchronized (store) {
            Store.Room r = store.room(roomId);
            Store.Media md = store.addMedia(roomId, r.therapistId, mediaType, fileName, bytes.length, duration);
            md.bytes = bytes;
            md.contentType = contentType;
            md.status = "done";
            m = store.addMessage(roomId, r.therapistId, fileName, Api.messageTypeFor(mediaType), md.id, 0);
        }
        Sockets.newMessage(this, m);
        return m.id;
    }

    /** The file of a media message can no longer be fetched (lost = true), or can be again. */
    public void loseMediaFile(int messageId, boolean lost) {
        synchronized (store) {
            store.media.get(store.message(messageId).mediaId).lost = lost;
        }
    }

    /** Marks an uploaded medium ready and tells the room: mediaUpdated. */
    public void mediaReady(int mediaId) {
        Store.Media md;
        synchronized (store) {
            md = store.media.get(mediaId);
            md.status = "done";
        }
        Sockets.mediaUpdated(this, md);
    }

    /** Sets the room's subscription status code (1 active, 11 past due: the card was declined). */
    public void setRoomStatus(int roomId, int status) {
        synchronized (store) {
            store.room(roomId).status = status;
        }
    }

    /** Puts the room on a member (B2B) plan or back on a consumer one. */
    public void setMemberPlan(int roomId, boolean member) {
        synchronized (store) {
            store.room(roomId).member = member;
        }
    }

    /** The room's therapist can no longer take the room: the client's next message is answered with [text], a suggestion to switch. */
    public void suggestSwitch(int roomId, String text) {
        synchronized (store) {
            store.room(roomId).switchSuggestion = text;
        }
    }

    /** Sets the user's reactivation state. */
    public void setReactivation(int userId, boolean shouldReactivate, Integer sendToRoom) {
        synchronized (store) {
            Store.User u = store.user(userId);
            u.shouldReactivate = shouldReactivate;
            u.reactivationRoom = sendToRoom;
        }
    }

    /** A client account with no rooms; returns its id. */
    public int addClient(String email, String password) {
        synchronized (store) {
            return store.addUser(email, password, "Jo", "Reed", "jor", "US", "CA").id;
        }
    }

    /** Books a live session in the room with its therapist; returns the booking id. */
    public String book(int roomId, long start, int minutes) {
        synchronized (store) {
            return store.addBooking(roomId, store.room(roomId).therapistId, start, minutes, null).id;
        }
    }

    /** The therapist proposes a live session in the room, awaiting the client's confirmation; returns the booking id. */
    public String therapistProposes(int roomId, long start, int minutes) {
        synchronized (store) {
            Store.Booking bk = store.addBooking(roomId, store.room(roomId).therapistId, start, minutes, null);
            bk.scheduledBy = "provider";
            bk.state = "tentative";
            return bk.id;
        }
    }

    /** The confirm-, decline- or cancel-booking page's work: action confirm, decline or cancel. */
    public void answerBooking(String bookingId, String action) {
        synchronized (store) {
            Store.Booking bk = store.bookings.get(bookingId);
            if (action.equals("cancel")) bk.status = "cancelled";
            else bk.state = action.equals("confirm") ? "confirmed" : "declined";
        }
    }

    // ---- live sessions ----

    /**
     * The therapist opens a live session (modality video, audio or chat) in the room: the call is kept and a message
     * of type 41 (video or audio) or 42 (chat) carrying its id and link expiry is posted to the room. Returns the call id.
     */
    public int startLiveSession(int roomId, String modality, int linkValidSeconds) {
        Store.Message m;
        Store.VideoCall c = new Store.VideoCall();
        synchronized (store) {
            Store.Room r = store.room(roomId);
            c.id = 700 + store.videoCalls.size() + 1;
            c.roomId = roomId;
            c.modality = modality;
            c.minutes = 45;
            c.bookedStart = System.currentTimeMillis();
            c.tokenExpiresAt = c.bookedStart + linkValidSeconds * 1000L;
            store.videoCalls.put(c.id, c);
            boolean chat = "chat".equals(modality);
            String text = chat ? "Your live chat session is starting" : "Your live " + modality + " session is starting";
            m = store.addMessage(roomId, r.therapistId, text, chat ? 42 : 41, null, 0);
            m.content = Json.map("messageContent", text, "videoCallID", c.id, "tokenExpiresAt", Json.iso(c.tokenExpiresAt),
                    "roomID", roomId, "modality", modality, "therapistFirstName", store.therapist(r.therapistId).firstName);
        }
        Sockets.newMessage(this, m);
        return c.id;
    }

    /** The therapist ends the live session; a live chat posts its "ended" row (type 46). */
    public void endLiveSession(int callId) {
        Store.Message m = null;
        synchronized (store) {
            Store.VideoCall c = store.videoCalls.get(callId);
            c.endedAt = System.currentTimeMillis();
            if ("chat".equals(c.modality)) {
                Store.Room r = store.room(c.roomId);
                Store.Therapist t = store.therapist(r.therapistId);
                m = store.addMessage(c.roomId, t.id, t.firstName + " ended the live session", 46, null, 0);
                m.content = Json.map("userType", "therapist", "state", "end", "therapistFirstName", t.firstName, "therapistID", t.id);
            }
        }
        if (m != null) Sockets.newMessage(this, m);
    }

    /** Another member of the room (e.g. the partner) joined the live session [secondsAgo] seconds ago. */
    public void joinedLiveSession(int callId, int userId, int secondsAgo) {
        synchronized (store) {
            Store.VideoCall c = store.videoCalls.get(callId);
            c.joined.add(userId);
            c.events.add("client_joined");
            if (c.startedAt == null) c.startedAt = System.currentTimeMillis() - secondsAgo * 1000L;
        }
    }

    /** Puts the user in an experiment (e.g. intro-lvs-reminder) with the variant named (banner or fullscreen). */
    public void putInExperiment(int userId, String experiment, String variant) {
        synchronized (store) {
            store.experiments.put(userId + ":" + experiment, variant);
        }
    }

    /** Read-outs of a live session: the rating given (or null) and the events the app sent. */
    public Integer liveSessionRating(int callId) {
        synchronized (store) {
            return store.videoCalls.get(callId).rating;
        }
    }

    public List<String> liveSessionEvents(int callId) {
        synchronized (store) {
            return new ArrayList<>(store.videoCalls.get(callId).events);
        }
    }

    /** Adds a prompt (type nps or therapist_check_in) for the room; returns its dispatch id. */
    public int addUserPrompt(int roomId, String type) {
        synchronized (store) {
            return store.addPrompt(roomId, type);
        }
    }

    /**
     * A file a web page of the room offers for download, kept like an uploaded medium; returns the address the
     * page hands the app (the file host is this server under the name the app splits bucket and key on).
     */
    public String offerFile(int roomId, String fileName, byte[] bytes) {
        synchronized (store) {
            Store.Room r = store.room(roomId);
            Store.Media md = store.addMedia(roomId, r.clientIds.get(0), 4, fileName, bytes.length, null);
            md.bytes = bytes;
            md.contentType = "application/pdf";
            md.status = "done";
            return "https://files.storage.example/media/" + md.id + "/" + fileName;
        }
    }

    /** The client invites a partner to the room (the invite-partner page's work); returns the invitation token. */
    public String invitePartner(int roomId, String email) {
        synchronized (store) {
            Store.Room r = store.room(roomId);
            return store.addInvite(roomId, r.clientIds.get(0), email).token;
        }
    }

    /** Locks the account: log in then answers 429. */
    public void lock(String email, boolean locked) {
        synchronized (store) {
            store.userByEmail(email).locked = locked;
        }
    }

    /** Makes every issued access token expired, so the next call gets 401 and must refresh. */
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

    /** A one-time login token for the user's email (the `…/login#tlt=TOKEN` link). */
    public String tltFor(String email) {
        synchronized (store) {
            String t = store.hex();
            store.tlt.put(t, store.userByEmail(email).email);
            return t;
        }
    }

    /** The SSO token the stand-in's login page hands back for the email: base64url of the email. */
    public String ssoTokenFor(String email) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(email.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Whether the access token is issued, unrevoked and unexpired. */
    public boolean tokenLive(String access) {
        synchronized (store) {
            return store.access(access) != null;
        }
    }

    /** Device tokens registered for the user. */
    public List<String> deviceTokens(int userId) {
        synchronized (store) {
            return new ArrayList<>(store.deviceTokens.getOrDefault(userId, java.util.Set.of()));
        }
    }

    /** Voucher coupon codes applied to the room. */
    public List<String> couponsApplied(int roomId) {
        synchronized (store) {
            List<String> codes = new ArrayList<>();
            for (String used : store.couponsUsed) if (used.startsWith(roomId + ":")) codes.add(used.substring(used.indexOf(':') + 1));
            return codes;
        }
    }

    /** The access token the last authorized request carried. */
    public String lastBearerToken() {
        return lastBearer;
    }

    /** The server ends every socket connection, as a restart or a network drop does. */
    public void dropSockets() {
        for (com.corundumstudio.socketio.SocketIOClient c : io.getAllClients()) c.disconnect();
    }

    /** Whether a socket has joined the socket room, "room:ID" or "user:ID". */
    public boolean joined(String socketRoom) {
        return !io.getRoomOperations(socketRoom).getClients().isEmpty();
    }

    /** The newest message id the user has acknowledged as delivered and as read in the room. */
    public int[] ackOf(int roomId, int userId) {
        synchronized (store) {
            int[] c = store.acks.getOrDefault(roomId, java.util.Map.of()).get(userId);
            return c == null ? new int[2] : c.clone();
        }
    }

    /** The oldest app version log-in accepts; an older app is answered 505, version not supported. */
    public void minimumAppVersion(String version) {
        synchronized (store) {
            store.minimumVersion = version;
        }
    }

    /** Sends new installs to the web sign-up funnel (QM_FLOW) or the app's own form (DEFAULT_SIGNUP). */
    public void signUpFlow(String flow) {
        synchronized (store) {
            store.signUpFlow = flow;
        }
    }

    /** The room's client user ids, the inviter first. */
    public List<Integer> clientsOf(int roomId) {
        synchronized (store) {
            return new ArrayList<>(store.room(roomId).clientIds);
        }
    }

    /** Users whose typing was sent to the room, in order. */
    public List<Integer> typing(int roomId) {
        synchronized (store) {
            return new ArrayList<>(store.room(roomId).typing);
        }
    }

    /** Emails a verification or password-reset mail went to, in order. */
    public List<String> mailsSent() {
        synchronized (store) {
            return new ArrayList<>(store.mailsSent);
        }
    }

    /** The user's {delivered, read} ack cursor in the room. */
    public int[] ackCursor(int roomId, int userId) {
        synchronized (store) {
            int[] c = store.acks.getOrDefault(roomId, Map.of()).get(userId);
            return c == null ? new int[2] : c.clone();
        }
    }

    /** The user stars a message on another device. */
    public void star(int userId, int messageId) {
        synchronized (store) {
            store.stars.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(messageId, System.currentTimeMillis());
        }
    }

    /** The room's reply-by status: none, ready, waiting, missed, responded, credited. */
    public String slaStatus(int roomId) {
        synchronized (store) {
            return store.room(roomId).slaStatus;
        }
    }

    /** Ids of the messages the user has starred. */
    public List<Integer> starred(int userId) {
        synchronized (store) {
            return new ArrayList<>(store.stars.getOrDefault(userId, Map.of()).keySet());
        }
    }

    /** Whether the user sends read receipts. */
    public boolean readReceipts(int userId) {
        synchronized (store) {
            return store.user(userId).readReceipts;
        }
    }

    /** Whether the room's client signed the informed consent. */
    public boolean consentSigned(int roomId) {
        synchronized (store) {
            return store.room(roomId).consentSigned;
        }
    }

    /** The room's sharing preference: PENDING, YES or NO. */
    public String sharing(int roomId) {
        synchronized (store) {
            return store.room(roomId).sharing;
        }
    }

    /** Active bookings of the room as {id, startTime ISO} pairs. */
    public List<String[]> bookings(int roomId) {
        synchronized (store) {
            List<String[]> out = new ArrayList<>();
            for (Store.Booking bk : store.bookings.values())
                if (bk.roomId == roomId && bk.status.equals("active")) out.add(new String[]{bk.id, Json.iso(bk.start)});
            return out;
        }
    }

    /** Runs the stand-in alone: {@code java backend.Backend [port]}; prints the base URL and the seeded account. */
    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Seed seed = b.seed();
        System.out.println("backend at " + b.baseUrl + " ; log in as " + seed.email + " / " + seed.password);
    }

    static Map<String, Object> linked() {
        return new LinkedHashMap<>();
    }
}
