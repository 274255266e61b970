/*
 * Shows a horizontal strip of image URLs as rounded thumbnails, each with a delete button. The
 * list passed to the constructor is used directly, not copied. Deleting an entry therefore removes
 * it from the caller's list as well, and then the whole strip is redrawn.
 */
package com.pellatra.invest.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;

import java.util.List;

public class ProductCommentImageAdapter extends RecyclerView.Adapter<ProductCommentImageAdapter.ViewHolder> {

    private Context context;
    private List<String> urls;

    public ProductCommentImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_comment_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The value 5 is passed on to the image utility as the rounding setting for each
        // thumbnail.
        ImageGlideLoadUtil.getInstance().displayRoundImage(context, 5, urls.get(position), holder.imageView);
        holder.deletedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured when the row was bound. Redrawing the whole list
                // rebinds every row, so later deletes use up-to-date positions; with urls [a, b,
                // c], deleting b leaves [a, c].
                urls.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView deletedBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            deletedBtn = itemView.findViewById(R.id.deleted_btn);
        }
    }
}
