/* Stand-in for MagicIndicator (not served by any registry here): the places of a tab title a badge can be pinned to. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * For an X rule: LEFT/RIGHT are the title's edges, CONTENT_LEFT/CONTENT_RIGHT its text's edges,
 * CENTER_X its middle; the badge's left edge goes there. LEFT_EDGE_CENTER_X / RIGHT_EDGE_CENTER_X
 * put the badge's middle on the title's left / right edge. Y rules read the same with top/bottom.
 */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM,
    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM,
    CENTER_X, CENTER_Y,
    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
