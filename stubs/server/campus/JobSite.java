// Stand-in for the jobs site (careers.example, jobs.example, jdjyw.cyrelor.edu.cn), served by
// CampusServer (see there): the home page with the newest posts of each kind, each kind's list in
// pages of 5 with a next-page link, and each article, UTF-8, from stubs/data/job/posts.tsv.
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the jobs site from posts.tsv, which is reread on every request. The root path fills four
 * home blocks with up to six posts of each kind, in HOME order. r=front/recruit lists one kind
 * five per page, with a next link while more remain. r=front/view shows one article and raises its
 * hit count, which is kept only in memory for the life of the JVM. Anything else gets a 404.
 */
final class JobSite implements CampusServer.Site {

    private static final int PAGE = 5;
    /** The kinds of the home page's blocks h_ul1..h_ul4, in the site's order. */
    private static final String[] HOME = { "1", "2", "4", "3" };
    private static final Map<String, Integer> HITS = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        List<String[]> posts = CampusServer.rows("job/posts.tsv");
        Map<String, String> q = CampusServer.query(ex, "UTF-8");
        StringBuilder html = new StringBuilder("<html><body>\n");
        if (ex.getRequestURI().getPath().equals("/")) {
            for (int i = 0; i < HOME.length; i++) {
                html.append("<div id=\"h_ul").append(i + 1).append("\"><ul>\n");
                List<String[]> kind = kind(posts, HOME[i]);
                items(html, kind.subList(0, Math.min(6, kind.size())), true);
                html.append("</ul></div>\n");
            }
        } else if ("front/recruit".equals(q.get("r"))) {
            List<String[]> kind = kind(posts, q.get("type"));
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int first = (page - 1) * PAGE;
            html.append("<ul class=\"cul_3\">\n");
            items(html, kind.subList(Math.min(first, kind.size()), Math.min(first + PAGE, kind.size())), false);
            html.append("</ul>\n");
            if (first + PAGE < kind.size()) {
                html.append("<ul class=\"pager\"><li class=\"next\"><a href=\"/index.php?r=front/recruit&amp;type=")
                        .append(q.get("type")).append("&amp;page=").append(page + 1).append("\">下一页</a></li></ul>\n");
            }
        } else if ("front/view".equals(q.get("r")) && find(posts, q.get("id")) != null) {
            article(html, find(posts, q.get("id")));
        } else {
            CampusServer.send(ex, 404, "text/plain", "UTF-8", "no such page");
            return;
        }
        CampusServer.send(ex, 200, "text/html", "UTF-8", html.append("</body></html>").toString());
    }

    private static List<String[]> kind(List<String[]> posts, String kind) {
        List<String[]> found = new ArrayList<>();
        for (String[] p : posts) {
            if (p[1].equals(kind)) {
                found.add(p);
            }
        }
        return found;
    }

    private static String[] find(List<String[]> posts, String id) {
        for (String[] p : posts) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** One li per post: the link (with a title attribute on the home page) and the date. */
    private static void items(StringBuilder html, List<String[]> posts, boolean titled) {
        for (String[] p : posts) {
            html.append("<li><a href=\"/index.php?r=front/view&amp;id=").append(p[0]).append('"')
                    .append(titled ? " title=\"" + CampusServer.esc(p[2]) + "\"" : "").append('>')
                    .append(CampusServer.esc(p[2])).append("</a><span class=\"date\">").append(p[3]).append("</span></li>\n");
        }
    }

    /** Title, date / source / hits (counted here), body and attachments. */
    private static void article(StringBuilder html, String[] p) {
        int hits = HITS.merge(p[0], 1, Integer::sum);
        html.append("<h1 style=\"text-align:center;\">").append(CampusServer.esc(p[2])).append("</h1>\n<div class=\"more_view\">")
                .append("<span>发布时间：").append(p[3]).append("</span><span>来源：").append(CampusServer.esc(p[4]))
                .append("</span><span>浏览次数：").append(hits).append("</span></div>\n<div class=\"cbox_1 view_content\">");
        for (String para : p[5].split("\\|")) {
            html.append("<p>").append(CampusServer.esc(para)).append("</p>");
        }
        for (String file : p[6].split("\\|")) {
            if (!file.isEmpty()) {
                html.append("<p>附件：<a href=\"uploadfiles/file/").append(CampusServer.esc(file)).append("\">")
                        .append(CampusServer.esc(file)).append("</a></p>");
            }
        }
        html.append("</div>\n");
    }
}
