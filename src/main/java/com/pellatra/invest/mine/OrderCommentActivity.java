/*
 * Lets the user rate a delivered order and write one review per product. initData reads the order
 * id from the intent and fetches the order detail. On success, addSubView fills in the rider row
 * and adds one ProductCommentView per product, keeping them in commentViews in product order.
 * Photo picking goes through setCurrentSelectImageIndex, which records the active review slot;
 * onActivityResult passes the first picked path to uploadImage, and the URL it gets back is added
 * to that slot. submit gathers the rider rating and each view's text, images and star into one
 * OrderComment, posts it, and closes the page once the call emits a result.
 */
package com.pellatra.invest.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_bus.utils.TimeUtils;
import com.pellatra.invest.CYApplication;
import com.pellatra.invest.R;
import com.pellatra.invest.activity.ProductCommentView;
import com.pellatra.invest.dialog.DialogManager;
import com.pellatra.invest.network.HttpResult;
import com.pellatra.invest.network.MineApi;
import com.pellatra.invest.network.RetrofitManager;
import com.pellatra.invest.network.RxUtil;
import com.pellatra.invest.network.bean.OrderComment;
import com.pellatra.invest.network.bean.OrderIdParam;
import com.pellatra.invest.network.bean.ProductListBean;
import com.pellatra.invest.network.bean.ProductOrderDetail;
import com.pellatra.invest.network.bean.UserInfo;
import com.pellatra.invest.util.ToastUtils;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.orhanobut.hawk.Hawk;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 订单评价
 */

public class OrderCommentActivity extends BaseActivity {
    /**
     * Container that receives one ProductCommentView per product, in the same order as
     * commentViews.
     */
    private LinearLayout productItemView;
    private TextView tvRiderName;
    private TextView tvRiderTime;
    private SimpleRatingBar rbRiderComment;
    private TextView tvSubmit;
    /**
     * Filled only by addSubView, so position i here matches position i in
     * productOrderDetail.productList; currentSelectImageIndex indexes into this list.
     */
    private List<ProductCommentView> commentViews = new ArrayList<>();
    /**
     * Null until the orderDetails call returns code 200 with data; addSubView reads it only after
     * that assignment.
     */
    private ProductOrderDetail productOrderDetail;
    private long orderId;
    /**
     * Rider row, hidden when the order detail lacks either the rider name or the mobile.
     */
    private View kdyView;

    /**
     * Starts this screen; the id travels under the "orderId" extra that initData reads back.
     */
    public static void openActivity(Activity from, long orderId) {
        Intent i = new Intent(from, OrderCommentActivity.class);
        i.putExtra("orderId", orderId);
        from.startActivity(i);
    }


    @Override
    public int onLayoutResId() {
        return R.layout.activity_order_comment;
    }

    @Override
    public void initData() {
        super.initData();

        // A missing extra gives 0, and that 0 is still sent in the detail request.
        orderId = getIntent().getLongExtra("orderId", 0);
        getData();
    }

