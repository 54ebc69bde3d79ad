/*
 * Tests AuthorizeInterceptor directly, with a dynamic proxy standing in for ActionInvocation and a
 * session map set on the current thread's ActionContext. One test expects an exception thrown by
 * the action to become the gerror result. The other runs a guest request and an admin request on
 * two threads, holding the guest inside its rights check until the admin request finishes, and
 * expects each request to get the result its own rights allow.
 */
package com.talravan.auto;

import static org.junit.Assert.assertEquals;

import action.LogListAction;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class AuthorizeInterceptorTest {

    /**
     * Sets the session only on the calling thread's context, so each thread in the concurrent test
     * has to log in for itself.
     */
    private static void login(LoginInfo loginInfo) {
        Map session = new HashMap();
        session.put(PermissionFace.LOGIN_INFO, loginInfo);
        ActionContext.getContext().setSession(session);
    }

    /** 执行action时抛出error，error为null时返回success */
    private static ActionInvocation invocation(final Object action, final Exception error) {
        return (ActionInvocation) Proxy.newProxyInstance(AuthorizeInterceptorTest.class.getClassLoader(),
                new Class[] {ActionInvocation.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // getAction is answered before the error check so the interceptor can still read
                // the action when the invocation will fail; every other method throws the error or
                // returns "success".
                if (method.getName().equals("getAction")) {
                    return action;
                }
                if (error != null) {
                    throw error;
                }
                return "success";
            }
        });
    }

    @Test
    public void failingActionGivesGerror() throws Exception {
        login(new LoginInfo(new Users(1, "admin", "管理员"), new ArrayList()));
        assertEquals("gerror", new AuthorizeInterceptor().intercept(invocation(new LoginAction(), new Exception("执行出错"))));
    }

    @Test
    public void concurrentRequestsKeepTheirOwnRight() throws Exception {
        final AuthorizeInterceptor interceptor = new AuthorizeInterceptor();
        final CountDownLatch guestChecking = new CountDownLatch(1);
        final CountDownLatch adminDone = new CountDownLatch(1);
        final String[] guestResult = new String[1];
        Thread guest = new Thread() {
            public void run() {
                // This guest's isRight signals that its check has started, then blocks until the
                // admin request has ended, so the two requests overlap inside the interceptor.
                login(new LoginInfo(new Users(2, "guest", "来宾"), new ArrayList()) {
                    public boolean isRight(int moduleId) {
                        guestChecking.countDown();
                        try {
                            adminDone.await();
                        }
                        catch (InterruptedException e) {
                        }
                        // The guest's rights list is empty, so this is false for any module.
                        return super.isRight(moduleId);
                    }
                });
                try {
                    guestResult[0] = interceptor.intercept(invocation(new LogListAction(), null));
                }
                catch (Exception e) {
                    guestResult[0] = e.toString();
                }
            }
        };
        guest.start();
        guestChecking.await();
        // The admin holds module 1, the id LogListAction returns from getModuleRightId.
        login(new LoginInfo(new Users(1, "admin", "管理员"), Collections.singletonList(new Integer(1))));
        assertEquals("success", interceptor.intercept(invocation(new LogListAction(), null)));
        adminDone.countDown();
        guest.join();
        // The guest must still get noright even though the admin passed the check in between.
        assertEquals("noright", guestResult[0]);
    }
}
