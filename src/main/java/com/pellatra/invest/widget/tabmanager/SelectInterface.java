/*
 * Callback that receives the index of each page the tab manager's ViewPager selects.
 */
package com.pellatra.invest.widget.tabmanager;

public interface SelectInterface {
    public void selectIndex(int index);
}
