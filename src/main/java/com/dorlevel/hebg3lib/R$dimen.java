/*
 * Lists int identifiers of dimension resources under readable names. A caller passes one to a
 * resource lookup to obtain the size, since the int is an id, not a measurement.
 */
package com.dorlevel.hebg3lib;

/**
 * No two fields here share a value.
 */
public final class R$dimen {
    /**
     * The two activity margins hold the lowest ids, 2131361792 and 2131361793. The next field
     * jumps to 2131361799, so ids in this class are sparse.
     */
    public static final int activity_horizontal_margin = 2131361792;
    public static final int activity_vertical_margin = 2131361793;
    public static final int call_button_padding_left = 2131361799;
    public static final int call_button_padding_right = 2131361800;
    public static final int call_button_padding_vertical = 2131361801;
    /**
     * The default_..._indicator_... sizes take the contiguous range 2131361803 through 2131361815,
     * thirteen ids in listing order.
     */
    public static final int default_circle_indicator_radius = 2131361803;
    public static final int default_circle_indicator_stroke_width = 2131361804;
    public static final int default_line_indicator_gap_width = 2131361805;
    public static final int default_line_indicator_line_width = 2131361806;
    public static final int default_line_indicator_stroke_width = 2131361807;
    public static final int default_title_indicator_clip_padding = 2131361808;
    public static final int default_title_indicator_footer_indicator_height = 2131361809;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131361810;
    public static final int default_title_indicator_footer_line_height = 2131361811;
    public static final int default_title_indicator_footer_padding = 2131361812;
    public static final int default_title_indicator_text_size = 2131361813;
    public static final int default_title_indicator_title_padding = 2131361814;
    public static final int default_title_indicator_top_padding = 2131361815;
    public static final int field_margin_right = 2131361818;
    public static final int field_textsize = 2131361819;
    public static final int grade_subject_text_paddingLeft = 2131361821;
    public static final int grade_subject_text_paddingRight = 2131361822;
    public static final int height_row_weixin = 2131361825;
    public static final int height_top_bar = 2131361826;
    public static final int image_thumbnail_size = 2131361827;
    public static final int image_thumbnail_spacing = 2131361828;
    public static final int list_margin_left_right = 2131361832;
    public static final int list_margin_top_bottom = 2131361833;
    public static final int margin_chat_activity = 2131361836;
    public static final int padding_search_bar = 2131361837;
    public static final int popwin_height = 2131361838;
    public static final int popwin_width = 2131361839;
    public static final int sidebar_text_size = 2131361841;
    public static final int size_avatar = 2131361842;
    public static final int tag_evaluate_margin = 2131361844;
    /**
     * tag_teacher_area_height, tag_teacher_area_margin, tag_teacher_area_width and
     * tag_teacher_panel_marginTop carry the highest ids in the class, 2131361858 to 2131361861.
     * Yet teacher_homepage_floatview_minheight, listed after them, is only 2131361845, so
     * alphabetical and numeric order diverge here.
     */
    public static final int tag_teacher_area_height = 2131361858;
    public static final int tag_teacher_area_margin = 2131361859;
    public static final int tag_teacher_area_width = 2131361860;
    public static final int tag_teacher_panel_marginTop = 2131361861;
    /**
     * From this field the ids resume at 2131361845 and rise one by one with no gaps up to
     * 2131361857 on the last field.
     */
    public static final int teacher_homepage_floatview_minheight = 2131361845;
    public static final int toolbar_goback_drawable_padding = 2131361846;
    public static final int toolbar_goback_font_size = 2131361847;
    public static final int toolbar_goback_margin_left = 2131361848;
    public static final int toolbar_height = 2131361849;
    public static final int toolbar_title_font_size = 2131361850;
    public static final int umeng_fb_item_content_size = 2131361851;
    public static final int umeng_fb_item_height = 2131361852;
    public static final int umeng_fb_item_line_height = 2131361853;
    public static final int umeng_fb_item_time_size = 2131361854;
    public static final int umeng_fb_normal_size = 2131361855;
    public static final int umeng_fb_record_btn_text_size = 2131361856;
    public static final int umeng_fb_spinner_padding_left = 2131361857;
}
