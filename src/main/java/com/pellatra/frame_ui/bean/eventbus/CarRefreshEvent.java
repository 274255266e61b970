package com.pellatra.frame_ui.bean.eventbus;

/**
 * Desc   更新购物车列表
 */
public class CarRefreshEvent {
    /**
     * Only the values 1, 2 and 3 have a stated meaning.
     */
    public int type;//1 更新  2 删除商品 3清空所有商品

    public CarRefreshEvent(int type) {
        this.type = type;
    }
}
