/*
 * Stand-in for the servers the app talks to and that cannot be had here: the account and
 * cloud-backup service behind app/backup/PaaNetAccountApi, the legacy backup store keyed by
 * e-mail and backup ID (backup.BackupService) and the PDF report mailer (report.ReportService).
 * Written from the client's calls, with the JDK alone.
 *
 * Start:  java stubs/server/accountserver/AccountServer.java [port, default 8080, 0 = any free] [outbox, default target/outbox]
 * Tests:  AccountServer s = AccountServer.start(0, dir); ... "http://127.0.0.1:" + s.port() ... s.stop();
 *
 * All state (accounts, sessions, backups) is kept in memory and is lost on stop. No mail is sent:
 * each one is written to the outbox folder as <nnn>-<to>-<subject>.txt (To, Subject, an optional
 * Attachment line, a blank line, the body); a report's PDF lies beside it as <nnn>-<to>-<subject>.pdf.
 * Every reply has status 200 and a JSON body {"success":...}, except the two raw-data replies
 * (restore_backup_v2, download_backup_v1), whose body is empty on any error.
 * Google and Facebook tokens are not checked with those providers; any non-empty token is taken.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AccountServer
{
  static final int MIN_PASSWORD = 6, MAX_BACKUPS = 10, MAX_SIZE = 10 << 20, PAGE_LINES = 54, LINE_CHARS = 95;
  static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  static final Pattern ELEMENT = Pattern.compile("<(Baby|Parameter)\\s([^>]*)>"), ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
  static final String OK = "{\"success\":true}", THIS_APP = "com.prisalor.womanlogbaby";

  static class Account
  {
    final String email;
    String password;
    boolean validated;
    final Map<String, String> tokens = new HashMap<>();

    Account(String email) { this.email = email; }
  }

  static class Backup
  {
    String id, email, pkg, appVersion, os, device, type, data;
    long time;
  }

  /** An error reply; its message is the JSON body. */
  static class Fail extends RuntimeException
  {
    Fail(String code, String more) { super("{\"success\":false,\"error_code\":" + q(code) + more + "}", null, false, false); }

    Fail(String code) { this(code, ""); }
  }

  final HttpServer http;
  final Path outbox;
  final Map<String, Account> accounts = new HashMap<>();
  final Map<String, String> sessions = new HashMap<>(), confirmTokens = new HashMap<>();
  final Map<String, Backup> backups = new LinkedHashMap<>(), legacy = new LinkedHashMap<>();
  final SecureRandom random = new SecureRandom();
  long lastId;
  int mailCount;

  public static void main(String[] args) throws IOException
  {
    AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get(args.length > 1 ? args[1] : "target/outbox"));
    System.out.println("AccountServer listening on " + server.url() + ", outbox " + server.outbox.toAbsolutePath());
  }

  public static AccountServer start(int port, Path outbox) throws IOException
  {
    return new AccountServer(port, outbox);
  }

  AccountServer(int port, Path outbox) throws IOException
  {
    this.outbox = Files.createDirectories(outbox);
    try (Stream<Path> files = Files.list(outbox)) {
      mailCount = (int) files.count(); // numbers go on past any mail already in the folder
    }
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  public int port() { return http.getAddress().getPort(); }

  public String url() { return "http://127.0.0.1:" + port(); }

  public Path outbox() { return outbox; }

  public void stop() { http.stop(0); }

  synchronized void handle(HttpExchange ex) throws IOException
  {
    String path = ex.getRequestURI().getPath(), reply;
    boolean raw = path.equals("/backup2/restore_backup_v2") || path.equals("/backup/download_backup_v1");
    int status = 200;
    try {
      Map<String, String> form = new HashMap<>();
      parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
      parseForm(ex.getRequestURI().getRawQuery(), form);
      reply = route(path, form, ex.getRequestHeaders().getFirst("User-Agent"));
      if (reply == null) {
        status = 404;
        reply = "";
      }
    }
    catch (Fail e) {
      reply = raw ? "" : e.getMessage();
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      status = 500;
      reply = "";
    }
    byte[] body = reply.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", raw ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  /** Adds the fields of a form body or query (any Content-Type; "+" is a space) that are not set yet. */
  static void parseForm(String text, Map<String, String> form)
  {
    if (text == null || text.isEmpty()) {
      return;
    }
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      form.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
  }

  String route(String path, Map<String, String> f, String agent) throws IOException
  {
    String email = f.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
    String password = f.getOrDefault("password", ""), token = f.getOrDefault("token", "");
    switch (path) {
      case "/account/create_native_account_v2": {
        if (!EMAIL.matcher(email).matches()) {
          throw new Fail("EMAIL_NOT_SUPPORTED");
        }
        if (accounts.containsKey(email)) {
          throw new Fail("EMAIL_ALREADY_EXISTS");
        }
        checkPassword(password);
        Account a = new Account(email);
        a.password = password;
        accounts.put(email, a);
        String confirm = randomId();
        confirmTokens.put(confirm, email);
        mail(email, "Confirm your account", "Open this link to confirm your account:\n" + url() + "/account/confirm?token=" + confirm + "\n", null);
        return OK;
      }
      case "/account/confirm": {
        Account a = accounts.get(confirmTokens.remove(token));
        if (a == null) {
          throw new Fail("TOKEN_NOT_FOUND");
        }
        a.validated = true;
        return OK;
      }
      case "/account/login_native_v1": {
        Account a = accounts.get(email);
        if (a == null || a.password == null) {
          throw new Fail("EMAIL_NOT_FOUND", ",\"backups_exist\":" + backupsExist(email)); // the client then offers restore-or-create
        }
        if (!a.password.equals(password)) {
          throw new Fail("INCORRECT_EMAIL_OR_PASSWORD");
        }
        if (!a.validated) {
          throw new Fail("EMAIL_NOT_VALIDATED");
        }
        return newSession(a);
      }
      case "/account/login_google_v1":
      case "/account/login_facebook_v1": {
        String provider = path.contains("google") ? "google" : "facebook";
        if (email.isEmpty() || token.isEmpty()) {
          throw new Fail("INCORRECT_EMAIL_OR_TOKEN");
        }
        Account a = accounts.get(email);
        if (a == null || !a.tokens.containsKey(provider)) {
          throw new Fail("EMAIL_NOT_FOUND", ",\"backups_exist\":" + backupsExist(email)); // the client then creates the account
        }
        a.tokens.put(provider, token);
        return newSession(a);
      }
      case "/account/create_google_account_v1":
      case "/account/create_facebook_account_v1": {
        if (email.isEmpty() || token.isEmpty()) {
          throw new Fail("INCORRECT_EMAIL_OR_TOKEN");
        }
        Account a = accounts.computeIfAbsent(email, Account::new); // an existing account gets the login added
        a.tokens.put(path.contains("google") ? "google" : "facebook", token);
        a.validated = true; // the provider vouches for the address
        return OK;
      }
      case "/account/request_password_restore_or_create_native_account_v1": {
        if (!EMAIL.matcher(email).matches()) {
          throw new Fail("EMAIL_NOT_FOUND");
        }
        Account a = accounts.computeIfAbsent(email, Account::new);
        a.password = randomId().substring(0, 10);
        a.validated = true; // only the owner of the mailbox can read the password
        mail(email, "Your new password", "Your new password: " + a.password + "\n", null);
        return OK;
      }
      case "/account/change_password_v1": {
        Account a = account(f);
        checkPassword(password);
        a.password = password;
        return OK;
      }
      case "/account/logout_v1":
        sessions.remove(f.getOrDefault("session_id", ""));
        return OK;
      case "/account/delete_account_v1": {
        Account a = account(f);
        accounts.remove(a.email);
        sessions.values().removeIf(a.email::equals);
        confirmTokens.values().removeIf(a.email::equals);
        backups.values().removeIf(b -> b.email.equals(a.email));
        return OK;
      }
      case "/backup2/create_backup_v1": {
        Account a = account(f);
        String type = f.getOrDefault("type", "");
        if (!type.equals("MANUAL") && !type.equals("AUTOMATIC")) {
          throw new Fail("INVALID_TYPE");
        }
        Backup b = newBackup(a.email, f, agent);
        b.type = type;
        List<Backup> same = backups.values().stream()
            .filter(o -> o.email.equals(a.email) && appCode(o.pkg).equals(appCode(b.pkg))).collect(Collectors.toList());
        if (same.size() >= MAX_BACKUPS) {
          Backup oldestAuto = same.stream().filter(o -> o.type.equals("AUTOMATIC")).findFirst().orElse(null);
          if (type.equals("MANUAL") || oldestAuto == null) {
            throw new Fail("LIMIT_EXCEEDED", ",\"max_automatic_backup_count\":" + MAX_BACKUPS);
          }
          backups.remove(oldestAuto.id); // automatic backups rotate
        }
        backups.put(b.id, b);
        return OK;
      }
      case "/backup2/list_backups_v2": {
        Account a = account(f);
        boolean all = "true".equals(f.get("all_apps"));
        String code = appCode(f.get("package"));
        List<Backup> list = new ArrayList<>(backups.values());
        StringJoiner data = new StringJoiner(",", "[", "]");
        for (int i = list.size() - 1; i >= 0; i--) { // newest first
          Backup b = list.get(i);
          if (b.email.equals(a.email) && (all || appCode(b.pkg).equals(code))) {
            data.add(info(b));
          }
        }
        return "{\"success\":true,\"data\":" + data + "}";
      }
      case "/backup2/delete_backup_v1":
        backups.remove(ownBackup(f).id);
        return OK;
      case "/backup2/verify_backup_v1":
        ownBackup(f);
        return OK;
      case "/backup2/restore_backup_v2":
        return ownBackup(f).data;
      case "/backup/create_backup_v1": {
        if (!EMAIL.matcher(email).matches()) {
          throw new Fail("EMAIL_NOT_SUPPORTED");
        }
        Backup b = newBackup(email, f, agent);
        legacy.put(b.id, b);
        mail(email, "Your backup ID", "Backup ID: " + b.id + "\n", null);
        return "{\"success\":true,\"id\":" + q(b.id) + "}";
      }
      case "/backup/download_backup_v1": {
        Backup b = legacy.get(f.getOrDefault("backup_id", "").trim());
        if (b == null || !b.email.equals(email)) {
          throw new Fail("BACKUP_NOT_FOUND");
        }
        return b.data;
      }
      case "/backup/recover_backup_id_v1": {
        StringBuilder text = new StringBuilder("Your backups:\n");
        for (Backup b : legacy.values()) {
          if (b.email.equals(email)) {
            text.append("Backup ID: ").append(b.id).append(" (").append(Instant.ofEpochMilli(b.time))
                .append(", ").append(recordCount(b.data)).append(" record(s))\n");
          }
        }
        if (text.indexOf("Backup ID: ") < 0) {
          throw new Fail("BACKUP_NOT_FOUND");
        }
        mail(email, "Your backup IDs", text.toString(), null);
        return OK;
      }
      case "/report/send_pdf_v1": {
        if (!EMAIL.matcher(email).matches()) {
          throw new Fail("EMAIL_NOT_SUPPORTED");
        }
        String data = f.getOrDefault("data", "");
        if (!data.trim().startsWith("<")) {
          throw new Fail("INVALID_DATA");
        }
        mail(email, "Your report", "Your report is attached.\n", pdf(reportLines(data)));
        return OK;
      }
      default:
        return null;
    }
  }

  /** Whether a backup, cloud or legacy, is held for the e-mail. */
  boolean backupsExist(String email)
  {
    return Stream.concat(backups.values().stream(), legacy.values().stream()).anyMatch(b -> b.email.equals(email));
  }

  static void checkPassword(String password)
  {
    if (password.length() < MIN_PASSWORD) {
      throw new Fail("PASSWORD_NOT_SECURE");
    }
  }

  String randomId()
  {
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    StringBuilder s = new StringBuilder();
    for (byte b : bytes) {
      s.append(String.format("%02x", b));
    }
    return s.toString();
  }

  String newSession(Account a)
  {
    String id = randomId();
    sessions.put(id, a.email);
    return "{\"success\":true,\"session_id\":" + q(id) + "}";
  }

  Account account(Map<String, String> f)
  {
    Account a = accounts.get(sessions.get(f.getOrDefault("session_id", "")));
    if (a == null) {
      throw new Fail("INVALID_SESSION_ID");
    }
    return a;
  }

  Backup ownBackup(Map<String, String> f)
  {
    Account a = account(f);
    Backup b = backups.get(f.getOrDefault("id", ""));
    if (b == null || !b.email.equals(a.email)) {
      throw new Fail("BACKUP_NOT_FOUND");
    }
    return b;
  }

  Backup newBackup(String email, Map<String, String> f, String agent)
  {
    Backup b = new Backup();
    b.data = f.getOrDefault("data", "");
    if (!b.data.trim().startsWith("<")) {
      throw new Fail("INVALID_DATA");
    }
    if (b.data.getBytes(StandardCharsets.UTF_8).length > MAX_SIZE) {
      throw new Fail("BACKUP_TOO_BIG");
    }
    b.id = Long.toString(++lastId);
    b.email = email;
    b.time = System.currentTimeMillis();
    b.pkg = f.getOrDefault("package", "");
    b.appVersion = f.getOrDefault("app_version", "");
    b.os = f.getOrDefault("os", "").toLowerCase(Locale.ROOT).startsWith("i") ? "I" : "A";
    Matcher m = Pattern.compile(";\\s*([^;()]+?)\\s+Build/").matcher(agent == null ? "" : agent); // Android's agent names the model
    b.device = m.find() ? m.group(1) : b.os.equals("I") ? "iphone" : "android";
    return b;
  }

  static String basePackage(String pkg)
  {
    return pkg.endsWith(".pro") ? pkg.substring(0, pkg.length() - 4) : pkg;
  }

  static String appCode(String pkg)
  {
    String base = basePackage(pkg == null ? "" : pkg);
    return base.equals(THIS_APP) ? "WB" : base.substring(base.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
  }

  static String appName(String pkg)
  {
    String word = basePackage(pkg).substring(basePackage(pkg).lastIndexOf('.') + 1);
    word = word.isEmpty() ? "App" : Character.toUpperCase(word.charAt(0)) + word.substring(1);
    return pkg.endsWith(".pro") ? word + " Pro" : word;
  }

  static int recordCount(String data)
  {
    return data.split("<Parameters ", -1).length - 1;
  }

  static String info(Backup b)
  {
    return "{\"id\":" + q(b.id) + ",\"backup_time\":" + b.time + ",\"record_count\":" + recordCount(b.data)
        + ",\"file_size\":" + b.data.getBytes(StandardCharsets.UTF_8).length + ",\"email\":" + q(b.email)
        + ",\"app_name\":" + q(appName(b.pkg)) + ",\"app_code\":" + q(appCode(b.pkg)) + ",\"app_version\":" + q(b.appVersion)
        + ",\"device_name\":" + q(b.device) + ",\"os\":" + q(b.os) + "}";
  }

  /** A JSON string literal. */
  static String q(String s)
  {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray()) {
      if (c == '"' || c == '\\') {
        b.append('\\').append(c);
      } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
        b.append(String.format("\\u%04x", (int) c));
      } else {
        b.append(c);
      }
    }
    return b.append('"').toString();
  }

  /** Writes a mail, and its PDF attachment if any, to the outbox; returns the text file. */
  Path mail(String to, String subject, String body, byte[] pdf) throws IOException
  {
    String base = String.format("%03d-%s-%s", ++mailCount, to.replaceAll("[^A-Za-z0-9@._+-]", "_"),
        subject.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
    String head = "To: " + to + "\nSubject: " + subject + "\n";
    if (pdf != null) {
      Files.write(outbox.resolve(base + ".pdf"), pdf);
      head += "Attachment: " + base + ".pdf\n";
    }
    return Files.writeString(outbox.resolve(base + ".txt"), head + "\n" + body);
  }

  /** The report's text: each baby's name and details, then one line per entry (date, time, info). */
  static List<String> reportLines(String xml)
  {
    List<String> lines = new ArrayList<>(List.of("Report"));
    Matcher m = ELEMENT.matcher(xml);
    while (m.find()) {
      Map<String, String> at = new LinkedHashMap<>();
      for (Matcher a = ATTR.matcher(m.group(2)); a.find(); ) {
        at.put(a.group(1), a.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&apos;", "'").replace("&amp;", "&").replace("<br/>", " ").replace("_br_", " "));
      }
      if (m.group(1).equals("Baby")) {
        lines.add("");
        lines.add(at.getOrDefault("name", ""));
        at.remove("name");
      }
      lines.add(String.join(m.group(1).equals("Baby") ? ", " : "  ", at.values()).trim());
    }
    return lines;
  }

  /** A PDF 1.4 document: Helvetica text, PAGE_LINES lines per A4 page, long lines wrapped. */
  static byte[] pdf(List<String> text)
  {
    List<String> lines = new ArrayList<>();
    for (String line : text) {
      String safe = line.replaceAll("[^\\x20-\\x7e\\xa0-\\xff]", "?");
      do {
        lines.add(safe.substring(0, Math.min(LINE_CHARS, safe.length())));
        safe = safe.substring(Math.min(LINE_CHARS, safe.length()));
      } while (!safe.isEmpty());
    }
    int pages = (lines.size() + PAGE_LINES - 1) / PAGE_LINES;
    List<String> objects = new ArrayList<>();
    StringJoiner kids = new StringJoiner(" ");
    for (int p = 0; p < pages; p++) {
      kids.add((4 + 2 * p) + " 0 R");
    }
    objects.add("<< /Type /Catalog /Pages 2 0 R >>");
    objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
    objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
    for (int p = 0; p < pages; p++) {
      StringBuilder s = new StringBuilder("BT /F1 11 Tf 14 TL 50 800 Td\n");
      for (String line : lines.subList(p * PAGE_LINES, Math.min(lines.size(), (p + 1) * PAGE_LINES))) {
        s.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
      }
      s.append("ET");
      objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
          + (5 + 2 * p) + " 0 R >>");
      objects.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
    out.writeBytes("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes(StandardCharsets.ISO_8859_1));
    for (int i = 0; i < objects.size(); i++) {
      xref.append(String.format("%010d 00000 n \n", out.size()));
      out.writeBytes(((i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
    }
    int start = out.size();
    out.writeBytes((xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n")
        .getBytes(StandardCharsets.ISO_8859_1));
    return out.toByteArray();
  }
}
