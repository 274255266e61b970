/*
 * Shows one video news item: it loads the item's details by id, plays the video, shows comment,
 * like and share counts and a linked product, and hosts a slide-up comment sheet. The id comes
 * from an intent extra. loadDetails fills the shared videoNews and the three counters, and
 * addNewsFollow, newsShare and postComment adjust those counters locally after each server
 * success. loadEvaluateList fills the sheet's list and shares page, index and mCommentAdapter with
 * the tab and open/close handlers. Those handlers null the adapter so that the next load builds a
 * fresh one. showCommentView records which input bar is active.
 */
package com.pellatra.invest.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.AppManager;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.base.IPresenter;
import com.pellatra.frame_ui.base.recyclerview.OnLoadMoreListener;
import com.pellatra.frame_ui.bean.news.CommentModel;
import com.pellatra.frame_ui.bean.news.NewsDetailBean;
import com.pellatra.frame_ui.bean.news.NewsModel;
import com.pellatra.frame_ui.buiness.common.ICommentView;
import com.pellatra.frame_ui.buiness.home.INewsDetailView;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.frame_ui.utils.KeyboardUtils;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.frame_ui.utils.StatusBarUtil;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.common.adapter.CommentAdapter;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.dialog.bean.ShareBean;
import com.pellatra.invest.network.Api;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.AddNewsCommentReq;
import com.pellatra.invest.share.ShareManager;
import com.pellatra.invest.util.JumpUtils;
import com.pellatra.invest.util.SoftKeyBoardListener;
import com.pellatra.invest.view.JzvdStdTikTok_new;
import com.pellatra.invest.widget.EmptyView;
import com.pellatra.invest.widget.hover.HoverView;
import com.pellatra.invest.widget.hover.ViewState;
import com.google.android.material.appbar.AppBarLayout;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import io.reactivex.functions.Consumer;

import java.util.List;

