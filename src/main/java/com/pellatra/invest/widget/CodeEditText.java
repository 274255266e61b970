/*
 * Provides one input row that works in two modes: a numeric verification-code field with a
 * get-code label that counts down, and a password field with an eye icon that toggles whether the
 * text is visible. init builds the edit text, spinner, eye icon and label in code and adds them to
 * this LinearLayout. A caller attaches setOnCodeClickListener, calls onClick while a request is
 * pending, then calls startCount on success or reOnClick otherwise, and switchUI picks the mode.
 * The countdown state is shared: mRunnable decrements mSec each second, and mHandler redraws the
 * label and stops at zero.
 */
package com.pellatra.invest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellatra.invest.R;

@SuppressLint("AppCompatCustomView")
public class CodeEditText extends LinearLayout {

    private TextView mTextView;
    private EditText mEditText;
    private ImageView mImageView;
    private ProgressBar mProgressBar;

    /**
     * Seconds left in the countdown. resetCount and password mode put it back to 59.
     */
    private int mSec = 59;
    /**
     * True while a countdown is running. startCount checks it to ignore repeated starts.
     */
    private boolean mIsCount = false;
    /**
     * Whether the password is currently shown in plain text, which drives the eye icon and the
     * input type.
     */
    private boolean mIsShow = false;

    /**
     * A posted mRunnable is delivered through dispatchMessage, so this override redraws the label
     * after the runnable decrements mSec. For example, startCount shows 59s; one second later the
     * runnable makes it 58 and reposts, and 58s is shown. At 0 the label briefly gets 0s, then
     * resetCount cancels the repost and restores the get-code text.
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

    public CodeEditText(Context context) {
        super(context);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTextView = new TextView(getContext());
        mEditText = new EditText(getContext());
        mProgressBar = new ProgressBar(getContext());
        mImageView = new ImageView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(16);
        mTextView.setPadding(0, 0, 0, -40);
        mTextView.setTextColor(getResources().getColor(R.color.colorAccent));
        mTextView.setText(getResources().getString(R.string.login_input_get_code));

        mTextView.setLayoutParams(params);

        // The spinner is a fixed 50 by 50 pixels and stays hidden until onClick.
        LayoutParams params1 = new LayoutParams(50, 50);
        params1.gravity = Gravity.CENTER;
        params1.setMargins(0, 0, 20, -20);
        mProgressBar.setVisibility(GONE);
        mProgressBar.setLayoutParams(params1);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(0, 0, 20, -20);
        mImageView.setBackgroundResource(R.mipmap.login_icon_button_close_eye);
        mImageView.setVisibility(GONE);
        mImageView.setLayoutParams(params2);

        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params3.weight = 2;
        mEditText.setLayoutParams(params3);
        mEditText.setHint(getResources().getString(R.string.user_please_enter));
        mEditText.setPadding(0, 0, 10, -40);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);

        // Children are added in the order input, spinner, eye icon, then the get-code label.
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
                // Puts the cursor back at the end of the existing text after the input type
                // changes.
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

    public void clearEdit() {
        mEditText.setText("");
    }

    public void setSelection(int length) {
        mEditText.setSelection(length);
    }

    public void setOnCodeClickListener(OnClickListener onClickListener) {
        // Only the get-code label gets the listener. The handler decides when to call onClick,
        // startCount or reOnClick.
        mTextView.setOnClickListener(onClickListener);
    }

    /**
     * true switches to password mode: it hides the label and spinner, shows the eye closed,
     * cancels any pending tick, resets mSec and masks the input. false calls resetCount, hides the
     * eye and limits input to digits. Both modes start with empty text.
     */
    public void switchUI(boolean flag) {
        mEditText.setText("");

        if (flag) {
            mTextView.setVisibility(GONE);

            if (mProgressBar.getVisibility() == VISIBLE) {
                mProgressBar.setVisibility(GONE);
            }

            mIsShow = false;
            mImageView.setBackgroundResource(R.mipmap.login_icon_button_close_eye);
            mImageView.setVisibility(VISIBLE);
            mHandler.removeCallbacks(mRunnable);
            mSec = 59;
            mTextView.setText(getResources().getString(R.string.login_input_get_code));
            mTextView.setClickable(true);
            mEditText.setHint(getResources().getString(R.string.user_please_enter));

            mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            resetCount();
            mIsShow = false;

            mTextView.setVisibility(VISIBLE);
            mImageView.setVisibility(GONE);
            mImageView.setBackgroundResource(R.mipmap.login_icon_button_close_eye);
            mEditText.setHint(getResources().getString(R.string.user_please_enter));
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * Marks a code request as in progress. The spinner replaces the label, so the label cannot be
     * tapped again until startCount or reOnClick brings it back.
     */
    public void onClick() {

        mProgressBar.setVisibility(VISIBLE);

        mTextView.setVisibility(GONE);
    }

    public void reOnClick() {
        mProgressBar.setVisibility(GONE);

        mTextView.setVisibility(VISIBLE);
        mTextView.setText(getResources().getString(R.string.login_input_get_code));
    }

    public void startCount() {
        // A second call while counting returns at once, so two self-reposting runnables never run
        // together and the countdown never drops two seconds per tick.
        if (mIsCount) {
            return;
        }

        mProgressBar.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);
        mIsCount = true;
        mTextView.setClickable(false);
        mTextView.setText(mSec + "s");

        // The first tick comes after one second. mRunnable then reposts itself every second until
        // resetCount removes it.
        mHandler.postDelayed(mRunnable, 1000);
    }

    public void resetCount() {
        // Cancelling the pending runnable first stops any further ticks before the label and
        // counter are restored.
        mHandler.removeCallbacks(mRunnable);
        mTextView.setText(getResources().getString(R.string.login_input_get_code));
        mTextView.setClickable(true);
        mIsCount = false;
        mSec = 59;
    }

    /**
     * Changes only the counter. The handler's dispatchMessage redraws the label after this
     * returns.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mSec--;
            mHandler.postDelayed(this, 1000);
        }
    };
}
