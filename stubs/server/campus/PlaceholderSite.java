// Stand-in for http://www.baidu.com, the page that the list screens load as their "no next page"
// placeholder, served by CampusServer (see there): a plain empty HTML page, so the list finds no
// rows and shows its own end-of-list state.
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class PlaceholderSite implements CampusServer.Site {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        CampusServer.send(ex, 200, "text/html", "UTF-8", "<html><head><title></title></head><body></body></html>");
    }
}
