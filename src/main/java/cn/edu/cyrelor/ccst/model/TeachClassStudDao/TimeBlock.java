/*
 * name is null when the JSON object carries no name key.
 */
package cn.edu.cyrelor.ccst.model.TeachClassStudDao;

/**
 * The lesson's time, such as "周一第1-2节"; Gson fills it.
 */
public class TimeBlock {
    private String name;

    public String getName() {
        return name;
    }
}
