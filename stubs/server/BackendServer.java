/*
 * Runs every server the app needs inside one process. start loads the seed files into memory, then
 * HttpServer passes each request to handle, which holds the object's lock, routes by method and
 * path to the wallet, account, news, market, Bitcoin or Ethereum code, and writes exactly one
 * reply. Those handlers read and change the same in-memory maps, so a change made by one request
 * is seen by the next. Nothing is written back to the seed files. start must run before port or
 * stop, since both use the HttpServer it creates.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.SignedRawTransaction;
import org.web3j.crypto.TransactionDecoder;
import org.web3j.utils.Numeric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to: the wallet backend (WalletApi, VersionApi), the news
 * backend (AccountApi, NewsApi, CommunityApi, MarketApi; markets are computed from the shipped tick
 * series, the mail it would send is read at GET /_stub/outbox, images are served under /img/),
 * blockchain.info's unspent and pushtx, and an Ethereum JSON-RPC node (POST /). ApiClient sends
 * every host here. State (ledger, UTXO set, nonces, tx logs, users, votes, comments, bookmarks)
 * starts from the seed files in stubs/server/data (system property backend.data) and changes only
 * by what is posted.
 */
public class BackendServer {

    private static final NetworkParameters BTC = MainNetParams.get();
    private static final String TRANSFER = "a9059cbb";
    private final Gson gson = new Gson();
    private final String dataDir;
    private HttpServer http;

    private JsonObject prices, fees;
    private JsonArray tokens;
    /** lower-case ETH address -> symbol -> balance in coin units */
    private final Map<String, Map<String, BigDecimal>> ledger = new HashMap<>();
    /** "txid:n" -> {txid, n, script, value, address} */
    private final Map<String, JsonObject> utxos = new LinkedHashMap<>();
    private final Map<String, BigInteger> nonces = new HashMap<>();
    /** tx hash -> block number it was accepted in, or -1 when refused */
    private final Map<String, Long> chain = new HashMap<>();
    private final List<JsonObject> txLogs = new ArrayList<>();
    private long height = 1000;
    /** lower-case e-mail -> user; access token -> user (sessions); e-mail -> {code, time} of the last captcha */
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, JsonObject> captchas = new HashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private JsonObject news;
    /** "guid:upvotes|downvotes|reads" -> count; "guid:kind:user_guid" for each user's vote */
    private final Map<String, Integer> counters = new HashMap<>();
    private final java.util.Set<String> votes = new java.util.HashSet<>();
    /** user_guid -> post_guid -> time collected (s) */
    private final Map<String, Map<String, Long>> bookmarks = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private static final int PAGE = 5;
    private JsonObject markets;
    /** "exch/pair_key" -> [[time s, price in quote, volume, buy volume, sell volume], ...] */
    private JsonObject ticks;
    /** The market clock: the last tick of the shipped series. */
    private long now;
    private static final long DAY = 86400;

    public BackendServer(String dataDir) {
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(System.getProperty("backend.data", "stubs/server/data"));
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on http://localhost:" + s.port() + "/");
    }

