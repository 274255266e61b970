/*
 * Lists the products of a category and lets a logged-in user add one unit of a product to the cart
 * from its row. Tapping the cart button raises the row's count at once. getProductAttribute then
 * fetches the product's SKUs and hands the first one to cartItemAdd. Each failure path in those
 * two requests lowers the same CategoryIndexBean.number again and calls notifyDataSetChanged, so
 * the row is rebound from the bean. The bean's number field is the state that the holder and the
 * request callbacks share.
 */
package com.pellatra.invest.product.adaper;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.eventbus.CarRefreshEvent;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.frame_ui.bean.product.ProductAttributeBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.ButtonCarView;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.CartItemReq;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifyProductListAdapter extends BaseAdapter<CategoryIndexBean> {

    public ClassifyProductListAdapter(List<CategoryIndexBean> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ClassifyProductListHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_classify_product_list;
    }

    /**
     * Binds one CategoryIndexBean. The views are looked up once in the constructor, so setData
     * only writes values into them.
     */
    class ClassifyProductListHolder extends BaseHolder<CategoryIndexBean> {

        ButtonCarView rlt_shopping_car;
        TextView tv_item_name;
        TextView tv_item_desc;
        TextView tv_item_discount;
        TextView tv_item_price_unit;
        TextView tv_item_price;
        TextView tv_item_price_original;
        TextView tv_item_buy_count;
        ImageView iv_item_pic;

        public ClassifyProductListHolder(View itemView) {
            super(itemView);
            rlt_shopping_car = (ButtonCarView) itemView.findViewById(R.id.rlt_shopping_car);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_item_desc = (TextView) itemView.findViewById(R.id.tv_item_desc);
            tv_item_discount = (TextView) itemView.findViewById(R.id.tv_item_discount);
            tv_item_price_unit = (TextView) itemView.findViewById(R.id.tv_item_price_unit);
            tv_item_price = (TextView) itemView.findViewById(R.id.tv_item_price);
            tv_item_price_original = (TextView) itemView.findViewById(R.id.tv_item_price_original);
            tv_item_buy_count = (TextView) itemView.findViewById(R.id.tv_item_buy_count);
            iv_item_pic = (ImageView) itemView.findViewById(R.id.iv_item_pic);
        }

        @Override
        public void setData(CategoryIndexBean data, int position) {
            // Loads mainImg as a rounded image through the shared image loader, passing 5 as its
            // corner argument.
            ImageGlideLoadUtil.getInstance().displayRoundImage(iv_item_pic.getContext(), 5, data.mainImg, iv_item_pic);
            tv_item_name.setText(data.name);
            // The sale price is formatted to two decimals, so 12.5 shows as 12.50. The market
            // price below it is printed as stored after the yen sign, with no rounding.
            tv_item_price.setText(String.format("%.2f", data.price));
            tv_item_price_original.setText("￥" + data.marketPrice);
            tv_item_price_unit.setText("/" + data.unitName);

            // The button's count is read from the bean on every bind, which is how
            // notifyDataSetChanged undoes an increment after a failed request.
            rlt_shopping_car.setNumber(data.number);
            // A new listener is set on every bind so the click acts on the bean this holder
            // currently shows. A recycled holder would otherwise change the bean it was first
            // bound to.
            rlt_shopping_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag is read from stored user params and defaults to false when it
                    // was never saved, so a user with no saved flag is sent to login.
                    boolean login = (Boolean) SPUtils.getUserParams("isLogin", false);
                    if (login) {
                        // The count rises before any request so the tap shows at once.
                        // getProductAttribute and cartItemAdd lower it again if the add fails.
                        // With number at 2, a tap shows 3, and a failed request brings it back to
                        // 2.
                        data.number++;
                        rlt_shopping_car.setNumber(data.number);

                        getProductAttribute(data);
                    } else {
                        // When the user is not logged in, the count is left unchanged and no
                        // request is made.
                        CYApplication.sInstance.startLogin();
                    }
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Looks up the product's SKUs, then adds the first one to the cart. It goes ahead only on code
     * 200 with non-null data and a non-empty iteminfoList. Otherwise the server message is shown,
     * and a request error is reported; both take the row's count back down.
     */
    @SuppressLint("CheckResult")
    private void getProductAttribute(CategoryIndexBean data) {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .productAttribute(data.productId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductAttributeBean>>() {
                    @Override
                    public void accept(HttpResult<ProductAttributeBean> goodsDetailsHttpResult) throws Exception {
                        Log.d("tag", goodsDetailsHttpResult.toString());
                        // All four checks must pass before iteminfoList.get(0) is read. A 200 with
                        // null data or an empty list goes to the else branch instead of throwing.
                        if (goodsDetailsHttpResult.getCode() == 200 && goodsDetailsHttpResult.getData() != null && goodsDetailsHttpResult.getData().iteminfoList != null && !goodsDetailsHttpResult.getData().iteminfoList.isEmpty()) {
                            CartItemReq cartItemReq = new CartItemReq();
                            cartItemReq.productId = data.productId;
                            // Only the first SKU is used, with the quantity fixed at 1, so the
                            // user picks no variant from this list.
                            cartItemReq.productSkuId = goodsDetailsHttpResult.getData().iteminfoList.get(0).infoId;
                            cartItemReq.quantity = 1;
                            cartItemAdd(cartItemReq, data);
                        } else {
                            data.number--;
                            // Rebinds every row so the lowered number reaches the button. The bean
                            // holds the count, not the view.
                            notifyDataSetChanged();
                            ToastUtils.showCenter(goodsDetailsHttpResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("productAttribute", throwable.toString());
                        data.number--;
                        notifyDataSetChanged();
                        ToastUtils.showCenter("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Posts the cart item. On code 200 a CarRefreshEvent is posted so cart views reload; any other
     * code takes the row's count back down. The server message is shown whether or not the add
     * succeeded. A request error is reported and takes the row's count back down.
     */
    @SuppressLint("CheckResult")
    public void cartItemAdd(CartItemReq cartItemReq, CategoryIndexBean data) {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemAdd(cartItemReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        // Only code 200 keeps the count that the click handler raised.
                        if (httpResult.getCode() == 200) {
                            EventBus.getDefault().post(new CarRefreshEvent(1));
                        } else {
                            data.number--;
                            notifyDataSetChanged();
                        }
                        ToastUtils.showCenter(httpResult.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("cartItemAdd", throwable.toString());
                        data.number--;
                        notifyDataSetChanged();
                        ToastUtils.showCenter("网络异常，请稍后重试");
                    }
                });
    }
}
