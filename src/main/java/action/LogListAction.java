/*
 * Shows one page of log entries, newest first: counts all rows to set the page total, fetches that
 * page's rows and turns each time into display text.
 */
package action;

import com.talravan.module.BaseAction;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 系统日志列表，按时间倒序分页显示
 */
public class LogListAction extends BaseAction {

    private List logs;

    public int getModuleRightId() {
        return 1;
    }

    public String execute() throws Exception {
        int count = getLogInfoService().getLogCount();
        // Rounds up: 31 rows at 10 per page gives (31 + 9) / 10 = 4 pages, and no rows gives 0.
        setMaxPage((count + getPageRows() - 1) / getPageRows());
        logs = getLogInfoService().getLogList((getPage() - 1) * getPageRows(), getPageRows());
        for (int i = 0; i < logs.size(); i++) {
            Hashtable ht = (Hashtable) logs.get(i);
            ht.put("time", showDatetime((Date) ht.get("time")));
        }
        return SUCCESS;
    }

    public List getLogs() {
        return logs;
    }
}
