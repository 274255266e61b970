/*
 * Builds and immediately shows the app's modal dialogs, each from a layout resource, then wires
 * click handlers that forward the user's choice to a caller-supplied listener interface declared
 * at the bottom. Each public show method delegates construction to createWidthDialog (full width,
 * placed by gravity) or createDialog (default gravity, optionally 80% width). Those helpers
 * inflate the layout, size the window and call show() before returning, so callers receive a
 * dialog already on screen. Most handlers first consult JayCommonUtil.isFastClick() to drop rapid
 * repeat taps, then call the listener and dismiss. No state is shared between calls; each method
 * returns its own Dialog instance.
 */
package com.pellatra.invest.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.bean.mine.OrderBean;
import com.pellatra.frame_ui.utils.JayCommonUtil;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.adapter.OrderStatusAdapter;
import com.pellatra.invest.dialog.adapter.ShareAdapter;
import com.pellatra.invest.dialog.bean.ShareBean;

import java.util.List;

public class DialogManager {

    /**
     * Bottom-anchored full-width sheet with three actions; each tap, after the fast-click guard,
     * calls the matching listener method and then dismisses. The listener is dereferenced only
     * inside the handlers, so a null listener throws only when an option is tapped.
     */
    public static Dialog showTakePhotoOrSelectAlbumDialog(final Activity context, final OnTakePhotoOrSelectAlbumDialogClickListener listener) {
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_takephoto_or_selectalbum, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        TextView tvTakePicture = dialog.findViewById(R.id.tv_take_picture);
        TextView tvSelectAlbum = dialog.findViewById(R.id.tv_select_album);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rejected repeat tap returns before both the callback and dismiss, so the
                // dialog stays open and can be tapped again.
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onTakePhoto();
                dialog.dismiss();
            }
        });
        tvSelectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onSelectAlbum();
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }



    /**
     * Reuses the photo/album layout and its view ids, relabelling the first two rows; the first
     * row reports index 0 and the second index 1 through onConfirm, and the cancel row reports
     * onCancel.
     */
    public static Dialog showChooseSexDialog(final Activity context, final OnChooseSexDialogClickListener listener) {
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_takephoto_or_selectalbum, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        TextView tvMale = dialog.findViewById(R.id.tv_take_picture);
        TextView tvFemale = dialog.findViewById(R.id.tv_select_album);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        // The dialog is already showing by now (createWidthDialog calls show()), so these texts
        // replace the layout's labels in place.
        tvMale.setText("男");
        tvFemale.setText("女");

        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onConfirm(0);
                dialog.dismiss();
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onConfirm(1);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 运费说明弹窗
     *
     * @param context
     */
    public static Dialog showProductDeliveryCostDialog(Activity context, String expressDetail) {
        // Shows expressDetail verbatim in the body; the single button only dismisses, and no
        // listener is involved.
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_product_delivery_cost, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        TextView tvIKnow = dialog.findViewById(R.id.tv_i_know);
        TextView tvExpressDetail = dialog.findViewById(R.id.tv_express_detail);
        tvExpressDetail.setText(expressDetail);

        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 商品售后
     *
     * @param context
     */
    public static Dialog showProductAfterSaleDialog(Activity context) {
        // Content comes entirely from the layout; the button only dismisses, with no callback.
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_product_after_sale, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        TextView tvIKnow = dialog.findViewById(R.id.tv_i_know);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 底部滑出所有订单状态列表
     *
     * @param context
     */
    public static Dialog showBottomOrderStatusDialog(Activity context, List<OrderBean> orderStatusList) {
        // The list is handed straight to OrderStatusAdapter inside a vertical LinearLayoutManager;
        // the close icon only dismisses, with no callback.
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_order_status, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        ImageView ivClose = dialog.findViewById(R.id.iv_dialog_close);
        RecyclerView rlvOrderStatus = dialog.findViewById(R.id.rlv_dialog_order_status);
        rlvOrderStatus.setLayoutManager(new LinearLayoutManager(context));
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(orderStatusList);
        rlvOrderStatus.setAdapter(orderStatusAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 选择支付方式
     *
     * @param context
     * @param listener
     */

    public static Dialog showSelectPayStyleDialog(Activity context, OnSelectPayStyleDialogClickListener listener) {
        // Reports a 1-based index together with the tapped row's current text. Only the wechat row
        // stays visible, since the other three rows are set GONE below, so indices 2 to 4 reach
        // the listener only if those rows are made visible again.
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_select_pay_style, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        ImageView ivClose = dialog.findViewById(R.id.iv_dialog_close);
        TextView tv_wechat = dialog.findViewById(R.id.tv_wechat);
        TextView tv_receive_pay = dialog.findViewById(R.id.tv_receive_pay);
        TextView tv_shop_pay = dialog.findViewById(R.id.tv_shop_pay);
        TextView tv_balance_pay = dialog.findViewById(R.id.tv_balance_pay);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tv_receive_pay.setVisibility(View.GONE);
        tv_shop_pay.setVisibility(View.GONE);
        tv_balance_pay.setVisibility(View.GONE);

        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }

                // The label is read at tap time, so it reflects whatever text the view holds then,
                // not a fixed constant.
                listener.onSelectIndex(1, tv_wechat.getText().toString());
                dialog.dismiss();
            }
        });
        tv_receive_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onSelectIndex(2, tv_receive_pay.getText().toString());
                dialog.dismiss();
            }
        });

        tv_shop_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onSelectIndex(3, tv_shop_pay.getText().toString());
                dialog.dismiss();
            }
        });
        tv_balance_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onSelectIndex(4, tv_balance_pay.getText().toString());
                dialog.dismiss();
            }
        });

        // The close icon and the cancel text both route to onCancel, so the listener cannot tell
        // them apart.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 底部弹出分享
     *
     * @param context
     */
    public static Dialog showBottomShareDialog(Activity context, OnShareDialogListener listener) {
        // Lays ShareBean.getShareOperate() out in a three-column vertical grid; picking an item
        // forwards it to the listener and dismisses, while cancel calls onCancel.
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_bottom_share, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        RecyclerView rlvShareOperate = dialog.findViewById(R.id.rlv_share_operate);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        rlvShareOperate.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        ShareAdapter shareAdapter = new ShareAdapter(ShareBean.getShareOperate());
        rlvShareOperate.setAdapter(shareAdapter);

        shareAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data, int viewType) {
                // The cast relies on ShareAdapter supplying ShareBean items; any other data type
                // would throw ClassCastException here.
                ShareBean shareOperate = (ShareBean) data;
                listener.onItemClick(shareOperate);

                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 首页提现下载应用弹窗
     *
     * @param context
     * @param listener
     */
    public static Dialog showDownLoadTipDialog(Activity context, OnDownLoadTipDialogListener listener) {
        // The two action buttons call the listener without dismissing, so the dialog stays up
        // after onCashAll or onCashLook; only the close icon or the back key removes it.
        final Dialog dialog = createWidthDialog(context, R.layout.dialog_download_tip, true, Gravity.BOTTOM);
        dialog.setCancelable(true);
        TextView tvCashAll = dialog.findViewById(R.id.tv_cash_all);
        TextView tvLookCash = dialog.findViewById(R.id.tv_look_cash);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        tvCashAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCashAll();

            }
        });
        tvLookCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCashLook();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JayCommonUtil.isFastClick()) {
                    return;
                }
                listener.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * Shared builder for the bottom sheets: inflates res into a Dialog with the ChatDialog style
     * and, when isWidth is true, sets the given gravity and stretches the window to the full
     * display width, e.g. 1080 px on a 1080-px-wide screen. Sizing failures are logged and
     * swallowed, leaving the default width; a failure inside show() is printed and the undisplayed
     * dialog is still returned.
     */
    private static Dialog createWidthDialog(Context context, int res, boolean isWidth, int gravity) {
        Dialog dialog = new Dialog(context, R.style.ChatDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(res, null);

        // The content must be set before the window is sized and before callers run findViewById,
        // which searches this content view.
        dialog.setContentView(view);
        if (isWidth) {
            try {
                Window d = dialog.getWindow(); // 获取对话框窗口
                d.setGravity(gravity);
                // The cast requires an Activity; any other Context throws ClassCastException,
                // caught below, after gravity has already been applied but before the width
                // changes.
                Display display = ((Activity) context).getWindowManager()
                        .getDefaultDisplay(); // 获取屏幕宽、高
                WindowManager.LayoutParams p = d.getAttributes(); // 获取对话框当前的参数值
                p.width = display.getWidth();
                // The changed width only takes effect once the attributes are written back to the
                // window.
                d.setAttributes(p);
            } catch (Exception e) {
                Log.w("lw",
                        "createDialog set width failed." + e.toString());
            }
        }
        try {
            // show() can throw, for example when the Activity is finishing; the exception is
            // caught, so the caller still gets a Dialog that never appeared.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Confirm dialog at 80% width whose back-key behaviour follows isCancelAble. An empty title,
     * content or cancel text hides that view, while the confirm button is always shown. Both
     * buttons dismiss first and then call the listener, with no fast-click guard, so the callback
     * runs after the dialog is gone.
     */
    public static Dialog showCommonDialog(Activity context, String title, String content, String cancelBtn, String confirmBtn,boolean isCancelAble,OnCommonDialogListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_common, true);
        dialog.setCancelable(isCancelAble);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_common_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_common_ok);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cancelBtn)) {
            tvCancel.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setText(cancelBtn);
        tvOk.setText(confirmBtn);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.close();

            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();
            }
        });
        return dialog;
    }

    /**
     * Same layout and wiring as showCommonDialog except for confirm: when isCancelAble is false,
     * the tap calls confirm() but leaves the dialog showing until code dismisses the returned
     * instance.
     */
    public static Dialog showAppUpdateDialog(Activity context, String title, String content, String cancelBtn, String confirmBtn,boolean isCancelAble, OnCommonDialogListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_common, true);
        dialog.setCancelable(isCancelAble);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvCancel = dialog.findViewById(R.id.tv_dialog_common_cancel);
        TextView tvOk = dialog.findViewById(R.id.tv_dialog_common_ok);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cancelBtn)) {
            tvCancel.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setText(cancelBtn);
        tvOk.setText(confirmBtn);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.close();

            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isCancelAble false, each further tap calls confirm() again, since nothing
                // closes the dialog or filters fast clicks.
                if(isCancelAble){
                    dialog.dismiss();
                }
                listener.confirm();
            }
        });
        return dialog;
    }
    /**
     * 隐私政策、隐私协议
     * @param context
     * @param listener
     */
    public static Dialog showUserProtocol(Activity context, OnAppAlertDialogListener listener) {
        // Not cancelable, so the back key does nothing and only the two buttons close it.
        final Dialog dialog = createDialog(context, R.layout.dialog_user_protocol, true);
        dialog.setCancelable(false);
        TextView tvContent = dialog.findViewById(R.id.tv_content_user_protocol);
        TextView btnAgree = dialog.findViewById(R.id.btn_agree_user_protocol);
        TextView tvExit = dialog.findViewById(R.id.tv_exit_user_protocol);

        // The spannable is built from the layout's own string, and the offsets below are fixed
        // character positions in it. Editing that text resource shifts which characters become
        // links; text shorter than 75 characters makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder style = new SpannableStringBuilder(tvContent.getText().toString());
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it
        // ProtocolClick.onClick never fires.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Characters 66 to 69 open PrivacyPolicyActivity with type 1, and characters 71 to 74 open
        // it with type 0; end indices are exclusive. EXCLUSIVE_EXCLUSIVE keeps each span from
        // growing when text is inserted at its edges.
        style.setSpan(new ProtocolClick(context, 1), 66, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ProtocolClick(context, 0), 71, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline is added as a separate span because ProtocolClick.updateDrawState sets
        // only the color.
        style.setSpan(new UnderlineSpan(), 66, 70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), 71, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(style);

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.confirm();

            }
        });

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit dismisses and then kills the app's own process immediately; the listener
                // gets no callback.
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        return dialog;
    }
    /**
     * Overload with isWidth false, so the window keeps the size the ChatDialog style gives it.
     */
    private static Dialog createDialog(Context context, int res) {
        return createDialog(context, res, false);
    }

    /**
     * Like createWidthDialog but never sets gravity. When isWidth is true, the width becomes 80%
     * of the display width, truncated by the int cast: 1080 px gives 864, and 1081 px gives 864.8,
     * which becomes 864. Errors in sizing or show() are caught the same way.
     */
    private static Dialog createDialog(Context context, int res, boolean isWidth) {
        Dialog dialog = new Dialog(context, R.style.ChatDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(res, null);

        dialog.setContentView(view);
        if (isWidth) {
            try {
                Window d = dialog.getWindow(); // 获取对话框窗口
                Display display = ((Activity) context).getWindowManager()
                        .getDefaultDisplay(); // 获取屏幕宽、高
                WindowManager.LayoutParams p = d.getAttributes(); // 获取对话框当前的参数值
                p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的80%
                d.setAttributes(p);
            } catch (Exception e) {
                Log.w("lw",
                        "createDialog set width failed." + e.toString());
            }
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
    /**
     * Applies its sizing unconditionally: bottom gravity, a transparent window background so only
     * the layout's own drawables show, and full display width.
     */
    private static Dialog createWideningDialog(Context context, int res) {
        Dialog dialog = new Dialog(context, R.style.ChatDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(res, null);

        dialog.setContentView(view);
        try {
            Window d = dialog.getWindow(); // 获取对话框窗口
            d.setGravity(Gravity.BOTTOM);//底部显示
            d.setBackgroundDrawableResource(android.R.color.transparent);
            Display display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay(); // 获取屏幕宽、高
            WindowManager.LayoutParams p = d.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (display.getWidth()); // 宽度设置为屏幕
            d.setAttributes(p);
        } catch (Exception e) {
            Log.w("lw",
                    "createDialog set width failed." + e.toString());
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
    /**
     * Callbacks for the photo/album sheet; each fires before the dialog is dismissed.
     */
    public interface OnTakePhotoOrSelectAlbumDialogClickListener {
        void onTakePhoto();

        void onSelectAlbum();

        void onCancel();
    }

    public interface OnShareDialogListener {
        void onItemClick(ShareBean shareOperate);

        void onCancel();
    }

    /**
     * index runs from 1 for the wechat row to 4 for the balance row; style is the tapped row's
     * text.
     */
    public interface OnSelectPayStyleDialogClickListener {
        void onSelectIndex(int index,String style);

        void onCancel();
    }

    public interface OnDownLoadTipDialogListener {
        void onCashAll();

        void onCashLook();

        void onCancel();
    }

    public interface OnChooseSexDialogClickListener {
        /**
         * index is 0 for the first row and 1 for the second.
         */
        void onConfirm(int index);

        void onCancel();
    }
    /**
     * close fires from the cancel button and confirm from the ok button; neither fires when the
     * back key cancels the dialog.
     */
    public interface OnCommonDialogListener {
        void close();//取消

        void confirm();//确定
    }
    /**
     * Fired only by the agree button; the exit button ends the process instead.
     */
    public interface OnAppAlertDialogListener {
        void confirm();
    }
}
