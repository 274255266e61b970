/*
 * Renders the purchase-order list and turns each row's action buttons into calls on the
 * IProductOrderOpView given by the caller. Binding a ProductOrderBean sets the time, status,
 * amount and item count. TextViewUtil.setOrderStatus then sets the status view and the action
 * buttons, tv_zi_ti is toggled, and the nested picture list gets its own OrdersPicsAdapter.
 * Delete, cancel and confirm-receipt ask first through a FinishDialog and act only when its
 * callback reports 1, while return, copy, comment and pay call the op view at once.
 */
package com.pellatra.invest.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.buiness.mine.IProductOrderOpView;
import com.pellatra.invest.R;
import com.pellatra.invest.dialog.FinishDialog;
import com.pellatra.invest.network.bean.ProductOrderBean;
import com.pellatra.invest.util.TextViewUtil;

import java.util.List;

public class ProductOrdersAdapter extends BaseAdapter<ProductOrderBean> {

    /**
     * Receives every order action. The adapter only passes along the order id, plus payType for
     * payment, and does not change its own list.
     */
    private IProductOrderOpView opView;
    public ProductOrdersAdapter(List<ProductOrderBean> data,IProductOrderOpView opView) {
        super(data);
        this.opView = opView;
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new PurchaseOrdersHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_purchase_orders;
    }
    
    /**
     * Holds the views of one order row. All button listeners are replaced on each setData, so a
     * recycled holder acts on the order it currently shows.
     */
    class PurchaseOrdersHolder extends BaseHolder<ProductOrderBean> {
        TextView tv_item_order_time;
        TextView tv_item_status;
        TextView tv_item_price;
    
        TextView tv_item_delete_order;
        TextView tv_item_book_order_again;
    
        RecyclerView rlv_item_pic;
    
        TextView tv_item_count;
        TextView tv_item_return_order;
        TextView tv_item_cancel_order;
        TextView tv_item_comment;
        TextView tv_item_pay;
        TextView tv_item_confirm_receive;
        TextView tv_zi_ti;
        public PurchaseOrdersHolder(View itemView) {
            super(itemView);
    
            tv_item_order_time = itemView.findViewById(R.id.tv_item_order_time);
            tv_item_status = itemView.findViewById(R.id.tv_item_status);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_delete_order = itemView.findViewById(R.id.tv_item_delete_order);
            tv_item_book_order_again = itemView.findViewById(R.id.tv_item_book_order_again);
    
            rlv_item_pic = itemView.findViewById(R.id.rlv_item_pic);
            tv_item_count = itemView.findViewById(R.id.tv_item_count);
            tv_item_cancel_order = itemView.findViewById(R.id.tv_item_cancel_order);
            tv_item_comment = itemView.findViewById(R.id.tv_item_comment);
            tv_item_pay = itemView.findViewById(R.id.tv_item_pay);
            tv_item_confirm_receive = itemView.findViewById(R.id.tv_item_confirm_receive);
            tv_item_return_order = itemView.findViewById(R.id.tv_item_return_order);
            tv_zi_ti = itemView.findViewById(R.id.tv_zi_ti);
            // The layout manager for the picture strip is set once per holder here, while its
            // adapter is replaced on every setData.
            rlv_item_pic.setLayoutManager(new LinearLayoutManager(rlv_item_pic.getContext(),
                                                                  LinearLayoutManager.HORIZONTAL,
                                                                  false));
            
        }
    
        @Override
        public void onRelease() {
        
        }
    
