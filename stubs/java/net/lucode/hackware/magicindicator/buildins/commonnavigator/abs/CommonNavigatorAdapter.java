/* Stand-in for MagicIndicator (not served by any registry here): supplies a CommonNavigator's titles and indicator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title view of tab index; null leaves the tab out. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator view; null draws none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** The tab's share of the width when the navigator is in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
