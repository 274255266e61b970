/*
 * Binds recipe search hits into a RecyclerView, one inflated layout_search_menu_item row per
 * RowsBean in the list the caller passes in. onCreateViewHolder inflates the row and ViewHolder
 * looks up its cover, text and author views once; onBindViewHolder then fills them for a position.
 * Tapping a row opens RecipeFicationDetailActivity for that recipe's id.
 */
package com.pellatra.invest.module.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatra.frame_ui.bean.home.RecipesCategoryBean;
import com.pellatra.invest.R;
import com.pellatra.invest.module.centralkitchen.RecipeFicationDetailActivity;
import com.pellatra.invest.util.TextViewUtil;
import com.pellatra.invest.widget.RoundImageView;

import java.util.List;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter keeps the caller's list reference, so getItemCount and onBindViewHolder read the
     * caller's current contents.
     */
    private List<RecipesCategoryBean.RowsBean> dataSource;

    public SearchMenuAdapter(Context context, List<RecipesCategoryBean.RowsBean> dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bean is final so the click listener below can capture it; each bind replaces the
        // listener, so a recycled row opens the recipe it now shows.
        final RecipesCategoryBean.RowsBean rowsBean = dataSource.get(position);
        Glide.with(context).load(rowsBean.pic).into(holder.coverImage);
        // The abstract is styled against the bean's own keyword, not a shared search string, so
        // each row can colour a different term with color_FF029F6D.
        SpannableString string = TextViewUtil.setSpanColorStr(rowsBean.recipesAbstract, rowsBean.keyword, context.getResources().getColor(R.color.color_FF029F6D));
        holder.textView.setText(string);
        // The author line is cleared when there is no author, so a recycled row does not keep the
        // previous author.
        if (rowsBean.newsAuthorVo != null) {
            holder.authText.setText(String.format("作者 | %s", rowsBean.newsAuthorVo.name));
        } else {
            holder.authText.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The numeric id is sent as a string under "recipesId", e.g. id 42 becomes "42".
                bundle.putString("recipesId", String.valueOf(rowsBean.id));
                RecipeFicationDetailActivity.openActivity(context, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView coverImage;
        private TextView textView;
        private TextView authText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover);
            textView = itemView.findViewById(R.id.text);
            authText = itemView.findViewById(R.id.auth);
        }
    }
}
