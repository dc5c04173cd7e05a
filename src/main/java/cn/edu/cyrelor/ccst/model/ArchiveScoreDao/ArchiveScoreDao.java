/*
 * Plain holder for a score result: an id, a resName, an int status and a list of ArchiveScoreValue
 * rows. Each accessor reads or writes its field with no checks.
 */
package cn.edu.cyrelor.ccst.model.ArchiveScoreDao;

import java.util.List;

public class ArchiveScoreDao {
    private String id;
    private String resName;
    private int status;
    /**
     * The list is stored and returned as the same reference, not copied, and stays null until
     * setValue runs.
     */
    private List<ArchiveScoreValue> value;
    public String getId() {
        return id;
    }
    public String getResName() {
        return resName;
    }
    public int getStatus() {
        return status;
    }
    public List<ArchiveScoreValue> getValue() {
        return value;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setResName(String resName) {
        this.resName = resName;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setValue(List<ArchiveScoreValue> value) {
        this.value = value;
    }
}
