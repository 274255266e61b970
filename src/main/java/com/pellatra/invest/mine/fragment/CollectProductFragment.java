/*
 * Shows the user's collected products as a paged list with pull-down refresh and pull-up loading,
 * and lets the user remove either the selected rows or every loaded row. getData fetches the page
 * held in the page field. For page 1 it replaces the adapter contents, for later pages it appends,
 * and it switches between the list and the empty view. A MyCollectEvent with tab 0 toggles edit
 * mode, which shows the bottom bar whose two buttons call productCollect, and a successful removal
 * resets page to 1 and reloads. EventBus registration runs from onCreate to onDestroy, so events
 * reach the fragment only in between.
 */
package com.pellatra.invest.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.adapter.CollectProductListAdapter;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.MyCollectEvent;
import com.pellatra.invest.network.bean.ProductCollectBean;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.util.ToastUtils;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * Class : 已收藏商品
 */
public class CollectProductFragment extends BaseFragment {

    private RecyclerView rlv_fragment_collect_product;
    private EmptyView ev_no_data;
    private CollectProductListAdapter mAdapter;
    private LinearLayout llt_bottom;
    private TextView tv_clear_all;
    private TextView tv_delete;
    private SwipeRefreshPlus srp_collect_product;

    /**
     * One-based page index sent to productCollectList. It is set to 1 on pull-down and after a
     * removal, incremented on pull-up, and decremented when a later page fails.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int size = 20;

    /**
     * Edit mode flag. Each tab-0 MyCollectEvent flips it, and it drives both the adapter's edit
     * state and the bottom bar's visibility.
     */
    private boolean isEdit = false;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_collect_product, container, false);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    /**
     * Both bottom-bar buttons go through productCollect: clear-all sends every loaded product id,
     * and delete sends only the selected ones.
     */
    @Override
    public void onNoMistakeClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear_all) {
            productCollect(true);
        } else if (id == R.id.tv_delete) {
            productCollect(false);
        }
    }

    /**
     * Only tab 0 is handled. Each such event toggles edit mode, so two events in a row return to
     * normal mode with the bottom bar hidden again. It uses mAdapter and llt_bottom, which are set
     * in initEvents and initViews.
     */
    @Subscribe
    public void onTabSwitchEvent(MyCollectEvent event) {
        if (event == null) return;
        if (event.tab == 0) {
            isEdit = !isEdit;
            mAdapter.setEdit(isEdit);
            llt_bottom.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, hence the isRegistered
        // check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed fragment, and the guard skips the
        // call when it was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up every view from the inflated layout. initEvents reads these fields, so this has to
     * run before it.
     */
    @Override
    public void initViews() {
        rlv_fragment_collect_product = getParentView().findViewById(R.id.rlv_fragment_collect_product);
        ev_no_data = getParentView().findViewById(R.id.ev_no_data);
        llt_bottom = getParentView().findViewById(R.id.llt_bottom);
        tv_clear_all = getParentView().findViewById(R.id.tv_clear_all);
        tv_delete = getParentView().findViewById(R.id.tv_delete);
        srp_collect_product = getParentView().findViewById(R.id.srp_collect_product);
    }

    @Override
    public void initEvents() {
        tv_clear_all.setOnClickListener(this::onNoMistakeClick);
        tv_delete.setOnClickListener(this::onNoMistakeClick);
        rlv_fragment_collect_product.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts empty and getData fills it.
        mAdapter = new CollectProductListAdapter(new ArrayList<>());
        rlv_fragment_collect_product.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object, int itemType) {
                ProductCollectBean bean = (ProductCollectBean) object;
                JumpUtils.openProductDetailActivity(getContext(), String.valueOf(bean.productId));
            }
        });

        // Shows the indicator for the first load started at the end of this method. Both getData
        // callbacks clear it.
        srp_collect_product.setRefresh(true);
        srp_collect_product.setRefreshColorResources(R.color.colorAccent);
        srp_collect_product.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Resetting page to 1 makes the response replace the list instead of appending to
                // it.
                srp_collect_product.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                // Moves to the next page. The response is appended, or on failure the error
                // callback steps page back.
                srp_collect_product.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getData();
                    }
                }, 100);
            }
        });

        getData();
    }

    /**
     * Loads page and size through MineApi with the RxUtil scheduler helper. An empty page 1 shows
     * the empty view. An empty later page calls showNoMore(false) and keeps the rows already
     * shown.
     */
    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .productCollectList(page, size)
                .compose(RxUtil.<HttpResult<List<ProductCollectBean>>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<ProductCollectBean>>>() {
                    @Override
                    public void accept(HttpResult<List<ProductCollectBean>> httpResult) {
                        // The indicator is stopped before branching so it clears for every
                        // response.
                        srp_collect_product.setRefresh(false);
                        if (httpResult.getCode() == 200) {
                            if (httpResult.getData() != null && !httpResult.getData().isEmpty()) {
                                if (page == 1) {
                                    mAdapter.notifyDataSetChanged(httpResult.getData());
                                } else {
                                    // Later pages are added to the adapter's own list. With size
                                    // 20, after pages 1 and 2 it holds 40 rows, and page 3 goes
                                    // after them.
                                    mAdapter.getData().addAll(httpResult.getData());
                                    mAdapter.notifyDataSetChanged();
                                }
                                ev_no_data.hideView();
                                rlv_fragment_collect_product.setVisibility(View.VISIBLE);
                            } else {
                                if (page == 1) {
                                    ev_no_data.showEmptyData();
                                    rlv_fragment_collect_product.setVisibility(View.GONE);
                                } else {
                                    srp_collect_product.showNoMore(false);
                                }
                            }
                        } else {
                            // A non-200 code toasts the server message and hides the list,
                            // whatever the page.
                            toast(httpResult.getMessage());
                            ev_no_data.showEmptyData();
                            rlv_fragment_collect_product.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        srp_collect_product.setRefresh(false);
                        // A failed later page undoes the pull-up increment and keeps the loaded
                        // rows, so the next pull-up asks for the same page again. For example, if
                        // page 3 fails, page goes back to 2.
                        if (page > 1) {
                            page--;
                            return;
                        }
                        // Only a failed first page replaces the list with the empty view.
                        ev_no_data.showEmptyData();
                        rlv_fragment_collect_product.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Builds one comma-separated id string from the adapter data and sends a single
     * unProductCollect request. With isAll true it takes every loaded row, and with false only
     * rows whose select is set. Rows not yet paged in are never included.
     */
    @SuppressLint("CheckResult")
    public void productCollect(boolean isAll) {
        StringBuilder productIds = new StringBuilder();
        for (ProductCollectBean bean : mAdapter.getData()) {
            if (isAll) {
                // Each id gets a leading comma, and substring(1) below drops the first one. For
                // example, ids 7 and 9 give ",7,9" and are sent as "7,9".
                productIds.append(",").append(bean.productId);
            } else {
                if (bean.select) {
                    productIds.append(",").append(bean.productId);
                }
            }
        }

        // With nothing loaded or nothing selected, it returns before the dialog is shown and no
        // request is made.
        if (productIds.length() == 0) return;
        waitDialog(4, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .unProductCollect(productIds.substring(1))
                .compose(RxUtil.<HttpResult>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) {
                        Log.d("productCollect", httpResult.toString());
                        // The wait dialog is closed in both the result and the error callback.
                        hideDialog();
                        if (httpResult.getCode() == 200) {
                            // After a successful removal, the list is reloaded from the first
                            // page.
                            page = 1;
                            getData();
                        } else {
                            ToastUtils.showCenter(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        Log.e("product", throwable.toString());
                        toast("网络异常，请稍后重试");
                    }
                });
    }
}
