/*
 * Describes a teaching term: a termName, an int weeks and a year that is stored as a String. The
 * accessors copy fields in and out with no checks.
 */
package cn.edu.cyrelor.ccst.model.ArchiveScoreDao;

public class TeachingTerm {
    private String termName;
    private int weeks;
    private String year;
    public String getTermName() {
        return termName;
    }
    public int getWeeks() {
        return weeks;
    }
    public String getYear() {
        return year;
    }
    public void setTermName(String termName) {
        this.termName = termName;
    }
    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }
    public void setYear(String year) {
        this.year = year;
    }
    
}
