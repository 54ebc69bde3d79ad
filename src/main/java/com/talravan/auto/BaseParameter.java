package com.talravan.auto;

import java.util.Hashtable;

/**
 * 系统可以配置的参数
 */
public final class BaseParameter {
    /**
     * Static settings shared by the whole application. These defaults apply until
     * AutoLoad.setParameter overwrites them at startup. 1000000 ms is about 16.7 minutes.
     */
    private static long timeout = 1000000; // session过期时间(毫秒)
    private static int pageRowsSmall = 10; // 默认记录每页显示的记录数（小）
    private static int pageRowsMiddle = 20; // 默认记录每页显示的记录数（中）
    private static int pageRowsBig = 50; // 默认记录每页显示的记录数（大）
    private static String productName = "示例政务";
    private static String custName = "XX市政府";
    private static String version = "V6.0";
    /**
     * Compared case-insensitively with "oracle" by AutoLoad and ClobType, and with "mssql" by
     * ClobType.
     */
    private static String dbType = "oracle";
    private static int maxrows = 9999999;
    /**
     * Maps a product code string to its display name. parseModule keeps only codes found here.
     */
    private static Hashtable products = new Hashtable();
    private static String hdno;
    private static OrderInfo orderInfo;

    /**
     * custName must not be set to null, because this getter trims it.
     */
    public static String getCustName() {
	return custName.trim();
    }

    public static int getPageRowsBig() {
	return pageRowsBig;
    }

    public static OrderInfo getOrderInfo() {
	return orderInfo;
    }

    public static void setOrderInfo(OrderInfo orderInfo) {
	BaseParameter.orderInfo = orderInfo;
    }

    public static Hashtable getProducts() {
	return products;
    }

    public static void setProducts(Hashtable products) {
	BaseParameter.products = products;
    }

    public static String getHdno() {
	return hdno;
    }

    public static void setHdno(String hdno) {
	BaseParameter.hdno = hdno;
    }

    /**
     * Returns the pageRowsMiddle.
     * @return int
     */
    public static int getPageRowsMiddle() {
	return pageRowsMiddle;
    }

    /**
     * Returns the pageRowsSmall.
     * @return int
     */
    public static int getPageRowsSmall() {
	return pageRowsSmall;
    }

    /**
     * Returns the productName.
     * @return String
     */
    public static String getProductName() {
	// productName must not be set to null, because this getter trims it.
	return productName.trim();
    }

    /**
     * Returns the sessionTimeout.
     * @return long
     */
    public static long getTimeout() {
	return timeout;
    }

    /**
     * Sets the custName.
     * @param custName The custName to set
     */
    protected static void setCustName(String custName) {
	// The class is final, so protected setters can be called only from this package.
	BaseParameter.custName = custName;
    }

    /**
     * Sets the pageRowsBig.
     * @param pageRowsBig The pageRowsBig to set
     */
    protected static void setPageRowsBig(int pageRowsBig) {
	BaseParameter.pageRowsBig = pageRowsBig;
    }

    /**
     * Sets the pageRowsMiddle.
     * @param pageRowsMiddle The pageRowsMiddle to set
     */
    protected static void setPageRowsMiddle(int pageRowsMiddle) {
	BaseParameter.pageRowsMiddle = pageRowsMiddle;
    }

    /**
     * Sets the pageRowsSmall.
     * @param pageRowsSmall The pageRowsSmall to set
     */
    protected static void setPageRowsSmall(int pageRowsSmall) {
	BaseParameter.pageRowsSmall = pageRowsSmall;
    }

    /**
     * Sets the productName.
     * @param productName The productName to set
     */
    protected static void setProductName(String productName) {
	BaseParameter.productName = productName;
    }

    /**
     * Sets the timeout.
     * @param timeout The timeout to set
     */
    protected static void setTimeout(long timeout) {
	BaseParameter.timeout = timeout;
    }

    /**
     * @return Returns the version.
     */
    public static String getVersion() {
	return version;
    }

    /**
     * @return Returns the maxrows.
     */
    public static int getMaxrows() {
	return maxrows;
    }

    /**
     * @return Returns the dbType.
     */
    public static String getDbType() {
	return dbType;
    }

    /**
     * @param dbType The dbType to set.
     */
    public static void setDbType(String dbType) {
	BaseParameter.dbType = dbType;
    }

    static {
    	// A code must be listed here before a registration code can enable that product.
    	products.put("1", "示例OA管理系统");
    	products.put("2", "示例政府行政审批网络管理信息系统");
    	products.put("11", "示例新农合管理系统");
    }
}
