/*
 * Shows one product market's price chart and its two news lists, fed by separate request flows
 * that share only productMarketId. The 7日/30日/月度 buttons set timeType and pagSize,
 * getProductMarketPriceList fetches that period, and setLineCharAttribute with setData plots one
 * line data set while the callback fills the average, low and high figures. The news area pages
 * through 原地动态 or 政策资讯 depending on selectType, and pagenum is shared by pull-down refresh,
 * pull-up load-more and tab switches. initEvents needs the views bound in initViews, and the
 * chart's X-axis labels read the dates list that plotting fills.
 */
package com.pellatra.invest.module.lookmarket.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellatra.frame_ui.base.BaseFragment;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.bean.home.ProductMarketComNewsListBean;
import com.pellatra.frame_ui.bean.home.ProductMarketPriceListBean;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.module.lookmarket.LookMarketSubDetailActivity;
import com.pellatra.invest.module.lookmarket.adapter.LookMarketSubDynamicAdapter2;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.swiperefresh.SwipeRefreshPlus;
import com.pellatra.invest.widget.EmptyView;
import com.gcssloop.widget.RCRelativeLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 看市场内部子页
 */
public class LookMarketSubFragment extends BaseFragment {
    private LinearLayout llt_policy_consultation; // 政策资讯
    private LinearLayout llt_origin_dynamics; // 原地动态
    private LinearLayout llt_trend_chart; // 价格分析 中 价格走势/渠道分布 显示的区域
    private LinearLayout llt_Progress; // 价格分析 中 价格预测 显示的区域
    private TextView tv_price_movement; // 价格分析 中 价格走势
    private TextView tv_price_distribution; // 价格分析 中 渠道分布
    private TextView tv_price_forecast; // 价格分析 中 价格预测
    private TextView tv_seven_time; // 7日
    private TextView tv_thirty_time; // 30日
    private TextView tv_month_time; // 月度
    private RecyclerView rlv_dynamic_list; // 原地动态及政策资讯列表
    private RCRelativeLayout rc_policy_consultation; // 政策资讯 下划线
    private RCRelativeLayout rc_origin_dynamics; // 原地动态 下划线
    private LookMarketSubDynamicAdapter2 lookMarketSubDynamicAdapter;
    private int type; // 标识
    private TextView tv_policy_consultation; // 政策资讯
    private TextView tv_origin_dynamics; // 原地动态
    private SwipeRefreshPlus srp_blacklist;
    private EmptyView empty_view;
    private EmptyView empty_lineChar_view;
    /**
     * This decides which request refresh and load-more call.
     */
    private int selectType; // 1.原地动态 2.政策资讯
    /**
     * Market id read from the arguments and sent with every news and price request.
     */
    private int productMarketId;
    /**
     * Page number for the news requests. Page 1 replaces the current tab's list and pages above 1
     * are appended to it. Refresh and tab switches reset it to 1, and a failed load-more steps it
     * back by one.
     */
    private int pagenum = 1;
    /**
     * Row count for the price request only. It is 7, 30 or 12 for the three periods, while news
     * pages always ask for 20 rows.
     */
    private int pagSize = 7;
    private TextView tv_average_title;
    private TextView tv_minimum_title;
    private TextView tv_highest_title;
    /**
     * Rows for 原地动态. A page-1 response swaps in a new list object, and later pages append to that
     * object.
     */
    private List<ProductMarketComNewsListBean> dynamicList = new ArrayList<>();
    /**
     * Rows for 政策资讯, kept apart from dynamicList so each tab's handler rebuilds only its own list.
     */
    private List<ProductMarketComNewsListBean> consultationList = new ArrayList<>();
    private TextView tv_average; // 均价
    private TextView tv_minimum; // 最低
    private TextView tv_highest; // 最高
    private TextView tv_minimum_time;
    private TextView tv_highest_time;
    private TextView tv_latest_time;
    private TextView tv_year;
    private LineChart mLineChar;
    /**
     * Sent to the price request as a string, "1" or "2". The 7日 and 30日 choices both use 1 and
     * differ only in pagSize.
     */
    private int timeType; // 1 7日/30日 2月度
    /**
     * X-axis labels, one per chart entry at the same index, because an entry's x value is its row
     * index. They are refilled on each plot and read by the axis formatter.
     */
    private List<String> dates = new ArrayList<>();

