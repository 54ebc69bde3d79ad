/*
 * Writes and reads the log_info table over JDBC. The four level methods differ only in the level
 * string they pass to addLog, which inserts one row stamped with the current time. getLogCount and
 * getLogList support paging. Each method opens its own connection from GlobUtilServiceImpl and
 * closes it in finally, so no state is kept between calls.
 */
package domain.service.impl;

import domain.service.LogInfoService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 日志服务，每次调用写入表log_info一条记录
 */
public class LogInfoServiceImpl implements LogInfoService {

    public void info(int userId, String text, int moduleId, String ip) throws Exception {
        addLog(userId, text, moduleId, ip, "INFO");
    }

    public void warn(int userId, String text, int moduleId, String ip) throws Exception {
        addLog(userId, text, moduleId, ip, "WARN");
    }

    public void error(int userId, String text, int moduleId, String ip) throws Exception {
        addLog(userId, text, moduleId, ip, "ERROR");
    }

    public void fatal(int userId, String text, int moduleId, String ip) throws Exception {
        addLog(userId, text, moduleId, ip, "FATAL");
    }

    private void addLog(int userId, String text, int moduleId, String ip, String level) throws Exception {
        Connection conn = GlobUtilServiceImpl.getConnection();
        try {
            PreparedStatement ps = conn.prepareStatement("insert into log_info(user_id, content, module_id, ip, log_level, log_time) values(?, ?, ?, ?, ?, ?)");
            ps.setInt(1, userId);
            ps.setString(2, text);
            ps.setInt(3, moduleId);
            ps.setString(4, ip);
            ps.setString(5, level);
            // The time comes from this JVM's clock, not the database's.
            ps.setTimestamp(6, new Timestamp(System.currentTimeMillis()));
            ps.executeUpdate();
        }
        finally {
            conn.close();
        }
    }

    public int getLogCount() throws Exception {
        Connection conn = GlobUtilServiceImpl.getConnection();
        try {
            ResultSet rs = conn.createStatement().executeQuery("select count(*) from log_info");
            // count(*) always yields exactly one row, so the result of next() need not be checked.
            rs.next();
            return rs.getInt(1);
        }
        finally {
            conn.close();
        }
    }

    public List getLogList(int first, int rows) throws Exception {
        Connection conn = GlobUtilServiceImpl.getConnection();
        try {
            // Orders by id, not log_time; LIMIT first, rows skips first rows, so first 20 and rows
            // 10 give the 21st to 30th entries.
            PreparedStatement ps = conn.prepareStatement("select content, ip, log_level, log_time from log_info order by id desc limit ?, ?");
            ps.setInt(1, first);
            ps.setInt(2, rows);
            ResultSet rs = ps.executeQuery();
            List list = new ArrayList();
            while (rs.next()) {
                Hashtable ht = new Hashtable();
                // A Hashtable refuses null values, so a null in any of these four columns makes
                // put throw NullPointerException.
                ht.put("content", rs.getString(1));
                ht.put("ip", rs.getString(2));
                ht.put("level", rs.getString(3));
                // Kept as a Timestamp; LogListAction replaces it with display text.
                ht.put("time", rs.getTimestamp(4));
                list.add(ht);
            }
            return list;
        }
        finally {
            conn.close();
        }
    }
}
