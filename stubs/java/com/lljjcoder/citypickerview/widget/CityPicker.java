/* Stand-in for citypickerview 1.x's CityPicker (not served by any registry here): a bottom dialog with linked province,
 * city and district NumberPicker wheels over the area list the app ships (res/raw/area: a JSON array of places with name,
 * code and children); 确定 reports province, city, district ("" when only two levels are shown) and the chosen place's code. */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String confirmTextColor = "#585858";
        private String cancelTextColor = "#585858";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity = false;

        public Builder(Context context) {
            this.context = context;
        }

        /** Wheel text size in sp (shown from Android 10 on, where NumberPicker takes it). */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Wheel text colour (shown from Android 10 on, where NumberPicker takes it). */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** NumberPicker always shows three rows, so the count is not used. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** Padding around the wheels, in dp. */
        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private static class Place {
        String name;
        String code;
        List<Place> children;
    }

    private final Builder mConfig;
    private OnCityItemClickListener mListener;
    private List<Place> mProvinces;
    private NumberPicker mProvinceWheel, mCityWheel, mDistrictWheel;

    private CityPicker(Builder builder) {
        mConfig = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        final Context context = mConfig.context;
        if (mProvinces == null) mProvinces = loadPlaces(context);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor(mConfig.titleBackgroundColor));
        TextView cancel = barText("取消", Color.parseColor(mConfig.cancelTextColor), density);
        TextView title = barText(mConfig.title, Color.BLACK, density);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", Color.parseColor(mConfig.confirmTextColor), density);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        int padding = (int) (mConfig.itemPadding * density);
        wheels.setPadding(padding, padding, padding, padding);
        mProvinceWheel = addWheel(wheels, mConfig.provinceCyclic);
        mCityWheel = addWheel(wheels, mConfig.cityCyclic);
        mDistrictWheel = mConfig.onlyShowProvinceAndCity ? null : addWheel(wheels, mConfig.districtCyclic);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        fill(mProvinceWheel, mProvinces);
        fillCities();
        mProvinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities());
        mCityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts());

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            Place province = pick(mProvinces, mProvinceWheel);
            Place city = province == null ? null : pick(province.children, mCityWheel);
            if (mListener == null || city == null) return;
            Place district = mDistrictWheel == null ? null : pick(city.children, mDistrictWheel);
            mListener.onSelected(province.name, city.name, district == null ? "" : district.name,
                    district == null ? city.code : district.code);
        });
        dialog.show();
    }

    private TextView barText(String text, int color, float density) {
        TextView view = new TextView(mConfig.context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(color);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker addWheel(LinearLayout parent, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(mConfig.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTag(cyclic);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(mConfig.textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mConfig.textSize,
                    mConfig.context.getResources().getDisplayMetrics()));
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void fillCities() {
        Place province = pick(mProvinces, mProvinceWheel);
        fill(mCityWheel, province == null ? Collections.<Place>emptyList() : province.children);
        fillDistricts();
    }

    private void fillDistricts() {
        if (mDistrictWheel == null) return;
        Place province = pick(mProvinces, mProvinceWheel);
        Place city = province == null ? null : pick(province.children, mCityWheel);
        fill(mDistrictWheel, city == null ? Collections.<Place>emptyList() : city.children);
    }

    private static Place pick(List<Place> places, NumberPicker wheel) {
        int index = wheel.getValue();
        return index < places.size() ? places.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<Place> places) {
        String[] names = new String[Math.max(1, places.size())];
        names[0] = "";
        for (int i = 0; i < places.size(); i++) names[i] = places.get(i).name;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel((Boolean) wheel.getTag());
    }

    /** Reads res/raw/area of the app; an absent or unreadable file gives an empty list. */
    private static List<Place> loadPlaces(Context context) {
        // The library ships its own area data, but this stub reads only the app's raw resource
        // named area. Without that resource, or if it is unreadable, the list is empty. Every
        // wheel then shows one blank row, and confirm reports nothing.
        int id = context.getResources().getIdentifier("area", "raw", context.getPackageName());
        if (id == 0) return new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return parse(new JSONArray(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            return new ArrayList<>();
        }
    }

    private static List<Place> parse(JSONArray array) {
        List<Place> places = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            Place place = new Place();
            place.name = item.optString("name");
            place.code = item.optString("code");
            place.children = parse(item.optJSONArray("children"));
            places.add(place);
        }
        return places;
    }
}
