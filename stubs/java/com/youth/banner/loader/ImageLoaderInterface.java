/* Stand-in for Banner 1.4 (not served by any registry here): makes a banner page's view and loads an image into it. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    /** Loads path (one entry of Banner.setImages) into view. */
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
