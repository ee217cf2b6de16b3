/*
 * Stand-in for the co-operative's servers, which can't be had here: server.example,
 * service.example, api.example, varizi.example and deposits.example. It answers the form posts of
 * the app over https on 127.0.0.1:443, working on the members, projects, deposits, downloads and
 * newest version held in stubs/data.json, loaded at start and changed in memory by the calls that
 * save. The JVM reaches it through -Djdk.net.hosts.file=stubs/hosts and trusts its key through
 * -Djavax.net.ssl.trustStore=stubs/server.p12 (see pom.xml).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final String[] PROFILE_FIELDS = {"NameOzv", "Family", "FatherName", "ShSh", "CodeMelli", "Mobile",
            "Tel", "PublishDate", "CodeOzviyat", "CodePosti", "Email", "Address", "ShPersoneli", "BirthDate"};

    private static HttpsServer server;
    private static Path dir;
    /** The data file as loaded, changed by the calls that save. */
    public static JSONObject data;
    private static final Map<String, JSONObject> sessions = new HashMap<>();

    /** The member had no access to what it asked for, or the token is unknown: answered with 401. */
    private static class Refused extends Exception {
    }

    private StubServer() {
    }

    /** Starts the stand-in once per JVM; later calls keep the running one. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        dir = Paths.get(System.getProperty("stub.dir", "stubs"));
        char[] password = System.getProperty("stub.password", "stubpass").toCharArray();
        data = new JSONObject(new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8));
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (!members.getJSONObject(i).isNull("Token")) {
                sessions.put(members.getJSONObject(i).getString("Token"), members.getJSONObject(i));
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir.resolve("server.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "text/plain; charset=utf-8";
        try {
            if (path.startsWith("/files/") && !path.contains("..")) {
                body = Files.readAllBytes(dir.resolve("files").resolve(path.substring(7)));
                type = "application/octet-stream";
            } else {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Object answer;
                synchronized (StubServer.class) {
                    answer = answer(host + path, form);
                }
                if (answer == null) {
                    status = 404;
                    answer = "Not found";
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused e) {
            status = 401;
            body = "Unauthorized".getBytes(StandardCharsets.UTF_8);
        } catch (IOException | JSONException | RuntimeException e) {
            status = path.startsWith("/files/") ? 404 : 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Volley sends its params as a=1&b=2& (with a trailing &). */
    static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static Object answer(String call, Map<String, String> p) throws Refused, JSONException {
        switch (call) {
            case "server.example/api/GetAPIResult":
                return login(p.get("userName"), p.get("password"));
            case "server.example/api/InsertPayment":
                return insertPayment(p);
            case "server.example/api/NavigationProfile":
                return navigationProfile(member(p));
            case "server.example/api/GetPermisions":
                JSONObject member = sessions.get(p.get("token"));
                return member == null ? new JSONObject().put("Success", false)
                        : new JSONObject().put("Success", true).put("Permissions", member.getJSONObject("Permissions"));
            case "server.example/api/SaveAvatar":
                return saveAvatar(member(p), p.get("img"));
            case "server.example/api/CheckNewVersion":
                return checkNewVersion(p.get("Version"));
            case "server.example/api/CheckMabalegh":
                return checkMabalegh(member(p), p);
            case "server.example/api/GetListDownloads":
                return downloads(member(p));
            case "service.example/api/ForgetPass":
                return forgetPass(p.get("mobile"), p.get("ssn"));
            case "service.example/api/GetMemberInfo":
                return new JSONArray().put(memberInfo(member(p)));
            case "service.example/api/SaveProfile":
                return saveProfile(member(p), p);
            case "service.example/api/GetListProject":
                return projects(member(p));
            case "api.example/api/CheckCurrentPass":
                return member(p).getString("Password").equals(p.get("currentPass")) ? "OK" : "Wrong";
            case "api.example/api/SetPassword":
                return setPassword(member(p), p.get("newPass"));
            case "api.example/api/GetListCheckVarizi":
                return checkList(member(p));
            case "varizi.example/api/GetStateInProject":
                return stateInProjects(member(p));
            case "deposits.example/api/GetListVarizi":
                return deposits(member(p), Integer.parseInt(p.get("projectId")));
            default:
                return null;
        }
    }

    private static JSONObject member(Map<String, String> p) throws Refused {
        JSONObject member = sessions.get(p.get("token"));
        if (member == null) {
            throw new Refused();
        }
        return member;
    }

    private static String newSession(JSONObject member) throws JSONException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, member);
        member.put("Token", token);
        return token;
    }

    private static JSONObject memberByLogin(String userName, String password) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("UserName").equals(userName) && member.getString("Password").equals(password)) {
                return member;
            }
        }
        return null;
    }

    private static JSONArray login(String userName, String password) throws JSONException {
        JSONObject member = memberByLogin(userName, password);
        JSONObject result = new JSONObject().put("Price", "0").put("Token", "");
        if (member == null) {
            result.put("Message", "نام کاربری یا رمز عبور اشتباه است");
        } else if (!member.getBoolean("Paid")) {
            result.put("Message", "Pay").put("Price", member.getString("Price"));
        } else if (member.getBoolean("Expired")) {
            result.put("Message", "Extended").put("Price", member.getString("Price"));
        } else {
            result.put("Message", "OK").put("Token", newSession(member));
        }
        return new JSONArray().put(result);
    }

    private static String insertPayment(Map<String, String> p) throws Refused, JSONException {
        JSONObject member = memberByLogin(p.get("userName"), p.get("password"));
        if (member == null || !member.getString("Price").equals(p.get("price"))) {
            throw new Refused();
        }
        JSONObject payment = new JSONObject().put("trackingCode", p.get("trackingCode"))
                .put("price", p.get("price")).put("type", p.get("type"));
        if (!member.has("Payments")) {
            member.put("Payments", new JSONArray());
        }
        member.getJSONArray("Payments").put(payment);
        member.put("Paid", true).put("Expired", false);
        return newSession(member);
    }

    private static JSONArray navigationProfile(JSONObject member) throws JSONException {
        String name = member.getBoolean("Expired") ? "Expired"
                : member.getString("NameOzv") + " " + member.getString("Family");
        return new JSONArray().put(new JSONObject().put("FullName", name)
                .put("Image", member.getString("Avatar")).put("ShParvandeh", member.getString("ShParvandeh")));
    }

    private static String saveAvatar(JSONObject member, String img) throws JSONException {
        Base64.getMimeDecoder().decode(img);
        member.put("Avatar", img);
        return "OK";
    }

    /** Compares dotted version numbers part by part. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static JSONArray checkNewVersion(String installed) throws JSONException {
        JSONObject newest = data.getJSONObject("version");
        return new JSONArray().put(new JSONObject().put("Changes", newest.getString("Changes"))
                .put("FileName", newest.getString("FileName"))
                .put("DownloadUrl", "https://server.example/files/" + newest.getString("FileName"))
                .put("Exist", compareVersions(newest.getString("Version"), installed) > 0));
    }

    private static List<JSONObject> depositsOf(JSONObject member, int projectId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("deposits");
        for (int i = 0; i < all.length(); i++) {
            JSONObject deposit = all.getJSONObject(i);
            if (deposit.getLong("MemberID") == member.getLong("MemberID")
                    && (projectId == 0 || deposit.getInt("ProjectId") == projectId)) {
                list.add(deposit);
            }
        }
        return list;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    private static String checkMabalegh(JSONObject member, Map<String, String> p) throws JSONException {
        int nextCheck = 1;
        for (JSONObject deposit : depositsOf(member, 0)) {
            nextCheck = Math.max(nextCheck, deposit.getInt("IDCheck") + 1);
        }
        for (JSONObject deposit : depositsOf(member, 0)) {
            if (String.valueOf(deposit.getLong("IDMab")).equals(p.get("idMab"))
                    && String.valueOf(deposit.getInt("IDTypeMab")).equals(p.get("idTypeMab"))) {
                if (deposit.getInt("IDCheck") == 0) {
                    deposit.put("IDCheck", nextCheck);
                }
                deposit.put("TayidShode", "1".equals(p.get("tayidShodeh")))
                        .put("Sharh", p.get("desc")).put("CheckDate", today());
                return "OK";
            }
        }
        return "NotFound";
    }

    private static JSONArray downloads(JSONObject member) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = data.getJSONArray("downloads");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.getLong("MemberID") == member.getLong("MemberID")) {
                list.put(new JSONObject().put("AttachementID", item.getInt("AttachementID"))
                        .put("MemberID", item.getLong("MemberID")).put("DateErsal", item.getString("DateErsal"))
                        .put("Comments", item.getString("Comments"))
                        .put("DownloadLink", "https://server.example/files/" + item.getString("FileName")));
            }
        }
        return list;
    }

    private static String forgetPass(String mobile, String ssn) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (!mobile.isEmpty() ? member.getString("Mobile").equals(mobile)
                    : !ssn.isEmpty() && member.getString("CodeMelli").equals(ssn)) {
                return "OK";
            }
        }
        return "کاربری با این مشخصات یافت نشد";
    }

    private static JSONObject memberInfo(JSONObject member) throws JSONException {
        JSONObject info = new JSONObject().put("MemberID", member.getLong("MemberID"))
                .put("ShParvandeh", member.getString("ShParvandeh"));
        for (String field : PROFILE_FIELDS) {
            info.put(field, member.get(field));
        }
        return info;
    }

    private static String saveProfile(JSONObject member, Map<String, String> p) throws JSONException {
        for (String field : PROFILE_FIELDS) {
            String sent = p.get(field.equals("BirthDate") ? "Birthday" : field);
            if (sent != null && !field.equals("PublishDate")) {
                member.put(field, sent);
            }
        }
        return "OK";
    }

    private static String projectName(int id) throws JSONException {
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; i < projects.length(); i++) {
            if (projects.getJSONObject(i).getInt("Id") == id) {
                return projects.getJSONObject(i).getString("Name");
            }
        }
        return "";
    }

    private static JSONArray projects(JSONObject member) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = member.getJSONArray("Projects");
        for (int i = 0; i < ids.length(); i++) {
            list.put(new JSONObject().put("Id", ids.getInt(i)).put("Name", projectName(ids.getInt(i))));
        }
        return list;
    }

    private static String setPassword(JSONObject member, String newPass) throws JSONException {
        if (newPass == null || newPass.trim().isEmpty()) {
            return "Empty";
        }
        member.put("Password", newPass);
        return "OK";
    }

    /** The fields that JsonHelper.Varizi reads. */
    private static JSONObject depositRow(JSONObject deposit) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : new String[]{"MemberID", "DateVariz", "MabFishCheck", "ShFishCheck", "NameBank", "Score",
                "ModdateVariz", "TypeMab", "IDTypeMab", "IDMab", "DateMoasser"}) {
            row.put(field, deposit.get(field));
        }
        return row.put("NameProject", projectName(deposit.getInt("ProjectId")));
    }

    private static JSONArray deposits(JSONObject member, int projectId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject deposit : depositsOf(member, projectId)) {
            list.put(depositRow(deposit));
        }
        return list;
    }

    private static JSONArray checkList(JSONObject member) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject deposit : depositsOf(member, 0)) {
            boolean checked = deposit.getInt("IDCheck") != 0;
            list.put(depositRow(deposit).put("RowNumber", list.length() + 1)
                    .put("IDCheck", checked ? deposit.get("IDCheck") : JSONObject.NULL)
                    .put("TayidShode", checked ? deposit.get("TayidShode") : JSONObject.NULL)
                    .put("Sharh", checked ? deposit.get("Sharh") : JSONObject.NULL)
                    .put("CheckDate", checked ? deposit.get("CheckDate") : JSONObject.NULL));
        }
        return list;
    }

    /** Deposit scores plus the member's parameter score in the project. */
    private static long sumScore(JSONObject member, int projectId) throws JSONException {
        long sum = member.getJSONObject("ParameterScores").getLong(String.valueOf(projectId));
        for (JSONObject deposit : depositsOf(member, projectId)) {
            sum += deposit.getLong("Score");
        }
        return sum;
    }

    private static JSONArray stateInProjects(JSONObject member) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = member.getJSONArray("Projects");
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < ids.length(); i++) {
            int projectId = ids.getInt(i);
            long sumVarizi = 0, scoreVarizi = 0;
            for (JSONObject deposit : depositsOf(member, projectId)) {
                sumVarizi += deposit.getLong("MabFishCheck");
                scoreVarizi += deposit.getLong("Score");
            }
            long sumScore = sumScore(member, projectId);
            int rank = 1;
            for (int j = 0; j < members.length(); j++) {
                JSONObject other = members.getJSONObject(j);
                if (other.getJSONObject("ParameterScores").has(String.valueOf(projectId))
                        && sumScore(other, projectId) > sumScore) {
                    rank++;
                }
            }
            list.put(new JSONObject().put("RowNumber", i + 1).put("ScoreID", projectId * 1000 + member.getLong("MemberID"))
                    .put("MemberId", member.getLong("MemberID")).put("DateMohasebeh", today())
                    .put("NameProject", projectName(projectId)).put("SumVarizi", sumVarizi)
                    .put("ScoreVarizi", String.valueOf(scoreVarizi))
                    .put("ScoreParameters", String.valueOf(sumScore - scoreVarizi))
                    .put("SumScore", String.valueOf(sumScore)).put("Rotbeh", String.valueOf(rank)));
        }
        return list;
    }
}