public class NewsVideoDetailActivity extends BaseActivity
        implements INewsDetailView, ICommentView {
    private Toolbar toolbar;

    /**
     * Container whose bottom padding is set to the hover sheet's top when the comment sheet opens.
     */
    private RelativeLayout rlt_bottom_root;
    /**
     * Input bar shown while the comment sheet is closed; the keyboard listener moves it up and
     * down.
     */
    private RelativeLayout rlt_bottom_comment;
    /**
     * Input bar inside the comment sheet; it is used instead of rlt_bottom_comment while
     * showCommentView is true.
     */
    private RelativeLayout rlt_hover_bottom_comment;
    private AppCompatEditText atv_show_comment_input;
    private AppCompatEditText atv_hover_show_comment_input;
    private AppCompatTextView atv_news_detail_title;
    private AppBarLayout appbar;
    private JzvdStdTikTok_new playerStandard;
    private EmptyView ev_default_view;
    private ProgressBar pb_play;

    private TextView atv_news_detail_comment;
    private ImageView atv_news_detail_like_img;
    private TextView atv_news_detail_like;
    private TextView aiv_news_detail_share;

    //评论部分
    private AppCompatTextView atv_apply_comment;
    private AppCompatTextView atv_hover_apply_comment;

    private RecyclerView rv_news_detail_comment_content;
    private CommentAdapter mCommentAdapter;
    private HoverView hv_bottom_comment_view;
    private ProgressBar pb_news_detail_comment_loading;
    private AppCompatTextView atv_news_detail_comment_none;
    private LinearLayout rl_left_action_layout;
    private AppCompatImageView aiv_close_comment;
    private AppCompatTextView atv_news_detail_comment_newList;
    private AppCompatTextView atv_news_detail_comment_hot;
    private View view_comment_newest_line;
    private View view_comment_hot_line;
    /**
     * Comment being replied to, set by clickReply; showCommentPop reads it to build its hint.
     */
    private CommentModel mReplyBean;

    /**
     * Becomes true on the first clickReply and is passed to each new CommentAdapter; nothing here
     * resets it to false.
     */
    private boolean mIsSubComment = false;
    private CommentModel mSubTopBean;

    private AppCompatTextView atv_play_position;
    private AppCompatTextView atv_duration;
    private String mNewsId;
    private boolean mIsPreview;
    /**
     * One-based page number for loadEvaluateList. It advances on load-more and is rolled back when
     * that load fails or returns nothing, so the next scroll asks for the same page again.
     */
    private Integer page = 1;
    /**
     * Page size sent with every comment list request.
     */
    private Integer size = 15;
    /**
     * Comment tab selector sent with the list request: 1 goes with the newest underline and 2 with
     * the hot underline.
     */
    private int index = 1;
    /**
     * Local copies of the server counts. Success callbacks change these instead of refetching the
     * details, so they can drift from the server until the screen is reopened.
     */
    private int evaluateCount = 0;
    private int followCount = 0;
    private int shareCount = 0;
    /**
     * True while the comment sheet is open. It decides which input bar the keyboard listener moves
     * and which input postComment clears.
     */
    private boolean showCommentView = false;
    /**
     * Detail model from loadDetails. It stays null until that request succeeds, and the share case
     * checks for that.
     */
    private NewsModel videoNews;
    private RelativeLayout rlt_product_info;
    private AppCompatTextView atv_product_name;
    private AppCompatTextView atv_product_price;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_news_detail_video;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * This hook runs once for every view the layout inflater creates, so the two status bar calls
     * repeat for each inflated view, not just once.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        setShowStutusBar(false);
        StatusBarUtil.setStatusTextColor(false, this);
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Reads the extras written by the two static starters. isPreview falls back to false when
     * absent, which is the case for startNewsDetailAct.
     */
    @Override
    public void initData() {
        super.initData();
        mNewsId = getIntent().getStringExtra("newsId");
        mIsPreview = getIntent().getBooleanExtra("isPreview", false);

    }

    @Override
    public void initViews() {
        // Applies the screen adaptation library's scaling to the whole decor view before any views
        // are looked up.
        ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        // Pushes the app bar down by the status bar height so the toolbar sits below it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appbar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(AppManager.get().getApplication());
        appbar.setLayoutParams(layoutParams);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ev_default_view = (EmptyView) findViewById(R.id.ev_default_view);
        playerStandard = (JzvdStdTikTok_new) findViewById(R.id.sp_news_detail_video);
        rlt_bottom_comment = (RelativeLayout) findViewById(R.id.rlt_bottom_comment);

        rlt_hover_bottom_comment = (RelativeLayout) findViewById(R.id.rlt_hover_bottom_comment);

        atv_news_detail_like_img = (ImageView) findViewById(R.id.atv_news_detail_like_img);
        atv_news_detail_like = (TextView) findViewById(R.id.atv_news_detail_like_tv);

        atv_news_detail_comment = (TextView) findViewById(R.id.atv_news_detail_comment_tv);
        aiv_news_detail_share = (TextView) findViewById(R.id.aiv_news_detail_share_tv);

        atv_hover_show_comment_input = (AppCompatEditText) findViewById(R.id.atv_hover_show_comment_input);
        atv_news_detail_title = (AppCompatTextView) findViewById(R.id.atv_news_detail_title);
        atv_show_comment_input = (AppCompatEditText) findViewById(R.id.atv_show_comment_input);
        atv_play_position = (AppCompatTextView) findViewById(R.id.atv_play_position);
        atv_duration = (AppCompatTextView) findViewById(R.id.atv_duration);
        pb_play = (ProgressBar) findViewById(R.id.pb_play);

        atv_hover_apply_comment = (AppCompatTextView) findViewById(R.id.atv_hover_apply_comment);
        hv_bottom_comment_view = (HoverView) findViewById(R.id.hv_bottom_comment_view);
        pb_news_detail_comment_loading = (ProgressBar) findViewById(R.id.pb_news_detail_comment_loading);
        atv_news_detail_comment_none = (AppCompatTextView) findViewById(R.id.atv_news_detail_comment_none);
        rv_news_detail_comment_content = (RecyclerView) findViewById(R.id.rv_news_detail_comment_content);
        rl_left_action_layout = (LinearLayout) findViewById(R.id.rl_left_action_layout);
        aiv_close_comment = (AppCompatImageView) findViewById(R.id.aiv_close_comment);
        atv_news_detail_comment_newList = (AppCompatTextView) findViewById(R.id.atv_news_detail_comment_newList);
        atv_news_detail_comment_hot = (AppCompatTextView) findViewById(R.id.atv_news_detail_comment_hot);
        view_comment_newest_line = findViewById(R.id.view_comment_newest_line);
        view_comment_hot_line = findViewById(R.id.view_comment_hot_line);
        atv_apply_comment = (AppCompatTextView) findViewById(R.id.atv_apply_comment);

        rlt_bottom_root = (RelativeLayout) findViewById(R.id.rlt_bottom_root);

        rlt_product_info = (RelativeLayout) findViewById(R.id.rlt_product_info);
        atv_product_name = (AppCompatTextView) findViewById(R.id.atv_product_name);
        atv_product_price = (AppCompatTextView) findViewById(R.id.atv_product_price);
    }

    /**
     * Wires all click, keyboard and editor listeners, then starts the detail request. Comment
     * loading waits until the user opens the sheet.
     */
    @Override
    public void initEvents() {

        // These ids are dispatched through onNoMistakeClick, which covers like, share, the comment
        // tabs and the two send buttons.
        atv_news_detail_comment_newList.setOnClickListener(this::onNoMistakeClick);
        atv_news_detail_comment_hot.setOnClickListener(this::onNoMistakeClick);
        atv_apply_comment.setOnClickListener(this::onNoMistakeClick);
        findViewById(R.id.atv_news_detail_like_view).setOnClickListener(this::onNoMistakeClick);
        findViewById(R.id.aiv_news_detail_share_view).setOnClickListener(this::onNoMistakeClick);
        atv_hover_apply_comment.setOnClickListener(this::onNoMistakeClick);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a rapid second tap so the screen is not finished twice.
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        // Moves the active input bar up by the keyboard height and back down when it hides. For
        // example, a bar at y=2000 with an 800px keyboard goes to 1200 and returns to 2000. The
        // offsets cancel out only if showCommentView has the same value at show and at hide.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (showCommentView) {
                    rlt_hover_bottom_comment.setY(rlt_hover_bottom_comment.getY() - height);
                } else {
                    rlt_bottom_comment.setY(rlt_bottom_comment.getY() - height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (showCommentView) {
                    rlt_hover_bottom_comment.setY(rlt_hover_bottom_comment.getY() + height);
                } else {
                    // Drops focus from the closed-sheet input so the cursor does not stay in it
                    // after the keyboard goes away.
                    atv_show_comment_input.clearFocus();
                    rlt_bottom_comment.setY(rlt_bottom_comment.getY() + height);
                }
            }
        });

        atv_show_comment_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sending from the keyboard posts the text. An empty field consumes the action and
                // does nothing; any other action, including a send that posted, returns false so
                // the default IME handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText())) {
                        return true;
                    }
                    String content = v.getText().toString();
                    postComment(content);
                }
                return false;
            }
        });
        // Same send handling as the closed-sheet input, for the input inside the comment sheet.
        atv_hover_show_comment_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText())) {
                        return true;
                    }
                    String content = v.getText().toString();
                    postComment(content);
                }
                return false;
            }
        });

        // Starts the detail request once the listeners are in place, so the like, share and send
        // handlers can rely on the fields being set when its result arrives.
        loadDetails();
        // Toggles the comment sheet. Opening it sets showCommentView, drops any old adapter, moves
        // the sheet to HOVER, pads the bottom root to the sheet's top and shows the spinner. After
        // 500 ms it resets to the newest tab and loads page 1. Closing reverses the flag and
        // layout hold and drops the adapter.
        findViewById(R.id.atv_news_detail_comment_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }

                // checkLogin returns true, so this gate never blocks as written.
                if (!checkLogin()) {
                    return;
                }
                if (hv_bottom_comment_view.getState() == ViewState.CLOSE) {
                    showCommentView = true;
                    // A null adapter makes the next loadEvaluateList create a new adapter and
                    // register a new load-more scroll listener.
                    mCommentAdapter = null;
                    hv_bottom_comment_view.getContainer().holdOnLayout(true);
                    hv_bottom_comment_view.changeState(ViewState.HOVER);
                    rlt_bottom_root.setPadding(
                            0,
                            0,
                            0,
                            ViewState.HOVER.getTop(hv_bottom_comment_view)
                    );
                    pb_news_detail_comment_loading.setVisibility(View.VISIBLE);
                    atv_news_detail_comment_none.setVisibility(View.GONE);
                    rv_news_detail_comment_content.setVisibility(View.GONE);
                    hv_bottom_comment_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            index = 1;
                            view_comment_newest_line.setVisibility(View.VISIBLE);
                            view_comment_hot_line.setVisibility(View.GONE);
                            loadEvaluateList(false);
                        }
                    }, 500);
                } else {
                    showCommentView = false;
                    hv_bottom_comment_view.getContainer().holdOnLayout(false);
                    hv_bottom_comment_view.changeState(ViewState.CLOSE);
                    mCommentAdapter = null;
                }
            }
        });

        // Close button for the sheet; it does the same as the closed branch of the toggle above
        // and as the back key handling in onKeyDown.
        aiv_close_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentView = false;
                hv_bottom_comment_view.getContainer().holdOnLayout(false);
                hv_bottom_comment_view.changeState(ViewState.CLOSE);
                mCommentAdapter = null;
            }
        });

        rlt_product_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the linked product by id. The row is visible only when loadDetails found a
                // product.
                JumpUtils.openProductDetailActivity(NewsVideoDetailActivity.this,videoNews.getProductVo().getProductId()+"");
            }
        });
    }

    /**
     * Central click dispatcher for like, share, the two comment tabs and the two send buttons.
     */
    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.atv_news_detail_like_view:
                addNewsFollow();
                break;
            case R.id.aiv_news_detail_share_view://分享
                // Sharing needs the loaded details for the title and abstract, so it does nothing
                // until loadDetails has succeeded.
                if (videoNews==null){
                    return;
                }
                DialogManager.showBottomShareDialog(this, new DialogManager.OnShareDialogListener() {
                    @Override
                    public void onItemClick(ShareBean bean) {
                        // Chooses the share target by the tapped item's title. The first two cases
                        // send the same link-type share bean and differ only in the boolean passed
                        // to shareToWX, and both then report the share through newsShare. The copy
                        // case only puts the download link on the clipboard and is not counted.
                        switch (bean.title) {
                            case "微信":
                                ShareBean shareBean = new ShareBean();
                                shareBean.shareType = 1;
                                shareBean.title = videoNews.name;
                                shareBean.content = videoNews.newsAbstract;
                                shareBean.linkUrl = "http://app-host.example/app/download.html";
                                ShareManager.get().shareToWX(NewsVideoDetailActivity.this,false,shareBean);
                                newsShare();
                                break;
                            case "朋友圈":
                                ShareBean shareBean1 = new ShareBean();
                                shareBean1.shareType = 1;
                                shareBean1.title = videoNews.name;
                                shareBean1.content = videoNews.newsAbstract;
                                shareBean1.linkUrl = "http://app-host.example/app/download.html";
                                ShareManager.get().shareToWX(NewsVideoDetailActivity.this,true,shareBean1);
                                newsShare();
                                break;
                            case "复制链接":
                                KeyboardUtils.copyStr(NewsVideoDetailActivity.this,"http://app-host.example/app/download.html");
                                break;
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.atv_news_detail_comment_newList:
                // Tapping the tab that is already selected returns early, so the list is not
                // reloaded. Otherwise it switches the underline and reloads from page 1 with the
                // new index.
                if (index == 1) return;
                index = 1;
                view_comment_newest_line.setVisibility(View.VISIBLE);
                view_comment_hot_line.setVisibility(View.GONE);
                loadEvaluateList(false);
                break;
            case R.id.atv_news_detail_comment_hot:
                if (index == 2) return;
                index = 2;
                view_comment_newest_line.setVisibility(View.GONE);
                view_comment_hot_line.setVisibility(View.VISIBLE);
                loadEvaluateList(false);
                break;
            case R.id.atv_apply_comment:
            {
                // Sends the closed-sheet input. An empty field shows a toast, while the keyboard
                // send path ignores empty input silently.
                String content = atv_show_comment_input.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入您要评论的内容");
                    return;
                }
                postComment(content);
                break;
            }
            case R.id.atv_hover_apply_comment:
            {
                String content = atv_hover_show_comment_input.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入您要评论的内容");
                    return;
                }
                postComment(content);
                break;
            }
        }
    }

    /**
     * Builds a full-width comment popup anchored at the bottom of container. Its hint names the
     * reply target when mReplyBean is set. The keyboard is shown 100 ms after display, and the
     * popup is dismissed once the input sits within 200px of the screen bottom. For example, with
     * a 2340px screen and the input at y=2200, the gap is 140, so the popup closes.
     */
    @SuppressLint("WrongConstant")
    private void showCommentPop(View container) {
        PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(this).inflate(R.layout.pop_comment, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppCompatEditText editText = popupWindow.getContentView().findViewById(R.id.aet_my_story_comment);
        if (mReplyBean != null) {
            editText.setHint(String.format("回复 %1$s", mReplyBean.nickname));
        } else {
            editText.setHint("说点什么吧");
        }

        popupWindow.setFocusable(true);
        // The second setSoftInputMode call replaces the first, so only the adjust-resize mode
        // takes effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the keyboard 100 ms after dismissal rather than immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.hideKeyboard(editText);
                    }
                }, 100);
            }
        });
        popupWindow.showAtLocation(container, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -100);
        // The delay gives the popup time to attach before the keyboard is requested and the layout
        // listener is added.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(editText);
                editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        //输入框回到屏幕底部（键盘收起）时关闭弹窗
                        int[] location = new int[2];

                        editText.getLocationOnScreen(location);
                        int screenHeight = ScreenHelper.getScreenHeight(getApplicationContext());
                        if (Math.abs(location[1] - screenHeight) <= 200) {
                            if (popupWindow.isShowing()) popupWindow.dismiss();
                        }
                    }
                });
            }
        }, 100);
    }

    /**
     * Re-sizes the player whenever window focus changes, because the decor width is known only
     * after layout. For example, a width of 1080 gives 1080 / 1.777… = 607.5, stored as 607.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        double width = (float) getWindow().getDecorView().getWidth();
        ViewGroup.LayoutParams layoutParams = playerStandard.getLayoutParams();
        // 16:9
        layoutParams.height = (int) (width / 1.7777777777777777);
        playerStandard.setLayoutParams(layoutParams);
    }

    /**
     * Opens the screen for a news id; isPreview stays false.
     */
    public static void startNewsDetailAct(Context context, String newsId) {
        context.startActivity(new Intent(context, NewsVideoDetailActivity.class).putExtra("newsId", newsId));
    }

    /**
     * Opens the screen for a news id with isPreview set to true.
     */
    public static void startNewsDetailPreviewAct(Activity activity, String newsId) {
        activity.startActivity(new Intent(activity, NewsVideoDetailActivity.class).putExtra("newsId", newsId).putExtra("isPreview", true));
    }

    /**
     * Callbacks from INewsDetailView and ICommentView. Most have empty bodies here, so those
     * events have no effect on this screen.
     */
    @Override
    public void onRemoveFeed(String feedId) {

    }

    @Override
    public void clickLike(NewsDetailBean bean) {
        if (!checkLogin()) {
            return;
        }
    }

    @Override
    public void clickLikeNews(NewsDetailBean bean) {
        if (!checkLogin()) {
            return;
        }
    }

    @Override
    public void clickAtUser(NewsDetailBean bean) {
    }

    @Override
    public void clickToSeeCommentUser(NewsDetailBean bean) {
    }

    @Override
    public void clickToSeeComment(NewsDetailBean bean) {
    }

    @Override
    public void clickToSeeSubComment(NewsDetailBean bean) {
    }

    @Override
    public void clickShare(NewsDetailBean bean) {
    }

    /**
     * Dropping the adapter makes the next comment load rebuild the list from scratch.
     */
    @Override
    public void onCommentSuccess() {
        mCommentAdapter = null;
    }

    @Override
    public void onSubCommentSuccess(String result) {
        mCommentAdapter = null;
    }

    @Override
    public void onGetVideoCommentFinish(@Nullable List<CommentModel> list) {

    }

    @Override
    public void onGetCommentFinish(@Nullable List<NewsDetailBean> list) {

    }

    @Override
    public void getNewsDetailFinish(NewsDetailBean bean) {
    }

    @Override
    public void getNewsComment(boolean isLoadMore) {
    }

    @Override
    public void loadComment(boolean isLoadMore) {
    }

    @Override
    public void onGetCommentEmpty(List<CommentModel> beans) {

    }

    @Override
    public void onGetCommentListSuccess(List<CommentModel> beans) {

    }

    @Override
    public void onLoadCommentEmpty() {

    }

    @Override
    public void onLoadCommentSuccess(List<CommentModel> beans) {

    }

    @Override
    public void onLoadCommentFailed() {

    }

    @Override
    public void onSubmitCommentSuccess() {

    }

    @Override
    public void onSubmitSubCommentSuccess() {
    }

    /**
     * A like on a comment row goes straight to the server. The row's displayed state is not
     * changed here.
     */
    @Override
    public void clickLike(CommentModel bean) {
        evaluateUp(bean.id);
    }

    @Override
    public void clickCommentAtUser(String nickname) {

    }

    @Override
    public void clickFeedAtUser(CommentModel feedBean, int detailPage) {

    }

    @Override
    public void clickAvatarUser(CommentModel bean) {

    }

    @Override
    public void clickAvatar(CommentModel bean) {

    }

    @Override
    public void clickToVisitStore(CommentModel bean) {

    }

    @Override
    public void clickToBuyProduct(CommentModel bean) {

    }

    @Override
    public void clickLikeFeed(CommentModel bean) {

    }

    @Override
    public void clickFollow(CommentModel bean) {

    }

    /**
     * Records the reply target and switches later adapters into sub-comment mode. postComment does
     * not read either value.
     */
    @Override
    public void clickReply(CommentModel bean) {
        mIsSubComment = true;
        this.mReplyBean = bean;
    }

    /**
     * Lets the video player handle back first; backPress returns true when the player used the
     * event, and then the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (JzvdStdTikTok_new.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases the player's videos after the activity is destroyed so playback does not continue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        JzvdStdTikTok_new.releaseAllVideos();
    }

    /**
     * While the comment sheet hovers, back closes the sheet and returns true to consume the key.
     * Otherwise the default handling runs, which leads to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && hv_bottom_comment_view.getState() == ViewState.HOVER) {
            showCommentView = false;
            hv_bottom_comment_view.getContainer().holdOnLayout(false);
            hv_bottom_comment_view.changeState(ViewState.CLOSE);
            mCommentAdapter = null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the news item. On code 200 with data it stores videoNews, shows or hides the product
     * row, starts the video when a URL exists, sets the title and like icon and seeds the three
     * counters. Other codes and empty data leave the screen unchanged, and errors are only logged.
     */
    @SuppressLint("CheckResult")
    private void loadDetails() {
        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .newsInfo(mNewsId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<NewsModel>>() {
                    @Override
                    public void accept(HttpResult<NewsModel> result) throws Exception {
                        if (result.getCode() == 200) {
                            if (result.getData() != null) {
                                videoNews = result.getData();
                                if (videoNews.getProductVo()!=null){
                                    rlt_product_info.setVisibility(View.VISIBLE);
                                    atv_product_name.setText(videoNews.getProductVo().getName());
                                    // The price is shown after a fixed currency prefix.
                                    atv_product_price.setText("¥："+videoNews.getProductVo().getPrice());
                                }else {
                                    rlt_product_info.setVisibility(View.INVISIBLE);
                                }

                                if (!TextUtils.isEmpty(videoNews.videoUrl)){
                                    // Plays only when a video URL is present; the player is left
                                    // unset for an empty URL.
                                    playerStandard.setUp(videoNews.videoUrl, 1, "");
                                    playerStandard.startVideo();
                                }
                                atv_news_detail_title.setText(videoNews.name);

                                // isFollow true selects icon_like_video_default and false selects
                                // icon_like_video, the same mapping that addNewsFollow uses.
                                atv_news_detail_like_img.setImageDrawable(videoNews.isFollow?getResources().getDrawable(R.mipmap.icon_like_video_default):getResources().getDrawable(R.mipmap.icon_like_video));

                                evaluateCount = videoNews.evaluateCount;
                                followCount = videoNews.followNum;
                                shareCount = videoNews.shareNum;
                                atv_news_detail_comment.setText(NewsModel.getEvaluateNum(evaluateCount));
                                atv_news_detail_like.setText(NewsModel.getFollowNum(followCount));
                                aiv_news_detail_share.setText(NewsModel.getShareNum(shareCount));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("eeee", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Loads one page of comments for the current tab. A refresh resets page to 1, and load-more
     * advances it. For example, page 2 becomes 3, and a failure, a null row list or an empty
     * result puts it back to 2, so scrolling again retries page 3. A refresh with no rows shows
     * the empty label.
     */
    @SuppressLint("CheckResult")
    private void loadEvaluateList(final boolean isLoadMore) {
        if (isLoadMore) {
            page += 1;
        } else {
            page = 1;
        }
        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .evaluateList(page, size, mNewsId,index)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<CommentModel>>>() {
                    @Override
                    public void accept(HttpResult<List<CommentModel>> result) throws Exception {
                        // The spinner is hidden on every response, success or not.
                        pb_news_detail_comment_loading.setVisibility(View.GONE);
                        if (isLoadMore && (result.getCode() != 200 || result.getRows() == null)) {
                            page -= 1;
                        }
                        if (result.getCode() == 200) {
                            if (result.getRows() != null) {
                                if (!isLoadMore&&(result.getRows() == null || result.getRows().isEmpty())) {
                                    rv_news_detail_comment_content.setVisibility(View.GONE);
                                    atv_news_detail_comment_none.setVisibility(View.VISIBLE);
                                    return;
                                }
                                rv_news_detail_comment_content.setVisibility(View.VISIBLE);
                                atv_news_detail_comment_none.setVisibility(View.GONE);
                                // With no adapter, it builds one from this page, sets a fresh
                                // layout manager and replaces any old scroll listeners with one
                                // load-more listener, which calls back here with isLoadMore true.
                                if (mCommentAdapter == null) {
                                    rv_news_detail_comment_content.setVisibility(View.VISIBLE);
                                    mCommentAdapter = new CommentAdapter(result.getRows(), false, NewsVideoDetailActivity.this,mIsSubComment);
                                    rv_news_detail_comment_content.setLayoutManager(new LinearLayoutManager(NewsVideoDetailActivity.this));
                                    // Removes listeners left by an earlier adapter so one scroll
                                    // does not trigger several load-more requests.
                                    rv_news_detail_comment_content.clearOnScrollListeners();
                                    rv_news_detail_comment_content.addOnScrollListener(new OnLoadMoreListener() {
                                        @Override
                                        protected void onLoading(int countItem, int lastItem) {
                                            loadEvaluateList(true);
                                        }
                                    });
                                    rv_news_detail_comment_content.setAdapter(mCommentAdapter);
                                } else {
                                    // An empty page on an existing adapter tells it via
                                    // setLoadStatus(2) and rolls the page back.
                                    if (result.getRows() == null || result.getRows().isEmpty()) {
                                        mCommentAdapter.setLoadStatus(2);
                                        if (isLoadMore) {
                                            page -= 1;
                                        }
                                    } else {
                                        // A refresh replaces the list and scrolls to the top;
                                        // load-more appends below the current rows.
                                        if (!isLoadMore) {
                                            mCommentAdapter.getData().clear();
                                        }
                                        mCommentAdapter.getData().addAll(result.getRows());
                                        mCommentAdapter.notifyDataSetChanged();
                                        if (!isLoadMore) {
                                            rv_news_detail_comment_content.scrollToPosition(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("eeee", String.valueOf(e.getMessage()));
                        pb_news_detail_comment_loading.setVisibility(View.GONE);
                        if (isLoadMore) {
                            page -= 1;
                        }
                    }
                });
    }

    /**
     * Toggles the like on the news item. The server's boolean is the new state: true raises
     * followCount by one and false lowers it, and the icon follows the same mapping as in
     * loadDetails. A non-200 code shows the server message, and any outcome closes the wait
     * dialog.
     */
    @SuppressLint("CheckResult")
    private void addNewsFollow() {
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(Api.class)
                .addNewsFollow(mNewsId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200) {
                            atv_news_detail_like_img.setImageDrawable(result.getData()?getResources().getDrawable(R.mipmap.icon_like_video_default):getResources().getDrawable(R.mipmap.icon_like_video));
                            if (result.getData()) {
                                followCount++;
                            } else {
                                followCount--;
                            }
                            atv_news_detail_like.setText(NewsModel.getFollowNum(followCount));
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        hideDialog();
                        Log.e("product", e.toString());
                    }
                });
    }

    /**
     * Sends a like for one comment of this news item. Only failures are shown, as the server
     * message; nothing local changes.
     */
    @SuppressLint("CheckResult")
    private void evaluateUp(int id) {
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .evaluateUp(mNewsId,id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        if (result.getCode() != 200) {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        hideDialog();
                        Log.e("product", e.toString());
                    }
                });
    }

    /**
     * Reports a share to the server after the share has been handed off. A true result increments
     * shareCount and false decrements it, and the label is then refreshed.
     */
    @SuppressLint("CheckResult")
    private void newsShare() {
        waitDialog(4, true);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .newsShare(mNewsId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<Boolean>>() {
                    @Override
                    public void accept(HttpResult<Boolean> result) {
                        Log.d("tag", result.toString());
                        hideDialog();
                        if (result.getCode() == 200) {
                            if (result.getData()) {
                                shareCount++;
                            } else {
                                shareCount--;
                            }
                            aiv_news_detail_share.setText(NewsModel.getShareNum(shareCount));
                        } else {
                            toast(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        hideDialog();
                        Log.e("product", e.toString());
                    }
                });
    }

    /**
     * Posts a comment as the stored user. Without a stored userId it returns silently. The request
     * carries only the content, member id and news id. On code 200 it reloads page 1 of the
     * current tab, clears and unfocuses the input of the active bar, hides the keyboard and adds
     * one to evaluateCount. Errors show a failure toast.
     */
    @SuppressLint("CheckResult")
    private void postComment(String content) {
        String userId = (String) SPUtils.getUserParams(this, "userId", "");
        if (TextUtils.isEmpty(userId)){
            return;
        }
        AddNewsCommentReq addCommentReq = new AddNewsCommentReq();
        addCommentReq.content = content;
        addCommentReq.memberId = userId;
        addCommentReq.newsId =  mNewsId;
        RetrofitManager.getInstance(this)
                .getApiService(Api.class)
                .addComment(addCommentReq)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<List<String>>>() {
                    @Override
                    public void accept(HttpResult<List<String>> result) throws Exception {
                            if (result.getCode() != 200) {
                                toast(result.getMsg());
                                return;
                            }
                            // The reload starts before the input is cleared; it runs as a separate
                            // request, so the new comment appears whenever that response arrives.
                            loadEvaluateList(false);
                            toast("评论成功");
                            if (showCommentView){
                                atv_hover_show_comment_input.setText("");
                                atv_hover_show_comment_input.clearFocus();
                                hideKeyboard(atv_hover_show_comment_input);
                            }else {
                                atv_show_comment_input.setText("");
                                atv_show_comment_input.clearFocus();
                                hideKeyboard(atv_show_comment_input);
                            }
                        evaluateCount++;
                        atv_news_detail_comment.setText(NewsModel.getEvaluateNum(evaluateCount));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        toast("评论失败");
                    }
                });
    }

    /**
     * Hides the keyboard for the given input's window. Flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private void hideKeyboard(AppCompatEditText commentInput) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 2);
        }
    }

    /**
     * Login gate used by the comment toggle and the two NewsDetailBean click callbacks; it returns
     * true, so those paths always continue.
     */
    public boolean checkLogin() {
        return true;
    }
}