    /** Loads the seed data and serves on the loopback interface; port 0 picks a free one. */
    public BackendServer start(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataDir, name)), StandardCharsets.UTF_8));
    }

    private void load() throws IOException {
        prices = read("prices.json").getAsJsonObject();
        fees = read("fees.json").getAsJsonObject();
        tokens = read("tokens.json").getAsJsonArray();
        news = read("news.json").getAsJsonObject();
        for (JsonElement c : news.getAsJsonArray("comments")) comments.add(c.getAsJsonObject());
        markets = read("markets.json").getAsJsonObject();
        ticks = read("ticks.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : ticks.entrySet()) {
            JsonArray s = e.getValue().getAsJsonArray();
            now = Math.max(now, s.get(s.size() - 1).getAsJsonArray().get(0).getAsLong());
        }
        for (Map.Entry<String, JsonElement> a : read("balances.json").getAsJsonObject().entrySet()) {
            for (Map.Entry<String, JsonElement> b : a.getValue().getAsJsonObject().entrySet()) {
                credit(a.getKey(), b.getKey(), b.getValue().getAsBigDecimal());
            }
        }
        for (JsonElement e : read("utxos.json").getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            Address address = Address.fromString(BTC, u.get("address").getAsString());
            addUtxo(u.get("txid").getAsString(), u.get("n").getAsInt(), ScriptBuilder.createOutputScript(address),
                    u.get("value").getAsLong());
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        String body = readBody(ex.getRequestBody());
        String[] seg = path.substring(1).split("/");
        Object reply;
        try {
            if (method.equals("POST") && path.equals("/")) {
                // Only a single JSON-RPC request object is read. A batch array, which JSON-RPC 2.0
                // and Ethereum nodes accept, fails getAsJsonObject and comes back as the code 1
                // envelope below rather than as a JSON-RPC reply.
                send(ex, 200, "application/json", gson.toJson(rpc(JsonParser.parseString(body).getAsJsonObject())));
                return;
            } else if (path.equals("/unspent")) {
                unspent(ex, query(ex.getRequestURI().getRawQuery()).get("active"));
                return;
            } else if (path.equals("/pushtx")) {
                pushTx(ex, query(body).get("tx"));
                return;
            } else if (path.equals("/btc/fees")) {
                reply = fees.get("btc");
            } else if (path.equals("/walletasset/symbol/all")) {
                reply = coinSelectList(JsonParser.parseString(body).getAsJsonArray());
            } else if (path.startsWith("/walletasset/byaddrsymbol/") && seg.length == 4) {
                reply = coinAsset(decode(seg[2]), decode(seg[3]));
            } else if (path.startsWith("/walletasset/") && seg.length == 3) {
                reply = coinPrice(decode(seg[1]), decode(seg[2]));
            } else if (path.equals("/v2/walletasset/single")) {
                reply = walletDetail(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/v2/walletasset/all")) {
                reply = walletAssets(JsonParser.parseString(body).getAsJsonArray());
            } else if (path.equals("/transactionlog")) {
                reply = postTxLog(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.equals("/transactionlog/txall") || path.equals("/transactionlog/txquery")) {
                reply = queryTxLogs(JsonParser.parseString(body).getAsJsonObject());
            } else if (path.startsWith("/transactionlog/txquery/") && seg.length == 3) {
                reply = txRecord(decode(seg[2]));
            } else if (path.startsWith("/v1/account/") || path.startsWith("/v1/users/")
                    || path.equals("/v1/utilities/email_captcha") || path.equals("/_stub/outbox")) {
                account(ex, method, path, seg, body);
                return;
            } else if (path.startsWith("/v1/categories/") || path.startsWith("/v1/posts/") || path.startsWith("/v1/lists/")
                    || path.startsWith("/v1/entities/") || path.equals("/v1/word/list") || path.equals("/v1/comments")
                    || path.startsWith("/v2/comments/list/")) {
                news(ex, method, path, seg, body);
                return;
            } else if (path.startsWith("/v2/digiccy/")) {
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.add("data", markets(ex, path, seg, o));
                send(ex, 200, "application/json", gson.toJson(o));
                return;
            } else if (path.startsWith("/img/") && seg.length == 2) {
                byte[] b = Files.readAllBytes(Paths.get(dataDir, "img", seg[1]));
                ex.getResponseHeaders().set("Content-Type", seg[1].endsWith(".pdf") ? "application/pdf" : "image/png");
                ex.sendResponseHeaders(200, b.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(b);
                }
                return;
            } else if (path.equals("/v1/utilities/new_version")) {
                reply = newVersion();
            } else {
                send(ex, 404, "text/plain", "Not found");
                return;
            }
        } catch (Refused r) {
            send(ex, 200, "application/json", envelope(r.code, r.getMessage(), null));
            return;
        } catch (RuntimeException e) {
            send(ex, 200, "application/json", envelope(1, "bad request: " + e, null));
            return;
        }
        send(ex, 200, "application/json", envelope(0, "ok", gson.toJsonTree(reply)));
    }

    private String envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return gson.toJson(o);
    }

    /** A request the backend turns down; reaches the app as a non-zero code. */
    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- coins, prices and balances ----

    /** {symbol, contract, decimals} for "ETH", "BTC", a token symbol or a token contract. */
    private JsonObject coin(String symOrContract) {
        for (JsonElement e : tokens) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("symbol").getAsString().equals(symOrContract) || t.get("contract").getAsString().equalsIgnoreCase(symOrContract)) {
                return t;
            }
        }
        if (!symOrContract.equals("ETH") && !symOrContract.equals("BTC")) {
            throw new Refused(2, "unknown coin " + symOrContract);
        }
        JsonObject c = new JsonObject();
        c.addProperty("symbol", symOrContract);
        c.addProperty("contract", "");
        c.addProperty("decimals", symOrContract.equals("ETH") ? 18 : 8);
        return c;
    }

    private BigDecimal usd(String symbol) {
        return prices.getAsJsonObject("usd").get(symbol).getAsBigDecimal();
    }

    private BigDecimal cny(BigDecimal usd) {
        return usd.multiply(prices.get("cny").getAsBigDecimal());
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private BigDecimal balance(String address, String symbol) {
        if (symbol.equals("BTC")) {
            long sat = 0;
            for (JsonObject u : utxos.values()) {
                if (u.get("address").getAsString().equals(address)) sat += u.get("value").getAsLong();
            }
            return BigDecimal.valueOf(sat, 8);
        }
        Map<String, BigDecimal> m = ledger.get(address.toLowerCase());
        return m == null || !m.containsKey(symbol) ? BigDecimal.ZERO : m.get(symbol);
    }

    private void credit(String address, String symbol, BigDecimal amount) {
        ledger.computeIfAbsent(address.toLowerCase(), k -> new HashMap<>()).merge(symbol, amount, BigDecimal::add);
    }

    private List<String> symbols() {
        List<String> s = new ArrayList<>();
        s.add("ETH");
        s.add("BTC");
        for (JsonElement t : tokens) s.add(t.getAsJsonObject().get("symbol").getAsString());
        return s;
    }

    /** usd, cny and btc value of count units of symbol. */
    private JsonObject value(String symbol, BigDecimal count) {
        BigDecimal usd = count.multiply(usd(symbol));
        JsonObject o = new JsonObject();
        o.addProperty("usd", money(usd));
        o.addProperty("cny", money(cny(usd)));
        o.addProperty("btc", plain(usd.divide(usd("BTC"), 8, RoundingMode.HALF_UP)));
        return o;
    }

    private JsonObject coinPrice(String symbol, String amount) {
        BigDecimal count;
        try {
            count = new BigDecimal(amount);
        } catch (NumberFormatException e) {
            throw new Refused(1, "bad amount " + amount);
        }
        JsonObject v = value(coin(symbol).get("symbol").getAsString(), count);
        v.remove("btc");
        return v;
    }

    private JsonObject coinAsset(String address, String symOrContract) {
        JsonObject c = coin(symOrContract);
        String symbol = c.get("symbol").getAsString();
        BigDecimal count = balance(address, symbol);
        JsonObject o = value(symbol, count);
        o.addProperty("count", plain(count));
        o.addProperty("chainBalance", plain(balance(address, symbol.equals("BTC") ? "BTC" : "ETH")));
        o.addProperty("decimals", c.get("decimals").getAsString());
        return o;
    }

    private String addressOf(JsonObject body, String symbol) {
        return symbol.equals("BTC") ? body.get("btc").getAsString() : body.get("eth").getAsString();
    }

    /** A wallet lists its ETH, its BTC when it has that address, and tokens only where held. */
    private boolean listed(String address, String symbol) {
        return !address.isEmpty() && (symbol.equals("ETH") || symbol.equals("BTC") || balance(address, symbol).signum() > 0);
    }

    private JsonObject coinSelectList(JsonArray bodies) {
        if (bodies.size() == 0) throw new Refused(1, "no wallets");
        JsonArray list = new JsonArray();
        for (String symbol : symbols()) {
            JsonArray holders = new JsonArray();
            for (JsonElement b : bodies) {
                String a = addressOf(b.getAsJsonObject(), symbol);
                if (listed(a, symbol)) holders.add(b.getAsJsonObject().get("eth"));
            }
            if (holders.size() == 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("symbol", symbol);
            c.add("contractAddress", coin(symbol).get("contract"));
            c.add("address", holders);
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonObject sum(JsonObject total, JsonObject v) {
        for (String k : new String[]{"usd", "cny", "btc"}) {
            BigDecimal t = total.has(k) ? total.get(k).getAsBigDecimal() : BigDecimal.ZERO;
            BigDecimal s = t.add(v.get(k).getAsBigDecimal());
            total.addProperty(k, k.equals("btc") ? plain(s) : money(s));
        }
        return total;
    }

    private JsonObject walletDetail(JsonObject body) {
        JsonArray list = new JsonArray();
        JsonObject total = sum(new JsonObject(), value("ETH", BigDecimal.ZERO));
        for (String symbol : symbols()) {
            String a = addressOf(body, symbol);
            if (!listed(a, symbol)) continue;
            BigDecimal count = balance(a, symbol);
            JsonObject c = value(symbol, count);
            sum(total, c);
            c.addProperty("symbol", symbol);
            c.addProperty("count", plain(count));
            c.add("contractAddress", coin(symbol).get("contract"));
            c.addProperty("decimals", coin(symbol).get("decimals").getAsString());
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("total", total);
        o.add("list", list);
        return o;
    }

    private JsonObject walletAssets(JsonArray bodies) {
        if (bodies.size() == 0) throw new Refused(1, "no wallets");
        JsonArray list = new JsonArray();
        JsonObject total = sum(new JsonObject(), value("ETH", BigDecimal.ZERO));
        for (JsonElement b : bodies) {
            JsonObject body = b.getAsJsonObject();
            JsonObject w = walletDetail(body).getAsJsonObject("total");
            sum(total, w);
            w.add("ethAddress", body.get("eth"));
            w.add("btcAddress", body.get("btc"));
            list.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("total", total);
        return o;
    }

    /** The newest android release; releases.json is read on each call, so a release shows without a restart. */
    private JsonObject newVersion() throws IOException {
        JsonObject latest = null;
        for (JsonElement e : read("releases.json").getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("device").getAsString().equals("android") && (latest == null
                    || versionNumber(r) > versionNumber(latest))) latest = r;
        }
        if (latest == null) throw new Refused(2, "no release");
        return latest;
    }

    private static int versionNumber(JsonObject r) {
        return Integer.parseInt(r.get("version").getAsString().replace(".", ""));
    }

    // ---- accounts (PhpResult: {data, success} or an error status with {errors:[{field, message}]}) ----

    /** A refusal of an account call, shown by the app as errors[0].message. */
    private static class PhpError extends RuntimeException {
        final int status;
        final String field;

        PhpError(int status, String field, String msg) {
            super(msg);
            this.status = status;
            this.field = field;
        }
    }

    private void account(HttpExchange ex, String method, String path, String[] seg, String body) throws IOException {
        Map<String, String> p = query(ex.getRequestURI().getRawQuery());
        Map<String, String> form = query(body);
        p.putAll(form);
        boolean cn = "cn".equals(ex.getRequestHeaders().getFirst("Accept-Language"));
        JsonObject o = new JsonObject();
        try {
            Object data = null;
            String ok = cn ? "操作成功" : "Done";
            if (path.equals("/v1/utilities/email_captcha")) {
                String email = p.getOrDefault("email", "");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new PhpError(422, "email", cn ? "邮箱格式不正确" : "Invalid e-mail address");
                JsonObject c = new JsonObject();
                c.addProperty("code", String.format("%06d", random.nextInt(1000000)));
                c.addProperty("time", System.currentTimeMillis());
                captchas.put(email.toLowerCase(), c);
                ok = cn ? "验证码已发送" : "Verification code sent";
            } else if (path.equals("/_stub/outbox")) {
                data = captchas.get(p.getOrDefault("email", "").toLowerCase());
            } else if (path.equals("/v1/account/signup/email")) {
                String email = p.getOrDefault("email", "").toLowerCase();
                checkCaptcha(email, p.get("verification_captcha_word"), cn);
                if (users.containsKey(email)) throw new PhpError(422, "email", cn ? "该邮箱已注册" : "This e-mail is already registered");
                checkName(p.get("username"), cn);
                JsonObject u = new JsonObject();
                u.addProperty("id", users.size() + 1);
                u.addProperty("user_guid", java.util.UUID.randomUUID().toString());
                u.addProperty("user_unique_key", java.util.UUID.randomUUID().toString().replace("-", ""));
                u.addProperty("username", p.get("username"));
                users.put(email, u);
                setPassword(u, p.get("password"), p.get("password"), cn);
                ok = cn ? "注册成功" : "Registered";
            } else if (path.equals("/v1/account/forgot_password/reset")) {
                String email = p.getOrDefault("login", "").toLowerCase();
                if (!users.containsKey(email)) throw new PhpError(422, "login", cn ? "用户不存在" : "No such user");
                checkCaptcha(email, p.get("code"), cn);
                setPassword(users.get(email), p.get("new_password"), p.get("new_password_repeat"), cn);
            } else if (path.equals("/v1/account/login")) {
                JsonObject u = users.get(p.getOrDefault("username", "").toLowerCase());
                if (!"password".equals(p.get("grant_type")) || !System.getProperty("backend.client_id", "YOUR_CLIENT_ID").equals(p.get("client_id"))
                        || !System.getProperty("backend.client_secret", "YOUR_CLIENT_SECRET").equals(p.get("client_secret"))) {
                    throw new PhpError(401, "client_id", "invalid_client");
                }
                if (u == null || !hash(u.get("salt").getAsString(), p.get("password")).equals(u.get("hash").getAsString())) {
                    throw new PhpError(422, "password", cn ? "邮箱或密码错误" : "Wrong e-mail or password");
                }
                String token = new BigInteger(130, random).toString(32);
                sessions.put(token, u);
                JsonObject m = new JsonObject();
                m.addProperty("access_token", token);
                m.addProperty("expiration", String.valueOf(System.currentTimeMillis() / 1000 + 365L * 24 * 3600));
                m.add("user_unique_key", u.get("user_unique_key"));
                m.add("user_guid", u.get("user_guid"));
                data = m;
            } else if (method.equals("PUT") && seg.length == 4) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                JsonObject u = currentUser(ex);
                if (u == null || !u.get("user_unique_key").getAsString().equals(seg[2])) throw new PhpError(401, "access_token", cn ? "请先登录" : "Please log in");
                // Passwords are read from the form body only, never from the query string.
                if (seg[3].equals("username")) {
                    checkName(p.get("new_username"), cn);
                    u.addProperty("username", p.get("new_username"));
                } else if (!hash(u.get("salt").getAsString(), form.get("current_password")).equals(u.get("hash").getAsString())) {
                    throw new PhpError(422, "current_password", cn ? "当前密码错误" : "Wrong current password");
                } else {
                    setPassword(u, form.get("new_password"), form.get("new_password_repeat"), cn);
                }
            } else if (method.equals("GET") && seg.length == 3) {
                JsonObject u = null;
                for (JsonObject x : users.values()) if (x.get("user_guid").getAsString().equals(seg[2])) u = x;
                if (u == null) throw new PhpError(404, "user_guid", cn ? "用户不存在" : "No such user");
                JsonObject m = new JsonObject();
                m.add("user_guid", u.get("user_guid"));
                m.add("username", u.get("username"));
                m.add("name", u.get("username"));
                m.addProperty("is_current_user_following", false);
                data = m;
            } else {
                throw new PhpError(404, "", "Not found");
            }
            o.add("data", gson.toJsonTree(data));
            o.addProperty("success", ok);
            send(ex, 200, "application/json", gson.toJson(o));
        } catch (PhpError e) {
            JsonObject err = new JsonObject();
            err.addProperty("field", e.field);
            err.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(err);
            o.add("errors", errors);
            send(ex, e.status, "application/json", gson.toJson(o));
        }
    }

    /** A code sent to this e-mail in the last 10 minutes; it is used up. */
    private void checkCaptcha(String email, String code, boolean cn) {
        JsonObject c = captchas.get(email);
        if (c == null || !c.get("code").getAsString().equals(code) || System.currentTimeMillis() - c.get("time").getAsLong() > 600_000) {
            throw new PhpError(422, "code", cn ? "验证码错误" : "Wrong verification code");
        }
        captchas.remove(email);
    }

    private void checkName(String name, boolean cn) {
        if (name == null || name.trim().isEmpty()) throw new PhpError(422, "username", cn ? "用户名不能为空" : "The user name is empty");
        for (JsonObject u : users.values()) {
            if (u.get("username").getAsString().equals(name)) throw new PhpError(422, "username", cn ? "用户名已被占用" : "This user name is taken");
        }
    }

    private void setPassword(JsonObject u, String password, String repeat, boolean cn) {
        if (password == null || password.length() < 6) throw new PhpError(422, "password", cn ? "密码至少6位" : "The password needs at least 6 characters");
        if (!password.equals(repeat)) throw new PhpError(422, "password", cn ? "两次密码不一致" : "The passwords do not match");
        String salt = new BigInteger(64, random).toString(16);
        u.addProperty("salt", salt);
        u.addProperty("hash", hash(salt, password));
    }

    private static String hash(String salt, String password) {
        return Numeric.toHexStringNoPrefix(Hash.sha256((salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject currentUser(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth == null ? null : sessions.get(auth.replace("Bearer ", ""));
    }

    // ---- news and community (Result, or PhpResult where the interface says so) ----

    private void news(HttpExchange ex, String method, String path, String[] seg, String body) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        q.putAll(query(body));
        String lang = "cn".equals(ex.getRequestHeaders().getFirst("Accept-Language")) ? "cn" : "en";
        boolean cn = lang.equals("cn");
        JsonObject user = currentUser(ex);
        boolean php = path.startsWith("/v1/lists/collects") || path.startsWith("/v2/comments/") || path.equals("/v1/comments")
                || path.endsWith("/upvotes") || path.endsWith("/bookmarks");
        JsonObject o = new JsonObject();
        try {
            JsonElement data = null;
            if (path.equals("/v1/categories/list")) {
                JsonArray list = new JsonArray();
                for (JsonObject c : seeds("categories", lang)) list.add(c);
                data = list;
            } else if (path.startsWith("/v1/categories/") && seg.length == 4) {
                JsonObject c = find("categories", "guid", seg[2]).deepCopy();
                c.add("logo", image(ex, c.get("logo").getAsString(), q.get("logo_image_size")));
                data = c;
            } else if (path.startsWith("/v1/posts/list/category/")) {
                find("categories", "guid", seg[4]);
                List<JsonElement> rows = new ArrayList<>();
                for (JsonObject p : posts(lang)) {
                    if (p.get("category").getAsString().equals(seg[4])) rows.add(article(ex, p, user, q.get("thumb_image_size"), q));
                }
                data = slice(rows, q, PAGE, o);
            } else if (path.equals("/v1/lists/home")) {
                List<JsonElement> rows = new ArrayList<>();
                JsonObject banner = new JsonObject();
                banner.addProperty("item_type", "homepage_top_group");
                JsonArray items = new JsonArray();
                banner.add("items", items);
                rows.add(banner);
                for (JsonObject p : posts(lang)) {
                    if (p.get("banner").getAsBoolean()) items.add(article(ex, p, user, q.get("homepage_top_group_image_size"), q));
                    rows.add(article(ex, p, user, q.get("thumb_image_size"), q));
                }
                data = slice(rows, q, PAGE, o);
            } else if (path.equals("/v1/word/list")) {
                List<JsonElement> rows = new ArrayList<>();
                List<JsonObject> ws = seeds("words", lang);
                ws.sort((a, b) -> Long.compare(b.get("time_published").getAsLong(), a.get("time_published").getAsLong()));
                for (JsonObject w : ws) rows.add(word(ex, w, user, q.get("word_thumbnail_image_size")));
                data = slice(rows, q, PAGE, o);
            } else if (path.startsWith("/v1/posts/") && seg.length == 3) {
                JsonObject p = find("posts", "post_guid", seg[2]);
                counters.merge(seg[2] + ":reads", 1, Integer::sum);
                data = article(ex, p, user, q.get("thumb_image_size"), q);
            } else if (path.endsWith("/upvotes") || path.endsWith("/downvotes")) {
                if (entity(seg[2]) == null) throw new PhpError(404, "guid", cn ? "内容不存在" : "No such item");
                if (user == null && seg[1].equals("posts")) throw new PhpError(401, "access_token", cn ? "请先登录" : "Please log in");
                String key = seg[2] + ":" + seg[3];
                boolean add = method.equals("POST");
                if (user == null || (add ? votes.add(key + ":" + user.get("user_guid").getAsString())
                        : votes.remove(key + ":" + user.get("user_guid").getAsString()))) {
                    counters.put(key, Math.max(0, counter(key) + (add ? 1 : -1)));
                }
            } else if (path.endsWith("/bookmarks")) {
                JsonObject p = find("posts", "post_guid", seg[2]);
                if (user == null) throw new PhpError(401, "access_token", cn ? "请先登录" : "Please log in");
                Map<String, Long> mine = bookmarks.computeIfAbsent(user.get("user_guid").getAsString(), k -> new LinkedHashMap<>());
                if (method.equals("POST")) mine.putIfAbsent(p.get("post_guid").getAsString(), System.currentTimeMillis() / 1000);
                else mine.remove(p.get("post_guid").getAsString());
            } else if (path.equals("/v1/lists/collects")) {
                if (user == null) throw new PhpError(401, "access_token", cn ? "请先登录" : "Please log in");
                List<Map.Entry<String, Long>> mine = new ArrayList<>(bookmarks.getOrDefault(user.get("user_guid").getAsString(), new HashMap<>()).entrySet());
                mine.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                List<JsonElement> rows = new ArrayList<>();
                for (Map.Entry<String, Long> b : mine) {
                    JsonObject p = find("posts", "post_guid", b.getKey());
                    JsonObject c = new JsonObject();
                    c.addProperty("guid", b.getKey());
                    c.addProperty("subtype", "post");
                    c.add("title", p.get("title"));
                    c.add("authors", article(ex, p, user, null, q).get("authors"));
                    c.add("thumb_image", image(ex, p.get("thumb").getAsString(), q.get("thumb_image_size")));
                    c.addProperty("time_collected", String.valueOf(b.getValue()));
                    for (String k : new String[]{"time_created", "time_published", "time_updated"}) c.add(k, p.get("time_published"));
                    rows.add(c);
                }
                data = slice(rows, q, PAGE, o);
            } else if (path.startsWith("/v2/comments/list/")) {
                data = commentList(seg[3], q);
            } else if (path.equals("/v1/comments")) {
                postComment(user, q, cn);
            } else {
                throw new PhpError(404, "", "Not found");
            }
            if (!php) o.addProperty("code", 0);
            o.add("data", data);
            if (php) o.addProperty("success", cn ? "操作成功" : "Done");
            send(ex, 200, "application/json", gson.toJson(o));
        } catch (PhpError e) {
            if (!php) {
                send(ex, 200, "application/json", envelope(2, e.getMessage(), null));
                return;
            }
            JsonObject err = new JsonObject();
            err.addProperty("field", e.field);
            err.addProperty("message", e.getMessage());
            JsonArray errors = new JsonArray();
            errors.add(err);
            JsonObject r = new JsonObject();
            r.add("errors", errors);
            send(ex, e.status, "application/json", gson.toJson(r));
        }
    }

    private List<JsonObject> seeds(String kind, String lang) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("lang").getAsString().equals(lang)) l.add(e.getAsJsonObject());
        }
        return l;
    }

    /** The posts of a language, newest first. */
    private List<JsonObject> posts(String lang) {
        List<JsonObject> l = seeds("posts", lang);
        l.sort((a, b) -> Long.compare(b.get("time_published").getAsLong(), a.get("time_published").getAsLong()));
        return l;
    }

    private JsonObject find(String kind, String key, String value) {
        for (JsonElement e : news.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new PhpError(404, key, "No such item: " + value);
    }

    /** A post or a flash-news item, or null. */
    private JsonObject entity(String guid) {
        for (String kind : new String[]{"posts", "words"}) {
            for (JsonElement e : news.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (guid.equals(str(o, "post_guid")) || guid.equals(str(o, "guid"))) return o;
            }
        }
        return null;
    }

    private int counter(String key) {
        return counters.getOrDefault(key, 0);
    }

    private boolean voted(JsonObject user, String key) {
        return user != null && votes.contains(key + ":" + user.get("user_guid").getAsString());
    }

    private static String url(HttpExchange ex, String file) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/img/" + file;
    }

    /** {"w_h":[{url, width, height}]} keyed by the size asked for as ["w_h"]. */
    private static JsonObject image(HttpExchange ex, String file, String size) {
        String key = size == null ? "0_0" : size.replaceAll("[\\[\\]\" ]", "");
        String[] wh = (key + "_0").split("_");
        JsonObject e = new JsonObject();
        e.addProperty("url", url(ex, file));
        e.addProperty("width", wh[0].matches("\\d+") ? Integer.parseInt(wh[0]) : 0);
        e.addProperty("height", wh[1].matches("\\d+") ? Integer.parseInt(wh[1]) : 0);
        JsonArray a = new JsonArray();
        a.add(e);
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    private JsonObject article(HttpExchange ex, JsonObject p, JsonObject user, String thumbSize, Map<String, String> q) {
        String guid = p.get("post_guid").getAsString();
        JsonObject a = new JsonObject();
        a.addProperty("item_type", "post");
        a.addProperty("post_guid", guid);
        for (String k : new String[]{"title", "summary", "time_published"}) a.add(k, p.get(k));
        a.addProperty("main", p.get("main").getAsString().replace("src=\"/img/", "src=\"" + url(ex, "")));
        a.add("time_updated", p.get("time_published"));
        a.addProperty("is_popularize", "0");
        JsonObject author = news.getAsJsonObject("authors").getAsJsonObject(p.get("author").getAsString()).deepCopy();
        author.addProperty("avatar", url(ex, author.get("avatar").getAsString()));
        JsonArray authors = new JsonArray();
        authors.add(author);
        a.add("authors", authors);
        a.addProperty("number_of_comments", String.valueOf(entityComments(guid).size()));
        a.addProperty("number_of_reads", String.valueOf(counter(guid + ":reads")));
        a.addProperty("number_of_upvotes", counter(guid + ":upvotes"));
        a.addProperty("if_current_user_voted", voted(user, guid + ":upvotes"));
        a.addProperty("if_current_user_bookmarked", user != null
                && bookmarks.getOrDefault(user.get("user_guid").getAsString(), new HashMap<>()).containsKey(guid));
        a.addProperty("short_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/p/" + guid);
        a.add("thumb_image", image(ex, p.get("thumb").getAsString(), thumbSize));
        a.add("featured_image", image(ex, p.get("featured").getAsString(), q.get("featured_image_size")));
        JsonArray full = new JsonArray();
        for (JsonElement i : p.getAsJsonArray("images")) full.add(url(ex, i.getAsString()));
        a.add("full_size_images", full);
        return a;
    }

    private JsonObject word(HttpExchange ex, JsonObject w, JsonObject user, String size) {
        String guid = w.get("guid").getAsString();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"guid", "title", "main", "author_name", "time_published", "related_url", "related_guid"}) o.add(k, w.get(k));
        o.add("detail", w.get("main"));
        o.addProperty("item_type", "word");
        o.addProperty("type", "word");
        o.addProperty("subtype", "");
        boolean pic = !w.get("image").isJsonNull();
        o.add("word_thumbnail_image", pic ? image(ex, w.get("image").getAsString(), size) : null);
        o.add("word_image", pic ? image(ex, w.get("image").getAsString(), null) : null);
        o.addProperty("number_of_upvotes", counter(guid + ":upvotes"));
        o.addProperty("number_of_downvotes", counter(guid + ":downvotes"));
        o.addProperty("number_of_comments", entityComments(guid).size());
        o.addProperty("if_current_user_voted", voted(user, guid + ":upvotes"));
        o.addProperty("if_current_user_downvoted", voted(user, guid + ":downvotes"));
        return o;
    }

    /** The page at the row offset asked for; adds the cursor to the reply. */
    private static JsonArray slice(List<JsonElement> rows, Map<String, String> q, int limit, JsonObject reply) {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) page.add(rows.get(i));
        JsonObject c = new JsonObject();
        c.addProperty("offset", offset);
        c.addProperty("limit", limit);
        c.addProperty("total", rows.size());
        reply.add("cursor", c);
        return page;
    }

    private List<JsonObject> entityComments(String guid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (c.get("entity_guid").getAsString().equals(guid)) l.add(c);
        return l;
    }

    private JsonObject commentList(String guid, Map<String, String> q) {
        List<JsonObject> all = entityComments(guid);
        Map<Integer, JsonObject> byId = new HashMap<>();
        for (JsonObject c : all) byId.put(c.get("comment_id").getAsInt(), c);
        List<JsonObject> newest = new ArrayList<>(all);
        java.util.Collections.reverse(newest);
        newest.sort((a, b) -> Boolean.compare(b.get("is_comment_stared").getAsBoolean(), a.get("is_comment_stared").getAsBoolean()));
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "10"));
        JsonArray ids = new JsonArray();
        JsonObject map = new JsonObject();
        for (int i = offset; i < Math.min(newest.size(), offset + limit); i++) {
            String chain = "";
            for (JsonObject c = newest.get(i); c != null; c = byId.get(c.get("comment_father_id").getAsInt())) {
                chain = c.get("comment_id").getAsString() + (chain.isEmpty() ? "" : "-" + chain);
                map.add(c.get("comment_id").getAsString(), c);
            }
            ids.add(chain);
        }
        JsonObject o = new JsonObject();
        o.add("commentIds", ids);
        o.add("comments", map);
        return o;
    }

    private void postComment(JsonObject user, Map<String, String> q, boolean cn) {
        if (user == null) throw new PhpError(401, "access_token", cn ? "请先登录" : "Please log in");
        String guid = q.getOrDefault("entity_guid", "");
        if (entity(guid) == null) throw new PhpError(404, "entity_guid", cn ? "内容不存在" : "No such item");
        if (q.getOrDefault("comment", "").trim().isEmpty()) throw new PhpError(422, "comment", cn ? "评论不能为空" : "The comment is empty");
        JsonObject father = null;
        if (q.containsKey("father_comment_id")) {
            for (JsonObject c : entityComments(guid)) if (c.get("comment_id").getAsString().equals(q.get("father_comment_id"))) father = c;
            if (father == null) throw new PhpError(422, "father_comment_id", cn ? "回复的评论不存在" : "No such comment to reply to");
        }
        JsonObject author = new JsonObject();
        author.add("user_guid", user.get("user_guid"));
        author.add("guid", user.get("user_guid"));
        author.add("username", user.get("username"));
        JsonObject c = new JsonObject();
        c.addProperty("entity_guid", guid);
        c.addProperty("comment_id", comments.size() + 1);
        c.addProperty("comment", q.get("comment"));
        c.addProperty("comment_father_id", father == null ? 0 : father.get("comment_id").getAsInt());
        c.addProperty("build_level", father == null ? 1 : father.get("build_level").getAsInt() + 1);
        c.addProperty("father_commentator_id", father == null ? 0 : father.getAsJsonObject("user").get("id").getAsInt());
        c.addProperty("father_commentator_username", father == null ? "" : father.getAsJsonObject("user").get("username").getAsString());
        c.addProperty("time_created", System.currentTimeMillis() / 1000);
        c.addProperty("is_del", false);
        c.addProperty("is_comment_stared", false);
        c.addProperty("device_type", "android");
        author.add("id", user.get("id"));
        c.add("user", author);
        comments.add(c);
    }

    // ---- markets (Result; computed from markets.json and the tick series; en shows USD, cn CNY) ----

    private JsonElement markets(HttpExchange ex, String path, String[] seg, JsonObject reply) {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean cn = "cn".equals(ex.getRequestHeaders().getFirst("Accept-Language"));
        String lang = cn ? "cn" : "en";
        String what = path.substring("/v2/digiccy/".length());
        List<JsonElement> rows = new ArrayList<>();
        if (what.equals("world_index/list")) {
            double d = ddci(now), before = ddci(now - DAY);
            rows.add(indexRow("ddci", cn ? "DDCI指数" : "DDCI", "DDCI", f2(d - before), f2(d), pct(d, before)));
            for (String c : new String[]{"ETH", "BTC"}) {
                double i = coinIndex(c, now, null);
                rows.add(indexRow(c.toLowerCase() + "_global", cn ? "全球指数" : " Global Index", c, f2(i), f2(i * fx()),
                        pct(i, coinIndex(c, now - DAY, null))));
            }
            return gson.toJsonTree(rows);
        } else if (what.startsWith("coin/") && seg.length == 6) {
            String c = decode(seg[3]);
            for (Map.Entry<String, JsonElement> r : markets.getAsJsonObject("regions").entrySet()) {
                double i = coinIndex(c, now, r.getKey());
                if (i > 0) rows.add(indexRow(c.toLowerCase() + "_" + r.getKey(), r.getValue().getAsJsonObject().get(lang).getAsString(),
                        c, f2(i), f2(i * fx()), pct(i, coinIndex(c, now - DAY, r.getKey()))));
            }
            return gson.toJsonTree(rows);
        } else if (what.equals("recommend/list") || what.equals("mkt_exchange")) {
            for (JsonObject p : pairsByTurnover()) {
                if (what.equals("recommend/list") || p.get("base").getAsString().equals(q.get("coin_show"))) rows.add(pairRow(ex, p, cn));
            }
            return what.equals("mkt_exchange") ? gson.toJsonTree(rows) : slice(rows, q, PAGE, reply);
        } else if (what.startsWith("trend/") && seg.length == 5) {
            JsonArray s = ticks.getAsJsonArray(decode(seg[3]) + "/" + decode(seg[4]));
            if (s == null) throw new Refused(2, "unknown pair");
            JsonArray list = new JsonArray();
            for (JsonElement t : s) {
                JsonArray k = t.getAsJsonArray();
                if (k.get(0).getAsLong() <= now - DAY) continue;
                JsonObject o = new JsonObject();
                o.addProperty("price", Double.parseDouble(f2(k.get(1).getAsDouble() * (cn ? fx() : 1))));
                o.add("time", k.get(0));
                list.add(o);
            }
            return list;
        } else if (what.equals("exponential/intro")) {
            JsonObject o = markets.getAsJsonObject("ddci").getAsJsonObject("intro").getAsJsonObject(lang).deepCopy();
            o.addProperty("coin_paper", url(ex, o.get("coin_paper").getAsString()));
            return o;
        } else if (what.equals("exponential") && "detail".equals(q.get("exponent_show"))) {
            double d = ddci(now), before = ddci(now - DAY), high = 0, low = Double.MAX_VALUE;
            for (long t : times()) {
                if (t > now - DAY) {
                    high = Math.max(high, ddci(t));
                    low = Math.min(low, ddci(t));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("current_index", f2(d));
            o.addProperty("24hr_high", f2(high));
            o.addProperty("24hr_lower", f2(low));
            o.addProperty("index_change", f2(d - before));
            o.addProperty("index_change_rate", pct(d, before));
            return o;
        } else if (what.equals("exponential")) {
            Map<String, Long> spans = new HashMap<>();
            spans.put("four", 4 * 3600L);
            spans.put("whole", DAY);
            spans.put("week", 7 * DAY);
            spans.put("all", Long.MAX_VALUE / 2);
            Long span = spans.get(q.get("exponent_show"));
            if (span == null) throw new Refused(1, "unknown period");
            List<Long> ts = new ArrayList<>();
            for (long t : times()) if (t > now - span) ts.add(t);
            JsonArray list = new JsonArray();
            for (int i = 0; i < ts.size(); i += Math.max(1, ts.size() / 100)) {
                JsonObject o = new JsonObject();
                o.addProperty("exponent", Double.parseDouble(f2(ddci(ts.get(i)))));
                o.addProperty("time", ts.get(i));
                list.add(o);
            }
            return list;
        } else if (what.equals("exchange_top") || what.equals("fund_flow")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : markets.getAsJsonArray("exchanges")) {
                JsonObject x = e.getAsJsonObject();
                double turnover = 0, flow = 0;
                for (JsonObject p : pairsByTurnover()) {
                    if (!p.get("exch").equals(x.get("key"))) continue;
                    for (JsonElement t : series(p)) {
                        JsonArray k = t.getAsJsonArray();
                        if (k.get(0).getAsLong() <= now - DAY) continue;
                        turnover += k.get(1).getAsDouble() * k.get(2).getAsDouble();
                        flow += k.get(1).getAsDouble() * (k.get(3).getAsDouble() - k.get(4).getAsDouble());
                    }
                }
                JsonObject o = new JsonObject();
                o.add("exch_key", x.get("key"));
                o.add("exch_name", x.get(lang));
                if (what.equals("exchange_top")) {
                    o.addProperty("usd_current_turnover", f2(turnover));
                    o.addProperty("current_turnover", "¥" + f2(turnover * fx() / 1e8) + "亿");
                    o.addProperty("sort", turnover);
                } else {
                    o.addProperty("logo", url(ex, x.get("logo").getAsString()));
                    o.addProperty("usd_flow", f2(flow));
                    o.addProperty("cny_flow", (flow < 0 ? "-¥" : "+¥") + f2(Math.abs(flow) * fx() / 1e4) + "万");
                    o.addProperty("turnover_rate", f2(flow / turnover * 100));
                    o.addProperty("sort", Math.abs(flow));
                }
                out.add(o);
            }
            out.sort((a, b) -> Double.compare(b.get("sort").getAsDouble(), a.get("sort").getAsDouble()));
            for (JsonObject o : out) {
                o.remove("sort");
                rows.add(o);
            }
            return slice(rows, q, PAGE, reply);
        } else if (what.equals("transaction_premium")) {
            for (Map.Entry<String, JsonElement> e : markets.getAsJsonObject("otc_cny").entrySet()) {
                double spot = e.getKey().equals("USDT") ? 1 : coinIndex(e.getKey(), now, null);
                double otc = e.getValue().getAsDouble() / fx();
                JsonObject o = new JsonObject();
                o.addProperty("coin", e.getKey());
                o.addProperty("spot_price", f2(spot * (cn ? fx() : 1)));
                o.addProperty("otc_price", f2(otc * (cn ? fx() : 1)));
                o.addProperty("premium_rate", String.format(java.util.Locale.US, "%+.2f%%", (otc - spot) / spot * 100));
                rows.add(o);
            }
            return gson.toJsonTree(rows);
        } else if (what.startsWith("bulletin/") && seg.length == 4) {
            List<JsonObject> bs = new ArrayList<>();
            for (JsonElement e : markets.getAsJsonArray("bulletins")) bs.add(e.getAsJsonObject());
            bs.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            for (JsonObject b : bs) {
                JsonObject x = null;
                for (JsonElement e : markets.getAsJsonArray("exchanges")) if (e.getAsJsonObject().get("key").equals(b.get("exch"))) x = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("title", b.get("title"));
                o.add("time_published", b.get("time"));
                o.add("web_name", x.get(lang));
                o.addProperty("web_logo", url(ex, x.get("logo").getAsString()));
                if (seg[3].equals(b.get("id").getAsString())) {
                    o.add("main", b.get("main"));
                    o.add("original_link", b.get("original_link"));
                    return o;
                }
                rows.add(o);
            }
            if (!seg[3].equals("list")) throw new Refused(2, "unknown bulletin");
            return slice(rows, q, PAGE, reply);
        }
        throw new Refused(2, "unknown market call " + what);
    }

    private double fx() {
        return prices.get("cny").getAsDouble();
    }

    private static String f2(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static String pct(double now, double before) {
        return f2((now - before) / before * 100);
    }

    private JsonArray series(JsonObject pair) {
        return ticks.getAsJsonArray(pair.get("exch").getAsString() + "/" + pair.get("pair_key").getAsString());
    }

    /** The price of the last tick at or before t (the first tick before the series starts). */
    private static double at(JsonArray s, long t) {
        double p = s.get(0).getAsJsonArray().get(1).getAsDouble();
        for (JsonElement e : s) {
            if (e.getAsJsonArray().get(0).getAsLong() > t) break;
            p = e.getAsJsonArray().get(1).getAsDouble();
        }
        return p;
    }

    /** Σ of column col over the last 24 h, optionally weighted by price. */
    private double sum24(JsonArray s, int col, boolean byPrice) {
        double v = 0;
        for (JsonElement e : s) {
            JsonArray k = e.getAsJsonArray();
            if (k.get(0).getAsLong() > now - DAY) v += k.get(col).getAsDouble() * (byPrice ? k.get(1).getAsDouble() : 1);
        }
        return v;
    }

    private List<Long> times() {
        List<Long> ts = new ArrayList<>();
        for (JsonElement e : ticks.entrySet().iterator().next().getValue().getAsJsonArray()) ts.add(e.getAsJsonArray().get(0).getAsLong());
        return ts;
    }

    private List<JsonObject> pairsByTurnover() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : markets.getAsJsonArray("pairs")) l.add(e.getAsJsonObject());
        l.sort((a, b) -> Double.compare(sum24(series(b), 2, true), sum24(series(a), 2, true)));
        return l;
    }

    /** Volume-weighted USD price of a coin at t over its USDT pairs, all or those of one region; 0 if none. */
    private double coinIndex(String coin, long t, String region) {
        double w = 0, v = 0;
        for (JsonElement e : markets.getAsJsonArray("pairs")) {
            JsonObject p = e.getAsJsonObject();
            String exRegion = "";
            for (JsonElement x : markets.getAsJsonArray("exchanges")) {
                if (x.getAsJsonObject().get("key").equals(p.get("exch"))) exRegion = x.getAsJsonObject().get("region").getAsString();
            }
            if (!p.get("base").getAsString().equals(coin) || (region != null && !region.equals(exRegion))) continue;
            double vol = sum24(series(p), 2, false);
            w += vol;
            v += vol * at(series(p), t);
        }
        return w == 0 ? 0 : v / w;
    }

    /** base × Σ wᵢ·indexᵢ(t)/indexᵢ(first tick) / Σ wᵢ: the basket's move since the series began. */
    private double ddci(long t) {
        JsonObject d = markets.getAsJsonObject("ddci");
        double num = 0, den = 0;
        long first = times().get(0);
        for (Map.Entry<String, JsonElement> w : d.getAsJsonObject("weights").entrySet()) {
            num += w.getValue().getAsDouble() * coinIndex(w.getKey(), t, null) / coinIndex(w.getKey(), first, null);
            den += w.getValue().getAsDouble();
        }
        return d.get("base").getAsDouble() * num / den;
    }

    private static JsonObject indexRow(String key, String name, String coin, String usd, String cny, String degree) {
        JsonObject o = new JsonObject();
        o.addProperty("indexkey", key);
        o.addProperty("world_name", name);
        o.addProperty("coin_show", coin);
        o.addProperty("usdprice", usd);
        o.addProperty("cnyprice", cny);
        o.addProperty("degree", degree);
        return o;
    }

    /** One pair as DigiccyRecommend and markets Coin read it; prices shown in USD (en) or CNY (cn). */
    private JsonObject pairRow(HttpExchange ex, JsonObject p, boolean cn) {
        JsonArray s = series(p);
        double last = at(s, now), day = at(s, now - DAY), high = 0, low = Double.MAX_VALUE, rate = cn ? fx() : 1;
        double mean = 0;
        for (JsonElement e : s) mean += e.getAsJsonArray().get(2).getAsDouble() / s.size();
        for (JsonElement e : s) {
            JsonArray k = e.getAsJsonArray();
            if (k.get(0).getAsLong() <= now - DAY) continue;
            high = Math.max(high, k.get(1).getAsDouble());
            low = Math.min(low, k.get(1).getAsDouble());
        }
        JsonObject x = null;
        for (JsonElement e : markets.getAsJsonArray("exchanges")) if (e.getAsJsonObject().get("key").equals(p.get("exch"))) x = e.getAsJsonObject();
        String coin = p.get("base").getAsString();
        double supply = markets.getAsJsonObject("coins").getAsJsonObject(coin).get("supply").getAsDouble();
        int ranking = 1;
        for (Map.Entry<String, JsonElement> c : markets.getAsJsonObject("coins").entrySet()) {
            double cap = c.getValue().getAsJsonObject().get("supply").getAsDouble() * coinIndex(c.getKey(), now, null);
            if (cap > supply * coinIndex(coin, now, null)) ranking++;
        }
        double buy = sum24(s, 3, false), sell = sum24(s, 4, false);
        JsonObject o = new JsonObject();
        o.add("exch_key", p.get("exch"));
        o.add("exch_name", x.get(cn ? "cn" : "en"));
        o.addProperty("exch_logo", url(ex, x.get("logo").getAsString()));
        o.addProperty("coin_show", coin);
        o.add("pair_key", p.get("pair_key"));
        o.add("pair_name", p.get("pair_name"));
        o.addProperty("price", f2(last));
        o.addProperty("usdprice", f2(last));
        o.addProperty("cnyprice", f2(last * fx()));
        o.addProperty("24h_degree", pct(last, day));
        o.addProperty("1h_degree", pct(last, at(s, now - 3600)));
        o.addProperty("5m_degree", pct(last, at(s, now - 300)));
        o.addProperty("24h_change_val", f2((last - day) * rate));
        o.addProperty("high_price", f2(high * rate));
        o.addProperty("low_price", f2(low * rate));
        o.addProperty("current_vol", f2(sum24(s, 2, false)));
        o.addProperty("current_turnover", f2(sum24(s, 2, true)));
        o.addProperty("turnover_rate", String.format(java.util.Locale.US, "%.6f", sum24(s, 2, false) / supply));
        o.addProperty("quantity_ratio", f2(s.get(s.size() - 1).getAsJsonArray().get(2).getAsDouble() / mean));
        o.addProperty("commission_ratio", f2((buy - sell) / (buy + sell)));
        o.addProperty("supply_value", f2(supply * last * rate));
        o.addProperty("ranking", String.valueOf(ranking));
        o.addProperty("time_updated", now);
        o.addProperty("is_current_user_following", false);
        return o;
    }

    // ---- transaction logs ----

    private JsonObject postTxLog(JsonObject req) {
        String hash = str(req, "txHash");
        String symbol = str(req, "symbol");
        if (hash.isEmpty() || str(req, "fromAddress").isEmpty() || str(req, "toAddress").isEmpty()) {
            throw new Refused(1, "txHash, fromAddress and toAddress are required");
        }
        new BigDecimal(str(req, "value"));
        coin(symbol);
        for (JsonObject l : txLogs) {
            if (l.get("txHash").getAsString().equalsIgnoreCase(hash)) throw new Refused(1, "duplicate txHash");
        }
        JsonObject log = req.deepCopy();
        log.addProperty("id", txLogs.size() + 1);
        log.addProperty("txTime", String.valueOf(System.currentTimeMillis()));
        if (!symbol.equals("BTC")) {
            String gasLimit = symbol.equals("ETH") ? "21000" : "100000";
            log.addProperty("gasLimit", gasLimit);
            log.addProperty("fee", plain(new BigDecimal(new BigInteger(str(req, "gasPrice")).multiply(new BigInteger(gasLimit)), 18)));
        }
        txLogs.add(log);
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The log as the app reads it, with its chain status now and in/out seen from owners. */
    private JsonObject record(JsonObject log, List<String> owners) {
        JsonObject r = log.deepCopy();
        Long block = chain.get(normHash(str(log, "txHash")));
        r.addProperty("txStatus", block == null ? "0" : block < 0 ? "2" : "1");
        r.addProperty("blockNumber", block == null || block < 0 ? "" : String.valueOf(block));
        r.addProperty("txType", owners.contains(str(log, "fromAddress").toLowerCase()) ? "out" : "in");
        return r;
    }

    private JsonObject queryTxLogs(JsonObject req) {
        boolean all = req.has("accountAddress");
        List<String> owners = new ArrayList<>();
        for (String a : (all ? str(req, "accountAddress") : str(req, "address")).split("-")) owners.add(a.toLowerCase());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject l : txLogs) {
            boolean mine = owners.contains(str(l, "fromAddress").toLowerCase()) || owners.contains(str(l, "toAddress").toLowerCase());
            if (mine && (all || str(l, "symbol").equals(str(req, "symbol")))) hits.add(0, record(l, owners));
        }
        int limit = Integer.parseInt(req.has("limit") ? str(req, "limit") : "10");
        int page = Integer.parseInt(req.has("offset") ? str(req, "offset") : "0");
        JsonArray list = new JsonArray();
        for (int i = page * limit; i < Math.min(hits.size(), (page + 1) * limit); i++) list.add(hits.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("offset", page);
        p.addProperty("limit", limit);
        p.addProperty("total", hits.size());
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("page", p);
        return o;
    }

    private JsonObject txRecord(String hash) {
        for (JsonObject l : txLogs) {
            if (str(l, "txHash").equalsIgnoreCase(hash)) {
                List<String> owners = new ArrayList<>();
                owners.add(str(l, "fromAddress").toLowerCase());
                return record(l, owners);
            }
        }
        throw new Refused(2, "unknown tx " + hash);
    }

    private static String normHash(String h) {
        return Numeric.cleanHexPrefix(h).toLowerCase();
    }

    // ---- blockchain.info ----

    private void addUtxo(String txid, int n, Script script, long value) {
        JsonObject u = new JsonObject();
        u.addProperty("tx_hash_big_endian", txid);
        u.addProperty("tx_output_n", n);
        u.addProperty("script", Numeric.toHexStringNoPrefix(script.getProgram()));
        u.addProperty("value", value);
        u.addProperty("address", script.getToAddress(BTC).toString());
        utxos.put(txid + ":" + n, u);
    }

    private void unspent(HttpExchange ex, String address) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject u : utxos.values()) {
            // Matches one address exactly. An active list of several addresses joined by "|",
            // which blockchain.info accepts, finds no outputs here and gets the 500 reply.
            if (u.get("address").getAsString().equals(address)) {
                JsonObject o = u.deepCopy();
                o.remove("address");
                list.add(o);
            }
        }
        if (list.size() == 0) {
            send(ex, 500, "text/plain", "No free outputs to spend");
            return;
        }
        JsonObject o = new JsonObject();
        o.add("unspent_outputs", list);
        send(ex, 200, "application/json", gson.toJson(o));
    }

    private void pushTx(HttpExchange ex, String hex) throws IOException {
        Transaction tx;
        try {
            tx = new Transaction(BTC, Numeric.hexStringToByteArray(hex));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "Unable to decode transaction");
            return;
        }
        String txid = tx.getTxId().toString();
        long in = 0;
        List<String> spent = new ArrayList<>();
        for (int i = 0; i < tx.getInputs().size(); i++) {
            TransactionInput input = tx.getInput(i);
            String key = input.getOutpoint().getHash() + ":" + input.getOutpoint().getIndex();
            JsonObject u = utxos.get(key);
            String error = u == null ? "Missing or already spent input " + key : null;
            if (u != null) {
                try {
                    input.getScriptSig().correctlySpends(tx, i, new Script(Numeric.hexStringToByteArray(u.get("script").getAsString())), Script.ALL_VERIFY_FLAGS);
                } catch (RuntimeException e) {
                    error = "Input " + i + " does not verify: " + e.getMessage();
                }
            }
            if (error != null) {
                chain.putIfAbsent(txid, -1L);
                send(ex, 500, "text/plain", error);
                return;
            }
            in += u.get("value").getAsLong();
            spent.add(key);
        }
        // Only checks that outputs do not exceed inputs, so a zero-fee transaction is accepted
        // here. Real Bitcoin relays refuse transactions below their minimum relay fee, and they
        // also refuse dust outputs.
        if (spent.isEmpty() || in < tx.getOutputSum().value) {
            chain.putIfAbsent(txid, -1L);
            send(ex, 500, "text/plain", "Outputs exceed inputs");
            return;
        }
        for (String key : spent) utxos.remove(key);
        for (TransactionOutput out : tx.getOutputs()) {
            addUtxo(txid, out.getIndex(), out.getScriptPubKey(), out.getValue().value);
        }
        // The transaction is confirmed at once in a new block, and its outputs can be spent by the
        // next request. On the real network it would first wait unconfirmed in the mempool.
        chain.put(txid, ++height);
        send(ex, 200, "text/plain", "Transaction Submitted");
    }

    // ---- Ethereum JSON-RPC ----

    private JsonObject rpc(JsonObject req) {
        JsonObject o = new JsonObject();
        o.addProperty("jsonrpc", "2.0");
        o.add("id", req.get("id"));
        JsonArray params = req.has("params") ? req.getAsJsonArray("params") : new JsonArray();
        try {
            switch (req.get("method").getAsString()) {
                case "eth_gasPrice":
                    // A fixed price from fees.json, whereas a node derives eth_gasPrice from
                    // recent blocks.
                    o.addProperty("result", Numeric.encodeQuantity(fees.get("ethGasPrice").getAsBigInteger()));
                    break;
                case "eth_getTransactionCount":
                    // The block tag in params[1] ("latest", "pending") is ignored. The count is
                    // the number of transactions from this address that sendRaw accepted.
                    o.addProperty("result", Numeric.encodeQuantity(nonce(params.get(0).getAsString())));
                    break;
                case "eth_sendRawTransaction":
                    o.addProperty("result", sendRaw(params.get(0).getAsString()));
                    break;
                default:
                    // Only eth_gasPrice, eth_getTransactionCount and eth_sendRawTransaction are
                    // served. Any other method, such as eth_getBalance, eth_call or
                    // eth_getTransactionReceipt, gets -32601 here even though a node serves it.
                    throw new Refused(-32601, "the method " + req.get("method").getAsString() + " does not exist");
            }
        } catch (Refused r) {
            JsonObject e = new JsonObject();
            e.addProperty("code", r.code);
            e.addProperty("message", r.getMessage());
            o.add("error", e);
        }
        return o;
    }

    private BigInteger nonce(String address) {
        return nonces.getOrDefault(address.toLowerCase(), BigInteger.ZERO);
    }

    private static BigDecimal units(BigInteger raw, int decimals) {
        return new BigDecimal(raw, decimals);
    }

    private String sendRaw(String hex) {
        String hash = Numeric.toHexString(Hash.sha3(Numeric.hexStringToByteArray(hex)));
        String from;
        RawTransaction tx;
        try {
            tx = TransactionDecoder.decode(hex);
            from = ((SignedRawTransaction) tx).getFrom().toLowerCase();
        } catch (Exception e) {
            throw new Refused(-32000, "invalid sender");
        }
        // A hash that was refused before is also in chain, marked -1. So re-sending the same
        // signed bytes after funding the sender still fails as "already known", while a node keeps
        // no memory of a transaction it rejected.
        if (chain.containsKey(normHash(hash))) throw new Refused(-32000, "already known");
        try {
            // The nonce must equal the next one exactly. A node would queue a higher nonce until
            // the gap fills and would report a lower one as "nonce too low".
            if (!tx.getNonce().equals(nonce(from))) {
                throw new Refused(-32000, "invalid nonce: expected " + nonce(from) + ", got " + tx.getNonce());
            }
            // The full gasLimit × gasPrice is charged. On the chain only the gas actually used is
            // paid and the rest is refunded. For example, a 21000-gas ETH transfer with a 100000
            // limit costs 100000 × gasPrice here.
            BigDecimal cost = units(tx.getValue().add(tx.getGasPrice().multiply(tx.getGasLimit())), 18);
            String data = Numeric.cleanHexPrefix(tx.getData() == null ? "" : tx.getData());
            JsonObject token = null;
            for (JsonElement t : tokens) {
                if (t.getAsJsonObject().get("contract").getAsString().equalsIgnoreCase(tx.getTo())) token = t.getAsJsonObject();
            }
            if (balance(from, "ETH").compareTo(cost) < 0) throw new Refused(-32000, "insufficient funds for gas * price + value");
            if (token != null) {
                // No contract code runs: a call to a listed token contract must be exactly
                // transfer(address,uint256) calldata. That is 8 hex digits of selector plus two
                // 64-digit words, 136 in all, and anything else is refused at submission. On the
                // chain a reverting call is still mined as a failed transaction and pays for its
                // gas; here it is refused, nothing is charged, and the hash is marked -1.
                if (!data.startsWith(TRANSFER) || data.length() != 136) throw new Refused(-32000, "execution reverted");
                // Characters 32 to 72 are the last 40 hex digits of the first 32-byte word, which
                // holds the 20-byte recipient address.
                String to = "0x" + data.substring(32, 72);
                BigDecimal amount = units(new BigInteger(data.substring(72), 16), token.get("decimals").getAsInt());
                String symbol = token.get("symbol").getAsString();
                if (balance(from, symbol).compareTo(amount) < 0) throw new Refused(-32000, "execution reverted: transfer amount exceeds balance");
                credit(from, symbol, amount.negate());
                credit(to, symbol, amount);
            }
            credit(from, "ETH", cost.negate());
            credit(tx.getTo(), "ETH", units(tx.getValue(), 18));
        } catch (Refused r) {
            chain.put(normHash(hash), -1L);
            throw r;
        }
        nonces.put(from, nonce(from).add(BigInteger.ONE));
        // Accepted transactions are applied and given the next block number immediately, so a
        // later lookup of this hash reports it as mined. A node would return the hash while the
        // transaction was still pending.
        chain.put(normHash(hash), ++height);
        return hash;
    }

    // ---- HTTP plumbing ----

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null) return m;
        for (String p : q.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(decode(p.substring(0, i)), decode(p.substring(i + 1)));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
