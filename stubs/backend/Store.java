/*
 * Part of the backend stand-in (see Backend.java): its in-memory state. Callers lock on the store.
 */
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {
    static final long ACCESS_TTL = 24 * 3600, REFRESH_TTL = 30L * 24 * 3600;

    final Backend backend;
    private int nextPerson = 100, nextRoom = 500, nextMessage = 1, nextMedia = 900, nextBooking = 1, nextPrompt = 1, nextCms = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Therapist> therapists = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<Integer, Media> media = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    /** user id -> message id -> starred at (ms) */
    final Map<Integer, Map<Integer, Long>> stars = new HashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    /** live sessions (video, audio or chat) by video call id */
    final Map<Integer, VideoCall> videoCalls = new LinkedHashMap<>();
    /** "userId:experiment name" -> variant name */
    final Map<String, String> experiments = new HashMap<>();
    final Map<Integer, Set<String>> deviceTokens = new HashMap<>();
    /** user id -> {registered, earned} */
    final Map<Integer, int[]> referrals = new HashMap<>();
    final List<Prompt> prompts = new ArrayList<>();
    final List<Cms> cms = new ArrayList<>();
    /** room id -> user id -> {delivered, read} */
    final Map<Integer, Map<Integer, int[]>> acks = new HashMap<>();
    /** room id -> list of {matchId, therapistId} */
    final Map<Integer, List<int[]>> matches = new HashMap<>();
    /** "roomId:matchId" -> "chosen" or "expired"; a match not named here is open */
    final Map<String, String> matchStates = new HashMap<>();
    /** rooms handed to a matching agent */
    final Set<Integer> transferredRooms = set();
    /** emails a verification or reset mail was sent to, in order */
    final List<String> mailsSent = new ArrayList<>();
    final Map<String, String> tlt = new HashMap<>();
    /** invitation token -> partner invite */
    final Map<String, Invite> invites = new LinkedHashMap<>();
    /** "roomId:CODE" of voucher coupons applied */
    final Set<String> couponsUsed = new LinkedHashSet<>();
    /** voucher codes the stand-in accepts, code -> percent off */
    final Map<String, Integer> coupons = new LinkedHashMap<>(Map.of("WELCOME10", 10));
    /** the oldest app version the auth routes accept; older ones are answered 505 */
    String minimumVersion = "0";
    /** where the entry point sends a new install: DEFAULT_SIGNUP (the app's form) or QM_FLOW (the web funnel) */
    String signUpFlow = "DEFAULT_SIGNUP";
    /** treatment plans and assessments (clinical progress) */
    final Progress progress = new Progress();
    private final SecureRandom random = new SecureRandom();

    Store(Backend backend) {
        this.backend = backend;
    }

    public static final class User {
        public int id;
        public String email, password, firstName, lastName, nickname, country, state, phone = "";
        public String pendingEmail, timezone = "UTC";
        public boolean emailVerified = true, locked, readReceipts = true, shouldReactivate;
        public Integer reactivationRoom;
        public String cardType = "Visa";
        public int cardLastFour = 4242;
    }

    public static final class Therapist {
        public int id;
        public String firstName, lastName, title, type, license, licenseState, imageUrl, videoUrl, bio;
        public String timezone = "America/New_York";
        public long since;
    }

    public static final class Room {
        public int id, therapistId, status = 1;
        public String type;
        public final List<Integer> clientIds = new ArrayList<>();
        public String lastTherapistChange, expirationDate;
        public String slaReplyBy, slaStatus = "none", slaRespondedAt;
        /** Reply times missed this week. */
        public int slaMisses;
        public boolean sharingAllowed = true, consentSigned, videoOnly;
        /** A member (B2B) plan, paid by an employer or insurer. */
        public boolean member;
        /** Set while the therapist can no longer take the room: the client's next message is answered with it. */
        public String switchSuggestion;
        public int videoCredits30 = 1, videoCredits60 = 1;
        public long created;
        /** Whether a new therapist may see the earlier messages: PENDING until the client answers YES or NO. */
        public String sharing = "PENDING";
        public long sharingConfirmedAt;
        /** When the client signed the informed consent; 0 while unsigned. */
        public long consentSignedAt;
        /** Users whose typing the room was told of, in order. */
        public final List<Integer> typing = new ArrayList<>();
    }

    public static final class Message {
        public int id, roomId, userId, type;
        public Integer mediaId;
        public String text;
        public long createdAt;
        public String localId;
        /** Keys a message of another kind carries (offer_id, couponCode, an object "message"...), sent as they are. */
        public Map<String, Object> extra;
        /** a live session message's content object, sent in place of the text */
        public Map<String, Object> content;
    }

    public static final class VideoCall {
        public int id, roomId, minutes;
        public String modality;
        public long bookedStart, tokenExpiresAt;
        public Long startedAt, endedAt;
        public Integer rating;
        public final Set<Integer> joined = new LinkedHashSet<>();
        public final List<String> events = new ArrayList<>();
    }

    public static final class Media {
        public int id, roomId, userId, mediaType;
        public String fileName, status = "pending", contentType = "application/octet-stream";
        public long size;
        public String duration;
        public byte[] bytes;
        /** The stored file can't be fetched any more (an expired link); the record stays. */
        public boolean lost;
    }

    static final class Token {
        String access, refresh;
        int userId;
        long accessExpires, refreshExpires;
    }

    public static final class Booking {
        public String id, type, status = "active", modality = "video", scheduledBy = "client";
        /** timekitBookingState when set: tentative (awaiting the client), confirmed or declined. */
        public String state;
        public int roomId, therapistId, creditMinutes;
        public long start;
    }

    static final class Invite {
        int id, roomId, inviterId;
        String email, token, createdAt, usedAt;
        long expires;
    }

    static final class Prompt {
        int dispatchId, roomId;
        String type;
        boolean done;
    }

    static final class Cms {
        int id, userId;
        String title, subtitle, duration;
        boolean viewed;
    }

    // ---- creation ----

    User addUser(String email, String password, String first, String last, String nickname, String country, String state) {
        User u = new User();
        u.id = nextPerson++;
        u.email = email;
        u.password = password;
        u.firstName = first;
        u.lastName = last;
        u.nickname = nickname;
        u.country = country;
        u.state = state;
        users.put(u.id, u);
        return u;
    }

    Therapist addTherapist(String first, String last, String title, String type, String license, String state) {
        Therapist t = new Therapist();
        t.id = nextPerson++;
        t.firstName = first;
        t.lastName = last;
        t.title = title;
        t.type = type;
        t.license = license;
        t.licenseState = state;
        t.imageUrl = backend.baseUrl + "images/therapist-" + t.id + ".png";
        t.videoUrl = backend.baseUrl + "media/therapist-" + t.id + ".mp4";
        t.bio = first + " " + last + " helps adults with anxiety, stress and relationships.";
        t.since = System.currentTimeMillis() - 6L * 365 * 24 * 3600 * 1000;
        therapists.put(t.id, t);
        return t;
    }

    Room addRoom(String type, int therapistId, Integer... clientIds) {
        Room r = new Room();
        r.id = nextRoom++;
        r.type = type;
        r.therapistId = therapistId;
        r.created = System.currentTimeMillis();
        r.lastTherapistChange = Json.iso(r.created);
        r.expirationDate = Json.iso(r.created + 30L * 24 * 3600 * 1000);
        for (Integer c : clientIds) r.clientIds.add(c);
        rooms.put(r.id, r);
        return r;
    }

    /** Adds a message secondsAgo seconds in the past (0 = now). */
    Message addMessage(int roomId, int userId, String text, int type, Integer mediaId, long secondsAgo) {
        room(roomId);
        Message m = new Message();
        m.id = nextMessage++;
        m.roomId = roomId;
        m.userId = userId;
        m.text = text;
        m.type = type;
        m.mediaId = mediaId;
        m.createdAt = System.currentTimeMillis() - secondsAgo * 1000;
        messages.add(m);
        // the sender has delivered and read everything up to its own message
        ack(roomId, userId, m.id, m.id);
        return m;
    }

    Media addMedia(int roomId, int userId, int mediaType, String fileName, long size, String duration) {
        Media md = new Media();
        md.id = nextMedia++;
        md.roomId = roomId;
        md.userId = userId;
        md.mediaType = mediaType;
        md.fileName = fileName == null ? "file" : fileName;
        md.size = size;
        md.duration = duration;
        media.put(md.id, md);
        return md;
    }

    Booking addBooking(int roomId, int therapistId, long start, int minutes, String type) {
        Booking b = new Booking();
        b.id = "bk" + (nextBooking++);
        b.roomId = roomId;
        b.therapistId = therapistId;
        b.start = start;
        b.creditMinutes = minutes;
        b.type = type == null ? "therapy" : type;
        bookings.put(b.id, b);
        return b;
    }

    /** A partner invite with a JWT-shaped token whose body names the inviter (auth/ValidateInvitationToken). */
    Invite addInvite(int roomId, int inviterId, String email) {
        Invite i = new Invite();
        i.id = invites.size() + 1;
        i.roomId = roomId;
        i.inviterId = inviterId;
        i.email = email;
        long now = System.currentTimeMillis();
        i.createdAt = Json.iso(now);
        i.expires = now + 7L * 24 * 3600 * 1000;
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String body = Json.write(Json.map("userID", String.valueOf(inviterId),
                "resource", List.of(Json.map("path", String.valueOf(inviterId), "method", "GET")),
                "iat", now / 1000, "exp", i.expires / 1000, "iss", "standin"));
        i.token = b64.encodeToString("{\"alg\":\"HS256\"}".getBytes()) + "." + b64.encodeToString(body.getBytes()) + "." + hex();
        invites.put(i.token, i);
        return i;
    }

    int addPrompt(int roomId, String type) {
        Prompt p = new Prompt();
        p.dispatchId = nextPrompt++;
        p.roomId = roomId;
        p.type = type;
        prompts.add(p);
        return p.dispatchId;
    }

    Cms addCms(int userId, String title, String subtitle, String duration) {
        Cms c = new Cms();
        c.id = nextCms++;
        c.userId = userId;
        c.title = title;
        c.subtitle = subtitle;
        c.duration = duration;
        cms.add(c);
        return c;
    }

    // ---- look-ups ----

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw new NotFound("user " + id);
        return u;
    }

    User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    Room room(int id) {
        Room r = rooms.get(id);
        if (r == null) throw new NotFound("room " + id);
        return r;
    }

    Therapist therapist(int id) {
        Therapist t = therapists.get(id);
        if (t == null) throw new NotFound("therapist " + id);
        return t;
    }

    List<Room> roomsOf(int userId) {
        List<Room> out = new ArrayList<>();
        for (Room r : rooms.values()) if (r.clientIds.contains(userId)) out.add(r);
        return out;
    }

    Message message(int id) {
        for (Message m : messages) if (m.id == id) return m;
        throw new NotFound("message " + id);
    }

    List<Message> messagesAfter(int roomId, int afterId) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) if (m.roomId == roomId && m.id > afterId) out.add(m);
        return out;
    }

    int lastMessageId(int roomId) {
        int last = 0;
        for (Message m : messages) if (m.roomId == roomId) last = Math.max(last, m.id);
        return last;
    }

    Message lastMessage(int roomId) {
        Message last = null;
        for (Message m : messages) if (m.roomId == roomId) last = m;
        return last;
    }

    boolean isTherapist(int id) {
        return therapists.containsKey(id);
    }

    String displayName(int id) {
        if (therapists.containsKey(id)) {
            Therapist t = therapists.get(id);
            return t.firstName + " " + t.lastName;
        }
        User u = users.get(id);
        return u == null ? "" : u.nickname;
    }

    void ack(int roomId, int userId, int delivered, int read) {
        int[] c = acks.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new int[2]);
        c[0] = Math.max(c[0], delivered);
        c[1] = Math.max(c[1], read);
    }

    // ---- tokens ----

    Token issue(int userId) {
        Token t = new Token();
        t.userId = userId;
        t.access = hex();
        t.refresh = hex();
        long now = System.currentTimeMillis();
        t.accessExpires = now + ACCESS_TTL * 1000;
        t.refreshExpires = now + REFRESH_TTL * 1000;
        tokens.put(t.access, t);
        refreshTokens.put(t.refresh, t);
        return t;
    }

    /** The live token for an access string, or null when unknown or expired. */
    Token access(String access) {
        Token t = access == null ? null : tokens.get(access);
        return t != null && t.accessExpires > System.currentTimeMillis() ? t : null;
    }

    void revoke(String access) {
        Token t = tokens.remove(access);
        if (t != null) refreshTokens.remove(t.refresh);
    }

    /** Letters and digits only: SocketManager writes the token unquoted into its JSON payloads. */
    String hex() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return "t" + s;
    }

    static final class NotFound extends RuntimeException {
        NotFound(String what) {
            super(what + " not found");
        }
    }

    static <T> Set<T> set() {
        return new LinkedHashSet<>();
    }
}
