/*
 * Binds encyclopedia search hits into a RecyclerView, one layout_wiki_serarch_item row per
 * WikiDetailsBean in the caller's list. Each row shows a cover, a title with the bean's keyword
 * coloured, and body text parsed from HTML. Tapping the row opens WikiDetailsActivity with the
 * whole bean. The "more" view on every row opens AgriculturalEncyclopedicActivity, which does not
 * depend on the row.
 */
package com.pellatra.invest.module.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.WikiDetailsBean;
import com.pellatra.invest.module.encyclopedia.AgriculturalEncyclopedicActivity;
import com.pellatra.invest.module.search.WikiDetailsActivity;
import com.pellatra.invest.util.TextViewUtil;
import com.pellatra.invest.widget.OnNoMistakeClickListener;

import java.util.List;

public class SearchWikiAdapter extends RecyclerView.Adapter<SearchWikiAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored, not copied, so later changes to it show up after a notify call.
     */
    private List<WikiDetailsBean> dataSource;

    public SearchWikiAdapter(Context context, List<WikiDetailsBean> dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wiki_serarch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is final so the click listener can capture it and pass it on in the Bundle.
        final WikiDetailsBean rowsBean = dataSource.get(position);
        Glide.with(context).load(rowsBean.pic).into(holder.coverImage);
        // The body is HTML inside a nested content object. When that object is missing the text is
        // cleared, so a recycled row does not keep old text.
        if(rowsBean.content != null){
            holder.contentText.setText(Html.fromHtml(rowsBean.content.content));
        }else {
            holder.contentText.setText("");
        }
        if(rowsBean.name != null){
            // Colouring uses each bean's own keyword field, so different rows may colour different
            // terms.
            SpannableString sp = TextViewUtil.setSpanColorStr(rowsBean.name, rowsBean.keyword, context.getResources().getColor(R.color.color_FF029F6D));
            holder.titleText.setText(sp);
        }else {
            holder.titleText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The bean is put in the Bundle as a Serializable under "data", so the detail
                // screen gets all of its fields without a new request.
                bundle.putSerializable("data", rowsBean);
                WikiDetailsActivity.openActivity(context, bundle);
            }
        });
        // Every row's "more" view goes to the same screen, and the listener is set again on each
        // bind.
        holder.moreText.setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                AgriculturalEncyclopedicActivity.openActivity(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView titleText;
        private TextView contentText;
        private TextView moreText;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_search_keywords_pic);
            titleText =  itemView.findViewById(R.id.tv_search_keywords);
            contentText = itemView.findViewById(R.id.tv_search_introduce);
            moreText = itemView.findViewById(R.id.tv_view_more);
        }
    }
}
