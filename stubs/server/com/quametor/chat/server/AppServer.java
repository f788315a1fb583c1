/*
 * Serves the app's form-posted JSON calls and generated avatars from in-memory state seeded by
 * data.json. handle sends /head/ paths to a solid-colour PNG. Every other path goes to answer by
 * its last segment without .html; the map it returns is sent as JSON, and a null becomes a 404.
 * answer rejects unknown userIds, handles the calls that need no room, then requires the room of
 * anchorId or AnchorId. PKs and invites expire by wall-clock time, checked whenever they are read.
 */
package com.quametor.chat.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * 替身: App 服务端. 在本机一个空闲端口上用 HTTP 提供 app 调用的全部接口 (/app/app/名称.html, 参数是表单字段
 * param 里的 JSON), 状态放在内存里, 初始数据来自 stubs/server/data.json; 头像 /head/用户id.png 由它自己生成.
 */
public class AppServer implements HttpHandler {

    /** 直播间 */
    static class Room {
        int anchorId, chatRoomId, linkLevel = 1, linkUser, inviter;
        long inviteTime;
        String password;
        boolean live;
        Pk pk;
        Set<Integer> audience = new LinkedHashSet<>(), followers = new HashSet<>();
        List<Integer> applicants = new ArrayList<>();
        List<String> messages = new ArrayList<>(), gifts = new ArrayList<>();
    }

    /** 一场 PK: a 邀请 b */
    static class Pk {
        int a, b, goldA, goldB;
        long start;
    }

    public final String url;
    public int pkSeconds, punishSeconds;
    final JSONObject data;
    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, Long> guardEnd = new HashMap<>();
    final Set<Integer> cps = new HashSet<>();
    private final HttpServer mServer;
    private int mRoomId = 1000;

    private AppServer() throws IOException {
        // Port 0 takes a free port; url records the one chosen, and start publishes it as
        // chat.server.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + mServer.getAddress().getPort();
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        pkSeconds = data.getIntValue("pkSeconds");
        punishSeconds = data.getIntValue("punishSeconds");
        for (JSONObject u : data.getJSONArray("users").toJavaList(JSONObject.class)) {
            users.put(u.getInteger("id"), u);
        }
        for (JSONObject r : data.getJSONArray("rooms").toJavaList(JSONObject.class)) {
            open(r.getIntValue("anchorId"), r.getString("password"));
        }
        mServer.createContext("/", this);
        mServer.start();
    }

