/*
 * Runs start-up work when the container initialises this servlet. It loads INI sections from the
 * web app's info/ and hql/ folders into InfoCache and copies paging sizes, database type and the
 * disk ID from context parameters into BaseParameter. It then reads a serialized OrderInfo if one
 * is present, and for databases other than Oracle binds an unpooled JDBC DataSource in JNDI.
 */
package com.talravan.auto;

import com.mchange.v2.c3p0.DataSources;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.InitialContext;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.gms.SystemInfo;
import org.gms.util.IniReadWrite;

/**
 * 服务启动时自动加载的一些数据
 */
public class AutoLoad extends HttpServlet {
    private Log logger = LogFactory.getLog(AutoLoad.class);

    public void init() throws ServletException {
        super.init();
    }

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        logger.info("开始系统初始化......");
        long sd = System.currentTimeMillis();
        String webapp_path = getServletContext().getRealPath("/");
        // getRealPath may return the root with or without a trailing separator; adding one lets
        // "info/" and "hql/" be appended directly, e.g. C:\app becomes C:\app\info/.
        if (!webapp_path.endsWith("/") && !webapp_path.endsWith("\\")) {
            webapp_path += File.separator;
        }
        // Each call stores one map under its title; a missing folder means no setInstance call is
        // made for that title.
        addInfoToCache(webapp_path + "info/", "INFO");
        addInfoToCache(webapp_path + "hql/", "HQL");
        // 设置系统参数
        setParameter();


        // 使用jdbc连接时，初始化一个数据库连接池
        try {
            // Any failure in this block, including a null driver name from an absent init
            // parameter, is logged and ends the JVM.
            Class.forName(this.getConfigParam("driver"));
            // For Oracle nothing is bound here; for the rest rebind replaces any existing binding
            // under the same name instead of failing.
            if (!this.getConfigParam("dbtype").equalsIgnoreCase("oracle")) {
            	DataSource unpooled =
            		DataSources.unpooledDataSource(this.getConfigParam("url"),
            			this.getConfigParam("user"),
            			this.getConfigParam("pass"));
            	// Connection attempts through this DataSource give up after five seconds.
            	unpooled.setLoginTimeout(5);
                InitialContext ctx = new InitialContext();
                ctx.rebind("talravan_base", unpooled);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("数据库连接初始化错误，请仔细检查您的配置文件!");
            System.exit(0);
        }
        logger.info("系统初始化完毕，用时:" + (System.currentTimeMillis() - sd) + "毫秒");
    }

    // 将目录下的INI文件的指定小项放置到缓冲区中
    private void addInfoToCache(String path, String title) {
        File fp = new File(path);
        // Only names ending in .ini are read, and putAll lets a key in a later file overwrite the
        // same key from an earlier one, in listFiles order.
        if (fp.isDirectory()) {
            File[] f1 = fp.listFiles();
            Map ht = new Hashtable();
            for (int i = 0; i < f1.length; i++) {
                if (f1[i].getName().endsWith(".ini")) {
                    IniReadWrite ini = new IniReadWrite(f1[i].getAbsolutePath());
                    ht.putAll(ini.getValue(title));
                }
            }
            InfoCache.setInstance(title, ht);
        }
    }

    private void setParameter() {
        // parseInt throws NumberFormatException for an absent or non-numeric parameter, and this
        // call sits outside init's try block, so the exception propagates out of init.
        BaseParameter.setPageRowsSmall(Integer.parseInt(this.getConfigParam("PageRowsSmall")));
        BaseParameter.setPageRowsMiddle(Integer.parseInt(this.getConfigParam("PageRowsMiddle")));
        BaseParameter.setPageRowsBig(Integer.parseInt(this.getConfigParam("PageRowsBig")));
        BaseParameter.setDbType(this.getConfigParam("dbtype"));
        // The disk ID has to be set before the fallback OrderInfo below is built, because
        // OrderInfo decodes its code against BaseParameter.getHdno().
        BaseParameter.setHdno(SystemInfo.getHDiskID());
        String fn = this.getServletContext().getRealPath("/") + "zhuofanreg.dat";
        File fp = new File(fn);
        // When the file exists its first serialized object becomes the OrderInfo; a read or cast
        // failure is printed and leaves BaseParameter's OrderInfo as it was.
        if (fp.exists()) {
            try {
                FileInputStream in = new FileInputStream(fn);
                ObjectInputStream s = new ObjectInputStream(in);
                OrderInfo oi = (OrderInfo) s.readObject();
                BaseParameter.setOrderInfo(oi);
                s.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BaseParameter.setOrderInfo(new OrderInfo(""));
        }
    }

    private final String getConfigParam(String paramName) {
        return getServletContext().getInitParameter(paramName);
    }
}
