/*
 * Shows the user's product browsing history from the server in a list, lets them open a product,
 * and deletes selected or all entries. initEvents creates an empty adapter and then calls getData,
 * whose callbacks fill that adapter and switch between the list and the empty view. The toolbar's
 * submit text toggles an edit mode that shows the bottom bar. Its clear and delete buttons call
 * delFootprint, which sends the chosen product ids and, on success, marks the result OK and
 * reloads through getData. The click handler and both requests share isEdit and the adapter.
 */
package com.pellatra.invest.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.invest.R;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.FootPrint;
import com.pellatra.invest.network.bean.FootPrintProduct;
import com.pellatra.invest.shopping.adapter.ShoppingProductListAdapter;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.EmptyView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BrowsingHistoryActivity extends BaseActivity {
    private AppToolbar at_browsing_history;
    private RecyclerView rlv_browsing_history;
    private TextView tv_count, tv_clear_all, tv_delete;
    private LinearLayout llt_bottom_op;
    /**
     * Edit mode flag, flipped only by the toolbar submit text and mirrored into the bottom bar's
     * visibility and the adapter.
     */
    private boolean isEdit = false;
    private ShoppingProductListAdapter adapter;
    private EmptyView ev_no_data;

    @Override
    public void initViews() {
        at_browsing_history = findViewById(R.id.at_browsing_history);
        rlv_browsing_history = findViewById(R.id.rlv_browsing_history);
        tv_count = findViewById(R.id.tv_count);
        tv_clear_all = findViewById(R.id.tv_clear_all);
        tv_delete = findViewById(R.id.tv_delete);
        llt_bottom_op = findViewById(R.id.llt_bottom_op);
        ev_no_data = findViewById(R.id.ev_no_data);
    }

    @Override
    public void initEvents() {
        // Both toolbar views and the two bottom buttons pass their clicks to onNoMistakeClick
        // through this, which dispatches on view id.
        at_browsing_history.cancelIv().setOnClickListener(this);
        at_browsing_history.submitTxt().setOnClickListener(this);
        tv_clear_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        rlv_browsing_history.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and must exist before getData runs, since the response callback
        // writes into it.
        adapter = new ShoppingProductListAdapter(new ArrayList<>());
        rlv_browsing_history.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, int flagId) {
                // The cast relies on the adapter holding FootPrintProduct items, and the numeric
                // id is passed on as a string.
                FootPrintProduct product = (FootPrintProduct) data;
                JumpUtils.openProductDetailActivity(BrowsingHistoryActivity.this, String.valueOf(product.productId));
            }
        });
        getData();
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_back_toolbar:
                finish();
                break;
            case R.id.tv_clear_all:
                delFootprint(true);
                break;
            case R.id.tv_delete:
                delFootprint(false);
                break;
            case R.id.tv_submit_action_toolbar:
                // Each tap flips edit mode, and the bottom bar with clear and delete is visible
                // only while editing.
                isEdit = !isEdit;
                llt_bottom_op.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                adapter.setEdit(isEdit);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(MineApi.class)
                .footprint(new FootPrint())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<FootPrintProduct>>>() {
                    @Override
                    public void accept(HttpResult<List<FootPrintProduct>> listHttpResult) throws Exception {
                        // Only code 200 with non-null data updates the screen, so a 200 response
                        // with null data leaves the list, count and empty view as they were.
                        if (listHttpResult.getCode() == 200) {
                            if (listHttpResult.getData() != null) {
                                // Replaces the adapter contents with the returned list, and the
                                // count text is filled from its size, so 3 items put 3 into the
                                // message.
                                adapter.notifyDataSetChanged(listHttpResult.getData());
                                tv_count.setText(String.format("共%s条，最多为您保存30条", listHttpResult.getData().size()));
                                if (listHttpResult.getData().isEmpty()) {
                                    ev_no_data.showEmptyData();
                                    rlv_browsing_history.setVisibility(View.GONE);
                                } else {
                                    ev_no_data.hideView();
                                    rlv_browsing_history.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Any other code shows the server message and hides the list, though
                            // the adapter keeps its previous items.
                            toast(listHttpResult.getMessage());
                            ev_no_data.showEmptyData();
                            rlv_browsing_history.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error shows the empty view without any toast, and
                        // the adapter also keeps its old items.
                        ev_no_data.showEmptyData();
                        rlv_browsing_history.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_browsing_history;
    }

    @SuppressLint("CheckResult")
    private void delFootprint(boolean isAll) {
        // Each id is added as a comma then the id, so ids 5 and 9 build ",5,9" and substring(1)
        // below sends "5,9".
        StringBuilder stringBuilder = new StringBuilder();
        // Null entries are skipped. With isAll every item counts, otherwise only items whose
        // select flag is set.
        for (FootPrintProduct footPrint : adapter.getData()) {
            if (footPrint != null) {
                if (isAll) {
                    stringBuilder.append(",");
                    stringBuilder.append(footPrint.productId);
                } else if (footPrint.select) {
                    stringBuilder.append(",");
                    stringBuilder.append(footPrint.productId);
                }
            }
        }
        // If nothing was chosen, the method returns before any dialog or request.
        if (stringBuilder.length() == 0) return;
        waitDialog(1, false);
        RetrofitManager.getInstance(getApplicationContext())
                .getApiService(MineApi.class)
                .delFootprint(stringBuilder.substring(1))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult httpResult) throws Exception {
                        hideDialog();
                        if (httpResult.getCode() == 200) {
                            toast("删除成功！");
                            // Reports RESULT_OK to the starting screen, then reloads the list so
                            // the deleted items drop out. Edit mode is not reset.
                            setResult(RESULT_OK, new Intent());
                            getData();
                        } else {
                            toast(httpResult.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a failed delete the dialog closes and a message is shown. The list
                        // is left unchanged.
                        hideDialog();
                        toast("删除失败");
                    }
                });
    }
}
