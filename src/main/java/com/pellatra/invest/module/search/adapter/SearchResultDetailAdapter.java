/*
 * Binds the mixed rows of a home search result page, picking a layout per item type through
 * BaseMultiItemQuickAdapter. Item types 0, 2, 3 and 4 render the bean's newsModel as different
 * article or video cards; type 5 renders its introductionListBean as a question-and-answer row.
 * The type and searchStr fields are set by the owner through setType and setSearchStr and are
 * shared by every row. type changes the divider's look, and searchStr is shown or coloured inside
 * titles. Both should be set before the list is bound or refreshed, since convert reads them on
 * each bind.
 */
package com.pellatra.invest.module.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cjt2325.cameralibrary.util.Util;
import com.pellatra.frame_ui.bean.contacts.UIHomeSearchListDataBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.R;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.pellatra.invest.util.TextViewUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SearchResultDetailAdapter extends BaseMultiItemQuickAdapter<UIHomeSearchListDataBean.EncyclopediaBean, BaseViewHolder> {

    /**
     * Screen-level mode set from outside: 1 gives thicker dividers and 7 changes the look of
     * question-and-answer rows; any other value uses the defaults.
     */
    private int type;//类型
    /**
     * Keyword shown verbatim in type 0 rows and coloured within titles in types 2 and 3.
     */
    private String searchStr;//匹配关键词

    public void setType(int type) {
        this.type = type;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    /**
     * Only item types 0, 2, 3, 4 and 5 have layouts; the library chooses among them from the type
     * the bean reports.
     */
    public SearchResultDetailAdapter(List<UIHomeSearchListDataBean.EncyclopediaBean> dataList) {
        super(dataList);
        addItemType(0, R.layout.item_home_search_result_one_layout);
        addItemType(2, R.layout.item_home_search_result_two_layout);
        addItemType(3, R.layout.item_home_search_result_three_layout);
        addItemType(4, R.layout.item_home_search_result_four_layout);
        addItemType(5, R.layout.item_home_search_result_five_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UIHomeSearchListDataBean.EncyclopediaBean item) {

        // Every registered layout has a view_line divider. Its height is set here, before the
        // per-type switch, so it applies to all rows.
        View viewLine = helper.getView(R.id.view_line);
        if (type == 1) {
            ViewGroup.LayoutParams params = viewLine.getLayoutParams();
            // For example, type 1 gives a 4dp divider, while any other type gives 2dp. The value
            // is converted to pixels for the current screen density.
            params.height = UIUtil.dip2px(mContext, 4);
        } else {
            ViewGroup.LayoutParams params = viewLine.getLayoutParams();
            params.height = UIUtil.dip2px(mContext, 2);
        }

        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 0:
                NewsModel newsModel0 = item.newsModel;
                // A bean of this type without a newsModel leaves the row's views as they are and
                // skips the rest of the bind.
                if(newsModel0 == null){
                    return;
                }
                // Only the first picture is shown. With no pictures the image is cleared so a
                // recycled row does not show an old cover.
                if (newsModel0.getNewsPicVoList() != null && newsModel0.getNewsPicVoList().size() > 0) {
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel0.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_search_keywords_pic));
                } else {
                    ((ImageView) helper.getView(R.id.iv_search_keywords_pic)).setImageDrawable(null);
                }
                // The search string fills its own label, and the news name follows with a leading
                // "-".
                helper.setText(R.id.tv_search_keywords, searchStr);
                helper.setText(R.id.tv_search_keywords_title, "-"+newsModel0.name);
                // The abstract goes through Util.ToDBC before display, as it does in type 2.
                helper.setText(R.id.tv_search_introduce, Util.ToDBC(newsModel0.newsAbstract));
                NewsModel.NewsAuthor newsAuthorVo0 = newsModel0.newsAuthorVo;
                // An empty author is written when there is none, so a recycled row's old author is
                // overwritten.
                if (newsAuthorVo0 != null) {
                    helper.setText(R.id.tv_search_author, newsAuthorVo0.getName());
                } else {
                    helper.setText(R.id.tv_search_author, "");
                }
                break;
            case 2:
                NewsModel newsModel2 = item.newsModel;
                if(newsModel2 == null){
                    return;
                }
                if (newsModel2.getNewsPicVoList() != null && newsModel2.getNewsPicVoList().size() > 0)
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel2.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_search_exploitation_pic));
                else
                    ((ImageView) helper.getView(R.id.iv_search_exploitation_pic)).setImageDrawable(null);
                // If the styling call returns null, the plain name is shown instead.
                CharSequence charSequence2 = TextViewUtil.setSpanColorStr(newsModel2.name, searchStr, mContext.getResources().getColor(R.color.color_FF029F6D));
                helper.setText(R.id.tv_exploitation_title, charSequence2 == null ? newsModel2.name : charSequence2);
                helper.setText(R.id.tv_exploitation_introduce, Util.ToDBC(newsModel2.newsAbstract));
                NewsModel.NewsAuthor newsAuthorVo2 = newsModel2.newsAuthorVo;
                if (newsAuthorVo2 != null) {
                    helper.setText(R.id.tv_search_author, newsAuthorVo2.getName());
                } else {
                    helper.setText(R.id.tv_search_author, "");
                }
                helper.setText(R.id.tv_exploitation_time, newsModel2.releaseTime);
                break;
            case 3:
                NewsModel newsModel3 = item.newsModel;
                if(newsModel3 == null){
                    return;
                }
                // This card loads its cover from the news item's video URL, not from its picture
                // list.
                ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel3.getVideoUrl(), (ImageView) helper.getView(R.id.iv_search_reform_pic));
                // The same colouring and null fallback as type 2 are applied to the video title.
                CharSequence style = TextViewUtil.setSpanColorStr(newsModel3.name, searchStr, mContext.getResources().getColor(R.color.color_FF029F6D));
                helper.setText(R.id.tv_reform_title, style == null ? newsModel3.name : style);
                NewsModel.NewsAuthor newsAuthorVo3 = newsModel3.newsAuthorVo;
                if (newsAuthorVo3 != null) {
                    helper.setText(R.id.tv_search_reform_author, newsAuthorVo3.getName());
                } else {
                    helper.setText(R.id.tv_search_reform_author, "");
                }
                helper.setText(R.id.tv_reform_time, newsModel3.releaseTime);
                break;
            case 4:
                NewsModel newsModel4 = item.newsModel;
                if(newsModel4 == null){
                    return;
                }
                if (newsModel4.getNewsPicVoList() != null && newsModel4.getNewsPicVoList().size() > 0) {
                    ImageGlideLoadUtil.getInstance().displayRoundImage(mContext, 5, newsModel4.getNewsPicVoList().get(0).getPicUrl(), (ImageView) helper.getView(R.id.iv_search_four_pic));
                } else {
                    ((ImageView) helper.getView(R.id.iv_search_four_pic)).setImageDrawable(null);
                }
                helper.setText(R.id.tv_search_four_title, newsModel4.name);
                NewsModel.NewsAuthor newsAuthorVo4 = newsModel4.newsAuthorVo;
                if (newsAuthorVo4 != null) {
                    // Unlike types 0 to 3, this card adds the "作者 | " prefix to the author name.
                    helper.setText(R.id.tv_search_four_author, "作者 | " + newsAuthorVo4.getName());
                } else {
                    helper.setText(R.id.tv_search_four_author, "");
                }
                helper.setText(R.id.tv_search_four_time, newsModel4.releaseTime);
                break;
            case 5:
                // The cast requires view_line to sit directly inside a LinearLayout in the type 5
                // layout, since margins need that params type.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                LinearLayout mLltView = helper.getView(R.id.llt_interlocution);
                // When type is 7, the divider has no margins, a white colour and a grey panel
                // behind. Otherwise it gets 16dp side margins, a grey colour and a white panel.
                if (type == 7) {
                    params.setMargins(0, 0, 0, 0);
                    viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    mLltView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F7F7F7));
                } else {
                    params.setMargins(UIUtil.dip2px(mContext, 16), 0, UIUtil.dip2px(mContext, 16), 0);
                    viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.color_F7F7F7));
                    mLltView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
                // The params are set back on the view so the margin change is applied.
                viewLine.setLayoutParams(params);
                // The divider is styled before this check, so a row with no question data still
                // gets the right divider.
                if (item.introductionListBean == null) {
                    return;
                }
                helper.setText(R.id.tv_ask_content, item.introductionListBean.question);
                helper.setText(R.id.tv_answer_content, item.introductionListBean.answer);
                // answerTime is turned into milliseconds by TimeUtils.getTimeMillis and then
                // formatted by TimeUtils.getHM2.
                helper.setText(R.id.tv_interlocution_time,TimeUtils.getHM2(TimeUtils.getTimeMillis(item.introductionListBean.answerTime)));
                break;
        }
    }

}
