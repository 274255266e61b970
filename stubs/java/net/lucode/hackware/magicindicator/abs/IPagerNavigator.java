/* Stand-in for MagicIndicator (not served by any registry here): what a MagicIndicator shows and forwards the pager's events to. */
package net.lucode.hackware.magicindicator.abs;

/** A view that a {@link net.lucode.hackware.magicindicator.MagicIndicator} holds and keeps in step with a pager. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator view is inside its indicator. */
    void onAttachToMagicIndicator();
}
