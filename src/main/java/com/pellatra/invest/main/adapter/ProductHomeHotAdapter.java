/*
 * Binds a grid of products, each with a square cover, name, specification, price and a cart button
 * that shows the bean's carNumber. Tapping a cell opens product detail through one of two
 * JumpUtils routes, chosen by isCentral. Tapping the cart button while logged in raises carNumber
 * at once. getProductAttribute then fetches the product's SKUs, and cartItemAdd adds one unit of
 * the first SKU. carNumber on the bean is the shared state: each failure in either request lowers
 * it again and calls notifyDataSetChanged, and a successful add posts a CarRefreshEvent.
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

public class ProductHomeHotAdapter extends BaseAdapter<ProductRecommendBean.RowsBean> {
    /**
     * The flag is read when a cell is tapped, not when it is bound, so setting it any time before
     * a tap picks the FromCentralKit detail route. It starts false.
     */
    public boolean isCentral = false;

    public ProductHomeHotAdapter(List<ProductRecommendBean.RowsBean> data) {
        super(data);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductHomeHotHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_rv_home_hot;
    }

    class ProductHomeHotHolder extends BaseHolder<ProductRecommendBean.RowsBean> {
        ImageView iv_item_rv_cover;
        ButtonCarView iv_card_add;
        TextView tv_item_rv_title;
        TextView tv_item_rv_desc;
        TextView tv_item_rv_price;

        public ProductHomeHotHolder(View itemView) {
            super(itemView);
            iv_item_rv_cover = itemView.findViewById(R.id.iv_item_rv_cover);
            tv_item_rv_title = itemView.findViewById(R.id.tv_item_rv_title);
            tv_item_rv_desc = itemView.findViewById(R.id.tv_item_rv_desc);
            tv_item_rv_price = itemView.findViewById(R.id.tv_item_rv_price);
            iv_card_add = itemView.findViewById(R.id.iv_card_add);

            // Square cover sized to half the screen width minus margins
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_item_rv_cover.getLayoutParams();
            // The cast needs the cover's parent to be a RelativeLayout. Example: a 1080 px screen
            // at density 3 has 48 dp = 144 px, so the side is (1080 - 144) / 2 = 468 px.
            lp.width = (ScreenHelper.getScreenWidth(iv_item_rv_cover.getContext()) - ScreenHelper.dp2px(iv_item_rv_cover.getContext(), 48.0F)) / 2;
            lp.height = lp.width;
            iv_item_rv_cover.setLayoutParams(lp);
        }

        @Override
        public void setData(ProductRecommendBean.RowsBean data, int position) {
            ImageGlideLoadUtil.getInstance().displayRoundImage(iv_item_rv_cover.getContext(), 5, data.mainImg, iv_item_rv_cover);
            tv_item_rv_title.setText(data.name);
            tv_item_rv_desc.setText(data.specification);
            tv_item_rv_price.setText("￥" + data.price);
            // The listener is replaced on every bind. It looks the product up by the tapped
            // position and passes its productId as a string.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int itemView, Object item, int position) {
                    if (isCentral) {
                        JumpUtils.openProductDetailActivityFromCentralKit(tv_item_rv_title.getContext(), String.valueOf(getData().get(position).productId));
                    } else {
                        JumpUtils.openProductDetailActivity(tv_item_rv_title.getContext(), String.valueOf(getData().get(position).productId));
                    }
                }
            });
            // setNumber runs on every bind, which is how notifyDataSetChanged after a failure
            // brings the button back to the lowered count.
            iv_card_add.setNumber(data.carNumber);
            iv_card_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLogin is read at tap time with false as the default, so a missing value
                    // sends the user to login and leaves the count unchanged.
                    boolean islogin = (boolean) SPUtils.getUserParams("isLogin", false);
                    if (!islogin) {
                        CYApplication.sInstance.startLogin();
                        return;
                    }
                    // The count goes up on screen before any request is made. It stays up if the
                    // attribute lookup fails; a failed add-to-cart call takes it back down.
                    data.carNumber++;
                    iv_card_add.setNumber(data.carNumber);
                    getProductAttribute(data);
                }
            });
        }


        @Override
        public void onRelease() {

        }


    }

    @SuppressLint("CheckResult")
    private void getProductAttribute(ProductRecommendBean.RowsBean data) {
        RetrofitManager.getInstance(CYApplication.sInstance).
                getApiService(MineApi.class).productAttribute(data.productId)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<ProductAttributeBean>>() {
            @Override
            public void accept(HttpResult<ProductAttributeBean> result) {
                Log.d("tag", result.toString());
                // A reply is used only with code 200, non-null data and a non-empty iteminfoList.
                // The first item's infoId becomes the SKU and quantity is fixed at 1, so each tap
                // adds one unit of the first listed SKU.
                if (result.getCode() == 200 && result.getData() != null && result.getData().iteminfoList != null && !result.getData().iteminfoList.isEmpty()) {
                    CartItemReq req = new CartItemReq();
                    req.productId = data.productId;
                    req.productSkuId = result.getData().iteminfoList.get(0).infoId;
                    req.quantity = 1;
                    cartItemAdd(req, data);
                } else {
                    // On any other code or missing data the server's message is shown, no cart
                    // request is made and the raised count goes back down.
                    data.carNumber--;
                    // The holder showing this bean is not known here, so every row is rebound, and
                    // setData then shows the lowered carNumber.
                    notifyDataSetChanged();
                    ToastUtils.showCenter(result.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A lookup error is reported and takes the raised count back down.
                Log.e("productAttribute", throwable.toString());
                data.carNumber--;
                notifyDataSetChanged();
                ToastUtils.showCenter("网络异常，请稍后重试");
            }
        });
    }

    @SuppressLint("CheckResult")
    public void cartItemAdd(CartItemReq req, ProductRecommendBean.RowsBean data) {
        RetrofitManager.getInstance(CYApplication.sInstance).
                getApiService(MineApi.class).cartItemAdd(req)
                .compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult result) {
                if (result.getCode()==200){
                    // Only a 200 response posts a cart refresh event; any other code takes the
                    // count back down. The server's message is shown either way.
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
                // A network error takes the count back down the same way as a non-200 reply, but
                // shows a fixed message instead of the server's.
                Log.e("cartItemAdd", throwable.toString());
                data.carNumber--;
                notifyDataSetChanged();
                ToastUtils.showCenter("网络异常，请稍后重试");
            }
        });

    }


}
