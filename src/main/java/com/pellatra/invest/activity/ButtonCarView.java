/*
 * Custom RelativeLayout that inflates a cart layout into itself and shows a count badge. The badge
 * starts hidden whichever constructor runs, and setNumber is the only way to change it.
 */
package com.pellatra.invest.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pellatra.invest.R;

public class ButtonCarView extends RelativeLayout {
    private TextView numberTV;
    private View rootView;
    private Integer number = 0;

    public ButtonCarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ButtonCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonCarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_car_view,this,true);
        numberTV = rootView.findViewById(R.id.number);
        numberTV.setVisibility(View.GONE);
    }

    public void setNumber(Integer number){
        this.number = number;
        // The text is set even while hidden. The badge shows only for positive counts, so 3
        // displays "x3", while 0 or a negative value hides it.
        numberTV.setText("x"+number);
        if(number>0){
            numberTV.setVisibility(View.VISIBLE);
        }else{
            numberTV.setVisibility(View.GONE);
        }
    }
}
