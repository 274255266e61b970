/*
 * Serializable news record, filled mostly through public fields plus getters and setters over the
 * same fields. Counts become short display strings by one rule: above 10000 the count is divided
 * by 10000 and suffixed with W, above 1000 it is divided by 1000 and suffixed with k, and
 * otherwise it is printed as is. getReadStr, setReadStr and setTotalRead write that string into
 * readStr, while the three static helpers return it without touching any field. getReleaseTime
 * reformats the stored timestamp, and the nested types describe the attached product, author,
 * pictures and content blocks.
 */
package com.pellatra.frame_ui.bean.news;

import com.pellatra.frame_ui.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻实体
 */
@SuppressWarnings("all")
public class NewsModel implements Serializable {
    /**
     * id : 2
     * name : 奶牛科学饲养指南大全1
     * newsAbstract : 奶牛科学饲养指南大全，任何疑点都一目了然
     * content :
     * isSpecial : 1
     * isFocus : 2
     * isBase : 1
     * num : 000002
     * totalRead : 100
     * releaseTime : 2022-02-11 22:55:44
     * displayMode : 3
     * productVo : {"productId":2,"name":"菊花","price":23.4,"marketPrice":30,"mainImg":"333","minorderNum":null,"unitName":"件","infoId":12,"specification":null,"productType":2,"cartNum":0,"smsActivityProductVo":null}
     * cityId : 2
     * provinceId : 1
     * createTime : 2022-02-11 22:55:44
     * updateTime : 2022-02-11 22:55:44
     * newsPicVoList : [{"id":1,"newsId":2,"name":"沙漠","picUrl":"","isDelete":0,"createTime":"2022-02-17 15:57:31","updateTime":"2022-02-17 15:57:34"},{"id":3,"newsId":2,"name":"绿化","picUrl":"","isDelete":0,"createTime":"2022-02-16 15:57:37","updateTime":"2022-02-16 15:57:39"}]
     */

    public int id;
    public String name;
    public String newsAbstract;//摘要
    public String content;
    public String videoUrl;
    public int isSpecial;
    public int isFocus;
    public int isBase;
    public int num;
    /**
     * Boxed, so it is null until set, unlike the primitive flags around it.
     */
    public Boolean isFollow;//是否已关注
    public int totalRead;
    public String releaseTime;
    public int displayMode;//0：老新闻类 1：半小时 2：日签 3：农事通知 4:牧云视频分享  5:牧云视频笔记
    public int productMarketId;
    /**
     * Typed with the inner class productVo, so creating a value in code needs an enclosing
     * NewsModel instance.
     */
    public productVo productVo;
    public int cityId;
    public int provinceId;
    public String createTime;
    public String updateTime;//不是真正更新时间 读状态s
    public NewsAuthor newsAuthorVo;
    public List<NewsImage> newsPicVoList;
    public List<NewContent> newsContentVoList;
    /**
     * Cached display form of totalRead. Only getReadStr, setReadStr and setTotalRead refresh it,
     * so assigning totalRead directly leaves the old text in place.
     */
    public String readStr;
    public int evaluateCount;//评论数
    public int shareNum;
    public int followNum;

    public String timeStr;
    public String searchStr;
    public int authorId;
    public String cancelTime;
    public int sort;
    public int status;
    public int newsCategoryId;

    public productVo getProductVo() {
        return productVo;
    }

    public void setProductVo(productVo productVo) {
        this.productVo = productVo;
    }

    /**
     * An inner class, not a static one, so each instance holds a reference to its enclosing
     * NewsModel, and Java serialization of it writes that object too. Its fields are private and
     * are reached through the accessors below.
     */
    public class productVo implements Serializable {
        /**
         * productId : 2
         * name : 菊花
         * price : 23.4
         * marketPrice : 30.0
         * mainImg : 333
         * minorderNum : null
         * unitName : 件
         * infoId : 12
         * specification : null
         * productType : 2
         * cartNum : 0
         * smsActivityProductVo : null
         */

