package com.pellatra.invest.network.bean;

import com.pellatra.frame_ui.bean.home.ExpertListBean;

/**
 * A followed expert. expertVo is the expert itself, handed on to the expert screen.
 */
public class MyCollection {

    private ExpertListBean expertVo;

    public ExpertListBean getExpertVo() {
        return expertVo;
    }
}
