/*
 * Shows a drop-down list of PpBean items with a single selected item. The popup inflates its
 * layout, binds the RecyclerView and then attaches a vertical adapter. showPopupWindow toggles the
 * popup and gives the adapter the list to show when opening. A tap on an item marks it as the only
 * selected entry in that same list. The listener then gets the item's id, the whole updated list
 * and the item's name.
 */
package com.pellatra.invest.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellatra.invest.R;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class PopWindowList extends PopupWindow {

    /**
     * Public, so callers can set it directly or through setmListense; when null, taps still change
     * the selection but report nothing.
     */
    public PpListListense mListense;
    private Context mContext;
    private PpAdapter mAdapter;

    @BindView(R.id.pp_rlv)
    RecyclerView ppRlv;

    public PopWindowList(Context context) {
        mContext = context;

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pp_list, null);
        ScreenAdapterTools.getInstance().loadView(view);

        setContentView(view);
        // Binding has to come before initdata, because initdata uses ppRlv and the field is null
        // until this call.
        ButterKnife.bind(this, view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setOutsideTouchable(true);

        update();

        setBackgroundDrawable(new ColorDrawable(0));


        initdata();
    }

    private void initdata() {
        mAdapter = new PpAdapter();
        ppRlv.setLayoutManager(new LinearLayoutManager(mContext));
        ppRlv.setAdapter(mAdapter);

    }

    /**
     * Hands the list to the adapter without copying it and redraws every row. The adapter check
     * guards calls made before initdata has created it.
     */
    private void initView(List<PpBean> list) {
        if (mAdapter != null) {
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One call opens the popup below the anchor and loads the list; calling it while the popup is
     * open only closes it and ignores the list.
     */
    public void showPopupWindow(View view, List<PpBean> list) {
        if (!isShowing()) {
            showAsDropDown(view, 0, 0);
            initView(list);
        } else {
            dismiss();
        }
    }

    public void setmListense(PpListListense mListense) {
        this.mListense = mListense;
    }

    public interface PpListListense {
        /**
         * Gets the tapped item's id, the full list with the new selection flags and the tapped
         * item's name.
         */
        void PpList(Long id, List<PpBean> list, String str);
    }


    class PpAdapter extends RecyclerView.Adapter<PpAdapter.ViewHoler> {
        /**
         * Same list object the caller passed in, so selection changes made here are seen by the
         * caller.
         */
        List<PpBean> list;

        public void setList(List<PpBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pp, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            return new ViewHoler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHoler holer, @SuppressLint("RecyclerView") final int position) {
            holer.textView.setText(list.get(position).getName());
            // The isck flag drives both the selected state of the label and the marker visibility,
            // which keeps the two in step.
            holer.textView.setSelected(list.get(position).isIsck());

            holer.imageView.setVisibility(list.get(position).isIsck() ? View.VISIBLE : View.GONE);

            holer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag before setting the tapped one, so only one item is
                    // selected. With three items and position 1 tapped, items 0 and 2 end false
                    // and item 1 ends true.
                    for (int k = 0; k < list.size(); k++) {
                        list.get(k).setIsck(false);
                    }

                    list.get(position).setIsck(true);

                    if (mListense != null) {
                        mListense.PpList(list.get(position).getId(), list, list.get(position).getName());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHoler extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView imageView;

            public ViewHoler(@NonNull View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.item_pp_tv_yi);
                imageView = itemView.findViewById(R.id.item_pp_iv_yi);
            }
        }
    }

}