        private long productId;
        private String name;
        private double price;
        private double marketPrice;
        private String mainImg;
        /**
         * minorderNum, specification and smsActivityProductVo are typed Object, so their getters
         * return whatever was stored and callers must check or cast the value.
         */
        private Object minorderNum;
        private String unitName;
        private long infoId;
        private Object specification;
        private int productType;
        private int cartNum;
        private Object smsActivityProductVo;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public Object getMinorderNum() {
            return minorderNum;
        }

        public void setMinorderNum(Object minorderNum) {
            this.minorderNum = minorderNum;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public long getInfoId() {
            return infoId;
        }

        public void setInfoId(long infoId) {
            this.infoId = infoId;
        }

        public Object getSpecification() {
            return specification;
        }

        public void setSpecification(Object specification) {
            this.specification = specification;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        public Object getSmsActivityProductVo() {
            return smsActivityProductVo;
        }

        public void setSmsActivityProductVo(Object smsActivityProductVo) {
            this.smsActivityProductVo = smsActivityProductVo;
        }
    }


    /**
     * Recomputes readStr from totalRead on every call, stores it and returns it. Division is
     * integer, so 25600 gives "2W" and 1999 gives "1k". The bounds are strict, so 10000 gives
     * "10k" and 1000 stays "1000".
     */
    public String getReadStr() {
        if (totalRead > 10000) {
            readStr = (totalRead / 10000) + "W";
        } else if (totalRead > 1000) {
            readStr = (totalRead / 1000) + "k";
        } else {
            readStr = totalRead + "";
        }
        return readStr;
    }

    /**
     * Same rule as getReadStr, but static and field-free; 15000 gives "1W", and zero or negative
     * counts are printed unchanged.
     */
    public static String getEvaluateNum(int evaluateNum) {
        String readStrTmp = "";
        if (evaluateNum > 10000) {
            readStrTmp = (evaluateNum / 10000) + "W";
        } else if (evaluateNum > 1000) {
            readStrTmp = (evaluateNum / 1000) + "k";
        } else {
            readStrTmp = evaluateNum + "";
        }
        return readStrTmp;
    }

    /**
     * Same rule for share counts; 3500 gives "3k".
     */
    public static String getShareNum(int shareNum) {
        String readStrTmp = "";
        if (shareNum > 10000) {
            readStrTmp = (shareNum / 10000) + "W";
        } else if (shareNum > 1000) {
            readStrTmp = (shareNum / 1000) + "k";
        } else {
            readStrTmp = shareNum + "";
        }
        return readStrTmp;
    }

    /**
     * Same rule for follow counts; exactly 10000 falls into the k branch and gives "10k".
     */
    public static String getFollowNum(int followNum) {
        String readStrTmp = "";
        if (followNum > 10000) {
            readStrTmp = (followNum / 10000) + "W";
        } else if (followNum > 1000) {
            readStrTmp = (followNum / 1000) + "k";
        } else {
            readStrTmp = followNum + "";
        }
        return readStrTmp;
    }

    /**
     * Refreshes the cached readStr from the current totalRead without returning it.
     */
    public void setReadStr() {
        if (totalRead > 10000) {
            readStr = (totalRead / 10000) + "W";
        } else if (totalRead > 1000) {
            readStr = (totalRead / 1000) + "k";
        } else {
            readStr = totalRead + "";
        }
    }

    public List<NewContent> getNewsContentVoList() {
        return newsContentVoList;
    }

    public void setNewsContentVoList(List<NewContent> newsContentVoList) {
        this.newsContentVoList = newsContentVoList;
    }

    /**
     * Boxes the primitive field, so the result is never null; the setter unboxes its argument, so
     * passing null throws NullPointerException.
     */
    public Integer getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(Integer displayMode) {
        this.displayMode = displayMode;
    }

    public List<NewsImage> getNewsPicVoList() {
        return newsPicVoList;
    }

    public void setNewsPicVoList(List<NewsImage> newsPicVoList) {
        this.newsPicVoList = newsPicVoList;
    }

    public NewsAuthor getNewsAuthorVo() {
        return newsAuthorVo;
    }

    public void setNewsAuthorVo(NewsAuthor newsAuthorVo) {
        this.newsAuthorVo = newsAuthorVo;
    }

    /**
     * Same boxing pattern as displayMode: setId(null) throws NullPointerException and the id keeps
     * its old value.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewsAbstract() {
        return newsAbstract;
    }

    public void setNewsAbstract(String newsAbstract) {
        this.newsAbstract = newsAbstract;
    }


    public Integer getTotalRead() {
        return totalRead;
    }

    /**
     * Computes readStr from the new value before storing it, so both fields agree afterwards; 1200
     * gives "1k". A null argument throws NullPointerException at the first comparison, and neither
     * field changes.
     */
    public void setTotalRead(Integer totalRead) {
        if (totalRead > 10000) {
            readStr = (totalRead / 10000) + "W";
        } else if (totalRead > 1000) {
            readStr = (totalRead / 1000) + "k";
        } else {
            readStr = totalRead + "";
        }
        this.totalRead = totalRead;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Parses the stored text with the pattern yyyy-MM-dd HH:mm:ss and returns only the month and
     * day as MM月dd日. A null field is returned as null without calling DateUtil. The field itself
     * keeps the full timestamp; only the returned value is reformatted.
     */
    public String getReleaseTime() {
        if (releaseTime != null) {
            return DateUtil.getDateFormat(DateUtil.getStringToDate(releaseTime, "yyyy-MM-dd HH:mm:ss"), "MM月dd日");
        }
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    /**
     * Returns the raw int flag despite the is prefix, and its setter is setSpecial; isBase and
     * isFocus follow the same shape.
     */
    public int isSpecial() {
        return isSpecial;
    }

    public void setSpecial(int special) {
        isSpecial = special;
    }

    public int isBase() {
        return isBase;
    }

    public void setBase(int base) {
        isBase = base;
    }

    public int isFocus() {
        return isFocus;
    }

    public void setFocus(int focus) {
        isFocus = focus;
    }

    /**
     * Boxes num; setNum(null) throws NullPointerException like the other Integer setters.
     */
    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Inner class tied to an enclosing NewsModel, like productVo. id, nickname and name are
     * private with accessors, the rest are public, and headPic is reachable both directly and
     * through its getter and setter.
     */
    public class NewsAuthor implements Serializable {
        /**
         * id : 2
         * nickname : meu
         * provinceId : null
         * cityId : null
         * createTime : 2022-02-17 21:34:20
         * updateTime : 2022-02-18 21:34:02
         */

        private int id;
        private String nickname;
        private String name;
        public String phone;
        public String headPic;
        public int provinceId;
        public int cityId;
        public String createTime;
        public String updateTime;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }

    /**
     * Also an inner class of NewsModel with public fields; setNewsId takes an Integer and unboxes
     * it, so null throws NullPointerException.
     */
    public class NewsImage implements Serializable {
        public int id;
        public int newsId;
        public String name;
        public String picUrl;
        public int isDelete;
        public String createTime;
        public String updateTime;
        public int sort;

        public Integer getNewsId() {
            return newsId;
        }

        public void setNewsId(Integer newsId) {
            this.newsId = newsId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    /**
     * Static nested class, unlike the other three nested types, so it can be created and
     * serialized without a NewsModel instance.
     */
    public static class NewContent implements Serializable {
        public int id;
        public int newsId;
        public int isName;
        public String name;
        public String content;
        public String createTime;
        public String updateTime;
        public int sort;
        public int agriculturalId;


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Leaves every primitive at zero and every reference null, so newsPicVoList and
     * newsContentVoList are null until assigned.
     */
    public NewsModel() {
    }
}
