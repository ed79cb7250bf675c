/*
 * A small working replacement for the app's RPT.asmx web service (the outside service every screen
 * talks to), written from the app's callers alone. It serves /RPT.asmx/<Method> on 127.0.0.1 and
 * answers from the data file rpt-data.txt next to it (the classpath resource /rpt/rpt-data.txt).
 */
package rpt;

import android.support.a.b.a;
import com.misabex.connection.CryptoConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** The RPT.asmx replacement: start(port), port(), stop(), and main(port). */
public final class RptServer {
    /**
     * The data file is read once per server, in the constructor; if the resource is absent,
     * start() fails with an IOException before any socket is opened.
     */
    static final String DATA = "/rpt/rpt-data.txt";
    /**
     * answer() returns this as plain text, not encrypted, for every session method whose Id and
     * token do not match a user; dReports without a valid session also ends up here.
     */
    static final String EXPIRED = "Your Session has been Expired";
    /**
     * Every 200 text answer is HEAD + payload + TAIL, and the payload is inserted unescaped, so
     * json() runs each value through clean() to keep & < > out of the XML.
     */
    static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">";
    static final String TAIL = "</string>";
    static final String NOT_FOUND = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"\"http://www.w3.org/TR/html4/strict.dtd\">\r\n"
            + "<HTML><HEAD><TITLE>Not Found</TITLE></HEAD><BODY><h2>Not Found</h2><hr><p>HTTP Error 404. The requested resource is not found.</p></BODY></HTML>\r\n";
    /** Month names in fiscal order: index 0 is April, 11 is March. */
    static final String[] MONTHS = {"April", "May", "June", "July", "August", "September", "October",
            "November", "December", "January", "February", "March"};

    /** One line of monthly figures: kind (A, B, T, E, SA, SB), fiscal year, two keys, April..March. */
    static final class Fig {
        /**
         * k1 holds an IDU or cluster and k2 a process or sales person; a k2 of "-" in the data
         * matches whatever k2 find() is asked for.
         */
        String kind, fy, k1, k2;
        /**
         * Indexed like MONTHS; load() parses exactly 12 numbers, and a line with fewer, or with
         * one that is not a number, makes the constructor throw.
         */
        double[] v = new double[12];
    }

    /**
     * Columns come from fields 1..5 of a user line; user() returns the first row with a matching
     * name, so a later duplicate name is never seen.
     */
    final List<String[]> users = new ArrayList<>();           // name, password, domain, tpId, may update
    /**
     * Used only by report(), to split the dReports input into year, currency and IDU.
     */
    final List<String> years = new ArrayList<>();
    /**
     * Insertion order is kept so report() tries currencies in file order; the first code that
     * matches the input prefix wins.
     */
    final Map<String, Double> rates = new LinkedHashMap<>();
    /**
     * Its key order also fixes the order of getIdu() rows.
     */
    final Map<String, List<String>> processes = new LinkedHashMap<>();   // IDU -> processes
    final Map<String, List<String>> customers = new LinkedHashMap<>();   // IDU -> customers
    final Map<String, List<String>> persons = new LinkedHashMap<>();     // cluster -> sales persons
    /**
     * listRows() needs each of the three lists present; a missing one throws, and handle() turns
     * that into a 500.
     */
    final Map<String, List<String>> lists = new HashMap<>();             // category, offering, growth
    /**
     * Any tag that load() does not recognise becomes a figure line, with the tag as its kind.
     */
    final List<Fig> figs = new ArrayList<>();
    /** Delivery figures by fy|quarter|idu|customer: category, offering, growth, ex1..3, nw1..3, remark, date. */
    final Map<String, String[]> delivery = new ConcurrentHashMap<>();

    /**
     * Both fields are set only by start(), because the constructor is private and start() is the
     * only caller.
     */
    private HttpServer server;
    private ExecutorService pool;

