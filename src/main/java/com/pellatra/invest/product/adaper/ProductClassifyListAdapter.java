/*
 * Shows category names as a list in which each entry with isSelect set gets a visible marker line,
 * accent text and the primary background. Every other entry gets normal text on color_f4. Because
 * each style is chosen from isSelect on every bind, changing the flags and refreshing the adapter
 * is enough to move the highlight.
 */
package com.pellatra.invest.product.adaper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.product.CategoryIndexListBean;
import com.pellatra.invest.R;

import java.util.List;

public class ProductClassifyListAdapter extends BaseAdapter<CategoryIndexListBean> {

    public ProductClassifyListAdapter(List<CategoryIndexListBean> list) {
        super(list);
    }

    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ProductClassifyListHolder(v);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_product_classify_list;
    }

    class ProductClassifyListHolder extends BaseHolder<CategoryIndexListBean> {

        View view_line;
        LinearLayout llt_item_root;
        TextView tv_item_name;

        public ProductClassifyListHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            llt_item_root = (LinearLayout) itemView.findViewById(R.id.llt_item_root);
        }

        @Override
        public void setData(CategoryIndexListBean data, int position) {
            tv_item_name.setText(data.name);
            // INVISIBLE rather than GONE keeps the line's space, so the name does not shift when
            // the selection changes.
            view_line.setVisibility(data.isSelect ? View.VISIBLE : View.INVISIBLE);
            tv_item_name.setTextColor(data.isSelect ? tv_item_name.getContext().getResources().getColor(R.color.colorAccent)
                    : tv_item_name.getContext().getResources().getColor(R.color.colorTxtNormal));
            // The root background is also set in both cases, so a recycled row never keeps the
            // colour of the row it showed before.
            llt_item_root.setBackgroundColor(data.isSelect ? llt_item_root.getContext().getResources().getColor(R.color.colorPrimary)
                    : llt_item_root.getContext().getResources().getColor(R.color.color_f4));
        }

        @Override
        public void onRelease() {

        }
    }
}
