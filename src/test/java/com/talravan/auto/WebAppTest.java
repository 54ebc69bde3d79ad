/*
 * Starts the webapp once per class in an embedded Jetty on a free port and drives it over HTTP,
 * with a separate cookie manager for each user. The first test checks what startup is expected to
 * load: the INFO strings, three page sizes and a JNDI data source that reaches the database. The
 * second walks through a failed login, repeated successful logins that each add a log entry,
 * paging through those entries, and a guest without rights. Both tests depend on rows already in
 * the database, such as the admin and guest users and sysinfo.
 */
package com.talravan.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Scanner;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 在Jetty中启动src/main/webapp，经HTTP使用
 */
public class WebAppTest {

    private static Server server;

    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the connector once
        // the server has started.
        server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // Parent-first class loading lets the tests and the webapp share the same static InfoCache
        // and BaseParameter, which the tests read directly.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static String request(CookieManager cookies, String path, String form) throws Exception {
        // The default cookie handler is shared across the whole JVM, so each request switches it
        // to the caller's manager; this keeps the admin and guest sessions apart because the
        // requests run one at a time.
        CookieHandler.setDefault(cookies);
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        // Writing a form body makes HttpURLConnection send a POST; otherwise it sends a GET.
        if (form != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole body;
        // an error status makes getInputStream throw.
        return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void startLoadsInfoPageRowsAndDataSource() throws Exception {
        assertEquals("登录系统", InfoCache.getInstance("INFO").getSetInfo("LOGIN_LOG"));
        assertEquals(5, BaseParameter.getPageRowsSmall());
        assertEquals(10, BaseParameter.getPageRowsMiddle());
        assertEquals(30, BaseParameter.getPageRowsBig());
        Connection conn = ((DataSource) new InitialContext().lookup("talravan_base")).getConnection();
        ResultSet rs = conn.createStatement().executeQuery("select value from sysinfo where name = 'name'");
        rs.next();
        assertEquals("示例市政府", rs.getString(1));
        conn.close();
    }

    @Test
    public void loginAuthorizeLogAndPage() throws Exception {
        CookieManager admin = new CookieManager();
        String loginForm = "name=\"loginId\"";
        assertTrue(request(admin, "loglist.action", null).contains(loginForm));
        String page = request(admin, "login.action", "loginId=admin&password=ADMIN");
        assertTrue(page.contains(InfoCache.getInstance("INFO").getSetInfo("LOGIN_ERROR")));
        assertTrue(request(admin, "loglist.action", null).contains(loginForm));

        // Runs getPageRowsMiddle() + 1 = 11 logins, one more than 10, so the log holds at least
        // two pages of entries at that size.
        for (int i = 0; i <= BaseParameter.getPageRowsMiddle(); i++) {
            page = request(admin, "login.action", "loginId=admin&password=admin");
        }
        assertTrue(page.contains("示例市政府"));
        assertTrue(page.contains("<td>用户:管理员(admin)--登录系统</td><td>127.0.0.1</td>"));
        assertTrue(page.contains("loglist.action?page=2\">2</a>"));
        page = request(admin, "loglist.action?page=2", null);
        assertTrue(page.contains("<td>127.0.0.1</td>"));
        assertTrue(page.contains("loglist.action?page=1\">上一页</a>"));

        CookieManager guest = new CookieManager();
        // The guest's login succeeds, but the guest lacks the right needed for the page shown
        // after login.
        assertTrue(request(guest, "login.action", "loginId=guest&password=guest").contains("没有使用该功能的权限"));
    }
}
