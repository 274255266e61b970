/*
 * Builds SpannableStrings that color every occurrence of given substrings, and sets order-status
 * labels and action-button visibility on TextViews. The coloring uses a ClickableSpan with an
 * empty onClick, only for its updateDrawState hook, which applies the color and turns off
 * underlining. Each overload finds occurrences by repeatedly cutting the text after the last match
 * while start tracks the offset into the original. setOrderStatus relies on showByOrderStatus for
 * the button states and the label, then handles the label view and type 4.
 */
package com.pellatra.invest.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class TextViewUtil {
    /**
     * Returns null for null or empty text. Otherwise every occurrence of spanStr gets color.
     */
    public static SpannableString setSpanColorStr(String text, String spanStr, int color) {

        if (TextUtils.isEmpty(text)) return null;
        SpannableString spanStr1 = new SpannableString(text);
        if (text.contains(spanStr)) {
            // start is where the remaining text begins in the original. With text "a-b-c" and
            // spanStr "-", the spans are [1,2) and then [3,4), with start going 0, 2, 4.
            int start = 0;
            while (text.contains(spanStr)) {
                spanStr1.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start + text.indexOf(spanStr), start + text.indexOf(spanStr) + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += text.indexOf(spanStr) + spanStr.length();
                // Cuts off everything up to the end of the match, so the next indexOf finds the
                // following occurrence. spanStr1 was built from the original text, so it is not
                // affected.
                text = text.substring(text.indexOf(spanStr) + spanStr.length());
            }
        }
        return spanStr1;
    }

    /**
     * Applies one color to every occurrence of each string in the list, in list order. Overlapping
     * matches of different strings get overlapping spans.
     */
    public static SpannableString setSpanColorStr(String text, List<String> spanStrs, int color) {
        SpannableString spanStr1 = new SpannableString(text);
        for (int i = 0; i < spanStrs.size(); i++) {
            String spanStr = spanStrs.get(i);
            if (text.contains(spanStr)) {
                // Works on a copy so the full text is still there for the next string in the list.
                String tempStr = text;
                int start = 0;
                while (tempStr.contains(spanStr)) {
                    spanStr1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    }, start + tempStr.indexOf(spanStr), start + tempStr.indexOf(spanStr) + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += tempStr.indexOf(spanStr) + spanStr.length();
                    tempStr = tempStr.substring(tempStr.indexOf(spanStr) + spanStr.length());
                }
            }
        }

        return spanStr1;
    }

    /**
     * Pairs by index: spanStrs[i] is drawn with colors[i]. The color is read at draw time, so
     * colors must have at least as many entries as spanStrs.
     */
    public static SpannableString setSpanColorStr(String text, List<String> spanStrs, List<Integer> colors) {
        SpannableString spanStr1 = new SpannableString(text);
        for (int i = 0; i < spanStrs.size(); i++) {
            String spanStr = spanStrs.get(i);
            if (text.contains(spanStr)) {
                String tempStr = text;
                int start = 0;
                while (tempStr.contains(spanStr)) {
                    // Copied into a local that is never reassigned so the anonymous span can
                    // capture the current index.
                    int finalI = i;
                    spanStr1.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(colors.get(finalI));
                            ds.setUnderlineText(false);
                        }
                    }, start + tempStr.indexOf(spanStr), start + tempStr.indexOf(spanStr) + spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += tempStr.indexOf(spanStr) + spanStr.length();
                    tempStr = tempStr.substring(tempStr.indexOf(spanStr) + spanStr.length());
                }
            }
        }
        return spanStr1;
    }

    /**
     * 设置橙订单状态的显示
     *
     */
    public static void setOrderStatus(int type, TextView orderTV, String status, TextView cancelOrderTv, TextView delOrderTv, TextView payOrderTv, TextView reBuyOrderTv, TextView pleaseDeliverOrderTv, TextView receiveOrderTv, TextView confirmOrderTv) {
        // Sets the seven buttons' visibility and returns the label for status.
        String orderStatusString = showByOrderStatus(status, cancelOrderTv, delOrderTv, payOrderTv, reBuyOrderTv, pleaseDeliverOrderTv, receiveOrderTv, confirmOrderTv);
        // An unmatched status yields "", which hides the label view.
        if (TextUtils.isEmpty(orderStatusString)) {
            orderTV.setVisibility(View.GONE);
        } else {
            orderTV.setVisibility(View.VISIBLE);
            orderTV.setText(orderStatusString);
        }

        // Runs after showByOrderStatus, so type 4 hides the confirm button even for statuses that
        // show it, such as "3" and "4".
        if (type == 4) {
            confirmOrderTv.setVisibility(View.GONE);
        }
    }

    /**
     * 根据接口定义的字段展示相应的订单操作，操作包括：取消订单、付款、删除订单、再次购买
     *
     * @param status 订单状态
     */
    public static String showByOrderStatus(String status, TextView cancelOrderTv, TextView delOrderTv, TextView payOrderTv, TextView reBuyOrderTv, TextView pleaseDeliverOrderTv, TextView receiveOrderTv, TextView confirmOrderTv) {
        // An unmatched status changes no button and returns "", so the buttons keep whatever state
        // they had. delOrderTv is hidden in every case, and payOrderTv is shown only for "1", "2",
        // "6" and "7".
        String orderStatusString = "";

        switch (status) {
            case "4":
                //已完成
                cancelOrderTv.setVisibility(View.VISIBLE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.GONE);
                reBuyOrderTv.setVisibility(View.VISIBLE);
                pleaseDeliverOrderTv.setVisibility(View.GONE);
                receiveOrderTv.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.VISIBLE);
                orderStatusString = "已完成";
                break;
            case "6":
                //备货中
                cancelOrderTv.setVisibility(View.GONE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.VISIBLE);
                reBuyOrderTv.setVisibility(View.GONE);
                pleaseDeliverOrderTv.setVisibility(View.GONE);
                receiveOrderTv.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.GONE);
                orderStatusString = "备货中";
                break;
            case "1":
                //待付款
                cancelOrderTv.setVisibility(View.GONE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.VISIBLE);
                reBuyOrderTv.setVisibility(View.GONE);
                pleaseDeliverOrderTv.setVisibility(View.VISIBLE);
                receiveOrderTv.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.GONE);
                orderStatusString = "待付款";
                break;
            case "3":
                //已发货
                cancelOrderTv.setVisibility(View.GONE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.GONE);
                reBuyOrderTv.setVisibility(View.GONE);
                pleaseDeliverOrderTv.setVisibility(View.GONE);
                receiveOrderTv.setVisibility(View.VISIBLE);
                confirmOrderTv.setVisibility(View.VISIBLE);
                orderStatusString = "已发货";
                break;
            case "5":
                //已关闭
                cancelOrderTv.setVisibility(View.VISIBLE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.GONE);
                reBuyOrderTv.setVisibility(View.GONE);
                pleaseDeliverOrderTv.setVisibility(View.GONE);
                receiveOrderTv.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.GONE);
                orderStatusString = "已关闭";
                break;
            case "2":
                //待发货
                cancelOrderTv.setVisibility(View.GONE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.VISIBLE);
                reBuyOrderTv.setVisibility(View.GONE);
                pleaseDeliverOrderTv.setVisibility(View.GONE);
                receiveOrderTv.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.GONE);
                orderStatusString = "待发货";
                break;
            case "7":
                //备货完成
                cancelOrderTv.setVisibility(View.GONE);
                delOrderTv.setVisibility(View.GONE);
                payOrderTv.setVisibility(View.VISIBLE);
                reBuyOrderTv.setVisibility(View.GONE);
                pleaseDeliverOrderTv.setVisibility(View.GONE);
                receiveOrderTv.setVisibility(View.GONE);
                confirmOrderTv.setVisibility(View.GONE);
                orderStatusString = "备货完成";
                break;
        }
        return orderStatusString;
    }
}
