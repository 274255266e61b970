/*
 * Builds the review form for one product: its picture and name, a star rating, a text box and a
 * strip of attached images. The images list is shared with ProductCommentImageAdapter, so images
 * added here and deletions made in the strip both change the same list. The getters read the
 * current rating, text and images for submission. The camera button reports this form's index to
 * the hosting activity, which then picks the image to add.
 */
package com.pellatra.invest.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.invest.R;
import com.pellatra.invest.mine.OrderCommentActivity;
import com.pellatra.invest.network.bean.ProductListBean;
import com.pellatra.invest.util.ImageGlideLoadUtil;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentView extends LinearLayout {

    private Context context;
    private ImageView productImage;
    private TextView productName;
    private SimpleRatingBar ratingBar;
    private EditText contentEdith;
    private View rootView;
    /**
     * Product under review; its picture and name are shown, and it is public so the host can read
     * it.
     */
    public ProductListBean data;

    private ImageView iv_item_camera;

    private RecyclerView recyclerView;
    private ProductCommentImageAdapter imageAdapter;
    private List<String> images = new ArrayList<>();

    /**
     * Position of this form among several on the host screen, passed back when images are
     * requested.
     */
    private int index = 0;

    public String getContent() {
        return contentEdith.getText().toString();
    }

    public int getStart() {
        // The rating is a float and the cast drops the fraction, so 3.5 stars is reported as 3.
        return (int) ratingBar.getRating();
    }

    /**
     * Joins the image entries with commas and removes only the final comma. For example, [a, b]
     * becomes "a,b," and then "a,b", and an empty list gives an empty string.
     */
    public String imagesStr() {
        String str = "";

        int k = images.size();
        if (k > 0) {
            for (String img : images)
                str += img + ",";

            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    public ProductCommentView(Context context, ProductListBean data, int index) {
        super(context);
        this.index = index;
        this.context = context;
        this.data = data;
        // Attaching to this view makes the inflated layout its child, so rootView is this view
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_product_comment_view, this, true);
        initView();
    }


    private void initView() {
        productImage = rootView.findViewById(R.id.product_image);
        productName = rootView.findViewById(R.id.product_name);
        ratingBar = rootView.findViewById(R.id.item_rb_rider_comment);
        contentEdith = rootView.findViewById(R.id.et_item_comment);
        iv_item_camera = rootView.findViewById(R.id.iv_item_camera);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        ImageGlideLoadUtil.getInstance().displayRoundImage(context, 5, data.productPic, productImage);
        productName.setText(data.productName);

        imageAdapter = new ProductCommentImageAdapter(context, images);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(imageAdapter);

        iv_item_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPic();
            }
        });
    }

    /**
     * Adds to the list shared with the adapter and then redraws the strip, so the new image
     * appears and is included by imagesStr.
     */
    public void addImage(String image) {
        images.add(image);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The context must be an OrderCommentActivity; any other context makes this cast throw when
     * the camera button is tapped.
     */
    private void selectPic() {
        ((OrderCommentActivity) context).setCurrentSelectImageIndex(index);
    }
}
