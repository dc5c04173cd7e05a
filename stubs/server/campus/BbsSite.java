// Stand-in for the campus forum (bbs.school.example and bbs.cyrelor.edu.cn, one forum), served by
// CampusServer (see there). Pages in GB2312, built from stubs/data/bbs: sections.txt, boards.txt,
// threads.txt (dates kept as age in days, so the data never goes stale) and users.txt.
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Renders the forum's pages in GB2312 by dispatching on the request path: the section index with
 * the ten most-replied threads and every board, one section's board list, a board's threads twenty
 * per page, a single post, a search by author, age and title words, and a POST login checked
 * against users.txt. Every request rereads the data files, so edits to them show on the next page.
 * threads() orders by age in days ascending, then by time descending, which puts the newest first.
 * Any other path gets a plain-text 404.
 */
final class BbsSite implements CampusServer.Site {

    private static final int PAGE = 20;
    private static final String CS = "GB2312";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = CampusServer.query(ex, CS);
        StringBuilder page = new StringBuilder("<html><head><title>BBS</title></head><body>\n");
        if (path.equals("/cgi-bin/bbssec")) {
            sections(page);
        } else if (path.equals("/cgi-bin/bbsboa")) {
            category(page, q.get("sec"));
        } else if (path.equals("/cgi-bin/bbsdoc")) {
            board(page, q.get("board"), q.get("start"));
        } else if (path.equals("/cgi-bin/bbscon") || path.equals("/cgi-bin/bbstcon")) {
            post(page, q.get("board"), q.get("file"));
        } else if (path.equals("/cgi-bin/bbsfind/cgi-bin/bbsfind")) {
            find(page, q);
        } else if (path.equals("/cgi-bin/bbslogin") && ex.getRequestMethod().equals("POST")) {
            login(page, CampusServer.form(ex, CS));
        } else {
            CampusServer.send(ex, 404, "text/plain", "UTF-8", "not found: " + path);
            return;
        }
        CampusServer.send(ex, 200, "text/html", CS, page.append("</body></html>\n").toString());
    }

    /** Threads, newest first: board, file, author, age, time, replies, title, text. */
    private static List<String[]> threads() throws IOException {
        List<String[]> threads = CampusServer.rows("bbs/threads.txt");
        threads.sort(Comparator.comparingInt((String[] t) -> Integer.parseInt(t[3]))
                .thenComparing(t -> t[4], Comparator.reverseOrder()));
        return threads;
    }

    private static String date(String[] t) {
        return LocalDate.now().minusDays(Integer.parseInt(t[3])).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
                + " " + t[4];
    }

    private static String con(String[] t) {
        return "bbscon?board=" + t[0] + "&amp;file=" + t[1];
    }

    /** Hot posts (the ten with most replies) and every board, each in its own td[height=29] table. */
    private static void sections(StringBuilder page) throws IOException {
        List<String[]> hot = threads();
        hot.sort(Comparator.comparingInt((String[] t) -> -Integer.parseInt(t[5])));
        page.append("<table>\n");
        for (String[] t : hot.subList(0, Math.min(10, hot.size()))) {
            page.append("<tr><td><a href=\"").append(con(t)).append("\">").append(CampusServer.esc(t[6]))
                    .append("</a></td><td>").append(t[0]).append("</td></tr>\n");
        }
        page.append("</table>\n<table>\n");
        for (String[] s : CampusServer.rows("bbs/sections.txt")) {
            page.append("<tr><td colspan=\"2\">").append(s[0]).append(' ').append(CampusServer.esc(s[1])).append("</td></tr>\n");
            for (String[] b : CampusServer.rows("bbs/boards.txt")) {
                if (b[0].equals(s[0])) {
                    page.append("<tr><td height=\"29\"><table><tr><td><a href=\"bbsdoc?board=").append(b[1]).append("\">")
                            .append(CampusServer.esc(b[2])).append("</a></td></tr></table></td></tr>\n");
                }
            }
        }
        page.append("</table>\n");
    }

    /** The boards of one section: two links to each board, its name in font.p105. */
    private static void category(StringBuilder page, String sec) throws IOException {
        page.append("<table>\n");
        int n = 0;
        for (String[] b : CampusServer.rows("bbs/boards.txt")) {
            if (b[0].equals(sec)) {
                page.append("<tr><td>").append(++n).append("</td><td><a href=\"bbsdoc?board=").append(b[1]).append("\">")
                        .append(b[1]).append("</a></td><td><a href=\"bbsdoc?board=").append(b[1])
                        .append("\"><font class=\"p105\">").append(CampusServer.esc(b[2])).append("</font></a></td></tr>\n");
            }
        }
        page.append("</table>\n");
    }

    /**
     * One page of a board's threads, PAGE at a time from start, with a next-page link while more are left;
     * for a board the forum does not have, an error page of one centred cell.
     */
    private static void board(StringBuilder page, String board, String startText) throws IOException {
        if (CampusServer.rows("bbs/boards.txt").stream().noneMatch(b -> b[1].equals(board))) {
            page.append("<table><tr><td align=\"center\">错误! 错误的讨论区</td></tr></table>\n");
            return;
        }
        List<String[]> threads = new ArrayList<>();
        for (String[] t : threads()) {
            if (t[0].equals(board)) {
                threads.add(t);
            }
        }
        int start = startText == null ? 0 : Integer.parseInt(startText);
        page.append("<table>\n<tr><td align=\"center\">序号</td><td align=\"center\">作者</td>")
                .append("<td align=\"center\">日期</td><td align=\"center\">标题</td></tr>\n");
        for (int i = start; i < Math.min(start + PAGE, threads.size()); i++) {
            String[] t = threads.get(i);
            page.append("<tr><td align=\"center\">").append(i + 1).append("</td><td align=\"left\">").append(t[2])
                    .append("</td><td align=\"center\">").append(date(t)).append("</td><td class=\"p11\"><a href=\"bbstcon?board=")
                    .append(t[0]).append("&amp;file=").append(t[1]).append("\">").append(CampusServer.esc(t[6])).append("</a></td></tr>\n");
        }
        page.append("</table>\n");
        if (start + PAGE < threads.size()) {
            page.append("<a href=\"bbsdoc?board=").append(board).append("&amp;start=").append(start + PAGE)
                    .append("&amp;mode=3\">下一页</a>\n");
        }
    }

    private static void post(StringBuilder page, String board, String file) throws IOException {
        for (String[] t : threads()) {
            if (t[0].equals(board) && t[1].equals(file)) {
                page.append("<pre>发信人: ").append(t[2]).append(", 信区: ").append(t[0]).append("\n标  题: ")
                        .append(CampusServer.esc(t[6])).append("\n发信站: (").append(date(t)).append(")\n\n")
                        .append(CampusServer.esc(t[7].replace("\\n", "\n"))).append("\n</pre>\n<pre>[<a href=\"")
                        .append(con(t)).append("\">本篇全文</a>] [<a href=\"bbspst?board=").append(t[0])
                        .append("\">回复本文</a>]</pre>\n");
            }
        }
    }

    /**
     * Posts by the author (if given) within day days whose title holds title and title2 but not title3; for an
     * author who is no forum user, an error page of one cell.
     */
    private static void find(StringBuilder page, Map<String, String> q) throws IOException {
        int day = Integer.parseInt(q.getOrDefault("day", "0"));
        String user = q.getOrDefault("user", "");
        String title3 = q.getOrDefault("title3", "");
        if (!user.isEmpty() && CampusServer.rows("bbs/users.txt").stream().noneMatch(u -> u[0].equalsIgnoreCase(user))) {
            page.append("<table><tr><td>错误! 没有这个用户</td></tr></table>\n");
            return;
        }
        page.append("<table>\n");
        int n = 0;
        for (String[] t : threads()) {
            if ((user.isEmpty() || t[2].equalsIgnoreCase(user)) && Integer.parseInt(t[3]) <= day
                    && t[6].contains(q.getOrDefault("title", "")) && t[6].contains(q.getOrDefault("title2", ""))
                    && (title3.isEmpty() || !t[6].contains(title3))) {
                page.append("<tr><td>").append(++n).append("</td><td><a href=\"bbsqry?userid=").append(t[2]).append("\">")
                        .append(t[2]).append("</a></td><td>").append(date(t)).append("</td><td><a href=\"").append(con(t))
                        .append("\">").append(CampusServer.esc(t[6])).append("</a></td></tr>\n");
            }
        }
        page.append("</table>\n");
    }

    private static void login(StringBuilder page, Map<String, String> form) throws IOException {
        String id = form.getOrDefault("id", "");
        for (String[] u : CampusServer.rows("bbs/users.txt")) {
            if (u[0].equalsIgnoreCase(id)) {
                page.append(u[1].equals(form.get("pw")) ? "登录成功，欢迎您 " + u[0] : "密码错误，请重新登录");
                return;
            }
        }
        page.append("错误的使用者帐号");
    }
}
