/*
 * Cart screen whose content is a local HTML page inside a BridgeWebView, while the native side
 * supplies the toolbar, an edit toggle and the network calls. initViews places the toolbar below
 * the status bar, loads the page with the stored token and a notice flag in its query string, and
 * registers five bridge handlers by name. The page calls those handlers with JSON strings. Each
 * handler parses the JSON, usually checks login, shows a wait dialog, calls the cart API and hides
 * the dialog when it finishes. Native code talks back to the page through callHandler, chiefly
 * "getAllCarData" to reload the cart, which also runs on every resume.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.eventbus.CarRefreshEvent;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.CartItemReq;
import com.pellatra.invest.network.bean.CartOrderGenerateConfirm;
import com.pellatra.invest.network.bean.DeleteFollowParam;
import com.pellatra.invest.product.ProductConfirmOrderActivity;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.OnNoMistakeClickListener;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class CarV2Fragment extends BaseFragment {

    private RelativeLayout navBar;
    /**
     * Set only in initViews; the handlers and onResume use it, and onResume guards it against
     * null.
     */
    BridgeWebView webView;
    TextView finishEditText;
    ImageView editImage;
    ImageView iv_back_toolbar;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    private Boolean isEdit = false;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_v2, container, false);
    }


    @Override
    public void initViews() {
        // The back arrow keeps its layout state unless the arguments carry showBack true, which
        // CarV2Activity sets; with no arguments, show stays false.
        boolean show = false;
        Bundle bundle = getArguments();
        if (null != bundle) {
            show = bundle.getBoolean("showBack", false);
        }
        View rootView = getParentView();
        iv_back_toolbar = rootView.findViewById(R.id.iv_back_toolbar);
        if (show) {
            iv_back_toolbar.setVisibility(View.VISIBLE);
        }
        editImage =(ImageView)rootView.findViewById(R.id.iv_edit_shopping_car);
        finishEditText =(TextView)rootView.findViewById(R.id.tv_edit_shopping_car_finish);

        // Both edit controls route through onNoMistakeClick, which tells them apart by view id.
        editImage.setOnClickListener(this::onNoMistakeClick);
        finishEditText.setOnClickListener(this::onNoMistakeClick);

        navBar = rootView.findViewById(R.id.nav_bar);

        iv_back_toolbar.setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                getActivity().finish();
            }
        });
        //获取LinearLayout布局
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) navBar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it is not drawn under the bar. The
        // cast needs navBar's parent to be a LinearLayout, and if the height lookup fails the
        // margin is 0.
        linearParams.setMargins(0, getStatusBarHeight(), 0, 0);// 通过自定义坐标来放置你的控件
        navBar.setLayoutParams(linearParams);

        webView = rootView.findViewById(R.id.webView);
        // Colour 0 is fully transparent, so the fragment background shows behind the page.
        webView.setBackgroundColor(0);

        String token = SPUtils.getToken();
        // The notice setting is stored as a boolean that defaults to on, and becomes "1" or "0"
        // here.
        String openFlag = (boolean) SPUtils.getUserParams("activity_message_weini_tuijian_notice", true) ? "1" : "0";

        // The page reads its auth token and flag from the query string: token abc with the notice
        // on gives index.html?Authorization=abc&open=1.
        webView.loadUrl("file:///android_asset/www/html/car/index.html?Authorization=" + token + "&open=" + openFlag);
        registerEvent();

    }

    /**
     * Reads the status bar height through reflection on the platform's internal dimension class:
     * the status_bar_height field gives a resource id, which is then converted to pixels for this
     * device. Any failure, such as the class or field being absent, is logged and returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(o);
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Each name must match what the page calls. The CallBackFunction argument is never used, so
     * the page gets its answers through later callHandler calls instead.
     */
    private void registerEvent() {
        /*修改购物车商品数量（+ 或者-操作）*/
        webView.registerHandler("changeProductNumber", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                changeProductNumber(data);
            }
        });
        /*购物车商品生成确认订单*/
        webView.registerHandler("generateConfirmOrder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                generateConfirmOrder(data);
            }
        });
        /*删除购物车*/
        webView.registerHandler("deletedCar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                deletedCar(data);
            }
        });
        /*添加购物车*/
        webView.registerHandler("addCar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                addCar(data);
            }
        });
        /*产品详情*/
        webView.registerHandler("productDetails", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                productDetails(data);
            }
        });
    }


    @Override
    public void onNoMistakeClick(View v) {
        // The edit icon switches to the finish label and puts the page in edit mode; the finish
        // label reverses both. Other ids do nothing.
        int id = v.getId();
        if (id == R.id.iv_edit_shopping_car) {
            finishEditText.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.GONE);
            callCarEdit(true);

        } else if (id == R.id.tv_edit_shopping_car_finish) {
            finishEditText.setVisibility(View.GONE);
            editImage.setVisibility(View.VISIBLE);
            callCarEdit(false);
        }

    }

    @SuppressLint("CheckResult")
    private void changeProductNumber(String data) {
        Gson gson = new Gson();
        CartItemReq cartItemReq = gson.fromJson(data, CartItemReq.class);
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemEdit(cartItemReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        Log.d("tag",result.toString());
                        // On code 200 nothing is sent back to the page; only the dialog is hidden.
                        if(result.getCode()==200){
                            hideDialog();;
                        }else{
                            // A refused number: the page reloads the cart to show what the server kept.
                            hideDialog();
                            toast(result.getMessage());
                            webView.callHandler("getAllCarData", "", null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure is handled like a refusal: a toast, then a cart reload
                        // from the server.
                        hideDialog();;
                        Log.e("changeProductNumber", throwable.toString());
                        toast("修改失败，请检查网络后重试");
                        webView.callHandler("getAllCarData", "", null);

                    }
                });
    }

    /**
     * Login is checked before the page is told anything; when logged out, the login flow starts
     * and the page keeps its mode. The page receives "1" to enter edit mode and "0" to leave it.
     */
    private void callCarEdit(Boolean isEdit) {
        boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
        if (!isLogin) {
            CYApplication.sInstance.startLogin();
            return;
        }
        webView.callHandler("editCarProduct", isEdit ? "1" : "0", null);
    }

    /*
     * 商品购物车生成确认订单
     * */
    @SuppressLint("CheckResult")
    private void generateConfirmOrder(String data) {
        boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
        if (!isLogin) {
            CYApplication.sInstance.startLogin();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getInt throws JSONException when type is missing or not numeric, which lands in the
            // catch below before any request is sent.
            int type = jsonObject.getInt("type");
            //构建订单需要的参数
            CartOrderGenerateConfirm cartOrderGenerateConfirm = new Gson().fromJson(jsonObject.toString(), CartOrderGenerateConfirm.class);
            JSONArray shopParams = jsonObject.getJSONArray("shopParams");
            JSONObject json = new JSONObject();
            json.put("shopParams", shopParams);

            //商品结算-生成确认订单
            waitDialog(1, false);
            // The same request object goes to the server and is later passed on to the confirm
            // screen.
            RetrofitManager.getInstance(CYApplication.sInstance)
                    .getApiService(MineApi.class)
                    .cartOrderGenerateConfirm(cartOrderGenerateConfirm)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Consumer<HttpResult<PlaceOrderBean>>() {
                        @Override
                        public void accept(HttpResult<PlaceOrderBean> result) {
                            Log.d("tag", result.toString());
                            hideDialog();
                            // On success, the first coupon, if there is one, is preselected. The
                            // order summary then goes to the confirm screen along with the type
                            // and the request under two keys, and payShopType is set to 1 in the
                            // shared manager before the screen starts.
                            if (result.getCode() == 200) {
                                PlaceOrderBean resultData = result.getData();
                                if (resultData.couponList.size() > 0) {
                                    resultData.couponList.get(0).selected = true;
                                }
                                Intent intent = new Intent(getContext(), ProductConfirmOrderActivity.class);
                                intent.putExtra("placeOrder", resultData);
                                intent.putExtra("type", type);
                                intent.putExtra("productIds", cartOrderGenerateConfirm);
                                intent.putExtra("shopCart", cartOrderGenerateConfirm);
                                intent.putExtra("isFromShopCart", true);
                                PayShopTypeManager.getInstance().payShopType = 1;

                                startActivity(intent);
                            } else {
                                // A non-200 code shows the server message and reloads the cart so
                                // the page matches the server.
                                toast(result.getMessage());
                                webView.callHandler("getAllCarData", "", null);
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network errors only hide the dialog and log; the user sees no
                            // message.
                            hideDialog();
                            Log.e("product", throwable.toString());
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("CheckResult")
    private void deletedCar(String data) {
        boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
        if (!isLogin) {
            CYApplication.sInstance.startLogin();
            return;
        }
        waitDialog(1, false);
        Gson gson = new Gson();
        DeleteFollowParam deleteFollowParam = gson.fromJson(data, DeleteFollowParam.class);
        RetrofitManager.getInstance(getContext())
                .getApiService(MineApi.class)
                .delCartItem(deleteFollowParam)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        hideDialog();
                        if (result.getCode() == 200) {
                            // After a delete, a CarRefreshEvent(1) goes out on the default
                            // EventBus so other subscribers can refresh, and then the page reloads
                            // the cart.
                            EventBus.getDefault().post(new CarRefreshEvent(1));
                            webView.callHandler("getAllCarData", "", null);
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideDialog();
                        // Network failures only log; the page is not reloaded.
                        Log.e("clearGoods:", "error" + throwable.toString());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addCar(String data) {
        boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
        if (!isLogin) {
            CYApplication.sInstance.startLogin();
            return;
        }
        Gson gson = new Gson();
        // Uses the same CartItemReq shape as changeProductNumber but calls the add endpoint.
        CartItemReq cartItemReq = gson.fromJson(data, CartItemReq.class);
        waitDialog(1, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemAdd(cartItemReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        Log.d("tag", result.toString());
                        // Both outcomes reload the page's cart; only success also posts
                        // CarRefreshEvent(1) for other subscribers.
                        if (result.getCode() == 200) {
                            hideDialog();
                            EventBus.getDefault().post(new CarRefreshEvent(1));
                            webView.callHandler("getAllCarData", "", null);
                        } else {
                            hideDialog();
                            toast(result.getMessage());
                            webView.callHandler("getAllCarData", "", null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure only hides the dialog, with no log or message.
                        hideDialog();
                    }
                });
    }

    private void productDetails(String data) {
        boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
        if (!isLogin) {
            CYApplication.sInstance.startLogin();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws when id is missing; the exception is caught and logged, so no
            // screen opens.
            String prodId = jsonObject.getString("id");
            JumpUtils.openProductDetailActivity(getActivity(), prodId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the cart every time the fragment resumes, such as after returning from the
        // confirm or detail screen, and passes the current notice flag. The null check skips this
        // while the view is not yet set.
        if (webView != null) {
            String openFlag = (boolean) SPUtils.getUserParams("activity_message_weini_tuijian_notice", true) ? "1" : "0";
            webView.callHandler("getAllCarData", openFlag, null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