    /** 启动并让 app 的请求发到这里 (chat.server) */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        System.setProperty("chat.server", server.url);
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/head/")) {
            // The hue is id % 7 sevenths: id 10002 gives 6/7.
            int id = Integer.parseInt(path.replaceAll("\\D", ""));
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, Color.HSBtoRGB(id % 7 / 7f, 0.6f, 0.9f));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String form = new String(readAll(ex), StandardCharsets.UTF_8);
            JSONObject param = new JSONObject();
            for (String pair : form.split("&")) {
                if (pair.startsWith("param=")) {
                    param = JSON.parseObject(URLDecoder.decode(pair.substring(6), "UTF-8"));
                }
            }
            String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
            Object answer;
            try {
                answer = answer(name, param);
            } catch (RuntimeException e) {
                // A missing room, gift or guard throws here and becomes a status-0 answer instead
                // of an HTTP error.
                answer = fail("参数错误: " + e.getMessage());
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            body = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        ex.sendResponseHeaders(200, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Object answer(String name, JSONObject p) {
        int userId = p.getIntValue("userId");
        JSONObject me = users.get(userId);
        Room mine = rooms.get(userId);
        Room room = rooms.get(p.getIntValue("anchorId") != 0 ? p.getIntValue("anchorId") : p.getIntValue("AnchorId"));
        if (me == null) {
            return fail("用户不存在");
        }
        switch (name) {
            case "getOnlineBigRoomList": {
                String search = p.getString("search") == null ? "" : p.getString("search");
                List<JSONObject> list = new ArrayList<>();
                for (Room r : rooms.values()) {
                    JSONObject u = user(r.anchorId);
                    if (r.live && r.anchorId != userId && (u.getString("t_nickName").contains(search)
                            || String.valueOf(r.anchorId).equals(search) || search.isEmpty())) {
                        u.put("t_chat_room_id", r.chatRoomId);
                        u.put("t_is_password", r.password.isEmpty() ? 0 : 1);
                        list.add(u);
                    }
                }
                return ok(new JSONObject().fluentPut("list", page(list, p)));
            }
            case "getCallLog": {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : data.getJSONArray("calls")) {
                    JSONArray c = (JSONArray) o;
                    if (c.getIntValue(0) == userId || c.getIntValue(1) == userId) {
                        JSONObject u = user(c.getIntValue(0) == userId ? c.getIntValue(1) : c.getIntValue(0));
                        u.put("t_create_time", c.getString(2));
                        u.put("t_call_time", c.getIntValue(3));
                        list.add(u);
                    }
                }
                list.sort(new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("t_create_time").compareTo(a.getString("t_create_time"));
                    }
                });
                return ok(new JSONObject().fluentPut("data", page(list, p)));
            }
            case "userMixBigRoomPassword":
                if (room == null || !room.live) {
                    return fail("主播已下播");
                }
                return room.password.equals(p.getString("password")) ? ok(null) : fail("房间密码错误");
            case "applyCPS":
                // Set.add refuses a repeat, so each user can apply once while the server runs.
                return cps.add(userId) ? ok(null, "申请已提交, 请等待审核") : fail("您已提交过申请, 请勿重复申请");
            case "getShSetMealList":
                return ok(data.getJSONArray("guards"));
            case "getLevelListInfo": {
                List<JSONObject> list = new ArrayList<>();
                for (Object level : data.getJSONArray("levels")) {
                    list.add(new JSONObject().fluentPut("level", level));
                }
                return ok(list);
            }
            case "getGiftList":
                return ok(data.getJSONArray("gifts"));
            case "openBigRoom":
                open(userId, p.getString("password") == null ? "" : p.getString("password"));
                return ok(info(rooms.get(userId), userId));
            case "closeBigRoom":
                if (mine != null) {
                    mine.live = false;
                    mine.pk = null;
                    mine.linkUser = 0;
                    mine.applicants.clear();
                    mine.audience.clear();
                }
                return ok(null);
            case "setLinkLevel":
                mine.linkLevel = p.getIntValue("level");
                return ok(null, "设置成功");
            case "pkInvite": {
                Room other = rooms.get(p.getIntValue("coverLinkUserId"));
                if (mine == null || !mine.live) {
                    return fail("您还没有开播");
                }
                if (other == null || !other.live) {
                    return fail("对方不在直播");
                }
                if (pk(mine) != null || pk(other) != null) {
                    return fail(pk(mine) != null ? "您正在PK中" : "对方正在PK中");
                }
                other.inviter = userId;
                other.inviteTime = System.currentTimeMillis();
                return ok(new JSONObject().fluentPut("pkId", other.inviteTime % 100000));
            }
            case "dealPk": {
                int inviter = p.getIntValue("inviterId");
                if (mine == null || mine.inviter != inviter || !inviting(mine)) {
                    return fail("邀请已过期");
                }
                mine.inviter = 0;
                Room other = rooms.get(inviter);
                if (p.getIntValue("agree") == 1 && other.live && mine.live && pk(other) == null) {
                    Pk pk = new Pk();
                    pk.a = inviter;
                    pk.b = userId;
                    pk.start = System.currentTimeMillis();
                    mine.pk = other.pk = pk;
                }
                return ok(null);
            }
            case "exitPk":
                if (pk(mine) != null) {
                    rooms.get(mine.pk.a).pk = rooms.get(mine.pk.b).pk = null;
                }
                return ok(null);
            case "dealLink": {
                Integer linkUserId = p.getIntValue("linkUserId");
                if (!mine.applicants.remove(linkUserId)) {
                    return fail("该用户已取消申请");
                }
                if (p.getIntValue("agree") == 1) {
                    mine.linkUser = linkUserId;
                }
                return ok(null);
            }
        }
        if (room == null) {
            return name.matches("getBigRoomInfo|quitBigRoom|saveFollow|saveUserShAnchor|applyLink|breakLink|sendMessage|sendGift")
                    ? fail("直播间不存在") : null;
        }
        switch (name) {
            case "getBigRoomInfo":
                if (room.live && userId != room.anchorId) {
                    room.audience.add(userId);
                }
                return ok(info(room, userId));
            case "quitBigRoom":
                room.audience.remove(userId);
                room.applicants.remove((Integer) userId);
                if (room.linkUser == userId) {
                    room.linkUser = 0;
                }
                return ok(null);
            case "saveFollow": {
                Room r = rooms.get(p.getIntValue("coverFollowUserId"));
                // Adds the follower when absent and reports followed; otherwise removes them, and
                // follow becomes false.
                boolean follow = r.followers.add(userId) || !r.followers.remove(userId);
                return ok(follow ? 1 : 0, follow ? "关注成功" : "已取消关注");
            }
            case "saveUserShAnchor": {
                JSONObject guard = find("guards", "id", p.getIntValue("shId"));
                if (!pay(me, guard.getIntValue("gold"))) {
                    return fail("金币不足, 请先充值");
                }
                String key = userId + "_" + room.anchorId;
                // A renewal extends from the later of now and the current end, so buying twice
                // stacks the days.
                long from = Math.max(System.currentTimeMillis(), guardEnd.containsKey(key) ? guardEnd.get(key) : 0);
                guardEnd.put(key, from + guard.getLongValue("days") * 24 * 3600 * 1000);
                return ok(new JSONObject().fluentPut("sh_end_time", time(guardEnd.get(key))));
            }
            case "applyLink":
                if (!room.live) {
                    return fail("主播已下播");
                }
                if (me.getIntValue("level") < room.linkLevel) {
                    return fail("您的等级不足" + room.linkLevel + "级, 不能申请连线");
                }
                if (room.linkUser != 0) {
                    return fail("主播正在连线中");
                }
                if (!room.applicants.contains(userId)) {
                    room.applicants.add(userId);
                }
                return ok(null, "申请已发送, 请等待主播处理");
            case "breakLink":
                if (userId == room.anchorId || userId == room.linkUser) {
                    room.linkUser = 0;
                }
                return ok(null);
            case "sendMessage": {
                String content = p.getString("content");
                if (content == null || content.trim().isEmpty()) {
                    return fail("消息不能为空");
                }
                room.messages.add(me.getString("nick") + ": " + content.trim());
                return ok(null);
            }
            case "sendGift": {
                JSONObject gift = find("gifts", "t_gift_id", p.getIntValue("giftId"));
                int gold = gift.getIntValue("t_gift_gold");
                if (!pay(me, gold)) {
                    return fail("金币不足, 请先充值");
                }
                Pk pk = pk(room);
                // Gifts count toward PK gold only during the pkSeconds fight, not during the
                // punishment that follows.
                if (pk != null && pk.start + pkSeconds * 1000L > System.currentTimeMillis()) {
                    if (pk.a == room.anchorId) {
                        pk.goldA += gold;
                    } else {
                        pk.goldB += gold;
                    }
                }
                room.gifts.add(me.getString("nick") + ": " + gift.getString("t_gift_name"));
                room.messages.add(me.getString("nick") + " 送出 " + gift.getString("t_gift_name"));
                return ok(null, "赠送成功");
            }
        }
        return null;
    }

    private void open(int anchorId, String password) {
        Room room = rooms.containsKey(anchorId) ? rooms.get(anchorId) : new Room();
        room.anchorId = anchorId;
        // Each opening gets a fresh chat room id; reopening keeps followers and audience but
        // clears messages and gifts.
        room.chatRoomId = ++mRoomId;
        room.password = password;
        room.live = true;
        room.messages.clear();
        room.gifts.clear();
        rooms.put(anchorId, room);
    }

    /** 直播间状态, 主播本人还能看到连线申请和 PK 邀请 */
    private JSONObject info(Room r, int userId) {
        JSONObject o = user(r.anchorId);
        o.put("t_chat_room_id", r.chatRoomId);
        o.put("t_is_live", r.live ? 1 : 0);
        o.put("t_live_url", "rtmp://127.0.0.1/live/" + r.anchorId);
        o.put("total_number", r.audience.size());
        o.put("users", users(r.audience));
        // Only the last 20 messages are sent.
        o.put("messages", r.messages.subList(Math.max(0, r.messages.size() - 20), r.messages.size()));
        o.put("gifts", r.gifts);
        o.put("link_level", r.linkLevel);
        o.put("link_user", r.linkUser == 0 ? null : user(r.linkUser));
        o.put("is_follow", r.followers.contains(userId) ? 1 : 0);
        String key = userId + "_" + r.anchorId;
        if (guardEnd.containsKey(key) && guardEnd.get(key) > System.currentTimeMillis()) {
            o.put("sh_end_time", time(guardEnd.get(key)));
        }
        if (userId == r.anchorId) {
            o.put("applicants", users(r.applicants));
            o.put("pk_invite", inviting(r) ? user(r.inviter) : null);
            for (Room other : rooms.values()) {
                if (other.inviter == userId && inviting(other)) {
                    o.put("pk_wait", 1);
                }
            }
        }
        Pk pk = pk(r);
        if (pk != null) {
            int other = pk.a == r.anchorId ? pk.b : pk.a;
            long left = pk.start + pkSeconds * 1000L - System.currentTimeMillis();
            o.put("pk_user", user(other));
            o.put("pk_live_url", "rtmp://127.0.0.1/live/" + other);
            // Both values round up to whole seconds. With 1500 ms left, pk_time is 2. With 60
            // punish seconds and the fight 1000 ms over, punish_time is 59.
            o.put("pk_time", Math.max(0, (left + 999) / 1000));
            o.put("punish_time", Math.min(punishSeconds, (left + punishSeconds * 1000L + 999) / 1000));
            o.put("pk_gold", pk.a == r.anchorId ? pk.goldA : pk.goldB);
            o.put("pk_other_gold", pk.a == r.anchorId ? pk.goldB : pk.goldA);
        }
        return o;
    }

    /** 进行中的 PK (含惩罚时间), 结束的清掉 */
    private Pk pk(Room r) {
        // Once fight plus punishment has passed, both rooms drop the PK together.
        if (r != null && r.pk != null && r.pk.start + (pkSeconds + punishSeconds) * 1000L <= System.currentTimeMillis()) {
            rooms.get(r.pk.a).pk = rooms.get(r.pk.b).pk = null;
        }
        return r == null ? null : r.pk;
    }

    /** PK 邀请 30 秒内有效 */
    private boolean inviting(Room r) {
        // An invite lasts 30 s from inviteTime; an inviter of 0 means none.
        return r.inviter != 0 && r.inviteTime + 30 * 1000 > System.currentTimeMillis();
    }

    /** data.json 的列表 list 里 key 等于 id 的一项 */
    private JSONObject find(String list, String key, int id) {
        for (JSONObject o : data.getJSONArray(list).toJavaList(JSONObject.class)) {
            if (o.getIntValue(key) == id) {
                return o;
            }
        }
        return null;
    }

    private boolean pay(JSONObject user, int gold) {
        if (user.getIntValue("gold") < gold) {
            return false;
        }
        user.put("gold", user.getIntValue("gold") - gold);
        return true;
    }

    public JSONObject user(int id) {
        JSONObject u = users.get(id);
        return new JSONObject().fluentPut("t_user_id", id).fluentPut("t_nickName", u.getString("nick"))
                .fluentPut("t_handImg", url + "/head/" + id + ".png");
    }

    private List<JSONObject> users(Iterable<Integer> ids) {
        List<JSONObject> list = new ArrayList<>();
        for (int id : ids) {
            list.add(user(id));
        }
        return list;
    }

    private static List<JSONObject> page(List<JSONObject> list, JSONObject p) {
        // Pages hold ten rows, and a page of 0 or a missing page counts as 1. With 13 rows, page 2
        // gives rows 10 to 12 and page 3 an empty list.
        int from = Math.min(list.size(), (Math.max(1, p.getIntValue("page")) - 1) * 10);
        return list.subList(from, Math.min(list.size(), from + 10));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millis);
    }

    private static JSONObject ok(Object object) {
        return ok(object, "操作成功");
    }

    private static JSONObject ok(Object object, String message) {
        return new JSONObject().fluentPut("m_istatus", 1).fluentPut("m_strMessage", message).fluentPut("m_object", object);
    }

    private static JSONObject fail(String message) {
        return new JSONObject().fluentPut("m_istatus", 0).fluentPut("m_strMessage", message);
    }
}
