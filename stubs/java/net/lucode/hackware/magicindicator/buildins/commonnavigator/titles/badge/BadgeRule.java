/* Stand-in for MagicIndicator (not served by any registry here): where a badge sits on one axis. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** An anchor on the title plus an offset in pixels (positive is right / down). */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public int getOffset() {
        return mOffset;
    }
}
