/*
 * Shows a horizontal, page-snapping walkthrough of three images with a row of indicator dots,
 * launched for a result that is set to RESULT_OK when the user skips or enters. initViews finds
 * the page list, and initEvents must run after it to attach a layout manager, ImageAdapter and
 * PagerSnapHelper. initEvents then builds the dot row and registers a scroll listener. The
 * listener turns the first visible page's right edge into currentIndex, which refreshIndicator
 * passes to PointAdapter.
 */
package com.pellatra.invest.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.util.ScreenUtils;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.buiness.auth.AuthPresenter;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity<AuthPresenter> {

    private RecyclerView rlv_user_guide;
    private ImageAdapter adapter;
    /**
     * Sets the count of both the pages and the dots, since both adapters read its length.
     */
    private int[] mImages = new int[] {
            R.mipmap.icon_guide_bg2,
            R.mipmap.icon_guide_bg3,
            R.mipmap.icon_guide_bg4
    };
    private List<View> mList;

    /**
     * Request code for startActivityForResult, which the launching activity compares when the
     * result arrives.
     */
    public static final int CODE_GUIDE = 101;

    /**
     * Screen width in pixels, used as the width of one page in the scroll proportion.
     */
    private int width;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page whose dot is currently highlighted; it starts at 0.
     */
    private int currentIndex;

    private RelativeLayout layout;
    private PointAdapter pointAdapter;
    private RecyclerView pointRecyclerView;

    /**
     * Launches for a result so the caller learns when the guide closes through toMain.
     */
    public static void startAct(Activity mActivity) {
        Intent intent = new Intent(mActivity, GuideActivity.class);
        mActivity.startActivityForResult(intent, CODE_GUIDE);
    }

    @Override
    public AuthPresenter createPresenter() {
        return new AuthPresenter(this);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        rlv_user_guide = findViewById(R.id.rlv_user_guide);
    }

    @Override
    public void initEvents() {
        width = ScreenUtils.getScreenWidth(this);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlv_user_guide.setLayoutManager(linearLayoutManager);
        adapter = new ImageAdapter(this, mImages);
        rlv_user_guide.setAdapter(adapter);
        // Snaps to exactly one page after a drag or fling, so pages behave like a pager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rlv_user_guide);
        mList = new ArrayList<>();
        for (int i = 0; i < mImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(mImages[i]);
            mList.add(imageView);
        }
        // Runs before the scroll listener is added, so pointAdapter already exists when
        // refreshIndicator is first called.
        initPoint();
        rlv_user_guide.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition(); //第一个可见view的位置
                View firstView = linearLayoutManager.findViewByPosition(firstItem); //第一个可见view
                if (width == 0 || firstView == null) { //界面还没加载出来，不显示滑动条
                    return;
                }
                float itemWidth = width;
                // This is how much of the left page is still on screen. With width 1080, a right
                // edge of 900 gives 0.83, so the left page is current; an edge of 150 gives 0.14,
                // so the next page is current.
                double currentItemProportion = firstView.getRight() / itemWidth; //第一个可见view的显示占比
                // Between 0.2 and 0.8 currentIndex is left unchanged, so the dot does not flicker
                // while a page is mid-swipe.
                if (currentItemProportion > 0.8) { //当占比大于80%是将游标显示在左边的那个view
                    // The dots are refreshed only on a change, not on every scrolled pixel.
                    if (currentIndex != firstItem) {
                        currentIndex = firstItem;
                        refreshIndicator();
                    }
                } else if (currentItemProportion < 0.2) { //当占比小于20%，游标显示在右边的那个view
                    if (currentIndex != firstItem + 1) {
                        currentIndex = firstItem + 1;
                        refreshIndicator();
                    }
                }
            }
        });
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * Builds one page per drawable id, each with fixed title and description text. Only the final
     * page offers the enter button.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        private Context mContext;
        private int[] mList;

        public ImageAdapter(Context context, int[] list) {
            mContext = context;
            mList = list;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ImageViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, int i) {
            imageViewHolder.imageView.setImageResource(mList[i]);
            // Pages 0 and 1 show skip and hide and disable the enter button, and any later page
            // does the reverse. Both views are set in every branch because holders are recycled.
            if (i == 0) {
                imageViewHolder.tv_guide_title.setText("智慧新农业");
                imageViewHolder.tv_guide_desc.setText("大力发展畜禽种子果蔬产业");
                imageViewHolder.tv_skip_guide.setVisibility(View.VISIBLE);
                imageViewHolder.btnEnterApp.setVisibility(View.INVISIBLE);
                imageViewHolder.btnEnterApp.setEnabled(false);
            } else if (i == 1) {
                imageViewHolder.tv_guide_title.setText("智慧新农业");
                imageViewHolder.tv_guide_desc.setText("大力发展畜禽种子果蔬产业");
                imageViewHolder.tv_skip_guide.setVisibility(View.VISIBLE);
                imageViewHolder.btnEnterApp.setVisibility(View.INVISIBLE);
                imageViewHolder.btnEnterApp.setEnabled(false);
            } else {
                imageViewHolder.tv_guide_title.setText("智慧新农业");
                imageViewHolder.tv_guide_desc.setText("大力发展畜禽种子果蔬产业");
                imageViewHolder.tv_skip_guide.setVisibility(View.INVISIBLE);
                imageViewHolder.btnEnterApp.setVisibility(View.VISIBLE);
                imageViewHolder.btnEnterApp.setEnabled(true);
            }
            // Listeners are reassigned on each bind. Each listener returns early when
            // JayCommonUtil.isFastClick() reports true, so rapid repeated taps do not reach toMain
            // again.
            imageViewHolder.tv_skip_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JayCommonUtil.isFastClick()) {
                        return;
                    }
                    toMain();
                }
            });
            imageViewHolder.btnEnterApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (JayCommonUtil.isFastClick()) {
                        return;
                    }
                    toMain();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        /**
         * setResult comes before finish so RESULT_OK is the result delivered to the launching
         * activity.
         */
        private void toMain() {
            GuideActivity.this.setResult(Activity.RESULT_OK);
            GuideActivity.this.finish();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView tv_skip_guide;
            private Button btnEnterApp;
            private TextView tv_guide_title;
            private TextView tv_guide_desc;

            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.iv_user_guide);
                tv_skip_guide = (TextView) itemView.findViewById(R.id.tv_skip_guide);
                btnEnterApp = (Button) itemView.findViewById(R.id.btn_enter_app);
                tv_guide_title = (TextView) itemView.findViewById(R.id.tv_guide_title);
                tv_guide_desc = (TextView) itemView.findViewById(R.id.tv_guide_desc);
            }
        }
    }


    // 初始化下面的指示条
    private void initPoint() {
        // The dot list is created in code, centered horizontally, and pinned 50dp above the bottom
        // of layout_view.
        layout = (RelativeLayout)findViewById(R.id.layout_view);
        pointRecyclerView = new RecyclerView(this);
        pointRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        pointAdapter = new PointAdapter();
        pointRecyclerView.setAdapter(pointAdapter);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin= ScreenUtils.dp2px(this,50);
        layout.addView(pointRecyclerView,params);
    }

    /**
     * 滑动条游标重新布局
     */
    protected synchronized void refreshIndicator() {
        // Passes the page index to the adapter and rebinds every dot, so the old dot turns
        // unselected and the new one selected.
        pointAdapter.setPosition(currentIndex % 3);
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * 用于底部滑动的小圆点
     */
    public class PointAdapter extends RecyclerView.Adapter{
        /**
         * Index of the dot drawn as selected; every other position gets the unselected shape.
         */
        int currentPosition = 0;
        public void setPosition(int currentPosition){
            this.currentPosition = currentPosition;
        }
        @SuppressLint("ResourceAsColor")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is a plain ImageView with 4dp margins on all sides, which sets the spacing
            // between dots.
            ImageView img = new ImageView(GuideActivity.this);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ScreenUtils.dp2px(GuideActivity.this, 4), ScreenUtils.dp2px(GuideActivity.this, 4), ScreenUtils.dp2px(GuideActivity.this, 4), ScreenUtils.dp2px(GuideActivity.this, 4));
            img.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(img) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView)holder.itemView).setImageResource(currentPosition == position ? R.drawable.shape_guide_select : R.drawable.shape_guide_unselect);
        }

        @Override
        public int getItemCount() {
            // One dot for each guide image.
            return mImages.length;
        }
    }
}
