// Stand-in for the 54new seed site www.54new.com (GBK pages): the hot list ranked by seeders (on every
// page, as a side box), category pages of seeds newest first with a next-page link, and a page per
// seed. Built from stubs/data/yz/seeds.tsv and categories.tsv; served by CampusServer (see there).
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class YzSite implements CampusServer.Site {
    private static final int PAGE = 5;
    private static final int HOT = 10;
    private static final Pattern CATEGORY = Pattern.compile("/category-(\\d+)(?:-(\\d+))?\\.html");
    private static final Pattern SEED = Pattern.compile("/seed-(\\d+)\\.html");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String[]> seeds = CampusServer.rows("yz/seeds.tsv");
        Matcher category = CATEGORY.matcher(path);
        Matcher seed = SEED.matcher(path);
        String html = null;
        if (path.equals("/")) {
            html = page("54new", "");
        } else if (category.matches()) {
            html = category(seeds, category.group(1), category.group(2) == null ? 1 : Integer.parseInt(category.group(2)));
        } else if (seed.matches()) {
            for (String[] s : seeds) {
                if (s[0].equals(seed.group(1))) {
                    html = page(s[3], "<h1>" + CampusServer.esc(s[3]) + "</h1>\n<table>\n<tr><td>发布时间</td><td>" + s[1]
                            + "</td></tr>\n<tr><td>大小</td><td>" + s[4] + "</td></tr>\n<tr><td>种子数</td><td>" + s[5]
                            + "</td></tr>\n<tr><td>下载数</td><td>" + s[6] + "</td></tr>\n<tr><td>完成数</td><td>" + s[7]
                            + "</td></tr>\n<tr><td>发布者</td><td>" + CampusServer.esc(s[8]) + "</td></tr>\n</table>\n"
                            + "<p><a href=\"/category-" + s[2] + ".html\">" + name(s[2]) + "</a></p>\n");
                }
            }
        }
        if (html == null) {
            CampusServer.send(ex, 404, "text/html", "GBK", "<html><body>404 not found</body></html>");
        } else {
            CampusServer.send(ex, 200, "text/html", "GBK", html);
        }
    }

    /** Page p of a category, PAGE rows newest first, or null for no such category. */
    private static String category(List<String[]> seeds, String number, int p) throws IOException {
        String name = name(number);
        if (name == null) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (String[] s : seeds) {
            if (s[2].equals(number)) {
                rows.add(s);
            }
        }
        rows.sort(Comparator.comparing((String[] s) -> s[1]).reversed());
        StringBuilder body = new StringBuilder("<h2>" + name + "</h2>\n<table>\n<tr class=\"head\"><th>时间</th><th>分类</th>"
                + "<th>标题</th><th>大小</th><th>种子</th><th>下载</th><th>完成</th><th>发布者</th></tr>\n");
        for (int i = (p - 1) * PAGE; i < Math.min(p * PAGE, rows.size()); i++) {
            String[] s = rows.get(i);
            body.append("<tr class=\"bg").append(i % 2 + 1).append("\"><td>").append(s[1]).append("</td><td>").append(name)
                    .append("</td><td><a href=\"/seed-").append(s[0]).append(".html\">").append(CampusServer.esc(s[3]))
                    .append("</a></td><td>").append(s[4]).append("</td><td>").append(s[5]).append("</td><td>").append(s[6])
                    .append("</td><td>").append(s[7]).append("</td><td>").append(CampusServer.esc(s[8])).append("</td></tr>\n");
        }
        body.append("</table>\n");
        if (p * PAGE < rows.size()) {
            body.append("<a href=\"/category-").append(number).append('-').append(p + 1).append(".html\">下一页</a>\n");
        }
        return page(name, body.toString());
    }

    private static String name(String number) throws IOException {
        for (String[] c : CampusServer.rows("yz/categories.tsv")) {
            if (c[0].equals(number)) {
                return c[1];
            }
        }
        return null;
    }

    /** A whole page: the body, then the hot list (HOT seeds with most seeders). */
    private static String page(String title, String body) throws IOException {
        List<String[]> seeds = CampusServer.rows("yz/seeds.tsv");
        seeds.sort(Comparator.comparingInt((String[] s) -> Integer.parseInt(s[5])).reversed());
        StringBuilder hot = new StringBuilder("<div class=\"topseeds\">\n<table>\n");
        for (int i = 0; i < Math.min(HOT, seeds.size()); i++) {
            String[] s = seeds.get(i);
            hot.append("<tr><td>").append(i + 1).append("</td><td><a href=\"/seed-").append(s[0]).append(".html\">")
                    .append(CampusServer.esc(s[3])).append("</a></td><td>").append(CampusServer.esc(s[8])).append("</td><td>")
                    .append(s[4]).append("</td><td>").append(s[5]).append("</td></tr>\n");
        }
        hot.append("</table>\n</div>\n");
        return "<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gbk\">\n<title>"
                + CampusServer.esc(title) + "</title>\n</head>\n<body>\n" + body + hot + "</body>\n</html>\n";
    }
}
