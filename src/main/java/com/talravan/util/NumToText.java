/*
 * Converts an amount to uppercase Chinese currency text ending in 整. getUpperCase formats the
 * amount to two decimals and uses checkNumber to validate the integer and fraction digits. It then
 * writes a digit character plus a place unit for each integer digit, followed by the 角 and 分
 * digits.
 */
package com.talravan.util;

import java.text.DecimalFormat;

/**
 * <p>Description:
 *    转换数字为大写人民币
 * </p>
 */


public class NumToText {

    /**
    * 设定传入参数并转换为字符串
    * @param dblNum 数字
    * @return 返回大写人民币字符串
    */
   public static String getUpperCase(double dblNum) 
   {
      // Units are indexed from the ones place, so a four-digit integer part starts at index 3.
      String[] NumAtBit = { //单位
                            "元", "拾", "佰", "仟", "万", "拾",
                            "佰", "仟", "亿", "拾", "佰", "仟"
                          };
      String[] NumAtBit1 = { //分角
                             "角", "分"
                           };
      String[] Num_To_Chinese = { //将数字转换成汉字
                                  "零", "壹", "贰", "叁", "肆",
                                  "伍", "陆", "柒", "捌", "玖"
                                };

      int intDec = 2;
      String strTemp = "";
      DecimalFormat df = new DecimalFormat("#0.00");
      String str_dblNum = df.format(dblNum); //保留两位小数

//补足小数位
      if (str_dblNum.indexOf(".") < 0) {
          str_dblNum += ".00";
      }
      else {
          str_dblNum += "00";
      }
      intDec = str_dblNum.indexOf(".");

      //判断整数部分和小数部分是否为数字

      if (!checkNumber( str_dblNum.substring(0, intDec)) || !checkNumber( str_dblNum.substring(intDec + 1, intDec + 3))) {
          return "";
      }

      // Trims to the integer part, the point and two fraction digits: "1234.5000" gives "1234.50".
      str_dblNum = str_dblNum.substring(0, intDec) + str_dblNum.substring(intDec, intDec + 3); //整数部分加两位小数

      int int_dblNum = Integer.parseInt(str_dblNum.substring(0, intDec));

      // Taken from the parsed value, so an amount below 1 counts one digit and starts with 零元.
      int intBit = String.valueOf(int_dblNum).length(); //整数位数

      for (int i = 1; i <= intBit; i++) {
          String strBit = str_dblNum.substring(i - 1, i); //从左向右取每一位

          if (strBit.equals(".")){
            	strBit="0";
          }

          // For 1234 this gives 壹仟贰佰叁拾肆元; zero digits keep their unit, so 1004 gives 壹仟零佰零拾肆元.
          strTemp += Num_To_Chinese[Integer.parseInt(strBit)] + NumAtBit[intBit - i];
      }

      int i_dot = str_dblNum.indexOf(".") + 1;

      for (int i = 0; i < 2; i++) {
          // Both fraction digits are always written: ".50" gives 伍角零分, so 1234.5 ends as
          // 壹仟贰佰叁拾肆元伍角零分整.
          strTemp += Num_To_Chinese[Integer.parseInt(str_dblNum.substring(i_dot + i, i_dot + i + 1))] + NumAtBit1[i];
      }
      return strTemp + "整";

   }

   //校验字符串是否为数字
   /**
   * 字符串中是否全为数字
   * @param piStr 待校验的字符串
   * @return 校验是否通过
   */
	public static boolean checkNumber(String piStr) {
    boolean retBoolean = true;

    // Null, empty, a lone "-" or a lone "." fail at once; other strings fail at their first
    // non-digit character.
    if (piStr == null ||
        piStr.equals("-") ||
        piStr.equals(".") ||
        piStr.equals("")) {
        retBoolean = false;
        return retBoolean;
	}
	
    for (int i = 0; i < piStr.length(); i++) {
        if (!Character.isDigit(piStr.toCharArray()[i])) {
            retBoolean = false;
            break;
        }
    }
    return retBoolean;
}

}
