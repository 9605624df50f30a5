// Stand-in for Facebook's servers: Graph API, web dialog pages and sign-in (not project code; see README.md).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.Settings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Stand-in for Facebook's servers (a sign-in service and a game's server, not rebuilt).
 * <ul>
 * <li>Graph API: a small in-memory server over HTTPS on loopback (certificate made by keytool at
 * build time), which the real SDK reaches through Settings.setFacebookDomain. It keeps what the
 * jobs write and answers reads from that and from the seed file stubs/graph-seed.json. An unknown
 * token, path or object answers a Graph error.</li>
 * <li>Web dialog pages: answer() answers the WebDialog or the SDK's LoginActivity that is showing,
 * as the Facebook page would when the user accepts, cancels, or closes it with no values.</li>
 * </ul>
 */
public class FacebookStandIn implements AutoCloseable {
    public static final String APP_ID = "1234567890";

    public final JSONObject me;
    private final JSONArray friends;
    private final JSONArray likes;
    /** App requests by "requestId_recipientId". */
    public final Map<String, JSONObject> requests = new LinkedHashMap<>();
    private final Map<String, Long> scores = new HashMap<>();
    /** What the jobs wrote, each as {"path": ..., "params": {...}}. */
    public final List<JSONObject> written = new ArrayList<>();
    /** Issued access tokens, and the permissions that the user has granted to the app. */
    private final Set<String> tokens = new HashSet<>();
    private final Set<String> granted = new LinkedHashSet<>();
    private int nextId = 100;

