// Stand-in for one campus site, served by CampusServer (see there).
package campus;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class YzSite implements CampusServer.Site {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        CampusServer.send(ex, 404, "text/plain", "UTF-8", "not served yet");
    }
}
