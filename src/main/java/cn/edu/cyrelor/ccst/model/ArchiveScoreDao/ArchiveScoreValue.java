/*
 * Holds one score row. Class hours, credit and gpoint are numbers; isPass, isReselect, score and
 * xkkh are strings; a nested Course and TeachingTerm complete it. Accessors only copy values in
 * and out, with no validation or conversion.
 */
package cn.edu.cyrelor.ccst.model.ArchiveScoreDao;

public class ArchiveScoreValue {
    private int classHour;
    /**
     * Course and teachingTerm keep the references passed to their setters and are null until set.
     */
    private Course course;
    private float credit;
    private float gpoint;
    private String isPass;
    private String isReselect;
    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String score;
    private TeachingTerm teachingTerm;
    private String xkkh;
    public int getClassHour() {
        return classHour;
    }
    public Course getCourse() {
        return course;
    }
    public float getCredit() {
        return credit;
    }
    public float getGpoint() {
        return gpoint;
    }
    public String getIsPass() {
        return isPass;
    }
    public String getIsReselect() {
        return isReselect;
    }
    public String getScore() {
        return score;
    }
    public TeachingTerm getTeachingTerm() {
        return teachingTerm;
    }
    public String getXkkh() {
        return xkkh;
    }
    public void setClassHour(int classHour) {
        this.classHour = classHour;
    }
    public void setCourse(Course course) {
        this.course = course;
    }
    public void setCredit(float credit) {
        this.credit = credit;
    }
    public void setGpoint(float gpoint) {
        this.gpoint = gpoint;
    }
    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
    public void setIsReselect(String string) {
        this.isReselect = string;
    }
    public void setScore(String score) {
        this.score = score;
    }
    public void setTeachingTerm(TeachingTerm teachingTerm) {
        this.teachingTerm = teachingTerm;
    }
    public void setXkkh(String xkkh) {
        this.xkkh = xkkh;
    }

}
