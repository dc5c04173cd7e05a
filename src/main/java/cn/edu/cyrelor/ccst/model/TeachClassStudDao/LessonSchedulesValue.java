/*
 * Wraps one TeachClassMaster, the element type of TeachClassStudDao's value list.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

public class LessonSchedulesValue {

    private TeachClassMaster teachClassMaster;

    public TeachClassMaster getTeachClassMaster() {
        return teachClassMaster;
    }

    public void setTeachClassMaster(TeachClassMaster teachClassMaster) {
        this.teachClassMaster = teachClassMaster;
    }
}
