/*
 * Backs a city picker list whose rows all come from one mixed List<Object>. Row 0 is the located
 * city, row 1 is a list of hot cities shown in a grid, and every later row is a LocationItem shown
 * with its name and an initial-letter heading. getItemViewType picks the row kind purely by
 * position, and getView inflates or reuses the matching holder, which casts its row from cityList
 * to the type that position must hold. Taps on a hot city go to the listener set through
 * setHotCityLisneter.
 */
package com.pellatra.invest.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.HotListBean;
import com.pellatra.invest.network.bean.LocationArrayInfo;

import java.util.List;

public class SelectCityListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements have mixed types, and the cast in each holder depends on this order: a LocationItem
     * at 0, a List<HotListBean> at 1, and LocationItems after that.
     */
    private List<Object> cityList;
    private LayoutInflater inflater;
    private final int VIEW_TYPE = 3;
    private HotCityLisneter hotCityListLisneter;

    public SelectCityListAdapter(Context context, List<Object> listSet) {
        this.context = context;
        this.cityList = listSet;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(List<Object> mGroups) {
        this.cityList = mGroups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is built before a list is supplied.
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Row kind comes from position alone: 0 for the located city, 1 for the hot-city grid, and
        // 2 for every position from 2 on. With 30 rows, positions 2 to 29 all use the letter
        // layout.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the three kinds returned above, so that ListView keeps a separate pool of
        // recycled views for each kind.
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            PositionViewHolder positionViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_city_position_layout, null);
                positionViewHolder = new PositionViewHolder(convertView);
                // The holder is stored as the tag so that a recycled view of the same kind skips
                // the view lookups; ListView only hands back a view of the matching type.
                convertView.setTag(positionViewHolder);
            } else {
                positionViewHolder = (PositionViewHolder) convertView.getTag();
            }
            positionViewHolder.setTotalCity(position);
        }else if (viewType == 1) {
            HotCityViewHolder hotCityViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_city_hot_layout, null);
                hotCityViewHolder = new HotCityViewHolder(convertView);
                convertView.setTag(hotCityViewHolder);
            } else {
                hotCityViewHolder = (HotCityViewHolder) convertView.getTag();
            }
            hotCityViewHolder.setPosiCity(position);
        } else if (viewType == 2) {
            TotalViewHolder totalViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_select_city_list_layout, null);
                totalViewHolder = new TotalViewHolder(convertView);
                convertView.setTag(totalViewHolder);
            } else {
                totalViewHolder = (TotalViewHolder) convertView.getTag();
            }
            totalViewHolder.setTotalCity(position);
        }
        return convertView;
    }

    public void setHotCityLisneter(HotCityLisneter hotCityLisneter) {
        this.hotCityListLisneter = hotCityLisneter;
    }

    private class TotalViewHolder {
        private TextView tv_Initials;
        private TextView tv_city;

        public TotalViewHolder(View convertView) {
            tv_Initials = (TextView) convertView.findViewById(R.id.tv_Initials);
            tv_city = (TextView) convertView.findViewById(R.id.tv_city);
        }

        public void setTotalCity(int position) {
            LocationArrayInfo.LocationItem totalCity = (LocationArrayInfo.LocationItem) cityList.get(position);
            tv_city.setText(totalCity.getName());
            // The heading is reset to VISIBLE first because a recycled row may still have it
            // hidden.
            tv_Initials.setVisibility(View.VISIBLE);
            tv_Initials.setText(totalCity.getKey());
            // Positions 0 to 2 always keep the heading. Row 2 is the first letter row, and its
            // neighbour at row 1 is the hot-city list, which the LocationItem cast below could not
            // take.
            if (position < 3) {
                return;
            }
            LocationArrayInfo.LocationItem preTotalCity = (LocationArrayInfo.LocationItem) cityList.get(position - 1);
            // The heading is hidden when this row's key equals the previous row's, so a run of
            // cities under one letter shows it once; for keys A, A, B, the heading appears on the
            // first A and on B. If either key is null, the VISIBLE set above stays.
            if (totalCity.getKey() != null && preTotalCity.getKey() != null) {
                if (totalCity.getKey().equals(preTotalCity.getKey())) {
                    tv_Initials.setVisibility(View.GONE);
                } else {
                    tv_Initials.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class PositionViewHolder {
        TextView tv_position_city;

        public PositionViewHolder(View itemView) {
            tv_position_city = itemView.findViewById(R.id.tv_position_city);
        }

        public void setTotalCity(int position) {
            LocationArrayInfo.LocationItem totalCity = (LocationArrayInfo.LocationItem) cityList.get(position);
            // A null item or an empty name leaves the previous text in place.
            if(totalCity != null && !TextUtils.isEmpty(totalCity.getName())){
                tv_position_city.setText(totalCity.getName());
            }

        }
    }

    private class HotCityViewHolder {
        GridView hotCityGv;

        public HotCityViewHolder(View itemView) {
            hotCityGv = itemView.findViewById(R.id.recent_city_gv);
        }

        public void setPosiCity(int position) {
            List<HotListBean> listBeans = (List<HotListBean>) cityList.get(position);
            // Each bind builds a new grid adapter and click listener for this row's list; a null
            // or empty list leaves the grid as it was.
            if(listBeans !=null && listBeans.size()>0){
                InfoHotSelectAdapter adapters = new InfoHotSelectAdapter(context, listBeans);
                hotCityGv.setAdapter(adapters);
                hotCityGv.setOnItemClickListener((parent, view, pose, id) -> {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps. pose indexes the same list that the grid adapter shows.
                    if(hotCityListLisneter !=null){
                        HotListBean listBean = listBeans.get(pose);
                        hotCityListLisneter.hotCityCallBack(listBean);
                    }

                });
            }

        }
    }

    /**
     * Callback that receives the HotListBean tapped in the hot-city grid.
     */
    public interface HotCityLisneter{
        void hotCityCallBack(HotListBean listBean);
    }
}
