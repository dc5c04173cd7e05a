/*
 * Holds an int count, an id and a list of PublicScoreValue items. Nothing here ties count to the
 * list's size, so the two can differ.
 */
package cn.edu.cyrelor.ccst.model.ArchiveScoreDao;

import java.util.List;

public class PublicScoreDao {
    private int count;
    private String id;
    private List<PublicScoreValue> items;
    public int getCount() {
        return count;
    }
    public String getId() {
        return id;
    }
    public List<PublicScoreValue> getItems() {
        return items;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setItems(List<PublicScoreValue> items) {
        this.items = items;
    }
    

}
