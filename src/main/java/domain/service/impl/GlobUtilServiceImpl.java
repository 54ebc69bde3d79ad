/*
 * Static database helpers: each getConnection call looks up the talravan_base data source by JNDI
 * name and opens a fresh connection, which the caller must close. getSysinfoValue reads one value
 * by name and closes its own connection.
 */
package domain.service.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 全局公用的数据库服务
 */
public class GlobUtilServiceImpl {

    /**
     * 从AutoLoad在JNDI中绑定的数据源talravan_base取得连接
     */
    public static Connection getConnection() throws Exception {
        return ((DataSource) new InitialContext().lookup("talravan_base")).getConnection();
    }

    /**
     * 取得表sysinfo中的配置值
     * @param name 配置名
     * @return 配置值，没有时为null
     */
    public static String getSysinfoValue(String name) throws Exception {
        Connection conn = getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("select value from sysinfo where name = ?");
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            // Only the first returned row counts if several share the name.
            return rs.next() ? rs.getString(1) : null;
        }
        finally {
            conn.close();
        }
    }
}
