/*
 * Contract for reading a hover view's ViewState and switching it, with or without animation.
 */
package com.pellatra.invest.widget.hover;

public interface ViewStateManager {

    ViewState getState();

    void changeState(ViewState state);

    void changeState(ViewState state, boolean animate);

}
