/*
 * Sets up a youth Banner carousel and routes banner taps and other jump requests to app screens.
 * setBanner fills in five fixed images when none are given, adjusts the pager and indicator
 * margins, installs a Glide loader that rounds corners, and starts 5-second auto-play. Each click
 * looks up the entry at the same position in jumpList and hands its jump type, Android URL and
 * news category to jumpRules. jumpRules switches on the jump type string to open an activity, post
 * a tab-switch event or open a browser through openBrowser.
 */
package com.pellatra.invest.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.hubert.guide.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.invest.R;
import com.pellatra.invest.home.NewsDetailActivity;
import com.pellatra.invest.home.NewsVideoDetailActivity;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.mine.FaqActivity;
import com.pellatra.invest.module.agriculturalschool.AgriculturalSchoolActivity;
import com.pellatra.invest.module.agriculturalschool.CourseListDetailActivity;
import com.pellatra.invest.widget.GlideRoundTransUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class BannerUtils {
    public static void setBanner(Banner banner, List<String> images, List<BannerReq> jumpList, int round) {

        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");
        titles.add("");

        // A null or empty image list is replaced by five fixed remote images so the carousel has
        // pages. jumpList is not replaced, so taps on those pages are dropped only if jumpList is
        // also null or empty.
        if (images == null || images.size() == 0) {
            images = new ArrayList<>();
            images.add("https://www.keaidian.com/uploads/allimg/190424/24110307_19.jpg");
            images.add("https://img0.baidu.com/it/u=3063126680,2250826046&fm=26&fmt=auto");
            images.add("https://img0.baidu.com/it/u=2953039099,769603661&fm=26&fmt=auto");
            images.add("https://img1.baidu.com/it/u=3895830008,3522542580&fm=26&fmt=auto&gp=0.jpg");
            images.add("https://img2.baidu.com/it/u=1210868795,2661740697&fm=26&fmt=auto");
        }
        // The pager is found by id inside the banner. clipChildren false lets neighbouring pages
        // draw outside the pager, the 7 dp page margin separates them, and the pager's start and
        // end margins are zeroed.
        BannerViewPager bannerViewPager = banner.findViewById(R.id.bannerViewPager);
        bannerViewPager.setClipChildren(false);
        bannerViewPager.setPageMargin(UIUtil.dip2px(banner.getContext(), 7));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerViewPager.getLayoutParams();
        layoutParams.setMarginStart(UIUtil.dip2px(banner.getContext(), 0));
        layoutParams.setMarginEnd(UIUtil.dip2px(banner.getContext(), 0));
        LinearLayout linearLayout = banner.findViewById(R.id.circleIndicator);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // The indicator row is moved 15 dp in from the end edge, and setLayoutParams applies the
        // change.
        layoutParams1.setMarginEnd(UIUtil.dip2px(banner.getContext(), 15));
        linearLayout.setLayoutParams(layoutParams1);

        banner.setImageLoader(new MyImageLoader(round))
                .setImages(images)
                .setBannerTitles(titles)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Taps are ignored when there is no jump data or the entry at this
                        // position is null. position is used directly as an index into jumpList,
                        // so its order must match images.
                        if (jumpList == null || jumpList.size() == 0 || jumpList.get(position) == null) {
                            return;
                        }

                        jumpRules(banner.getContext(), jumpList.get(position).jumpType, jumpList.get(position).androidJumpUrl, jumpList.get(position).newsCategoryId);
                    }
                }).start();
    }

    public static void jumpRules(Context context, String jumpType, String androidUrl, String newsCategoryId) {
        Bundle bundle = new Bundle();
        // jumpType must not be null: a switch on a null String throws NullPointerException.
        switch (jumpType) {
            case "1":
                AgriculturalSchoolActivity.openActivity(context);
                break;
            case "2":
                // 跳转地址（跳转类型为新闻资讯时）
                if ("3".equals(newsCategoryId)) {
                    NewsVideoDetailActivity.startNewsDetailAct(context, androidUrl);
                    return;
                } else {
                    bundle.putString("newsDetailId", androidUrl);
                    NewsDetailActivity.openActivity(context, bundle);
                    return;
                }
            case "3":
                context.startActivity(new Intent(context,MainActivity.class));
                EventBus.getDefault().post(new MainTabSwitchEvent(1, 1));
                break;
            case "4":
                JumpUtils.openProductDetailActivity(context, androidUrl);
                break;
            case "5":
                // For a course album, androidUrl becomes albumId and memberId is an empty string.
                bundle.putString("albumId", androidUrl);
                bundle.putString("memberId", "");
                CourseListDetailActivity.openActivity(context, bundle);
                break;
            case "6":
                Intent intent = new Intent(context,FaqActivity.class);
                context.startActivity(intent);
                break;
            case "7":
                openBrowser(context, androidUrl);
                break;
            // "8" falls through to default, so it and any unknown type do nothing.
            case "8":

            default:
                break;
        }
    }

    public static void openBrowser(Context context, String androidUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");    //Intent.ACTION_VIEW
        Uri content_url = Uri.parse(androidUrl);   //设置内容链接地址
        intent.setData(content_url);
        // resolveActivity checks that some installed app can handle the VIEW intent before the
        // chooser is shown; if none can, a centred toast is shown and no activity is started.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            LogUtil.d("openBrowser = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.showCenter("链接错误或无浏览器");
        }
    }

    private static class MyImageLoader extends ImageLoader {
        private int round;

        public MyImageLoader(int round) {
            this.round = round;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The ImageView uses FIT_XY. Glide first fits the bitmap with FitCenter, then rounds
            // its corners with the radius passed to setBanner. RESOURCE disk caching stores the
            // decoded result, and one colour serves as both placeholder and error.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new FitCenter(), new GlideRoundTransUtils(context, round))
                    .error(R.color.colorPic)
                    .placeholder(R.color.colorPic)
                    .dontAnimate()
                    .into(imageView);
        }
    }
}
