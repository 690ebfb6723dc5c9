/*
 * Gives each color resource name a fixed int identifier, which callers pass to a resource lookup
 * to obtain the actual color. The ints themselves are ids, not color values.
 */
package com.dorlevel.hebg3lib;

/**
 * No two fields in this class share a value, so each id names exactly one color entry here.
 */
public final class R$color {
    /**
     * Names are sorted and ids mostly rise with them, but with gaps: account_text_color_black is
     * 2131230723 and account_text_color_deep_gray is 2131230725. Ids are not dense and cannot be
     * stepped through by arithmetic.
     */
    public static final int account_text_color_black = 2131230723;
    public static final int account_text_color_deep_gray = 2131230725;
    public static final int account_text_color_gray = 2131230726;
    public static final int black = 2131230731;
    public static final int black_deep = 2131230732;
    public static final int bottom_bar_normal_bg = 2131230735;
    public static final int bottom_text_color_normal = 2131230736;
    public static final int btn_answer_normal = 2131230737;
    public static final int btn_answer_pressed = 2131230738;
    public static final int btn_blue_normal = 2131230739;
    public static final int btn_blue_pressed = 2131230740;
    public static final int btn_gray_normal = 2131230741;
    public static final int btn_gray_pressed = 2131230742;
    public static final int btn_gray_pressed_status = 2131230743;
    /**
     * btn_green_noraml has to be referenced exactly as spelled. It pairs with btn_green_pressed at
     * 2131230745, one above its own 2131230744.
     */
    public static final int btn_green_noraml = 2131230744;
    public static final int btn_green_pressed = 2131230745;
    public static final int btn_login_normal = 2131230746;
    public static final int btn_login_pressed = 2131230747;
    public static final int btn_logout_normal = 2131230748;
    public static final int btn_logout_pressed = 2131230749;
    public static final int btn_pressed_green_solid = 2131230750;
    public static final int btn_register_normal = 2131230751;
    public static final int btn_register_pressed = 2131230752;
    public static final int btn_white_normal = 2131230753;
    public static final int btn_white_pressed = 2131230754;
    public static final int button_bg_gray = 2131230755;
    public static final int choose_city_bg = 2131230770;
    public static final int common_bg = 2131230771;
    public static final int common_bottom_bar_normal_bg = 2131230772;
    public static final int common_bottom_bar_selected_bg = 2131230773;
    public static final int common_botton_bar_blue = 2131230774;
    public static final int common_form_text_color_gray = 2131230775;
    public static final int common_text_color_deep_gray = 2131230776;
    public static final int common_top_bar_blue = 2131230777;
    /**
     * The nine default_..._indicator_... colors occupy the contiguous ids 2131230786 to
     * 2131230794, in listing order.
     */
    public static final int default_circle_indicator_fill_color = 2131230786;
    public static final int default_circle_indicator_page_color = 2131230787;
    public static final int default_circle_indicator_stroke_color = 2131230788;
    public static final int default_line_indicator_selected_color = 2131230789;
    public static final int default_line_indicator_unselected_color = 2131230790;
    public static final int default_title_indicator_footer_color = 2131230791;
    public static final int default_title_indicator_selected_color = 2131230792;
    public static final int default_title_indicator_text_color = 2131230793;
    public static final int default_underline_indicator_selected_color = 2131230794;
    public static final int dialog_title = 2131230796;
    public static final int ding_dan_fen_ge = 2131230798;
    public static final int divider_list = 2131230803;
    public static final int dlg_blue_but_color = 2131230805;
    public static final int dlg_gray_text_color = 2131230806;
    public static final int error_item_color = 2131230807;
    public static final int goback_hover = 2131230810;
    public static final int gray_normal = 2131230812;
    public static final int gray_pressed = 2131230813;
    public static final int grid_state_focused = 2131230814;
    public static final int grid_state_pressed = 2131230815;
    public static final int homepage_float_menu_bgcolor = 2131230817;
    public static final int homepage_float_menu_txt_default = 2131230818;
    public static final int homepage_float_menu_txt_sel = 2131230819;
    public static final int homepage_grade_title_gray = 2131230820;
    public static final int homepage_grade_txt_gray = 2131230821;
    public static final int homepage_price1_yellow = 2131230822;
    public static final int homepage_price1unit_yellow = 2131230823;
    public static final int homepage_price2_gray = 2131230824;
    public static final int homepage_score_txt_gray = 2131230825;
    public static final int homepage_teacherinfo_lession = 2131230826;
    public static final int homepage_teacherinfo_parentname = 2131230827;
    public static final int homepage_teacherinfo_title = 2131230828;
    public static final int homepage_teacherinfo_txt = 2131230829;
    public static final int homepage_tid_txt_gray = 2131230830;
    public static final int homepage_toolbar_blue = 2131230831;
    public static final int homepage_toolbar_gray = 2131230832;
    public static final int homepage_vertail_line = 2131230833;
    /**
     * main_botton_text_color breaks the rising order. It is listed between homepage_vertail_line
     * (2131230833) and menu_item_sliding_color (2131230843), yet at 2131230890 it exceeds even
     * white (2131230887) and the last field (2131230888).
     */
    public static final int main_botton_text_color = 2131230890;
    public static final int menu_item_sliding_color = 2131230843;
    public static final int network_text_color_deep_gray = 2131230850;
    public static final int orange = 2131230853;
    public static final int order_error_tip_red = 2131230855;
    public static final int order_error_tip_textcolor = 2131230856;
    public static final int parent_share_menu_text_color = 2131230857;
    public static final int parent_share_popwindow_exit_backgroud = 2131230858;
    public static final int parent_share_popwindow_menu_backgroud = 2131230859;
    public static final int parent_share_title_text_color = 2131230860;
    public static final int red = 2131230862;
    public static final int register_backgroud = 2131230863;
    public static final int register_text_color = 2131230864;
    public static final int shape_red = 2131230866;
    public static final int teacher_filter_bg1_gray = 2131230869;
    public static final int title_btn_bg = 2131230870;
    public static final int top_bar_normal_bg = 2131230871;
    /**
     * transparent, transparent_background and transparent_gray are 2131230872, 2131230873 and
     * 2131230875. No field here holds the skipped 2131230874, so that number cannot be resolved to
     * a name through this class.
     */
    public static final int transparent = 2131230872;
    public static final int transparent_background = 2131230873;
    public static final int transparent_gray = 2131230875;
    /**
     * Ids 2131230877 to 2131230884 form one unbroken run whose names share a single prefix.
     */
    public static final int umeng_fb_audo_dialog_bg = 2131230877;
    public static final int umeng_fb_background = 2131230878;
    public static final int umeng_fb_gray = 2131230879;
    public static final int umeng_fb_lightblue = 2131230880;
    public static final int umeng_fb_line = 2131230881;
    public static final int umeng_fb_secondary_text_light = 2131230882;
    public static final int umeng_fb_tab_bg_pressed = 2131230883;
    public static final int umeng_fb_white = 2131230884;
    public static final int valuation_text_color = 2131230885;
    public static final int voip_interface_text_color = 2131230886;
    public static final int white = 2131230887;
    public static final int xiang_qing_zhuang_tai = 2131230888;
}
