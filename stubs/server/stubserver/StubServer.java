/*
 * Stands in for the app's server, which can't be had here: the API under /ClientService/*.ashx
 * (every call in com.eltalix.car.common.MyWebApi, chosen by ?method=) and the pictures the data
 * names. Written from the app's own calls; JSON keys are the beans' field names. It works from
 * data.json beside this file; logins, sign-ins, profile edits, follows, likes, comments and new
 * posts are kept in memory. SMS codes are printed instead of sent. Web pages are not served.
 * A request whose UserId header names no user is an invalid session (status 1005).
 *
 * Start on port 8080 (the app then needs -Dcar.server=localhost:8080, see WebUrl.getDomain):
 *   mvn -q -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubserver.StubServer -Dexec.args=8080
 * Tests call StubServer.start(0), which picks a free port and sets the property.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
    public static final String PROPERTY = "car.server";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject db;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();      // phone -> code
    private final Map<String, Long> smsSentAt = new HashMap<>();
    private final Set<String> follows = new HashSet<>();                // userId:seriesId
    private final Set<String> signIns = new HashSet<>();                // userId@yyyy-MM-dd
    private final Map<String, Set<String>> newsLikes = new HashMap<>(); // newsId -> userIds
    private final List<JsonObject> newsComments = new ArrayList<>();
    private byte[] png;
    private String base;                                                // http://host:port/ of the request

    /** An application error: HTTP 200, the status and message in the envelope. */
    static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StubServer(int port, File data) throws IOException {
        try (Reader r = new InputStreamReader(new java.io.FileInputStream(data), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts on the port (0 = a free one) and points the app at it (WebUrl.getDomain). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, new File(System.getProperty("car.server.data", "stubs/server/data.json")));
        System.setProperty(PROPERTY, "localhost:" + s.getPort());
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" to the phone, as a user would read it from the SMS. */
    public synchronized String getSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer on http://localhost:" + s.getPort() + "/ClientService/ (run the app with -D"
                + PROPERTY + "=localhost:" + s.getPort() + ")");
        Thread.currentThread().join();
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // a posted form (MBOkHttpClient.post) counts like the query
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) body.write(buf, 0, n);
                p.putAll(query(new String(body.toByteArray(), StandardCharsets.UTF_8)));
            }
            if (!path.toLowerCase(Locale.ROOT).startsWith("/clientservice/")) {
                serveFile(ex, path, ex.getRequestURI().getRawQuery());
                return;
            }
            String api = path.substring("/clientservice/".length()).toLowerCase(Locale.ROOT).replace(".ashx", "");
            String method = p.get("method") == null ? "" : p.get("method");
            if (!api.matches("userapi|threadapi|videoapi|galleryapi|newsapi|autoapi|appclientapi|dealerapi|syssettingapi|searchapi")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (api.equals("syssettingapi")) {
                // uploadtoken: the Qiniu token bean itself, not wrapped; any method value
                JsonObject token = new JsonObject();
                token.addProperty("token", UUID.randomUUID().toString());
                token.addProperty("domain", base);
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(token).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String uid = ex.getRequestHeaders().getFirst("UserId");
            JsonObject env = new JsonObject();
            JsonElement data;
            try {
                // a signed-in user the server doesn't hold: the session is invalid, before the call runs
                if (uid != null && find("users", "UserId", uid) == null) throw new Fail(1005, "登录已失效，请重新登录");
                data = call(api, method, p, uid);
                env.addProperty("status", 200);
                env.addProperty("message", data == null && method.equals("loadAndroidVer") ? "已是最新版本" : "成功");
            } catch (Fail f) {
                data = null;
                env.addProperty("status", f.status);
                env.addProperty("message", f.getMessage());
            }
            env.addProperty("time", (int) (System.currentTimeMillis() / 1000));
            env.add("data", data == null ? JsonNull.INSTANCE : data);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement call(String api, String method, Map<String, String> p, String headerUser) throws Fail {
        switch (api + "." + method) {
            // ---------------------------------------------------------------- UserAPI
            case "userapi.SMSCode": {
                String phone = p.get("phoneNumber");
                if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号码");
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                smsSentAt.put(phone, System.currentTimeMillis());
                System.out.println("StubServer: SMS code for " + phone + " is " + code);
                return null;
            }
            case "userapi.login": {
                String phone = p.get("phoneNumber");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(p.get("smscode"))
                        || System.currentTimeMillis() - smsSentAt.get(phone) > 10 * 60 * 1000) {
                    throw new Fail(400, "验证码错误");
                }
                smsCodes.remove(phone);
                JsonObject u = find("users", "PhoneNumber", phone);
                if (u == null) {
                    u = new JsonObject();
                    u.addProperty("UserId", nextId("users", "UserId"));
                    u.addProperty("UserName", "车友" + phone.substring(7));
                    u.addProperty("Sex", 1);
                    u.addProperty("Birthday", "1990-01-01");
                    u.addProperty("PhoneNumber", phone);
                    u.addProperty("HeadImgUrl", db.getAsJsonArray("avatars").get(0).getAsString());
                    u.addProperty("strCreateTime", now());
                    u.addProperty("Points", 0);
                    u.addProperty("Level", "1");
                    u.addProperty("LevelName", "新手上路");
                    db.getAsJsonArray("users").add(u);
                }
                return userOut(u);
            }
            case "userapi.signIn": {
                JsonObject u = requireUser(p.get("userId"));
                String key = s(u, "UserId") + "@" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if ("2".equals(p.get("type"))) {
                    if (signIns.contains(key)) throw new Fail(400, "您今天已签到");
                    signIns.add(key);
                    u.addProperty("Points", i(u, "Points") + 5);
                }
                JsonObject o = new JsonObject();
                o.addProperty("IsSignIn", signIns.contains(key) ? 1 : 0);
                return o;
            }
            case "userapi.getSysHeadIcon": {
                JsonArray a = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("avatars")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Value", e.getAsString());
                    o.addProperty("Url", base + e.getAsString());
                    a.add(o);
                }
                return a;
            }
            case "userapi.modifyUserInfo": {
                JsonObject u = requireUser(p.get("userId"));
                if (p.get("userName") != null && !p.get("userName").trim().isEmpty()) u.addProperty("UserName", p.get("userName"));
                if (p.get("sex") != null && p.get("sex").matches("\\d")) u.addProperty("Sex", Integer.parseInt(p.get("sex")));
                if (p.get("birthday") != null && !p.get("birthday").isEmpty()) u.addProperty("Birthday", p.get("birthday"));
                if (p.get("headImg") != null && !p.get("headImg").isEmpty()) u.addProperty("HeadImgUrl", p.get("headImg"));
                return userOut(u);
            }
            case "userapi.getUserInfo":
                return userOut(requireUser(p.get("userId")));
            case "userapi.setSeriesCStatus": {
                JsonObject u = requireUser(p.get("userId"));
                String key = s(u, "UserId") + ":" + s(requireSeries(p.get("seriesId")), "SeriesId");
                if ("add".equals(p.get("type"))) follows.add(key);
                else if ("cancel".equals(p.get("type"))) follows.remove(key);
                else throw new Fail(400, "参数错误");
                return null;
            }
            case "userapi.getSeriesCStatus":
                return new JsonPrimitive(follows.contains(p.get("userId") + ":" + p.get("seriesId")));

            // ---------------------------------------------------------------- ThreadAPI
            case "threadapi.loadThread": {
                List<JsonObject> all = sorted(list("threads"), byDesc("strCreateTime", "ThreadId"));
                JsonObject o = new JsonObject();
                o.addProperty("page", page(p));
                o.addProperty("pagesize", pageSize(p));
                o.addProperty("totalCount", all.size());
                JsonArray a = new JsonArray();
                for (JsonObject t : page(all, p)) a.add(threadOut(t, p.get("userId")));
                o.add("threads", a);
                return o;
            }
            case "threadapi.loadFocusMap": {
                List<JsonObject> items = filter(list("focus"), f -> s(f, "CategoryId").equals(p.get("categoryId")));
                items.sort(Comparator.comparingInt(f -> i(f, "SequenceNumber")));
                int qty = num(p.get("qty"), 5);
                JsonArray a = new JsonArray();
                for (JsonObject f : items.subList(0, Math.min(qty, items.size()))) {
                    JsonObject o = pick(f, "LabelId", "CategoryId", "SequenceNumber", "Title", "Text", "Image", "DealerId", "IsHighlight", "IsStick");
                    o.addProperty("LinkUrl", abs(s(f, "LinkUrl")));
                    a.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("Items", a);
                return o;
            }
            case "threadapi.loadCommentList": {
                List<JsonObject> posts = sorted(filter(list("threadPosts"), c -> s(c, "ThreadId").equals(p.get("threadId"))),
                        byDesc("strCreateTime", "PostId").reversed());
                JsonArray a = new JsonArray();
                for (JsonObject c : page(posts, p)) {
                    JsonObject o = pick(c, "strCreateTime", "PostMessage");
                    JsonObject u = find("users", "UserId", s(c, "UserId"));
                    o.addProperty("UserName", u == null ? "" : s(u, "UserName"));
                    o.addProperty("HeadImgUrl", u == null ? "" : s(u, "HeadImgUrl"));
                    a.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("count", posts.size());
                o.add("comments", a);
                return o;
            }
            case "threadapi.loadLikeList": {
                List<JsonObject> likes = filter(list("threadLikes"), l -> s(l, "ThreadId").equals(p.get("threadId")) && !s(l, "UserId").isEmpty());
                likes.sort(Comparator.comparingInt(l -> -i(l, "LikeId")));
                JsonArray a = new JsonArray();
                for (JsonObject l : page(likes, p)) {
                    JsonObject o = pick(l, "LikeId", "UserId");
                    o.addProperty("Type", 1);
                    o.addProperty("SubType", 0);
                    o.addProperty("RelateId", s(l, "ThreadId"));
                    JsonObject u = find("users", "UserId", s(l, "UserId"));
                    o.addProperty("UserName", u == null ? "" : s(u, "UserName"));
                    o.addProperty("FullHeadImgUrl", u == null ? "" : base + s(u, "HeadImgUrl"));
                    a.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("count", likes.size());
                o.add("likes", a);
                return o;
            }
            case "threadapi.edit": {
                JsonObject u = requireUser(p.get("userId"));
                if (p.get("title") == null || p.get("title").trim().isEmpty()) throw new Fail(400, "请输入标题");
                JsonArray details;
                try {
                    details = JsonParser.parseString(p.get("details")).getAsJsonArray();
                } catch (RuntimeException e) {
                    throw new Fail(400, "帖子内容格式错误");
                }
                JsonObject t = new JsonObject();
                t.addProperty("ThreadId", nextId("threads", "ThreadId"));
                t.addProperty("UserId", s(u, "UserId"));
                t.addProperty("Title", p.get("title"));
                t.addProperty("ThreadType", num(p.get("threadType"), 1));
                t.addProperty("strCreateTime", now());
                t.addProperty("ReadTimes", 0);
                t.addProperty("IsRecommend", false);
                t.add("DetailsList", details);
                db.getAsJsonArray("threads").add(t);
                return threadOut(t, s(u, "UserId"));
            }
            case "threadapi.addLike": {
                JsonObject t = requireThread(p.get("threadId"));
                String user = headerUser == null ? "" : headerUser;
                if (user.isEmpty() || !liked(s(t, "ThreadId"), user)) {
                    JsonObject l = new JsonObject();
                    l.addProperty("LikeId", Integer.parseInt(nextId("threadLikes", "LikeId")));
                    l.addProperty("ThreadId", s(t, "ThreadId"));
                    l.addProperty("UserId", user);
                    db.getAsJsonArray("threadLikes").add(l);
                }
                return null;
            }
            case "threadapi.comment": {
                JsonObject u = requireUser(p.get("userId"));
                JsonObject t = requireThread(p.get("threadId"));
                if (p.get("comment") == null || p.get("comment").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
                JsonObject c = new JsonObject();
                c.addProperty("PostId", nextId("threadPosts", "PostId"));
                c.addProperty("ThreadId", s(t, "ThreadId"));
                c.addProperty("UserId", s(u, "UserId"));
                c.addProperty("PostMessage", p.get("comment"));
                c.addProperty("ParentPostId", p.get("parentpostId") == null || p.get("parentpostId").isEmpty() ? "0" : p.get("parentpostId"));
                c.addProperty("strCreateTime", now());
                db.getAsJsonArray("threadPosts").add(c);
                return null;
            }

            // ---------------------------------------------------------------- VideoAPI, galleryapi
            case "videoapi.loadLatestVideo":
            case "videoapi.loadVideoBySeries": {
                String series = method.equals("loadVideoBySeries") ? p.get("seriesId") : null;
                List<JsonObject> videos = news(n -> i(n, "NewsType") == 2 && (series == null || inSeries(n, series)));
                JsonArray a = new JsonArray();
                for (JsonObject n : page(videos, p)) a.add(videoOut(n));
                JsonObject o = new JsonObject();
                o.addProperty("TalCount", videos.size());
                o.add("Items", a);
                return o;
            }
            case "galleryapi.loadLatestGallery": {
                String series = p.get("seriesId");
                List<JsonObject> all = filter(list("galleries"),
                        g -> series == null || series.isEmpty() || series.equals("0") || s(g, "SeriesId").equals(series));
                JsonArray a = new JsonArray();
                for (JsonObject g : page(all, p)) a.add(galleryOut(g));
                JsonObject o = new JsonObject();
                o.add("Gallerys", a);
                return o;
            }

            // ---------------------------------------------------------------- NewsAPI
            case "newsapi.loadLatestNews": {
                List<JsonObject> all = news(n -> s(n, "CategoryId").equals(p.get("categoryid")));
                all.sort(Comparator.comparingInt(n -> n.get("IsTop").getAsBoolean() ? 0 : 1)); // stable: newest first within
                return newsList(page(all, p));
            }
            case "newsapi.loadRecommendNews":
                return newsList(page(news(n -> n.get("IsRecommend").getAsBoolean()), p));
            case "newsapi.loadNewsBySeries":
                return newsList(page(news(n -> inSeries(n, p.get("seriesId"))), p));
            case "newsapi.loadLatestMediaNews": {
                String series = p.get("seriesId");
                List<JsonObject> all = news(n -> !s(n, "MediaName").isEmpty() && (series == null || series.isEmpty() || inSeries(n, series)));
                JsonArray a = new JsonArray();
                for (JsonObject n : page(all, p)) a.add(videoOut(n));
                JsonObject o = new JsonObject();
                o.addProperty("totalCount", all.size());
                o.add("news", a);
                return o;
            }
            case "newsapi.loadNewsBySeriesTop4": {
                List<JsonObject> all = news(n -> i(n, "NewsType") == 1 && inSeries(n, p.get("seriesId")));
                all.sort(Comparator.comparingInt(n -> n.get("IsTop").getAsBoolean() ? 0 : 1));
                JsonArray a = new JsonArray();
                for (JsonObject n : all.subList(0, Math.min(4, all.size()))) {
                    JsonObject o = pick(n, "NewsId", "NewsTitle");
                    o.addProperty("LinkUrl", newsUrl(n));
                    o.addProperty("PublishTime", s(n, "StrPublishTime"));
                    a.add(o);
                }
                return a;
            }
            case "newsapi.loadNewsInfo": {
                JsonObject n = find("news", "NewsId", p.get("newsId"));
                JsonObject o = new JsonObject();
                if (n != null) n.addProperty("ReadTimes", i(n, "ReadTimes") + 1);
                o.addProperty("NewsTitle", n == null ? "" : s(n, "NewsTitle"));
                o.addProperty("ShortNewsTitle", n == null ? "" : s(n, "ShortNewsTitle"));
                o.addProperty("ReadTimes", n == null ? 0 : i(n, "ReadTimes"));
                o.addProperty("CommentCount", n == null ? 0 : commentNum(n));
                o.addProperty("LikeNum", n == null ? 0 : likeNum(n));
                return o;
            }
            case "newsapi.like": {
                JsonObject u = requireUser(p.get("userId"));
                JsonObject n = requireNews(p.get("newsId"));
                newsLikes.computeIfAbsent(s(n, "NewsId"), k -> new HashSet<>()).add(s(u, "UserId"));
                return null;
            }
            case "newsapi.getLikeStatus": {
                Set<String> users = newsLikes.get(p.get("newsId"));
                return new JsonPrimitive(users != null && users.contains(p.get("userId")));
            }
            case "newsapi.comment": {
                JsonObject u = requireUser(p.get("userId"));
                JsonObject n = requireNews(p.get("newsId"));
                if (p.get("comment") == null || p.get("comment").trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
                JsonObject c = new JsonObject();
                c.addProperty("NewsId", s(n, "NewsId"));
                c.addProperty("UserId", s(u, "UserId"));
                c.addProperty("Comment", p.get("comment"));
                c.addProperty("ParentCommentId", p.get("parentcommentId"));
                c.addProperty("strCreateTime", now());
                newsComments.add(c);
                return null;
            }

            // ---------------------------------------------------------------- AutoAPI
            case "autoapi.loadAutoBrand": {
                Map<String, JsonArray> letters = new java.util.TreeMap<>();
                for (JsonObject b : list("brands")) {
                    if (i(b, "ParentBrandId") != 0) continue;
                    letters.computeIfAbsent(s(b, "FirstLetter"), k -> new JsonArray()).add(brandOut(b));
                }
                JsonArray a = new JsonArray();
                for (Map.Entry<String, JsonArray> e : letters.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("FirstLetter", e.getKey());
                    o.add("Brands", e.getValue());
                    a.add(o);
                }
                return a;
            }
            case "autoapi.loadHotBrand": {
                JsonArray a = new JsonArray();
                for (JsonObject b : filter(list("brands"), b -> b.get("Hot").getAsBoolean())) {
                    if (a.size() < 5) a.add(pick(brandOut(b), "BrandId", "BrandName"));
                }
                return a;
            }
            case "autoapi.loadAutoSeries": {
                Map<String, JsonArray> groups = new LinkedHashMap<>();
                for (JsonObject se : filter(list("series"), se -> ofBrand(se, p.get("brandId")))) {
                    groups.computeIfAbsent(s(se, "BrandId"), k -> new JsonArray()).add(seriesOut(se));
                }
                JsonArray a = new JsonArray();
                for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("FirstLetter", s(find("brands", "BrandId", e.getKey()), "FirstLetter"));
                    o.add("Seriess", e.getValue());
                    a.add(o);
                }
                return a;
            }
            case "autoapi.loadSeriesData": {
                JsonObject se = requireSeries(p.get("seriesId"));
                List<JsonObject> models = filter(list("models"), m -> s(m, "SeriesId").equals(s(se, "SeriesId")));
                java.util.TreeSet<String> years = new java.util.TreeSet<>(Comparator.reverseOrder());
                for (JsonObject m : models) years.add(s(m, "ModelYear"));
                // an empty year (the first load) is the first of Years, the newest, which the app marks selected
                String year = p.get("year") == null ? "" : p.get("year");
                if (year.isEmpty() && !years.isEmpty()) year = years.first();
                Map<String, JsonArray> byDisplacement = new java.util.TreeMap<>();
                for (JsonObject m : models) {
                    if (!year.equals(s(m, "ModelYear"))) continue;
                    JsonObject o = pick(m, "ModelId", "SeriesId", "IsShutDown", "ModelName", "ModelYear", "ProductionState",
                            "SalesState", "GuidePrice", "PromoPrice", "IntakeType", "Soup", "TorL", "Displacement");
                    o.addProperty("FullPath", base + s(m, "Image"));
                    byDisplacement.computeIfAbsent(s(m, "Displacement"), k -> new JsonArray()).add(o);
                }
                JsonObject o = new JsonObject();
                o.add("Series", seriesOut(se));
                List<JsonObject> galleries = filter(list("galleries"), g -> s(g, "SeriesId").equals(s(se, "SeriesId")));
                o.add("Gallery", galleries.isEmpty() ? JsonNull.INSTANCE : galleryOut(galleries.get(0)));
                o.add("Years", GSON.toJsonTree(years));
                JsonArray groups = new JsonArray();
                for (Map.Entry<String, JsonArray> e : byDisplacement.entrySet()) {
                    JsonObject g = new JsonObject();
                    g.addProperty("Displacement", e.getKey());
                    g.add("Models", e.getValue());
                    groups.add(g);
                }
                o.add("Models", groups);
                return o;
            }
            case "autoapi.loadCondition":
                return db.getAsJsonObject("conditions").deepCopy();
            case "autoapi.loadAutoTypes":
                return db.getAsJsonObject("conditions").getAsJsonArray("autoType").deepCopy();
            case "autoapi.loadSeriesByCondition": {
                List<JsonObject> found = filter(list("series"), se -> matches(se, p));
                found.sort(Comparator.comparingInt((JsonObject se) -> i(topBrand(se), "BrandId"))
                        .thenComparingInt(se -> i(se, "BrandId")).thenComparingInt(se -> i(se, "SeriesId")));
                Map<String, JsonObject> brands = new LinkedHashMap<>();
                Map<String, JsonObject> subbrands = new LinkedHashMap<>();
                JsonArray series = new JsonArray();
                for (JsonObject se : found) {
                    JsonObject top = topBrand(se);
                    brands.put(s(top, "BrandId"), conditionBrandOut(top));
                    if (i(se, "BrandId") != i(top, "BrandId")) {
                        subbrands.put(s(se, "BrandId"), conditionBrandOut(find("brands", "BrandId", s(se, "BrandId"))));
                    }
                    series.add(seriesOut(se));
                }
                JsonObject o = new JsonObject();
                o.add("brands", GSON.toJsonTree(brands.values()));
                o.add("subbrands", GSON.toJsonTree(subbrands.values()));
                o.add("series", series);
                return o;
            }

            // ---------------------------------------------------------------- AppClientAPI
            case "appclientapi.loadAndroidVer": {
                JsonObject v = db.getAsJsonObject("appVersion");
                if (compareVersions(s(v, "VersionName"), p.get("version")) <= 0) return null;
                JsonObject o = pick(v, "VersionCode", "VersionName", "Description", "IsForce");
                o.addProperty("DownloadUrl", base + s(v, "File"));
                return o;
            }
            case "appclientapi.loadMenus": {
                List<JsonObject> menus = list("menus");
                menus.sort(Comparator.comparingInt(m -> i(m, "SequenceNumber")));
                JsonArray a = new JsonArray();
                for (JsonObject m : menus) {
                    JsonObject o = pick(m, "MenuId", "MenuName", "MenuIcon", "ActionType", "SequenceNumber");
                    o.addProperty("FullMenuIcon", abs(s(m, "MenuIcon")));
                    o.addProperty("LinkUrl", s(m, "LinkUrl").isEmpty() ? "" : abs(s(m, "LinkUrl")));
                    a.add(o);
                }
                return a;
            }

            // ---------------------------------------------------------------- DealerAPI
            case "dealerapi.loadDealerBySeries": {
                List<JsonObject> dealers = filter(list("dealers"), d -> inSeries(d, p.get("seriesId")));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject d : dealers) {
                    JsonObject o = pick(d, "DealerId", "DealerName", "CompactDealerName", "Address", "SalesTel");
                    o.addProperty("Distance", distance(d, p.get("lng"), p.get("lat")));
                    o.add("Salers", salersOut(d));
                    out.add(o);
                }
                if ("distance".equals(p.get("orderby"))) out.sort(Comparator.comparingDouble(o -> o.get("Distance").getAsDouble()));
                return GSON.toJsonTree(out);
            }
            case "dealerapi.loadDealerSalers": {
                JsonArray a = new JsonArray();
                for (JsonObject d : list("dealers")) {
                    if (inSeries(d, p.get("seriesId"))) a.addAll(salersOut(d));
                }
                return a;
            }

            // ---------------------------------------------------------------- SearchAPI
            case "searchapi.keywordSearch": {
                String kw = p.get("keyword") == null ? "" : p.get("keyword").toLowerCase(Locale.ROOT);
                JsonObject o = new JsonObject();
                JsonArray items = new JsonArray();
                for (JsonObject n : page(news(n -> i(n, "NewsType") == 1 && (s(n, "NewsTitle").toLowerCase(Locale.ROOT).contains(kw)
                        || s(n, "ShortNewsTitle").toLowerCase(Locale.ROOT).contains(kw))), p)) {
                    items.add(newsOut(n));
                }
                o.add("newsItems", items);
                JsonArray series = new JsonArray();
                if (page(p) == 1) {
                    for (JsonObject se : list("series")) {
                        if ((s(se, "SeriesName") + " " + s(topBrand(se), "BrandName") + " " + brandName(se)).toLowerCase(Locale.ROOT).contains(kw)) {
                            series.add(seriesOut(se));
                        }
                    }
                }
                o.add("seriesItems", series);
                return o;
            }
            default:
                throw new Fail(400, "未知的接口：" + api + ".ashx?method=" + method);
        }
    }

    // ---------------------------------------------------------------- output shapes (bean keys)

    private JsonObject userOut(JsonObject u) {
        JsonObject o = pick(u, "UserId", "UserName", "Sex", "Birthday", "PhoneNumber", "HeadImgUrl", "strCreateTime", "Points", "Level", "LevelName");
        o.addProperty("FullHeadImgUrl", base + s(u, "HeadImgUrl"));
        return o;
    }

    private JsonObject threadOut(JsonObject t, String userId) {
        JsonObject o = pick(t, "ThreadId", "ThreadType", "Title", "strCreateTime", "ReadTimes", "IsRecommend");
        JsonObject u = find("users", "UserId", s(t, "UserId"));
        String id = s(t, "ThreadId");
        o.addProperty("Status", 1);
        o.addProperty("HeadImgUrl", u == null ? "" : s(u, "HeadImgUrl"));
        o.addProperty("UserName", u == null ? "" : s(u, "UserName"));
        o.addProperty("PraiseNum", filter(list("threadLikes"), l -> s(l, "ThreadId").equals(id)).size());
        o.addProperty("PostNum", filter(list("threadPosts"), c -> s(c, "ThreadId").equals(id)).size());
        o.addProperty("IsFavorite", userId != null && !userId.isEmpty() && liked(id, userId) ? 1 : 0);
        String cover = "";
        String video = "";
        JsonArray details = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("DetailsList")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject od = pick(d, "type", "value", "desc");
            if (!s(d, "type").equals("text")) {
                String url = abs(s(d, "value"));
                od.addProperty("FullFileUrl", url);
                od.addProperty("thumbImgPic", s(d, "type").equals("video") ? url + "?vframe/jpg/offset/0" : url);
                if (s(d, "type").equals("video")) {
                    if (video.isEmpty()) video = url;
                } else if (cover.isEmpty()) {
                    cover = url;
                }
            }
            details.add(od);
        }
        o.addProperty("ThreadCover", cover);
        o.addProperty("FullVideoUrl", video);
        o.addProperty("IsExistVideo", !video.isEmpty());
        o.add("DetailsList", details);
        return o;
    }

    private JsonObject newsList(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject n : items) a.add(newsOut(n));
        JsonObject o = new JsonObject();
        o.add("news", a);
        return o;
    }

    /** NewsBean (main, recommend, series news and search lists). */
    private JsonObject newsOut(JsonObject n) {
        JsonObject o = pick(n, "NewsId", "CategoryId", "NewsTitle", "ShortNewsTitle", "MediaName", "StrPublishTime",
                "ReadTimes", "NewsType", "DisplayMode", "IsTop");
        o.addProperty("Duration", s(n, "Duration"));
        o.addProperty("IsVideo", i(n, "NewsType") == 2);
        o.addProperty("CommentNum", commentNum(n));
        o.addProperty("LikeNum", likeNum(n));
        JsonArray covers = new JsonArray();
        for (JsonElement c : n.getAsJsonArray("Covers")) covers.add(abs(c.getAsString()));
        o.addProperty("NewsCover", covers.get(0).getAsString());
        o.add("CoverList", covers);
        o.addProperty("NewsUrl", newsUrl(n));
        return o;
    }

    /** GetVideoListResultBean.VideoBean, and LatestMediaResultBean.NewsBean (same keys). */
    private JsonObject videoOut(JsonObject n) {
        JsonObject o = pick(n, "NewsId", "NewsTitle", "NewsType", "StrPublishTime", "ReadTimes", "MediaName");
        o.addProperty("Duration", s(n, "Duration"));
        o.addProperty("VideoDescription", s(n, "VideoDescription"));
        String thumb = abs(n.getAsJsonArray("Covers").get(0).getAsString());
        o.addProperty("FullThumbImg", thumb);
        o.addProperty("FullThumbImg_W140", thumb);
        o.addProperty("LikeNum", likeNum(n));
        o.addProperty("FullLogo", s(n, "Logo").isEmpty() ? "" : abs(s(n, "Logo")));
        o.addProperty("LinkUrl", newsUrl(n));
        return o;
    }

    private JsonObject galleryOut(JsonObject g) {
        JsonObject o = pick(g, "AutoGalleryId", "GalleryName", "AutoGalleryType", "PicCount");
        o.addProperty("GalleryCover", abs(s(g, "Cover")));
        o.addProperty("H5Url", base + "app/gallery/" + s(g, "AutoGalleryId"));
        return o;
    }

    private JsonObject brandOut(JsonObject b) {
        JsonObject o = new JsonObject();
        o.addProperty("BrandId", s(b, "BrandId"));
        o.addProperty("BrandName", s(b, "BrandName"));
        o.addProperty("FirstLetter", s(b, "FirstLetter"));
        return o;
    }

    /** LoadCarSeriesByConditionResultBean.BrandsBean / SubbrandsBean (int ids; no Seriess/SubBrand). */
    private JsonObject conditionBrandOut(JsonObject b) {
        JsonObject o = pick(b, "BrandId", "BrandName", "FirstLetter", "ParentBrandId");
        String id = s(b, "BrandId");
        List<JsonObject> siblings = filter(list("brands"), x -> i(x, "ParentBrandId") == i(b, "ParentBrandId"));
        o.addProperty("IsTopBrand", i(b, "ParentBrandId") == 0);
        o.addProperty("HasChildBrand", !filter(list("brands"), x -> s(x, "ParentBrandId").equals(id)).isEmpty());
        o.addProperty("ChildSequence", i(b, "ParentBrandId") == 0 ? 0 : siblings.indexOf(b) + 1);
        return o;
    }

    private JsonObject seriesOut(JsonObject se) {
        JsonObject o = pick(se, "SeriesId", "SeriesName", "MinPrice", "MaxPrice", "MinPromoPrice", "MaxPromoPrice", "IsShutDown", "ReadTimes", "IsNew");
        o.addProperty("BrandId", s(se, "BrandId"));
        o.addProperty("BrandName", brandName(se));
        o.addProperty("FirstLetter", s(find("brands", "BrandId", s(se, "BrandId")), "FirstLetter"));
        o.addProperty("AutoTypeName", label("autoType", s(se, "level")));
        o.addProperty("strBodyStructure", label("bodyStructure", s(se, "structure")));
        o.addProperty("strGearBox", label("gearbox", s(se, "gearbox")));
        Set<String> displacements = new java.util.TreeSet<>();
        for (JsonObject m : list("models")) if (s(m, "SeriesId").equals(s(se, "SeriesId"))) displacements.add(s(m, "Displacement"));
        o.addProperty("strDisplacement", String.join("/", displacements));
        int pics = 0;
        for (JsonObject g : list("galleries")) if (s(g, "SeriesId").equals(s(se, "SeriesId"))) pics += i(g, "PicCount");
        o.addProperty("PicCount", pics);
        o.addProperty("FullPath", base + s(se, "Image"));
        o.addProperty("FullPath_160x120", base + s(se, "Image"));
        o.addProperty("FullPath_100x75", base + s(se, "Image"));
        return o;
    }

    private JsonArray salersOut(JsonObject d) {
        JsonArray a = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("Salers")) {
            JsonObject o = pick(e.getAsJsonObject(), "UserName", "MobilePhoneNumber");
            o.addProperty("FullPicturePath", base + s(e.getAsJsonObject(), "Picture"));
            o.addProperty("FullPicture_Original", base + s(e.getAsJsonObject(), "Picture"));
            o.addProperty("ShortDealerName", s(d, "CompactDealerName"));
            a.add(o);
        }
        return a;
    }

    // ---------------------------------------------------------------- rules

    private boolean matches(JsonObject se, Map<String, String> p) {
        if (!empty(p.get("brandId")) && !ofBrand(se, p.get("brandId"))) return false;
        for (String c : new String[]{"level", "structure", "displacement", "locality", "energy", "gearbox", "manufacturer"}) {
            if (!empty(p.get(c)) && !p.get(c).equals(s(se, c))) return false;
        }
        if (!empty(p.get("price"))) {
            String[] range = p.get("price").split("-");
            double low = num(range[0], 0);
            double high = range.length > 1 ? num(range[1], 0) : 0;
            if (se.get("MaxPrice").getAsDouble() < low || (high > 0 && se.get("MinPrice").getAsDouble() > high)) return false;
        }
        return true;
    }

    /** The series is the brand's own or one of its sub-brands'. */
    private boolean ofBrand(JsonObject se, String brandId) {
        return s(se, "BrandId").equals(brandId) || s(topBrand(se), "BrandId").equals(brandId);
    }

    private JsonObject topBrand(JsonObject se) {
        JsonObject b = find("brands", "BrandId", s(se, "BrandId"));
        return i(b, "ParentBrandId") == 0 ? b : find("brands", "BrandId", s(b, "ParentBrandId"));
    }

    private String brandName(JsonObject se) {
        return s(find("brands", "BrandId", s(se, "BrandId")), "BrandName");
    }

    private String label(String condition, String code) {
        for (JsonElement e : db.getAsJsonObject("conditions").getAsJsonArray(condition)) {
            if (s(e.getAsJsonObject(), "value").equals(code)) return s(e.getAsJsonObject(), "key");
        }
        return "";
    }

    /** Newest first; ties by the higher id. */
    private List<JsonObject> news(Predicate<JsonObject> which) {
        return sorted(filter(list("news"), which), byDesc("StrPublishTime", "NewsId"));
    }

    /** The record (news or dealer) lists the series in its SeriesIds. */
    private boolean inSeries(JsonObject n, String seriesId) {
        return n.getAsJsonArray("SeriesIds").contains(new JsonPrimitive(String.valueOf(seriesId)));
    }

    private String newsUrl(JsonObject n) {
        return base + (i(n, "NewsType") == 2 ? "app/media/video/" : "app/news/") + s(n, "NewsId");
    }

    private int likeNum(JsonObject n) {
        Set<String> users = newsLikes.get(s(n, "NewsId"));
        return i(n, "LikeNum") + (users == null ? 0 : users.size());
    }

    private int commentNum(JsonObject n) {
        int count = i(n, "CommentNum");
        for (JsonObject c : newsComments) if (s(c, "NewsId").equals(s(n, "NewsId"))) count++;
        return count;
    }

    private boolean liked(String threadId, String userId) {
        return !filter(list("threadLikes"), l -> s(l, "ThreadId").equals(threadId) && s(l, "UserId").equals(userId)).isEmpty();
    }

    private double distance(JsonObject d, String lng, String lat) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), la2 = Math.toRadians(d.get("Lat").getAsDouble());
            double dLng = Math.toRadians(d.get("Lng").getAsDouble() - Double.parseDouble(lng));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
            return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
        } catch (RuntimeException e) {
            return 0; // no location
        }
    }

    /** Compares dotted version names part by part as numbers, e.g. 2.10.0 > 2.9.1. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int c = Integer.compare(k < x.length ? num(x[k], 0) : 0, k < y.length ? num(y[k], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private JsonObject requireUser(String userId) throws Fail {
        if (empty(userId)) throw new Fail(401, "请先登录");
        return require("users", "UserId", userId, "用户不存在");
    }

    private JsonObject requireSeries(String seriesId) throws Fail {
        return require("series", "SeriesId", seriesId, "车系不存在");
    }

    private JsonObject requireThread(String threadId) throws Fail {
        return require("threads", "ThreadId", threadId, "帖子不存在");
    }

    private JsonObject requireNews(String newsId) throws Fail {
        return require("news", "NewsId", newsId, "文章不存在");
    }

    /** The record of the named list whose field equals value; 404 with the message when there is none. */
    private JsonObject require(String name, String field, String value, String missing) throws Fail {
        JsonObject o = find(name, field, value);
        if (o == null) throw new Fail(404, missing);
        return o;
    }

    // ---------------------------------------------------------------- paging and data helpers

    private static int page(Map<String, String> p) {
        return Math.max(1, num(p.containsKey("pageindex") ? p.get("pageindex") : p.get("page"), 1));
    }

    private static int pageSize(Map<String, String> p) {
        return Math.max(1, num(p.get("pagesize"), 10));
    }

    /** Page p holds items [(p-1)*size, p*size). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> p) {
        int from = Math.min(all.size(), (page(p) - 1) * pageSize(p));
        return all.subList(from, Math.min(all.size(), from + pageSize(p)));
    }

    private List<JsonObject> list(String name) {
        return list(db.getAsJsonArray(name));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (which.test(o)) out.add(o);
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> l, Comparator<JsonObject> order) {
        l.sort(order);
        return l;
    }

    private static Comparator<JsonObject> byDesc(String time, String id) {
        return Comparator.comparing((JsonObject o) -> s(o, time)).thenComparingInt(o -> i(o, id)).reversed();
    }

    /** The first record of the named list whose field equals value, or null. */
    private JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) if (s(o, field).equals(value)) return o;
        return null;
    }

    private String nextId(String name, String idKey) {
        int max = 0;
        for (JsonObject o : list(name)) max = Math.max(max, i(o, idKey));
        return String.valueOf(max + 1);
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int i(JsonObject o, String key) {
        return num(s(o, key), 0);
    }

    private static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    private String abs(String path) {
        return path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (raw == null) return p;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    // ---------------------------------------------------------------- files

    /** Pictures (and video frames) are one small plain PNG; the APK the version names is placeholder bytes. */
    private void serveFile(HttpExchange ex, String path, String query) throws IOException {
        if (path.startsWith("/images/") || (query != null && query.contains("vframe"))) {
            if (png == null) {
                BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x9E9E9E);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
            }
            send(ex, 200, "image/png", png);
        } else if (path.equals("/" + s(db.getAsJsonObject("appVersion"), "File"))) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("placeholder for " + s(db.getAsJsonObject("appVersion"), "VersionName")).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
