// Stand-in for the office notice site (oa.campus.example, oa.cyrelor.edu.cn), served by
// CampusServer (see there): the notice list in pages of 10 and each notice's page, GB2312, from
// stubs/data/oa/notices.tsv.
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;

final class OaSite implements CampusServer.Site {

    private static final int PAGE = 10;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        List<String[]> notices = CampusServer.rows("oa/notices.tsv");
        if (path.equals("/list.asp")) {
            String page = CampusServer.query(ex, "GB2312").getOrDefault("page", "1");
            int first = (Integer.parseInt(page) - 1) * PAGE;
            StringBuilder html = new StringBuilder("<html><body><table>\n");
            for (String[] n : notices.subList(Math.min(first, notices.size()), Math.min(first + PAGE, notices.size()))) {
                html.append("<tr onmouseover=\"this.bgColor='#eeeeee'\"><td><a href=\"cache/").append(n[0]).append(".htm\">")
                        .append(CampusServer.esc(n[1])).append("</a></td><td>").append(CampusServer.esc(n[2]))
                        .append("</td><td>").append(CampusServer.esc(n[3])).append("</td></tr>\n");
            }
            html.append("</table>\n");
            if (first + PAGE < notices.size()) {
                html.append("<a href=\"list.asp?s=1&amp;page=").append(Integer.parseInt(page) + 1).append("\">下一页</a>\n");
            }
            CampusServer.send(ex, 200, "text/html", "GB2312", html.append("</body></html>").toString());
            return;
        }
        for (String[] n : notices) {
            if (path.equals("/cache/" + n[0] + ".htm")) {
                CampusServer.send(ex, 200, "text/html", "GB2312", notice(n));
                return;
            }
        }
        CampusServer.send(ex, 404, "text/plain", "UTF-8", "no such page");
    }

    /** Title, issuer and time (the app cuts the last 11 characters), body, then attachments and the page's links. */
    private static String notice(String[] n) {
        StringBuilder html = new StringBuilder("<html><body><div id=\"showContent\">\n<table><tr><td>")
                .append(CampusServer.esc(n[1])).append("</td></tr></table>\n<table><tr><td>")
                .append(CampusServer.esc(n[2] + " " + n[3])).append(" 【打印本页】【关闭】</td></tr></table>\n<table><tr><td>");
        for (String p : n[4].split("\\|")) {
            html.append("<p>").append(CampusServer.esc(p)).append("</p>");
        }
        html.append("</td></tr></table>\n<table><tr><td>");
        for (String file : n[5].split("\\|")) {
            if (!file.isEmpty()) {
                html.append("<p>附件：<a href=\"../../down/").append(CampusServer.esc(file)).append("\">")
                        .append(CampusServer.esc(file)).append("</a></p>");
            }
        }
        return html.append("<a href=\"#\">打印本页</a> <a href=\"/\">返回首页</a> 浏览次数[<span id=\"click\"></span>]")
                .append("</td></tr></table>\n</div></body></html>").toString();
    }
}
