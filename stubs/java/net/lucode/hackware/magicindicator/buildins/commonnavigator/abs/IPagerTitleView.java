/* Stand-in for MagicIndicator (not served by any registry here): a tab title that reacts to the pager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab of a CommonNavigator (a View). While the pager scrolls from page p towards p + 1 by
 * offset o, title p gets onLeave(p, count, o, true), title p + 1 gets onEnter(p + 1, count, o, true)
 * and every other title onLeave(i, count, 1, true): a percent of 0 means fully on its own page,
 * 1 fully away (for onLeave) or fully arrived (for onEnter).
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
