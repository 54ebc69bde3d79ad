package com.talravan.auto;

import static org.junit.Assert.assertEquals;

import action.LoginAction;
import action.bean.LoginInfo;

import com.opensymphony.xwork.ActionContext;
import com.opensymphony.xwork.ActionInvocation;
import com.talravan.module.PermissionFace;

import domain.Users;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AuthorizeInterceptorTest {

    @Test
    public void failingActionGivesGerror() throws Exception {
        Map session = new HashMap();
        session.put(PermissionFace.LOGIN_INFO, new LoginInfo(new Users(1, "admin", "管理员"), new ArrayList()));
        ActionContext.getContext().setSession(session);
        ActionInvocation invocation = (ActionInvocation) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {ActionInvocation.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().equals("getAction")) {
                    return new LoginAction();
                }
                throw new Exception("执行出错");
            }
        });
        assertEquals("gerror", new AuthorizeInterceptor().intercept(invocation));
    }
}
