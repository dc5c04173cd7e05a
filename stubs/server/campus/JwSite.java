// Stand-in for the academic office's servers, served by CampusServer (see there): the portal login
// and user info (portal.campus.example), the query service (academic.example), the public score
// login (scores.campus.example) and the public score service (grades.example). Data: stubs/data/jw.
package campus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes the academic office paths to three handlers. The login checks the MD5 of "UIMS", the
 * login name and the password, then opens a session under JSESSIONID or PHPSESSID. The user-info
 * handler returns JSON for a portal session. The query service reads the tag, collects the
 * search's leaf conditions and refuses a request that has no session or names another student. It
 * then builds scores, timetable, recommended lessons or old-score rows from the jw data files. The
 * oldStudScore tag answers with count and items; the other tags answer with resName, status and
 * value.
 */
final class JwSite implements CampusServer.Site {
    private static final String PORTAL = "JSESSIONID";
    private static final String SCORES = "PHPSESSID";

    @Override
    public void handle(HttpExchange ex) throws IOException {
        switch (ex.getRequestURI().getPath()) {
            case "/ntms/j_spring_security_check" -> login(ex, PORTAL);
            case "/score/action/security_check.php" -> login(ex, SCORES);
            case "/ntms/action/getCurrentUserInfo.do" -> userInfo(ex);
            case "/ntms/service/res.do" -> service(ex, PORTAL);
            case "/score/action/service_res.php" -> service(ex, SCORES);
            default -> CampusServer.send(ex, 404, "text/plain", "UTF-8", "no such page");
        }
    }

    /** The student row (loginName, password, userId, nickName, groupsName, class id), or null. */
    private static String[] student(String loginName) throws IOException {
        for (String[] s : CampusServer.rows("jw/students.tsv")) {
            if (s[0].equals(loginName)) {
                return s;
            }
        }
        return null;
    }

    private static String[] term(String termId) throws IOException {
        for (String[] t : CampusServer.rows("jw/terms.tsv")) {
            if (t[0].equals(termId)) {
                return t;
            }
        }
        throw new IOException("no term " + termId);
    }

    /** Lowercase hex MD5 of the text, each char taken as one byte, as the app hashes passwords. */
    private static String md5(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) text.charAt(i);
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void login(HttpExchange ex, String cookieName) throws IOException {
        Map<String, String> form = CampusServer.form(ex, "GB2312");
        String[] s = student(form.get("j_username"));
        String body;
        if (s == null || !md5("UIMS" + s[0] + s[1]).equals(form.get("j_password"))) {
            body = "<span class=\"error_message\" id=\"error_message\">用户名或密码错误</span>";
        } else {
            CampusServer.openSession(ex, cookieName, s[0]);
            body = "<p>" + CampusServer.esc(s[3]) + "，欢迎您</p>";
        }
        CampusServer.send(ex, 200, "text/html", "UTF-8", "<html><body>" + body + "</body></html>");
    }

