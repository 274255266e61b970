/* Stand-in for Banner 1.4 (not served by any registry here): told which page of a banner was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position indexes the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
