// Stand-in for the library's web catalogue and reader service (the two addresses in the app's
// AppConstants.libraryHost and librarySearchHost, one catalogue), served by CampusServer (see
// there). Catalogue, readers, loans and renewal rules come from stubs/data/lib; renewals change
// the loans in memory. Pages are GB2312, in the shapes of shared/pages.md.
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LibrarySite implements CampusServer.Site {
    static final String[] HOSTS = { "library.campus.test", "opac.campus.test" };
    private static final String CGI = "/uhtbin/cgisirsi/";
    private static final Pattern SESSION = Pattern.compile(".*/cgisirsi/(\\w+)/0/0/(5|30)");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    /** srchfield1's first part -> catalogue columns searched (title, author, subject, series, periodical). */
    private static final Map<String, int[]> FIELDS = Map.of("GENERAL", new int[] { 0, 1, 2, 3, 4 },
            "TI", new int[] { 0 }, "AU", new int[] { 1 }, "SU", new int[] { 2 }, "SER", new int[] { 3 },
            "PER", new int[] { 4 });
    private final Map<String, List<String[]>> hitLists = new ConcurrentHashMap<>();
    private final Map<String, String> renewSessions = new ConcurrentHashMap<>();
    private List<String[]> loans;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> form = post ? CampusServer.form(ex, "GB2312") : Map.of();
        Matcher session = SESSION.matcher(path);
        String page;
        if (path.endsWith("/0/49")) {
            page = "<form name=\"searchform\" method=\"post\" action=\"" + CGI + "0/0/0/57\">"
                    + "<input name=\"searchdata1\"><input name=\"srchfield1\"><input name=\"library\"></form>";
        } else if (post && path.endsWith("/0/0/0/57")) {
            page = search(form);
        } else if (post && session.matches() && session.group(2).equals("5")) {
            page = hitList(session.group(1), form);
        } else if (path.matches(".*/0/0/29/116[79]/X/[13]")) {
            page = post ? account(path.contains("/1167/"), form) : "<form name=\"accessform\" method=\"post\" action=\""
                    + CGI + path.replaceFirst(".*/cgisirsi/", "") + "\"><input name=\"user_id\"><input name=\"alt_id\">"
                    + "<input type=\"password\" name=\"password\"></form>";
        } else if (post && session.matches()) {
            page = renew(renewSessions.get(session.group(1)), form);
        } else {
            CampusServer.send(ex, 404, "text/plain", "UTF-8", "no such page: " + path);
            return;
        }
        CampusServer.send(ex, 200, "text/html", "GB2312", "<html><head><title>图书馆</title></head><body>" + page
                + "</body></html>");
    }

    /** Keyword search in the chosen field and branch, sorted by title; keeps the hits for paging. */
    private String search(Map<String, String> form) throws IOException {
        int[] columns = FIELDS.getOrDefault(form.getOrDefault("srchfield1", "").split("\\^")[0], FIELDS.get("GENERAL"));
        String word = form.getOrDefault("searchdata1", "").toLowerCase();
        String branch = form.getOrDefault("library", "全部馆藏");
        List<String[]> hits = new ArrayList<>();
        for (String[] book : CampusServer.rows("lib/books.tsv")) {
            for (int c : columns) {
                if (book[c].toLowerCase().contains(word) && (branch.equals("全部馆藏") || branch.equals(book[8]))) {
                    hits.add(book);
                    break;
                }
            }
        }
        hits.sort(Comparator.comparing(book -> book[0]));
        String id = UUID.randomUUID().toString().replace("-", "");
        hitLists.put(id, hits);
        return hitPage(id, hits, 1);
    }

    /** A page of a kept hit list (form_type JUMP^first), or the detail of the book whose VIEW^n was sent. */
    private String hitList(String id, Map<String, String> form) throws IOException {
        List<String[]> hits = hitLists.getOrDefault(id, List.of());
        for (String key : form.keySet()) {
            if (key.startsWith("VIEW^")) {
                String[] b = hits.get(Integer.parseInt(key.substring(5)) - 1);
                return "<table><tr><td>题名</td><td>" + esc(b[0]) + "</td></tr><tr><td>著者</td><td>" + esc(b[1])
                        + "</td></tr><tr><td>主题词</td><td>" + esc(b[2]) + "</td></tr><tr><td>丛编</td><td>" + esc(b[3])
                        + "</td></tr><tr><td>期刊名</td><td>" + esc(b[4]) + "</td></tr><tr><td>出版年</td><td>" + b[5]
                        + "</td></tr><tr><td>ISBN</td><td>" + b[6] + "</td></tr><tr><td>馆藏</td><td>" + copies(b)
                        + "</td></tr></table>";
            }
        }
        return hitPage(id, hits, Integer.parseInt(form.getOrDefault("form_type", "JUMP^1").replaceFirst(".*\\^", "")));
    }

    private String hitPage(String id, List<String[]> hits, int first) throws IOException {
        int last = Math.min(first + 19, hits.size());
        StringBuilder p = new StringBuilder("<p>共检索到 <em>" + hits.size() + "</em> 条记录</p><form name=\"hitlist\" "
                + "method=\"post\" action=\"" + CGI + id + "/0/0/5\"><input type=\"hidden\" name=\"first_hit\" value=\""
                + first + "\"><input type=\"hidden\" name=\"last_hit\" value=\"" + last + "\"><input type=\"hidden\" "
                + "name=\"form_type\" value=\"JUMP^" + first + "\"><table>\n");
        for (int i = first; i <= last; i++) {
            String[] b = hits.get(i - 1);
            p.append("<tr><td rowspan=\"3\">").append(i).append("</td><td>").append(b[6])
                    .append("</td><td align=\"right\" width=\"10%\">").append(b[5]).append("</td></tr>\n")
                    .append("<tr><td class=\"itemlisting\"><input type=\"submit\" name=\"VIEW^").append(i)
                    .append("\" value=\"详细信息\"><label for=\"VIEW^").append(i).append("\">").append(esc(b[0]))
                    .append("</label> / ").append(esc(b[1])).append("</td></tr>\n<tr><td class=\"itemlisting2\"><p>")
                    .append(copies(b)).append("</p></td></tr>\n");
        }
        return p.append("</table></form>").toString();
    }

    /** "可借 n / 共 m 册 branch": the copies less those on loan. */
    private synchronized String copies(String[] book) throws IOException {
        int out = 0;
        for (String[] loan : loans()) {
            out += loan[1].equals(book[6]) ? 1 : 0;
        }
        return "可借 " + (Integer.parseInt(book[7]) - out) + " / 共 " + book[7] + " 册 " + book[8];
    }

    /** Checks the reader's password; then the loans, as a list (borrowed) or a renewal form. */
    private synchronized String account(boolean borrowed, Map<String, String> form) throws IOException {
        String user = form.get("user_id");
        String name = null;
        for (String[] reader : CampusServer.rows("lib/readers.tsv")) {
            if (reader[0].equals(user) && reader[1].equals(form.get("password"))) {
                name = reader[2];
            }
        }
        if (name == null) {
            return "<table><tr><td class=\"header\">访问权限控制失效</td></tr></table><p>用户名或密码错误</p>";
        }
        StringBuilder p = new StringBuilder("<table><tr><td class=\"header\">我的帐号</td></tr></table>\n");
        if (borrowed) {
            p.append("<table><tr><td align=\"left\">读者：").append(esc(name)).append("</td></tr>\n");
        } else {
            String id = UUID.randomUUID().toString().replace("-", "");
            renewSessions.put(id, user);
            p.append("<form name=\"renewitems\" method=\"post\" action=\"" + CGI + id + "/0/0/30\"><table>\n");
        }
        int n = 0;
        for (String[] loan : loans()) {
            if (loan[0].equals(user)) {
                String[] b = book(loan[1]);
                n++;
                p.append(borrowed ? "<tr><td align=\"left\">" + esc(b[0]) + "</td><td align=\"left\">" + esc(b[1])
                        + "</td><td align=\"left\">" + loan[2] + "</td><td align=\"left\">" + loan[3] + "</td></tr>\n"
                        : "<tr><td class=\"itemlisting\"><input type=\"checkbox\" name=\"RENEW^" + loan[1] + "\" id=\"R"
                        + n + "\"><label for=\"R" + n + "\">" + esc(b[0]) + "</label> 应还日期：<strong>" + loan[2]
                        + "</strong></td></tr>\n");
            }
        }
        if (borrowed) {
            return p.append("<tr><td align=\"left\">共 ").append(n).append(" 册</td></tr></table>").toString();
        }
        return p.append(n == 0 ? "<tr><td class=\"defaultstyle\"><strong>你目前没有借阅的文献资料</strong></td></tr>" : "")
                .append("</table></form>").toString();
    }

    /** Renews each loan sent as RENEW^isbn=on: moves its due date, or refuses past the renewal limit. */
    private synchronized String renew(String user, Map<String, String> form) throws IOException {
        if (user == null || !user.equals(form.get("user_id"))) {
            return "<table><tr><td class=\"header\">访问权限控制失效</td></tr></table>";
        }
        int limit = Integer.parseInt(rule("renewal_limit"));
        StringBuilder p = new StringBuilder("<table><tr><td class=\"header\">续借结果</td></tr></table>\n");
        for (String key : form.keySet()) {
            for (String[] loan : loans()) {
                if (key.equals("RENEW^" + loan[1]) && loan[0].equals(user)) {
                    String title = esc(book(loan[1])[0]);
                    if (Integer.parseInt(loan[4]) >= limit) {
                        p.append("<dl><dt><strong>达到了续借限制.</strong></dt><dd>").append(title)
                                .append("<br />应还日期：").append(loan[2]).append("</dd></dl>\n");
                    } else {
                        loan[2] = LocalDate.parse(loan[2], DAY).plusDays(Long.parseLong(rule("renewal_days"))).format(DAY);
                        loan[4] = String.valueOf(Integer.parseInt(loan[4]) + 1);
                        p.append("<dl><dt><strong>文献已被续借</strong></dt><dd>").append(title)
                                .append("<br />应还日期：<strong>").append(loan[2]).append("</strong></dd></dl>\n");
                    }
                }
            }
        }
        return p.toString();
    }

    private List<String[]> loans() throws IOException {
        if (loans == null) {
            loans = CampusServer.rows("lib/loans.tsv");
        }
        return loans;
    }

    private static String[] book(String isbn) throws IOException {
        for (String[] book : CampusServer.rows("lib/books.tsv")) {
            if (book[6].equals(isbn)) {
                return book;
            }
        }
        return new String[] { isbn, "" };
    }

    private static String rule(String name) throws IOException {
        for (String[] rule : CampusServer.rows("lib/rules.tsv")) {
            if (rule[0].equals(name)) {
                return rule[1];
            }
        }
        throw new IOException("no rule " + name);
    }

    private static String esc(String text) {
        return CampusServer.esc(text);
    }
}
