/*
 * fullName stays null when the JSON lacks that key.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

/**
 * Only fullName is read; Gson fills it.
 */
public class LessonSegment {
    private String fullName;

    public String getFullName() {
        return fullName;
    }
}
