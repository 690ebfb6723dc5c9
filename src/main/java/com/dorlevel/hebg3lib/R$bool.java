/*
 * Identifies five boolean resources by consecutive ids, 2131165184 through 2131165188; each field
 * is the id to look up, not the true/false value itself.
 */
package com.dorlevel.hebg3lib;

public final class R$bool {
    public static final int default_circle_indicator_centered = 2131165184;
    public static final int default_circle_indicator_snap = 2131165185;
    public static final int default_line_indicator_centered = 2131165186;
    public static final int default_title_indicator_selected_bold = 2131165187;
    public static final int default_underline_indicator_fades = 2131165188;
}
