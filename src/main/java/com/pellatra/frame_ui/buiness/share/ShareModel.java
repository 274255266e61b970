package com.pellatra.frame_ui.buiness.share;

import com.pellatra.frame_ui.base.BaseModel;

/**
 * The share requests' model; HomePresenter holds one.
 */
public class ShareModel extends BaseModel {
}
