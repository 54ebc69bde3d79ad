package com.talravan.module;

/**
 * <p>
 * Title: 判断当前用户是否有权限访问当前Action
 * </p>
 */

public interface PermissionFace {


	/**
	 * Session key under which the login's LoginInfo is stored.
	 */
	public final String LOGIN_INFO = "LOGIN_INFO"; // session中保存用户权限信息的名称



	/**
	 * 判断是否拥有使用当前Action的权限
	 * @return 是否有权限
	 * @throws Exception
	 */
	public boolean hasPermission() throws Exception;

}
