/*
 * Selectable price-range filter entry; loadPrice builds a fixed list of labelled ranges, and
 * selected starts false.
 */
package com.pellatra.invest.network.bean;

import java.util.ArrayList;
import java.util.List;

public class BrandBean {
    public String brandId;
    public boolean selected = false;
    public String nameCn;
    public int min;
    public int max;

    public BrandBean() {

    }

    // 价格区间以万为单位传入
    public BrandBean(String nameCn, int min, int max) {
        this.nameCn = nameCn;
        // Int arithmetic scales by 10000, so 5 becomes 50000; inputs above 214748 would overflow.
        this.min = min*10000;
        this.max = max*10000;
    }

    public static List<BrandBean> loadPrice() {
        List<BrandBean> beans = new ArrayList<>();
        beans.add(new BrandBean("5万以下", 0,5));
        beans.add(new BrandBean("5-10万", 5, 10));
        beans.add(new BrandBean("10-15万", 10, 15));
        beans.add(new BrandBean("15-20万", 15, 20));
        beans.add(new BrandBean("20-25万", 20, 25));
        beans.add(new BrandBean("25-35万", 25, 35));
        beans.add(new BrandBean("35-40万", 35, 40));
        // Passing 0 as max leaves this entry with min 450000 and max 0.
        beans.add(new BrandBean("45万以上", 45, 0));
        return beans;
    }

}