        @Override
        public void setData(final ProductOrderBean data, int position) {
            tv_item_order_time.setText(data.createTime);
            tv_item_status.setText(data.status);
            // Prints payAmount with two decimals, so 12.5 becomes "12.50". %.2f needs a
            // floating-point or BigDecimal value, and String.format uses the default locale, so
            // some locales print a comma instead of a dot.
            tv_item_price.setText(String.format("%.2f",data.payAmount));
            // allCount goes in through %s, so any type prints; a count of 3 shows as 共3件.
            tv_item_count.setText(String.format("共%s件",data.allCount));
            /**
             * 订单状态按钮控制
             */
            TextViewUtil.setOrderStatus(data.deliveryType,
                                        tv_item_status,data.status,tv_item_delete_order,
                                        tv_item_book_order_again,tv_item_cancel_order,
                                        tv_item_comment,tv_item_pay,tv_item_confirm_receive,tv_item_return_order);

            // deliveryType 4 is the only value that shows tv_zi_ti. Both branches set visibility
            // so that a recycled row never keeps the previous order's state.
            if (data.deliveryType == 4){
                tv_zi_ti.setVisibility(View.VISIBLE);
            }else {
                tv_zi_ti.setVisibility(View.GONE);
            }
            // A fresh OrdersPicsAdapter on each bind keeps the pictures in step with this order's
            // productList instead of the last order bound to this holder.
            OrdersPicsAdapter adapter = new OrdersPicsAdapter(data.productList);
            rlv_item_pic.setAdapter(adapter);
            /**
             * 删除订单
             */
            tv_item_delete_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed on any answer, and only num 1 goes on to onDelOrder.
                    final FinishDialog finishDialog =
                            new FinishDialog(itemView.getContext(),"是否确定要删除该订单？" );
                    finishDialog.show();
                    finishDialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                        @Override
                        public void finishdialog(int num) {
                            finishDialog.dismiss();
                            if (num==1){
                                // data is the final parameter captured when the row was bound, so
                                // the id sent is the one for the order this row was showing.
                                opView.onDelOrder(data.id);
                            }
                        }
                    });
                }
            });
            // A return request goes straight to onReturnOrder with no confirmation.
            tv_item_return_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 订单退货
                     */
                    opView.onReturnOrder(data.id);
                }
            });
            /**
             * 再次下单
             */
            tv_item_book_order_again.setOnClickListener(new View.OnClickListener() {
                // Copying the order needs only its id and shows no dialog.
                @Override
                public void onClick(View v) {
                    /**
                     * 复制订单
                     */
                    opView.onCopyOrder(data.id);
                }
            });
            /**
             * 订单取消
             */
            tv_item_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt depends on status, compared as a string. "3" gets the
                    // already-shipped warning, "2" gets the refund-to-original-payment warning,
                    // and any other value gets the plain question.
                    String tip = "是否取消该订单？";
                    if ("3".equals(data.status)){
                         tip = "该订单已发货，是否确定要取消该订单";
                    }else if ("2".equals(data.status)){
                        tip = "是否确定要取消该订单，取消订单后，支付金额将原路返回";
                    }
                    final FinishDialog finishDialog =
                            new FinishDialog(itemView.getContext(),tip );
                    finishDialog.show();
                    finishDialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                        @Override
                        public void finishdialog(int num) {
                            finishDialog.dismiss();
                            // Only num 1 cancels; any other value just closes the dialog.
                            if (num==1){
                                /**
                                 * 取消订单
                                 */
                                opView.onCancelOrder(data.id);
                            }
                        }
                    });
                }
            });
            /**
             * 评价订单
             */
            tv_item_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    opView.onCommentOrder(data.id);
                }
            });
            /**
             * 立即支付
             */
            tv_item_pay.setOnClickListener(new View.OnClickListener() {
                // Payment passes the order's payType along with its id.
                @Override
                public void onClick(View v) {
                    /**
                     * 立即支付
                     */
                    opView.onPayOrder(data.id,data.payType);
                }
            });
            /**
             * 确认收货
             */
            tv_item_confirm_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirm pattern as delete and cancel: onConfirmReceive runs only when
                    // the dialog reports num 1.
                    final FinishDialog finishDialog =
                            new FinishDialog(itemView.getContext(),"是否确认已经收到该商品?" );
                    finishDialog.show();
                    finishDialog.setFinishCallBack(new FinishDialog.FinishCallBack() {
                        @Override
                        public void finishdialog(int num) {
                            finishDialog.dismiss();
                            if (num==1){
                                opView.onConfirmReceive(data.id);
                            }
                        }
                    });
                }
            });
        }
    }
}
