/*
 * Shows recommended products as rows with a picture, name, price and an add-to-cart button, and
 * runs the add-to-cart flow against the server. A tap on the button checks the login flag and
 * raises the row's cart count at once. Then getProductAttribute looks up the product's attributes
 * and passes its first SKU to cartItemAdd. Both network steps go through RxUtil's scheduler
 * helper, and on failure they lower the same RowsBean's carNumber and call notifyDataSetChanged so
 * the row shows the restored count. A successful add posts CarRefreshEvent on the default
 * EventBus.
 */
package com.pellatra.invest.main.adapter;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.eventbus.CarRefreshEvent;
import com.pellatra.frame_ui.bean.product.ProductAttributeBean;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.frame_ui.utils.ScreenHelper;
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
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row uses one holder type and one layout, so getHolder and getLayoutResId ignore their
 * view-type argument.
 */
public class ProductHomeRecommendAdapter extends BaseAdapter<ProductRecommendBean.RowsBean> {
    public ProductHomeRecommendAdapter(List<ProductRecommendBean.RowsBean> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View view, int i) {
        return new ProductHomeCategoryHolder(view);
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_product_rv_home_recommend;
    }

    class ProductHomeCategoryHolder extends BaseHolder<ProductRecommendBean.RowsBean> {

        ImageView iv_item_rv_icon;
        TextView tv_item_rv_title;
        TextView tv_item_rv_price_now;
        TextView tv_item_rv_price_origin;
        /**
         * Cart button that shows a count through setNumber and carries the click listener set in
         * setData.
         */
        ButtonCarView iv_jump_shop;

        public ProductHomeCategoryHolder(View view) {
            super(view);
            iv_item_rv_icon = view.findViewById(R.id.iv_item_rv_icon);
            tv_item_rv_title = view.findViewById(R.id.tv_item_rv_title);
            tv_item_rv_price_now = view.findViewById(R.id.tv_item_rv_price_now);
            tv_item_rv_price_origin = view.findViewById(R.id.tv_item_rv_price_origin);
            iv_jump_shop = view.findViewById(R.id.iv_jump_shop);

            // The picture's height is a third of the screen width less 48dp. On a 1080px-wide
            // screen at density 3, 48dp is 144px, so the height is (1080 - 144) / 3 = 312px. The
            // cast works only while the picture's parent in the row layout is a RelativeLayout;
            // otherwise a ClassCastException is thrown.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) iv_item_rv_icon.getLayoutParams();
            layout.height = (ScreenHelper.getScreenWidth(iv_item_rv_icon.getContext()) - ScreenHelper.dp2px(iv_item_rv_icon.getContext(), 48.0F)) / 3;
            iv_item_rv_icon.setLayoutParams(layout);
        }

        @Override
        public void setData(ProductRecommendBean.RowsBean data, int i) {
            ImageGlideLoadUtil.getInstance().displayRoundImage(iv_item_rv_icon.getContext(), 5, data.mainImg, iv_item_rv_icon);
            tv_item_rv_title.setText(data.name);
            // "%.2f" needs a floating or decimal price and always shows two places, so 12.5
            // becomes ￥12.50. Without a price the text is cleared, so a reused row shows none.
            if (data.price != null) {
                tv_item_rv_price_now.setText(String.format("￥%.2f", data.price));
            } else {
                tv_item_rv_price_now.setText("");
            }

            // Each bind replaces the adapter's single item listener. The listener ignores this
            // holder's data and reads the product at the clicked position i1 from getData, so
            // whichever row bound last serves taps on all rows.
            ProductHomeRecommendAdapter.this.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i, Object o, int i1) {
                    JumpUtils.openProductDetailActivity(tv_item_rv_title.getContext(), String.valueOf(ProductHomeRecommendAdapter.this.getData().get(i1).productId));
                }
            });

            // The badge is set from carNumber on each bind, so a count changed in the network
            // callbacks shows once notifyDataSetChanged rebinds the row.
            iv_jump_shop.setNumber(data.carNumber);
            iv_jump_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing login flag counts as false. Without a login the login screen is
                    // started and the count stays as it was.
                    boolean isLogin = (Boolean) SPUtils.getUserParams("isLogin", false);
                    if (!isLogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    // The count is raised and shown before any server call. A failed lookup leaves
                    // it raised; a failed add-to-cart call lowers it again.
                    data.carNumber++;

                    iv_jump_shop.setNumber(data.carNumber);
                    getProductAttribute(data);
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Asks the server for the product's attributes. On success it builds a cart request and hands
     * it to cartItemAdd, which is how a row tap reaches cartItemAdd.
     */
    @SuppressLint("CheckResult")
    private void getProductAttribute(ProductRecommendBean.RowsBean data) {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .productAttribute(data.productId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductAttributeBean>>() {
                               @Override
                               public void accept(HttpResult<ProductAttributeBean> result) {
                                   Log.d("tag", result.toString());
                                   // A non-200 code, missing data or a missing or empty list shows
                                   // the server message, lowers the count again and skips the
                                   // cart call.
                                   if (result.getCode() != 200 || result.getData() == null || result.getData().iteminfoList == null || result.getData().iteminfoList.isEmpty()) {
                                       data.carNumber--;
                                       // The adapter-wide refresh rebinds every row, so this row's
                                       // badge drops back by one.
                                       notifyDataSetChanged();
                                       ToastUtils.showCenter(result.getMsg());
                                       return;
                                   }
                                   CartItemReq cartItemReq = new CartItemReq();
                                   cartItemReq.productId = data.productId;
                                   // The first entry in iteminfoList is taken as the SKU; the
                                   // check above ensures the list has at least one.
                                   cartItemReq.productSkuId = result.getData().iteminfoList.get(0).infoId;
                                   // Each tap adds exactly one unit, matching the single raise of
                                   // carNumber.
                                   cartItemReq.quantity = 1;
                                   cartItemAdd(cartItemReq, data);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   Log.e("productAttribute", throwable.toString());
                                   // Network or parse errors undo the raise just like a bad
                                   // response does, but show a fixed network-error message instead
                                   // of the server's.
                                   data.carNumber--;
                                   notifyDataSetChanged();
                                   ToastUtils.showCenter("网络异常，请稍后重试");
                               }
                           }
                );
    }

    /**
     * A code of 200 posts CarRefreshEvent(1) so cart screens reload; any other code lowers the
     * row's count again. The server message is shown for success and failure alike. A network
     * error is reported and lowers the row's count again.
     */
    @SuppressLint("CheckResult")
    public void cartItemAdd(CartItemReq json, ProductRecommendBean.RowsBean data) {
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class)
                .cartItemAdd(json)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                               @Override
                               public void accept(HttpResult result) {
                                   if (result.getCode() == 200) {
                                       EventBus.getDefault().post(new CarRefreshEvent(1));
                                   } else {
                                       data.carNumber--;
                                       notifyDataSetChanged();
                                   }
                                   ToastUtils.showCenter(result.getMsg());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   Log.e("cartItemAdd", throwable.toString());
                                   data.carNumber--;
                                   notifyDataSetChanged();
                                   ToastUtils.showCenter("网络异常，请稍后重试");
                               }
                           }
                );
    }
}
