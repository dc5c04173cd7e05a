/*
 * Holds a courName and an int courType2, each read and written through plain accessors with no
 * checks.
 */
package cn.edu.cyrelor.ccst.model.ArchiveScoreDao;

public class Course {
    private String courName;
    private int courType2;
    public String getCourName() {
        return courName;
    }
    public int getCourType2() {
        return courType2;
    }
    public void setCourName(String courName) {
        this.courName = courName;
    }
    public void setCourType2(int courType2) {
        this.courType2 = courType2;
    }
}
