/*
 * Lets the user pick a city and returns it to the caller as a "cityName" extra with RESULT_OK. One
 * List<Object> holds three kinds of entry: index 0 is the located-city item, index 1 is the whole
 * hot-city list, and from index 2 on come LocationItems read from "allcity.json" in assets.
 * addLocationAddress builds this list once a location result, or none, is known. saveFirstLetter
 * then maps each key to the first position where it appears, and the letter sidebar uses that map
 * to jump. Searching scrolls to a matching city instead of filtering the list.
 */
package com.pellatra.invest.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.frame_ui.utils.ToastUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.home.adapter.SelectCityListAdapter;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.HotListBean;
import com.pellatra.invest.network.bean.LocationArrayInfo;
import com.pellatra.invest.util.AMapLocationUtil;
import com.pellatra.invest.util.FileUtils;
import com.pellatra.invest.widget.AppToolbar;
import com.pellatra.invest.widget.custom.LetterListView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMapCityActivity extends BaseActivity {

    /**
     * Maps a sidebar label to the list position it jumps to. saveFirstLetter fills it, and entries
     * are overwritten but never removed.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    /**
     * Entries are mixed: index 1 is an ArrayList<HotListBean> and every other index is a
     * LocationItem, so any code that casts entries must step around index 1.
     */
    private List<Object> cityList = new ArrayList<>();
    private ArrayList<HotListBean> hotList = new ArrayList<>();
    private ArrayList<LocationArrayInfo.LocationItem> locationArrayInfoList = new ArrayList<>();
    private String[] mPermission = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};
    private SelectCityListAdapter cityListAdapter;
    private AppToolbar at_ppublicize;
    private ListView total_city_lv;
    private LetterListView total_city_letters_lv;
    private RxPermissions rxPermissions;
    private TextView tv_current_city;
    private ImageView iv_search;
    private EditText etSearch;

    private String cityName;

    @Override
    public void initData() {
        super.initData();
        // This extra only fills the current-selection label, which shows "--" when it is empty.
        cityName = getIntent().getStringExtra("cityName");
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void initViews() {
        at_ppublicize = (AppToolbar) findViewById(R.id.at_ppublicize);
        total_city_lv = (ListView) findViewById(R.id.total_city_lv);
        tv_current_city = (TextView) findViewById(R.id.tv_current_city);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        total_city_letters_lv = (LetterListView) findViewById(R.id.total_city_letters_lv);
        cityListAdapter = new SelectCityListAdapter(this, cityList);
        total_city_lv.setAdapter(cityListAdapter);
        tv_current_city.setText("当前选择：" + (!TextUtils.isEmpty(cityName) ? cityName : "--"));

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtil.showCustomToast("输入城市名称");
                } else {
                    searchCity(etSearch.getText().toString());
                }
            }
        });

        // Row taps return the tapped LocationItem's name. Hot cities are returned through the
        // adapter callback below instead.
        total_city_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("cityName", ((LocationArrayInfo.LocationItem) cityList.get(position)).getName());
            setResult(RESULT_OK, intent);
            finish();
        });
        cityListAdapter.setHotCityLisneter(new SelectCityListAdapter.HotCityLisneter() {
            @Override
            public void hotCityCallBack(HotListBean bean) {
                Intent intent = new Intent();
                intent.putExtra("cityName", bean.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        total_city_letters_lv.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_select_map_city_layout;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initEvents() {
        at_ppublicize.cancelIv().setOnClickListener(view -> {
            if (JayCommonUtil.isFastClick()) return;
            finish();
        });
        // Hot cities carry zero coordinates because only their names are used; the callback
        // returns bean.name.
        hotList.add(new HotListBean("北京", 0.0, 0.0));
        hotList.add(new HotListBean("上海", 0.0, 0.0));
        hotList.add(new HotListBean("天津", 0.0, 0.0));
        hotList.add(new HotListBean("广州", 0.0, 0.0));
        hotList.add(new HotListBean("深圳", 0.0, 0.0));
        hotList.add(new HotListBean("成都", 0.0, 0.0));
        hotList.add(new HotListBean("杭州", 0.0, 0.0));
        hotList.add(new HotListBean("南京", 0.0, 0.0));
        hotList.add(new HotListBean("重庆", 0.0, 0.0));

        // A stored LOCATION value of -1 skips the permission request and builds the list at once
        // with "--" as the located entry. Any other value, including the default 0, goes through
        // the permission request, and the list is built only when the location callback reports a
        // city or an error.
        if ((int) SPUtils.getParam("user_config", this, "LOCATION", 0) == -1) {
            addLocationAddress(null);
        } else {

            requestPermission(1, mPermission, new Runnable() {
                @Override
                public void run() {
                    AMapLocationUtil.get().init(SelectMapCityActivity.this, new AMapLocationUtil.OnLocationListenerCallback() {
                        @Override
                        public void getLocation(double latitude, double longitude, String city, String address) {
                            addLocationAddress(city);
                        }

                        @Override
                        public void getLocationError() {
                            addLocationAddress(null);
                        }
                    });
                }
            });
        }

        // Only the search action is consumed. The input is trimmed here, unlike the search icon,
        // which passes the raw text.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String search = v.getText().toString().trim();
                if (TextUtils.isEmpty(search)) {
                    ToastUtil.showCustomToast("输入城市名称");
                } else {
                    searchCity(search);
                }
                return true;
            }
            return false;
        });

    }

    /**
     * Starts at index 2 to skip the located entry and the hot list. Every match scrolls, so when
     * several names contain the text, the list ends at the last match.
     */
    private void searchCity(String cityCame) {
        for (int i = 0; i < cityList.size(); i++) {
            if (i >= 2) {
                if (((LocationArrayInfo.LocationItem) cityList.get(i)).getName().contains(cityCame)) {
                    total_city_lv.setSelectionFromTop(i, 0);
                }
            }
        }
        KeyboardUtils.hideKeyboard(etSearch);
    }

    private void addLocationAddress(String address) {
        // Reloads the asset JSON on every call, replacing the earlier list, so repeated location
        // results do not duplicate rows.
        locationArrayInfoList = FileUtils.getAssetsArrayByJson(this, "allcity.json").getList();
        LocationArrayInfo.LocationItem locationItem = new LocationArrayInfo.LocationItem();
        if (!TextUtils.isEmpty(address)) {
            locationItem.setName(address);
        } else {
            locationItem.setName("--");
        }
        // Clearing and re-inserting keeps index 0 as the located entry and index 1 as the hot
        // list, which searchCity and saveFirstLetter both rely on.
        cityList.clear();
        cityList.add(0, locationItem);
        cityList.add(1, hotList);
        cityList.addAll(locationArrayInfoList);
        cityListAdapter.setData(cityList);
        saveFirstLetter();
    }

    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Labels with no matching city are ignored; the two fixed labels set by
            // saveFirstLetter jump to positions 0 and 1.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                total_city_lv.setSelection(position);
            }

        }

    }

    /**
     * Indexes 0 and 1 get fixed labels. After that, the first index of each run of equal keys is
     * recorded: keys A, A, B at indexes 2, 3, 4 give A→2 and B→4. A key that appears again in a
     * later, separate run is remapped to that later index.
     */
    public void saveFirstLetter() {
        for (int index = 0; index < cityList.size(); index++) {
            if (cityList.size() == 0) break;
            if (index == 0) {
                // 存放存在的汉语拼音首写字母和与之对应的列表位置
                alphaIndexer.put("定位", 0);
                continue;
            }

            if (index == 1) {
                alphaIndexer.put("热门", 1);
                continue;
            }

            // 当前汉语拼音首写字母
            String currentStr = ((LocationArrayInfo.LocationItem) cityList.get(index)).getKey();

            // Index 2 cannot be compared with index 1, which is the hot list, so its key is
            // recorded without a comparison.
            if (index >= 3) {
                // 上一个汉语拼音首写字母，如果不存在为" "
                int bindex = index - 1;

                String previewStr = (bindex >= 0) ? ((LocationArrayInfo.LocationItem) cityList.get(bindex)).getKey() : " ";

                if (!previewStr.equals(currentStr)) {
                    alphaIndexer.put(currentStr, index);
                }
            } else {
                alphaIndexer.put(currentStr, index);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and releases the location client that initEvents may have started.
        AMapLocationUtil.get().stopAndDestroyLocation();
    }

    /**
     * All clicks are wired with direct listeners in initViews, so this base-class hook has nothing
     * to handle.
     */
    @Override
    public void onNoMistakeClick(View v) {

    }


}