    /**
     * Lines are trimmed, and blank or "#" lines are skipped; each remaining line is split on "|"
     * and passed to load().
     */
    private RptServer() throws IOException {
        InputStream in = RptServer.class.getResourceAsStream(DATA);
        if (in == null) {
            throw new IOException("missing resource " + DATA);
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    // The limit of -1 keeps trailing empty fields, so "rate|X|" still has three
                    // fields and positional indexes stay fixed.
                    load(line.split("\\|", -1));
                }
            }
        }
    }

    /**
     * Dispatches on the first field; copyOfRange pads with null when a user or dq line has too few
     * fields.
     */
    private void load(String[] f) {
        switch (f[0]) {
            case "user": users.add(Arrays.copyOfRange(f, 1, 6)); break;
            case "year": years.add(f[1]); break;
            case "rate": rates.put(f[1], Double.valueOf(f[2])); break;
            // Field 2 lists the IDU's processes and field 3 its customers, each comma-separated.
            case "idu": processes.put(f[1], split(f[2])); customers.put(f[1], split(f[3])); break;
            case "cluster": persons.put(f[1], split(f[2])); break;
            case "category": case "offering": case "growth": lists.put(f[0], split(f[1])); break;
            // Key order fy|quarter|IDU|customer is the same that deliveryoption and udateup build
            // from their parameters; the record is fields 5..15.
            case "dq": delivery.put(f[1] + "|" + f[2] + "|" + f[3] + "|" + f[4], Arrays.copyOfRange(f, 5, 16)); break;
            default:
                Fig g = new Fig();
                g.kind = f[0];
                g.fy = f[1];
                g.k1 = f[2];
                g.k2 = f[3];
                // Numbers are separated by any run of whitespace.
                String[] v = f[4].trim().split("\\s+");
                for (int i = 0; i < 12; i++) {
                    g.v[i] = Double.parseDouble(v[i]);
                }
                figs.add(g);
        }
    }

    /**
     * Each entry is trimmed; an empty field gives a one-element list holding "", not an empty
     * list.
     */
    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) {
            out.add(x.trim());
        }
        return out;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = any free port). */
    public static RptServer start(int port) throws IOException {
        // The data is loaded before binding, so a bad data file never leaves a server running.
        RptServer s = new RptServer();
        // Port 0 lets the system pick a free port, which port() then reports; backlog 0 means the
        // system default.
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // HttpServer routes each request to the longest matching context, so service calls reach
        // handle() and every other path falls through to the "/" context below.
        s.server.createContext("/RPT.asmx/", s::handle);
        // Any other path gets the web server's own not-found page, as IIS answers it.
        s.server.createContext("/", ex -> {
            send(ex, 404, "text/html", NOT_FOUND.getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        // Handlers run on up to four threads at once, which is why delivery, the one map written
        // after loading, is a concurrent map.
        s.pool = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.pool);
        s.server.start();
        return s;
    }

    /**
     * The port actually bound, which matters after start(0).
     */
    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Stops at once without waiting for open exchanges, then interrupts any handler still running.
     */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * An optional first argument gives the port; the shutdown hook stops the server when the JVM
     * exits.
     */
    public static void main(String[] args) throws IOException {
        RptServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("RPT.asmx replacement on http://127.0.0.1:" + s.port() + "/RPT.asmx/");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        // Parameters from the query and the form body go into one map, and body values are put
        // later, so they win on a repeated key; the exchange is always closed in finally.
        try {
            // The method name keeps its case here; answer() lower-cases it.
            String method = ex.getRequestURI().getPath().substring("/RPT.asmx/".length());
            Map<String, String> p = new HashMap<>();
            // The query is read raw (dReports puts Base64 in it without URL-encoding; '+' must survive).
            String q = ex.getRequestURI().getRawQuery();
            // A pair with no "=" or an empty key is skipped; values are URL-decoded only when they
            // contain "%", so a raw "a+b" stays "a+b" instead of becoming "a b".
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    String v = pair.substring(i + 1);
                    p.put(pair.substring(0, i), v.contains("%") ? URLDecoder.decode(v, "UTF-8") : v);
                }
            }
            // The body is decoded as a form, so "+" becomes a space there; a key without "=" gets
            // "".
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            // Only dReports with a valid session gets a binary answer; without one it goes on to
            // answer(), which returns the expired text.
            if (method.equalsIgnoreCase("dReports")) {
                String[] user = session(p);
                if (user != null) {
                    // report() gives null when the input matches no known year followed by a
                    // currency, which is answered with 400.
                    byte[] xls = report(dec(p.get("input")));
                    if (xls == null) {
                        send(ex, 400, "text/plain", "bad input".getBytes(StandardCharsets.UTF_8));
                    } else {
                        ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"awn.xls\"");
                        send(ex, 200, "application/vnd.ms-excel", xls);
                    }
                    return;
                }
            }
            // A null payload means an unknown method name, answered with 404.
            String payload = answer(method, p);
            if (payload == null) {
                send(ex, 404, "text/plain", ("no such method: " + method).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "text/xml; charset=utf-8", (HEAD + payload + TAIL).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any exception from parsing or answering becomes a 500 whose body is the exception's
            // text.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The exact body length is announced up front; every body sent from this class is non-empty.
     */
    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    // ---------------------------------------------------------------- crypto and session

    static String enc(String s) throws Exception {
        // Encryption is deterministic, so session() can compare an encrypted tpId with the token
        // as plain strings.
        return a.a(s, CryptoConfig.key);
    }

    /** Decrypts a parameter; a missing or undecryptable one reads as "". */
    static String dec(String s) {
        // Any failure, such as bad Base64 or bad padding, gives "", so a broken parameter behaves
        // like a missing one and usually matches nothing.
        try {
            return s == null ? "" : a.b(s, CryptoConfig.key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * An exact, case-sensitive match on the name column.
     */
    private String[] user(String name) {
        for (String[] u : users) {
            if (u[0].equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** The caller's user row when Id is E(user name) and token is E(its tpId), else null. */
    private String[] session(Map<String, String> p) throws Exception {
        // Id must decrypt to a user name, and token must equal that user's tpId encrypted again;
        // otherwise null.
        String[] u = user(dec(p.get("Id")));
        return u != null && enc(u[3]).equals(p.get("token")) ? u : null;
    }

    // ---------------------------------------------------------------- methods

    /** The payload for a method, or null for an unknown method. */
    private String answer(String method, Map<String, String> p) throws Exception {
        // Method names match in any case, for example "GetIDU" and "getidu" alike.
        String m = method.toLowerCase();
        // These two methods need no session; the user's domain column must be the one the method
        // implies, and success returns the encrypted name and tpId joined by "~" after a fixed
        // prefix.
        if (m.equals("validateuser") || m.equals("validateotheruser")) {
            String domain = m.equals("validateuser") ? "Initech" : "Others";
            String[] u = user(dec(p.get("DsnQBAGM7yADkQJYm3BcKw")));
            if (u != null && u[1].equals(dec(p.get("tIVgTiHUVoFe40DZHShbGA"))) && u[2].equals(domain)) {
                return enc("6G8B2Y3Pl" + "PAMITFEQB" + u[0] + "~" + u[3]);
            }
            return enc("Authentication failed");
        }
        // Names outside this list return null, which handle() answers with 404 rather than the
        // expired text.
        if (!Arrays.asList("getidu", "getprocess", "sptr_iduwiseannual_chart_revenue", "sptr_iduwisesummarychart_ebidta",
                "processwisesummarychart_revenue", "processwisesummarychart_revenue_target", "processwisesummarychart_ebita",
                "deliveryoption", "a_write", "udateup", "sptr_clusterwise", "getclustersalesperson",
                "graphdataclusterwisesalesepersonwise", "dreports").contains(m)) {
            return null;
        }
        // Every method from here on needs a valid session.
        String[] u = session(p);
        if (u == null) {
            return EXPIRED;
        }
        switch (m) {
            case "getidu": return getIdu();
            // Parameter names are looked up case-sensitively and differ between methods (Iquater,
            // IQuater, IQuarter), so each caller must send exactly these; a missing one reads as
            // "".
            case "getprocess": return getProcess(dec(p.get("Idu")), dec(p.get("IFY")));
            case "sptr_iduwiseannual_chart_revenue":
                return iduAnnual(dec(p.get("Idu")), dec(p.get("Iyear")), rate(dec(p.get("Icurrency"))));
            case "sptr_iduwisesummarychart_ebidta": return iduEbitda(dec(p.get("Idu")), dec(p.get("Iyear")), dec(p.get("Iquater")));
            case "processwisesummarychart_revenue":
            case "processwisesummarychart_revenue_target":
            case "processwisesummarychart_ebita":
                // For example, a target method gives T and an ebita method gives E; otherwise
                // IBudject_Actual "Budgeted" gives B, while "" or "Actual" gives A.
                String kind = m.endsWith("target") ? "T" : m.endsWith("ebita") ? "E"
                        : dec(p.get("IBudject_Actual")).toLowerCase().startsWith("bud") ? "B" : "A";
                return processChart(kind, dec(p.get("Idu")), dec(p.get("Iyear")), dec(p.get("Iquater")),
                        rate(dec(p.get("Icurrency"))), dec(p.get("Iprocess")));
            case "deliveryoption":
                // The record key is built in the same order load() uses for dq lines.
                return deliveryOption(dec(p.get("IDU_TableN0")), dec(p.get("IFY")) + "|" + dec(p.get("IQuater")) + "|"
                        + dec(p.get("IDU")) + "|" + dec(p.get("IDU_Customer")), dec(p.get("IDU")));
            // The answer is the name, then "yes" or "noo", then tpId, encrypted; both flags are
            // three letters long.
            case "a_write": return enc(u[0] + (u[4].equals("yes") ? "yes" : "noo") + u[3]);
            case "udateup": return update(u, p);
            case "sptr_clusterwise":
                return clusterwise(dec(p.get("ICluster")), dec(p.get("ISalesPerson")), dec(p.get("IQuarter")),
                        dec(p.get("IFY")), rate(dec(p.get("ICurrency"))));
            case "getclustersalesperson": return clusterPersons(dec(p.get("ISalesPerson")));
            case "graphdataclusterwisesalesepersonwise":
                return personGraph(dec(p.get("Cluster")), dec(p.get("salesperson")), dec(p.get("IFY")),
                        rate(dec(p.get("Icurrency"))));
            default: return EXPIRED; // dReports with a valid session is answered in handle()
        }
    }

    /**
     * One row per IDU in file order, then a "Total" row.
     */
    private String getIdu() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String idu : processes.keySet()) {
            rows.add(row("Icustomer", idu));
        }
        rows.add(row("Icustomer", "Total"));
        return json(rows);
    }

    /** Row 0 is a "Total" row (the app skips it), then the IDU's processes with figures in that year. */
    private String getProcess(String idu, String fy) {
        // With idu "%" or "Total", processes of every IDU are listed; a process is kept only when
        // it has actual figures in that year.
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : processes.entrySet()) {
            for (String proc : e.getValue()) {
                if (any(e.getKey(), idu) && !find("A", fy, e.getKey(), proc).isEmpty()) {
                    rows.add(row("Icustomer", proc));
                }
            }
        }
        if (!rows.isEmpty()) {
            // The leading Total row is added only when some process matched, so no match gives [].
            rows.add(0, row("Icustomer", "Total"));
        }
        return json(rows);
    }

    /** One row per month April..March: actual and budget of the IDU's processes, in the currency. */
    private String iduAnnual(String idu, String fy, double rate) {
        // A k2 of "%" takes every process of the IDU; an idu of "Total" sums every IDU.
        List<Fig> act = find("A", fy, idu, "%"), bud = find("B", fy, idu, "%");
        List<Map<String, String>> rows = new ArrayList<>();
        // No figures of either kind gives []; otherwise there are twelve rows labelled
        // "Apr".."Mar", for example an April actual of 100 at rate 2 giving IActual "200".
        for (int i = 0; i < 12 && !(act.isEmpty() && bud.isEmpty()); i++) {
            rows.add(row("IFY", MONTHS[i].substring(0, 3), "IIDU", idu, "IActual", num(sum(act, i), rate),
                    "IBudgeted", num(sum(bud, i), rate)));
        }
        return json(rows);
    }

    /** One row per month of the quarter: the IDU's EBITDA % (the mean over IDUs for "Total"). */
    private String iduEbitda(String idu, String fy, String quarter) {
        // A percentage, so the currency rate is not applied.
        List<Fig> e = find("E", fy, idu, "%");
        int[] months = months(quarter);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; months != null && !e.isEmpty() && i < months.length; i++) {
            // The sum is divided by the line count to get a mean, for example two IDUs at 20 and
            // 30 give "25"; an unreadable quarter (months null) or no lines gives [].
            rows.add(row("IMonthName", MONTHS[months[i]].substring(0, 3), "IIDU", idu,
                    "IEBIDTAPer", num(sum(e, months[i]) / e.size(), 1)));
        }
        return json(rows);
    }

    /**
     * ProcessWiseSummaryChart_*: kind A/B gives one row with the month columns (IJanuary..IDecember)
     * and ITotal over the quarter; E gives the same with EBITDA amounts (actual x the IDU's EBITDA %);
     * T gives one IMonthName/IMonthValue row per month of the quarter (January..December for "%").
     */
    private String processChart(String kind, String idu, String fy, String quarter, double rate, String proc) {
        int[] months = months(quarter);
        double[] v = new double[12];
        boolean found = false;
        // E reads the actual lines and scales each one; A, B and T read their own kind.
        for (Fig f : find(kind.equals("E") ? "A" : kind, fy, idu, proc)) {
            List<Fig> e = kind.equals("E") ? find("E", f.fy, f.k1, "%") : null;
            if (e == null || !e.isEmpty()) {
                found = true;
                for (int i = 0; i < 12; i++) {
                    // Only the first EBITDA line of the actual line's IDU is used; for example an
                    // actual of 200 with an EBITDA of 15 adds 30, and an actual line whose IDU has
                    // no EBITDA line is skipped.
                    v[i] += f.v[i] * (e == null ? 1 : e.get(0).v[i] / 100);
                }
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        // The rows list is still empty here; no figures, or a quarter months() cannot read, gives
        // [].
        if (!found || months == null) {
            return "[]";
        }
        // ITotal covers only the chosen months, while the month columns below always carry all
        // twelve.
        double total = 0;
        for (int i : months) {
            total += v[i];
        }
        String tot = num(total, rate);
        if (kind.equals("T")) {
            // Fiscal index 9 is January, so a full year is listed January..December; a quarter
            // keeps its fiscal order.
            for (int i : months.length == 12 ? new int[] {9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8} : months) {
                rows.add(row("IMonthName", MONTHS[i], "IMonthValue", num(v[i], rate), "IIDU", idu, "IProcess", proc, "ITotal", tot));
            }
            return json(rows);
        }
        // Month keys are added after ITotal in fiscal order, IApril..IMarch.
        Map<String, String> r = row("IIDU", idu, "IProcess", proc, "ITotal", tot);
        for (int i = 0; i < 12; i++) {
            r.put("I" + MONTHS[i], num(v[i], rate));
        }
        rows.add(r);
        return json(rows);
    }

    private String deliveryOption(String table, String key, String idu) {
        List<Map<String, String>> rows = new ArrayList<>();
        // A missing record makes tables 4 and 5 give [].
        String[] d = delivery.get(key);
        // Table "0" lists customers, "1".."3" the numbered lists, "4" the stored figures and "5"
        // the remark and date; any other table gives [].
        switch (table) {
            case "0":
                for (Map.Entry<String, List<String>> e : customers.entrySet()) {
                    for (String c : any(e.getKey(), idu) ? e.getValue() : new ArrayList<String>()) {
                        rows.add(row("IProcess", c));
                    }
                }
                break;
            case "1": listRows(rows, "category", "IcatID", "IcatName"); break;
            case "2": listRows(rows, "offering", "IserviceID", "IserviceOff"); break;
            case "3": listRows(rows, "growth", "IfilterID", "IfilterName"); break;
            case "4":
                if (d != null) {
                    rows.add(row("Icategory", d[0], "IserviceOffering", d[1], "Igrowth", d[2], "IexsistingQ11", d[3],
                            "IexsistingQ12", d[4], "IexsistingQ13", d[5], "InewQ11", d[6], "InewQ12", d[7], "InewQ13", d[8]));
                }
                break;
            case "5":
                if (d != null) {
                    rows.add(row("IQ1Remark", d[9], "IQ1CreatedOn", d[10]));
                }
                break;
            default: break;
        }
        return json(rows);
    }

    /**
     * IDs are 1-based positions in file order.
     */
    private void listRows(List<Map<String, String>> rows, String list, String idKey, String nameKey) {
        List<String> names = lists.get(list);
        for (int i = 0; i < names.size(); i++) {
            rows.add(row(idKey, String.valueOf(i + 1), nameKey, names.get(i)));
        }
    }

    /** UdateUP: stores the quarter's delivery figures and remark for a user who may update. */
    private String update(String[] u, Map<String, String> p) {
        // Users whose update column is not "yes" get this refusal text and nothing is stored.
        if (!u[4].equals("yes")) {
            return "not Autorised user";
        }
        // The layout matches a dq record (nine values, then remark and date), so deliveryOption
        // reads stored and loaded records the same way.
        String[] d = new String[11];
        String[] names = {"category", "serviceOffering", "growth", "ex1", "ex2", "ex3", "nw1", "nw2", "nw3"};
        String[] lst = {"category", "offering", "growth"};
        try {
            // The first three values must be whole numbers from 0 to the size of the matching
            // list; the rest may be any number and are stored rounded, for example "12.345" as
            // "12.35".
            for (int i = 0; i < 9; i++) {
                String v = dec(p.get(names[i])).trim();
                if (i < 3) {
                    int pos = Integer.parseInt(v);
                    if (pos < 0 || pos > lists.get(lst[i]).size()) {
                        return "invalid " + names[i];
                    }
                    d[i] = String.valueOf(pos);
                } else {
                    d[i] = num(Double.parseDouble(v), 1);
                }
            }
        } catch (NumberFormatException e) {
            // An empty value, text, or "NaN" (which num() rejects) all end here, before anything
            // is stored.
            return "invalid figures";
        }
        // The remark is cleaned so it cannot break the XML payload; the date is today's in ISO
        // form.
        d[9] = clean(dec(p.get("rem"))).trim();
        d[10] = LocalDate.now().toString();
        // The whole record for this year, quarter, IDU and customer is replaced.
        delivery.put(dec(p.get("FY")) + "|" + dec(p.get("Quater")) + "|" + dec(p.get("Idu")) + "|" + dec(p.get("customer")), d);
        return "update completed";
    }

    /**
     * sptr_Clusterwise: one row per cluster (Icluster, IQ1..IQ4, BIQ1..BIQ4, ITotal, BITotal), plus a
     * final "Total" row when ICluster is "%". A named cluster without figures in that year gives [];
     * in the "%" list it keeps its row, with empty figures.
     */
    private String clusterwise(String cluster, String person, String quarter, String fy, double rate) {
        boolean all = wild(cluster);
        // A sales person who appears in no cluster falls back to "%", that is the whole cluster.
        String who = persons.values().stream().anyMatch(l -> l.contains(person)) ? person : "%";
        List<Map<String, String>> rows = new ArrayList<>();
        List<Fig> allA = new ArrayList<>(), allB = new ArrayList<>();
        for (String c : persons.keySet()) {
            if (any(c, cluster)) {
                List<Fig> act = find("SA", fy, c, who), bud = find("SB", fy, c, who);
                // With a single named cluster, having no figures at all returns [] at once.
                if (!all && act.isEmpty() && bud.isEmpty()) {
                    return "[]";
                }
                rows.add(quarterRow(c, act, bud, quarter, rate));
                allA.addAll(act);
                allB.addAll(bud);
            }
        }
        if (all) {
            // The Total row is computed from the pooled lines of every cluster.
            rows.add(quarterRow("Total", allA, allB, quarter, rate));
        }
        return json(rows);
    }

    /**
     * For example quarter "Q2" sums fiscal months 3..5 into IQ2, leaves IQ1, IQ3 and IQ4 empty,
     * and ITotal then equals IQ2; a "%", "Total" or "" quarter fills all four.
     */
    private Map<String, String> quarterRow(String name, List<Fig> act, List<Fig> bud, String quarter, double rate) {
        Map<String, String> r = row("Icluster", name);
        double ta = 0, tb = 0;
        for (int q = 1; q <= 4; q++) {
            boolean in = wild(quarter) || quarter.isEmpty() || quarter.equalsIgnoreCase("Q" + q);
            double sa = 0, sb = 0;
            for (int i = 3 * q - 3; i < 3 * q; i++) {
                sa += sum(act, i);
                sb += sum(bud, i);
            }
            r.put("IQ" + q, in && !act.isEmpty() ? num(sa, rate) : "");
            r.put("BIQ" + q, in && !bud.isEmpty() ? num(sb, rate) : "");
            ta += in ? sa : 0;
            tb += in ? sb : 0;
        }
        // A column with no lines is "" instead of "0".
        r.put("ITotal", act.isEmpty() ? "" : num(ta, rate));
        r.put("BITotal", bud.isEmpty() ? "" : num(tb, rate));
        return r;
    }

    /** getClusterSalesPErson: the sales persons of the cluster sent as ISalesPerson ("%" = all). */
    private String clusterPersons(String cluster) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : persons.entrySet()) {
            // Rows are the names only, so two clusters that share a person list them twice.
            for (String s : any(e.getKey(), cluster) ? e.getValue() : new ArrayList<String>()) {
                rows.add(row("Icustomer", s));
            }
        }
        return json(rows);
    }

    /** GraphDAtaClusterWiseSalesepersonWise: monthly revenue of a sales person (or "%" = the cluster). */
    private String personGraph(String cluster, String person, String fy, double rate) {
        // A person of "%" takes every sales person of the cluster, and lines whose k2 is "-" are
        // included as well.
        List<Fig> act = find("SA", fy, cluster, person);
        List<Map<String, String>> rows = new ArrayList<>();
        // No lines gives []; the label reads like " - N / All" when every person is taken.
        for (int i = 0; i < 12 && !act.isEmpty(); i++) {
            rows.add(row("IMonth", MONTHS[i].substring(0, 3), "IRevenue", num(sum(act, i), rate),
                    "IClusterID", " - " + cluster + " / " + (wild(person) ? "All" : person)));
        }
        return json(rows);
    }

    /** dReports: an .xls with one row per process and month (actual, budget) for input = fy+currency+idu. */
    private byte[] report(String input) throws IOException {
        // The input is the year immediately followed by the currency code and then the IDU, for
        // example year "F", currency "EUR" and IDU "X" give "FEURX"; the first year and currency
        // in file order that match the start of the input win.
        for (String fy : years) {
            for (String cur : rates.keySet()) {
                if (input.startsWith(fy + cur)) {
                    String idu = input.substring((fy + cur).length());
                    double rate = rates.get(cur);
                    try (HSSFWorkbook wb = new HSSFWorkbook()) {
                        Sheet sh = wb.createSheet("IDU Process Performance");
                        cells(sh.createRow(0), "IDU " + idu + ", FY " + fy + ", " + cur);
                        cells(sh.createRow(1), "IDU", "Process", "Month", "Actual", "Budget");
                        int n = 2;
                        double ta = 0, tb = 0;
                        for (Fig f : find("A", fy, idu, "%")) {
                            // Each actual line is paired with the budget lines of the same IDU and
                            // process, plus that IDU's "-" lines.
                            List<Fig> b = find("B", fy, f.k1, f.k2);
                            for (int i = 0; i < 12; i++) {
                                Row r = cells(sh.createRow(n++), f.k1, f.k2, MONTHS[i].substring(0, 3));
                                r.createCell(3).setCellValue(round(f.v[i] * rate));
                                r.createCell(4).setCellValue(round(sum(b, i) * rate));
                                // Totals are summed in the data's own units and converted once, at
                                // the end.
                                ta += f.v[i];
                                tb += sum(b, i);
                            }
                        }
                        Row r = cells(sh.createRow(n), "Total");
                        r.createCell(3).setCellValue(round(ta * rate));
                        r.createCell(4).setCellValue(round(tb * rate));
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        wb.write(out);
                        return out.toByteArray();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes the texts from column 0 onward and returns the row so numeric cells can follow.
     */
    private static Row cells(Row r, String... values) {
        for (int i = 0; i < values.length; i++) {
            r.createCell(i).setCellValue(values[i]);
        }
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /** "%" and "Total" stand for every IDU, cluster, process or sales person. */
    static boolean wild(String p) {
        // "%" must match exactly, while "Total" matches in any case.
        return p.equals("%") || p.equalsIgnoreCase("Total");
    }

    static boolean any(String value, String p) {
        return wild(p) || p.equals(value);
    }

    /** The figures of a kind whose year and keys match (the year must be given exactly, or "%"). */
    private List<Fig> find(String kind, String fy, String k1, String k2) {
        List<Fig> out = new ArrayList<>();
        for (Fig f : figs) {
            // The year must match exactly unless it is "%"; a "-" in the data's k2 matches any
            // requested k2.
            if (f.kind.equals(kind) && (fy.equals("%") || fy.equals(f.fy)) && any(f.k1, k1) && (f.k2.equals("-") || any(f.k2, k2))) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * An empty list sums to 0.
     */
    private static double sum(List<Fig> l, int month) {
        double s = 0;
        for (Fig f : l) {
            s += f.v[month];
        }
        return s;
    }

    /** Fiscal month indexes of a quarter (Q1 = Apr..Jun ... Q4 = Jan..Mar); "%" or "" is the year; else null. */
    static int[] months(String q) {
        // "All" also means the whole year.
        if (q.equals("%") || q.isEmpty() || q.equalsIgnoreCase("All")) {
            return new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        }
        // For example "q3" gives n = 3 and months {6,7,8}, October..December; "Q5" or any other
        // text gives null, which callers turn into [].
        int n = q.matches("[Qq][1-4]") ? q.charAt(1) - '0' : 0;
        return n == 0 ? null : new int[] {3 * n - 3, 3 * n - 2, 3 * n - 1};
    }

    /** Units of the currency per USD; an unknown or unchosen currency reads as USD. */
    private double rate(String currency) {
        // The code is upper-cased, so "eur" finds "EUR", and "" falls back to 1.0.
        return rates.getOrDefault(currency.toUpperCase(), 1.0);
    }

    static double round(double v) {
        // BigDecimal.valueOf works from the shortest decimal text, so 2.345 rounds half-up to
        // 2.35.
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A plain number text (no exponent, no grouping, at most 2 decimals). */
    static String num(double v, double rate) {
        // The rate is applied before rounding; 12.50 prints as "12.5", and 100.00 as "100" because
        // toPlainString undoes the exponent that stripTrailingZeros leaves.
        return BigDecimal.valueOf(v * rate).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Text safe for the payload: no & < > and no line breaks or other control characters. */
    static String clean(String s) {
        // Each matching character becomes one space, so the length is unchanged.
        return s.replaceAll("[&<>\\p{Cntrl}]", " ");
    }

    /**
     * Arguments alternate key, value; the LinkedHashMap keeps the order in which they are given in
     * the JSON.
     */
    static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }

    /** A JSON array of objects whose values are all strings; an empty list is []. */
    static String json(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> r : rows) {
            // The only text before the first object is "[", so a longer builder means a comma is
            // needed.
            sb.append(sb.length() > 1 ? ",{" : "{");
            String sep = "";
            for (Map.Entry<String, String> e : r.entrySet()) {
                // Only values pass through clean(); after that, quote() only has to escape
                // backslashes and quotes.
                sb.append(sep).append(quote(e.getKey())).append(':').append(quote(clean(e.getValue())));
                sep = ",";
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static String quote(String s) {
        // Backslashes are escaped first so the backslash added before each quote is not doubled;
        // for example a"b becomes "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
