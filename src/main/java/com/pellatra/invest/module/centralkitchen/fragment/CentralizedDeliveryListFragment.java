/*
 * Shows a paged, vertically scrolling product list for one recommended entry, and every request
 * sends that entry's id as mechanismId. The entry arrives through setData, which also stores it in
 * the arguments so that initData can read it back. initEvents starts the first load, makes
 * pull-down reload page 1 and makes pull-up request the next page. getCategoryProduct then
 * replaces the rows (page 1) or appends to them, and switches the empty view. The refresh
 * callbacks and the response handlers share pagenum, and the handlers step it back after a later
 * page fails.
 */
package com.pellatra.invest.module.centralkitchen.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.CentralKitchenRecommendBean;
import com.pellatra.frame_ui.bean.product.CategoryIndexBean;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.adapter.CentralizedDeliveryListContentAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品列表
 **/
public class CentralizedDeliveryListFragment extends BaseFragment {

    private int          type;
    private RecyclerView rlv_centralized_delivery;
    /**
     * Adapter over productMechanismVoList; each successful response hands it the current list
     * through setNewData.
     */
    private CentralizedDeliveryListContentAdapter centralizedDeliveryTopAdapter;

    /**
     * Rows on screen: replaced on page 1 and appended to on later pages. The click handler reads
     * it at click time to find the productId.
     */
    private List<CategoryIndexBean>            productMechanismVoList       = new ArrayList<>();
    /**
     * One-based page number sent with each request, with the page size fixed at 20 in
     * getCategoryProduct.
     */
    private int                                pagenum                      = 1;
    private SwipeRefreshPlus srp_blacklist;
    private NestedScrollView nestedScrollView;
    private EmptyView        ev_product_comment;
    private CentralKitchenRecommendBean centralKitchenRecommendBean;

    /**
     * Stores type under "type"; the entry this list shows has to be supplied separately through
     * setData, which writes into the bundle created here.
     */
    public static CentralizedDeliveryListFragment newInstance(int type) {
        CentralizedDeliveryListFragment fragment = new CentralizedDeliveryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_centralize_delivery_list_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read back from the arguments, so a fragment the system re-creates has it too.
        centralKitchenRecommendBean = (CentralKitchenRecommendBean) getArguments().getSerializable("recommend");
    }

    @Override
    public void initViews() {
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        nestedScrollView = getParentView().findViewById(R.id.nestedScrollView);
        ev_product_comment = getParentView().findViewById(R.id.ev_product_comment);
        rlv_centralized_delivery = getParentView().findViewById(R.id.rlv_centralized_delivery);
        centralizedDeliveryTopAdapter = new CentralizedDeliveryListContentAdapter(R.layout.item_centralized_delivery_content_layout, productMechanismVoList);
        rlv_centralized_delivery.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_centralized_delivery.setAdapter(centralizedDeliveryTopAdapter);
        centralizedDeliveryTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The productId is passed to the detail screen as a string.
                JumpUtils.openProductDetailActivityFromCentralKit(getContext(), String.valueOf(productMechanismVoList.get(position).productId));
            }
        });
    }

    @Override
    public void initEvents() {
        // Shows the refresh indicator for the first load; the response or the error clears it.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the response replace the rows, and
                        // showNoMore(false) clears any end-of-list state before the reload.
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        getCategoryProduct();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request; if the request fails, the handlers step
                        // it back so that the same page is requested again.
                        pagenum++;
                        getCategoryProduct();
                    }
                }, 100);
            }
        });
        getCategoryProduct();
    }

    @Override
    public void onNoMistakeClick(View v) {
    }

    /**
     * Must run after newInstance, because getArguments() returns null on a fragment without
     * arguments. Keeps the entry both in the field and in the arguments under "recommend".
     */
    public void setData(CentralKitchenRecommendBean centralKitchenRecommendBean) {
        this.centralKitchenRecommendBean = centralKitchenRecommendBean;
        getArguments().putSerializable("recommend", centralKitchenRecommendBean);
    }

    @SuppressLint("CheckResult")
    private void getCategoryProduct() {
        // Each request asks for category "-1", order type 1, product type 4, an empty search
        // string, and 20 rows of page pagenum.
        Map<String, Object> maps = new HashMap<>();
        maps.put("categoryId", "-1");
        // centralKitchenRecommendBean must be set through setData, which also keeps it in the
        // arguments, since its id is dereferenced here.
        maps.put("mechanismId", centralKitchenRecommendBean.id);
        maps.put("pagenum", pagenum);
        maps.put("pagesize", 20);
        maps.put("orderType", 1);
        maps.put("productType", 4);
        maps.put("searchStr", "");
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .getCategoryProduct(maps)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CategoryIndexBean>>>() {
                    @Override
                    public void accept(HttpResult<List<CategoryIndexBean>> listHttpResult) throws Exception {
                        hideDialog();
                        Log.d("tag", listHttpResult.toString());
                        if (listHttpResult.getCode() == 200 && listHttpResult != null) {
                            // Page 1 replaces the rows and turns null rows into an empty list, so
                            // the size check below sees zero. Later pages append and end the
                            // load-more indicator.
                            if (pagenum == 1) {
                                srp_blacklist.setRefresh(false);
                                productMechanismVoList = listHttpResult.getRows() != null ? listHttpResult.getRows() : new ArrayList<CategoryIndexBean>();
                            } else {
                            /*如果是加载更多*/
                                srp_blacklist.setLoadMore(false);
                                productMechanismVoList.addAll(listHttpResult.getRows());
                            }
                            // Non-empty data hides both the empty view and nestedScrollView; an
                            // empty list shows nestedScrollView and the empty view.
                            if (productMechanismVoList != null && productMechanismVoList.size() > 0) {
                                ev_product_comment.hideView();
                                nestedScrollView.setVisibility(View.GONE);
                            } else {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                ev_product_comment.showFriendView();
                            }
                            // The same list object is passed each time, so appended rows appear
                            // together with the earlier ones.
                            centralizedDeliveryTopAdapter.setNewData(productMechanismVoList);
                        } else {
                            // A non-200 code ends both indicators and steps pagenum back for a
                            // later page. For example, a failed page 3 leaves pagenum at 2, so the
                            // next pull-up asks for page 3 again. The rows already shown stay.
                            srp_blacklist.setRefresh(false);
                            srp_blacklist.setLoadMore(false);
                            if (pagenum > 1) {
                                pagenum--;
                            }
                            if (productMechanismVoList != null && productMechanismVoList.size() > 0) {
                                ev_product_comment.hideView();
                                nestedScrollView.setVisibility(View.GONE);
                            } else {
                                nestedScrollView.setVisibility(View.VISIBLE);
                                ev_product_comment.showFriendView();
                            }
                            toast(listHttpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same rollback as for a non-200 code, but without a toast: pagenum steps
                        // back, the empty state follows the rows already held, and both indicators
                        // end.
                        hideDialog();
                        if (pagenum > 1) {
                            pagenum--;
                        }
                        if (productMechanismVoList != null && productMechanismVoList.size() > 0) {
                            ev_product_comment.hideView();
                            nestedScrollView.setVisibility(View.GONE);
                        } else {
                            nestedScrollView.setVisibility(View.VISIBLE);
                            ev_product_comment.showFriendView();
                        }
                        srp_blacklist.setRefresh(false);
                        srp_blacklist.setLoadMore(false);
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * There is no presenter; the request is made directly from this fragment.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

}
