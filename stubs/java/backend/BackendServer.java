// Stand-in for the app's remote services, which can't be had here: the API host
// (URLConstants.HOSTNAME, https://api.lessonhub.example), the analytics upload URL of
// RealtimeReporter (/realtime), the file downloads (slides PDF, APK, avatars) and the classroom
// WebSocket that LivePlayerActivity opens at ws://<getServer>:23456. Users, sessions, verify codes,
// comments, analytics lines and classroom state live in memory; courses and lessons come from
// stubs/backend/courses.json, with times as offsets from the server's clock at start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    // Envelope status codes. 1..99 are business codes the app shows with msg.
    public static final int OK = 200;
    public static final int HAS_REGISTER = 1;
    public static final int NOT_REGISTERED = 2;
    public static final int WRONG_PASSWORD = 3;
    public static final int WRONG_CODE = 4;
    public static final int BAD_PHONE = 5;
    public static final int BAD_TOKEN = 6;
    public static final int BAD_PARAM = 7;
    public static final int NOT_FOUND = 8;
    public static final int MISSING_HEADER = 9;
    public static final int NOT_FINISHED = 10;
    public static final int ALREADY_COMMENTED = 11;
    public static final int NOT_LIVE = 12;
    public static final int NOT_ENROLLED = 13;
    public static final int NEED_LOGIN = 50;
    public static final int SESSION_EXPIRED = 51;

    static final long CODE_TTL = 10 * 60 * 1000L;
    static final long NOW_TIME_TTL = 10 * 60 * 1000L;
    static final long SESSION_TTL = 30L * 24 * 60 * 60 * 1000L;
    static final long SOON = 30 * 60 * 1000L;

    private static HttpServer http;
    private static Classroom classroom;
    private static ExecutorService httpPool;
    private static ScheduledExecutorService ticker;
    private static World world;
    private static int httpPort;
    private static int wsPort;

    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.http.port", 8765);
        int wp = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("backend.ws.port", 23456);
        start(hp, wp);
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
        Thread.currentThread().join();
    }

    /**
     * Starts a fresh world (data file reloaded, clock anchored now, no users) and both servers.
     * Port 0 picks a free port. Returns {httpPort, wsPort} as bound.
     */
    public static synchronized int[] start(int httpPortWanted, int wsPortWanted) throws IOException {
        if (http != null) {
            stop();
        }
        String bind = System.getProperty("backend.bind", "127.0.0.1");
        world = new World(loadData());

        http = HttpServer.create(new InetSocketAddress(bind, httpPortWanted), 0);
        httpPool = Executors.newCachedThreadPool(daemonThreads("backend-http"));
        http.setExecutor(httpPool);
        http.createContext("/", BackendServer::handle);
        http.start();
        httpPort = http.getAddress().getPort();
        world.baseUrl = "http://" + System.getProperty("backend.public.host", "127.0.0.1") + ":" + httpPort;

        classroom = new Classroom(new InetSocketAddress(bind, wsPortWanted), world);
        classroom.setReuseAddr(true);
        classroom.setConnectionLostTimeout(0);
        classroom.start();
        try {
            if (!classroom.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("classroom socket did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (classroom.failure != null) {
            Exception failure = classroom.failure;
            stop();
            throw new IOException("classroom socket: " + failure, failure);
        }
        wsPort = classroom.getPort();

        ticker = Executors.newSingleThreadScheduledExecutor(daemonThreads("backend-clock"));
        ticker.scheduleWithFixedDelay(BackendServer::tick, 1, 1, TimeUnit.SECONDS);

        log("API, files and analytics on " + world.baseUrl + " (analytics: " + world.baseUrl + "/realtime)");
        log("classroom socket on ws://" + classHost() + ":" + wsPort);
        log(world.courses.size() + " courses, " + world.lessons.size() + " lessons, clock anchored at "
                + new Date(world.anchor));
        return new int[]{httpPort, wsPort};
    }

    public static synchronized void stop() {
        if (ticker != null) {
            ticker.shutdownNow();
            ticker = null;
        }
        if (classroom != null) {
            try {
                classroom.stop(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            classroom = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
            httpPool.shutdownNow();
            httpPool = null;
            log("stopped");
        }
    }

    public static int httpPort() {
        return httpPort;
    }

    public static int wsPort() {
        return wsPort;
    }

    /** e.g. http://127.0.0.1:8765; the value for the app's sellarel.api.host. */
    public static String baseUrl() {
        return world.baseUrl;
    }

    // ------------------------------------------------------------------ test accessors

    /** The last verify code made for the phone number, or null. */
    public static String lastCode(String phoneNo) {
        synchronized (world) {
            Code code = world.codes.get(phoneNo);
            return code == null ? null : code.code;
        }
    }

    /** Every analytics line received at /realtime, oldest first. */
    public static List<String> analyticsLines() {
        synchronized (world) {
            return new ArrayList<>(world.analytics);
        }
    }

    /** Stored comments: uid, roomId, classId, source, content, isAnonymous, score, time. */
    public static List<JSONObject> comments() {
        synchronized (world) {
            return new ArrayList<>(world.comments);
        }
    }

    /** Answers sent in the room: uid, questionId, answer (the JSON the app sent), time. */
    public static List<JSONObject> answers(long roomId) {
        synchronized (world) {
            return new ArrayList<>(world.room(roomId).answers);
        }
    }

    /** Feedback (libra) in the room: uid, action (1 praise, 2 cancel), time. */
    public static List<JSONObject> libra(long roomId) {
        synchronized (world) {
            return new ArrayList<>(world.room(roomId).libra);
        }
    }

    /** Chat messages broadcast in the room, as sent to the clients. */
    public static List<JSONObject> chats(long roomId) {
        synchronized (world) {
            return new ArrayList<>(world.room(roomId).chats);
        }
    }

    /** Uids logged in to the room's socket right now. */
    public static Set<Long> connected(long roomId) {
        synchronized (world) {
            Set<Long> uids = new LinkedHashSet<>();
            for (WebSocket conn : world.room(roomId).conns) {
                uids.add(((Conn) conn.getAttachment()).uid);
            }
            return uids;
        }
    }

    /** Token the app must send for a verify code: CryptoTool.getCryptoKey(phoneNo, nowTime). */
    public static String cryptoKey(String phoneNo, String nowTime) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : (phoneNo + "|" + nowTime).getBytes(StandardCharsets.UTF_8)) {
            hash ^= (b & 0xff);
            hash *= 0x100000001b3L;
        }
        return String.format("%016x", hash);
    }

    // ------------------------------------------------------------------ admin (teacher's side, settings)

    /** Update answer of /api/upgrade: type "none", "suggested" or "must"; damaged serves a corrupted APK. */
    public static void setUpdate(String type, boolean damaged) {
        synchronized (world) {
            if (!"none".equals(type) && !"suggested".equals(type) && !"must".equals(type)) {
                throw new IllegalArgumentException("update type " + type);
            }
            world.updateType = type;
            world.apkDamaged = damaged;
            log("update set to " + type + (damaged ? ", APK served damaged" : ""));
        }
    }

    /** Replaces the courses the phone number's user is enrolled in (default: every course). */
    public static void enroll(String phoneNo, long... courseIds) {
        synchronized (world) {
            User user = world.usersByPhone.get(phoneNo);
            if (user == null) {
                throw new IllegalArgumentException("no user " + phoneNo);
            }
            user.courses = new LinkedHashSet<>();
            for (long id : courseIds) {
                user.courses.add(id);
            }
            log("user " + user.uid + " enrolled in " + user.courses);
        }
    }

    /** Ends every session of the user; the next call with the old cookie answers 51. */
    public static void expireSessions(String phoneNo) {
        synchronized (world) {
            User user = world.usersByPhone.get(phoneNo);
            if (user != null) {
                world.endSessions(user.uid);
            }
        }
    }

    public static void classBegin(long roomId) {
        synchronized (world) {
            Room room = world.room(roomId);
            long now = System.currentTimeMillis();
            room.begunAt = now;
            room.endedAt = 0;
            room.beginSent = true;
            room.endSent = false;
            JSONObject msg = message("classBegin");
            msg.put("seconds", 0L);
            world.broadcast(room, msg);
        }
    }

    public static void classEnd(long roomId) {
        synchronized (world) {
            Room room = world.room(roomId);
            room.endedAt = System.currentTimeMillis();
            room.endSent = true;
            room.question = null;
            world.broadcast(room, message("classEnd"));
        }
    }

    /**
     * Sends a question to the room. The JSON is handed to the page as is, with type "question"
     * and a questionId added when missing (questionType "4" is a ranking question to the app).
     */
    public static void question(long roomId, String questionJson) {
        synchronized (world) {
            Room room = world.room(roomId);
            JSONObject q = questionJson == null ? null : JSON.parseObject(questionJson, Feature.OrderedField);
            if (q == null) {
                throw new IllegalArgumentException("question JSON missing");
            }
            q.put("type", "question");
            if (q.get("questionId") == null) {
                q.put("questionId", ++world.questionSeq);
            }
            room.question = q;
            room.questionOpen = true;
            world.broadcast(room, q);
        }
    }

    /** Closes answering of the open question. */
    public static void questionEnd(long roomId) {
        synchronized (world) {
            Room room = world.room(roomId);
            room.questionOpen = false;
            JSONObject msg = message("qEnd");
            if (room.question != null) {
                msg.put("questionId", room.question.get("questionId"));
            }
            world.broadcast(room, msg);
        }
    }

    /** Sends the answers collected for the current question (qResult, passed to the page). */
    public static void questionResult(long roomId) {
        synchronized (world) {
            Room room = world.room(roomId);
            JSONObject msg = message("qResult");
            Object questionId = room.question == null ? null : room.question.get("questionId");
            msg.put("questionId", questionId);
            msg.put("questionType", room.question == null ? null : room.question.get("questionType"));
            JSONArray list = new JSONArray();
            for (JSONObject answer : room.answers) {
                if (questionId != null && String.valueOf(questionId).equals(String.valueOf(answer.get("questionId")))) {
                    JSONObject entry = new JSONObject(true);
                    User user = world.usersByUid.get(answer.getLongValue("uid"));
                    entry.put("uid", answer.get("uid"));
                    entry.put("nickname", user == null ? "" : user.nickName);
                    entry.put("answer", answer.get("answer"));
                    entry.put("time", answer.get("time"));
                    list.add(entry);
                }
            }
            msg.put("total", list.size());
            msg.put("answers", list);
            world.broadcast(room, msg);
        }
    }

    public static void closeAnswerTable(long roomId) {
        synchronized (world) {
            Room room = world.room(roomId);
            room.question = null;
            room.questionOpen = false;
            world.broadcast(room, message("closeAnswerTable"));
        }
    }

    /** Mutes (cursed true) or unmutes one user (uid &gt; 0, for timeLeft seconds) or the whole room (uid 0). */
    public static void curse(long roomId, long uid, boolean cursed, long timeLeft) {
        synchronized (world) {
            Room room = world.room(roomId);
            JSONObject msg = message("beCursed");
            msg.put("all", uid == 0);
            msg.put("cursed", cursed);
            msg.put("timeLeft", timeLeft);
            if (uid == 0) {
                room.allCursed = cursed;
                world.broadcast(room, msg);
            } else {
                if (cursed) {
                    room.cursedUntil.put(uid, System.currentTimeMillis() + timeLeft * 1000L);
                } else {
                    room.cursedUntil.remove(uid);
                }
                for (WebSocket conn : room.conns) {
                    if (((Conn) conn.getAttachment()).uid == uid) {
                        world.send(conn, msg);
                    }
                }
            }
        }
    }

    /** A chat line from the teacher's side (userType "teacher" or "assistant"), sent and recorded as students' are. */
    public static void chat(long roomId, String nickname, String userType, String text) {
        synchronized (world) {
            Room room = world.room(roomId);
            Lesson lesson = world.lessons.get(roomId);
            JSONObject out = message("chat");
            out.put("avatar", world.avatarUrl(lesson == null ? null : lesson.course.teacherAvatar));
            out.put("nickname", nickname);
            out.put("userType", userType);
            out.put("time", System.currentTimeMillis() / 1000L);
            out.put("msg", text);
            room.chats.add(out);
            world.broadcast(room, out);
        }
    }

    public static void notice(long roomId, String text) {
        synchronized (world) {
            JSONObject msg = message("notice");
            msg.put("msg", text);
            world.broadcast(world.room(roomId), msg);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = readParams(ex);
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
            } else if (path.equals("/realtime")) {
                analytics(ex);
            } else if (path.startsWith("/admin/")) {
                reply(ex, path, params, admin(path.substring("/admin/".length()), params, ex));
            } else {
                reply(ex, path, params, api(ex, path, params));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace(System.out);
            send(ex, 500, "application/json;charset=utf-8",
                    envelope(500, String.valueOf(e), null).toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Reply api(HttpExchange ex, String path, Map<String, String> params) {
        Reply route = routeCheck(path);
        if (route != null) {
            return route;
        }
        for (String header : new String[]{"deviceId", "deviceInfo", "version", "apptype"}) {
            String value = ex.getRequestHeaders().getFirst(header);
            if (value == null || value.isEmpty()) {
                return Reply.error(MISSING_HEADER, "\u7f3a\u5c11\u8bbe\u5907\u4fe1\u606f(" + header + ")"); // missing device info
            }
        }
        synchronized (world) {
            long now = System.currentTimeMillis();
            switch (path) {
                case "/common/getNowTime":
                    return world.nowTime(now);
                case "/account/sendVeriCodeApp":
                    return world.sendCode(params, false, now);
                case "/account/sendVeriCodeExApp":
                    return world.sendCode(params, true, now);
                case "/account/checkVeriCode":
                    return world.checkCode(params, now);
                case "/account/register":
                    return world.register(params, now);
                case "/account/login":
                    return world.login(params, now);
                case "/account/resetPass":
                    return world.resetPass(params, now);
                case "/account/logout":
                    return world.logout(cookie(ex));
                case "/api/upgrade":
                    return world.upgrade(params);
                default:
                    break;
            }
            String sid = cookie(ex);
            Session session = world.session(sid, now);
            if (session == null) {
                return sid == null ? Reply.error(NEED_LOGIN, "\u8bf7\u5148\u767b\u5f55") // please log in
                        : Reply.error(SESSION_EXPIRED, "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"); // login expired
            }
            User user = world.usersByUid.get(session.uid);
            switch (path) {
                case "/user/lessons/getUserLessons":
                    return world.userLessons(user, params, now);
                case "/courses/detail":
                    return world.courseDetail(user, params, now);
                case "/user/lessons/getServer":
                    return world.server(user, params);
                case "/comment/add":
                    return world.addComment(user, params, now);
                case "/rmtp/getRtmpInfo":
                    return world.rtmpInfo(user, session, params, now);
                default:
                    return null;
            }
        }
    }

    private static Reply routeCheck(String path) {
        switch (path) {
            case "/common/getNowTime":
            case "/account/sendVeriCodeApp":
            case "/account/sendVeriCodeExApp":
            case "/account/checkVeriCode":
            case "/account/register":
            case "/account/login":
            case "/account/resetPass":
            case "/account/logout":
            case "/api/upgrade":
            case "/user/lessons/getUserLessons":
            case "/courses/detail":
            case "/user/lessons/getServer":
            case "/comment/add":
            case "/rmtp/getRtmpInfo":
                return null;
            default:
                Reply reply = Reply.error(404, "no such api " + path);
                reply.httpStatus = 404;
                return reply;
        }
    }

    private static Reply admin(String name, Map<String, String> params, HttpExchange ex) {
        try {
            return adminCall(name, params);
        } catch (IllegalArgumentException e) {
            return Reply.error(BAD_PARAM, String.valueOf(e.getMessage()));
        }
    }

    private static Reply adminCall(String name, Map<String, String> params) {
        long roomId = params.containsKey("roomId") ? Long.parseLong(params.get("roomId")) : 0;
        switch (name) {
            case "classBegin":
                classBegin(roomId);
                break;
            case "classEnd":
                classEnd(roomId);
                break;
            case "question":
                question(roomId, params.containsKey("question") ? params.get("question") : params.get("_body"));
                break;
            case "qEnd":
                questionEnd(roomId);
                break;
            case "qResult":
                questionResult(roomId);
                break;
            case "closeAnswerTable":
                closeAnswerTable(roomId);
                break;
            case "curse":
                curse(roomId, params.containsKey("uid") ? Long.parseLong(params.get("uid")) : 0,
                        !"false".equals(params.get("cursed")),
                        params.containsKey("timeLeft") ? Long.parseLong(params.get("timeLeft")) : 0);
                break;
            case "notice":
                notice(roomId, params.get("msg"));
                break;
            case "chat":
                chat(roomId, params.get("nickname"), params.get("userType"), params.get("msg"));
                break;
            case "upgrade":
                setUpdate(params.get("type"), "true".equals(params.get("damaged")));
                break;
            case "enroll": {
                String list = params.get("courses");
                List<Long> ids = new ArrayList<>();
                if (list != null) {
                    for (String id : list.split(",")) {
                        if (!id.trim().isEmpty()) {
                            ids.add(Long.parseLong(id.trim()));
                        }
                    }
                }
                long[] array = new long[ids.size()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = ids.get(i);
                }
                enroll(params.get("phoneNo"), array);
                break;
            }
            case "expireSessions":
                expireSessions(params.get("phoneNo"));
                break;
            default:
                Reply reply = Reply.error(404, "no such admin call " + name);
                reply.httpStatus = 404;
                return reply;
        }
        return Reply.ok(new JSONObject());
    }

    private static void analytics(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        int count = 0;
        synchronized (world) {
            for (String line : body.split("\n")) {
                if (!line.trim().isEmpty()) {
                    world.analytics.add(line.trim());
                    log("analytics: " + line.trim());
                    count++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("received", count);
        send(ex, 200, "application/json;charset=utf-8",
                envelope(OK, "ok", data).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (world) {
            if (path.startsWith("/files/slides/") && path.endsWith(".pdf")) {
                Lesson lesson = world.lessons.get(parseLong(path.substring("/files/slides/".length(), path.length() - 4)));
                if (lesson != null && lesson.slides > 0) {
                    bytes = slidesPdf(lesson);
                    type = "application/pdf";
                }
            } else if (path.equals("/files/apk/" + world.apkName())) {
                bytes = world.apk();
                if (world.apkDamaged) {
                    bytes = bytes.clone();
                    bytes[bytes.length / 2] ^= 0x5a;
                }
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/files/avatar/") && path.endsWith(".png")) {
                bytes = avatarPng(path.substring("/files/avatar/".length(), path.length() - 4));
                type = "image/png";
            }
        }
        if (bytes == null) {
            log(ex.getRequestMethod() + " " + path + " -> 404");
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            log(ex.getRequestMethod() + " " + path + " -> " + bytes.length + " bytes");
            send(ex, 200, type, bytes);
        }
    }

    private static void reply(HttpExchange ex, String path, Map<String, String> params, Reply reply) throws IOException {
        if (reply.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + reply.cookie + "; Path=/; Max-Age="
                    + (reply.cookieMaxAge) + "; HttpOnly");
        }
        JSONObject body = envelope(reply.status, reply.msg, reply.data);
        Map<String, String> shown = new LinkedHashMap<>(params);
        shown.remove("_body");
        log(ex.getRequestMethod() + " " + path + " " + shown + " -> " + reply.status + " " + reply.msg);
        send(ex, reply.httpStatus, "application/json;charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static JSONObject envelope(int status, String msg, Object data) {
        JSONObject body = new JSONObject(true);
        body.put("statusCode", status);
        body.put("msg", msg);
        body.put("data", data == null ? new JSONObject() : data);
        return body;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Query params, then the body: a JSON object of params, or a form body. */
    private static Map<String, String> readParams(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && !ex.getRequestURI().getPath().equals("/realtime")) {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (!body.isEmpty()) {
                params.put("_body", body);
                if (body.startsWith("{")) {
                    try {
                        JSONObject json = JSON.parseObject(body);
                        for (Map.Entry<String, Object> e : json.entrySet()) {
                            if (e.getValue() != null) {
                                params.put(e.getKey(), String.valueOf(e.getValue()));
                            }
                        }
                    } catch (RuntimeException notJson) {
                        // kept in _body only
                    }
                } else {
                    parseForm(body, params);
                }
            }
        }
        return params;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("PHPSESSID=") && p.length() > "PHPSESSID=".length()) {
                        return p.substring("PHPSESSID=".length());
                    }
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static final class Reply {
        int status;
        String msg;
        Object data;
        String cookie;
        long cookieMaxAge;
        int httpStatus = 200;

        static Reply ok(Object data) {
            Reply r = new Reply();
            r.status = OK;
            r.msg = "ok";
            r.data = data;
            return r;
        }

        static Reply error(int status, String msg) {
            Reply r = new Reply();
            r.status = status;
            r.msg = msg;
            return r;
        }
    }

    // ------------------------------------------------------------------ data file

    private static JSONObject loadData() throws IOException {
        File file = new File(System.getProperty("backend.data", "stubs/backend/courses.json"));
        if (!file.isFile()) {
            throw new IOException("data file not found: " + file.getAbsolutePath()
                    + " (run from the project folder or set -Dbackend.data)");
        }
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    static final class Course {
        long id;
        String title;
        String teacherName;
        String teacherAvatar;
        String course;
        String type;
        List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lesson {
        Course course;
        long roomId;
        int index;
        String title;
        long start;
        long end;
        int slides;
        int replayParts;
        int homework;
    }

    static final class User {
        long uid;
        String phoneNo;
        String password;
        String token;
        String nickName;
        String originName = "";
        String qq = "";
        Set<Long> courses;
    }

    static final class Session {
        String id;
        long uid;
        long expires;
    }

    static final class Code {
        String code;
        long expires;
    }

    static final class Room {
        long begunAt;
        long endedAt;
        boolean beginSent;
        boolean endSent;
        boolean allCursed;
        Map<Long, Long> cursedUntil = new HashMap<>();
        JSONObject question;
        boolean questionOpen;
        Set<WebSocket> conns = new LinkedHashSet<>();
        Set<Long> attended = new HashSet<>();
        List<JSONObject> answers = new ArrayList<>();
        List<JSONObject> libra = new ArrayList<>();
        List<JSONObject> chats = new ArrayList<>();
    }

    static final class Conn {
        long uid;
        long roomId;
    }

    // ------------------------------------------------------------------ the world

    static final class World {
        final long anchor;
        String baseUrl;
        final List<Course> courses = new ArrayList<>();
        final Map<Long, Lesson> lessons = new LinkedHashMap<>();
        final Map<String, User> usersByPhone = new HashMap<>();
        final Map<Long, User> usersByUid = new HashMap<>();
        final Map<String, Session> sessions = new HashMap<>();
        final Map<String, Code> codes = new HashMap<>();
        final Map<String, Long> nowTimes = new LinkedHashMap<>();
        final Map<Long, Room> rooms = new HashMap<>();
        final List<JSONObject> comments = new ArrayList<>();
        final List<String> analytics = new ArrayList<>();
        final SecureRandom random = new SecureRandom();
        long nextUid = 10001;
        long questionSeq;
        String updateType;
        boolean apkDamaged;
        final String versionId;
        final String updateTitle;
        final String upgradeInfo;
        private byte[] apk;

        World(JSONObject data) {
            // Whole minutes, so lesson times show as round HH:mm.
            anchor = System.currentTimeMillis() / 60000L * 60000L;
            JSONArray list = data.getJSONArray("courses");
            for (int i = 0; i < list.size(); i++) {
                JSONObject c = list.getJSONObject(i);
                Course course = new Course();
                course.id = c.getLongValue("id");
                course.title = c.getString("title");
                course.teacherName = c.getString("teacherName");
                course.teacherAvatar = c.getString("teacherAvatar");
                course.course = c.getString("course");
                course.type = c.getString("type");
                JSONArray ls = c.getJSONArray("lessons");
                for (int j = 0; j < ls.size(); j++) {
                    JSONObject l = ls.getJSONObject(j);
                    Lesson lesson = new Lesson();
                    lesson.course = course;
                    lesson.roomId = l.getLongValue("roomId");
                    lesson.index = j + 1;
                    lesson.title = l.getString("title");
                    lesson.start = anchor + l.getLongValue("startMinutes") * 60000L;
                    lesson.end = lesson.start + l.getLongValue("minutes") * 60000L;
                    lesson.slides = l.getIntValue("slides");
                    lesson.replayParts = l.getIntValue("replay");
                    lesson.homework = l.getIntValue("homework");
                    course.lessons.add(lesson);
                    lessons.put(lesson.roomId, lesson);
                }
                courses.add(course);
            }
            JSONObject upgrade = data.getJSONObject("upgrade");
            updateType = upgrade.getString("type");
            versionId = upgrade.getString("versionId");
            updateTitle = upgrade.getString("title");
            upgradeInfo = upgrade.getString("upgradeInfo");
        }

        Room room(long roomId) {
            Room room = rooms.get(roomId);
            if (room == null) {
                room = new Room();
                rooms.put(roomId, room);
            }
            return room;
        }

        // ---- account

        Reply nowTime(long now) {
            String value = String.valueOf(now / 1000L);
            nowTimes.put(value, now);
            JSONObject data = new JSONObject(true);
            data.put("nowTime", value);
            return Reply.ok(data);
        }

        Reply sendCode(Map<String, String> params, boolean forgotten, long now) {
            String phone = params.get("phoneNo");
            if (!validPhone(phone)) {
                return Reply.error(BAD_PHONE, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e"); // bad phone number
            }
            if (!tokenValid(phone, params.get("token"), now)) {
                return Reply.error(BAD_TOKEN, "\u8bf7\u6c42\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u8bd5"); // request expired, retry
            }
            boolean registered = usersByPhone.containsKey(phone);
            if (!forgotten && registered) {
                return Reply.error(HAS_REGISTER, "\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u6ce8\u518c"); // already registered
            }
            if (forgotten && !registered) {
                return Reply.error(NOT_REGISTERED, "\u8be5\u624b\u673a\u53f7\u5c1a\u672a\u6ce8\u518c"); // not registered
            }
            Code code = new Code();
            code.code = String.format("%04d", random.nextInt(10000));
            code.expires = now + CODE_TTL;
            codes.put(phone, code);
            log("SMS to " + phone + ": code " + code.code + (forgotten ? " (reset password)" : " (register)"));
            return Reply.ok(new JSONObject());
        }

        private boolean tokenValid(String phone, String token, long now) {
            if (token == null) {
                return false;
            }
            for (Iterator<Map.Entry<String, Long>> it = nowTimes.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Long> e = it.next();
                if (now - e.getValue() > NOW_TIME_TTL) {
                    it.remove();
                } else if (cryptoKey(phone, e.getKey()).equals(token)) {
                    return true;
                }
            }
            return false;
        }

        private boolean codeMatches(String phone, String veriCode, long now) {
            Code code = phone == null ? null : codes.get(phone);
            return code != null && code.expires > now && code.code.equals(veriCode);
        }

        Reply checkCode(Map<String, String> params, long now) {
            if (!codeMatches(params.get("phoneNo"), params.get("veriCode"), now)) {
                return Reply.error(WRONG_CODE, "\u9a8c\u8bc1\u7801\u9519\u8bef\u6216\u5df2\u8fc7\u671f"); // wrong or expired code
            }
            return Reply.ok(new JSONObject());
        }

        Reply register(Map<String, String> params, long now) {
            String phone = params.get("phoneNo");
            if (!validPhone(phone)) {
                return Reply.error(BAD_PHONE, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
            }
            if (usersByPhone.containsKey(phone)) {
                return Reply.error(HAS_REGISTER, "\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u6ce8\u518c");
            }
            if (!codeMatches(phone, params.get("veriCode"), now)) {
                return Reply.error(WRONG_CODE, "\u9a8c\u8bc1\u7801\u9519\u8bef\u6216\u5df2\u8fc7\u671f");
            }
            String password = params.get("password");
            if (password == null || password.isEmpty()) {
                return Reply.error(BAD_PARAM, "\u8bf7\u8bbe\u7f6e\u5bc6\u7801"); // set a password
            }
            codes.remove(phone);
            User user = new User();
            user.uid = nextUid++;
            user.phoneNo = phone;
            user.password = password;
            user.token = randomHex(16);
            user.nickName = "\u5b66\u5458" + phone.substring(phone.length() - 4); // "student" + last 4 digits
            usersByPhone.put(phone, user);
            usersByUid.put(user.uid, user);
            log("registered user " + user.uid + " " + phone);
            return loggedIn(user, now);
        }

        Reply login(Map<String, String> params, long now) {
            User user = usersByPhone.get(params.get("phoneNo"));
            if (user == null) {
                return Reply.error(NOT_REGISTERED, "\u8be5\u624b\u673a\u53f7\u5c1a\u672a\u6ce8\u518c");
            }
            if (!user.password.equals(params.get("password"))) {
                return Reply.error(WRONG_PASSWORD, "\u5bc6\u7801\u9519\u8bef"); // wrong password
            }
            return loggedIn(user, now);
        }

        Reply resetPass(Map<String, String> params, long now) {
            String phone = params.get("phoneNo");
            User user = phone == null ? null : usersByPhone.get(phone);
            if (user == null) {
                return Reply.error(NOT_REGISTERED, "\u8be5\u624b\u673a\u53f7\u5c1a\u672a\u6ce8\u518c");
            }
            if (!codeMatches(phone, params.get("veriCode"), now)) {
                return Reply.error(WRONG_CODE, "\u9a8c\u8bc1\u7801\u9519\u8bef\u6216\u5df2\u8fc7\u671f");
            }
            String password = params.get("password");
            if (password == null || password.isEmpty()) {
                return Reply.error(BAD_PARAM, "\u8bf7\u8bbe\u7f6e\u5bc6\u7801");
            }
            codes.remove(phone);
            user.password = password;
            endSessions(user.uid);
            log("password reset for user " + user.uid);
            return loggedIn(user, now);
        }

        Reply logout(String sid) {
            Session session = sid == null ? null : sessions.remove(sid);
            if (session != null) {
                log("session of user " + session.uid + " ended");
            }
            Reply reply = Reply.ok(new JSONObject());
            if (sid != null) {
                reply.cookie = "deleted";
                reply.cookieMaxAge = 0;
            }
            return reply;
        }

        private Reply loggedIn(User user, long now) {
            Session session = new Session();
            session.id = randomHex(13);
            session.uid = user.uid;
            session.expires = now + SESSION_TTL;
            sessions.put(session.id, session);
            JSONObject data = new JSONObject(true);
            data.put("uid", user.uid);
            data.put("phoneNo", user.phoneNo);
            data.put("nickName", user.nickName);
            data.put("originName", user.originName);
            data.put("avatar", baseUrl + "/files/avatar/u" + user.uid + ".png");
            data.put("token", user.token);
            data.put("qq", user.qq);
            Reply reply = Reply.ok(data);
            reply.cookie = session.id;
            reply.cookieMaxAge = SESSION_TTL / 1000L;
            return reply;
        }

        Session session(String sid, long now) {
            Session session = sid == null ? null : sessions.get(sid);
            if (session != null && session.expires <= now) {
                sessions.remove(sid);
                session = null;
            }
            return session;
        }

        void endSessions(long uid) {
            sessions.values().removeIf(s -> s.uid == uid);
            log("sessions of user " + uid + " ended");
        }

        private String randomHex(int bytes) {
            byte[] b = new byte[bytes];
            random.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        }

        // ---- courses

        boolean enrolled(User user, Course course) {
            return user.courses == null || user.courses.contains(course.id);
        }

        List<Course> coursesOf(User user) {
            List<Course> list = new ArrayList<>();
            for (Course course : courses) {
                if (enrolled(user, course)) {
                    list.add(course);
                }
            }
            return list;
        }

        boolean ended(Lesson lesson, long now) {
            Room room = rooms.get(lesson.roomId);
            if (room != null && room.endedAt != 0) {
                return true;
            }
            if (room != null && room.begunAt != 0) {
                return false;
            }
            return now >= lesson.end;
        }

        boolean begun(Lesson lesson, long now) {
            Room room = rooms.get(lesson.roomId);
            return !ended(lesson, now) && ((room != null && room.begunAt != 0) || now >= lesson.start);
        }

        long beganAt(Lesson lesson) {
            Room room = rooms.get(lesson.roomId);
            return room != null && room.begunAt != 0 ? room.begunAt : lesson.start;
        }

        /** 1 finished, 2 on now or starting within 30 minutes, 0 later. */
        int status(Lesson lesson, long now) {
            if (ended(lesson, now)) {
                return 1;
            }
            if (begun(lesson, now) || lesson.start - now <= SOON) {
                return 2;
            }
            return 0;
        }

        boolean commented(User user, Lesson lesson) {
            for (JSONObject c : comments) {
                if (c.getLongValue("uid") == user.uid && c.getLongValue("roomId") == lesson.roomId) {
                    return true;
                }
            }
            return false;
        }

        String avatarUrl(String name) {
            if (name == null || name.isEmpty() || name.startsWith("http")) {
                return name;
            }
            return baseUrl + "/files/avatar/" + name + ".png";
        }

        JSONObject lessonJson(Lesson lesson, User user, long now) {
            int status = status(lesson, now);
            boolean commented = commented(user, lesson);
            Room room = rooms.get(lesson.roomId);
            JSONObject o = new JSONObject(true);
            o.put("roomId", lesson.roomId);
            o.put("classId", lesson.course.id);
            o.put("roomIndex", lesson.index);
            o.put("lessonTitle", lesson.title);
            o.put("teacherAvatar", avatarUrl(lesson.course.teacherAvatar));
            o.put("status", status);
            o.put("lessonTime", status == 1 || begun(lesson, now) ? 0L : Math.max(0L, (lesson.start - now + 999) / 1000L));
            o.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(lesson.start)));
            o.put("startTime", lesson.start / 1000L);
            o.put("endTime", lesson.end / 1000L);
            o.put("enterRoom", status == 2);
            o.put("ppt", lesson.slides > 0 ? baseUrl + "/files/slides/" + lesson.roomId + ".pdf" : "");
            JSONArray videos = new JSONArray();
            if (status == 1) {
                for (int i = 1; i <= lesson.replayParts; i++) {
                    videos.add(baseUrl + "/files/replay/" + lesson.roomId + "-" + i + ".mp4");
                }
            }
            o.put("videoUrl", videos);
            o.put("ifHasHomework", lesson.homework);
            o.put("verifyIfComment", commented ? 1 : 0);
            // A finished lesson the user sat in (logged in to its socket) and has not commented on.
            o.put("writeComment", status == 1 && !commented && room != null && room.attended.contains(user.uid));
            o.put("writeCommentAfterClass", false);
            o.put("token", user.token);
            return o;
        }

        JSONObject courseJson(Course course, User user, long now) {
            JSONObject o = new JSONObject(true);
            o.put("id", course.id);
            o.put("title", course.title);
            o.put("teacherName", course.teacherName);
            o.put("teacherAvatar", avatarUrl(course.teacherAvatar));
            o.put("course", course.course);
            o.put("type", course.type);
            o.put("collapse", false);
            JSONArray rooms = new JSONArray();
            for (Lesson lesson : course.lessons) {
                rooms.add(lessonJson(lesson, user, now));
            }
            o.put("roomList", rooms);
            return o;
        }

        Reply userLessons(User user, Map<String, String> params, long now) {
            int page = intParam(params, "page", 1);
            int pageSize = intParam(params, "page_size", 10);
            if (page < 1 || pageSize < 1) {
                return Reply.error(BAD_PARAM, "\u5206\u9875\u53c2\u6570\u9519\u8bef"); // bad paging params
            }
            List<Course> mine = coursesOf(user);
            JSONArray latest = new JSONArray();
            JSONArray withFiles = new JSONArray();
            if (page == 1) {
                List<Lesson> soon = new ArrayList<>();
                for (Course course : mine) {
                    Lesson next = null;
                    for (Lesson lesson : course.lessons) {
                        int status = status(lesson, now);
                        if (status == 2) {
                            soon.add(lesson);
                        } else if (status == 0 && next == null) {
                            next = lesson;
                        }
                    }
                    // The next later lesson of each course, when it has slides to prepare with.
                    if (next != null && next.slides > 0) {
                        withFiles.add(lessonJson(next, user, now));
                    }
                }
                soon.sort((a, b) -> Long.compare(a.start, b.start));
                for (Lesson lesson : soon) {
                    latest.add(lessonJson(lesson, user, now));
                }
            }
            JSONArray classList = new JSONArray();
            for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
                classList.add(courseJson(mine.get(i), user, now));
            }
            JSONObject list = new JSONObject(true);
            list.put("latestLessonInfo", latest);
            list.put("hasFileLessonInfo", withFiles);
            list.put("classList", classList);
            JSONObject data = new JSONObject(true);
            data.put("total", mine.size());
            data.put("page", page);
            data.put("pageSize", pageSize);
            data.put("list", list);
            return Reply.ok(data);
        }

        Reply courseDetail(User user, Map<String, String> params, long now) {
            Course course = null;
            long id = parseLong(params.get("id"));
            for (Course c : courses) {
                if (c.id == id) {
                    course = c;
                }
            }
            if (course == null) {
                return Reply.error(NOT_FOUND, "\u8bfe\u7a0b\u4e0d\u5b58\u5728"); // no such course
            }
            if (!enrolled(user, course)) {
                return Reply.error(NOT_ENROLLED, "\u60a8\u672a\u62a5\u540d\u8be5\u8bfe\u7a0b"); // not enrolled
            }
            return Reply.ok(courseJson(course, user, now));
        }

        private Lesson lessonFor(User user, Map<String, String> params, Reply[] error) {
            Lesson lesson = lessons.get(parseLong(params.get("roomId")));
            if (lesson == null) {
                error[0] = Reply.error(NOT_FOUND, "\u8bfe\u6b21\u4e0d\u5b58\u5728"); // no such lesson
            } else if (!enrolled(user, lesson.course)) {
                error[0] = Reply.error(NOT_ENROLLED, "\u60a8\u672a\u62a5\u540d\u8be5\u8bfe\u7a0b");
                lesson = null;
            }
            return lesson;
        }

        Reply server(User user, Map<String, String> params) {
            Reply[] error = new Reply[1];
            if (lessonFor(user, params, error) == null) {
                return error[0];
            }
            JSONObject data = new JSONObject(true);
            data.put("server", classHost());
            return Reply.ok(data);
        }

        Reply rtmpInfo(User user, Session session, Map<String, String> params, long now) {
            Reply[] error = new Reply[1];
            Lesson lesson = lessonFor(user, params, error);
            if (lesson == null) {
                return error[0];
            }
            String sid = params.get("sid");
            if (sid != null && !sid.isEmpty() && !sid.equals(session.id)) {
                return Reply.error(SESSION_EXPIRED, "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
            }
            if (!begun(lesson, now)) {
                return Reply.error(NOT_LIVE, ended(lesson, now) ? "\u76f4\u64ad\u5df2\u7ed3\u675f" // live ended
                        : "\u76f4\u64ad\u5c1a\u672a\u5f00\u59cb"); // live not started
            }
            String clarity = params.containsKey("clarityType") ? params.get("clarityType") : "1";
            JSONObject data = new JSONObject(true);
            data.put("connectUrl", "rtmp://" + classHost() + ":1935/live/");
            data.put("streamName", "room" + lesson.roomId + "_c" + clarity + "?uid=" + user.uid
                    + "&time=" + params.get("time") + "&sign=" + cryptoKey(String.valueOf(user.uid), lesson.roomId + "|" + params.get("time")));
            return Reply.ok(data);
        }

        Reply addComment(User user, Map<String, String> params, long now) {
            Reply[] error = new Reply[1];
            Lesson lesson = lessonFor(user, params, error);
            if (lesson == null) {
                return error[0];
            }
            if (lesson.course.id != parseLong(params.get("classId"))) {
                return Reply.error(NOT_FOUND, "\u8bfe\u6b21\u4e0d\u5b58\u5728");
            }
            if (!ended(lesson, now)) {
                return Reply.error(NOT_FINISHED, "\u8bfe\u7a0b\u7ed3\u675f\u540e\u624d\u80fd\u8bc4\u4ef7"); // comment after class only
            }
            if (commented(user, lesson)) {
                return Reply.error(ALREADY_COMMENTED, "\u60a8\u5df2\u7ecf\u8bc4\u4ef7\u8fc7\u4e86"); // already commented
            }
            float score;
            try {
                score = Float.parseFloat(params.get("score"));
            } catch (RuntimeException e) {
                score = -1;
            }
            if (score <= 0 || score > 5) {
                return Reply.error(BAD_PARAM, "\u8bf7\u9009\u62e9\u8bc4\u5206"); // choose a score
            }
            JSONObject c = new JSONObject(true);
            c.put("uid", user.uid);
            c.put("roomId", lesson.roomId);
            c.put("classId", lesson.course.id);
            c.put("source", params.get("source"));
            c.put("content", params.get("content") == null ? "" : params.get("content"));
            c.put("isAnonymous", "1".equals(params.get("isAnonymous")));
            c.put("score", score);
            c.put("time", now / 1000L);
            comments.add(c);
            log("comment stored: " + c.toJSONString());
            return Reply.ok(new JSONObject());
        }

        // ---- upgrade

        String apkName() {
            return "lessonhub-" + versionId + ".apk";
        }

        byte[] apk() {
            if (apk == null) {
                apk = buildApk(versionId);
            }
            return apk;
        }

        Reply upgrade(Map<String, String> params) {
            JSONObject data = new JSONObject(true);
            boolean newer = compareVersions(versionId, params.get("version")) > 0;
            int type = !newer || "none".equals(updateType) ? 0 : ("must".equals(updateType) ? 1 : 2);
            data.put("type", type);
            data.put("must", type == 1);
            if (type != 0) {
                byte[] bytes = apk();
                data.put("versionId", versionId);
                data.put("title", updateTitle);
                data.put("packageSize", String.format(Locale.US, "%.1fKB", bytes.length / 1024.0));
                data.put("upgradeInfo", upgradeInfo);
                data.put("packageUrl", baseUrl + "/files/apk/" + apkName());
                data.put("packageMd5", md5(bytes));
            }
            return Reply.ok(data);
        }

        // ---- classroom

        void send(WebSocket conn, JSONObject msg) {
            if (conn.isOpen()) {
                conn.send(msg.toJSONString());
            }
        }

        void broadcast(Room room, JSONObject msg) {
            log("to room (" + room.conns.size() + " in it): " + msg.toJSONString());
            for (WebSocket conn : room.conns) {
                send(conn, msg);
            }
        }
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parseLong(x[i]) : 0;
            long q = i < y.length ? parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    static String classHost() {
        return System.getProperty("backend.classroom.host", "127.0.0.1");
    }

    static JSONObject message(String type) {
        JSONObject msg = new JSONObject(true);
        msg.put("type", type);
        return msg;
    }

    /** Once a second: announces scheduled class begin and end to rooms with people in them. */
    private static void tick() {
        World w = world;
        if (w == null) {
            return;
        }
        synchronized (w) {
            long now = System.currentTimeMillis();
            for (Map.Entry<Long, Room> e : w.rooms.entrySet()) {
                Room room = e.getValue();
                Lesson lesson = w.lessons.get(e.getKey());
                if (lesson == null || room.conns.isEmpty()) {
                    continue;
                }
                if (!room.beginSent && w.begun(lesson, now)) {
                    room.beginSent = true;
                    JSONObject msg = message("classBegin");
                    msg.put("seconds", (now - w.beganAt(lesson)) / 1000L);
                    w.broadcast(room, msg);
                }
                if (!room.endSent && w.ended(lesson, now)) {
                    room.endSent = true;
                    w.broadcast(room, message("classEnd"));
                }
            }
        }
    }

    // ------------------------------------------------------------------ classroom socket

    static final class Classroom extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        final World world;
        volatile Exception failure;

        Classroom(InetSocketAddress address, World world) {
            super(address);
            this.world = world;
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.setAttachment(new Conn());
            log("socket open from " + conn.getRemoteSocketAddress() + " " + handshake.getResourceDescriptor());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            Conn c = conn.getAttachment();
            synchronized (world) {
                if (c != null && c.roomId != 0) {
                    world.room(c.roomId).conns.remove(conn);
                }
            }
            log("socket closed" + (c != null && c.uid != 0 ? " (user " + c.uid + ", room " + c.roomId + ")" : "")
                    + " code " + code);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
            log("socket error: " + ex);
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JSONObject msg;
            try {
                msg = JSON.parseObject(text);
            } catch (RuntimeException e) {
                log("socket: not JSON, ignored: " + text);
                return;
            }
            if (msg == null) {
                return;
            }
            String type = msg.getString("type");
            Conn c = conn.getAttachment();
            synchronized (world) {
                if ("login".equals(type)) {
                    log("socket in: login uid " + msg.getString("uid") + " room " + msg.getString("roomId"));
                    login(conn, c, msg);
                    return;
                }
                log("socket in: " + text);
                if (c.uid == 0) {
                    log("socket: " + type + " before login, ignored");
                    return;
                }
                Room room = world.room(c.roomId);
                long now = System.currentTimeMillis();
                if ("ping".equals(type)) {
                    return;
                }
                if ("chat".equals(type)) {
                    chat(conn, c, room, msg.getString("msg"), now);
                } else if ("libra".equals(type)) {
                    JSONObject record = new JSONObject(true);
                    record.put("uid", c.uid);
                    record.put("action", msg.getIntValue("action"));
                    record.put("time", now / 1000L);
                    room.libra.add(record);
                } else if ("bye".equals(type)) {
                    room.conns.remove(conn);
                    log("user " + c.uid + " left room " + c.roomId);
                    c.roomId = 0;
                    c.uid = 0;
                } else {
                    answer(conn, c, room, msg, now);
                }
            }
        }

        private void login(WebSocket conn, Conn c, JSONObject msg) {
            JSONObject reply = message("login");
            User user = world.usersByUid.get(parseLong(msg.getString("uid")));
            Lesson lesson = world.lessons.get(parseLong(msg.getString("roomId")));
            if (user == null || !user.token.equals(msg.getString("token"))) {
                reply.put("code", 1);
                reply.put("msg", "\u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"); // authentication failed
            } else if (lesson == null) {
                reply.put("code", 2);
                reply.put("msg", "\u8bfe\u6b21\u4e0d\u5b58\u5728");
            } else if (!world.enrolled(user, lesson.course)) {
                reply.put("code", 3);
                reply.put("msg", "\u60a8\u672a\u62a5\u540d\u8be5\u8bfe\u7a0b");
            } else {
                reply.put("code", 0);
                reply.put("msg", "ok");
            }
            world.send(conn, reply);
            if (reply.getIntValue("code") != 0) {
                log("socket login refused: " + reply.getString("msg"));
                return;
            }
            if (c.roomId != 0) {
                world.room(c.roomId).conns.remove(conn);
            }
            c.uid = user.uid;
            c.roomId = lesson.roomId;
            Room room = world.room(lesson.roomId);
            room.conns.add(conn);
            room.attended.add(user.uid);
            log("user " + user.uid + " joined room " + lesson.roomId);
            long now = System.currentTimeMillis();
            if (world.ended(lesson, now)) {
                world.send(conn, message("classEnd"));
                return;
            }
            if (world.begun(lesson, now)) {
                room.beginSent = true;
                JSONObject begin = message("classBegin");
                begin.put("seconds", (now - world.beganAt(lesson)) / 1000L);
                world.send(conn, begin);
            }
            Long until = room.cursedUntil.get(user.uid);
            if (room.allCursed || (until != null && until > now)) {
                JSONObject curse = message("beCursed");
                curse.put("all", room.allCursed);
                curse.put("cursed", true);
                curse.put("timeLeft", room.allCursed ? 0L : (until - now) / 1000L);
                world.send(conn, curse);
            }
            if (room.question != null && room.questionOpen) {
                world.send(conn, room.question);
            }
        }

        private void chat(WebSocket conn, Conn c, Room room, String text, long now) {
            if (text == null || text.trim().isEmpty()) {
                return;
            }
            Long until = room.cursedUntil.get(c.uid);
            if (room.allCursed || (until != null && until > now)) {
                JSONObject curse = message("beCursed");
                curse.put("all", room.allCursed);
                curse.put("cursed", true);
                curse.put("timeLeft", room.allCursed ? 0L : (until - now) / 1000L);
                world.send(conn, curse);
                log("chat of muted user " + c.uid + " dropped");
                return;
            }
            User user = world.usersByUid.get(c.uid);
            JSONObject out = message("chat");
            out.put("uid", c.uid);
            out.put("avatar", world.baseUrl + "/files/avatar/u" + user.uid + ".png");
            out.put("nickname", user.nickName);
            out.put("userType", "student");
            out.put("time", now / 1000L);
            out.put("msg", text);
            room.chats.add(out);
            world.broadcast(room, out);
        }

        private void answer(WebSocket conn, Conn c, Room room, JSONObject msg, long now) {
            JSONObject ack = message("qAnswer");
            if (room.question == null || !room.questionOpen) {
                ack.put("success", false);
                log("answer of user " + c.uid + " with no open question");
            } else {
                Object questionId = msg.get("questionId") != null ? msg.get("questionId") : room.question.get("questionId");
                room.answers.removeIf(a -> a.getLongValue("uid") == c.uid
                        && String.valueOf(questionId).equals(String.valueOf(a.get("questionId"))));
                JSONObject record = new JSONObject(true);
                record.put("uid", c.uid);
                record.put("questionId", questionId);
                record.put("answer", msg);
                record.put("time", now / 1000L);
                room.answers.add(record);
                ack.put("success", true);
            }
            world.send(conn, ack);
        }
    }

    // ------------------------------------------------------------------ generated files

    /** A landscape PDF with one page per slide, lesson and course named in ASCII. */
    static byte[] slidesPdf(Lesson lesson) {
        int pages = lesson.slides;
        int fontObj = 3;
        int firstPage = 4;
        int objects = firstPage + pages * 2 - 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long[] offsets = new long[objects + 1];
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        offsets[1] = out.size();
        write(out, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(firstPage + i * 2).append(" 0 R ");
        }
        offsets[2] = out.size();
        write(out, "2 0 obj\n<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>\nendobj\n");
        offsets[fontObj] = out.size();
        write(out, fontObj + " 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>\nendobj\n");
        for (int i = 0; i < pages; i++) {
            int page = firstPage + i * 2;
            String text = "BT /F1 36 Tf 72 460 Td (Course " + lesson.course.id + " - Lesson " + lesson.index
                    + ") Tj ET\nBT /F1 20 Tf 72 400 Td (Room " + lesson.roomId + ", slide " + (i + 1) + " of " + pages
                    + ") Tj ET\n0 0 1 RG 4 w 60 80 722 435 re S\n";
            offsets[page] = out.size();
            write(out, page + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 "
                    + fontObj + " 0 R >> >> /Contents " + (page + 1) + " 0 R >>\nendobj\n");
            offsets[page + 1] = out.size();
            write(out, (page + 1) + " 0 obj\n<< /Length " + text.length() + " >>\nstream\n" + text + "endstream\nendobj\n");
        }
        long xref = out.size();
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n0 ").append(objects + 1).append("\n0000000000 65535 f \n");
        for (int i = 1; i <= objects; i++) {
            sb.append(String.format("%010d 00000 n \n", offsets[i]));
        }
        sb.append("trailer\n<< /Size ").append(objects + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, sb.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    /** A small zip in APK layout; fixed entry times make the bytes, and so the MD5, stable. */
    static byte[] buildApk(String versionId) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            String[][] entries = {
                    {"META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nCreated-By: backend stand-in\n"},
                    {"AndroidManifest.xml", "<manifest package=\"com.sellarel.live\" android:versionName=\"" + versionId + "\"/>\n"},
                    {"classes.dex", "dex\n035\u0000"},
                    {"assets/version.txt", versionId + "\n"},
            };
            for (String[] e : entries) {
                ZipEntry entry = new ZipEntry(e[0]);
                entry.setTime(946684800000L);
                zip.putNextEntry(entry);
                zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 96x96 PNG: a disc whose colour comes from the name. */
    static byte[] avatarPng(String name) {
        int size = 96;
        int h = name.hashCode();
        int r = 80 + (h & 0x7f), g = 80 + ((h >> 8) & 0x7f), b = 80 + ((h >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2, dy = y - size / 2;
                boolean inside = dx * dx + dy * dy < (size / 2 - 2) * (size / 2 - 2);
                raw.write(inside ? r : 255);
                raw.write(inside ? g : 255);
                raw.write(inside ? b : 255);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            idat.write(buf, 0, n);
        }
        deflater.end();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(size);
            ih.writeInt(size);
            ih.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    // ------------------------------------------------------------------ misc

    private static java.util.concurrent.ThreadFactory daemonThreads(String name) {
        return runnable -> {
            Thread t = new Thread(runnable, name);
            t.setDaemon(true);
            return t;
        };
    }

    private static final Object LOG_LOCK = new Object();

    static void log(String line) {
        synchronized (LOG_LOCK) {
            System.out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " [backend] " + line);
        }
    }
}
