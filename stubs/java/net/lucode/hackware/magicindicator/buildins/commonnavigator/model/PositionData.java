/* Stand-in for MagicIndicator (not served by any registry here): where one tab title lies in the strip. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** A title's horizontal bounds and its text's, in the title strip's pixels. */
public class PositionData {
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
