/*
 * Provides an input row that works either as a numeric verification-code field with a get-code
 * button that counts down, or as a password field with an eye icon that toggles visibility. init
 * builds the edit text, spinner, eye icon and a fixed-width button label with a rounded
 * background, then adds them to this LinearLayout. A caller attaches setOnCodeClickListener, shows
 * the spinner with onClick, then calls startCount or reOnClick, and switchUI sets the mode. During
 * a countdown the label switches to a grey-named background and becomes unclickable; resetCount
 * restores the accent background. mSec, mIsCount and mHandler hold the shared countdown state.
 */
package com.pellatra.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.R;

@SuppressLint("AppCompatCustomView")
public class CodeEditTextNoPadding extends LinearLayout {

    private TextView mTextView;
    private EditText mEditText;

    private ImageView mImageView;
    private ProgressBar mProgressBar;

    /**
     * Seconds left in the countdown. resetCount puts it back to 59.
     */
    private int mSec = 59;
    /**
     * True while a countdown runs. startCount returns early when it is set.
     */
    private boolean mIsCount = false;
    private boolean mIsShow = false;

    /**
     * Every posted mRunnable passes through dispatchMessage, so after the runnable lowers mSec
     * this override shows it. For example, 59s is shown at start, then 58s one second later. When
     * mSec reaches 0, resetCount cancels the next repost and restores the button.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            mTextView.setText(mSec + "s");
            if (mSec == 0) {
                resetCount();
            }

        }
    };

    /**
     * Calls init directly rather than chaining, so the container is set up without attributes or a
     * default style.
     */
    public CodeEditTextNoPadding(Context context) {
        super(context);
        init();
    }

    public CodeEditTextNoPadding(Context context, AttributeSet attrs) {
        // Passes no default style, so the container takes only the attributes set in the layout.
        this(context, attrs, 0);
    }

    public CodeEditTextNoPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextView = new TextView(getContext());
        mEditText = new EditText(getContext());
        mProgressBar = new ProgressBar(getContext());
        mImageView = new ImageView(getContext());

        // The label width comes from ScreenHelper.dp2px with 94. Its height wraps the text plus 16
        // pixels of padding above and below.
        LayoutParams params = new LayoutParams(ScreenHelper.dp2px(getContext(), 94), LayoutParams.WRAP_CONTENT);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setPadding(0, 16, 0, 16);
        mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTextView.setText("获取验证码");
        mTextView.setBackgroundResource(R.drawable.bg_accent_radius_5);

        mTextView.setLayoutParams(params);

        // A fixed 50 by 50 pixel spinner, hidden until onClick.
        LayoutParams params1 = new LayoutParams(50, 50);
        params1.gravity = Gravity.CENTER;
        params1.setMargins(0, 0, 20, 20);
        mProgressBar.setVisibility(GONE);
        mProgressBar.setLayoutParams(params1);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(0, 0, 20, 0);
        mImageView.setBackgroundResource(R.mipmap.login_icon_button_close_eye);
        mImageView.setVisibility(GONE);
        mImageView.setLayoutParams(params2);

        // The right margin leaves 20 pixels between the input and the children added after it.
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params3.weight = 2;
        params3.rightMargin = 20;
        mEditText.setLayoutParams(params3);

        mEditText.setTextColor(getResources().getColor(R.color.colorTxtNormal));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEditText.setSingleLine(true);
        mEditText.setHint("请填写验证码");
        mEditText.setHintTextColor(getResources().getColor(R.color.colorTxtHint));
        // Zero padding and a null background let the text sit flush inside the row.
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setBackground(null);
        // Children are added in the order input, spinner, eye icon, then the get-code button.
        addView(mEditText);
        addView(mProgressBar);
        addView(mImageView);
        addView(mTextView);

        // Each tap flips mIsShow, swaps the eye image, and switches between a visible-password and
        // a masked text input type.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mIsShow = !mIsShow;
                mImageView.setBackgroundResource(mIsShow ? R.mipmap.login_icon_button_open_eye : R.mipmap.login_icon_button_close_eye);
                mEditText.setInputType(mIsShow ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT
                        : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                // Moves the cursor back to the end of the text after the input type changes.
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        });
    }

    /**
     * 获取输入的验证码
     */
    public String getInputString() {
        return mEditText.getText().toString();
    }

    public void setInputString(String str) {
        mEditText.setText(str);
    }

    public EditText getInputEditText() {
        // Exposes the inner editor itself, for example for text watchers or focus handling.
        return mEditText;
    }

    public void clearEdit() {
        mEditText.setText("");
    }

    public void setOnCodeClickListener(OnClickListener onClickListener) {
        // Only the get-code label receives the listener.
        mTextView.setOnClickListener(onClickListener);
    }

    /**
     * true switches to password mode: it hides the spinner and label, shows the eye closed, and
     * uses bold masked text. false restores the get-code button through resetCount, hides the eye
     * and limits input to digits. Both modes start with empty text.
     */
    public void switchUI(boolean flag) {
        mEditText.setText("");

        if (flag) {

            mIsShow = false;
            if (mProgressBar.getVisibility() == VISIBLE) {
                mProgressBar.setVisibility(GONE);
            }

            mTextView.setVisibility(GONE);
            mImageView.setVisibility(VISIBLE);
            mImageView.setBackgroundResource(R.mipmap.login_icon_button_close_eye);

            mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
            mEditText.setTextColor(getResources().getColor(R.color.colorTxtNormal));
            mEditText.setHint("请输入密码");

            mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            resetCount();
            mTextView.setVisibility(VISIBLE);
            mTextView.setText("获取验证码");
            mTextView.setClickable(true);

            mImageView.setVisibility(GONE);
            mHandler.removeCallbacks(mRunnable);

            mEditText.setHint("请输入验证码");
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * Marks a code request as in progress. The spinner replaces the button, so the button cannot
     * be tapped until startCount or reOnClick shows it again.
     */
    public void onClick() {

        mProgressBar.setVisibility(VISIBLE);

        mTextView.setVisibility(GONE);
    }

    public void reOnClick() {
        mProgressBar.setVisibility(GONE);

        mTextView.setVisibility(VISIBLE);
        mTextView.setText("获取验证码");
    }

    public void startCount() {
        // Ignores repeated calls during a countdown, so two self-reposting runnables never run
        // together.
        if (mIsCount) {
            return;
        }

        mProgressBar.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        mIsCount = true;
        mTextView.setClickable(false);
        mTextView.setText(mSec + "s");
        // Swaps in the countdown background. resetCount switches it back to bg_accent_radius_5
        // when the count ends or is cancelled.
        mTextView.setBackgroundResource(R.drawable.bg_ee_radius_5);
        // The first tick comes one second later. mRunnable then keeps reposting itself every
        // second.
        mHandler.postDelayed(mRunnable, 1000);
    }

    public void resetCount() {
        // Removing the pending runnable first stops further ticks before the button text,
        // background and counter are restored.
        mHandler.removeCallbacks(mRunnable);
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.bg_accent_radius_5);
        mIsCount = false;
        mSec = 59;
    }

    /**
     * Only lowers the counter and reposts itself. The handler redraws the label after each run.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mSec--;
            mHandler.postDelayed(this, 1000);
        }
    };
}
