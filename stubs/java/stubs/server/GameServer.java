/*
 * Stand-in for the tournament SDK's game web service, which can't be had here. It serves on
 * 127.0.0.1 the endpoints InfinitApi, ViewMenu and AccountUpdateTask call, and answers from what
 * it is sent and what it stored: one account a device (udid), found again by the cookie set at
 * login; its e-mail, profile, subscription and status (NC new, CE e-mail given, C subscribed);
 * the scores sent, ranked for the leaderboard; the avatar uploaded. Point InfinitApi.baseUrl at
 * url() and ViewMenu.leaderboardUrl at leaderboardUrl().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameServer {
    public static final class Account {
        public final String playerId;
        public String status = "NC";
        public String email = "";
        public String emailStatus = "0";
        public String nickname = "";
        public String age = "";
        public String gender = "";
        public int product;
        public String start = "";
        public String end = "";
        public String deviceToken = "";
        public byte[] avatar;

        Account(String playerId) {
            this.playerId = playerId;
        }
    }

    private final HttpServer server;
    // Requests as "path?query" followed by the form fields, in order.
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final Map<String, Account> accountsByUdid = new HashMap<String, Account>();
    private final Map<String, Account> accountsById = new HashMap<String, Account>();
    // Game id -> scores as {nickname, score}; game id -> contest id.
    private final Map<String, List<Object[]>> scores = new HashMap<String, List<Object[]>>();
    private final Map<String, String> contests = new HashMap<String, String>();

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String leaderboardUrl() {
        return url() + "/getLeaderboard.php?gameid=";
    }

    public void stop() {
        server.stop(0);
    }

    // The account of a device, made on first use.
    public synchronized Account account(String udid) {
        Account account = accountsByUdid.get(udid);
        if (account == null) {
            account = new Account("P" + (accountsById.size() + 1));
            accountsByUdid.put(udid, account);
            accountsById.put(account.playerId, account);
        }
        return account;
    }

    public synchronized void setContest(String gameId, String contestId) {
        contests.put(gameId, contestId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = RewardsServer.parse(form);
        params.putAll(RewardsServer.parse(rawQuery));
        requests.add(path + (rawQuery != null ? "?" + rawQuery : "") + (form.isEmpty() ? "" : " " + form));
        Account account = accountsById.get(cookie(exchange));
        JSONObject reply = new JSONObject();
        try {
            if (path.equals("/quietLogin.php")) {
                account = account(params.get("udid"));
                if (params.get("devicetoken") != null && !params.get("devicetoken").equals("null"))
                    account.deviceToken = params.get("devicetoken");
                exchange.getResponseHeaders().add("Set-Cookie", "player=" + account.playerId + "; Path=/");
                profile(reply, account);
                reply.put("product_choice", account.product);
                reply.put("listCat", new JSONArray().put("arcade"));
                if (account.status.equals("C"))
                    reply.put("avatar", url() + "/avatar/" + account.playerId + ".png");
                message(reply, "10001", "Welcome " + account.nickname);
            } else if (path.equals("/newEmail.php") && account != null) {
                account.email = params.get("email");
                account.emailStatus = "1";
                if (account.status.equals("NC"))
                    account.status = "CE";
                profile(reply, account);
                message(reply, "20002", "E-mail registered");
            } else if (path.equals("/saveScore.php") && account != null) {
                scores.computeIfAbsent(params.get("gameid"), k -> new ArrayList<Object[]>())
                        .add(new Object[] {account.nickname, Integer.valueOf(params.get("score"))});
                message(reply, "30001", "Score saved");
            } else if (path.equals("/changeDevice.php")) {
                message(reply, "40001", account != null && account.email.equals(params.get("email"))
                        ? "Device attached" : "Nothing to change");
            } else if (path.equals("/status.php") && account != null) {
                reply.put("account_status", account.status);
                reply.put("email_status", account.emailStatus);
            } else if (path.equals("/secureSubscription.php") && account != null) {
                account.status = "C";
                account.product = Integer.parseInt(params.getOrDefault("product", "1"));
                message(reply, "50001", "Subscription active");
            } else if (path.equals("/editCustomer.php") && account != null) {
                account.email = params.get("email");
                account.nickname = params.get("nickname");
                account.age = params.get("age");
                account.gender = params.get("gender");
                account.avatar = Base64.getMimeDecoder().decode(params.get("img"));
                message(reply, "60001", "Profile updated");
            } else if (path.equals("/getLeaderboard.php")) {
                String gameId = params.get("gameid");
                reply.put("contestid", contests.getOrDefault(gameId, "-1"));
                List<Object[]> board = new ArrayList<Object[]>(scores.getOrDefault(gameId, new ArrayList<Object[]>()));
                board.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
                JSONArray entries = new JSONArray();
                JSONArray prizes = new JSONArray();
                for (int i = 0; i < board.size(); i++) {
                    String prize = i < 3 ? "Prize " + (i + 1) : "";
                    entries.put(new JSONObject().put("rank", i + 1).put("nickname", board.get(i)[0])
                            .put("score", board.get(i)[1]).put("prize", prize));
                    if (i < 3)
                        prizes.put(prize);
                }
                reply.put("prizes", prizes).put("leaderboard", entries);
            } else if (path.startsWith("/avatar/") && accountsById.containsKey(path.substring(8, path.length() - 4))) {
                byte[] image = accountsById.get(path.substring(8, path.length() - 4)).avatar;
                send(exchange, image != null ? image : new byte[0], "image/png");
                return;
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (RuntimeException | org.json.JSONException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        send(exchange, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private static void profile(JSONObject reply, Account account) throws org.json.JSONException {
        reply.put("player_id", account.playerId).put("email", account.email).put("nickname", account.nickname)
                .put("account_status", account.status).put("age", account.age).put("gender", account.gender)
                .put("start_subscription", account.start).put("end_subscription", account.end)
                .put("email_status", account.emailStatus);
    }

    private static void message(JSONObject reply, String code, String text) throws org.json.JSONException {
        reply.put("messages", new JSONArray().put(new JSONObject().put("code", code).put("message", text)));
    }

    private static String cookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>()))
            for (String part : header.split(";"))
                if (part.trim().startsWith("player="))
                    return part.trim().substring(7);
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
