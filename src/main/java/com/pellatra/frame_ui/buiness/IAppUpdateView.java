package com.pellatra.frame_ui.buiness;

import com.pellatra.frame_ui.base.IView;

/**
 * A view that shows the wait dialog while the video presenters load.
 */
public interface IAppUpdateView extends IView {
}
