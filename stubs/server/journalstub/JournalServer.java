// Stand-in for the journal server, which can't be had here: answers every /SKY/ path the app requests,
// computed from the small data set in data.json. The app reaches it through http.proxyHost/http.proxyPort, and its
// https URLs through https.proxyHost/https.proxyPort (a CONNECT tunnel into a TLS server with the same answers, whose
// key is made for each run by the JDK's keytool and trusted through javax.net.ssl.trustStore; see useFromThisJvm).
package journalstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class JournalServer {
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  // Literature keys that are the stand-in's own (counts, references), left out of Literature answers.
  private static final Set<String> HIDDEN = Set.of("browseNum", "readNum", "citedNum", "refs");
  // Paths that carry a password or an SMS code: answered over TLS only, as a server that keeps them off plain http.
  private static final Set<String> TLS_ONLY = Set.of("appinterface/userLoad.html", "appinterface/web/validationCodePhone.html",
      "appinterface/web/registerPhone.html", "appinterface/updatephonepwdPhone.html", "forget/resetPwd.html");
  // The hosts of the app's https URLs, named in the key's certificate.
  private static final String HOSTS = "dns:www.host.example,dns:www.app-server.example,dns:www.login-service.example,"
      + "dns:www.journal-site.example";
  private static final String PASSWORD = "journalstub";
  /**
   * Registrations, password changes, focus and collection records and read marks exist only in
   * this tree in memory, so each run starts again from data.json, whereas a real account server
   * keeps them between runs.
   */
  private final JsonObject data;
  private final Map<String, String> codes = new HashMap<>();
  private final Set<String> verified = new HashSet<>();
  private final Random random = new Random();
  private final Map<String, String> answers = new ConcurrentHashMap<>();
  private final HttpServer server;
  private final HttpsServer tls;
  private final ServerSocket tunnel;
  private final Path keyStore;

  public static void main(String[] args) {
    JournalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("journal stand-in listening on 127.0.0.1:" + s.port() + " (run the app with -Dhttp.proxyHost=127.0.0.1"
        + " -Dhttp.proxyPort=" + s.port() + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.tunnel.getLocalPort()
        + " -Djavax.net.ssl.trustStore=" + s.keyStore + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + ")");
  }

  public static JournalServer start() {
    return start(0);
  }

  public static JournalServer start(int port) {
    try {
      return new JournalServer(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private JournalServer(int port) throws IOException {
    try (Reader r = new InputStreamReader(JournalServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
      data = JsonParser.parseReader(r).getAsJsonObject();
    }
    link();
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    ExecutorService threads = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "journalstub");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(threads);
    server.start();
    Path dir = Files.createTempDirectory("journalstub");
    keyStore = dir.resolve("journalstub.p12");
    dir.toFile().deleteOnExit();
    keyStore.toFile().deleteOnExit();
    tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    tls.createContext("/", this::handle);
    tls.setExecutor(threads);
    tls.start();
    tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    threads.execute(() -> {
      while (true) {
        try {
          Socket client = tunnel.accept();
          threads.execute(() -> connect(client));
        } catch (IOException e) {
          return;
        }
      }
    });
  }

  public int port() {
    return server.getAddress().getPort();
  }

  /** Points this JVM's http and https requests at the stand-in, and makes it trust the stand-in's key. */
  public void useFromThisJvm() {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(port()));
    System.setProperty("https.proxyHost", "127.0.0.1");
    System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    System.setProperty("javax.net.ssl.trustStore", keyStore.toString());
    System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
  }

  // A key and certificate for the app's https hosts, made by the JDK's keytool for this run.
  private SSLContext sslContext() throws IOException {
    String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
    Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", keyStore.toString(), "-storetype", "PKCS12",
        "-storepass", PASSWORD, "-alias", "journalstub", "-keyalg", "EC", "-dname", "CN=journalstub", "-validity", "2",
        "-ext", "SAN=" + HOSTS).redirectErrorStream(true).start();
    p.getInputStream().transferTo(System.err);
    try (InputStream in = new FileInputStream(keyStore.toFile())) {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, PASSWORD.toCharArray());
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, PASSWORD.toCharArray());
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(kmf.getKeyManagers(), null, null);
      // Sets up the JDK's TLS groups now: once Robolectric puts Conscrypt first, the JDK's look-up of binary curves fails.
      context.createSSLEngine();
      return context;
    } catch (GeneralSecurityException e) {
      throw new IOException(e);
    }
  }

  // One CONNECT of the https proxy: reads the request head, then carries bytes both ways to the TLS server.
  private void connect(Socket client) {
    try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort())) {
      InputStream in = client.getInputStream();
      for (int c, ends = 0; ends < 4 && (c = in.read()) >= 0; ) ends = c == '\r' || c == '\n' ? ends + 1 : 0;
      client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
      Thread back = new Thread(() -> {
        try {
          target.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
          // either side closed
        }
      }, "journalstub");
      back.setDaemon(true);
      back.start();
      in.transferTo(target.getOutputStream());
    } catch (IOException ignored) {
      // either side closed
    }
  }

  /** Answers this path with the body until clearAnswers(), for a test that needs what the data does not give, such as []. */
  public void answer(String path, String body) {
    answers.put(path, body);
  }

  public void clearAnswers() {
    answers.clear();
  }

  /** The last code "sent" to this phone by SMS (the stand-in prints it instead). */
  public synchronized String code(String phone) {
    return codes.get(phone);
  }

  // Fills in what the data file leaves to be derived: journal names on issues and literature, recommendation titles.
  private void link() {
    for (JsonObject i : all("issues")) {
      JsonObject j = get("journals", "fid", str(i, "qkid"));
      i.addProperty("titie", str(j, "qkName"));
      i.addProperty("ISSN", str(j, "issn"));
      i.addProperty("cn", str(j, "serialNum"));
    }
    for (JsonObject l : all("literature")) {
      JsonObject i = get("issues", "fid", str(l, "F_Iid"));
      JsonObject j = get("journals", "fid", str(i, "qkid"));
      l.addProperty("F_QKTITLE", str(j, "qkName"));
      l.addProperty("F_QKETITLE", str(j, "qkEnName"));
      l.addProperty("F_QkIssn", str(j, "issn"));
      l.addProperty("F_QKYEAR", str(i, "year"));
      l.addProperty("F_QkIssueNum", str(i, "issuenum"));
    }
    for (JsonObject s : all("subjects")) s.addProperty("qkName", str(get("journals", "fid", str(s, "qkid")), "qkName"));
    String[][] targets = {{"literature", "ID", "F_Title"}, {"meetings", "fid", "title"}, {"news", "fid", "title"},
        {"notices", "fid", "title"}, {"subjects", "f_id", "title"}};
    for (JsonObject r : all("recommends")) {
      String[] t = targets[num(r, "recType") - 1];
      JsonObject o = get(t[0], t[1], str(r, "recId"));
      r.addProperty("recTitle", str(o, t[2]));
      if (o.has("F_QKTITLE")) r.addProperty("qkName", str(o, "F_QKTITLE"));
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    int at = path.indexOf("/SKY/");
    path = at >= 0 ? path.substring(at + 5) : path.substring(1);
    String query = ex.getRequestURI().getRawQuery();
    String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Object out;
    boolean refused = TLS_ONLY.contains(path) && !(ex instanceof HttpsExchange);
    if (refused) System.err.println("[journalstub] " + path + ": refused over plain http");
    try {
      Map<String, String> p = new HashMap<>();
      form(query, p);
      form(form, p);
      synchronized (this) {
        out = refused ? null : answers.containsKey(path) ? answers.get(path) : route(path, p);
      }
    } catch (RuntimeException e) {
      System.err.println("[journalstub] " + path + ": " + e);
      out = null;
    }
    byte[] body = new byte[0];
    String type = "text/plain;charset=UTF-8";
    if (out instanceof JsonElement) {
      body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
      type = "application/json;charset=UTF-8";
    } else if (out instanceof String) {
      body = ((String) out).getBytes(StandardCharsets.UTF_8);
    } else if (out instanceof byte[]) {
      body = (byte[]) out;
      type = path.endsWith(".pdf") ? "application/pdf" : "image/png";
    }
    ex.getResponseHeaders().set("Content-Type", type);
    // The article page (assets/html/original.html) asks for its article from a file:// page, an origin of its own.
    ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
    ex.sendResponseHeaders(out == null ? (refused ? 403 : 404) : 200, body.length == 0 ? -1 : body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }

  private static void form(String s, Map<String, String> p) {
    if (s == null || s.isEmpty()) return;
    for (String kv : s.split("&")) {
      int eq = kv.indexOf('=');
      if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
    }
  }

  // Answers one request: a JsonElement (sent as JSON), a String (a bare token) or bytes (PDF, image); null = 404.
  private Object route(String path, Map<String, String> p) {
    if (path.matches("(?i).+\\.(png|jpe?g|gif|bmp)")) return png(path);
    if (path.matches("upload/pdf/\\d+\\.pdf")) return pdf(get("literature", "ID", path.replaceAll("\\D", "")));
    if (path.startsWith("knowledge/") && !path.equals("knowledge/term/author.html")) return knowledge(path, p);
    switch (path) {
      // --- accounts ---
      case "appinterface/web/isCunzai.html": return user(s(p, "str")) != null ? "1" : "0";
      case "appinterface/userLoad.html": {
        JsonObject u = user(s(p, "username"));
        if (u == null) return "0";
        if (!str(u, "password").equals(s(p, "password"))) return "-11";
        return arr(pick(u, "userId", "userName", "phone", "picture"));
      }
      case "appinterface/web/sendCodePhone.html": {
        String phone = s(p, "mobile");
        if (phone.isEmpty()) return "0";
        if (get("users", "phone", phone) != null) return "3";
        sendCode(phone);
        return "1";
      }
      case "appinterface/web/validationCodePhone.html": {
        String phone = s(p, "phone");
        if (codes.get(phone) == null || !codes.get(phone).equals(s(p, "code"))) return "0";
        codes.remove(phone);
        verified.add(phone);
        return "1";
      }
      case "appinterface/web/registerPhone.html": {
        String phone = s(p, "phone");
        String name = s(p, "username");
        if (!verified.contains(phone)) return result("0", "请先验证手机号");
        if (name.isEmpty() || s(p, "password").isEmpty()) return result("0", "用户名和密码不能为空");
        if (user(name) != null || get("users", "phone", phone) != null) return result("0", "用户名或手机号已被注册");
        verified.remove(phone);
        data.getAsJsonArray("users").add(obj("userId", nextId(all("users"), "userId"), "userName", name, "password", s(p, "password"),
            "phone", phone, "picture", ""));
        return result("1", "注册成功");
      }
      case "appinterface/web/sendCheckCodePhone.html": {
        JsonObject u = get("users", "phone", s(p, "name"));
        if (u == null) return arr(obj("code", 0, "msg", "该手机号未注册"));
        sendCode(s(p, "name"));
        return arr(obj("code", num(u, "userId"), "msg", "验证码已发送"));
      }
      case "appinterface/updatephonepwdPhone.html": {
        JsonObject u = user(s(p, "username"));
        if (u == null) return "0";
        if (s(p, "newpassword").isEmpty() || !verified.remove(str(u, "phone"))) return "-1";
        u.addProperty("password", s(p, "newpassword"));
        return "1";
      }
      case "forget/sendusername.html": {
        JsonObject u = get("users", "phone", s(p, "email"));
        if (u == null) return result("0", "该手机号未注册");
        // The user name is printed to standard output rather than sent by SMS. The request still
        // gets the same success answer as one that had been delivered.
        System.out.println("[journalstub] SMS to " + str(u, "phone") + ": 您的用户名是 " + str(u, "userName"));
        return result("1", "用户名已发送至手机 " + str(u, "phone"));
      }
      case "forget/resetPwd.html": {
        JsonObject u = get("users", "userId", s(p, "uid"));
        if (u == null) return result("0", "用户不存在");
        if (!str(u, "password").equals(s(p, "yspwd"))) return result("0", "原密码不正确");
        if (s(p, "newpwd").isEmpty()) return result("0", "新密码不能为空");
        u.addProperty("password", s(p, "newpwd"));
        return result("1", "密码修改成功");
      }
      // --- home ---
      case "zdtj.html": return list(all("recommends").stream().filter(r -> num(r, "isTop") == 1).toList());
      case "zytj.html":
        return arr(obj("qkclass", "" + all("journals").size(), "qkperiod", "" + all("issues").size(), "articlenum", "" + all("literature").size()));
      case "more/data.html":
        return page("2".equals(s(p, "type")) ? list(all("recommends")) : lits(ranked(all("literature"), "browseNum")), n(p, "page"), n(p, "count"));
      case "journal/qklb.html": return page(all("journals"), n(p, "page"), n(p, "count"));
      case "retrieve/box/search.html": return page(lits(search(s(p, "search"))), n(p, "pageNum") - 1, n(p, "pcount"));
      // --- literature ---
      case "journal/detail/wx.html": return arr(lit(one("literature", "ID", s(p, "wxId"))));
      case "journal/detail/statistic.html": {
        JsonObject l = one("literature", "ID", s(p, "wxId"));
        return arr(obj("browseNum", l.get("browseNum"), "readNum", l.get("readNum"), "citedNum", l.get("citedNum"), "fid", num(l, "ID"),
            "qkid", qkid(l), "qktitle", str(l, "F_QKTITLE"), "collectionNum", count("collections", 4, s(p, "wxId"))));
      }
      case "journal/detail/sc.html": return arr(obj("sc", count("collections", 4, s(p, "wxId"))));
      case "journal/detail/by.html": {
        JsonObject l = one("literature", "ID", s(p, "wxId"));
        return arr(obj("ID", num(l, "ID"), "F_Iid", str(l, "F_Iid"), "F_Bynum", str(l, "citedNum"), "F_QkName", str(l, "F_QKTITLE")));
      }
      case "journal/detail/ck.html": {
        JsonArray a = new JsonArray();
        for (JsonElement r : one("literature", "ID", s(p, "wxId")).getAsJsonArray("refs")) {
          a.add(obj("ID", a.size() + 1, "F_Pid", s(p, "wxId"), "F_AllinfoStr", r.getAsString()));
        }
        return a;
      }
      case "journal/detail/xg.html": {
        Map<String, String> fields = Map.of("F_JLCNAUTHORS", "F_CnAuthors", "F_JLDISCIPLINE", "F_Discipline",
            "F_JLORGANIZATION", "F_CnOrgName", "F_JLSPACECRAFTTYPE", "F_JLSPACECRAFTTYPE");
        String field = fields.getOrDefault(s(p, "field"), s(p, "field"));
        List<String> keys = items(s(p, "key"));
        List<JsonObject> found = all("literature").stream().filter(l -> !str(l, "ID").equals(s(p, "filterID"))
            && items(str(l, field)).stream().anyMatch(keys::contains)).toList();
        return page(lits(found), n(p, "pageNum") - 1, 5).get(0).getAsJsonObject().get("result");
      }
      case "journal/wxState.html": {
        JsonObject l = get("literature", "ID", s(p, "wxId"));
        return l != null && !str(l, "F_PdfNum").isEmpty() ? "0_0" : "1_1";
      }
      case "appinterface/downloadPdf.html": {
        if (!s(p, "qkId").matches("\\d+")) return "0";
        JsonObject l = get("literature", "ID", s(p, "qkId"));
        return l == null || str(l, "F_PdfNum").isEmpty() ? "1" : "upload/pdf/" + str(l, "ID") + ".pdf";
      }
      case "knowledge/term/author.html": {
        String name = s(p, "author");
        String org = s(p, "orgname");
        return arr(obj("article", lits(all("literature").stream().filter(l -> {
          List<String> os = items(str(l, "F_CnOrgName"));
          int i = items(str(l, "F_CnAuthors")).indexOf(name);
          return i >= 0 && (org.isEmpty() || i < os.size() && os.get(i).equals(org));
        }).toList())));
      }
      // --- journals and issues ---
      case "journal/qk_info.html": {
        List<JsonObject> ls = ofJournal(n(p, "qkid"));
        return arr(obj("qk", one("journals", "fid", s(p, "qkid")), "browseNum", sum(ls, "browseNum"), "readNum", sum(ls, "readNum"),
            "citedNum", sum(ls, "citedNum"), "collectionNum", count("focus", 1, s(p, "qkid"))));
      }
      case "journal/qk_sc.html": return String.valueOf(count("focus", 1, s(p, "qkid")));
      case "journal/byph.html": return rank(ofJournal(n(p, "qkid")), "citedNum");
      case "journal/llph.html": return rank(ofJournal(n(p, "qkid")), "browseNum");
      case "journal/ydph.html": return rank(ofJournal(n(p, "qkid")), "readNum");
      case "journal/dqwx.html": {
        List<JsonObject> is = issuesOf(n(p, "qkid"));
        String last = is.isEmpty() ? "" : str(is.get(0), "fid");
        return rank(ofJournal(n(p, "qkid")).stream().filter(l -> str(l, "F_Iid").equals(last)).toList(), null);
      }
      case "single/newspage.html": {
        String qktitle = str(get("journals", "fid", s(p, "qkid")), "qkName");
        return page(where("news", "qkid", s(p, "qkid")).stream().map(o -> {
          JsonObject c = news(o);
          c.add("f_id", c.remove("fid"));
          c.add("qkid", o.get("qkid"));
          c.addProperty("qktitle", qktitle);
          return c;
        }).toList(), n(p, "page"), n(p, "count"));
      }
      case "single/project/zts.html":
        return page(where("subjects", "qkid", s(p, "qkid")).stream()
            .map(o -> obj("fid", o.get("f_id"), "imgUrl", o.get("imgUrl"), "title", o.get("title"), "createTime", o.get("createTime"))).toList(),
            n(p, "pageNum"), n(p, "pcount"));
      case "journal/qk_zgqs.html": return list(notices(where("notices", "lbid", s(p, "qkid"))));
      case "single/publication/res.html": {
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject i : issuesOf(n(p, "qkid"))) years.computeIfAbsent(str(i, "year"), y -> new JsonArray()).add(issue(i));
        JsonArray a = new JsonArray();
        years.forEach((y, is) -> a.add(obj("year", y, "issues", is)));
        return a;
      }
      case "backIssue/search.html": {
        String letter = s(p, "firstLetter");
        // Only journals that have back issues.
        return page(all("journals").stream().filter(j -> (letter.isEmpty() || str(j, "firstLetter").equalsIgnoreCase(letter))
            && !issuesOf(num(j, "fid")).isEmpty()).toList(), n(p, "pageNum"), n(p, "pcount"));
      }
      case "backIssue/years.html":
        return list(issuesOf(num(get("journals", "qkName", s(p, "qkName")), "fid")).stream().map(i -> str(i, "year")).distinct()
            .map(y -> obj("year", y)).toList());
      case "backIssue/issues.html":
        return list(issuesOf(num(get("journals", "qkName", s(p, "qkName")), "fid")).stream()
            .filter(i -> str(i, "year").equals(s(p, "year"))).map(this::issue).toList());
      case "single/project/qk_gkll/list.html": {
        JsonObject i = one("issues", "fid", s(p, "ppid"));
        Map<String, JsonArray> cols = new LinkedHashMap<>();
        for (JsonObject l : where("literature", "F_Iid", str(i, "fid"))) {
          cols.computeIfAbsent(str(l, "F_ColumnName"), c -> new JsonArray()).add(lit(l));
        }
        return arr(obj("introduce", issue(i), "colum", GSON.toJsonTree(cols.keySet()), "resultList", GSON.toJsonTree(cols.values())));
      }
      // --- news, notices, meetings, subjects ---
      case "information/listpage.html": return page(all("news").stream().map(JournalServer::news).toList(), n(p, "page"), n(p, "count"));
      case "information/getbyid.html": return arr(news(one("news", "fid", s(p, "id"))));
      case "single/project/zt/getAllZg.html": return page(notices(all("notices")), n(p, "pageNum"), n(p, "pcount"));
      case "single/project/qk_zgqs/detail.html": return list(notices(List.of(one("notices", "fid", s(p, "id")))));
      case "meeting/getSyMeeting.html": return page(all("meetings"), n(p, "page"), n(p, "count"));
      case "meeting/meetting_info.html": return arr(one("meetings", "fid", s(p, "id")));
      case "project/zts.html":
        return page(all("subjects").stream().map(o -> pick(o, "f_id", "imgUrl", "title", "createTime")).toList(), n(p, "pageNum"), n(p, "pcount"));
      case "single/project/ztxx.html":
        return arr(pick(one("subjects", "f_id", s(p, "ztid")), "title", "qkid", "qkName", "imgUrl", "abstracts", "createTime"));
      case "single/project/zt/jd.html":
        return arr(pick(one("subjects", "f_id", s(p, "ztid")), "isExperts", "isFilling", "isHome", "isPaper"));
      case "single/project/zt/lws.html": {
        List<JsonObject> ls = new ArrayList<>();
        for (JsonElement id : one("subjects", "f_id", s(p, "ztid")).getAsJsonArray("literature")) ls.add(get("literature", "ID", id.getAsString()));
        return lits(ls);
      }
      case "single/project/zt/zg.html": return list(notices(where("notices", "ztid", s(p, "ztid"))));
      case "apublicclass/getCollectJson.html": {
        String type = s(p, "EsMysqlSearch").replaceAll("\\D", "");
        return page(where("hotWords", "wordType", type).stream().map(w -> pick(w, "word")).toList(), n(p, "page"), n(p, "count"));
      }
      // --- user centre ---
      case "centerPhone/myFocus/index.html": return page(mine("focus", p), n(p, "page"), n(p, "count"));
      case "centerPhone/collection/index.html": return page(mine("collections", p), n(p, "page"), n(p, "count"));
      case "centerPhone/manuscript/index.html":
        return page(mine("manuscripts", p).stream().map(o -> pick(o, "fid", "title", "isLook", "createTime")).toList(), n(p, "page"), n(p, "count"));
      case "centerPhone/manuscript/info.html": return arr(look(one("manuscripts", "fid", s(p, "fid")), "fid"));
      case "centerPhone/letter/index.html":
        return page(mine("letters", p).stream().map(o -> pick(o, "f_id", "title", "isLook", "author", "createTime")).toList(), n(p, "page"), n(p, "count"));
      case "centerPhone/letter/info.html": return arr(look(one("letters", "f_id", s(p, "fid")), "f_id"));
      case "centerPhone/advice/submit.html": return s(p, "title").isBlank() || s(p, "content").isBlank() ? "0" : "[1]";
      case "attention/getFocusID.html": return recordId("focus", p);
      case "attention/getCollectionID.html": return recordId("collections", p);
      case "attention/getfocus.html": return toggle("focus", p);
      case "attention/getcollection.html": return toggle("collections", p);
      default:
        return null;
    }
  }

  // --- knowledge pages: keyword (term), model, organization, discipline ---
  private Object knowledge(String path, Map<String, String> p) {
    String[] part = path.replace(".html", "").split("/");
    String kind = part[1];
    String op = part[2];
    boolean rank = op.endsWith("ph");
    String name = kind.equals("term") ? s(p, "keyword") : kind.equals("organization") ? s(p, "organization")
        : s(p, (kind.equals("model") ? "model" : "discipline") + (rank ? "Id" : ""));
    Predicate<JsonObject> has;
    if (kind.equals("model")) {
      String[] m = name.contains("_") ? name.split("_", 2) : new String[] {null, name};
      has = l -> {
        List<String> ms = items(str(l, "F_JLSPACECRAFTTYPE"));
        int i = ms.indexOf(m[1]);
        return i >= 0 && (m[0] == null || m[0].equals(i == 0 ? "" : ms.get(i - 1)));
      };
    } else {
      String field = Map.of("term", "F_CnKeywordset", "organization", "F_CnOrgName", "discipline", "F_Discipline").get(kind);
      has = l -> items(str(l, field)).contains(name);
    }
    List<JsonObject> ls = all("literature").stream().filter(has).toList();
    switch (op) {
      case "llph": return rank(ls, "browseNum");
      case "ydph": return rank(ls, "readNum");
      case "byph": return rank(ls, "citedNum");
      case "xgwx": return arr(obj("articleCount", ls.size(), "qkList", lits(ls)));
      case "info": {
        Map<String, Integer> years = new TreeMap<>();
        for (JsonObject l : ls) years.merge(str(l, "F_QKYEAR"), 1, Integer::sum);
        JsonArray zzt = new JsonArray();
        years.forEach((y, c) -> zzt.add(obj("namezzt", y, "countzzt", String.valueOf(c))));
        String field = Map.of("term", "zstxKeyword", "model", "zstxGlmodel", "organization", "zstxOrganization", "discipline", "zstxGldiscipline").get(kind);
        return arr(obj("articleCount", ls.size(), field, obj("name", name, "browseNum", sum(ls, "browseNum"), "readNum", sum(ls, "readNum")), "zzt", zzt));
      }
      default:
        return null;
    }
  }

  // --- focus and collection records, per user ---
  private JsonObject record(String kind, JsonObject u, int type, String typeid, String name, String org) {
    boolean byId = type < 9;
    for (JsonObject r : all(kind)) {
      if (num(r, "userid") == num(u, "userId") && num(r, "lbType") == type && (byId ? str(r, "lbid").equals(typeid)
          : str(r, "lbName").equals(name) && (type < 12 || str(r, "authorOrg").equals(org)))) return r;
    }
    return null;
  }

  private String recordId(String kind, Map<String, String> p) {
    JsonObject u = user(s(p, "username"));
    JsonObject r = u == null ? null : record(kind, u, n(p, "type"), s(p, "typeid"), s(p, "author"), s(p, "orgname"));
    return r == null ? "false" : str(r, "fid");
  }

  private String toggle(String kind, Map<String, String> p) {
    JsonObject u = user(s(p, "username"));
    if (u == null) return "0";
    if ("1".equals(s(p, "isdelete"))) {
      JsonObject r = all(kind).stream().filter(o -> str(o, "fid").equals(s(p, "deleteid")) && num(o, "userid") == num(u, "userId"))
          .findFirst().orElse(null);
      return r != null && data.getAsJsonArray(kind).remove(r) ? "1" : "-1";
    }
    int type = n(p, "type");
    JsonObject r = record(kind, u, type, s(p, "typeid"), s(p, "typename"), s(p, "orgname"));
    if (r == null) {
      r = obj("fid", nextId(all(kind), "fid"), "userid", num(u, "userId"), "lbType", type, "lbid", type < 9 ? n(p, "typeid") : null,
          "lbName", s(p, "typename"), "authorOrg", s(p, "orgname"), "createTime", obj("time", System.currentTimeMillis()));
      data.getAsJsonArray(kind).add(r);
    }
    return str(r, "fid");
  }

  private List<JsonObject> mine(String kind, Map<String, String> p) {
    List<JsonObject> rs = all(kind).stream().filter(r -> str(r, "userid").equals(s(p, "userId"))
        && (n(p, "lbType") == 0 || num(r, "lbType") == n(p, "lbType"))).collect(Collectors.toList());
    rs.sort(Comparator.comparing((JsonObject r) -> num(r, "fid") + num(r, "f_id")).reversed()); // newest first
    return rs;
  }

  private JsonObject look(JsonObject o, String id) {
    o.addProperty("isLook", 2);
    return pick(o, id, "title", "content", "isLook", "createTime");
  }

  private int count(String kind, int type, String id) {
    return (int) all(kind).stream().filter(r -> num(r, "lbType") == type && str(r, "lbid").equals(id)).count();
  }

  // --- accounts ---
  private JsonObject user(String nameOrPhone) {
    JsonObject u = get("users", "userName", nameOrPhone);
    return u != null ? u : get("users", "phone", nameOrPhone);
  }

  private void sendCode(String phone) {
    String c = String.format("%06d", random.nextInt(1000000));
    codes.put(phone, c);
    System.out.println("[journalstub] SMS to " + phone + ": 验证码 " + c);
  }

  private static JsonArray result(String code, String msg) {
    return arr(obj("code", code, "msg", msg));
  }

  // --- literature helpers ---
  private List<JsonObject> search(String q) {
    Map<String, String> fields = Map.of("F_Title", "F_Title", "F_CnAuthors", "F_CnAuthors", "F_CnKeywordset", "F_CnKeywordset",
        "F_Organization", "F_CnOrgName", "F_QKTITLE", "F_QKTITLE");
    int c = q.indexOf(':');
    String field = c > 0 ? fields.get(q.substring(0, c)) : null;
    String text = (field == null ? q : q.substring(c + 1)).trim().toLowerCase();
    String f = field == null ? "F_Title" : field;
    return all("literature").stream().filter(l -> str(l, f).toLowerCase().contains(text)).toList();
  }

  private static List<String> items(String s) {
    return Arrays.stream(s.split("[;；]")).map(String::trim).filter(x -> !x.isEmpty()).toList();
  }

  private List<JsonObject> ofJournal(int qkid) {
    return all("literature").stream().filter(l -> qkid(l) == qkid).toList();
  }

  private int qkid(JsonObject l) {
    return num(get("issues", "fid", str(l, "F_Iid")), "qkid");
  }

  // A journal's issues, newest first.
  private List<JsonObject> issuesOf(int qkid) {
    List<JsonObject> is = where("issues", "qkid", String.valueOf(qkid));
    is.sort(Comparator.comparing((JsonObject i) -> num(i, "year") * 100 + num(i, "issuenum")).reversed());
    return is;
  }

  private JsonObject issue(JsonObject i) {
    return pick(i, "fid", "year", "issuenum", "titie", "publishername", "ISSN", "cn");
  }

  private static List<JsonObject> ranked(List<JsonObject> ls, String key) {
    List<JsonObject> r = new ArrayList<>(ls);
    if (key != null) r.sort(Comparator.comparing((JsonObject l) -> num(l, key)).reversed());
    return r;
  }

  // Article / FieldLiteratureRank rows: the top ten by the given count (null: as stored).
  private static JsonArray rank(List<JsonObject> ls, String key) {
    JsonArray a = new JsonArray();
    for (JsonObject l : ranked(ls, key).subList(0, Math.min(10, ls.size()))) {
      JsonObject r = pick(l, "browseNum", "readNum");
      r.add("wx", lit(l));
      a.add(r);
    }
    return a;
  }

  private static JsonObject lit(JsonObject l) {
    JsonObject c = new JsonObject();
    l.entrySet().stream().filter(e -> !HIDDEN.contains(e.getKey())).forEach(e -> c.add(e.getKey(), e.getValue()));
    return c;
  }

  private static JsonArray lits(List<JsonObject> ls) {
    return list(ls.stream().map(JournalServer::lit).toList());
  }

  private static List<JsonObject> notices(List<JsonObject> ns) {
    return ns.stream().map(o -> pick(o, "fid", "lbid", "title", "content", "fillingTime", "browseNum")).toList();
  }

  private static JsonObject news(JsonObject o) {
    return pick(o, "fid", "title", "imgUrl", "abstracts", "createTime", "newSource", "keyWords", "readNum", "content");
  }

  private static int sum(List<JsonObject> ls, String key) {
    return ls.stream().mapToInt(l -> num(l, key)).sum();
  }

  // --- files ---
  private static byte[] png(String path) {
    // Every image path, in any folder, gets this drawn 90 by 120 placeholder instead of a stored
    // picture. Its colour comes from the path's hash, so the same path always gives the same
    // image.
    BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
    Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
    for (int y = 0; y < 120; y++) for (int x = 0; x < 90; x++) img.setRGB(x, y, y < 24 ? c.darker().getRGB() : c.getRGB());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(img, "png", out);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return out.toByteArray();
  }

  // A small valid PDF, one page per F_PdfNum, each naming the article.
  private static byte[] pdf(JsonObject l) {
    int pages = Integer.parseInt(str(l, "F_PdfNum"));
    String title = str(l, "F_Etitle").replaceAll("[^ -~]|[()\\\\]", "");
    List<String> objs = new ArrayList<>();
    StringBuilder kids = new StringBuilder();
    objs.add("<< /Type /Catalog /Pages 2 0 R >>");
    objs.add(null);
    objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
    for (int i = 1; i <= pages; i++) {
      String text = "BT /F1 16 Tf 60 760 Td (" + title + ") Tj 0 -30 Td (Article " + str(l, "ID") + " - page " + i + " of " + pages + ") Tj ET";
      kids.append(objs.size() + 1).append(" 0 R ");
      objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (objs.size() + 2) + " 0 R >>");
      objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
    }
    objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
    StringBuilder b = new StringBuilder("%PDF-1.4\n");
    List<Integer> offsets = new ArrayList<>();
    for (int i = 0; i < objs.size(); i++) {
      offsets.add(b.length());
      b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
    }
    int xref = b.length();
    b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
    for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
    b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
    return b.toString().getBytes(StandardCharsets.US_ASCII);
  }

  // --- JSON and data helpers ---
  private List<JsonObject> all(String kind) {
    List<JsonObject> r = new ArrayList<>();
    data.getAsJsonArray(kind).forEach(e -> r.add(e.getAsJsonObject()));
    return r;
  }

  private List<JsonObject> where(String kind, String key, String value) {
    return all(kind).stream().filter(o -> str(o, key).equals(value)).collect(Collectors.toList());
  }

  private JsonObject get(String kind, String key, String value) {
    List<JsonObject> r = where(kind, key, value);
    return r.isEmpty() ? null : r.get(0);
  }

  // A record that must exist: a missing one ends the request with 404.
  private JsonObject one(String kind, String key, String value) {
    JsonObject o = get(kind, key, value);
    if (o == null) throw new IllegalArgumentException(kind + " " + value);
    return o;
  }

  private static int nextId(List<JsonObject> rs, String key) {
    return rs.stream().mapToInt(r -> num(r, key)).max().orElse(0) + 1;
  }

  // [{"hasNextPage": .., "result": [..]}] for the 0-based page p of c rows.
  private static JsonArray page(List<JsonObject> rows, int p, int c) {
    return page(list(rows), p, c);
  }

  private static JsonArray page(JsonArray rows, int p, int c) {
    c = c > 0 ? c : 20;
    int from = Math.max(p, 0) * c;
    JsonArray result = new JsonArray();
    for (int i = from; i < Math.min(from + c, rows.size()); i++) result.add(rows.get(i));
    JsonObject o = new JsonObject();
    o.addProperty("hasNextPage", from + c < rows.size());
    o.add("result", result);
    return arr(o);
  }

  private static JsonObject pick(JsonObject o, String... keys) {
    JsonObject c = new JsonObject();
    for (String k : keys) if (o.has(k)) c.add(k, o.get(k));
    return c;
  }

  // {"k1": v1, "k2": v2, ...}; null values are left out.
  private static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      if (kv[i + 1] != null) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
    }
    return o;
  }

  private static JsonArray arr(JsonElement e) {
    JsonArray a = new JsonArray();
    a.add(e);
    return a;
  }

  private static JsonArray list(List<JsonObject> os) {
    JsonArray a = new JsonArray();
    os.forEach(a::add);
    return a;
  }

  private static String str(JsonObject o, String key) {
    return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
  }

  private static int num(JsonObject o, String key) {
    try {
      return Integer.parseInt(str(o, key));
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static String s(Map<String, String> p, String key) {
    return p.getOrDefault(key, "");
  }

  private static int n(Map<String, String> p, String key) {
    try {
      return Integer.parseInt(s(p, key).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
