/*
 * Describes one teaching class: an int egrade, a list of LessonSchedules, one LessonSegment and a
 * list of LessonTeachers, all set and read through plain accessors.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

import java.util.List;

public class TeachClassMaster {
    private int egrade;
    /**
     * Both lists are kept by reference, so changes made through a getter's result change this
     * object too.
     */
    private List<LessonSchedules> lessonSchedules;
    private LessonSegment lessonSegment;
    private List<LessonTeachers> lessonTeachers;
    public int getEgrade() {
        return egrade;
    }
    public List<LessonSchedules> getLessonSchedules() {
        return lessonSchedules;
    }
    public LessonSegment getLessonSegment() {
        return lessonSegment;
    }
    public List<LessonTeachers> getLessonTeachers() {
        return lessonTeachers;
    }
    public void setEgrade(int egrade) {
        this.egrade = egrade;
    }
    public void setLessonSchedules(List<LessonSchedules> lessonSchedules) {
        this.lessonSchedules = lessonSchedules;
    }
    public void setLessonSegment(LessonSegment lessonSegment) {
        this.lessonSegment = lessonSegment;
    }
    public void setLessonTeachers(List<LessonTeachers> lessonTeachers) {
        this.lessonTeachers = lessonTeachers;
    }

}
