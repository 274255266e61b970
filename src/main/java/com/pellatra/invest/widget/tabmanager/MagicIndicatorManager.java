/*
 * Builds a MagicIndicator tab strip over a ViewPager of fragments. Chained setters collect the
 * titles, fragments, badge counts, starting tab and colors, and initView then wires them together.
 * initView installs one page-change listener, replacing any earlier one, sets a fragment adapter
 * and attaches a CommonNavigator. That navigator's adapter builds a title view and an indicator
 * for each tab, chosen by a numeric type. Each title view it creates goes into
 * simplePagerTitleViewList, which page selection uses to bold the current tab. For types 1 and 5
 * the badge wrappers also go into badgePagerTitleViewList, which the updateCornersMark methods
 * edit. magicIndicator and viewPager must be set before initView, which calls them directly.
 */
package com.pellatra.invest.widget.tabmanager;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class MagicIndicatorManager {

    /**
     * Sets how many tabs there are and which adjust mode is used. If it is null or empty, initView
     * stops early. setTitleList stores the list reference it is given.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Badge count for each tab index. It is read only for types 1 and 5, while the title views are
     * built. A missing entry, or a count of zero or less, hides that tab's badge.
     */
    private List<Integer> countList = new ArrayList<>();
    private ViewPager viewPager;
    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;
    /**
     * The tab shown first, and the one made bold when its title view is built. initView skips
     * selecting it when it falls outside titleList.
     */
    private int position;
    /**
     * Indicator color for types 4 and 5. Types 1 and 3 use the selectIndicator argument of
     * initView instead.
     */
    private int selectLineColor;
    /**
     * Badge wrappers in the order the navigator asked for them. Only types 1 and 5 add to it, so
     * for the other types the updateCornersMark methods find it empty and do nothing.
     */
    private List<BadgePagerTitleView> badgePagerTitleViewList = new ArrayList<>();
    private boolean isAdjustMode = true;
    /**
     * When true, getTitleWeight gives tabs 0 and 3 a weight of 1.3 and every other tab 1.
     */
    private boolean isTitleWeight;
    /**
     * Every title view created, in creation order. onPageSelected resets them all to normal weight
     * and bolds the one at the selected index.
     */
    private List<SimplePagerTitleView> simplePagerTitleViewList = new ArrayList<>();
    /**
     * Kept so that a later initView can remove this listener from viewPager before adding a new
     * one, instead of stacking both.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public MagicIndicatorManager setMagicIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
        return this;
    }

    /**
     * Optional. It receives the index of every page the ViewPager selects, before the offscreen
     * limit and the typefaces change.
     */
    private SelectInterface selectInterface;
    public void setSelectInterface(SelectInterface selectInterface){
        this.selectInterface=selectInterface;
    }
    public MagicIndicatorManager setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public MagicIndicatorManager setTitleList(List<String> list) {
        this.titleList = list;
        return this;
    }

    public MagicIndicatorManager setFragmentList(List<Fragment> list) {
        this.fragmentList = list;
        return this;
    }

    public MagicIndicatorManager setCountList(List<Integer> list) {
        this.countList = list;
        return this;
    }

    public MagicIndicatorManager setPosition(int position) {
        this.position = position;
        return this;
    }

    public MagicIndicatorManager setLineColor(int color) {
        this.selectLineColor = color;
        return this;
    }

    public MagicIndicatorManager setIsAdjustMode(boolean isAdjustMode) {
        this.isAdjustMode = isAdjustMode;
        return this;
    }

    public MagicIndicatorManager isChangeTitleWeight(boolean isTitleWeight) {
        this.isTitleWeight = isTitleWeight;
        return this;
    }

    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    /**
     * type picks the style: 1 and 5 give color-flip titles wrapped with badges, 2 and 3 give
     * color-flip titles, and 4 gives scaling titles. selectIndicator is the selected title color,
     * and also the indicator color for types 1 and 3. unSelectTitleColor is the color of
     * unselected titles.
     */
    public void initView(final Context context, FragmentManager fragmentManager, final int type,  final float textSize, final int selectIndicator, final int unSelectTitleColor) {
        simplePagerTitleViewList.clear();
        badgePagerTitleViewList.clear();
        commonNavigator = new CommonNavigator(context);
        // Both lists are cleared and a new navigator is created before this check. An early return
        // therefore leaves a navigator with no adapter and empty view lists.
        if (titleList == null || titleList.size() == 0) return;
        if (fragmentList == null || fragmentList.size() == 0) return;

        // With up to 4 titles the tabs share the strip width. With 5 or more it scrolls, which
        // also turns on the extra title padding for types 1, 2 and 3.
        if (titleList.size() <= 4) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (selectInterface!=null){
                    selectInterface.selectIndex(position);
                }
                // The offscreen limit only grows, to cover every page up to the selected one. For
                // example, with a limit of 1, selecting page 3 raises it to 4, so earlier pages
                // stay retained.
                int currentItem = viewPager.getOffscreenPageLimit();
                if (currentItem < position + 1) {
                    viewPager.setOffscreenPageLimit(position + 1);
                }

                if (simplePagerTitleViewList == null && simplePagerTitleViewList.size() <= 0) return;
                // All titles go back to normal weight first, so that exactly one is bold
                // afterwards.
                for (int i = 0; i < simplePagerTitleViewList.size(); i++) {
                    if (i < simplePagerTitleViewList.size()) {
                        simplePagerTitleViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                if (position >= 0 && position < simplePagerTitleViewList.size()) {
                    simplePagerTitleViewList.get(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // mListence is told only when the index has a matching title view, after it
                    // has been bolded.
                    if(mListence!=null){
                        mListence.intposition(position);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new MagicIndicatorViewPagerAdapter(fragmentManager, fragmentList));
        setCommonNavigatorAdapter(type, textSize, selectIndicator, unSelectTitleColor);
        magicIndicator.setNavigator(commonNavigator);
        // Connects pager scrolling and selection to the indicator, so the line and title colors
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // The listener is already registered here. If this call changes the current item, the
        // ViewPager reports it to onPageSelected, which sets the offscreen limit and the bold
        // title.
        if (position >= 0 && position < titleList.size()) {
            viewPager.setCurrentItem(position,false);
        }
    }


    /**
     * The anonymous adapter reads titleList, countList, position and the colors whenever the
     * navigator asks for views, not when it is created.
     */
    private void setCommonNavigatorAdapter(final int type, final float textSize, final int selectIndicator, final int unSelectTitleColor) {
        if (commonNavigator == null) return;
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titleList only. fragmentList, which backs the pages, is
                // not checked against it.
                return titleList.size();
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Bolding with get(position) assumes the views are requested in index order
                // starting from empty lists, so the entry at position is the view just added. Any
                // type outside 1 to 5 returns null.
                switch (type) {
                    case 1:
                    case 5: // 带数量角标
                        ColorFlipPagerTitleView linePgTtView = new ColorFlipPagerTitleView(context);
                        simplePagerTitleViewList.add(linePgTtView);
                        linePgTtView.setText(titleList.get(index));
                        linePgTtView.setTextSize(textSize);
                        linePgTtView.setNormalColor(unSelectTitleColor);
                        linePgTtView.setSelectedColor(selectIndicator);
                        if (position == index) {
                            simplePagerTitleViewList.get(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        linePgTtView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(index, false);
                            }
                        });

                        BadgePagerTitleView linebadgePagerTitleView = new BadgePagerTitleView(context);
                        badgePagerTitleViewList.add(linebadgePagerTitleView);
                        linebadgePagerTitleView.setInnerPagerTitleView(linePgTtView);
                        // setup badge view
                        TextView lineBadgeView = (TextView) LayoutInflater.from(context).inflate(R.layout.magic_circle_tab_count_badge_layout, null);

                        // The badge shows only when countList has a positive value at this index.
                        // For example, 150 shows "99+", while 0 or a short list hides it and
                        // clears its text.
                        if (countList != null && countList.size() > 0 && index < countList.size() && countList.get(index) > 0) {
                            lineBadgeView.setVisibility(View.VISIBLE);
                            lineBadgeView.setText(formatBadgeNumber(countList.get(index)));

                        } else {
                            lineBadgeView.setVisibility(View.GONE);
                            lineBadgeView.setText("");
                        }
                        linebadgePagerTitleView.setBadgeView(lineBadgeView);
                        // The badge sits at the title content's top-right corner, pulled 3dp
                        // inward by the negative x offset.
                        linebadgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(CYApplication.sInstance, 3)));
                        linebadgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
                        // In scrolling mode each tab gets 5dp of start padding. The last tab also
                        // gets 5dp of end padding, so it has space at the strip's end too.
                        if (!commonNavigator.isAdjustMode()) {
                            linebadgePagerTitleView.setPaddingRelative(UIUtil.dip2px(CYApplication.sInstance, 5), 0, 0, 0);
                            if (index == titleList.size() - 1) {
                                linebadgePagerTitleView.setPaddingRelative(UIUtil.dip2px(CYApplication.sInstance, 5), 0, UIUtil.dip2px(CYApplication.sInstance, 5), 0);
                            }
                        }
                        linebadgePagerTitleView.setAutoCancelBadge(false); // 不消除 badge
                        linebadgePagerTitleView.offsetLeftAndRight(UIUtil.dip2px(CYApplication.sInstance, 12));
                        return linebadgePagerTitleView;
                    case 2:
                    case 3:
                        // Types 2 and 3 use the same color-flip titles without badges, with 30dp
                        // padding in scrolling mode.
                        ColorFlipPagerTitleView colorTransitionPagerTitleView2 = new ColorFlipPagerTitleView(context);
                        simplePagerTitleViewList.add(colorTransitionPagerTitleView2);
                        colorTransitionPagerTitleView2.setText(titleList.get(index));
                        colorTransitionPagerTitleView2.setTextSize(textSize);
                        colorTransitionPagerTitleView2.setNormalColor(unSelectTitleColor);
                        colorTransitionPagerTitleView2.setSelectedColor(selectIndicator);
                        if (!commonNavigator.isAdjustMode()) {
                            colorTransitionPagerTitleView2.setPaddingRelative(UIUtil.dip2px(CYApplication.sInstance, 30), 0, 0, 0);
                            if (index == titleList.size() - 1) {
                                colorTransitionPagerTitleView2.setPaddingRelative(UIUtil.dip2px(CYApplication.sInstance, 30), 0, UIUtil.dip2px(CYApplication.sInstance, 30), 0);
                            }
                        }
                        if (position == index) {
                            simplePagerTitleViewList.get(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        colorTransitionPagerTitleView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(index, false);
                            }
                        });
                        return colorTransitionPagerTitleView2;
                    case 4:
                        // Type 4 titles always get 15dp padding on both sides, whichever adjust
                        // mode is in use.
                        SimplePagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                        simplePagerTitleViewList.add(scaleTransitionPagerTitleView);
                        scaleTransitionPagerTitleView.setText(titleList.get(index));
                        scaleTransitionPagerTitleView.setTextSize(textSize);
                        scaleTransitionPagerTitleView.setNormalColor(unSelectTitleColor);
                        scaleTransitionPagerTitleView.setSelectedColor(selectIndicator);
                        //设置滚动后的tab的左右pading
                        scaleTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
                        if (position == index && type == 4) {
                            simplePagerTitleViewList.get(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewPager.setCurrentItem(index, false);
                            }
                        });
                        return scaleTransitionPagerTitleView;
                }
                return null;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // All indicators use MODE_EXACTLY, so lineWidth fixes the line length. Type 1
                // draws 15 by 3dp, type 3 26 by 2dp, type 5 25 by 2dp. Type 4 draws a 34 by 9dp
                // pill, offset 6dp by setYOffset. Types 2 and unknown types return null and draw
                // no line.
                switch (type) {
                    case 1:
                        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
                        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        linePagerIndicator.setColors(selectIndicator);
                        return linePagerIndicator;
                    case 3:
                        LinePagerIndicator linePagerIndicator2 = new LinePagerIndicator(context);
                        linePagerIndicator2.setMode(LinePagerIndicator.MODE_EXACTLY);
                        linePagerIndicator2.setLineHeight(UIUtil.dip2px(context, 2));
                        linePagerIndicator2.setLineWidth(UIUtil.dip2px(context, 26));
                        linePagerIndicator2.setRoundRadius(UIUtil.dip2px(context, 1));
                        linePagerIndicator2.setStartInterpolator(new AccelerateInterpolator());
                        linePagerIndicator2.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        linePagerIndicator2.setColors(selectIndicator);
                        return linePagerIndicator2;
                    case 4:
                        LinePagerIndicator linePagerIndicator4 = new LinePagerIndicator(context);
                        linePagerIndicator4.setMode(LinePagerIndicator.MODE_EXACTLY);
                        linePagerIndicator4.setYOffset(UIUtil.dip2px(context, 6));
                        linePagerIndicator4.setLineHeight(UIUtil.dip2px(context, 9));
                        linePagerIndicator4.setRoundRadius(UIUtil.dip2px(context, 4));
                        linePagerIndicator4.setLineWidth(UIUtil.dip2px(context, 34));
                        linePagerIndicator4.setStartInterpolator(new AccelerateInterpolator());
                        linePagerIndicator4.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        linePagerIndicator4.setColors(selectLineColor);
                        return linePagerIndicator4;
                    case 5:
                        LinePagerIndicator linePagerIndicator5 = new LinePagerIndicator(context);
                        linePagerIndicator5.setMode(LinePagerIndicator.MODE_EXACTLY);
                        linePagerIndicator5.setLineHeight(UIUtil.dip2px(context, 2));
                        linePagerIndicator5.setRoundRadius(UIUtil.dip2px(context, 1.5));
                        linePagerIndicator5.setLineWidth(UIUtil.dip2px(context, 25));
                        linePagerIndicator5.setStartInterpolator(new AccelerateInterpolator());
                        linePagerIndicator5.setEndInterpolator(new DecelerateInterpolator(2.0f));
                        linePagerIndicator5.setColors(selectLineColor);
                        return linePagerIndicator5;
                }
                // type 2 has no indicator
                return null;
            }

            // In adjust mode the navigator shares width by these weights. For four tabs weighted
            // 1.3, 1, 1 and 1.3, the first and last each get 1.3/4.6, about 28% of the width.
            @Override
            public float getTitleWeight(Context context, int index) {
                if (isTitleWeight) {
                    if (index == 0 || index == 3) {
                        return 1.3f;
                    } else {
                        return 1f;
                    }
                } else {
                    return super.getTitleWeight(context, index);
                }

            }
        });
    }

    /**
     * Applies only when numList has exactly one entry per badge wrapper. Positive counts show
     * formatted text. Entries of zero or less leave that badge as it was.
     */
    public void updateCornersMark(List<Integer> numList) {
        if (numList != null && numList.size() > 0 && numList.size() == badgePagerTitleViewList.size()) {
            for (int i = 0; i < badgePagerTitleViewList.size(); i++) {
                if (numList.get(i) > 0) {
                    badgePagerTitleViewList.get(i).getBadgeView().setVisibility(View.VISIBLE);
                    ((TextView) badgePagerTitleViewList.get(i).getBadgeView()).setText(formatBadgeNumber(numList.get(i)));
                }
            }
        }
    }

    /**
     * A positive num shows the badge with formatted text. After the next layout, a one-time
     * listener sets the badge width to its measured height plus 2px, for example 40px tall gives
     * 42px wide, then removes itself. Otherwise the badge at index is hidden, if it exists.
     */
    public void updateCornersMark2(final int index, int num) {
        if (num > 0 && index < badgePagerTitleViewList.size()) {
            badgePagerTitleViewList.get(index).getBadgeView().setVisibility(View.VISIBLE);
            ((TextView) badgePagerTitleViewList.get(index).getBadgeView()).setText(formatBadgeNumber(num));
            ((TextView) badgePagerTitleViewList.get(index).getBadgeView()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int mHeight = ((TextView) badgePagerTitleViewList.get(index).getBadgeView()).getMeasuredHeight();
                    ((TextView) badgePagerTitleViewList.get(index).getBadgeView()).getLayoutParams().width = mHeight + 2;
                    ((TextView) badgePagerTitleViewList.get(index).getBadgeView()).requestLayout();
                    ((TextView) badgePagerTitleViewList.get(index).getBadgeView()).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        } else {
            if (index < badgePagerTitleViewList.size()) {
                badgePagerTitleViewList.get(index).getBadgeView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the badge at index into a 6dp by 6dp dot with another background. The dot is anchored
     * at the content's top-right with no offset and is shown whatever its count.
     */
    public void updateCornersMark3(int index) {
        if (index < badgePagerTitleViewList.size()) {
            badgePagerTitleViewList.get(index).getBadgeView().setBackgroundResource(R.drawable.shape_agriculture_circle_bg1);
            badgePagerTitleViewList.get(index).setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
            badgePagerTitleViewList.get(index).setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
            badgePagerTitleViewList.get(index).getBadgeView().getLayoutParams().width = UIUtil.dip2px(CYApplication.sInstance, 6);
            badgePagerTitleViewList.get(index).getBadgeView().getLayoutParams().height = UIUtil.dip2px(CYApplication.sInstance, 6);
            badgePagerTitleViewList.get(index).getBadgeView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Zero or less gives an empty string, 1 to 99 gives the digits, and 100 or more gives "99+".
     * For example, 7 gives "7" and 250 gives "99+".
     */
    private String formatBadgeNumber(int num) {
        if (num <= 0) {
            return "";
        } else if (num < 100) {
            return Integer.toString(num);
        } else {
            return "99+";
        }
    }

    /**
     * Optional. It receives the selected index from onPageSelected once that tab's title is bold.
     */
    private positionListence mListence;

    public void setmListence(positionListence mListence) {
        this.mListence = mListence;
    }

    public interface positionListence {
        public void intposition(int position);
    }
}
