package com.pellatra.invest.network;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the bean can travel in an Intent or Bundle.
 */
public class ShopCartProductBean implements Serializable {


    /**
     * id : 7
     * productId : 8
     * productSkuId : 9
     * quantity : 10
     * productPrice : 0
     * productName : string
     * productCategoryId : 1
     * productAttr : string
     * unitName : 箱
     * shopId : 0
     * price : 0
     * productAttrs : []
     * smsActivityProductVo : null
     * productType : null
     */
    public boolean select;
    public int id;
    public long productId;
    public long productSkuId;
    public int quantity;
    public double productPrice;
    public String productName;
    public String productPic;
    public String mainImg;
    public long productCategoryId;
    public String productAttr;
    public String unitName;
    public long shopId;
    public double price;
    /**
     * Typed as Object because the sample shows null. Gson fills such fields with maps, lists,
     * strings or doubles.
     */
    public Object smsActivityProductVo;
    public Object productType;
    public List<String> productAttrs;
    public int realStock;


}
