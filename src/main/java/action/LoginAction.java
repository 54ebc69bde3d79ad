package action;

import action.bean.LoginInfo;

import com.talravan.module.BaseAction;

import domain.Users;
import domain.service.impl.GlobUtilServiceImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户登录
 */
public class LoginAction extends BaseAction {

    private String loginId;

    private String password;

    public int getModuleRightId() {
        return 0;
    }

    public String execute() throws Exception {
        Connection conn = GlobUtilServiceImpl.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("select id, user_name from users where login_id = ? and password = ?");
            ps.setString(1, loginId);
            ps.setString(2, password);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                addActionError(getInfo("LOGIN_ERROR"));
                return LOGIN;
            }
            Users user = new Users(rs.getInt(1), loginId, rs.getString(2));
            // 用户可以使用的模块
            ps = conn.prepareStatement("select module_id from user_right where user_id = ?");
            ps.setInt(1, user.getId());
            rs = ps.executeQuery();
            List rights = new ArrayList();
            while (rs.next()) {
                rights.add(new Integer(rs.getInt(1)));
            }
            set(LOGIN_INFO, new LoginInfo(user, rights));
        }
        finally {
            conn.close();
        }
        info(getLogPrex_().append(getInfo("LOGIN_LOG")).toString());
        return SUCCESS;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
