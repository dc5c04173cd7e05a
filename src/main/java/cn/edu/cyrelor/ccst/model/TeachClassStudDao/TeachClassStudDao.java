/*
 * Top-level holder with the same shape as ArchiveScoreDao: an id, a resName and an int status. Its
 * value list holds LessonSchedulesValue entries, each wrapping a TeachClassMaster.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

import java.util.List;

public class TeachClassStudDao {
    private String id;
    private String resName;
    private int status;
    /**
     * Null until setValue is called; the list passed in is kept as is, not copied.
     */
    private List<LessonSchedulesValue> value;
    public String getId() {
        return id;
    }
    public String getResName() {
        return resName;
    }
    public int getStatus() {
        return status;
    }
    public List<LessonSchedulesValue> getValue() {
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
    public void setValue(List<LessonSchedulesValue> value) {
        this.value = value;
    }
}
