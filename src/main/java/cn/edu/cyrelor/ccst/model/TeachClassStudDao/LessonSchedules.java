/*
 * Pairs a Classroom with a TimeBlock for one schedule entry. Both references are null until their
 * setters run.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

public class LessonSchedules {
    
    private Classroom classroom;
    private TimeBlock timeBlock;
    public Classroom getClassroom() {
        return classroom;
    }
    public TimeBlock getTimeBlock() {
        return timeBlock;
    }
    public void setClassroom(Classroom classroom) {
        this.classroom = classroom;
    }
    public void setTimeBlock(TimeBlock timeBlock) {
        this.timeBlock = timeBlock;
    }
    

}