    /**
     * Stores type and productMarketId under the keys that initData reads back, so the values
     * survive the fragment being rebuilt from its arguments.
     */
    public static LookMarketSubFragment newInstance(int type, int productMarketId) {
        LookMarketSubFragment fragment = new LookMarketSubFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("productMarketId", productMarketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter: every request is made directly from this fragment through RetrofitManager.
        return null;
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_look_market_sub_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The keys must match those written in newInstance. A missing key reads as 0.
        type = getArguments().getInt("type");
        productMarketId = getArguments().getInt("productMarketId");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initEvents() {
        // Shows the refresh indicator during the first news load. The news handlers clear it when
        // page 1 succeeds and on any failure.
        srp_blacklist.setRefresh(true);
        srp_blacklist.setRefreshColorResources(R.color.colorAccent);
        srp_blacklist.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // After a 500 ms delay, a pull-down reloads page 1 of whichever tab selectType
                // names and hides the no-more footer, so the response replaces that tab's list.
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pagenum = 1;
                        srp_blacklist.showNoMore(false);
                        if (selectType == 1) {
                            getProductMarketAreaNews();
                        } else {
                            getProductMarketPolicyNews();
                        }
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh() {
                srp_blacklist.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Requests the next page. If it fails, the handlers undo this increment,
                        // so the next pull-up asks for the same page again; for example 2→3,
                        // failure→2, retry→3.
                        pagenum++;
                        if (selectType == 1) {
                            getProductMarketAreaNews();
                        } else {
                            getProductMarketPolicyNews();
                        }
                    }
                }, 100);
            }
        });

        // Starts both flows with the defaults set in initViews: page 1 of 原地动态 and a 7-row,
        // timeType 1 price list.
        getProductMarketAreaNews();
        getProductMarketPriceList();
    }

    @Override
    public void initViews() {
        // All views come from the inflated layout. initEvents and the request callbacks need them
        // bound before they run.
        llt_trend_chart = getParentView().findViewById(R.id.llt_trend_chart);
        llt_Progress = getParentView().findViewById(R.id.llt_Progress);
        tv_price_movement = getParentView().findViewById(R.id.tv_price_movement);
        tv_price_distribution = getParentView().findViewById(R.id.tv_price_distribution);
        tv_price_forecast = getParentView().findViewById(R.id.tv_price_forecast);
        tv_seven_time = getParentView().findViewById(R.id.tv_seven_time);
        tv_thirty_time = getParentView().findViewById(R.id.tv_thirty_time);
        tv_month_time = getParentView().findViewById(R.id.tv_month_time);
        rlv_dynamic_list = getParentView().findViewById(R.id.rlv_dynamic_list);
        llt_origin_dynamics = getParentView().findViewById(R.id.llt_origin_dynamics);
        rc_origin_dynamics = getParentView().findViewById(R.id.rc_origin_dynamics);
        tv_origin_dynamics = getParentView().findViewById(R.id.tv_origin_dynamics);
        llt_policy_consultation = getParentView().findViewById(R.id.llt_policy_consultation);
        rc_policy_consultation = getParentView().findViewById(R.id.rc_policy_consultation);
        tv_policy_consultation = getParentView().findViewById(R.id.tv_policy_consultation);
        tv_average_title = getParentView().findViewById(R.id.tv_average_title);
        tv_minimum_title = getParentView().findViewById(R.id.tv_minimum_title);
        tv_highest_title = getParentView().findViewById(R.id.tv_highest_title);
        srp_blacklist = getParentView().findViewById(R.id.srp_blacklist);
        empty_view = getParentView().findViewById(R.id.empty_view);
        empty_lineChar_view = getParentView().findViewById(R.id.empty_lineChar_view);
        tv_average = getParentView().findViewById(R.id.tv_average);
        tv_minimum = getParentView().findViewById(R.id.tv_minimum);
        tv_highest = getParentView().findViewById(R.id.tv_highest);
        tv_minimum_time = getParentView().findViewById(R.id.tv_minimum_time);
        tv_highest_time = getParentView().findViewById(R.id.tv_highest_time);
        tv_latest_time = getParentView().findViewById(R.id.tv_latest_time);
        tv_year = getParentView().findViewById(R.id.tv_year);
        mLineChar = getParentView().findViewById(R.id.mLineChar);
        
        // The eight clickable views all report to this fragment, and onNoMistakeClick dispatches
        // on their ids.
        tv_price_movement.setOnClickListener(this);
        tv_price_distribution.setOnClickListener(this);
        tv_price_forecast.setOnClickListener(this);
        tv_seven_time.setOnClickListener(this);
        tv_thirty_time.setOnClickListener(this);
        tv_month_time.setOnClickListener(this);
        llt_origin_dynamics.setOnClickListener(this);
        llt_policy_consultation.setOnClickListener(this);

        // These defaults match the 7日 button and the 原地动态 tab as first shown, so they must stay in
        // step with the 7日 and 原地动态 branches of onNoMistakeClick.
        timeType = 1;
        pagSize = 7;
        selectType = 1;
        rc_origin_dynamics.setVisibility(View.VISIBLE);
        tv_origin_dynamics.setTextColor(Color.parseColor("#029E6C"));
        rc_policy_consultation.setVisibility(View.INVISIBLE);
        tv_policy_consultation.setTextColor(Color.parseColor("#222222"));
        rlv_dynamic_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts on dynamicList. The news handlers later hand it whichever list
        // matches the current tab through setNewData.
        lookMarketSubDynamicAdapter = new LookMarketSubDynamicAdapter2(R.layout.item_look_market_sub_dynamic_two_layout, dynamicList);
        // Tells the adapter which tab its rows belong to. Each tab switch sets it again before the
        // new request.
        lookMarketSubDynamicAdapter.setSelectType(selectType);
        rlv_dynamic_list.setAdapter(lookMarketSubDynamicAdapter);
        lookMarketSubDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the data last given to the adapter, so the item is read from
                // the adapter.
                LookMarketSubDetailActivity.openActivity(getContext(), (ProductMarketComNewsListBean) adapter.getData().get(position));
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onNoMistakeClick(View v) {
        // Price-analysis buttons only toggle visibility and styling, period buttons reset the
        // period and refetch the chart, and tab buttons reset paging and refetch news.
        switch (v.getId()) {
            case R.id.tv_price_movement: // 价格走势
                // 价格走势 and 渠道分布 both show the same trend-chart area and differ only in which
                // button is styled as selected.
                llt_trend_chart.setVisibility(View.VISIBLE);
                llt_Progress.setVisibility(View.GONE);
                clickUpdateUi1(tv_price_movement, tv_price_distribution, tv_price_forecast);
                break;
            case R.id.tv_price_distribution: // 渠道分布
                llt_trend_chart.setVisibility(View.VISIBLE);
                llt_Progress.setVisibility(View.GONE);
                clickUpdateUi1(tv_price_distribution, tv_price_movement, tv_price_forecast);
                break;
            case R.id.tv_price_forecast: // 价格预测
                llt_Progress.setVisibility(View.VISIBLE);
                llt_trend_chart.setVisibility(View.GONE);
                clickUpdateUi1(tv_price_forecast, tv_price_distribution, tv_price_movement);
                break;
            case R.id.tv_seven_time: // 7日
                // The period fields are set before getProductMarketPriceList, which reads them
                // when building the request. For example, 30日 gives pagSize 30 and timeType "1".
                timeType = 1;
                pagSize = 7;
                tv_average_title.setText("7日均价");
                tv_minimum_title.setText("7日最低");
                tv_highest_title.setText("7日最高");
                clickUpdateUi2(tv_seven_time, tv_thirty_time, tv_month_time);
                getProductMarketPriceList();
                break;
            case R.id.tv_thirty_time: // 30日
                timeType = 1;
                pagSize = 30;
                tv_average_title.setText("30日均价");
                tv_minimum_title.setText("30日最低");
                tv_highest_title.setText("30日最高");
                clickUpdateUi2(tv_thirty_time, tv_seven_time, tv_month_time);
                getProductMarketPriceList();
                break;
            case R.id.tv_month_time: // 月度
                timeType = 2;
                pagSize = 12;
                tv_average_title.setText("月度均价");
                tv_minimum_title.setText("月度最低");
                tv_highest_title.setText("月度最高");
                clickUpdateUi2(tv_month_time, tv_seven_time, tv_thirty_time);
                getProductMarketPriceList();
                break;
            // Switching tabs resets pagenum so that the response replaces that tab's list.
            case R.id.llt_origin_dynamics: // 原地动态
                // selectType and pagenum change before the request because the response handler
                // checks pagenum when it runs to decide between replacing and appending.
                selectType = 1;
                pagenum = 1;
                lookMarketSubDynamicAdapter.setSelectType(selectType);
                getProductMarketAreaNews();

                rc_origin_dynamics.setVisibility(View.VISIBLE);
                tv_origin_dynamics.setTextColor(Color.parseColor("#029E6C"));
                rc_policy_consultation.setVisibility(View.INVISIBLE);
                tv_policy_consultation.setTextColor(Color.parseColor("#222222"));
                break;
            case R.id.llt_policy_consultation: // 政策资讯
                selectType = 2;
                pagenum = 1;
                lookMarketSubDynamicAdapter.setSelectType(selectType);
                getProductMarketPolicyNews();

                rc_origin_dynamics.setVisibility(View.INVISIBLE);
                tv_origin_dynamics.setTextColor(Color.parseColor("#222222"));
                rc_policy_consultation.setVisibility(View.VISIBLE);
                tv_policy_consultation.setTextColor(Color.parseColor("#029E6C"));
                break;
            default:
                break;
        }
    }

    /**
     * 改变价格分析的UI
     */
    private void clickUpdateUi1(TextView textView, TextView textView2, TextView textView3) {
        // Styles the first argument as the selected price-analysis button with white text on a
        // rounded background. The other two get green text and no background.
        textView.setTextColor(getActivity().getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.bg_shape_radius24);
        textView2.setTextColor(getActivity().getResources().getColor(R.color.color_029E6C));
        textView2.setBackgroundResource(0);
        textView3.setTextColor(getActivity().getResources().getColor(R.color.color_029E6C));
        textView3.setBackgroundResource(0);
    }

    /**
     * 改变日期的UI
     */
    private void clickUpdateUi2(TextView textView, TextView textView2, TextView textView3) {
        // Styles the first argument as the selected period with green text and the radius27
        // background. The other two get color_22 text on the radius28 background.
        textView.setTextColor(getActivity().getResources().getColor(R.color.color_029E6C));
        textView.setBackgroundResource(R.drawable.bg_shape_radius27);
        textView2.setTextColor(getActivity().getResources().getColor(R.color.color_22));
        textView2.setBackgroundResource(R.drawable.bg_shape_radius28);
        textView3.setTextColor(getActivity().getResources().getColor(R.color.color_22));
        textView3.setBackgroundResource(R.drawable.bg_shape_radius28);
    }

    /**
     * 设置数据并绘制
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setLineCharAttribute(List<ProductMarketPriceListBean> lists) {
        // Row i becomes entry (i, price) and dates[i] its formatted date. For example, prices 10.5
        // and 11.0 give entries (0, 10.5) and (1, 11.0). dates is cleared only when rows exist,
        // and the only caller passes non-empty rows.
        ArrayList<Entry> values = new ArrayList<>();
        if (lists != null && lists.size() > 0) {
            dates.clear();
            for (int i = 0; i < lists.size(); i++) {
                values.add(new Entry(i, (float) lists.get(i).price));
                dates.add(TimeUtils.getHM5(TimeUtils.getTimeMillis(lists.get(i).priceDate)));
            }
        }

        Drawable drawable = getContext().getDrawable(R.drawable.lincart_bg);
        // setData must run first because the zoom ratio below reads the chart's first data set. On
        // the first call, setData is what creates that set.
        setData(drawable, values);

        // 图表的手势监听
        mLineChar.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });

        // 数据点在图表上的选择监听
        mLineChar.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // With scaling disabled, the chart cannot be zoomed by touch, and the 7-points-per-screen
        // zoom set below is what stays in effect while the user drags.
        mLineChar.setDrawGridBackground(false);
        mLineChar.getDescription().setEnabled(false); // 不显示描述
        mLineChar.setTouchEnabled(true); // 触摸
        mLineChar.setDragEnabled(true); // 拖动
        mLineChar.setScaleEnabled(false); // 缩放
        mLineChar.setHighlightPerDragEnabled(true);
        mLineChar.setPinchZoom(true); // 捏合缩放
        mLineChar.setNoDataText("");
        // 按每屏 7 个点放大
        float ratio = (float) ((LineData) mLineChar.getData()).getDataSets().get(0).getEntryCount() / (float) 7;
        // Resets the viewport first so zoom factors from earlier periods don't multiply. For
        // example, without it, a 4.29 zoom followed by 12/7 would compound.
        mLineChar.fitScreen();
        mLineChar.zoom(ratio, 1, 0, 0);

        // 设置X轴
        XAxis xAxis = mLineChar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 描述显示在底部
        xAxis.setTextSize(10f); // 描述的字体大小
        xAxis.setTextColor(Color.parseColor("#666666")); // 描述的字体颜色
        xAxis.setAxisLineColor(Color.parseColor("#CCCCCC"));
        xAxis.setDrawGridLines(true); // 是否显示网格
        xAxis.setDrawAxisLine(false); // 是否显示坐标轴
        xAxis.setEnabled(true);
        xAxis.setAvoidFirstLastClipping(false); // 是否可以超出屏幕
        xAxis.setCenterAxisLabels(false); // 文字是否显示到点的头部或者中间位置
        // Axis values are rounded to an index into dates. With a single date, every label shows
        // it. An index outside dates throws, and the catch returns an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                try {
                    int index = Math.round(value);
                    if (dates.size() == 1) {
                        return dates.get(0);
                    } else {
                        return dates.get(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });

        // 设置Y轴
        YAxis axisLeft = mLineChar.getAxisLeft();
        axisLeft.setTextSize(10f);
        axisLeft.setTextColor(Color.parseColor("#666666"));
        axisLeft.setAxisLineColor(Color.parseColor("#CCCCCC"));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setEnabled(true);
        // Forces exactly 6 evenly spaced Y labels, each printed with two decimals. For example,
        // 12.5 shows as "12.50".
        axisLeft.setLabelCount(6, true);
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new DecimalFormat("0.00").format(value);
            }
        });

        // 不显示右侧设置
        mLineChar.getAxisRight().setEnabled(false);

        // 不显示图例
        mLineChar.getLegend().setEnabled(false);

        // Redraws the chart with the new data and the axis settings above.
        mLineChar.invalidate();
    }

    /**
     * 绘制折线
     */
    private void setData(Drawable drawable, List<Entry> values) {
        // Later calls only swap the values of the existing set and notify the data and the chart.
        // The drawable and styling from the first call therefore stay in effect.
        if (mLineChar.getData() != null && ((LineData) mLineChar.getData()).getDataSetCount() > 0) {
            ((LineDataSet) ((LineData) mLineChar.getData()).getDataSetByIndex(0)).setValues(values);
            ((LineData) mLineChar.getData()).notifyDataChanged();
            mLineChar.notifyDataSetChanged();
        } else {
            // The first call builds the single green line set with filled area and solid dots,
            // then attaches it to the chart.
            LineDataSet set1 = new LineDataSet(values, "价格趋势");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setFillDrawable(drawable);
            set1.setDrawCircles(true); // 点
            set1.setCircleRadius(3.0f);
            set1.setDrawCircleHole(false); // 点的空心
            set1.setCircleColor(Color.parseColor("#029E6C"));
            set1.setCircleHoleColor(Color.parseColor("#029E6C"));
            set1.setLineWidth(1f); // 折线宽度
            set1.setColor(Color.parseColor("#029E6C"));

            // 选择值指定横向指标闪。
            set1.setHighlightEnabled(true);
            set1.setHighlightLineWidth(2f);
            set1.setHighLightColor(Color.TRANSPARENT);
            set1.setDrawHorizontalHighlightIndicator(true);//选择显示水平突出显示指示器，用于标记高亮点
            set1.setDrawVerticalHighlightIndicator(false);//应绘制高亮线进行数据选择，用于标记高亮点

            LineData data = new LineData(set1);
            data.setValueTextSize(9f);
            // Point values are not drawn, so the text size and colour set around this line do not
            // show.
            data.setDrawValues(false); // 不显示数值
            data.setValueTextColor(Color.WHITE);
            data.setHighlightEnabled(true);
            mLineChar.setData(data);
        }
    }

    /**
     * 原地动态
     */
    @SuppressLint("CheckResult")
    private void getProductMarketAreaNews() {
        // The request asks for page pagenum with 20 rows. pagenum also decides whether the
        // response replaces the list (1) or is appended to it (above 1).
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketAreaNews(pagenum, 20, productMarketId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    // On success, page 1 ends the pull-down indicator and replaces dynamicList,
                    // with null rows becoming an empty list. Later pages end load-more and append.
                    if (result.getCode() == 200 && result != null) {
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                            dynamicList = result.getRows() != null ? result.getRows() : new ArrayList<>();
                        } else {
                            srp_blacklist.setLoadMore(false);
                            dynamicList.addAll(result.getRows());
                        }
                        // The empty view reflects the whole accumulated list, not just this page.
                        // An empty later page leaves earlier rows visible.
                        if (dynamicList == null || dynamicList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        // The adapter gets the whole list each time, and clicks read the item back
                        // from adapter.getData().
                        lookMarketSubDynamicAdapter.setNewData(dynamicList);
                    } else {
                        // On an error code, both indicators stop, and a failed later page steps
                        // pagenum back so it can be requested again. The existing rows stay and
                        // the server message is shown.
                        srp_blacklist.setRefresh(false);
                        srp_blacklist.setLoadMore(false);
                        if (pagenum > 1) {
                            pagenum--;
                        }
                        if (dynamicList == null || dynamicList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a thrown error, the same recovery as for an error code applies, but
                        // the error is only logged with no toast.
                        srp_blacklist.setRefresh(false);
                        srp_blacklist.setLoadMore(false);
                        if (pagenum > 1) {
                            pagenum--;
                        }
                        if (dynamicList == null || dynamicList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * 政策资讯
     */
    @SuppressLint("CheckResult")
    private void getProductMarketPolicyNews() {
        // Mirrors getProductMarketAreaNews for 政策资讯, requesting page pagenum with 20 rows and
        // filling consultationList instead of dynamicList.
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketPolicyNews(pagenum, 20, productMarketId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result != null) {
                        if (pagenum == 1) {
                            srp_blacklist.setRefresh(false);
                            consultationList = result.getRows() != null ? result.getRows() : new ArrayList<>();
                        } else {
                            srp_blacklist.setLoadMore(false);
                            consultationList.addAll(result.getRows());
                        }
                        if (consultationList == null || consultationList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        lookMarketSubDynamicAdapter.setNewData(consultationList);
                    } else {
                        srp_blacklist.setRefresh(false);
                        srp_blacklist.setLoadMore(false);
                        if (pagenum > 1) {
                            pagenum--;
                        }
                        if (consultationList == null || consultationList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        srp_blacklist.setRefresh(false);
                        srp_blacklist.setLoadMore(false);
                        if (pagenum > 1) {
                            pagenum--;
                        }
                        if (consultationList == null || consultationList.size() == 0) {
                            empty_view.showFriendView();
                        } else {
                            empty_view.hideView();
                        }
                        Log.e("product", throwable.toString());
                    }
                });
    }

    /**
     * 获取商品行情的价格信息
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void getProductMarketPriceList() {
        // Always requests page 1 with pagSize rows for timeType. For example, 月度 asks for 12 rows
        // with timeType "2".
        RetrofitManager.getInstance(CYApplication.sInstance).getApiService(Api.class)
                .getProductMarketPriceList(1, pagSize, productMarketId, String.valueOf(timeType))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(result -> {
                    if (result.getCode() == 200 && result != null) {
                        List<ProductMarketPriceListBean> rows = result.getRows();
                        // With rows, the chart is shown and its empty view hidden. The summary
                        // figures below come from the same rows that are plotted.
                        if (rows != null && rows.size() > 0) {
                            setLineCharAttribute(rows);
                            mLineChar.setVisibility(View.VISIBLE);
                            empty_lineChar_view.hideView();

                            // The first row's date is shown as the update time and year, and it is
                            // the leftmost chart point. An empty date shows "--" in both places.
                            if (!TextUtils.isEmpty(rows.get(0).priceDate)) {
                                tv_latest_time.setText("更新时间：" + TimeUtils.getHM4(TimeUtils.getTimeMillis(rows.get(0).priceDate)));
                                tv_year.setText(TimeUtils.getHM6(TimeUtils.getTimeMillis(rows.get(0).priceDate)));
                            } else {
                                tv_year.setText("--");
                                tv_latest_time.setText("更新时间：--");
                            }

                            // minPrice is seeded from the first row inside the loop. maxPrice
                            // starts at 0 and rises with each higher price. The "00-00" times are
                            // used only if no row sets them.
                            double totalPrice = 0;
                            double minPrice = 0;
                            String minTime = "00-00";
                            double maxPrice = 0;
                            String maxTime = "00-00";
                            // 设置 均价 最高 最低
                            for (int i = 0; i < rows.size(); i++) {
                                totalPrice += rows.get(i).price;
                                if (i == 0) {
                                    minPrice = rows.get(i).price;
                                    minTime = rows.get(i).priceDate;
                                }
                                // The strict comparisons keep the earliest row on ties. For
                                // example, prices 10, 12, 10, 12 report the minimum at row 0 and
                                // the maximum at row 1.
                                if (rows.get(i).price < minPrice) {
                                    minPrice = rows.get(i).price;
                                    minTime = rows.get(i).priceDate;
                                }
                                if (rows.get(i).price > maxPrice) {
                                    maxPrice = rows.get(i).price;
                                    maxTime = rows.get(i).priceDate;
                                }
                            }
                            // Average is the sum divided by the row count. For example, prices 10,
                            // 12 and 11 give 33 / 3, shown as "11.00".
                            tv_average.setText(new DecimalFormat("0.00").format(totalPrice / rows.size()));
                            tv_minimum.setText(new DecimalFormat("0.00").format(minPrice));
                            tv_highest.setText(new DecimalFormat("0.00").format(maxPrice));
                            tv_minimum_time.setText(TimeUtils.getHM5(TimeUtils.getTimeMillis(minTime)));
                            tv_highest_time.setText(TimeUtils.getHM5(TimeUtils.getTimeMillis(maxTime)));
                        } else {
                            // A successful response with no rows hides the chart and shows its
                            // empty view, and the summary figures keep their previous text.
                            mLineChar.setVisibility(View.GONE);
                            empty_lineChar_view.showFriendView();
                        }
                    } else {
                        // An error code hides the chart and shows the server message.
                        mLineChar.setVisibility(View.GONE);
                        empty_lineChar_view.showFriendView();
                        toast(result.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A thrown error hides the chart and is only logged.
                        mLineChar.setVisibility(View.GONE);
                        empty_lineChar_view.showFriendView();
                        Log.e("product", throwable.toString());
                    }
                });
    }

}
