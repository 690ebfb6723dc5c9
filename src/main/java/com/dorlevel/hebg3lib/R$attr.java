/*
 * Holds int identifiers for attribute resources, one public constant per attribute name, for code
 * that reads styled attribute values by id.
 */
package com.dorlevel.hebg3lib;

/**
 * Each field is a static final int set to a constant expression, so the compiler copies its value
 * into every class that reads it. A changed value here reaches those classes only after they are
 * recompiled.
 */
public final class R$attr {
    /**
     * Fields are sorted by name but their ids are not: behindOffset is 2130772023, behindWidth is
     * 2130772024 and behindScrollScale is 2130772025. Listing order says nothing about numeric
     * order.
     */
    public static final int behindOffset = 2130772023;
    public static final int behindScrollScale = 2130772025;
    public static final int behindWidth = 2130772024;
    public static final int border_color = 2130771979;
    public static final int border_width = 2130771978;
    /**
     * Ids 2130771968 to 2130771971 go to centered, selectedColor, strokeWidth and unselectedColor,
     * names that sit far apart in this alphabetical listing.
     */
    public static final int centered = 2130771968;
    public static final int clipPadding = 2130772055;
    public static final int emojiconSize = 2130771985;
    public static final int emojiconTextLength = 2130771987;
    public static final int emojiconTextStart = 2130771986;
    public static final int fadeDegree = 2130772031;
    public static final int fadeDelay = 2130772067;
    public static final int fadeEnabled = 2130772030;
    public static final int fadeLength = 2130772068;
    public static final int fades = 2130772066;
    public static final int fillColor = 2130771980;
    public static final int footerColor = 2130772056;
    public static final int footerIndicatorHeight = 2130772059;
    public static final int footerIndicatorStyle = 2130772058;
    public static final int footerIndicatorUnderlinePadding = 2130772060;
    public static final int footerLineHeight = 2130772057;
    public static final int footerPadding = 2130772061;
    public static final int gapWidth = 2130771989;
    public static final int linePosition = 2130772062;
    public static final int lineWidth = 2130771988;
    public static final int mode = 2130772020;
    public static final int pageColor = 2130771981;
    public static final int radius = 2130771982;
    public static final int selectedBold = 2130772063;
    public static final int selectedColor = 2130771969;
    public static final int selectorDrawable = 2130772033;
    public static final int selectorEnabled = 2130772032;
    public static final int shadowDrawable = 2130772028;
    public static final int shadowWidth = 2130772029;
    public static final int snap = 2130771983;
    public static final int strokeColor = 2130771984;
    public static final int strokeWidth = 2130771970;
    public static final int titlePadding = 2130772064;
    public static final int topPadding = 2130772065;
    public static final int touchModeAbove = 2130772026;
    public static final int touchModeBehind = 2130772027;
    public static final int unselectedColor = 2130771971;
    public static final int viewAbove = 2130772021;
    public static final int viewBehind = 2130772022;
    public static final int vpiCirclePageIndicatorStyle = 2130772069;
    public static final int vpiIconPageIndicatorStyle = 2130772070;
    public static final int vpiLinePageIndicatorStyle = 2130772071;
    /**
     * vpiTabPageIndicatorStyle (2130772073) is numerically after vpiTitlePageIndicatorStyle
     * (2130772072) though it is listed first. A table keyed by id minus a base value would follow
     * the numbers, not this order.
     */
    public static final int vpiTabPageIndicatorStyle = 2130772073;
    public static final int vpiTitlePageIndicatorStyle = 2130772072;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772074;
}
