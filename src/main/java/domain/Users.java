/*
 * Holds a user's numeric id, login id and display name; the login step builds one from a users row
 * and nothing here changes it afterwards.
 */
package domain;

/**
 * 系统用户
 */
public class Users {

    private int id;

    private String loginId;

    private String userName;

    public Users(int id, String loginId, String userName) {
        this.id = id;
        this.loginId = loginId;
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getUserName() {
        return userName;
    }
}
