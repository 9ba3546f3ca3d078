/*
 * Calls each platform request class directly against StandInServer and checks the bean that each
 * one returns. The unreachable-server and empty-body checks run first. The account, code,
 * real-name, channel and order calls follow, in an order where later steps reuse earlier results:
 * the registered name and password, the sent code, the user id and the platform order id. The call
 * helper turns each asynchronous callback into a return value by polling the launched Phone.
 */
package com.orange.task;

import com.orange.core.bean.BaseResultBody;
import com.orange.core.common.ChannelEnum;
import com.orange.http.HttpCallback;
import com.orange.http.HttpRequestTask;
import com.orange.start.PageShadow;
import com.orange.start.Phone;
import com.orange.start.StandInServer;
import com.orange.task.bindphone.BindPhoneRequest;
import com.orange.task.bindphone.bean.BindphoneReqBean;
import com.orange.task.forgetpwd.ForgetPwdRequest;
import com.orange.task.forgetpwd.bean.ForgetPwdReqBean;
import com.orange.task.login.AutoregRequest;
import com.orange.task.login.LoginRequest;
import com.orange.task.login.RealnameRequest;
import com.orange.task.login.bean.AutoregReqBean;
import com.orange.task.login.bean.AutoregResBean;
import com.orange.task.login.bean.LoginReqBean;
import com.orange.task.login.bean.LoginResBean;
import com.orange.task.login.bean.RealnameReqBean;
import com.orange.task.login.bean.RealnameResBean;
import com.orange.task.pay.CreateOrderURL;
import com.orange.task.pay.GpcRequest;
import com.orange.task.pay.VerifyOrderRequest;
import com.orange.task.pay.bean.CreateOrderReqBean;
import com.orange.task.pay.bean.CreateOrderResBean;
import com.orange.task.pay.bean.GpcReqBean;
import com.orange.task.pay.bean.GpcResBean;
import com.orange.task.pay.bean.VerifyOrderReqBean;
import com.orange.task.pay.bean.VerifyOrderResBean;
import com.orange.task.sendcode.SendCodeRequest;
import com.orange.task.sendcode.bean.SendCodeReqBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 23: each platform request gets the stand-in's answer as its bean, or an error bean. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class TaskRequestsTest {
    /**
     * This is the shared singleton, so a setUp change made in one step carries over into the next.
     */
    private final StandInServer server = StandInServer.get();
    /**
     * Set by requests before the helpers run, because call waits on it.
     */
    private Phone phone;

    /** One app launch a test class: the SDK keeps its state in statics, as in one process. */
    @Test
    public void requests() {
        // Brings the server up here, because this single test method launches the app for the
        // whole class.
        server.setUp(true);
        phone = new Phone().launch();
        phone.tap("同意并继续");
        phone.waitMs(4000);
        // This step has to run first: it takes the server down and brings it back up before the
        // account flow starts.
        unreachableServerAndEmptyRequestGiveErrorBeans();
        accountCodeRealnameAndOrderRequests();
    }

    /**
     * Sends the JSON through the task and polls up to 100 times at 100 ms, about ten seconds,
     * until the callback has stored a value. The one-element array is needed because the anonymous
     * callback can only write into an effectively final holder. A null answer, or no answer at
     * all, fails with "no answer".
     */
    private <R extends BaseResultBody> R call(HttpRequestTask<R> task, String json) {
        Object[] result = new Object[1];
        task.requestHttpRequest(json, new HttpCallback<R>() {
            @Override
            public void requestResult(R value) {
                result[0] = value;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) {
            phone.waitMs(100);
        }
        @SuppressWarnings("unchecked") R value = (R) result[0];
        assertNotNull("no answer", value);
        return value;
    }

    private void accountCodeRealnameAndOrderRequests() {
        AutoregResBean reg = call(new AutoregRequest(), new AutoregReqBean().toJson());
        assertEquals(200, reg.code);
        LoginReqBean login = new LoginReqBean();
        login.username = reg.username;
        login.userpwd = "wrong";
        // A wrong password must return code 1001.
        assertEquals(1001, call(new LoginRequest(LoginRequest.LoginTypeDef.LOGIN_URL), login.toJson()).code);
        login.userpwd = reg.userpwd;
        LoginResBean account = call(new LoginRequest(LoginRequest.LoginTypeDef.LOGIN_URL), login.toJson());
        assertEquals(200, account.code);
        assertEquals(reg.username, account.username);

        SendCodeReqBean send = new SendCodeReqBean();
        send.mobile = "13800000000";
        assertEquals(200, call(new SendCodeRequest(), send.toJson()).code);
        BindphoneReqBean bind = new BindphoneReqBean();
        bind.username = reg.username;
        bind.userpwd = reg.userpwd;
        bind.mobile = send.mobile;
        // Reads back from the server the code that was sent to this mobile number.
        bind.code = server.platform.codeSentTo(send.mobile);
        assertEquals(200, call(new BindPhoneRequest(), bind.toJson()).code);
        // Binding the same phone a second time must return 1004.
        assertEquals(1004, call(new BindPhoneRequest(), bind.toJson()).code);

        // A new code is sent for the password reset and read back below.
        call(new SendCodeRequest(), send.toJson());
        ForgetPwdReqBean forget = new ForgetPwdReqBean();
        forget.mobile = send.mobile;
        forget.code = server.platform.codeSentTo(send.mobile);
        forget.userpwd = "newpass";
        assertEquals(200, call(new ForgetPwdRequest(), forget.toJson()).code);
        login.userpwd = "newpass";
        // Logging in with the new password must succeed, which shows that the reset took effect.
        assertEquals(200, call(new LoginRequest(LoginRequest.LoginTypeDef.LOGIN_URL), login.toJson()).code);

        RealnameReqBean realname = new RealnameReqBean();
        realname.uid = account.userid;
        realname.realname = "张三";
        RealnameResBean verified = call(new RealnameRequest(), realname.toJson());
        // Real-name verification is expected to report age 18.
        assertEquals(18, verified.age);

        GpcResBean gpc = call(new GpcRequest(), new GpcReqBean().toJson());
        assertEquals("alipay", gpc.readChannel().get(0).channel);

        CreateOrderURL create = new CreateOrderURL();
        // Uses the gateway channel code, so the server must see the order on the path
        // pay/createAPOrder.
        create.setPaymentDef(ChannelEnum.ALI_GW.getChannelCode());
        CreateOrderReqBean order = new CreateOrderReqBean();
        order.uid = account.userid;
        order.gameOrderId = "G1";
        order.productid = "gold60";
        CreateOrderResBean created = call(create, order.toJson());
        assertEquals(200, created.code);
        // substring(1) drops the leading slash from the recorded path.
        assertEquals("pay/createAPOrder", server.platform.lastOrderPath().substring(1));
        // A second order with the same gameOrderId, G1, must be refused with 1008.
        CreateOrderURL again = new CreateOrderURL();
        again.setPaymentDef(ChannelEnum.ALI_GW.getChannelCode());
        assertEquals(1008, call(again, order.toJson()).code);

        VerifyOrderReqBean verify = new VerifyOrderReqBean();
        verify.platformOrderId = created.platformOrderId;
        VerifyOrderResBean status = call(new VerifyOrderRequest(), verify.toJson());
        // The order just created must report status 1.
        assertEquals(1, status.status);
    }

    private void unreachableServerAndEmptyRequestGiveErrorBeans() {
        server.setUp(false);
        // With the server down, the callback still receives a bean, with code -2 and the
        // network-failure message.
        LoginResBean down = call(new LoginRequest(LoginRequest.LoginTypeDef.GUESTLOGIN_URL), new LoginReqBean().toJson());
        assertEquals(-2, down.code);
        assertEquals("网络请求失败，请检测网络", down.message);
        server.setUp(true);
        // An empty request body must return -1 and leave userid unset.
        LoginResBean empty = call(new LoginRequest(LoginRequest.LoginTypeDef.GUESTLOGIN_URL), "");
        assertEquals(-1, empty.code);
        assertNull(empty.userid);
        LoginResBean guest = call(new LoginRequest(LoginRequest.LoginTypeDef.GUESTLOGIN_URL), new LoginReqBean().toJson());
        // The guest name is "guest_" followed by the device's android ID.
        assertEquals("guest_" + Phone.ANDROID_ID, guest.username);
    }
}
