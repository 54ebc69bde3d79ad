/*
 * Each of the four level methods records one log entry with a user id, text, module id and client
 * address. getLogCount and getLogList together let a caller page through entries, with first being
 * a zero-based row offset.
 */
package domain.service;

import java.util.List;

/**
 * 日志服务，每条日志记入表log_info
 */
public interface LogInfoService {

    public void info(int userId, String text, int moduleId, String ip) throws Exception;

    public void warn(int userId, String text, int moduleId, String ip) throws Exception;

    public void error(int userId, String text, int moduleId, String ip) throws Exception;

    public void fatal(int userId, String text, int moduleId, String ip) throws Exception;

    /**
     * 日志总条数
     */
    public int getLogCount() throws Exception;

    /**
     * 按时间倒序取一页日志，每条为Hashtable(content, ip, level, time)
     * @param first 从第几条开始(0起)
     * @param rows 取多少条
     */
    public List getLogList(int first, int rows) throws Exception;
}
