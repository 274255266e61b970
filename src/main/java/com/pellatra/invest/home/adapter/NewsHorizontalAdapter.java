/*
 * Shows a horizontal strip of news cards. Each card is sized from the screen width and shows the
 * first picture of a NewsModel, or a fixed placeholder, together with the model's name. Tapping
 * the picture opens the news detail screen. The adapter reads the list it was given directly, so
 * item count and binding follow whatever that list holds.
 */
package com.pellatra.invest.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.invest.R;
import com.pellatra.invest.home.NewsDetailActivity;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.widget.OnNoMistakeClickListener;

import java.util.List;

public class NewsHorizontalAdapter extends RecyclerView.Adapter<NewsHorizontalAdapter.ViewHolder> {


    //数据源
    private List<NewsModel> dataSources;

    public NewsHorizontalAdapter(Context context, List<NewsModel> dataSources) {
        this.context = context;
        this.dataSources = dataSources;
    }

    private Context context;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //实例化展示的view
        View v = LayoutInflater.from(context).inflate(R.layout.item_new_horizonal_item, parent, false);
        // Card width is the screen width in pixels less 40dp; on a 1080px-wide screen with density
        // 3, dpToPx(40) is 120, so each card is 960px wide.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        //条目宽度为屏幕宽度减去40dp
        int width = metrics.widthPixels - dpToPx(40);
        // Inflating with the parent and attachToRoot false gives the view layout params from that
        // parent, which is why they can be read and resized here.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
        //实例化viewholder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel; for example 15dp at density 1.5
     * is 22.5, plus 0.5 gives 23.
     */
    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsModel model = dataSources.get(position);
        // Only the first picture is used. With none, the placeholder is set, which also replaces
        // an image left over from a recycled holder.
        if (model.getNewsPicVoList().size() > 0) {
            NewsModel.NewsImage newsImage = model.getNewsPicVoList().get(0);
            ImageGlideLoadUtil.getInstance().displayRoundImage(context, 5, newsImage.getPicUrl(), holder.imageView);
        } else {
            holder.imageView.setImageResource(R.mipmap.iv_zy_home_center_play_bg);
        }
        holder.title.setText(model.getName());

        holder.imageView.setOnClickListener(new OnNoMistakeClickListener() {
            @Override
            public void onNoMistakeClick(View v) {
                NewsDetailActivity.openActivity(context, model);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSources.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            title = itemView.findViewById(R.id.title);
        }
    }


}
