/*
 * Represents one section of a product home page. The type field decides which of the other fields
 * is filled: banners, first-level categories, special offers, recommendations or bottom tag
 * buttons. Sections sort by type in ascending order through compareTo. Two static helpers build
 * fixed sample data: a single type 5 section of tags, and ten identical recommended product rows.
 */
package com.pellatra.frame_ui.bean.product;

import com.pellatra.frame_ui.bean.banner.BannerReq;
import com.pellatra.frame_ui.bean.home.AgriculturalSchoolZoneBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductHomeBean implements Comparable<ProductHomeBean>{
    public int type;
//    type定义
//    1 banner图数据
//    2 分类列表数据
//    3 农资特惠
//    4 推荐品牌类型
//    5 商品底部推荐按钮

    public List<BannerReq> dataList;//banner数据

    public List<CategoryIndexListBean> mCategories;//一级分类列表

    public ProductRecommendBean mRecommends;//热门推荐 首页最新商品

    public List<AgriculturalSchoolZoneBean.SpecialDetailVoListBean> agriculturalSchoolZoneBeanList;//首页金牌专供（农资特惠）

    //底部推荐按钮
    public List<String> topTags;//子类目集合

    public ProductRecommendBean mHots;//推荐商品

    @Override
    public int compareTo(ProductHomeBean o) {
        // Subtraction orders sections by type. For example, type 2 sorts before type 5 because 2
        // minus 5 is negative. This holds only while type values are small enough that the
        // difference cannot overflow.
        return this.type - o.type;
    }

    public static class ProductHomeCategory{
        public String categoryImg;
        public String categoryName;
    }

    public static class ProductHomeRecommend{
        public String productImg;
        public String productName;
        public String productDesc;
        public String productPriceNow;
        public String productPriceOrigin;
        public String productSaleCount;
    }

    //底部推荐按钮
    public static List<ProductHomeBean> getProductHomeData(){
        // Builds only the type 5 section, so the returned list always has exactly one element.
        List<ProductHomeBean> data = new ArrayList<>();

        ProductHomeBean type5Bean = new ProductHomeBean();
        type5Bean.type = 5;
        // Arrays.asList returns a fixed-size list, so adding or removing tags later throws
        // UnsupportedOperationException.
        type5Bean.topTags = Arrays.asList("产地直采", "全程可追溯","食品安全","食品安全");
        data.add(type5Bean);

        return data;
    }

    //商品示例数据
    public static List<ProductRecommendBean.RowsBean> getProductCommonData(){
        List<ProductRecommendBean.RowsBean> pDatas = new ArrayList<>();
        // Produces ten rows with the same name, specification, image and price. carNumber keeps
        // its default of zero.
        for (int i = 0; i < 10; i++) {
            ProductRecommendBean.RowsBean model = new ProductRecommendBean.RowsBean();
            model.name = "天山一号哈密瓜12.-20kg";
            model.specification = "口感香甜    滋补生活";
            model.mainImg = "https://img1.baidu.com/it/u=584272241,2728905359&fm=26&fmt=auto";
            model.price = 2.55;
            pDatas.add(model);
        }
        return pDatas;
    }
}
