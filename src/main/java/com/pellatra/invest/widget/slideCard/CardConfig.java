/*
 * Constants for a sliding card stack: how many cards show, their vertical offset, scale step and
 * rotation, plus integer codes for swipe states and directions.
 */
package com.pellatra.invest.widget.slideCard;

public final class CardConfig {

    public static final int DEFAULT_SHOW_ITEM=3;
    public static final int DEFAULT_TRANSLATE_Y=14;
    public static final float DEFAULT_SCALE=0.1f;
    public static final float DEFAULT_ROTATE_DEGREE=15f;

    public static final int SWIPING_NONE=1;
    public static final int SWIPING_LEFT=4;
    public static final int SWIPING_RIGHT=8;
    public static final int SWIPED_LEFT=4>>2;
    public static final int SWIPED_RIGHT=8>>1;

}
