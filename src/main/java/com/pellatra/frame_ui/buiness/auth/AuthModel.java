/*
 * Turns the two auth calls, requesting an SMS code and account-password login, into Flowables.
 * Each method wraps its arguments in a request object, calls the auth API reached through FrameB,
 * and passes the result through BaseModel's observe before returning it.
 */
package com.pellatra.frame_ui.buiness.auth;

import com.pellatra.frame_bus.FrameB;
import com.pellatra.frame_bus.api.request.PwsLoginReq;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.network.bean.AuthResult;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.frame_ui.base.BaseModel;

import io.reactivex.Flowable;

public class AuthModel extends BaseModel {

    /**
     * 登录获取短信验证码
     * @param mobile 手机号
     * @param smsType 短信类型
     */
    public Flowable<HttpResult> loginSendSms(String mobile, String smsType) {
        return observe(FrameB.get().api().authApi().loginSendSms(new SendSmsReq2(mobile, smsType)));
    }
    /**
     * 账号密码登录
     * @param account 账号
     * @param password 密码
     */
    public Flowable<HttpResult<AuthResult>> loginPws(String account, String password) {
        return observe(FrameB.get().api().authApi().loginPws(new PwsLoginReq(account, password)));
    }
}