    private final HttpsServer server;
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public FacebookStandIn() throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/graph-seed.json")), StandardCharsets.UTF_8));
        me = seed.getJSONObject("me");
        friends = seed.getJSONArray("friends");
        likes = seed.getJSONArray("likes");
        JSONArray seeded = seed.getJSONArray("apprequests");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject request = seeded.getJSONObject(i);
            request.put("to", person(me));
            requests.put(request.getString("id") + "_" + me.getString("id"), request);
        }
        for (int i = 0; i < friends.length(); i++) {
            if (friends.getJSONObject(i).has("score")) {
                scores.put(friends.getJSONObject(i).getString("id"), friends.getJSONObject(i).getLong("score"));
            }
        }

        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("graph.keystore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // The SDK keeps its state in statics: start each run signed out, pointed at this server.
        Session active = Session.getActiveSession();
        if (active != null) {
            active.closeAndClearTokenInformation();
        }
        Session.setActiveSession(null);
        Field staticContext = Session.class.getDeclaredField("staticContext");
        staticContext.setAccessible(true);
        staticContext.set(null, null);
        Settings.setFacebookDomain("localhost:" + server.getAddress().getPort());
    }

    /** The user removes the app: the tokens issued so far stop working. */
    public synchronized void revokeTokens() {
        tokens.clear();
    }

    /** Stops answering: a request then gets no HTTP response. */
    public void stop() {
        server.stop(0);
    }

    @Override
    public void close() {
        server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
    }

    // ---- Graph API ----

    /** A Graph error: the HTTP status and the error's JSON. */
    static final class GraphError extends Exception {
        final int status;
        final JSONObject json = new JSONObject();

        GraphError(int status, String type, int code, String message) {
            super(message);
            this.status = status;
            try {
                json.put("error", new JSONObject().put("message", message).put("type", type).put("code", code));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = 200;
        try {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0 && "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                params.putAll(multipart(body, type.substring(type.indexOf("boundary=") + 9)));
            } else if (body.length > 0) {
                params.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            String path = exchange.getRequestURI().getPath();
            Object answer;
            synchronized (this) {
                answer = params.containsKey("batch") ? batch(new JSONArray(params.get("batch")), params.get("access_token"))
                        : answer(exchange.getRequestMethod(), path, params);
            }
            out = String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        } catch (GraphError e) {
            status = e.status;
            out = e.json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONArray batch(JSONArray items, String batchToken) throws Exception {
        JSONArray results = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            URI relative = URI.create("/" + item.getString("relative_url"));
            Map<String, String> params = query(relative.getRawQuery());
            params.putAll(query(item.optString("body")));
            params.putIfAbsent("access_token", batchToken);
            JSONObject result = new JSONObject();
            try {
                result.put("code", 200).put("body", String.valueOf(answer(item.getString("method"), relative.getPath(), params)));
            } catch (GraphError e) {
                result.put("code", e.status).put("body", e.json.toString());
            }
            results.put(result);
        }
        return results;
    }

    /** Answers one Graph call: a JSONObject, or true. */
    private Object answer(String method, String path, Map<String, String> params) throws Exception {
        // Only checks that the token was issued here, and tokens never expire even though accept()
        // states expires_in=3600, unlike the Graph API, which rejects an expired token with error
        // 190.
        if (!tokens.contains(params.get("access_token"))) {
            throw new GraphError(400, "OAuthException", 190, "Invalid OAuth access token.");
        }
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty() && !part.equals("v2.2")) {
                parts.add(part);
            }
        }
        String call = method + " " + String.join("/", parts);
        String meId = me.getString("id");
        if (!parts.isEmpty() && parts.get(0).equals(meId)) {
            parts.set(0, "me");
            call = method + " " + String.join("/", parts);
        }
        if (call.equals("GET me")) {
            return fields(me, params.get("fields"), granted.contains("email") ? null : "email");
        }
        if (call.equals("GET me/permissions")) {
            JSONArray data = new JSONArray();
            for (String permission : granted) {
                data.put(new JSONObject().put("permission", permission).put("status", "granted"));
            }
            return new JSONObject().put("data", data);
        }
        if (call.equals("GET me/friends")) {
            int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(params.getOrDefault("limit", "0"));
            // With no limit this returns every friend from the offset on, and the reply has no
            // paging object, unlike the Graph API, which applies a default page size and adds
            // paging links.
            int end = limit > 0 ? Math.min(friends.length(), offset + limit) : friends.length();
            JSONArray data = new JSONArray();
            for (int i = offset; i < end; i++) {
                data.put(fields(friends.getJSONObject(i), params.get("fields"), "score"));
            }
            return new JSONObject().put("data", data);
        }
        if (call.equals("POST me/scores")) {
            scores.put(meId, (long) Double.parseDouble(required(params, "score")));
            return true;
        }
        if (call.equals("DELETE me/scores")) {
            scores.remove(meId);
            return true;
        }
        if (call.equals("GET " + APP_ID + "/scores")) {
            List<Map.Entry<String, Long>> sorted = new ArrayList<>(scores.entrySet());
            sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JSONArray data = new JSONArray();
            for (Map.Entry<String, Long> score : sorted) {
                data.put(new JSONObject().put("score", score.getValue()).put("user", person(user(score.getKey()))));
            }
            return new JSONObject().put("data", data);
        }
        if (call.startsWith("GET me/likes/") && parts.size() == 3) {
            JSONArray data = new JSONArray();
            for (int i = 0; i < likes.length(); i++) {
                if (likes.getJSONObject(i).getString("id").equals(parts.get(2))) {
                    data.put(likes.getJSONObject(i));
                }
            }
            return new JSONObject().put("data", data);
        }
        if (call.equals("GET me/apprequests")) {
            JSONArray data = new JSONArray();
            for (Map.Entry<String, JSONObject> request : requests.entrySet()) {
                if (request.getValue().getJSONObject("to").getString("id").equals(meId)) {
                    data.put(new JSONObject(request.getValue().toString()).put("id", request.getKey()));
                }
            }
            return new JSONObject().put("data", data);
        }
        // A write is checked only for one required field, and the token's granted permissions are
        // not consulted, unlike the Graph API, which refuses a publish from a token that lacks the
        // publish permission.
        if (method.equals("POST") && parts.get(0).equals("me") && (parts.size() == 1
                || parts.size() == 2 && Arrays.asList("achievements", "photos", "feed").contains(parts.get(1))
                || parts.size() == 2 && parts.get(1).matches("[\\w.-]+:[\\w.-]+"))) {
            String required = parts.size() == 1 ? "profile" : parts.get(1).equals("achievements") ? "achievement"
                    : parts.get(1).equals("photos") ? "photo" : null;
            if (required != null) {
                required(params, required);
            } else if (parts.get(1).equals("feed") && !params.containsKey("link")) {
                required(params, "message");
            }
            return new JSONObject().put("id", write(call.substring(5), params));
        }
        if (parts.size() == 1 && (method.equals("GET") || method.equals("DELETE"))) {
            String key = parts.get(0).contains("_") ? parts.get(0) : parts.get(0) + "_" + meId;
            JSONObject request = requests.get(key);
            if (request != null) {
                if (method.equals("DELETE")) {
                    requests.remove(key);
                    return true;
                }
                return new JSONObject(request.toString()).put("id", key);
            }
        }
        throw new GraphError(400, "GraphMethodException", 100, "Unsupported " + method.toLowerCase() + " request: " + path);
    }

    private static String required(Map<String, String> params, String name) throws GraphError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new GraphError(400, "OAuthException", 100, "(#100) The parameter " + name + " is required");
        }
        return value;
    }

    /** The object with only the fields asked for (id always), or all of them, less the hidden one. */
    private static JSONObject fields(JSONObject object, String fields, String hidden) throws JSONException {
        JSONObject result = new JSONObject(object.toString());
        result.remove(hidden == null ? "" : hidden);
        if (fields == null) {
            return result;
        }
        JSONObject chosen = new JSONObject().put("id", object.get("id"));
        for (String field : fields.split(",")) {
            if (result.has(field.trim())) {
                chosen.put(field.trim(), result.get(field.trim()));
            }
        }
        return chosen;
    }

    private JSONObject user(String id) throws Exception {
        if (id.equals(me.getString("id"))) {
            return me;
        }
        for (int i = 0; i < friends.length(); i++) {
            if (friends.getJSONObject(i).getString("id").equals(id)) {
                return friends.getJSONObject(i);
            }
        }
        throw new GraphError(400, "GraphMethodException", 100, "Unknown user " + id);
    }

    private static JSONObject person(JSONObject user) throws JSONException {
        return new JSONObject().put("id", user.getString("id")).put("name", user.getString("name"));
    }

    /** Keeps what a job wrote and gives it a new id. */
    private synchronized String write(String path, Map<String, String> params) throws JSONException {
        written.add(new JSONObject().put("path", path).put("params", new JSONObject(params)));
        return me.getString("id") + "_" + nextId++;
    }

    private static Map<String, String> query(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** multipart/form-data fields; a file field's value is its content as ISO-8859-1 text. */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> params = new LinkedHashMap<>();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=)?");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher header = name.matcher(split < 0 ? "" : part.substring(0, split));
            if (header.find()) {
                String value = part.substring(split + 4, part.length() - 2);
                params.put(header.group(1), header.group(2) != null ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    // ---- Web dialog pages and sign-in ----

    /**
     * Answers the sign-in that the engine's activity started, or else the web dialog that is
     * showing, as the user would: "accept", "cancel", or "close" (the page closes with no values).
     */
    public void answer(Activity engine, String how) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(engine).getNextStartedActivityForResult();
        if (started == null) {
            answerDialog(how);
            return;
        }
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started.intent);
        shadowOf(controller.get()).setCallingPackage(engine.getPackageName());
        controller.setup();
        answerDialog(how);
        EngineActivity.settle();
        LoginActivity login = controller.get();
        shadowOf(engine).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private void answerDialog(String how) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog is showing");
        }
        WebView page = webView(dialog.getWindow().getDecorView());
        Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
        String redirect = how.equals("cancel") ? "fbconnect://cancel"
                : how.equals("close") ? "fbconnect://success" : accept(url);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private synchronized String accept(Uri url) throws Exception {
        String action = url.getLastPathSegment();
        if (action.equals("oauth")) {
            String token = "token" + nextId++;
            String scope = url.getQueryParameter("scope");
            tokens.add(token);
            granted.addAll(Arrays.asList(scope == null || scope.isEmpty() ? new String[0] : scope.split(",")));
            return "fbconnect://success#access_token=" + token + "&expires_in=3600";
        }
        if (!tokens.contains(url.getQueryParameter("access_token"))) {
            return "fbconnect://success?error_code=190&error_msg=Invalid+OAuth+access+token.";
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : url.getQueryParameterNames()) {
            params.put(name, url.getQueryParameter(name));
        }
        if (action.equals("feed")) {
            return "fbconnect://success?post_id=" + write("feed", params);
        }
        if (action.equals("apprequests") && params.get("to") != null) {
            String requestId = String.valueOf(nextId++);
            StringBuilder redirect = new StringBuilder("fbconnect://success?request=" + requestId);
            String[] to = params.get("to").split(",");
            for (int i = 0; i < to.length; i++) {
                requests.put(requestId + "_" + to[i], new JSONObject().put("message", params.get("message"))
                        .put("from", person(me)).put("to", person(user(to[i]))).put("data", params.get("data")));
                redirect.append("&").append(URLEncoder.encode("to[" + i + "]", "UTF-8")).append("=").append(to[i]);
            }
            return redirect.toString();
        }
        return "fbconnect://success?error_code=100&error_msg=Unsupported+dialog";
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
