/*
 * Names the integer codes 0 to 7 for eight positions: left or right edge at top, center or bottom,
 * and horizontally centered at top or bottom.
 */
package cn.dalvotor.commonsdk.entry;

public class CommonLocation {
    public static final int LOCATION_LEFT_TOP = 0;

    public static final int LOCATION_LEFT_CENTER_VERTICAL = 1;

    public static final int LOCATION_LEFT_BOTTOM = 2;

    public static final int LOCATION_RIGHT_TOP = 3;

    public static final int LOCATION_RIGHT_CENTER_VERTICAL = 4;

    public static final int LOCATION_RIGHT_BOTTOM = 5;

    public static final int LOCATION_CENTER_HORIZONTAL_TOP = 6;

    public static final int LOCATION_CENTER_HORIZONTAL_BOTTOM = 7;
}