    @Override
    public void initViews() {
        productItemView = findViewById(R.id.product_list);
        tvRiderName = findViewById(R.id.tv_rider_name);
        tvRiderTime = findViewById(R.id.tv_rider_time);
        rbRiderComment = findViewById(R.id.rb_rider_comment);
        kdyView = findViewById(R.id.kdy_view);
        tvSubmit = findViewById(R.id.submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    /**
     * Builds the review body from the current UI state. The single rider rating bar feeds both
     * shopStar and logisticsStar, truncated to int (a 3.5 rating sends 3), and afterSaleStar is
     * always 5. Each product entry carries that view's text, image string and star, plus the level
     * name, icon and nickname of the user stored in Hawk under "userInfo". Before the detail has
     * loaded, commentViews is empty and the list is sent empty.
     */
    @SuppressLint("CheckResult")
    private void submit() {
        OrderComment body = new OrderComment();
        body.orderId = (int) orderId;
        body.shopStar = (int) rbRiderComment.getRating();
        body.afterSaleStar = (int) 5;
        body.logisticsStar = (int) rbRiderComment.getRating();
        List<OrderComment.ListBean> list = new ArrayList<>();
        UserInfo userInfo = Hawk.get("userInfo");
        for (ProductCommentView pv : commentViews) {
            OrderComment.ListBean bean = new OrderComment.ListBean();
            bean.content = pv.getContent();
            bean.orderItemId = pv.data.id + "";
            // Each entry is stamped with the time of submission, not the time the review was
            // written.
            bean.createTime = TimeUtils.getCurTime();
            bean.levelName = userInfo.levelName;
            bean.memberIcon = userInfo.icon;
            bean.memberNickName = userInfo.nickname;
            bean.pics = pv.imagesStr();
            bean.star = pv.getStart();
            list.add(bean);
        }
        body.list = list;

        // The wait dialog is shown before the request, and both callbacks hide it again.
        waitDialog(0, false);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderComment(body)
                .compose(RxUtil.<HttpResult>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {
                    // Any emitted result counts as success here: the code field is not checked
                    // before the toast and finish().
                    @Override
                    public void accept(HttpResult result) throws Exception {
                        hideDialog();
                        ToastUtils.showCenter("评价成功");
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        ToastUtils.showCenter("网络异常，请稍后重试");
                    }
                });

    }

    @Override
    public void initEvents() {

    }

    /**
     * Called from the detail callback once productOrderDetail is set. The rider row needs both
     * name and mobile, so a name with an empty mobile still hides it. Products are then added in
     * list order.
     */
    private void addSubView() {

        if (TextUtils.isEmpty(productOrderDetail.chauffeurName) || TextUtils.isEmpty(productOrderDetail.chauffeurMobile)) {
            kdyView.setVisibility(View.GONE);

        } else {
            kdyView.setVisibility(View.VISIBLE);
            tvRiderName.setText("骑手：" + productOrderDetail.chauffeurName);
            tvRiderTime.setText(productOrderDetail.deliveryTime + "  送达");
        }
        /**
         * 商品列表
         */
        for (int i = 0; i < productOrderDetail.productList.size(); i++) {
            ProductListBean productList = productOrderDetail.productList.get(i);
            // The view gets its own index i, which equals its position in commentViews once it is
            // added below.
            ProductCommentView view = new ProductCommentView(this, productList, i);
            productItemView.addView(view);
            commentViews.add(view);
        }


    }

    /**
     * -1 means no review slot has been chosen; uploadImage then discards the returned URL.
     */
    private int currentSelectImageIndex = -1;

    /**
     * Records which review slot the next uploaded photo belongs to, then offers camera or album.
     * Each option first asks for its permissions through requestPermission with request code 1,
     * and starts the picker only inside the Runnable passed there. Cancel does nothing and leaves
     * the index set.
     */
    public void setCurrentSelectImageIndex(int index) {
        currentSelectImageIndex = index;
        DialogManager.showTakePhotoOrSelectAlbumDialog(this, new DialogManager.OnTakePhotoOrSelectAlbumDialogClickListener() {
            @Override
            public void onTakePhoto() {
                // Taking a photo needs both storage write and camera permission; the album path
                // below asks only for storage read.
                requestPermission(1, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, new Runnable() {
                    @Override
                    public void run() {
                        CameraActivity.openCameraSwitch(OrderCommentActivity.this, false, false, false);
                    }
                });
            }

            @Override
            public void onSelectAlbum() {
                requestPermission(1, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, new Runnable() {
                    @Override
                    public void run() {
                        PhotoSelectView.toSelectPhotoSingleNoCamera(OrderCommentActivity.this);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }


    @SuppressLint("CheckResult")
    private void getData() {
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .orderDetails(new OrderIdParam(orderId))
                .compose(RxUtil.<HttpResult<ProductOrderDetail>>rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult<ProductOrderDetail>>() {
                    @Override
                    public void accept(HttpResult<ProductOrderDetail> result) {
                        // The views are built only for code 200 with data. Otherwise the server
                        // message is shown, and network errors are logged and shown.
                        if (result.getCode() == 200 && result.getData() != null) {
                            productOrderDetail = result.getData();
                            addSubView();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("orderDetails", throwable.toString());
                        toast("网络异常，请稍后重试");

                    }
                });

    }

    @Override
    public void onNoMistakeClick(View v) {

    }


    /**
     * A null Intent ends handling for both pickers. The 99 branch reads paths with
     * CameraActivity.obtainSelectResult, and the 999 branch reads them with
     * PhotoSelectView.result. In both branches only the first path is uploaded, and a null or
     * empty list does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 99) {

            List<String> selectList = CameraActivity.obtainSelectResult(data);

            if (selectList == null || selectList.isEmpty()) {
                return;
            }

            String path = selectList.get(0);
            uploadImage(path);

        } else if (requestCode == 999) {
            List<String> selectList = PhotoSelectView.result(data);
            if (selectList != null && !selectList.isEmpty()) {
                String path = selectList.get(0);
                uploadImage(path);
            }

        }

    }


    /**
     * Sends the file as multipart part "file", with the full local path as the filename and type
     * image/jpg. On code 200 the server URL from getUrl is added to the review view at
     * currentSelectImageIndex. Other codes show the server message, and a failed call shows an
     * upload-failed toast.
     */
    @SuppressLint("CheckResult")
    private void uploadImage(String imagePath) {
        waitDialog(1, false);
        File file = new File(imagePath);
        RequestBody commentFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part commentBody = MultipartBody.Part.createFormData("file", imagePath, commentFile);
        RetrofitManager.getInstance(CYApplication.sInstance)
                .getApiService(MineApi.class)
                .uploadPic(commentBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Consumer<HttpResult>() {// 根据上传结果执行操作
                               @Override
                               public void accept(HttpResult result) {
                                   hideDialog();
                                   if (result.getCode() == 200) {
                                       String path = result.getUrl();
                                       if (currentSelectImageIndex >= 0) {
                                           commentViews.get(currentSelectImageIndex).addImage(path);
                                       }

                                   } else {
                                       ToastUtils.showCenter(result.getMessage());
                                   }

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {// 处理错误
                                hideDialog();
                                ToastUtils.showCenter("图片上传失败");
                            }
                        });
    }


}
