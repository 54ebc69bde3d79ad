/*
 * Guards each action call: the login record in the session decides whether the user reaches the
 * action, and actions that are a BaseAction must also pass hasPermission. before fills two
 * per-thread flags that intercept reads right after, so before must run first on the same thread.
 * Users without a login go to "login" and refused users to "noright". An exception thrown by the
 * action is printed and becomes "gerror"; otherwise after sees the result and it is returned
 * unchanged.
 */
package com.talravan.auto;

import action.bean.LoginInfo;

import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionInvocation;
import com.opensymphony.xwork.interceptor.AroundInterceptor;
import com.talravan.module.BaseAction;

import java.util.Map;

/**
 * 认证管理
 */
public class AuthorizeInterceptor extends AroundInterceptor {

    // 拦截器实例为所有请求共用，登录、权限标志按线程保存
    private ThreadLocal logIn = new ThreadLocal();
    private ThreadLocal isRight = new ThreadLocal();

    protected void before(ActionInvocation invocation) throws Exception {
        LoginInfo loginInfo = null;
        // 取得用户信息
        ActionContext ctx = ActionContext.getContext();
        Map session = ctx.getSession();
        loginInfo = (LoginInfo)session.get(BaseAction.LOGIN_INFO);
        // 用户信息为空，判断为未登录
        if( loginInfo == null ) {
            logIn.set(Boolean.FALSE);
        } else {
            logIn.set(Boolean.TRUE);
        }
        // 功能权限
        isRight.set(Boolean.FALSE);
    }

    protected void after(ActionInvocation invocation, String result)
            throws Exception {
    }

    public String intercept(ActionInvocation invocation) throws Exception {
        before(invocation);
        // 未登录，跳转登录
        if( !((Boolean)logIn.get()).booleanValue() ) {
            return "login";
        }
        // 无权限，跳转错误
        if(invocation.getAction() instanceof BaseAction){
            if(((BaseAction)invocation.getAction()).hasPermission()){
                isRight.set(Boolean.TRUE);
            }
            // isRight was reset to FALSE in before, so only a true hasPermission on this request
            // lets the call through.
            if(!((Boolean)isRight.get()).booleanValue()){
                return "noright";
            }
        }

        try{
            String result = invocation.invoke();
            after(invocation, result);
            return result;
        }
        catch(Exception e){
            e.printStackTrace();
            return "gerror";
        }
    }

}
