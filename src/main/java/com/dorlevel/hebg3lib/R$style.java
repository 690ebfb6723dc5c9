/*
 * Holds a second fixed table of public static final int constants, read by name, with no logic and
 * no mutable state. Its values run from 2131558400 to 2131558460, rising strictly in declaration
 * order and lying well above the 2131492864 to 2131493480 span in R$string, so no value here
 * equals one there.
 */
package com.dorlevel.hebg3lib;

/**
 * Final with only static members. Names follow ASCII order, so AnimTop2 comes before Anim_style
 * because capital T sorts before the underscore.
 */
public final class R$style {
    public static final int AnimBottom = 2131558400;
    public static final int AnimFade = 2131558401;
    public static final int AnimFade2 = 2131558402;
    public static final int AnimHead = 2131558403;
    public static final int AnimTop = 2131558404;
    public static final int AnimTop2 = 2131558405;
    public static final int Anim_style = 2131558406;
    public static final int Anim_style2 = 2131558407;
    public static final int AppBaseTheme = 2131558408;
    /**
     * AppTheme (2131558409) and the lowercase app_theme (2131558425) differ only in spelling and
     * case but are distinct values.
     */
    public static final int AppTheme = 2131558409;
    public static final int BestSmallRatingBar = 2131558410;
    /**
     * The run breaks here: HeadScale is 2131558415, five above BestSmallRatingBar's 2131558410, so
     * values cannot be counted from neighbours.
     */
    public static final int HeadScale = 2131558415;
    public static final int MyAlertDialog = 2131558417;
    public static final int MyDialogStyle = 2131558418;
    public static final int MyDialogStyleBottom = 2131558419;
    public static final int MyDialogStyleTop = 2131558420;
    public static final int PopupAnimation = 2131558421;
    public static final int RatingBar = 2131558422;
    public static final int SmallRatingBar = 2131558423;
    /**
     * Lowercase names start here and run to voicecode_button at 2131558460, skipping 2131558446,
     * 2131558447 and 2131558449.
     */
    public static final int app_theme = 2131558425;
    public static final int bottom_line_edit_text_style = 2131558426;
    public static final int chat_content_date_style = 2131558427;
    public static final int chat_text_date_style = 2131558428;
    public static final int chat_text_name_style = 2131558429;
    public static final int common_all_matchparent = 2131558430;
    public static final int common_matchparent_hight = 2131558431;
    public static final int common_matchparent_width = 2131558432;
    public static final int common_wrapcontent = 2131558433;
    public static final int custom_dialog = 2131558434;
    public static final int devide_line_eee = 2131558435;
    public static final int goback_button = 2131558436;
    public static final int goback_button_black = 2131558437;
    public static final int horizontal_slide = 2131558438;
    public static final int loadingDialogStyle = 2131558439;
    public static final int loading_dialog = 2131558440;
    public static final int middle_RatingBar = 2131558441;
    public static final int middle_small_RatingBar = 2131558442;
    public static final int nornal_style = 2131558443;
    public static final int parent_share_menu_bg = 2131558444;
    public static final int parent_share_menu_txt = 2131558445;
    public static final int share_button = 2131558448;
    public static final int style_course_sel_time = 2131558450;
    public static final int style_menu_item = 2131558451;
    public static final int style_menu_main_button = 2131558452;
    public static final int style_needorder_sel_priece = 2131558453;
    public static final int style_parent_teacher_sex = 2131558454;
    public static final int teacher_info_intro_title = 2131558455;
    public static final int teacher_info_intro_txt = 2131558456;
    public static final int toolbar_right_button = 2131558457;
    public static final int umeng_fb_image_dialog_anim = 2131558458;
    public static final int umeng_fb_speech_dialog_style = 2131558459;
    public static final int voicecode_button = 2131558460;

    /**
     * Empty public constructor. All members are static, so an instance holds nothing and is never
     * needed to read a value.
     */
    public R$style() {
    }
}
