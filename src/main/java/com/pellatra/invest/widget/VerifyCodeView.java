/*
 * RelativeLayout that holds a row of six equal-width boxed TextViews and a transparent numeric
 * EditText stretched over the row. All typing goes into the EditText. After each change a watcher
 * copies character i into box i and clears the remaining boxes. It then calls inputComplete when
 * six digits are present and invalidContent otherwise. Gaining focus calls isFocus. The listener
 * may be set at any time; before it is set, changes only update the boxes.
 */
package com.pellatra.invest.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SMS code input: one box per digit, filled from a hidden EditText that lies over the boxes.
 * When all digits are typed the listener's inputComplete() is called, on deleting it gets
 * invalidContent().
 */
public class VerifyCodeView extends RelativeLayout {

    /**
     * Sets both the number of boxes and the EditText's length limit. The two must stay equal so
     * that boxes[i] exists for every typed character.
     */
    private static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();

        void isFocus();
    }

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row needs an id so the EditText can align its top and bottom to it.
        row.setId(View.generateViewId());
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) dp, Color.GRAY);
            border.setCornerRadius(4 * dp);
            box.setBackground(border);
            // Width 0 with weight 1 splits the row evenly among the boxes. The 4 dp side margins
            // leave an 8 dp gap between neighbouring boxes.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * dp), 1);
            lp.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at six characters, so afterTextChanged never sees more than
        // CODE_LENGTH and boxes[i] stays in range.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text, a transparent background and a hidden cursor leave only the boxes
        // visible, while the EditText still receives touches and keys.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Aligning top and bottom to the row gives the EditText the row's height, so a tap
        // anywhere on the boxes lands on it.
        editParams.addRule(ALIGN_TOP, row.getId());
        editParams.addRule(ALIGN_BOTTOM, row.getId());
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six boxes are rewritten every time, so deleting from the end empties the
                // trailing boxes. Example: "123" fills boxes 0 to 2 and clears boxes 3 to 5.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // Only exactly six characters count as complete. Any shorter text, including
                // empty, gives invalidContent, so it also fires on each digit typed before the
                // sixth.
                if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.invalidContent();
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing focus calls nothing.
                if (hasFocus && inputCompleteListener != null) {
                    inputCompleteListener.isFocus();
                }
            }
        });
    }

    /**
     * Returns the inner EditText, so callers can act on it directly, for example to focus or clear
     * it.
     */
    public EditText getEditText() {
        return editText;
    }

    /** The digits typed so far. */
    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
