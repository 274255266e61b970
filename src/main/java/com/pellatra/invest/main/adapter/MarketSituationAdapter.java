/*
 * Shows recommended product rows as cards and lets the user add a product to the cart from each
 * card. Each holder makes its cover image a square of half the screen width less 48dp, fills the
 * texts, and opens the product detail screen when the card is tapped. The cart button needs the
 * stored login flag; when it is set, the row's carNumber is raised at once and the button is
 * updated. getProductAttribute then fetches a SKU and cartItemAdd posts the cart item. A failure
 * anywhere in that chain lowers carNumber again and rebinds the list, so the shown count follows
 * the server result.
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
 * 描述：行情
 **/
public class MarketSituationAdapter extends BaseAdapter<ProductRecommendBean.RowsBean> {

    public MarketSituationAdapter(List<ProductRecommendBean.RowsBean> rowsBeans) {
        super(rowsBeans);
    }

    /**
     * Every view type gets the same holder and layout, so the list has a single card style.
     */
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductHomeHotHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_rv_home_hot;
    }

    class ProductHomeHotHolder extends BaseHolder<ProductRecommendBean.RowsBean> {
        ImageView
                iv_item_rv_cover;//封面
        TextView
                tv_item_rv_title,//产品名称
                tv_item_rv_desc,//规格
                tv_item_rv_price;//价格
        ButtonCarView
                iv_card_add;//购物车

        public ProductHomeHotHolder(View itemView) {
            super(itemView);
            iv_item_rv_cover = (ImageView) itemView.findViewById(R.id.iv_item_rv_cover);
            tv_item_rv_title = (TextView) itemView.findViewById(R.id.tv_item_rv_title);
            tv_item_rv_desc = (TextView) itemView.findViewById(R.id.tv_item_rv_desc);
            tv_item_rv_price = (TextView) itemView.findViewById(R.id.tv_item_rv_price);
            iv_card_add = (ButtonCarView) itemView.findViewById(R.id.iv_card_add);
            // The cast assumes the cover's parent is a RelativeLayout. Example: on a screen 1080px
            // wide at density 3, 48dp is 144px, so the cover becomes (1080 - 144) / 2 = 468px
            // square.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_item_rv_cover.getLayoutParams();
            layoutParams.width = (ScreenHelper.getScreenWidth(iv_item_rv_cover.getContext()) - ScreenHelper.dp2px(iv_item_rv_cover.getContext(), 48)) / 2;
            layoutParams.height = layoutParams.width;
            iv_item_rv_cover.setLayoutParams(layoutParams);
        }

        @Override
        public void setData(ProductRecommendBean.RowsBean data, int position) {
            //封面
            ImageGlideLoadUtil.getInstance().displayRoundImage(iv_item_rv_cover.getContext(), 5, data.mainImg, iv_item_rv_cover);
            //产品名称
            tv_item_rv_title.setText(data.name);
            //规格
            tv_item_rv_desc.setText(data.specification);
            //价格
            tv_item_rv_price.setText("￥" + data.price);
            // The product id comes from getData().get(pos), using the position supplied when the
            // click fires rather than the row bound here.
            setOnItemClickListener((view, type, item, pos) -> JumpUtils.openProductDetailActivityFromCentralKit(tv_item_rv_title.getContext(), String.valueOf(getData().get(pos).productId)));
            //购物车
            iv_card_add.setNumber(data.carNumber);
            iv_card_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag is read from SPUtils at click time and defaults to false;
                    // without it the login flow starts and the count is left as it was.
                    boolean isLogin = (boolean) SPUtils.getUserParams("isLogin", false);
                    if (!isLogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    // The count is raised before any request so the button updates at once; each
                    // failure path below undoes this one step. Example: a carNumber of 2 becomes 3
                    // on tap and returns to 2 if the attribute request fails.
                    data.carNumber += 1;
                    iv_card_add.setNumber(data.carNumber);
                    getProductAttribute(data);
                }
            });

        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Fetches the product's attributes to find a SKU for the cart request, using the schedulers
     * from RxUtil.rxSchedulerHelper; the returned subscription is discarded, which is why
     * CheckResult is suppressed.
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
                                   Log.d("tag",result.toString());
                                   // The first entry of iteminfoList is used as the SKU. A non-200
                                   // code or missing data shows the server's message instead, and a
                                   // network error is reported; both lower the count again.
                                   if (result.getCode() == 200 && result.getData() != null && result.getData().iteminfoList != null && !result.getData().iteminfoList.isEmpty()) {
                                       CartItemReq itemReq = new CartItemReq();
                                       itemReq.productId = data.productId;
                                       itemReq.productSkuId = result.getData().iteminfoList.get(0).infoId;
                                       // Each tap adds one unit of that SKU, matching the single
                                       // increment made on the card.
                                       itemReq.quantity = 1;
                                       cartItemAdd(itemReq, data);
                                   } else {
                                       data.carNumber--;
                                       // notifyDataSetChanged rebinds every visible card, which is
                                       // how the lowered count reaches the button.
                                       notifyDataSetChanged();
                                       ToastUtils.showCenter(result.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   Log.e("productAttribute", throwable.toString());
                                   data.carNumber--;
                                   notifyDataSetChanged();
                                   ToastUtils.showCenter("网络异常，请稍后重试");
                               }
                           }
                );
    }

    /**
     * Posts CarRefreshEvent(1) on success so subscribers can refresh the cart; any other code lowers
     * the row's count again. The server message is shown whatever the code. A network error is
     * reported and lowers the row's count again.
     */
    @SuppressLint("CheckResult")
    public void cartItemAdd(CartItemReq itemReq, ProductRecommendBean.RowsBean data) {
        // On success carNumber is left as it is, because the tap already raised it.
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .cartItemAdd(itemReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                               @Override
                               public void accept(HttpResult result) {
                                   Log.d("cartItemAdd",result.toString());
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
