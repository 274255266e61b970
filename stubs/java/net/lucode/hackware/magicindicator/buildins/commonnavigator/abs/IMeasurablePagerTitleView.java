/* Stand-in for MagicIndicator (not served by any registry here): a tab title that tells where its text lies. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Bounds of the title's content (its text), in pixels from the title view's own top-left corner. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
