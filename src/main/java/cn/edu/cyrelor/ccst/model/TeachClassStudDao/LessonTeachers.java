/*
 * Maps a nested teacher object; getTeacher() is null when the JSON has none, and getName()
 * likewise when the name is missing.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

/**
 * One teacher of a teaching class; Gson fills it.
 */
public class LessonTeachers {
    private Teacher teacher;

    public Teacher getTeacher() {
        return teacher;
    }

    /** The teacher's name alone is read. */
    public static class Teacher {
        private String name;

        public String getName() {
            return name;
        }
    }
}
