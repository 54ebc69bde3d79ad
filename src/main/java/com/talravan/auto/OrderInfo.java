package com.talravan.auto;

import com.talravan.util.StringTools;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

/**
 * 系统注册后得到的订单信息
 */
public class OrderInfo implements Serializable {

    private String custName;
    private String hdno;
    private String regType;
    private Date useDay;
    private Date warnDay;
    private String version;
    private Hashtable orderProducts = new Hashtable();
    private String regcode; // 注册码

    /**
     * The constructor decodes regcode at once, so BaseParameter's hdno must already be set.
     * Deserialized instances skip the constructor and keep their stored fields.
     */
    public OrderInfo(String regcode) {
	this.regcode = regcode;
	this.init();

    }

    public void init() {
	try {
	    String[] dc = decode(regcode); // 解码
	    // 至少需要解出7项
	    if (dc != null && dc.length >= 7) {
		// Items are taken by position. Items 2 and 3 are millisecond timestamps, and item 5 is a
		// ';'-separated list of product codes. Items after the seventh are ignored.
		custName = dc[0];
		regType = dc[1];
		useDay = new Date(Long.parseLong(dc[2]));
		warnDay = new Date(Long.parseLong(dc[3]));
		version = dc[4];
		orderProducts = parseModule(dc[5]);
		hdno = dc[6];
	    } else {
		// With a blank code or fewer than seven items, both dates are now. regType stays null and
		// orderProducts stays empty.
		custName = "";
		hdno = "";
		useDay = new Date();
		warnDay = new Date();
		version = "";
	    }
	} catch (Exception e) {
	    // A malformed timestamp stops assignment partway: fields set before it keep their new
	    // values and later ones keep their old ones.
	    e.printStackTrace();
	}
    }

    /**
     * Returns the custName.
     * @return String
     */
    public String getCustName() {
	return custName;
    }

    /**
     * Sets the custName.
     * @param custName The custName to set
     */
    public void setCustName(String custName) {
	this.custName = custName;
    }

    /**
     * Returns the hdno.
     * @return String
     */
    public String getHdno() {
	return hdno;
    }

    /**
     * Sets the hdno.
     * @param hdno The hdno to set
     */
    public void setHdno(String hdno) {
	this.hdno = hdno;
    }

    /**
     * Returns the orderProducts.
     * @return Hashtable
     */
    public Hashtable getOrderProducts() {
	return orderProducts;
    }

    /**
     * Sets the orderProducts.
     * @param orderProducts The orderProducts to set
     */
    public void setOrderProducts(Hashtable orderProducts) {
	this.orderProducts = orderProducts;
    }

    /**
     * @return Returns the regType.
     */
    public String getRegType() {
	return regType;
    }

    /**
     * @param regType The regType to set.
     */
    public void setRegType(String regType) {
	this.regType = regType;
    }

    /**
     * @return Returns the useDay.
     */
    public Date getUseDay() {
	return useDay;
    }

    /**
     * @param useDay The useDay to set.
     */
    public void setUseDay(Date useDay) {
	this.useDay = useDay;
    }

    /**
     * @return Returns the warnDay.
     */
    public Date getWarnDay() {
	return warnDay;
    }

    /**
     * @param warnDay The warnDay to set.
     */
    public void setWarnDay(Date warnDay) {
	this.warnDay = warnDay;
    }

    /**
     * @return Returns the version.
     */
    public String getVersion() {
	return version;
    }

    /**
     * @param version The version to set.
     */
    public void setVersion(String version) {
	this.version = version;
    }

    /**
     * @return Returns the regcode.
     */
    public String getRegcode() {
	return regcode;
    }

    /**
     * Unknown codes are dropped and duplicates collapse. If products holds only "1" and "11", then
     * "1;11;99" gives keys "1" and "11".
     */
    private Hashtable parseModule(String str) {
	Hashtable ht = new Hashtable();
	String[] tmp = str.split(";");
	for (int i = 0; i < tmp.length; i++) {
	    if (BaseParameter.getProducts().containsKey(tmp[i])) {
		ht.put(tmp[i], BaseParameter.getProducts().get(tmp[i]));
	    }
	}
	return ht;
    }

    /**
     * Returns null for blank input. Otherwise the code is decimal char values separated by any of
     * the letters A to F. For example, "72A105" gives chars 72 and 105 before the key is
     * subtracted. A non-numeric piece throws NumberFormatException.
     */
    private static String[] decode(String piStr) {
	if (StringTools.isNullOrSpace(piStr)) {
	    return null;
	} else {
	    StringBuffer tmp = new StringBuffer();
	    String[] tmpStr = piStr.split("[A-F]");
	    for (int i = 0; i < tmpStr.length; i++) {
		tmp.append((char) Integer.parseInt(tmpStr[i]));
	    }
	    int x = 0;
	    char[] tmpChar = tmp.toString().toCharArray();
	    char[] tmpKey = BaseParameter.getHdno().trim().toCharArray();
	    for (int i = 0; i < tmpChar.length; i++) {
		tmpChar[i] = (char) (tmpChar[i] - tmpKey[x]);
		if (x == tmpKey.length - 1) {
		    x = 0;
		}
	    }
	    // Items are split on commas, so no decoded item can contain a comma.
	    return String.valueOf(tmpChar).split(",");
	}
    }
}
