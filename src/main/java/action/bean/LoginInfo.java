/*
 * Holds a logged-in user with the list of module ids (as Integers) that user may use; isRight
 * tests membership by boxing the id.
 */
package action.bean;

import domain.Users;

import java.util.List;

/**
 * 登录后保存在session中的用户及其模块权限
 */
public class LoginInfo {

    private Users user;

    private List rights; // 用户可以使用的模块编号(Integer)

    public LoginInfo(Users user, List rights) {
        this.user = user;
        this.rights = rights;
    }

    public Users getUser() {
        return user;
    }

    /**
     * 是否拥有使用某个模块的权限
     * @param moduleId 模块编号
     */
    public boolean isRight(int moduleId) {
        return rights.contains(new Integer(moduleId));
    }
}
