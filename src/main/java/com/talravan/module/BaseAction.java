/*
 * Base class for WebWork actions that bundles paging links, session access, permission checks and
 * audit logging. Each subclass supplies getModuleRightId. hasPermission uses it to check the
 * action against the LoginInfo stored in the session under LOGIN_INFO, and every logging call
 * records it with the user id and client IP. For paging, the subclass calls setMaxPage after
 * counting its rows, and getPages, getNextRequestURL and getPreRequestURL then build links from
 * the current request URI and query string. The date, config and string helpers are thin wrappers
 * used for display.
 */
package com.talravan.module;

import action.bean.LoginInfo;

import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionSupport;
import com.talravan.auto.BaseParameter;
import com.talravan.auto.InfoCache;
import com.talravan.util.StringTools;

import domain.Users;
import domain.service.LogInfoService;
import domain.service.impl.GlobUtilServiceImpl;
import domain.service.impl.LogInfoServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:所有Action都要继承的类
 * </p>
 */


public abstract class BaseAction extends ActionSupport implements
		PermissionFace {

    /**
     * Overwritten by each call to the private getRequestURL(int), so the public getter returns
     * whichever page link was built last, or null before any link is built.
     */
    private String requestURL;  // 用于页面跳页

    /**
     * Current page number; setMaxPage lowers it when it exceeds the page count.
     */
    private int page = 1;

    /**
     * Total page count; 0 means everything fits on one page and makes getZeroPage return true.
     */
    private int maxPage_;

    /**
     * When non-blank, these extra parameters replace the request's own query string in every page
     * link.
     */
    private String pageCondition_;

    private int id;

    /**
     * Result names for subclasses to return; nothing in this class reads them.
     */
    protected String DERROR = "derror";

    protected String DSUCCESS = "dsuccess";
	
	//日志服务
    private LogInfoService logInfoService = new LogInfoServiceImpl();

    // 日志output
    private Log logger = LogFactory.getLog(getClass());

	/**
	 * Static, so one value is shared by every action instance and every request thread.
	 */
	private static int pcount=0;


    /**
     * Each Hashtable holds the link under "URL" and the number under "page", numbered 1 to
     * maxPage_. With maxPage_ 0 a single entry for page 0 is returned, so the view still has one
     * item to render.
     */
    public List getPages() {
        List pages = new ArrayList();
        if (maxPage_ == 0) { // 只要一页就可以显示完了
            Hashtable ht = new Hashtable();
            ht.put("URL", getRequestURL(0));
            ht.put("page", new Integer(0));
            pages.add(ht);
            return pages;
        }

        for (int i = 0; i < maxPage_; i++) {
            Hashtable ht = new Hashtable();
            ht.put("URL", getRequestURL(i + 1));
            ht.put("page", new Integer(i + 1));
            pages.add(ht);
        }
        return pages;
    }

    public boolean getZeroPage() {
    	if(maxPage_>0)
    		return false;
    	else
    		return true;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int i) {
        page = i;
    }

    public int getMaxPage() {
        return maxPage_;
    }

    /**
     * The number is not clamped, so at either end the link points one step outside 1..maxPage_.
     */
    public String getNextRequestURL() {
        return getRequestURL(page + 1);
    }

    public String getPreRequestURL() {
        return getRequestURL(page - 1);
    }

	/**
	 * 取page链接中需要添加的其他参数，如果设置，用&分开
	 * @return
	 */
    public String getPageURL_() {
        return pageCondition_;
    }

    public String getRequestURL() {
        return requestURL;
    }


    /**
     * 把\r\n转成html的回车符号<br>
     * @param piStr 待转换的文字
     * @return 转换后的文字
     */
    public static final String convertBR(String piStr) {
        // CRLF is folded to LF first so each Windows line break becomes one <br> rather than two;
        // "a\r\nb" gives "a<br>b".
        piStr = StringTools.replace(piStr, "\r\n", "\n");
        piStr = StringTools.replace(piStr, "\n", "<br>");
        return piStr;
    }
	
	/**
	 * 取得固定信息
	 * @param id
	 * @return
	 */
	protected String getInfo(String id){
		return InfoCache.getInstance("INFO").getSetInfo(id);
	}



    /**
     * 取得字符串的实际长度
     * @param str 字符串
     * @return 字符串的实际长度
     */
    protected int getRealLength(String str) {
        // Null counts as length 0; other strings are measured after StringTools.gb2ISO conversion.
        if (str == null) {
            return 0;
        }
        return StringTools.gb2ISO(str).length();
    }

    /**
     * Clamp before storing: with page 7 and maxpage 5 the page becomes 5, and a maxpage of 0 sets
     * the page to 0.
     */
    protected void setMaxPage(int maxpage) {
        if (getPage() > maxpage) {
            setPage(maxpage);
        }
        maxPage_ = maxpage;
    }

    private String getRequestURL(int npage) {

        // Read from the live request on every call, so links always follow the current URI.
        requestURL = ServletActionContext.getRequest().getRequestURI();
        String querys = ServletActionContext.getRequest().getQueryString();

        // Query part, by precedence: pageCondition_, then no query at all, then the request's own
        // query; e.g. "/list.do" with no query and npage 4 gives "/list.do?page=4".
        if (pageCondition_ != null && pageCondition_.trim().length() >= 1) {
            requestURL += "?" + pageCondition_ + "&page=" + npage;
        }
        else if (querys == null) {
            requestURL += "?page=" + npage;
        }
        else {
            // Existing page=N values are rewritten in place: "type=2&page=3" with npage 4 gives
            // "?type=2&page=4", while "type=2" gets "&page=4" appended.
            if (querys.indexOf("page=") >= 0) { // 说明有页号
                requestURL += "?" + querys.replaceAll("page=[0-9]+", "page=" + npage);
            }
            else {
                requestURL += "?" + querys + "&page=" + npage;
            }
        }
        return requestURL;
    }

    public String getQuery() {
        return ServletActionContext.getRequest().getQueryString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    protected int getPageRows() {
        return BaseParameter.getPageRowsMiddle();
    }

    protected int getBigPageRows() {
        return BaseParameter.getPageRowsBig();
    }

    protected int getSmallPageRows() {
        return BaseParameter.getPageRowsSmall();
    }
	
    public abstract int getModuleRightId();

    public boolean hasPermission() throws Exception {
        // Module id 0 marks an action open to anyone, with no session lookup.
        if (getModuleRightId() == 0) {
            return true;
        }
        // Needs a LoginInfo in the session; a missing entry makes getLoginInfo return null.
        return getLoginInfo().isRight(getModuleRightId());
    }


    /**
     * 判断是否拥有使用某个module的权限
     * @param module 模块名
     * @return 是否有权限
     * @throws Exception
     */
    public boolean checkRight(int module) throws Exception {
        return getLoginInfo().isRight(module);
    }

    protected Object get(String name) {
        return ActionContext.getContext().getSession().get(name);
    }

    protected void set(String name, Object value) {
        ActionContext.getContext().getSession().put(name, value);
    }

    protected void remove(String name) {
        if (ActionContext.getContext().getSession().containsKey(name)) {
            ActionContext.getContext().getSession().remove(name);
        }
    }

    protected LoginInfo getLoginInfo() {
        return (LoginInfo) get(LOGIN_INFO);
    }

    protected String getIPAddress() {
        return ServletActionContext.getRequest().getRemoteAddr();
    }

    /**
     * Null when no LoginInfo is in the session.
     */
    public Users getLoginUser() {
        LoginInfo tmp = getLoginInfo();
        if (tmp != null) {
            return tmp.getUser();
        }
        return null;
    }

    /**
     * Records the text with the user id, module id and IP, then sends it to the commons logger.
     * Any exception, including the one from a null login user, skips the commons logger and prints
     * the text to standard output, so it does not reach the action.
     */
    protected void info(String text) {
        try {
            getLogInfoService().info(getLoginUser().getId(), text, getModuleRightId(), getIPAddress());
            logger.info(text);
        }
        catch (Exception e) {
            System.out.println("日志记录错误,日志内容:" + text);
        }
    }

    /**
     * Same flow as info, at warn level.
     */
    protected void warn(String text) {
        try {
            getLogInfoService().warn(getLoginUser().getId(), text, getModuleRightId(), getIPAddress());
            logger.warn(text);
        }
        catch (Exception e) {
            System.out.println("日志记录错误,日志内容:" + text);
        }
    }

    /**
     * Same flow as info, at fatal level.
     */
    protected void fatal(String text) {
        try {
            getLogInfoService().fatal(getLoginUser().getId(), text, getModuleRightId(), getIPAddress());
            logger.fatal(text);
        }
        catch (Exception e) {
            System.out.println("日志记录错误,日志内容:" + text);
        }
    }

    /**
     * Same flow as info, at error level.
     */
    protected void error(String text) {
        try {
            getLogInfoService().error(getLoginUser().getId(), text, getModuleRightId(), getIPAddress());
            logger.error(text);
        }
        catch (Exception e) {
            System.out.println("日志记录错误,日志内容:" + text);
        }
    }

    /********
     * 日志记录的前缀
     * 
     * @return
     */
    protected StringBuffer getLogPrex_() {
        // Needs a logged-in user; with none, getLoginUser returns null and the dereference throws,
        // as nothing here catches it.
        return new StringBuffer().append("用户:").append(getLoginUser().getUserName()).
                         append("(").append(getLoginUser().getLoginId()).append(")--");
    }

    /**
     * Empty by default; getLogPrex_ builds the prefix tagged with user name and login id.
     */
    protected StringBuffer getLogPrex() {
        return new StringBuffer();
    }


    public LogInfoService getLogInfoService() {
		return logInfoService;
	}

	public void setLogInfoService(LogInfoService logInfoService) {
		this.logInfoService = logInfoService;
	}

    /**
     * 取得所使用定制的名称
     * @return 定制名称
     * @throws Exception
     */
    public String getCustName() throws Exception {
		// The system info value stored under the key "name".
		return getConfig("name");
    }


    /**
     * 取得配置值
     * @return 配置值
     * @throws Exception
     */
    protected String getConfig(String name) throws Exception {
    	return GlobUtilServiceImpl.getSysinfoValue(name);
    }
	

	protected String showDatetime(Date pidate) {
		return getFormatDate(pidate,"yyyy-MM-dd HH:mm");
	}
	
	protected String showDate(Date pidate) {
		return getFormatDate(pidate,"yyyy-MM-dd");
	}

	protected String showTime(Date pidate) {
		return getFormatDate(pidate,"HH:mm");
	}

	private String getFormatDate(Date pidate,String format){
		// A null date gives null instead of a formatted string.
		if (pidate == null) {
			return null;
		}
		// A new SimpleDateFormat per call keeps instances of that non-thread-safe class unshared.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(pidate);
	}

	/******
	 * 带null判断的trim
	 * @param s
	 * @return
	 */
	protected String strim(String s) {
		if (s!=null)	return s.trim();
		else return null;
	}

	public static int getPcount() {
		return pcount;
	}

	public static void setPcount(int p) {
		pcount = p;
	}


}
