/*
 * Shows the user's server-side shopping cart as one flat item list, lets the user select items,
 * change quantities, delete the selected items or place an order for them, and shows a two-column
 * grid of recommended products. getData runs on every resume and whenever a tab-switch event names
 * tab 2. It replaces the list and resets the selection totals buyCount and price. onShopCartSelect
 * and the select-all button then change those totals, and a quantity edit recomputes price. Every
 * Retrofit/RxJava call adds its subscription to one CompositeDisposable, which is cleared in
 * onDestroy along with the EventBus unregistration.
 */
package com.pellatra.invest.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.eventbus.CarRefreshEvent;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.frame_ui.bean.product.ProductRecommendBean;
import com.pellatra.frame_ui.buiness.shoppingcar.IShoppingCarView;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.PayShopTypeManager;
import com.pellatra.invest.auth.LoginActivity;
import com.pellatra.invest.inter.IShopCartOpView;
import com.pellatra.invest.main.adapter.ProductHomeHotAdapter;
import com.pellatra.invest.main.adapter.ShopCartAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.ShopCartProductBean;
import com.pellatra.invest.network.bean.CartItemReq;
import com.pellatra.invest.network.bean.CartOrderGenerateConfirm;
import com.pellatra.invest.network.bean.DeleteFollowParam;
import com.pellatra.invest.network.bean.ShopCartBean;
import com.pellatra.invest.product.ProductCommonListActivity;
import com.pellatra.invest.product.ProductConfirmOrderActivity;
import com.pellatra.invest.shopping.ShoppingActivity;
import com.pellatra.invest.util.JumpUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShoppingFragment extends BaseFragment implements IShoppingCarView, IShopCartOpView {

    /**
     * Grid adapter for recommended products; initEvents copies isFromCentralKit into its isCentral
     * flag before attaching it.
     */
    private ProductHomeHotAdapter adapter;
    private RecyclerView rlv_fragment_shopping_car;
    private RecyclerView rlv_fragment_shopping_car_recommend;
    private TextView tv_shopping_car_count, tv_del_shop_cart;
    private TextView tv_edit_shopping_car_finish;
    private ImageView iv_edit_shopping_car;
    private RelativeLayout rlv_shopping_layout;
    private RelativeLayout rlt_back_toolbar;
    private TextView tv_no_data;
    private RelativeLayout rlt_place_order;
    private RelativeLayout more_product;
    private TextView tv_place_order;
    private TextView tv_price_total;
    private TextView cb_select_all;
    /**
     * Read from the "isFromCentralKit" argument in initData. When true, placing an order also
     * needs the saved "enAuth" flag to be true.
     */
    private boolean isFromCentralKit = false;
    /**
     * Number of selected cart items. onShopCartSelect and select-all keep it in step with the
     * selection, and getData resets it to 0. It enables the order button when above 0 and checks
     * select-all when it equals the item count.
     */
    private int buyCount = 0;
    /**
     * Running sum of productPrice * quantity over the selected items, shown through getTwoDecimal.
     */
    private double price = 0;
    private ShopCartAdapter mShopCartAdapter;
    /**
     * Per-shop groups from the last successful fetch; it is reassigned only when the response
     * holds at least one shop.
     */
    private List<ShopCartBean> mShopCartBeansOriginal = new ArrayList<>();
    /**
     * Toggled by the edit icon; true shows the delete button in place of the order bar.
     */
    private boolean isEditStatus = false;
    /**
     * Default coordinates for the recommendation query; initViews overrides both from the saved
     * location when one parses.
     */
    private double LATITUDE = 39.904989;
    private double LONGITUDE = 116.405285;
    /**
     * Product category sent with the cart list and recommendation requests and passed as the
     * "type" extra to the confirm screen. Kept across recreation through onSaveInstanceState and
     * onCreate.
     */
    private int productType;
    /**
     * Holds every in-flight request so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public ShoppingFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so a value set here
     * survives recreation only through the saved instance state.
     */
    public ShoppingFragment(int productType) {
        this.productType = productType;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is used; this fragment makes its network calls itself.
        return null;
    }

    @Override
    public void getTicket() {
    }


    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping_car, container, false);
    }


    @Override
    public void initData(Bundle bundle) {
        // Without arguments the flag keeps its default of false.
        if (getArguments() != null) isFromCentralKit = getArguments().getBoolean("isFromCentralKit");
    }


    @Override
    public void initViews() {
        rlv_shopping_layout = getParentView().findViewById(R.id.rlv_shopping_layout);
        rlt_back_toolbar = getParentView().findViewById(R.id.rlt_back_toolbar);
        rlv_fragment_shopping_car = getParentView().findViewById(R.id.rlv_fragment_shopping_car);
        tv_shopping_car_count = getParentView().findViewById(R.id.tv_shopping_car_count);
        tv_edit_shopping_car_finish = getParentView().findViewById(R.id.tv_edit_shopping_car_finish);
        iv_edit_shopping_car = getParentView().findViewById(R.id.iv_edit_shopping_car);
        tv_place_order = getParentView().findViewById(R.id.tv_place_order);
        tv_price_total = getParentView().findViewById(R.id.tv_price_total);
        cb_select_all = getParentView().findViewById(R.id.cb_select_all);
        rlt_place_order = getParentView().findViewById(R.id.rlt_place_order);
        tv_del_shop_cart = getParentView().findViewById(R.id.tv_del_shop_cart);
        rlv_fragment_shopping_car_recommend = getParentView().findViewById(R.id.rlv_fragment_shopping_car_recommend);
        tv_no_data = getParentView().findViewById(R.id.tv_no_data);
        more_product = getParentView().findViewById(R.id.more_product);

        // The order button starts disabled and is re-enabled only once at least one item is
        // selected.
        tv_place_order.setEnabled(buyCount > 0);

        // 获取经纬度
        boolean isFromCentral = isFromCentralKit;
        // Expected as "longitude,latitude"; for example "116.4,39.9" gives LONGITUDE 116.4 and
        // LATITUDE 39.9.
        String location = (String) SPUtils.getUserParams("location_lon_lat","");
        try {
            // A string with no comma fails this check, and a parse exception is caught by the
            // empty handler below. Either way the default coordinates stay in use.
            if(!TextUtils.isEmpty(location) && location.split(",").length>1) {
                this.LONGITUDE = Double.parseDouble(location.split(",")[0]);
                this.LATITUDE = Double.parseDouble(location.split(",")[1]);
                Log.e("location=",LONGITUDE+";;"+LATITUDE);
            }

        }catch (Exception e){
        }



    }

    @Override
    public void initEvents() {
        // All four views share one handler that switches on the view id.
        tv_place_order.setOnClickListener(this::onNoMistakeClick);
        rlt_back_toolbar.setOnClickListener(this::onNoMistakeClick);
        iv_edit_shopping_car.setOnClickListener(this::onNoMistakeClick);
        tv_del_shop_cart.setOnClickListener(this::onNoMistakeClick);

        rlv_fragment_shopping_car.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is handed this fragment, which implements the onShopCart*
        // callbacks below; getData fills it later.
        mShopCartAdapter = new ShopCartAdapter(new ArrayList<>(), this);
        rlv_fragment_shopping_car.setAdapter(mShopCartAdapter);
        ((SimpleItemAnimator) rlv_fragment_shopping_car.getItemAnimator()).setSupportsChangeAnimations(false);

        // Recommendations use a vertical grid with two columns.
        rlv_fragment_shopping_car_recommend.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adapter = new ProductHomeHotAdapter(new ArrayList<>());
        adapter.isCentral = isFromCentralKit;
        rlv_fragment_shopping_car_recommend.setAdapter(adapter);
        mShopCartAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object objects, int viewType) {
                // The row object is cast to ShopCartProductBean, and its productId opens the
                // detail screen.
                ShopCartProductBean productBean = (ShopCartProductBean) objects;
                JumpUtils.openProductDetailActivityFromCentralKit(getContext(), productBean.productId + "");

            }
        });

        cb_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty cart a select-all tap does nothing, and the button state is left
                // unchanged.
                if (mShopCartAdapter.getData().isEmpty()) return;
                // The new state is the opposite of the button's current one, and it is applied to
                // every item.
                boolean select = !cb_select_all.isSelected();
                cb_select_all.setSelected(select);

                double totalPrice = 0;
                for (ShopCartProductBean bean : mShopCartAdapter.getData()) {
                    if (select) {
                        bean.select = true;
                        // Example: items at 2.5 × 2 and 10 × 1 give totalPrice 15.0.
                        totalPrice += bean.productPrice * bean.quantity;
                    } else {
                        bean.select = false;
                    }
                }
                mShopCartAdapter.notifyDataSetChanged();
                if (select) {
                    // Every item is now selected, so buyCount equals the list size, which matches
                    // the check onShopCartSelect uses for the select-all state.
                    buyCount = mShopCartAdapter.getData().size();
                    price = totalPrice;
                } else {
                    buyCount = 0;
                    price = 0;
                }
                // Order button label in the form "下单(n)", where n is the selected count.
                tv_place_order.setText(String.format("下单(%s)", buyCount));
                tv_price_total.setText(String.format("%s", getTwoDecimal(price)));
                tv_place_order.setEnabled(buyCount > 0);
            }
        });

        //商品推荐
        productRecommendList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores productType after recreation; with no saved value the current field is kept.
        if (savedInstanceState != null) productType = savedInstanceState.getInt("productType", productType);
        // EventBus throws if a subscriber registers twice, so registration only happens when it is
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("productType", productType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending requests so their callbacks no longer touch this fragment's views after
        // destroy.
        mDisposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also clears any selection, because getData resets
        // buyCount and price.
        getData();

    }

    //前往店铺街
    @Override
    public void addOnItemForDiscount() {
        // Opens ShoppingActivity.
        startActivity(new Intent(getContext(), ShoppingActivity.class));
    }


    //逛单品区
    @Override
    public void onFindSimilarProduct() {
        // Opens ProductCommonListActivity.
        startActivity(new Intent(getContext(), ProductCommonListActivity.class));
    }


    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_shopping_car:
                // Switching between order mode and edit mode keeps the item selection and totals.
                isEditStatus = !isEditStatus;
                if (isEditStatus) {
                    rlt_place_order.setVisibility(View.GONE);
                    tv_del_shop_cart.setVisibility(View.VISIBLE);
                } else {
                    rlt_place_order.setVisibility(View.VISIBLE);
                    tv_del_shop_cart.setVisibility(View.GONE);
                }
                break;

            case R.id.rlt_back_toolbar:
                getActivity().finish();
                break;

            case R.id.tv_place_order:
                // In central-kit mode a user whose "enAuth" flag is false gets a toast and no
                // order request.
                if (isFromCentralKit) {
                    boolean business = (boolean) SPUtils.getUserParams("enAuth", false);
                    if (!business) {
                        toast("非企业用户不能在中央厨房下单");
                        return;
                    }
                }
                if (mShopCartAdapter.getData().isEmpty()) return;
                // Nothing happens unless at least one item is selected.
                if (buyCount <= 0) return;
                placeOrder();
                break;

            case R.id.tv_del_shop_cart:
                if (mShopCartAdapter.getData().isEmpty()) return;
                // Only selected rows are deleted, by their cart item ids.
                if (buyCount <= 0) return;

                //删除商品
                List<Integer> ids = new ArrayList<>();
                for (int i = 0; i < mShopCartAdapter.getData().size(); i++) {
                    if (mShopCartAdapter.getData().get(i).select) {
                        ids.add(mShopCartAdapter.getData().get(i).id);
                    }
                }
                // Guards against sending an empty delete request even when buyCount is positive.
                if (ids.isEmpty()) return;
                clearGoods(ids);
                break;
        }
    }


    @Override
    public void clearDisabledGoods() {

    }


    /**
     * Fetches the cart for productType and flattens the per-shop groups into one list. Each item
     * is stamped with its group's shopId so placeOrder can group the items again.
     */
    @SuppressLint("CheckResult")
    private void getData() {

        mDisposables.add(RetrofitManager.getInstance(getContext()).getApiService(MineApi.class).cartItemList(productType).compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult<List<ShopCartBean>>>() {
            @Override
            public void accept(HttpResult<List<ShopCartBean>> listHttpResult) {

                // Code 200 is success even when the data is null or empty; the list then becomes
                // empty.
                if (listHttpResult.getCode() == 200) {
                    List<ShopCartProductBean> shopCartProductBeans = new ArrayList<>();
                    if (listHttpResult.getData() != null && !listHttpResult.getData().isEmpty()) {
                        mShopCartBeansOriginal = new ArrayList<>();
                        mShopCartBeansOriginal.addAll(listHttpResult.getData());
                        for (ShopCartBean shopCartBean : listHttpResult.getData()) {
                            if (shopCartBean.itemList != null && !shopCartBean.itemList.isEmpty()) {
                                for (ShopCartProductBean shopCartProductBean : shopCartBean.itemList) {
                                    // Example: shop 7 with items a and b plus shop 9 with item c
                                    // give the flat list [a, b, c] with shopIds 7, 7 and 9.
                                    shopCartProductBean.shopId = shopCartBean.shopId;
                                    shopCartProductBeans.add(shopCartProductBean);
                                }
                            }
                        }
                    }
                    mShopCartAdapter.notifyDataSetChanged(shopCartProductBeans);

                    // Header count such as "(3)" for three items.
                    tv_shopping_car_count.setText(String.format("(%s)", shopCartProductBeans.size() + ""));

                    // The empty-state text and the list are shown as alternatives.
                    tv_no_data.setVisibility(shopCartProductBeans.isEmpty() ? View.VISIBLE : View.GONE);
                    rlv_fragment_shopping_car.setVisibility(shopCartProductBeans.isEmpty() ? View.GONE : View.VISIBLE);

                    // After every successful load the selection totals, select-all state and order
                    // button are reset.
                    buyCount = 0;
                    price = 0;
                    cb_select_all.setSelected(false);
                    tv_place_order.setText(String.format("下单(%s)", buyCount));
                    tv_price_total.setText(String.format("%s", getTwoDecimal(price)));
                    tv_place_order.setEnabled(buyCount > 0);
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                    rlv_fragment_shopping_car.setVisibility(View.GONE);
                    // Code 401 opens the login screen and finishes the host activity; any other
                    // code shows the server message.
                    if (listHttpResult.getCode() == 401) {
                        toast("登录失效，请重新登录");
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        getActivity().finish();
                    } else {
                        toast(listHttpResult.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A network error shows the empty state; the labels and totals keep their previous
                // values.
                tv_no_data.setVisibility(View.VISIBLE);
                rlv_fragment_shopping_car.setVisibility(View.GONE);
                Log.e("shopcart:", "error" + throwable.toString());
            }
        }));

    }

    @SuppressLint("CheckResult")
    private void productRecommendList() {
        // Requests the first page of up to 50 products for this productType near the stored
        // coordinates; orderType and type are fixed values.
        Map<String, Object> param = new HashMap<>();
        param.put("latitude", LATITUDE);
        param.put("longitude", LONGITUDE);
        param.put("orderType", 1);
        param.put("pagenum", 1);
        param.put("pagesize", 50);
        param.put("productType", productType);
        param.put("type", 0);

        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .productRecommendList(param).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<ProductRecommendBean>() {
                    @Override
                    public void accept(ProductRecommendBean productRecommendBean) {
                        Log.d("tag", productRecommendBean.toString());
                        // A 200 response with no rows hides the recommendation section; any other
                        // code leaves the section as it was.
                        if (productRecommendBean.code == 200) {
                            if(productRecommendBean.rows == null || productRecommendBean.rows.isEmpty()) {
                                more_product.setVisibility(View.GONE);
                            } else {
                                more_product.setVisibility(View.VISIBLE);
                                // Replaces the grid data with this page of rows.
                                adapter.notifyDataSetChanged(productRecommendBean.rows);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("product", throwable.toString());
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void clearGoods(List<Integer> ids) {
        // Shows a wait dialog, which both callbacks hide.
        waitDialog(1, false);
        DeleteFollowParam deleteFollowParam = new DeleteFollowParam();
        deleteFollowParam.ids = ids;

        mDisposables.add(RetrofitManager.getInstance(getContext()).getApiService(MineApi.class).delCartItem(deleteFollowParam).compose(RxUtil.rxSchedulerHelper()).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult httpResult) {
                hideDialog();
                if (httpResult.getCode() == 200) {
                    // Posts CarRefreshEvent(1) for other subscribers, then reloads, which clears
                    // the selection.
                    EventBus.getDefault().post(new CarRefreshEvent(1));
                    getData();
                } else {
                    toast(httpResult.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideDialog();
                Log.e("clearGoods:", "error" + throwable.toString());
            }
        }));
    }

    /**
     * Sends the selected cart ids, grouped by shop, to get the order confirmation data, then opens
     * the confirm screen with the result.
     */
    @SuppressLint("CheckResult")
    private void placeOrder() {
        CartOrderGenerateConfirm cartOrderGenerateConfirm = new CartOrderGenerateConfirm();
        List<CartOrderGenerateConfirm.ShopParamsBean> shopParamsBeans = new ArrayList<>();

        // The selected items are grouped by shop: one ShopParamsBean per shop, holding that shop's
        // cart ids. The same list is the request body's shopParams and goes to the confirm screen
        // as extras.
        for (ShopCartProductBean shopCartProductBean : mShopCartAdapter.getData()) {
            // A fresh bean is built for each item. If a bean with the same shopId is already in
            // the list it replaces the fresh one; otherwise the fresh bean still has null cartIds
            // and is initialised and added below. Example: selected items (shop 7, id 11), (shop
            // 9, id 12) and (shop 7, id 13) give [{7: [11, 13]}, {9: [12]}].
            CartOrderGenerateConfirm.ShopParamsBean shopParamsBean = new CartOrderGenerateConfirm.ShopParamsBean();
            if (shopCartProductBean.select) {
                for (CartOrderGenerateConfirm.ShopParamsBean added : shopParamsBeans) {
                    if (added.shopId == shopCartProductBean.shopId) shopParamsBean = added;
                }
                if (shopParamsBean.cartIds == null) {
                    shopParamsBean.shopId = shopCartProductBean.shopId;
                    shopParamsBean.cartIds = new ArrayList<>();
                    shopParamsBeans.add(shopParamsBean);
                }
                shopParamsBean.cartIds.add(shopCartProductBean.id);
            }
        }

        // The same object goes to the confirm screen under both the "productIds" and the
        // "shopCart" extras.
        cartOrderGenerateConfirm.shopParams = shopParamsBeans;
        Map<String, Object> param = new HashMap<>();
        // The request body holds only the shopParams list.
        param.put("shopParams", shopParamsBeans);

        waitDialog(1, false);
        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).cartOrderGenerateConfirmV2(param)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<PlaceOrderBean>>() {
                    @Override
                    public void accept(HttpResult<PlaceOrderBean> productBeanHttpResult) {
                        Log.d("tag", productBeanHttpResult.toString());
                        hideDialog();
                        if (productBeanHttpResult.getCode() == 200) {
                            PlaceOrderBean placeOrderBean = productBeanHttpResult.getData();
                            // When the response holds coupons, the first one is preselected.
                            if (placeOrderBean.couponList.size() > 0)
                                placeOrderBean.couponList.get(0).selected = true;
                            // Sets the shared payShopType value before the confirm screen is
                            // opened.
                            PayShopTypeManager.getInstance().payShopType = 2;
                            startActivity(new Intent(getContext(), ProductConfirmOrderActivity.class).putExtra("placeOrder", placeOrderBean).putExtra("type", productType).putExtra("productIds", cartOrderGenerateConfirm).putExtra("shopCart", cartOrderGenerateConfirm).putExtra("isFromShopCart", true));
                        } else {
                            toast(productBeanHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                    }
                }));
    }


    @SuppressLint("CheckResult")
    private void cartItemEdit(ShopCartProductBean shopCartProductBean, int position) {
        CartItemReq cartItemReq = new CartItemReq();
        cartItemReq.id = shopCartProductBean.id;
        cartItemReq.quantity = shopCartProductBean.quantity;
        waitDialog(1, false);

        mDisposables.add(RetrofitManager.getInstance(CYApplication.sInstance).getApiService(MineApi.class).cartItemEdit(cartItemReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult productBeanHttpResult) {
                        Log.d("tag", productBeanHttpResult.toString());
                        hideDialog();
                        // On success only the row is redrawn. buyCount does not change, because a
                        // quantity edit never changes which items are selected.
                        if (productBeanHttpResult.getCode() == 200) {
                            mShopCartAdapter.notifyItemChanged(position);
                            if (shopCartProductBean.select) {
                                double price = 0;
                                for (ShopCartProductBean shopCartProductBean : mShopCartAdapter.getData()) {
                                    if (shopCartProductBean.select) {
                                        price += shopCartProductBean.productPrice * shopCartProductBean.quantity;
                                    }
                                }
                                // The local total hides the field of the same name, so the field
                                // is named through the outer class.
                                ShoppingFragment.this.price = price;
                                tv_price_total.setText(String.format("%s", getTwoDecimal(price)));
                            }
                        } else {
                            // A non-200 reply only shows the message; the list is not reloaded.
                            toast(productBeanHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                        // After a network failure the cart is reloaded, so the rows show the
                        // server's quantities again and the selection is cleared.
                        toast("修改失败，请检查网络后重试");
                        getData();
                    }
                }));

    }

    @Subscribe
    public void onTabSwitchEvent(MainTabSwitchEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // Only a switch to tab 2 reloads the cart.
        if (event.tab == 2) {
            getData();
        }
    }

    @Override
    public void onShopCartAdd(ShopCartProductBean bean, int position) {
        // Increase, decrease and typed input all go through cartItemEdit.
        cartItemEdit(bean, position);
    }

    @Override
    public void onShopCartDel(ShopCartProductBean bean, int position) {
        cartItemEdit(bean, position);
    }

    @Override
    public void onShopCartInput(ShopCartProductBean bean, int position) {
        cartItemEdit(bean, position);
    }

    @Override
    public void onShopCartSelect(ShopCartProductBean bean, int position) {
        // Flips this item's selection and moves the totals by its line total. Example: price 5.0
        // plus a selected 2 × 3.0 line gives 11.0, and deselecting it returns to 5.0.
        bean.select = !bean.select;
        mShopCartAdapter.notifyItemChanged(position);

        if (bean.select) {
            buyCount++;
            price = price + bean.productPrice * bean.quantity;
        } else {
            buyCount--;
            price = price - bean.productPrice * bean.quantity;
        }
        // Select-all shows as checked only while every item is selected.
        cb_select_all.setSelected(buyCount == mShopCartAdapter.getData().size());
        tv_place_order.setText(String.format("下单(%s)", buyCount));
        tv_price_total.setText(String.format("%s", getTwoDecimal(price)));
        tv_place_order.setEnabled(buyCount > 0);

    }


    /**
     * Rounds to two decimals by formatting and parsing back. Example: 12.3456 gives "12.35" and
     * then 12.35; 0 gives ".00", which parses to 0.0. The result is a double, so 15.0 is returned
     * as 15.0 and any trailing zero is lost when it is shown.
     */
    private double getTwoDecimal(double num) {
        // Locale.US makes the separator a dot, which Double.valueOf can parse. DecimalFormat
        // rounds HALF_EVEN by default.
        DecimalFormat dFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));

        // yourformat返回的是String类型的
        String yourformat = dFormat.format(num);

        // 最后返回的是Double类型的yourformat
        Double temp = Double.valueOf(yourformat);
        return temp;
    }


}
