/*
 * Holds one row of a score list. cj, kcmc, studName, xh, xkkh and isReselect are strings, credit
 * and gpoint are floats, and termId is an int. Every accessor only stores or returns its field.
 */
package cn.edu.cyrelor.ccst.model.ArchiveScoreDao;

public class PublicScoreValue {
    /**
     * Kept as text; nothing here converts it to a number.
     */
    private String cj;
    private float credit;
    private float gpoint;
    private String isReselect;
    private String kcmc;
    private String studName;
    /**
     * A plain int, so an unset termId reads as 0 rather than null.
     */
    private int termId;
    private String xh;
    private String xkkh;
    public String getCj() {
        return cj;
    }
    public float getCredit() {
        return credit;
    }
    public float getGpoint() {
        return gpoint;
    }
    public String getIsReselect() {
        return isReselect;
    }
    public String getKcmc() {
        return kcmc;
    }
    public String getStudName() {
        return studName;
    }
    public int getTermId() {
        return termId;
    }
    public String getXh() {
        return xh;
    }
    public String getXkkh() {
        return xkkh;
    }
    public void setCj(String cj) {
        this.cj = cj;
    }
    public void setCredit(float credit) {
        this.credit = credit;
    }
    public void setGpoint(float gpoint) {
        this.gpoint = gpoint;
    }
    public void setIsReselect(String isReselect) {
        this.isReselect = isReselect;
    }
    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }
    public void setStudName(String studName) {
        this.studName = studName;
    }
    public void setTermId(int termId) {
        this.termId = termId;
    }
    public void setXh(String xh) {
        this.xh = xh;
    }
    public void setXkkh(String xkkh) {
        this.xkkh = xkkh;
    }
    
}
