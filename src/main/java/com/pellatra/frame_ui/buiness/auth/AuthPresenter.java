/*
 * Drives login for a view that must also implement ILoginView. Each action shows a wait dialog,
 * subscribes to the matching AuthModel Flowable and adds the subscription to mCompositeDisposable.
 * It then hides the dialog and reports success or failure to the view. A successful password login
 * also stores the token, user id and login flag in user preferences and marks CommonDataCenter as
 * logged in.
 */
package com.pellatra.frame_ui.buiness.auth;

import com.drasarex.Timber;
import com.pellatra.invest.network.bean.AuthResult;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.frame_ui.BaseApplication;
import com.pellatra.frame_ui.CommonDataCenter;
import com.pellatra.frame_ui.base.BasePresenter;
import com.pellatra.frame_ui.base.IView;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.frame_ui.utils.ToastUtil;

import io.reactivex.functions.Consumer;

public class AuthPresenter extends BasePresenter<IView> {
    private AuthModel mAuthModel;

    public AuthPresenter(IView view) {
        super(view);
        mAuthModel = new AuthModel();
    }

    /**
     * 登录获取短信验证码
     * @param mobile 手机号
     * @param smsType 短信类型
     */
    public void loginSendSms(String mobile, String smsType) {
        // Uses wait dialog id 1 here and id 2 in loginPws, both with false as the second argument.
        getView().waitDialog(1, false);
        // The first consumer handles any server reply. The second handles thrown errors, such as
        // network or parsing failures.
        mCompositeDisposable.add(mAuthModel.loginSendSms(mobile, smsType).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult r) throws Exception {
                getView().hideDialog();
                // Only code 200 counts as success; any other code goes to onSendSmsFailed. Casting
                // getView() to ILoginView throws ClassCastException if the view does not implement
                // it.
                if (r.getCode() == 200) {
                    //发送成功
                    ((ILoginView)getView()).onSendSmsSuccess();
                }else {
                    //发送失败
                    ((ILoginView)getView()).onSendSmsFailed();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //失败
                Timber.e(throwable);
                // The dialog is hidden before the failure callback, so an error does not leave it
                // showing.
                getView().hideDialog();
                ((ILoginView)getView()).onSendSmsFailed();
            }
        }));
    }
    /**
     * 账号密码登录
     * @param account 账号
     * @param password 密码
     */
    public void loginPws(String account, String password) {
        getView().waitDialog(2, false);
        mCompositeDisposable.add(mAuthModel.loginPws(account, password).subscribe(new Consumer<HttpResult<AuthResult>>() {
            @Override
            public void accept(HttpResult<AuthResult> r) throws Exception {
                getView().hideDialog();

                if (r.getCode() == 200) {

                    // r.getData() and its member must be non-null on a 200 reply, or this throws.
                    // The user id is stored as a string built from member.mid.
                    SPUtils.setUserParam(BaseApplication.sInstance,"token",r.getData().token);
                    SPUtils.setUserParam(BaseApplication.sInstance,"userId",""+r.getData().member.mid);
                    SPUtils.setUserParam(BaseApplication.sInstance,"isLogin",true);

                    // Runs after all three preference writes, so onLoginSuccess is called only
                    // once the credentials are saved.
                    CommonDataCenter.get().setLogged(true);
                    ((ILoginView)getView()).onLoginSuccess();
                }else{
                    // On a non-200 code the server message is shown as a toast before the view is
                    // told the login failed.
                    ToastUtil.showToast(r.getMessage());
                    ((ILoginView)getView()).onLoginFailed();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                getView().hideDialog();
                ((ILoginView)getView()).onLoginFailed();
            }
        }));
    }
}
