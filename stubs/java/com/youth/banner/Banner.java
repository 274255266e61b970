/* Stand-in for Banner 1.4 (not served by any registry here): a looping, auto-playing pager of images with dots, titles and page clicks. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of {@link #setImages} through the image loader, one page each, in an endless
 * loop: the pager holds a copy of the last page before the first and of the first after the last
 * and jumps over them. Positions handed to listeners always index the image list.
 * <p>
 * Children, found by id: a RelativeLayout holding the pager (R.id.bannerViewPager), the dot row
 * (R.id.circleIndicator, a LinearLayout), the page number and the title; the ids are the app's,
 * looked up by name.
 * <p>
 * Banner styles: 0 no indicator, 1 dots, 2 page number, 3 page number and title, 4 dots and title,
 * 5 title with the dots beside it. Indicator gravity: 5 left, 6 centre, 7 right.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private static final int STYLE_NONE = 0;
    private static final int STYLE_NUM = 2;
    private static final int STYLE_NUM_TITLE = 3;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView numberView;
    private final TextView titleView;

    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean started;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int lastReported = -1;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (count() > 1 && autoPlay) {
                if (viewPager.getCurrentItem() >= count() + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No attribute in attrs is read here. The library's XML settings, such as delay_time,
     * is_auto_play and indicator sizes, have no effect, and only the setter calls count.
     */
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        RelativeLayout root = new RelativeLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        viewPager = new BannerViewPager(context);
        viewPager.setId(appId("bannerViewPager"));
        viewPager.addOnPageChangeListener(this);
        root.addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * density));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleView.setVisibility(GONE);
        root.addView(titleView, titleParams);

        indicator = new LinearLayout(context);
        indicator.setId(appId("circleIndicator"));
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (30 * density));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(indicator, indicatorParams);

        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        numberView.setBackgroundColor(0x66000000);
        numberView.setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        numberParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        numberParams.setMargins(0, 0, (int) (10 * density), (int) (8 * density));
        numberView.setVisibility(GONE);
        root.addView(numberView, numberParams);
    }

    /** The app's id of this name, or a fresh one when the app declares none. */
    private int appId(String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private int count() {
        return images.size();
    }

    /** The image index shown on a pager page (pages 0 and count+1 are the loop copies). */
    private int toRealPosition(int page) {
        int n = count();
        if (n <= 1) {
            return 0;
        }
        return ((page - 1) % n + n) % n;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    @SuppressWarnings("rawtypes")
    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Entries are handed unchanged to the image loader; null means none. */
    public Banner setImages(List<?> images) {
        this.images = images != null ? images : new ArrayList<>();
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles != null ? titles : new ArrayList<String>();
        return this;
    }

    /** Page clicks, with the image's index. */
    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Page events, with image indexes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /** Builds the pages from the settings given so far, shows the first image and starts auto-play. */
    public Banner start() {
        stopAutoPlay();
        started = true;
        lastReported = -1;
        buildIndicator();
        viewPager.setAdapter(new BannerPagerAdapter(buildPages()));
        viewPager.setCurrentItem(count() > 1 ? 1 : 0, false);
        showPage(0);
        startAutoPlay();
        return this;
    }

    /** Stops auto-play for good (until the next start). */
    public void releaseBanner() {
        started = false;
        stopAutoPlay();
    }

    /**
     * Auto-play starts and stops only from inside this class: on start, attach, detach, touch and
     * releaseBanner. The library makes startAutoPlay and stopAutoPlay public, but callers here
     * cannot reach them.
     */
    private void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (started && autoPlay && count() > 1) {
            postDelayed(autoPlayTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @SuppressWarnings("unchecked")
    private List<View> buildPages() {
        List<View> pages = new ArrayList<>();
        int n = count();
        if (imageLoader == null || n == 0) {
            return pages;
        }
        int pageCount = n > 1 ? n + 2 : 1;
        for (int page = 0; page < pageCount; page++) {
            final int real = toRealPosition(page);
            View view = imageLoader.createImageView(getContext());
            if (view == null) {
                view = new View(getContext());
            } else {
                imageLoader.displayImage(getContext(), images.get(real), view);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(real);
                    }
                }
            });
            pages.add(view);
        }
        return pages;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
        lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        if (indicatorGravity == GRAVITY_LEFT) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else if (indicatorGravity == GRAVITY_RIGHT) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        indicator.setLayoutParams(lp);
        boolean dots = bannerStyle != STYLE_NONE && bannerStyle != STYLE_NUM && bannerStyle != STYLE_NUM_TITLE && count() > 1;
        indicator.setVisibility(dots ? VISIBLE : GONE);
        if (!dots) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (7 * density);
        for (int i = 0; i < count(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, dotParams);
        }
    }

    private static GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** Shows the dots, number and title of image real. */
    private void showPage(int real) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackground(dot(i == real ? Color.WHITE : 0x80888888));
        }
        int n = count();
        boolean number = bannerStyle == STYLE_NUM || bannerStyle == STYLE_NUM_TITLE;
        numberView.setVisibility(number && n > 1 ? VISIBLE : GONE);
        numberView.setText((real + 1) + "/" + n);
        // The library stops with an error when the title and image counts differ. This stub
        // accepts any count: an image with no title, or with an empty one, just hides the title
        // bar.
        String title = real < titles.size() ? titles.get(real) : null;
        boolean showTitle = bannerStyle >= STYLE_NUM_TITLE && title != null && title.length() > 0;
        titleView.setVisibility(showTitle ? VISIBLE : GONE);
        titleView.setText(title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int real = toRealPosition(position);
        showPage(real);
        if (real != lastReported) {
            lastReported = real;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(real);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int n = count();
        if (state == ViewPager.SCROLL_STATE_IDLE && n > 1) {
            int page = viewPager.getCurrentItem();
            if (page == 0) {
                viewPager.setCurrentItem(n, false);
            } else if (page == n + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /** A finger on the banner pauses auto-play until it lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<View> pages;

        BannerPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
