/*
 * Logs a user in by reading the users row for the login id, checking the password against its
 * stored salted PBKDF2 hash, loading the module ids the user may use from user_right, and passing
 * both in a LoginInfo to set under LOGIN_INFO. An unknown login id and a wrong password both give
 * the same LOGIN_ERROR text and the LOGIN result. The connection is closed in finally before the
 * login is written to the log.
 */
package action;

import action.bean.LoginInfo;

import com.talravan.module.BaseAction;

import domain.Users;
import domain.service.impl.GlobUtilServiceImpl;

import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
            PreparedStatement ps = conn.prepareStatement("select id, user_name, password from users where login_id = ?");
            ps.setString(1, loginId);
            ResultSet rs = ps.executeQuery();
            // With no row, checkPassword is never reached, so the stored value in column 3 is read
            // only for a user that exists.
            if (!rs.next() || !checkPassword(password, rs.getString(3))) {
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

    /**
     * 口令以"盐:PBKDF2散列"(Base64)保存，不保存明文
     */
    private static boolean checkPassword(String password, String stored) throws Exception {
        // The stored value is Base64 salt, a colon, then Base64 hash; with no colon, i is -1 and
        // substring throws.
        int i = stored.indexOf(':');
        byte[] salt = Base64.getDecoder().decode(stored.substring(0, i));
        // The 10000 iterations and 256-bit length must match those used when the hash was stored,
        // or no password can match; a null password becomes an empty char array in PBEKeySpec.
        PBEKeySpec spec = new PBEKeySpec(password == null ? null : password.toCharArray(), salt, 10000, 256);
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        // Compares the derived 32 bytes with the stored hash in time that does not depend on where
        // they first differ.
        return MessageDigest.isEqual(hash, Base64.getDecoder().decode(stored.substring(i + 1)));
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