    private static void userInfo(HttpExchange ex) throws IOException {
        String[] s = student(CampusServer.sessionUser(ex, PORTAL));
        if (s == null) {
            CampusServer.send(ex, 403, "text/plain", "UTF-8", "not logged in");
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", Integer.valueOf(s[2]));
        o.addProperty("loginName", s[0]);
        o.addProperty("nickName", s[3]);
        o.addProperty("groupsName", s[4]);
        CampusServer.send(ex, 200, "application/json", "UTF-8", o.toString());
    }

    /** Collects the leaf conditions of a search's content as "left op" -> right. */
    private static void conditions(JsonObject c, Map<String, String> into) {
        if (c.get("left").isJsonObject()) {
            conditions(c.getAsJsonObject("left"), into);
            conditions(c.getAsJsonObject("right"), into);
        } else {
            into.put(c.get("left").getAsString() + " " + c.get("op").getAsString(), c.get("right").getAsString());
        }
    }

    private static JsonObject named(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static void service(HttpExchange ex, String cookieName) throws IOException {
        String[] s = student(CampusServer.sessionUser(ex, cookieName));
        JsonObject req = JsonParser.parseString(new String(CampusServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = req.has("params") ? req.getAsJsonObject("params") : new JsonObject();
        Map<String, String> cond = new HashMap<>();
        if (req.has("content")) {
            conditions(req.getAsJsonObject("content"), cond);
        }
        String tag = req.get("tag").getAsString();
        String owner = params.has("studId") ? params.get("studId").getAsString()
                : params.has("xh") ? params.get("xh").getAsString() : cond.get("student.studId =");
        // An owner given by xh is matched against the login name s[0]. One given by studId, or by
        // the student.studId condition, is matched against the numeric userId s[2]. With no owner
        // at all, any logged-in student passes.
        if (s == null || owner != null && !owner.equals(params.has("xh") ? s[0] : s[2])) {
            CampusServer.send(ex, 403, "text/plain", "UTF-8", "not logged in");
            return;
        }
        JsonArray list = new JsonArray();
        JsonObject answer = new JsonObject();
        answer.addProperty("id", tag);
        switch (tag) {
            case "archiveScore@queryCourseScore" -> {
                for (String[] r : CampusServer.rows("jw/scores.tsv")) {
                    // term() throws IOException for a term id missing from terms.tsv, and
                    // CampusServer turns that into a 500 answer.
                    String[] t = term(r[1]);
                    if (r[0].equals(s[0]) && ("byTerm".equals(req.get("branch").getAsString())
                            ? r[1].equals(params.get("termId").getAsString())
                            : !params.has("year") || t[2].equals(params.get("year").getAsString()))) {
                        JsonObject course = named("courName", r[3]);
                        course.addProperty("courType2", Integer.valueOf(r[4]));
                        JsonObject teachingTerm = named("termName", t[1]);
                        teachingTerm.addProperty("weeks", Integer.valueOf(t[3]));
                        teachingTerm.addProperty("year", t[2]);
                        JsonObject o = wrap("course", course);
                        o.add("teachingTerm", teachingTerm);
                        o.addProperty("classHour", Integer.valueOf(r[10]));
                        o.addProperty("credit", Float.valueOf(r[5]));
                        o.addProperty("gpoint", Float.valueOf(r[6]));
                        o.addProperty("score", r[7]);
                        o.addProperty("isPass", r[8]);
                        o.addProperty("isReselect", r[9]);
                        o.addProperty("xkkh", r[2]);
                        list.add(o);
                    }
                }
            }
            case "teachClassStud@stu_personalT" -> {
                for (String[] r : CampusServer.rows("jw/lessons.tsv")) {
                    if (r[0].equals(s[0]) && r[1].equals(cond.get("teachClassMaster.teachingTerm ="))) {
                        JsonArray schedules = new JsonArray();
                        for (String one : r[5].split("\\|")) {
                            String[] tr = one.split("@");
                            JsonObject schedule = wrap("timeBlock", named("name", tr[0]));
                            schedule.add("classroom", named("fullName", tr[1]));
                            schedules.add(schedule);
                        }
                        JsonArray teachers = new JsonArray();
                        teachers.add(wrap("teacher", named("name", r[4])));
                        JsonObject master = wrap("lessonSegment", named("fullName", r[2]));
                        master.addProperty("egrade", Integer.valueOf(r[3]));
                        master.add("lessonSchedules", schedules);
                        master.add("lessonTeachers", teachers);
                        list.add(wrap("teachClassMaster", master));
                    }
                }
            }
            case "tcmAdcAdvice@dep_recommandT" -> {
                for (String[] r : CampusServer.rows("jw/advice.tsv")) {
                    if (r[0].equals(cond.get("adminClass.adcId =")) && r[1].equals(cond.get("teachClassMaster.teachingTerm ="))
                            && !r[2].equals(cond.get("teachClassMaster.tcmType <>"))) {
                        JsonArray teachers = new JsonArray();
                        teachers.add(wrap("teacher", named("name", r[4])));
                        JsonObject master = wrap("lessonSegment", named("fullName", r[3]));
                        master.add("lessonTeachers", teachers);
                        list.add(wrap("teachClassMaster", master));
                    }
                }
            }
            case "lessonSelectResult@oldStudScore" -> {
                for (String[] r : CampusServer.rows("jw/scores.tsv")) {
                    if (r[0].equals(s[0]) && (!params.has("termId") || r[1].equals(params.get("termId").getAsString()))) {
                        JsonObject o = named("cj", r[7]);
                        o.addProperty("credit", Float.valueOf(r[5]));
                        o.addProperty("gpoint", Float.valueOf(r[6]));
                        o.addProperty("isReselect", r[9]);
                        o.addProperty("kcmc", r[3]);
                        o.addProperty("studName", s[3]);
                        o.addProperty("termId", Integer.valueOf(r[1]));
                        o.addProperty("xh", s[0]);
                        o.addProperty("xkkh", r[2]);
                        list.add(o);
                    }
                }
                answer.addProperty("count", list.size());
                answer.add("items", list);
                CampusServer.send(ex, 200, "application/json", "UTF-8", answer.toString());
                return;
            }
            default -> {
                CampusServer.send(ex, 404, "text/plain", "UTF-8", "no such query: " + tag);
                return;
            }
        }
        answer.addProperty("resName", tag.substring(0, tag.indexOf('@')));
        answer.addProperty("status", 0);
        answer.add("value", list);
        CampusServer.send(ex, 200, "application/json", "UTF-8", answer.toString());
    }
}
