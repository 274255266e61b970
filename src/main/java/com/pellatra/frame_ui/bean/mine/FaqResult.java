package com.pellatra.frame_ui.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * A FAQ group: its title and its questions (cellName) with their answers (content).
 */
public class FaqResult implements Serializable {
    public String title;
    public List<CellListBean> cellList;

    public static class CellListBean implements Serializable {
        public String cellName;
        public String content;
    }
}
