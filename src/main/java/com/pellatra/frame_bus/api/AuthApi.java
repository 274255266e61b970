package com.pellatra.frame_bus.api;

import com.pellatra.frame_bus.api.request.PwsLoginReq;
import com.pellatra.invest.network.bean.SendSmsReq2;
import com.pellatra.invest.network.bean.AuthResult;
import com.pellatra.invest.network.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @des 授权登录api
 */

public interface AuthApi {

    /**
     * sendSms 发送验证码
     *
     */
    @POST("sendSms")
    Flowable<HttpResult> loginSendSms(
                                      @Body SendSmsReq2 req);

    /**
     * login 用账号密码 获取token
     *
     */
    @POST("login/password")
    Flowable<HttpResult<AuthResult>> loginPws(
            @Body PwsLoginReq req);

}
