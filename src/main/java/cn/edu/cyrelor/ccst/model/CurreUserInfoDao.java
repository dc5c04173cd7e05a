/*
 * Read-only holder for the current user: Gson sets the private fields by matching JSON keys to
 * field names, and a missing key leaves 0 or null.
 */
package cn.edu.cyrelor.ccst.model;

/**
 * The current user as getCurrentUserInfo.do returns it; Gson fills the fields.
 */
public class CurreUserInfoDao {
    private int userId;
    private String nickName;
    private String loginName;
    private String groupsName;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getGroupsName() {
        return groupsName;
    }
}
