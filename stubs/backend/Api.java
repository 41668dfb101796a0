/*
 * Part of the backend stand-in (see Backend.java): the HTTP side. A netty handler placed in the
 * Socket.IO server's pipeline answers every request that is not Socket.IO: the app's REST paths
 * (matched at the end of the request path, so a base URL's own path prefix is allowed), the media
 * upload and download, and plain web pages for the app's web views.
 * A request carrying "Authorization: Bearer <token>" must carry a live token (else 401, which makes
 * the app refresh); requests without one are served for the user named in the path or body.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;
import io.netty.handler.codec.http.multipart.Attribute;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ChannelHandler.Sharable
final class Api extends ChannelInboundHandlerAdapter {
    private final Backend b;
    private final Store s;
    private final List<Route> routes = new ArrayList<>();

    Api(Backend backend) {
        this.b = backend;
        this.s = backend.store;
        routes();
    }

    // ---- plumbing ----

    static final class Req {
        String method, path, body;
        byte[] raw;
        Map<String, List<String>> query;
        Map<String, String> headers = new HashMap<>();
        Matcher m;
        FullHttpRequest netty;

        int p(int group) {
            return Integer.parseInt(m.group(group));
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        JsonObject json() {
            return Json.obj(body);
        }
    }

    static final class Res {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];

        static Res json(int status, Object o) {
            Res r = new Res();
            r.status = status;
            r.body = (o == null ? "" : Json.write(o)).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile("^(?:/.*?)?(?:" + path + ")/?$");
            this.handler = handler;
        }
    }

    private void on(String method, String path, Handler h) {
        routes.add(new Route(method, path, h));
    }

    /** {"data": x} as the app's ApiResponse. */
    private static Map<String, Object> data(Object x) {
        return Json.map("data", x);
    }

    /** {"returnCode": 1, "result": x} as the legacy chat API's SolretorResponse. */
    private static Map<String, Object> legacyOk(Object x) {
        return Json.map("returnCode", 1, "result", x);
    }

    private static Res status(int code, String error) {
        return Res.json(code, error == null ? null : Json.map("error", error));
    }

    static final class Unauthorized extends RuntimeException {
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (!(msg instanceof FullHttpRequest)) {
            ctx.fireChannelRead(msg);
            return;
        }
        FullHttpRequest req = (FullHttpRequest) msg;
        Res res;
        try {
            Req r = new Req();
            r.netty = req;
            r.method = req.method().name();
            QueryStringDecoder qd = new QueryStringDecoder(req.uri());
            r.path = qd.path();
            r.query = qd.parameters();
            r.raw = ByteBufUtil.getBytes(req.content());
            r.body = new String(r.raw, StandardCharsets.UTF_8);
            for (Map.Entry<String, String> h : req.headers()) r.headers.put(h.getKey().toLowerCase(), h.getValue());
            res = dispatch(r);
        } catch (Exception e) {
            res = status(500, String.valueOf(e));
        } finally {
            req.release();
        }
        FullHttpResponse out = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(res.status),
                Unpooled.wrappedBuffer(res.body));
        out.headers().set(HttpHeaderNames.CONTENT_TYPE, res.type);
        out.headers().set(HttpHeaderNames.CONTENT_LENGTH, res.body.length);
        out.headers().set(HttpHeaderNames.CONNECTION, "close");
        ctx.writeAndFlush(out).addListener(ChannelFutureListener.CLOSE);
    }

    private Res dispatch(Req r) {
        // a form post to an upload host's root is the S3-style upload
        if (r.method.equals("POST") && r.path.equals("/")) r.path = "/upload";
        for (Route route : routes) {
            if (!route.method.equals(r.method)) continue;
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            r.m = m;
            try {
                Object out;
                synchronized (s) {
                    out = route.handler.handle(r);
                }
                if (out instanceof Res) return (Res) out;
                return Res.json(200, out);
            } catch (Unauthorized e) {
                return status(401, "unauthorized");
            } catch (Store.NotFound e) {
                return status(404, e.getMessage());
            } catch (Exception e) {
                return status(500, String.valueOf(e));
            }
        }
        if (r.method.equals("GET") && !r.path.matches(".*/(v\\d|api|method)/.*")) return page(r);
        return status(404, "no route " + r.method + " " + r.path);
    }

    /** The caller's user id from a Bearer token: null without one, 401 with a dead one. */
    private Integer caller(Req r) {
        String auth = r.headers.get("authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        b.lastBearer = auth.substring(7).trim();
        Store.Token t = s.access(b.lastBearer);
        if (t == null) throw new Unauthorized();
        return t.userId;
    }

    /** The caller, or the given fallback when the request carries no token. */
    private int caller(Req r, int fallback) {
        Integer u = caller(r);
        return u == null ? fallback : u;
    }

    // ---- routes ----

    private void routes() {
        auth();
        rooms();
        chat();
        stars();
        scheduling();
        misc();
        progress();
        liveSessions();
    }

    private void auth() {
        // OAuth basic auth: Authorization "Basic base64(email:password)", body ClientInfo
        on("POST", "/v2/auth", r -> {
            String h = r.headers.get("authorization");
            if (h == null || !h.startsWith("Basic ")) return status(401, "missing credentials");
            String[] cred = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            Store.User u = s.userByEmail(cred[0]);
            if (u == null || cred.length < 2 || !u.password.equals(cred[1])) return status(401, "wrong email or password");
            return login(r, u);
        });
        // one-time login token: Authorization "Bearer <tlt>"
        on("POST", "/v2/auth/tlt", r -> {
            String h = r.headers.get("authorization");
            String tlt = h == null ? null : h.replaceFirst("^Bearer ", "").trim();
            String email = tlt == null ? null : s.tlt.remove(tlt);
            if (email == null) return status(401, "invalid tlt");
            return login(r, s.userByEmail(email));
        });
        // SSO: Authorization "Cognito <jwt>"; the stand-in's JWT is the email, base64url-encoded
        on("POST", "/v2/auth/cognito", r -> {
            String h = r.headers.get("authorization");
            if (h == null || !h.startsWith("Cognito ")) return status(401, "missing token");
            String email;
            try {
                email = new String(Base64.getUrlDecoder().decode(h.substring(8).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return status(401, "bad token");
            }
            Store.User u = s.userByEmail(email);
            return u == null ? status(401, "unknown user") : login(r, u);
        });
        // refresh: AuthRefreshRequest {refresh, version, platform}
        on("POST", "/v2/auth/refresh", r -> {
            String refresh = Json.str(r.json(), "refresh", "refreshToken");
            Store.Token old = refresh == null ? null : s.refreshTokens.get(refresh);
            if (old == null || old.refreshExpires < System.currentTimeMillis()) return status(401, "invalid refresh token");
            s.revoke(old.access);
            return data(token(s.issue(old.userId), null));
        });
        on("POST", "/v2/auth/revoke", r -> {
            String h = r.headers.get("authorization");
            if (h != null && h.startsWith("Bearer ")) s.revoke(h.substring(7).trim());
            return Res.json(200, data(Json.map("success", true)));
        });
        on("GET", "/v2/users/(\\d+)/information", r -> {
            int id = r.p(1);
            Integer c = caller(r);
            if (c != null && c != id) return status(403, "forbidden");
            return data(userInfo(s.user(id)));
        });
        // registerUserV2: RegisterUserV2Params {userDetails {email, nickname, password, timezone,
        // customerInformation {country, state}}, flowData, invitationKey, qmSessionID}
        on("POST", "/v2/users/register", r -> {
            JsonObject body = r.json();
            JsonObject d = body.has("userDetails") ? body.getAsJsonObject("userDetails") : body;
            String email = Json.str(d, "email"), password = Json.str(d, "password"), nick = Json.str(d, "nickname");
            if (email == null || password == null || nick == null) return status(400, "email, password and nickname are required");
            if (s.userByEmail(email) != null) return status(400, "This email is already registered");
            JsonObject ci = d.has("customerInformation") ? d.getAsJsonObject("customerInformation") : new JsonObject();
            Store.User u = s.addUser(email, password, "", "", nick, Json.str(ci, "country"), Json.str(ci, "state"));
            u.emailVerified = false;
            String tz = Json.str(d, "timezone");
            if (tz != null) u.timezone = tz;
            Store.Invite inv = s.invites.get(Json.str(body, "invitationKey"));
            Store.Room room;
            if (inv != null && inv.usedAt == null && inv.expires > System.currentTimeMillis()) {
                room = s.room(inv.roomId);
                room.clientIds.add(u.id);
                inv.usedAt = Json.iso(System.currentTimeMillis());
            } else room = s.addRoom("private", firstTherapist(), u.id);
            s.mailsSent.add(email);
            return Json.map("userID", u.id, "roomID", room.id, "redirectURL", null, "error", null);
        });
        // requestVerificationEmail(VerificationEmailRequestBody {email})
        on("POST", "/v2/users/verification-email", r -> {
            String email = Json.str(r.json(), "email");
            Store.User u = email == null ? null : s.userByEmail(email);
            if (u == null) return status(404, "unknown email");
            s.mailsSent.add(u.email);
            return data(Json.map("email", u.email));
        });
        // the signed-in user's resend: VerificationEmailResendResponse {email}
        on("POST", "/v2/users/me/verification-email", r -> {
            Integer c = caller(r);
            if (c == null) throw new Unauthorized();
            Store.User u = s.user(c);
            String to = u.pendingEmail != null ? u.pendingEmail : u.email;
            s.mailsSent.add(to);
            return data(Json.map("email", to));
        });
        // checkPartnerInvitation: Authorization "Bearer <invitation token>"
        on("GET", "/v2/users/(\\d+)/partner-invitation", r -> {
            String h = r.headers.get("authorization");
            Store.Invite inv = h == null ? null : s.invites.get(h.replaceFirst("^Bearer ", "").trim());
            if (inv == null || inv.inviterId != r.p(1)) return status(400, "invalid");
            if (inv.usedAt != null || inv.expires < System.currentTimeMillis()) return status(410, "expired");
            return data(Json.map("email", inv.email));
        });
        // forgotPassword(EmailRequest {email})
        on("POST", "/v2/users/forgot-password", r -> {
            String email = Json.str(r.json(), "email");
            if (email == null || !email.contains("@")) return status(400, "Invalid email");
            if (s.userByEmail(email) != null) s.mailsSent.add(email);
            return Res.json(200, null);
        });
        // ExperimentData: the caller's variant of the experiment, when the user was put in it
        on("GET", "/v2/experiments/([\\w-]+)", r -> {
            Integer u = caller(r);
            String variant = u == null ? null : s.experiments.get(u + ":" + r.m.group(1));
            return data(Json.map("isUserInExperiment", variant != null, "experimentID", variant == null ? null : 1,
                    "experimentName", r.m.group(1), "variantID", variant == null ? null : 1, "variantName", variant));
        });
    }

    private int firstTherapist() {
        for (Store.Therapist t : s.therapists.values()) if (!t.type.equals("psychiatrist")) return t.id;
        return s.therapists.isEmpty() ? 0 : s.therapists.keySet().iterator().next();
    }

    private Object login(Req r, Store.User u) {
        String version = r.body == null || r.body.isEmpty() ? null : Json.str(r.json(), "version");
        if (version != null && older(version, s.minimumVersion)) return status(505, "app version not supported");
        if (u.locked) return Res.json(429, data(Json.map("isLocked", true, "secondsToUnlocked", 300)));
        String redirect = u.emailVerified ? null : b.baseUrl + "email-verification";
        return data(token(s.issue(u.id), redirect));
    }

    /** Whether dotted version a is below b, number by number ("3.9" < "3.10"). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    /** AuthResponse */
    private static Map<String, Object> token(Store.Token t, String redirect) {
        return Json.map("access", t.access, "accessTTLSeconds", Store.ACCESS_TTL, "refresh", t.refresh,
                "refreshTTLSeconds", Store.REFRESH_TTL, "redirectTo", redirect, "userID", t.userId,
                "isLocked", false, "secondsToUnlocked", null);
    }

    /** UserInformation / UserInformationResource */
    private static Map<String, Object> userInfo(Store.User u) {
        return Json.map("id", u.id, "userID", u.id, "firstName", u.firstName, "lastName", u.lastName,
                "username", u.nickname, "nickname", u.nickname, "email", u.email, "pendingEmail", u.pendingEmail,
                "emailVerified", u.emailVerified, "country", u.country, "state", u.state,
                "phoneNumber", u.phone, "userType", "CLIENT", "timezone", u.timezone);
    }

    private void rooms() {
        // DashboardRoomsResponse (not wrapped): data = PartialRoomData[], included = therapistInfo, clients
        on("GET", "/v2/clients/(\\d+)/rooms", r -> {
            int user = caller(r, r.p(1));
            List<Object> rooms = new ArrayList<>();
            Map<Integer, Object> therapists = new LinkedHashMap<>();
            Map<Integer, List<Integer>> clients = new LinkedHashMap<>();
            for (Store.Room room : s.roomsOf(user)) {
                rooms.add(Json.map("roomID", room.id, "roomType", dashType(room), "therapistID", room.therapistId,
                        "lastTherapistChange", room.lastTherapistChange, "expirationDate", room.expirationDate,
                        "primaryClientUserID", room.clientIds.get(0), "status", room.status,
                        "isVideoOnly", room.videoOnly, "isEAP", false));
                therapists.put(room.therapistId, therapistInfo(s.therapist(room.therapistId)));
                for (int c : room.clientIds) clients.computeIfAbsent(c, k -> new ArrayList<>()).add(room.id);
            }
            List<Object> clientList = new ArrayList<>();
            for (Map.Entry<Integer, List<Integer>> e : clients.entrySet())
                clientList.add(Json.map("id", e.getKey(), "name", s.displayName(e.getKey()), "roomIDs", e.getValue()));
            return Json.map("data", rooms, "included",
                    Json.map("therapistInfo", new ArrayList<>(therapists.values()), "clients", clientList));
        });
        // LastMessagesResponse (not wrapped): data = LastMessageData[] (one per room)
        on("GET", "/v2/clients/(\\d+)/rooms/last-messages", r -> {
            int user = caller(r, r.p(1));
            List<Object> out = new ArrayList<>();
            for (Store.Room room : s.roomsOf(user)) {
                Store.Message m = s.lastMessage(room.id);
                if (m != null) out.add(lastMessage(m));
            }
            return Json.map("data", out);
        });
        on("GET", "/v2/clients/(\\d+)/bookings", r -> {
            int user = caller(r, r.p(1));
            List<Object> out = new ArrayList<>();
            for (Store.Booking bk : s.bookings.values())
                if (s.room(bk.roomId).clientIds.contains(user) && bk.status.equals("active")) out.add(booking(bk));
            return data(out);
        });
        on("GET", "/v2/clients/(\\d+)/subscriptions", r -> {
            int user = caller(r, r.p(1));
            String roomId = r.q("roomID");
            List<Object> out = new ArrayList<>();
            for (Store.Room room : s.roomsOf(user))
                if (roomId == null || roomId.equals(String.valueOf(room.id))) out.add(subscription(room, s.user(user)));
            return data(out);
        });
        on("GET", "/v2/therapist/(\\d+)/info", r -> data(therapistProfile(s.therapist(r.p(1)))));
        on("GET", "/v2/therapist/implicit-business-hours", r -> {
            List<Object> out = new ArrayList<>();
            String ids = r.q("therapistIDs");
            if (ids != null) for (String id : ids.split(",")) {
                if (id.isBlank()) continue;
                Store.Therapist t = s.therapist(Integer.parseInt(id.trim()));
                // one slot per hour of the week from Sunday 00:00 (UTC): available Monday to Friday, 9 to 17
                List<Object> hours = new ArrayList<>();
                for (int h = 0; h < 168; h++)
                    hours.add(Json.map("value", h / 24 >= 1 && h / 24 <= 5 && h % 24 >= 9 && h % 24 < 17 ? 1 : 0));
                out.add(Json.map("therapistID", t.id, "businessHours", hours));
            }
            return data(out);
        });
        on("GET", "/v2/rooms/(\\d+)/sharing-preferences", r -> {
            Store.Room room = s.room(r.p(1));
            return data(Json.map("allowViewMessagesBeforeTherapistJoinedRoom", room.sharing,
                    "allowViewMessagesConfirmationDate", room.sharingConfirmedAt > 0 ? Json.iso(room.sharingConfirmedAt) : null));
        });
        on("PATCH", "/v2/rooms/(\\d+)/sharing-preferences", r -> {
            Store.Room room = s.room(r.p(1));
            String answer = Json.str(r.json(), "allowViewMessagesBeforeTherapistJoinedRoom");
            if (!"YES".equals(answer) && !"NO".equals(answer)) return status(400, "allowViewMessagesBeforeTherapistJoinedRoom must be YES or NO");
            room.sharing = answer;
            room.sharingAllowed = answer.equals("YES");
            room.sharingConfirmedAt = System.currentTimeMillis();
            return Res.json(204, null);
        });
        on("GET", "/v2/rooms/(\\d+)/invites", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Invite inv : s.invites.values())
                if (inv.roomId == r.p(1))
                    out.add(Json.map("privateTalkInvitationID", inv.id, "invitationSentToEmail", inv.email,
                            "invitationSentToEmailSentAt", inv.createdAt, "createdAt", inv.createdAt, "usedAt", inv.usedAt,
                            "expiresAt", Json.iso(inv.expires), "revokedAt", null));
            return data(out);
        });
        // PartnerInviteRequestBody {invitationKey}: the signed-in partner joins the inviting room
        on("POST", "/v2/invites/process-invite", r -> {
            Store.Invite inv = s.invites.get(Json.str(r.json(), "invitationKey"));
            Integer user = caller(r);
            if (inv == null || user == null) return status(400, "invalid");
            if (inv.usedAt != null || inv.expires < System.currentTimeMillis()) return status(410, "expired");
            Store.Room room = s.room(inv.roomId);
            if (!room.clientIds.contains(user)) room.clientIds.add(user);
            inv.usedAt = Json.iso(System.currentTimeMillis());
            return data(Json.map("roomID", room.id));
        });
        on("GET", "/v2/rooms/(\\d+)/user-prompts", r -> {
            List<Object> out = new ArrayList<>();
            for (Store.Prompt p : s.prompts)
                if (p.roomId == r.p(1) && !p.done) out.add(Json.map("type", p.type, "dispatchID", p.dispatchId, "roomID", p.roomId));
            return data(out);
        });
        on("GET", "/v2/clients/(\\d+)/informed-consent", r -> {
            int user = caller(r, r.p(1));
            for (Store.Room room : s.roomsOf(user))
                return data(Json.map("informedConsentID", room.id, "roomID", room.id, "shouldSignConsent", !room.consentSigned,
                        "showProviderInfo", true, "therapistID", room.therapistId));
            return data(Json.map("shouldSignConsent", false, "showProviderInfo", false));
        });
        on("GET", "/v2/rooms/(\\d+)/provider/(\\d+)/informed-consent", r -> {
            Store.Room room = s.room(r.p(1));
            Store.Therapist t = s.therapist(r.p(2));
            List<Object> dialog = List.of(Json.map("type", "title", "message", "Informed consent"),
                    Json.map("type", "text", "message", t.firstName + " " + t.lastName + ", " + t.license + ", will provide therapy in this room."));
            return data(Json.map("id", room.id, "clickOkDate", room.consentSigned ? Json.iso(room.consentSignedAt > 0 ? room.consentSignedAt : room.created) : null,
                    "consentDialog", dialog));
        });
        on("POST", "/v2/rooms/(\\d+)/informed-consent/sign", r -> {
            s.room(r.p(1)).consentSigned = true;
            s.room(r.p(1)).consentSignedAt = System.currentTimeMillis();
            return data(Json.map("consentOK", true));
        });
        on("POST", "/v2/payments/room/(\\d+)/voucher-coupon/([^/]+)/apply", r -> {
            Store.Room room = s.room(r.p(1));
            String code = r.m.group(2).toUpperCase();
            Integer percent = s.coupons.get(code);
            if (percent == null || !s.couponsUsed.add(room.id + ":" + code)) return status(400, "This coupon is not valid");
            return data(Json.map("success", true, "coupon", Json.map("duration", "once", "value", percent, "valueType", "percent", "currency", "USD"),
                    "billing", Json.map("recurringDates", List.of(room.expirationDate))));
        });
        on("GET", "/v3/clients/(\\d+)/reactivation-status(?:/rooms/(\\d+))?", r -> {
            Store.User u = s.user(caller(r, r.p(1)));
            Integer room = u.reactivationRoom;
            if (r.m.group(2) != null) room = Integer.parseInt(r.m.group(2));
            return data(Json.map("shouldReactivate", u.shouldReactivate,
                    "reactivationURL", "room-reactivation" + (room == null ? "" : "/room/" + room),
                    "sendToRoom", room));
        });
        on("GET", "/v2/clients/(\\d+)/friend-referral", r -> {
            int user = caller(r, r.p(1));
            int[] c = s.referrals.getOrDefault(user, new int[2]);
            String url = b.baseUrl + "referral/" + user;
            return data(Json.map("referralMessage", "Give a friend $100 off their first month", "registeredReferralCount", c[0],
                    "earnedReferralCount", c[1], "referralUrl", url, "emailSubject", "Try online therapy",
                    "emailBody", "Here is $100 off: " + url, "shareMessage", "Here is $100 off online therapy: " + url,
                    "referralIcon", b.baseUrl + "images/referral.png"));
        });
        on("GET", "/v2/clients/(\\d+)/cms-items", r -> {
            int user = caller(r, r.p(1));
            List<Object> out = new ArrayList<>();
            for (Store.Cms c : s.cms) if (c.userId == user) {
                String v = b.baseUrl + "media/cms-" + c.id + ".mp4";
                out.add(Json.map("id", c.id, "itemType", "vimeoVideo", "isViewed", c.viewed,
                        "itemData", Json.map("thumbnailURL", b.baseUrl + "images/cms-" + c.id + ".png", "title", c.title,
                                "embedURL", v, "duration", c.duration, "subtitle", c.subtitle, "standard360pURL", v,
                                "standard540pURL", v, "highDef720pURL", v, "highDef1080pURL", v, "liveStreamURL", v)));
            }
            return data(out);
        });
        on("POST", "/v2/clients/(\\d+)/cms-items/(\\d+)/viewed", r -> {
            for (Store.Cms c : s.cms) if (c.id == r.p(2)) c.viewed = true;
            return Res.json(200, data(Json.map("success", true)));
        });
    }

    private static String dashType(Store.Room r) {
        return r.type.equals("couples") ? "couples_room" : r.type.equals("psychiatry") ? "psychiatry_room" : "private_room";
    }

    private static String subType(Store.Room r) {
        return r.type.equals("couples") ? "couplesRoom" : r.type.equals("psychiatry") ? "psychiatryRoom" : "privateRoom";
    }

    /** app.chat2.TherapistInfo (dashboard) */
    private Map<String, Object> therapistInfo(Store.Therapist t) {
        return Json.map("id", t.id, "title", t.title, "firstName", t.firstName, "lastName", t.lastName,
                "licenses", List.of(t.license), "type", t.type, "imageURL", t.imageUrl, "publicDetails", t.bio,
                "psychologytodayProfileID", "", "firstClinicalLicenseDate", Json.iso(t.since),
                "businessHoursTimezone", t.timezone, "availability", "available");
    }

    /** TherapistProfile (app.therapist / app.therapist2) */
    private Map<String, Object> therapistProfile(Store.Therapist t) {
        long now = System.currentTimeMillis();
        long next = nextSlot(t.id, 45, now);
        // minutes after midnight, as the app's BlockUnit reads them
        List<Object> block = List.of(Json.map("start", 540, "end", 1020));
        Map<String, Object> weekly = Json.map("mon", block, "tue", block, "wed", block, "thu", block, "fri", block,
                "sat", new ArrayList<>(), "sun", new ArrayList<>());
        int years = (int) ((now - t.since) / (365L * 24 * 3600 * 1000));
        Map<String, Object> info = Json.map("public_details", t.bio, "psychologyTodayLink", "",
                "first_clinical_license_date", Json.iso(t.since), "first_name", t.firstName, "last_name", t.lastName,
                "created_at", Json.iso(t.since), "joinedYearsAgo", years, "joinedMonthsAgo", years * 12,
                "psychologyTodayId", "", "therapist_type", t.type, "therapistType", t.type, "yearsInPractice", years,
                "monthsInPractice", years * 12, "paidUsers", 40, "psychologytoday_profile_id", "",
                "businessDays", Json.map("Sunday", 0, "Monday", 1, "Tuesday", 1, "Wednesday", 1, "Thursday", 1, "Friday", 1, "Saturday", 0),
                "businessHours", Json.map("therapistTimezone", t.timezone,
                        "businessHoursAvailability", Json.map("status", "available", "blocks", weekly, "timeOff", null)));
        return Json.map("therapistId", t.id, "bestMatch", true, "info", info,
                "licenses", List.of(Json.map("id", 1, "number", "L-" + t.id, "state", t.licenseState, "stateAbb", t.licenseState,
                        "country", "United States", "countryAbb", "US", "expirationDate", Json.iso(now + 365L * 24 * 3600 * 1000),
                        "type", t.license, "typeDescription", t.license, "typeId", 1)),
                "expertise", Json.map("focus", List.of("Anxiety", "Stress", "Relationships"), "treatmentApproach", List.of("CBT")),
                "availability", Json.map("availableNow", false, "nextAvailableDatetimeInSeconds", (next - now) / 1000,
                        "nextAvailableDatetimeUTC", Json.map("date", Json.legacy(next), "timezone_type", 3, "timezone", "UTC")),
                "imageURL", t.imageUrl, "videoURL", t.videoUrl);
    }

    /** RoomSubscription */
    private Map<String, Object> subscription(Store.Room room, Store.User u) {
        Store.Therapist t = s.therapist(room.therapistId);
        String next = null, scheduled = null;
        for (Store.Booking bk : s.bookings.values())
            if (bk.roomId == room.id && bk.status.equals("active") && bk.start > System.currentTimeMillis()) {
                next = Json.iso(bk.start);
                scheduled = Json.iso(bk.start);
            }
        return Json.map("id", room.id, "therapistID", t.id, "participantID", u.id, "participantEmail", u.email,
                "roomType", subType(room), "status", room.status,
                "subscription", Json.map("name", "Messaging Therapy", "isActive", room.status == 1, "isMember", room.member, "isTrial", false,
                        "allowLiveSessions", true, "liveSessionsCount", room.videoCredits30 + room.videoCredits60),
                "therapist", Json.map("firstName", t.firstName, "lastName", t.lastName, "therapistType", t.type, "imageURL", t.imageUrl),
                "videoCredits", List.of(
                        Json.map("type", "therapy", "creditMinutes", 30, "count", room.videoCredits30),
                        Json.map("type", "therapy", "creditMinutes", 60, "count", room.videoCredits60)),
                "liveVideoSessionStatus", Json.map("psychiatricEvaluationCompletedAt", null, "psychiatricEvaluationNextStartTime", null,
                        "psychiatryFollowUpLastCompletedAt", null, "psychiatryFollowUpNextStartTime", null,
                        "introSessionCompletedAt", Json.iso(room.created), "introSessionNextStartTime", null,
                        "therapySessionLastCompletedAt", null, "therapySessionNextStartTime", next, "therapySessionScheduledAt", scheduled));
    }

    // ---- chat ----

    private void chat() {
        // ThreadRequest: room id (gid / roomId / tid) and the id after which to return messages
        on("POST", "/method/getAllRepliesForThread", r -> {
            JsonObject p = Json.params(r.body);
            int room = Json.num(p, 0, "gid", "roomId", "roomID", "room_id", "tid", "groupId", "group_id");
            int after = Json.num(p, 0, "lastMessageId", "last_message_id", "messageId", "message_id", "afterId", "fromId", "maxMessageId", "lastId");
            Store.Room rm = s.room(room);
            int user = caller(r, rm.clientIds.get(0));
            List<Object> out = new ArrayList<>();
            for (Store.Message m : s.messagesAfter(room, after)) out.add(legacyMessage(s, m, user));
            // fetching the history delivers it
            int last = s.lastMessageId(room);
            if (rm.clientIds.contains(user)) s.ack(room, user, last, 0);
            return legacyOk(Json.map("messages", out, "lastMessageId", last, "sla", slaEvent(b, room)));
        });
        // SendMessageRequest {local_message_id, gid, message, contextSwitch, mediaType, mediaId}
        on("POST", "/method/postMessage", r -> {
            JsonObject p = Json.params(r.body);
            int room = Json.num(p, 0, "gid", "roomId", "roomID", "room_id");
            Store.Room rm = s.room(room);
            int user = caller(r, rm.clientIds.get(0));
            if (!rm.clientIds.contains(user)) return status(403, "not a member of room " + room);
            String text = Json.str(p, "message");
            String mid = Json.str(p, "mediaId");
            Integer mediaId = mid == null ? null : (int) Double.parseDouble(mid);
            if ((text == null || text.isEmpty()) && mediaId == null) return Res.json(200, Json.map("returnCode", 0, "result", null));
            if (text != null && text.length() > 7000) return Res.json(200, Json.map("returnCode", 0, "result", null));
            int type = 1;
            if (mediaId != null) {
                Store.Media md = s.media.get(mediaId);
                if (md == null) return status(404, "media " + mediaId + " not found");
                type = messageTypeFor(md.mediaType);
                if (text == null) text = md.fileName;
            }
            Store.Message m = s.addMessage(room, user, text, type, mediaId, 0);
            m.localId = Json.str(p, "local_message_id");
            Map<String, Object> sent = legacyMessage(s, m, user);
            // the therapist can no longer take the room: the answer suggests switching, once
            if (rm.switchSuggestion != null) {
                sent.put("switchTherapist", true);
                sent.put("switchTherapistText", rm.switchSuggestion);
                rm.switchSuggestion = null;
            }
            Object out = legacyOk(sent);
            Backend backend = b;
            new Thread(() -> Sockets.newMessage(backend, m), "newMessage").start();
            return out;
        });
        // SendFileRequest {roomId, mediaType, duration, fileName, fileSize}: the S3-style form to post
        on("POST", "/method/mediaPreUpload", r -> {
            JsonObject p = Json.params(r.body);
            int room = Json.num(p, 0, "roomId", "gid", "roomID");
            Store.Room rm = s.room(room);
            int user = caller(r, rm.clientIds.get(0));
            Store.Media md = s.addMedia(room, user, Json.num(p, 1, "mediaType"), Json.str(p, "fileName"),
                    Json.num(p, 0, "fileSize"), Json.str(p, "duration"));
            String key = "media/" + md.id + "/" + md.fileName;
            return legacyOk(Json.map("mediaId", md.id, "mediaID", md.id, "url", b.baseUrl + "upload/", "uploadUrl", b.baseUrl + "upload/",
                    "key", key, "X-amz-date", Json.legacy(System.currentTimeMillis()), "X-amz-credential", "standin",
                    "X-amz-algorithm", "AWS4-HMAC-SHA256", "X-amz-signature", s.hex(), "X-amz-expires", "3600",
                    "policy", s.hex(), "acl", "private", "success_action_status", "201", "Content-Type", "application/octet-stream",
                    "fields", Json.map("key", key)));
        });
        // SendMediaRequest {mediaIds, roomId} -> {medias: Media[]}
        on("POST", "/method/getMediaMessageUrl", r -> {
            JsonObject p = Json.params(r.body);
            List<Object> out = new ArrayList<>();
            JsonElement ids = p.get("mediaIds");
            if (ids != null && ids.isJsonArray()) for (JsonElement e : (JsonArray) ids) {
                Store.Media md = s.media.get(e.getAsInt());
                if (md != null) out.add(media(s, md));
            }
            return legacyOk(Json.map("medias", out));
        });
        // the S3-style multipart form post (UploadMessageService): the "key" part names the media
        on("POST", "/upload", r -> {
            // Unlike S3, which checks a form post's signed policy, its conditions and its expiry
            // before storing the file, this stub reads only the key field and the file part, so
            // the policy, credential and signature that mediaPreUpload hands out are never
            // checked.
            HttpPostRequestDecoder dec = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), r.netty);
            String key = null;
            byte[] bytes = null;
            String type = null;
            try {
                for (InterfaceHttpData d : dec.getBodyHttpDatas()) {
                    if (d instanceof FileUpload) {
                        bytes = ((FileUpload) d).get();
                        type = ((FileUpload) d).getContentType();
                    } else if (d instanceof Attribute && d.getName().equals("key")) key = ((Attribute) d).getValue();
                }
            } finally {
                dec.destroy();
            }
            Matcher km = key == null ? null : Pattern.compile("media/(\\d+)/").matcher(key);
            if (km == null || !km.find() || bytes == null) return status(400, "key and file are required");
            Store.Media md = s.media.get(Integer.parseInt(km.group(1)));
            if (md == null) return status(404, "no such upload");
            md.bytes = bytes;
            md.size = bytes.length;
            if (type != null) md.contentType = type;
            md.status = "done";
            Backend backend = b;
            new Thread(() -> Sockets.mediaUpdated(backend, md), "mediaUpdated").start();
            Res res = new Res();
            res.status = 201;
            res.type = "application/xml";
            // S3 answers a form post that asks for status 201 with a PostResponse that also names
            // the Location, Bucket and ETag; this stub's response holds only the Key.
            res.body = ("<PostResponse><Key>" + key + "</Key></PostResponse>").getBytes(StandardCharsets.UTF_8);
            return res;
        });
        on("GET", "/media/(\\d+)/[^/]+", r -> {
            Store.Media md = s.media.get(r.p(1));
            if (md == null || md.bytes == null || md.lost) return status(404, "no such file");
            Res res = new Res();
            res.type = md.contentType;
            res.body = md.bytes;
            return res;
        });
        // avatars and thumbnails: a plain grey square
        on("GET", "/images/[^/]+", r -> {
            Res res = new Res();
            res.type = "image/png";
            res.body = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAAAAAByaaZbAAAAIElEQVR42mPYQCJgGNUwqmFUw6iGUQ2jGkY1jGoYWRoAM6IwW9h9aYcAAAAASUVORK5CYII=");
            return res;
        });
        on("GET", "/v2/rooms/(\\d+)/acks/(\\d+)", r -> {
            int room = r.p(1), msg = r.p(2);
            Store.Message m = s.message(msg);
            List<Object> out = new ArrayList<>();
            Map<Integer, int[]> cursors = s.acks.getOrDefault(room, new HashMap<>());
            for (Map.Entry<Integer, int[]> e : cursors.entrySet()) {
                if (e.getKey() == m.userId) continue;
                String kind = e.getValue()[1] >= msg ? "read" : e.getValue()[0] >= msg ? "delivered" : null;
                if (kind != null)
                    out.add(Json.map("ackType", kind, "createdAt", Json.iso(m.createdAt), "displayName", s.displayName(e.getKey()), "userId", e.getKey()));
            }
            return data(out);
        });
        on("GET", "/v3/clients/send-messages-receipts", r -> {
            Integer u = caller(r);
            if (u == null) throw new Unauthorized();
            return data(Json.map("enabled", s.user(u).readReceipts, "isEnabled", s.user(u).readReceipts));
        });
        on("PUT", "/v3/clients/send-messages-receipts", r -> {
            Integer u = caller(r);
            if (u == null) throw new Unauthorized();
            boolean on = Json.bool(r.json(), true, "enabled", "isEnabled", "sendMessagesReceipts");
            s.user(u).readReceipts = on;
            Backend backend = b;
            int user = u;
            new Thread(() -> Sockets.toUser(backend, user, "userSettings", Json.map("sendMessagesReceipts", on, "enabled", on)), "userSettings").start();
            return data(null);
        });
        // SLA: next reply time, ask for a response, apply the missed-SLA credit, ask for other therapists
        on("GET", "/api/v1/rooms/(\\d+)/sla/next-reply-time", r -> data(sla(s.room(r.p(1)))));
        on("POST", "/api/v1/rooms/(\\d+)/sla", r -> {
            Store.Room room = s.room(r.p(1));
            if (!"ready".equals(room.slaStatus)) return status(400, "no reply time to ask for");
            room.slaStatus = "waiting";
            room.slaReplyBy = Json.iso(System.currentTimeMillis() + 24L * 3600 * 1000);
            return data(slaEvent(b, room.id));
        });
        on("POST", "/api/v1/rooms/(\\d+)/sla/apply-coupon", r -> {
            Store.Room room = s.room(r.p(1));
            if (!"missed".equals(room.slaStatus)) return status(400, "no missed reply time");
            room.slaStatus = "credited";
            return Res.json(200, null);
        });
        on("POST", "/v2/rooms/(\\d+)/suggest-therapists-self-service", r -> {
            Store.Room room = s.room(r.p(1));
            List<int[]> list = s.matches.computeIfAbsent(room.id, k -> new ArrayList<>());
            List<Integer> ids = new ArrayList<>();
            for (Store.Therapist t : s.therapists.values()) if (t.id != room.therapistId) ids.add(t.id);
            int matchId = 1;
            for (int[] old : list) matchId = Math.max(matchId, old[0] + 1);
            for (int id : ids) list.add(new int[]{matchId, id});
            Store.Message m = s.addMessage(room.id, room.therapistId, "Your new therapist matches are ready.", 30, null, 0);
            m.content = Json.map("messageContent", m.text, "button", "Choose your therapist", "matchId", matchId,
                    "matchType", "inPlatformMatching");
            Backend backend = b;
            new Thread(() -> Sockets.newMessage(backend, m), "newMessage").start();
            return Res.json(200, null);
        });
    }

    // ---- live sessions: video, audio and chat calls of a room ----

    private void liveSessions() {
        on("GET", "/v3/rooms/(\\d+)/video-calls/(\\d+)", r -> data(videoCall(videoCall(r))));
        // the room's running call of the modality (chat: a live chat session)
        on("GET", "/v3/rooms/(\\d+)/active-session", r -> {
            Store.Room room = s.room(r.p(1));
            String modality = r.q("modality");
            for (Store.VideoCall c : s.videoCalls.values())
                if (c.roomId == room.id && c.endedAt == null && (modality == null || modality.equals(c.modality)))
                    return data(videoCall(c));
            return Res.json(404, Json.map("data", null, "error", "no active session"));
        });
        // client_joined: 201 the first time, 204 when already joined, 410 once the call has ended
        on("POST", "/v3/rooms/(\\d+)/video-calls/(\\d+)/events", r -> {
            Store.VideoCall c = videoCall(r);
            String event = Json.str(r.json(), "eventType");
            if (event == null) return status(400, "eventType is required");
            int user = caller(r, s.room(c.roomId).clientIds.get(0));
            c.events.add(event);
            if (!"client_joined".equals(event)) return Res.json(201, null);
            if (c.endedAt != null) return Res.json(410, null);
            if (!c.joined.add(user)) return Res.json(204, null);
            if (c.startedAt == null) c.startedAt = System.currentTimeMillis();
            // a live chat tells the room who joined (a row of type 46)
            if ("chat".equals(c.modality)) {
                Store.Message m = s.addMessage(c.roomId, user, s.displayName(user) + " joined the live session", 46, null, 0);
                m.content = Json.map("userType", "client", "state", "join", "pseudonym", s.displayName(user));
                Backend backend = b;
                new Thread(() -> Sockets.newMessage(backend, m), "newMessage").start();
            }
            return Res.json(201, null);
        });
        on("PUT", "/v3/rooms/(\\d+)/video-calls/(\\d+)", r -> {
            Store.VideoCall c = videoCall(r);
            int rating = Json.num(r.json(), 0, "rating");
            if (rating < 1 || rating > 5) return status(400, "rating must be 1-5");
            c.rating = rating;
            return Res.json(200, null);
        });
    }

    private Store.VideoCall videoCall(Req r) {
        Store.VideoCall c = s.videoCalls.get(r.p(2));
        if (c == null || c.roomId != r.p(1)) throw new Store.NotFound("video call " + r.p(2));
        return c;
    }

    /** LiveVideoResponse / ActiveLiveChatResponse */
    private Map<String, Object> videoCall(Store.VideoCall c) {
        Store.Room room = s.room(c.roomId);
        Store.Therapist t = s.therapist(room.therapistId);
        List<Object> clients = new ArrayList<>();
        for (int id : room.clientIds)
            clients.add(Json.map("userID", id, "pseudonym", s.displayName(id), "joinedAt", c.joined.contains(id) ? Json.iso(c.startedAt) : null));
        return Json.map("videoCallID", c.id, "callStartedAt", c.startedAt == null ? null : Json.iso(c.startedAt),
                "agora", Json.map("channelName", "room-" + room.id + "-call-" + c.id, "encryptionKey", s.hex(), "userToken", s.hex()),
                "booking", Json.map("startTime", Json.legacy(c.bookedStart), "creditMinutes", c.minutes, "type", c.modality),
                "clients", clients, "therapist", Json.map("userID", t.id, "therapistFirstName", t.firstName, "joinedAt", c.startedAt == null ? null : Json.iso(c.startedAt)));
    }

    /** Why a room's match can't be shown or chosen, as the app's error codes; null when it can. */
    private String matchRefusal(int roomId, int matchId) {
        int newest = 0;
        boolean known = false;
        for (int[] m : s.matches.getOrDefault(roomId, new ArrayList<>())) {
            newest = Math.max(newest, m[0]);
            known |= m[0] == matchId;
        }
        if (!known) return "matchNotExist";
        String state = s.matchStates.get(roomId + ":" + matchId);
        if ("chosen".equals(state)) return "switchedToPrimaryTherapist";
        if ("expired".equals(state)) return "expired";
        return matchId < newest ? "oldMatch" : null;
    }

    static int messageTypeFor(int mediaType) {
        switch (mediaType) {
            case 1: return 15;
            case 2: return 16;
            case 3: return 17;
            case 4: return 40;
            default: return 1;
        }
    }

    /** NextReplyTime / the Sla row: the room's reply-by state. */
    static Map<String, Object> sla(Store.Room room) {
        return Json.map("id", room.id, "roomID", room.id, "status", room.slaStatus, "replyBy", room.slaReplyBy,
                "originalReplyBy", room.slaReplyBy, "extendedCount", 0, "missesCurrentWeek", room.slaMisses,
                "eligibleForCoupon", "missed".equals(room.slaStatus) ? 1 : 0, "therapistRespondedAt", room.slaRespondedAt);
    }

    /** AskTherapistResponse (socket slaChanged, history "sla", POST sla): the room's SLA keyed by room id. */
    static Map<String, Object> slaEvent(Backend b, int roomId) {
        Store.Room room = b.store.rooms.get(roomId);
        return room == null ? null : Json.map(String.valueOf(roomId), sla(room));
    }

    /** ChatRoomMessage, the legacy chat API's shape. */
    static Map<String, Object> legacyMessage(Store s, Store.Message m, int viewer) {
        boolean therapist = s.isTherapist(m.userId);
        Map<Integer, Long> stars = s.stars.get(viewer);
        Long starred = stars == null ? null : stars.get(m.id);
        Map<String, Object> o = Json.map("message_id", m.id, "message", m.content != null ? m.content : m.text, "room_id", m.roomId,
                "gid", String.valueOf(m.roomId), "group_id", String.valueOf(m.roomId), "user_id", String.valueOf(m.userId),
                "message_type", String.valueOf(m.type), "created_at", Json.legacy(m.createdAt),
                "display_name", s.displayName(m.userId), "sender", s.displayName(m.userId),
                "user_type", therapist ? "3" : "2", "avatar_image", therapist ? s.therapist(m.userId).imageUrl : null,
                "is_starred", starred == null ? 0 : 1, "starred_date", starred == null ? null : Json.legacy(starred));
        // 0: not sent from a device that gave it a local id
        o.put("local_message_id", m.localId == null ? 0L : Long.parseLong(m.localId.replaceAll("\\D", "0")));
        if (m.extra != null) o.putAll(m.extra);
        if (m.mediaId != null) {
            o.put("mediaId", m.mediaId);
            o.put("media", media(s, s.media.get(m.mediaId)));
        }
        return o;
    }

    static String mediaUrl(Backend b, Store.Media md) {
        return md.bytes == null ? null : b.baseUrl + "media/" + md.id + "/" + md.fileName + "?sig=" + md.id;
    }

    /** Media */
    private static Map<String, Object> media(Store s, Store.Media md) {
        return Json.map("mediaId", md.id, "duration", md.duration == null ? -1 : parseDouble(md.duration), "url",
                mediaUrl(s.backend, md), "title", md.fileName, "mediaType", md.mediaType,
                "status", md.status, "thumbnail", null, "fileSize", md.size);
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String preview(Store s, Store.Message m) {
        if (m.mediaId != null) {
            Store.Media md = s.media.get(m.mediaId);
            return md == null ? "Media" : md.mediaType == 3 ? "Photo" : md.mediaType == 2 ? "Video" : md.mediaType == 1 ? "Audio" : "File";
        }
        return m.text.length() > 120 ? m.text.substring(0, 120) : m.text;
    }

    private Map<String, Object> lastMessage(Store.Message m) {
        return Json.map("createdAt", Json.iso(m.createdAt), "message", m.text, "messageId", m.id, "messageType", m.type,
                "previewText", preview(s, m), "roomId", m.roomId, "userId", m.userId, "userType", s.isTherapist(m.userId) ? 3 : 2);
    }

    // ---- stars ----

    private void stars() {
        on("POST", "/v2/stars", r -> {
            Integer u = caller(r);
            int id = Json.num(r.json(), 0, "messageID", "messageId", "message_id", "id");
            Store.Message m = s.message(id);
            int user = u != null ? u : s.room(m.roomId).clientIds.get(0);
            s.stars.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(id, System.currentTimeMillis());
            return Res.json(201, null);
        });
        on("DELETE", "/v2/stars/(\\d+)", r -> {
            Integer u = caller(r);
            int id = r.p(1);
            Store.Message m = s.message(id);
            int user = u != null ? u : s.room(m.roomId).clientIds.get(0);
            Map<Integer, Long> st = s.stars.get(user);
            if (st == null || st.remove(id) == null) return status(404, "not starred");
            return Res.json(204, null);
        });
        on("GET", "/v3/users/(\\d+)/stars", r -> {
            int user = caller(r, r.p(1));
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : s.stars.getOrDefault(user, new HashMap<>()).entrySet()) {
                Store.Message m = s.message(e.getKey());
                boolean therapist = s.isTherapist(m.userId);
                Store.Media md = m.mediaId == null ? null : s.media.get(m.mediaId);
                String first = therapist ? s.therapist(m.userId).firstName : s.user(m.userId).firstName;
                String last = therapist ? s.therapist(m.userId).lastName : s.user(m.userId).lastName;
                out.add(Json.map("messageID", m.id, "messageType", m.type, "createdAt", Json.iso(m.createdAt), "message", m.text,
                        "roomID", m.roomId, "mediaID", m.mediaId == null ? 0 : m.mediaId, "userID", m.userId,
                        "starredAt", Json.iso(e.getValue()), "avatarImage", therapist ? s.therapist(m.userId).imageUrl : "",
                        "firstName", first, "lastName", last, "userType", therapist ? "3" : "2", "pseudonym", s.displayName(m.userId),
                        "displayName", s.displayName(m.userId), "signedMediaURL", md == null ? null : mediaUrl(b, md),
                        "mediaName", md == null ? null : md.fileName, "mediaSize", md == null ? null : md.size, "isStarred", true));
            }
            return data(out);
        });
        on("GET", "/v2/stars", r -> {
            Integer u = caller(r);
            if (u == null) throw new Unauthorized();
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : s.stars.getOrDefault(u, new HashMap<>()).entrySet())
                out.add(Json.map("messageID", e.getKey(), "roomID", s.message(e.getKey()).roomId, "starredAt", Json.iso(e.getValue())));
            return data(out);
        });
    }

    // ---- scheduling ----

    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /** Free slots: weekdays 09:00-17:00 UTC on the hour, from tomorrow for two weeks, not overlapping a booking. */
    private List<Long> freeSlots(int therapistId, int minutes, long from, long to) {
        List<Long> out = new ArrayList<>();
        long day = (from / DAY + 1) * DAY;
        for (; day < to; day += DAY) {
            java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(day);
            int dow = c.get(java.util.Calendar.DAY_OF_WEEK);
            if (dow == java.util.Calendar.SATURDAY || dow == java.util.Calendar.SUNDAY) continue;
            for (long start = day + 9 * HOUR; start + minutes * 60_000L <= day + 17 * HOUR; start += HOUR)
                if (free(therapistId, start, minutes)) out.add(start);
        }
        return out;
    }

    private boolean free(int therapistId, long start, int minutes) {
        long end = start + minutes * 60_000L;
        for (Store.Booking bk : s.bookings.values())
            if (bk.therapistId == therapistId && bk.status.equals("active") && start < bk.start + bk.creditMinutes * 60_000L && bk.start < end)
                return false;
        return true;
    }

    private long nextSlot(int therapistId, int minutes, long now) {
        List<Long> slots = freeSlots(therapistId, minutes, now, now + 14 * DAY);
        return slots.isEmpty() ? now : slots.get(0);
    }

    private static int minutes(String length, int dflt) {
        if (length == null) return dflt;
        Matcher m = Pattern.compile("(\\d+)").matcher(length);
        return m.find() ? Integer.parseInt(m.group(1)) : dflt;
    }

    private Map<String, Object> booking(Store.Booking bk) {
        return Json.map("id", bk.id, "roomID", bk.roomId, "type", bk.type, "status", bk.status, "timekitBookingState",
                bk.state != null ? bk.state : bk.status.equals("active") ? "confirmed" : "cancelled", "canBeRefundedUntil", Json.iso(bk.start - DAY),
                "startTime", Json.iso(bk.start), "creditMinutes", bk.creditMinutes, "scheduledByUserType", bk.scheduledBy,
                "modality", bk.modality);
    }

    private Object book(int roomId, long start, int minutes, String type) {
        Store.Room room = s.room(roomId);
        if (start < System.currentTimeMillis()) return status(400, "the slot is in the past");
        if (!free(room.therapistId, start, minutes)) return status(409, "the slot is taken");
        if (minutes <= 30 ? room.videoCredits30 <= 0 : room.videoCredits60 <= 0)
            return status(402, "no credits left");
        if (minutes <= 30) room.videoCredits30--;
        else room.videoCredits60--;
        return s.addBooking(roomId, room.therapistId, start, minutes, type);
    }

    private void scheduling() {
        on("GET", "/v2/therapist/(\\d+)/timeslots", r -> {
            Store.Therapist t = s.therapist(r.p(1));
            int minutes = minutes(r.q("length"), 45);
            long now = System.currentTimeMillis();
            List<Object> out = new ArrayList<>();
            for (long start : freeSlots(t.id, minutes, now, now + 14 * DAY))
                out.add(Json.map("start", Json.zoned(start), "end", Json.zoned(start + minutes * 60_000L)));
            return data(Json.map("therapistTimezone", t.timezone, "timeslots", out));
        });
        on("GET", "/v2/clients/(\\d+)/video-credits", r -> {
            int user = caller(r, r.p(1));
            int c30 = 0, c60 = 0;
            for (Store.Room room : s.roomsOf(user)) {
                c30 += room.videoCredits30;
                c60 += room.videoCredits60;
            }
            return data(credits(c30, c60));
        });
        on("GET", "/v3/rooms/(\\d+)/video-credits", r -> {
            Store.Room room = s.room(r.p(1));
            return data(credits(room.videoCredits30, room.videoCredits60));
        });
        // BookingRequest {startTime / start, creditMinutes / duration}
        on("POST", "/v2/rooms/(\\d+)/bookings", r -> {
            JsonObject body = r.json();
            long start = Json.parseIso(Json.str(body, "start", "startTime", "slot"));
            Object out = book(r.p(1), start, Json.num(body, 30, "creditMinutes", "duration", "length"), Json.str(body, "type"));
            return out instanceof Res ? out : Res.json(201, null);
        });
        on("GET", "/v3/clients/(\\d+)/credit-card", r -> {
            Store.User u = s.user(caller(r, r.p(1)));
            return data(Json.map("cardType", u.cardType, "lastFour", u.cardLastFour));
        });
        on("GET", "/v2/payments/credit-offers", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            Object[][] offers = {{"intro", 10, 0}, {"therapy30", 30, 65}, {"therapy45", 45, 85}, {"therapy60", 60, 99},
                    {"psych30", 30, 129}, {"psych60", 60, 199}, {"psych60eval", 60, 249}};
            for (Object[] o : offers)
                out.put((String) o[0], Json.map("priceText", "$" + o[2], "price", o[2], "creditMinutes", o[1],
                        "isPsychOnly", ((String) o[0]).startsWith("psych")));
            return data(out);
        });
        // {start, therapistUserID, isVideoOnly, type, creditMinutes, isPurchase}
        on("POST", "/v3/rooms/(\\d+)/bookings", r -> {
            JsonObject body = r.json();
            long start = Json.parseIso(Json.str(body, "start", "startTime"));
            Object out = book(r.p(1), start, Json.num(body, 45, "creditMinutes"), Json.str(body, "type"));
            return out instanceof Res ? out : data(booking((Store.Booking) out));
        });
        on("GET", "/v3/rooms/(\\d+)/bookings/([^/]+)", r -> {
            Store.Booking bk = s.bookings.get(r.m.group(2));
            if (bk == null || bk.roomId != r.p(1)) return status(404, "no such booking");
            return data(booking(bk));
        });
        on("PUT", "/v3/rooms/(\\d+)/bookings/([^/]+)", r -> {
            Store.Booking bk = s.bookings.get(r.m.group(2));
            if (bk == null || bk.roomId != r.p(1)) return status(404, "no such booking");
            String action = Json.str(r.json(), "action", "status");
            if (action != null) bk.status = action.equals("confirm") ? "active" : action.equals("decline") || action.equals("dismiss") ? "declined" : action;
            return data(booking(bk));
        });
        on("DELETE", "/v3/rooms/(\\d+)/bookings/([^/]+)", r -> {
            Store.Booking bk = s.bookings.get(r.m.group(2));
            if (bk == null || bk.roomId != r.p(1)) return status(404, "no such booking");
            if (!bk.status.equals("active")) return status(409, "already cancelled");
            bk.status = "cancelled";
            Store.Room room = s.room(bk.roomId);
            if (!Json.bool(r.json(), false, "shouldRedeemCredit")) {
                if (bk.creditMinutes <= 30) room.videoCredits30++;
                else room.videoCredits60++;
            }
            return data(booking(bk));
        });
        on("GET", "/v3/rooms/(\\d+)/psychiatric-evaluation-status", r -> {
            Store.Room room = s.room(r.p(1));
            String next = null;
            for (Store.Booking bk : s.bookings.values())
                if (bk.roomId == room.id && bk.status.equals("active") && bk.type.startsWith("psych")) next = Json.iso(bk.start);
            return data(Json.map("psychiatricEvaluationCompleted", false, "psychiatricEvaluationNextStartTime", next,
                    "psychiatryFollowUpLastCompletedAt", null, "psychiatryFollowUpNextStartTime", null,
                    "psychiatricEvaluationCompletedAt", null));
        });
    }

    /** CreditCounts */
    private static Map<String, Object> credits(int c30, int c60) {
        return Json.map("introCredits", 0, "tenMinIntroCredits", 0, "oneFiveCredits", 0, "thirtyMinuteCredits", c30,
                "fortyFiveMinuteCredits", 0, "sixtyMinuteCredits", c60, "sixtyMinCredits", c60, "ninetyMinuteCredits", 0,
                "psychCredits", 0, "hasViewedFree", false);
    }

    // ---- the rest ----

    private void misc() {
        // DeviceTokenRequest {deviceToken, ...} / DeleteDeviceTokenNodeParams {deviceToken}
        on("POST", "/v2/deviceTokens", r -> {
            JsonObject body = Json.params(r.body);
            String token = Json.str(body, "deviceToken", "token");
            Integer u = caller(r);
            if (token == null || u == null) return status(400, "deviceToken and a signed-in user are required");
            s.deviceTokens.computeIfAbsent(u, k -> new java.util.LinkedHashSet<>()).add(token);
            return data(Json.map("success", true));
        });
        on("DELETE", "/api/v2/deviceTokens|/v2/deviceTokens", r -> {
            String token = Json.str(Json.params(r.body), "deviceToken", "token");
            boolean removed = false;
            for (java.util.Set<String> set : s.deviceTokens.values()) removed |= set.remove(token);
            return removed ? data(Json.map("success", true)) : status(404, "unknown device token");
        });
        on("POST", "/api/v3/dispatcher/entrypoint", r -> {
            String session = s.hex();
            s.tlt.put("qm:" + session, "");
            if ("QM_FLOW".equals(s.signUpFlow))
                return data(Json.map("goto", "QM_FLOW", "params", Json.map("sessionID", session,
                        "redirectUrl", b.baseUrl + "quickmatch/" + session, "accessToken", s.hex())));
            return data(Json.map("goto", "DEFAULT_SIGNUP", "params", Json.map("sessionID", session, "redirectUrl", null, "accessToken", null)));
        });
        // matching
        on("GET", "/v2/rooms/(\\d+)/matches/(\\d+)", r -> {
            String refused = matchRefusal(r.p(1), r.p(2));
            if (refused != null) return Json.map("error", refused);
            List<Object> out = new ArrayList<>();
            for (int[] m : s.matches.get(r.p(1)))
                if (m[0] == r.p(2)) out.add(therapistProfile(s.therapist(m[1])));
            return data(out);
        });
        on("POST", "/v2/rooms/(\\d+)/matches/(\\d+)/select-therapist/(\\d+)", r -> {
            String refused = matchRefusal(r.p(1), r.p(2));
            if (refused != null) return Json.map("error", refused);
            boolean offered = false;
            for (int[] m : s.matches.get(r.p(1))) offered |= m[0] == r.p(2) && m[1] == r.p(3);
            if (!offered) return Json.map("error", "therapistNotAvailable");
            s.matchStates.put(r.p(1) + ":" + r.p(2), "chosen");
            b.changeTherapist(r.p(1), r.p(3));
            return data(null);
        });
        on("POST", "/v2/rooms/(\\d+)/messages/request-new-matches-from-ct", r -> {
            Store.Room room = s.room(r.p(1));
            int user = caller(r, room.clientIds.get(0));
            // the batch on offer is retired; the consultation therapist sends the next one
            for (int[] m : s.matches.getOrDefault(room.id, new ArrayList<>())) s.matchStates.putIfAbsent(room.id + ":" + m[0], "expired");
            Sockets.newMessage(b, s.addMessage(room.id, user, "New matches requested", 1, null, 0));
            return data(Json.map("success", true));
        });
        on("POST", "/v2/rooms/(\\d+)/transfer-matching-therapist", r -> {
            Store.Room room = s.room(r.p(1));
            if (!s.transferredRooms.add(room.id)) return status(409, "alreadyTransferred");
            return Json.map("success", true);
        });
        // behavioural health cases
        on("GET", "/v2/rooms/(\\d+)/cases/awaiting-session", r -> {
            Store.Room room = s.room(r.p(1));
            boolean awaiting = s.bookings.values().stream().noneMatch(bk -> bk.roomId == room.id && bk.status.equals("active"));
            return data(Json.map("text", awaiting ? "Book your next session with " + s.displayName(room.therapistId) : ""));
        });
        on("GET", "/v2/rooms/(\\d+)/cases/last-completed-session", r -> {
            Store.Room room = s.room(r.p(1));
            Store.Booking last = null;
            for (Store.Booking bk : s.bookings.values())
                if (bk.roomId == room.id && bk.status.equals("active") && bk.start < System.currentTimeMillis()) last = bk;
            return data(last == null ? null : Json.map("completedAt", Json.iso(last.start + last.creditMinutes * 60_000L), "bookingID", last.id));
        });
    }

    /**
     * Clinical progress: the room's treatment plan with its goals and objectives, the client's
     * assessments (open and answered, scored), and each assessment's survey page, which takes the
     * answers.
     */
    private void progress() {
        on("GET", "/api/v1/rooms/(\\d+)/treatment-plans", r -> {
            Store.Room room = s.room(r.p(1));
            List<Object> out = new ArrayList<>();
            for (Progress.Plan p : s.progress.plans) {
                if (p.roomId != room.id) continue;
                int done = 0;
                for (Object[] o : p.objectives) if ((Boolean) o[1]) done++;
                out.add(Json.map("archived", false, "committed", true, "completedObjectives", done, "id", p.id,
                        "presentingProblems", List.of("Anxiety"), "roomID", room.id, "totalObjectives", p.objectives.size(),
                        "updatedAt", Json.iso(p.updatedAt)));
            }
            return data(out);
        });
        on("GET", "/api/v1/rooms/(\\d+)/treatment-plans/(\\d+)/goals", r -> {
            Progress.Plan p = s.progress.plan(r.p(1), r.p(2));
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < p.goals.size(); i++) out.add(Json.map("id", p.id * 100 + i + 1, "title", p.goals.get(i)));
            return data(out);
        });
        on("GET", "/api/v1/rooms/(\\d+)/treatment-plans/(\\d+)/objectives", r -> {
            Progress.Plan p = s.progress.plan(r.p(1), r.p(2));
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < p.objectives.size(); i++)
                out.add(Json.map("id", p.id * 100 + i + 1, "description", p.objectives.get(i)[0], "completed", p.objectives.get(i)[1]));
            return data(out);
        });
        on("GET", "/v2/client-surveys", r -> {
            Integer u = caller(r);
            List<Object> upcoming = new ArrayList<>(), results = new ArrayList<>();
            if (u != null) for (Store.Room room : s.roomsOf(u))
                for (Progress.Survey sv : s.progress.surveys) {
                    if (sv.roomId != room.id) continue;
                    if (sv.completedAt != 0) results.add(s.progress.result(sv));
                    else upcoming.add(Json.map("deliverAt", Json.iso(sv.deliverAt), "dueAt", Json.iso(sv.dueAt),
                            "questionCount", sv.instrument.questions.size(), "roomID", room.id, "userRoomSurveyID", sv.id));
                }
            // latest first, as the app lists a label's results
            results.sort((a, c) -> ((String) ((Map<?, ?>) c).get("completedAt")).compareTo((String) ((Map<?, ?>) a).get("completedAt")));
            return data(Json.map("results", results, "upcomingSurveys", upcoming));
        });
        // the survey page: one 0-3 choice per question; Submit posts {"answers": [...]} here with the
        // token the app handed the page, then tells the app to close
        on("GET", "/surveys/room/(\\d+)/survey/(\\d+)", r -> {
            Progress.Survey sv = s.progress.survey(r.p(1), r.p(2));
            StringBuilder h = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>")
                    .append(sv.instrument.label).append("</title></head><body><h1>").append(sv.instrument.label).append("</h1><form id=\"f\">");
            for (int i = 0; i < sv.instrument.questions.size(); i++) {
                h.append("<p>").append(esc(sv.instrument.questions.get(i))).append("</p>");
                for (int a = 0; a <= 3; a++) h.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(a).append("\">").append(a).append("</label>");
            }
            h.append("</form><button onclick=\"submit()\">Submit</button><script>var token='';"
                    + "function send(t,d){var m=JSON.stringify({type:t,data:d});if(window.toAndroidDevice){window.toAndroidDevice.postMessage(m,'mobileClient');}}"
                    + "window.addEventListener('message',function(e){try{var m=JSON.parse(e.data);if(m.type=='refreshToken')token=m.data.token;}catch(x){}});"
                    + "function submit(){var a=[];for(var i=0;i<").append(sv.instrument.questions.size())
                    .append(";i++){var c=document.querySelector('input[name=q'+i+']:checked');a.push(c?+c.value:-1);}"
                    + "fetch(location.pathname,{method:'POST',headers:{'Authorization':'Bearer '+token,'Content-Type':'application/json'},"
                    + "body:JSON.stringify({answers:a})}).then(function(r){if(r.ok)send('closePopup',{});});}"
                    + "window.onload=function(){send('finishLoading',{});};</script></body></html>");
            Res res = new Res();
            res.type = "text/html; charset=utf-8";
            res.body = h.toString().getBytes(StandardCharsets.UTF_8);
            return res;
        });
        on("POST", "/surveys/room/(\\d+)/survey/(\\d+)", r -> {
            Integer u = caller(r);
            Store.Room room = s.room(r.p(1));
            if (u == null || !room.clientIds.contains(u)) return status(403, "not a client of room " + room.id);
            Progress.Survey sv = s.progress.survey(room.id, r.p(2));
            if (sv.completedAt != 0) return status(409, "this assessment was already answered");
            List<Integer> answers = new ArrayList<>();
            JsonElement a = r.json().get("answers");
            if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) answers.add(e.getAsInt());
            try {
                return data(s.progress.result(s.progress.answer(sv, answers, System.currentTimeMillis())));
            } catch (IllegalArgumentException e) {
                return status(400, e.getMessage());
            }
        });
    }

    /** A plain page for the app's web views; its Close button posts closePopup to the app's bridge. */
    private Res page(Req r) {
        Matcher nps = Pattern.compile("/user-prompt/(\\d+)").matcher(r.path);
        if (nps.find()) synchronized (s) {
            for (Store.Prompt p : s.prompts) if (p.dispatchId == Integer.parseInt(nps.group(1))) p.done = true;
        }
        String title = r.path.replaceAll("^/+|/+$", "").replace('/', ' ').replace('-', ' ');
        if (title.isEmpty()) title = "Home";
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1><p>" + esc(r.path) + "</p>"
                + "<button id=\"close\" onclick=\"send('closePopup',{})\">Close</button>"
                + "<script>function send(t,d){var m=JSON.stringify({type:t,data:d});"
                + "if(window.toAndroidDevice){window.toAndroidDevice.postMessage(m,'mobileClient');}}"
                + "window.onload=function(){send('finishLoading',{});};</script></body></html>";
        Res res = new Res();
        res.type = "text/html; charset=utf-8";
        res.body = html.getBytes(StandardCharsets.UTF_8);
        return res;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
