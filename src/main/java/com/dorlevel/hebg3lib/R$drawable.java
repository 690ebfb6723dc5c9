/*
 * Holds a fixed table that maps drawable names to int identifiers, one public static final int per
 * name, with no methods and no instance state. Most fields get their value from an initializer on
 * the declaration line. The rest are declared blank and assigned once in the static block at the
 * end, which runs when the class is first initialized. After that nothing writes to them, and
 * callers only read them. The two kinds behave differently at build time. Java copies the value of
 * a constant-initialized static final into every class that refers to it, while a blank final is
 * read from this class at run time, so changing a value here only reaches callers through the
 * blank fields unless those callers are recompiled.
 */
package com.dorlevel.hebg3lib;

/**
 * Final, with only static fields. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance would carry no data; fields are meant to be read through the
 * class name.
 */
public final class R$drawable {
	/**
	 * Values with initializers mostly rise in the alphabetical order of the names. The run starts
	 * here at 2130837504, and aboutus_parent_icon follows at 2130837505. The run has gaps, though:
	 * anniuzhiding_chat is 2130837510 and the next name, anniuzhiding_star, is 2130837514. So a
	 * field's value cannot be worked out from its neighbour's by adding one.
	 */
	public static final int aboutus = 2130837504;
	public static final int aboutus_parent_icon = 2130837505;
	public static final int aboutus_teacher = 2130837506;
	public static final int actionbar_camera_icon = 2130837507;
	public static final int add = 2130837508;
	public static final int add_public_group = 2130837509;
	public static final int anniuzhiding_chat = 2130837510;
	public static final int anniuzhiding_star = 2130837514;
	public static final int anniuzhiding_star2 = 2130837515;
	/**
	 * This is the first blank final. It has no initializer, so it is not a compile-time constant;
	 * the static block sets it to 2130837517. Unlike the initialized fields around it, it cannot
	 * be used as a switch case label or an annotation element value, and its value is read at run
	 * time instead of being copied into callers. It still fits the alphabetical run, between
	 * anniuzhiding_star2 (2130837515) and app_pref_bg (2130837518).
	 */
	public static final int app_panel_video_icon;
	public static final int app_pref_bg = 2130837518;
	public static final int appitem_del_btn = 2130837519;
	public static final int appitem_del_btn_normal = 2130837520;
	public static final int appitem_del_btn_pressed = 2130837521;
	public static final int back = 2130837522;
	public static final int beijing = 2130837526;
	public static final int bestsmallratingstart = 2130837528;
	public static final int bg_btn_retry = 2130837529;
	public static final int bianjiquxiao_button = 2130837532;
	public static final int bianjiquxiao_deselect = 2130837533;
	/**
	 * The value 2130838140 breaks the rising run: the next field, blue_add, is 2130837534. black,
	 * blue, dark_gray, goback_hover, green, light_gray, title_btn_bg, transparent, white and
	 * yellow hold 2130838140 through 2130838149, in that name order. That is a run separate from
	 * the main sequence, so sorting these fields by name does not sort them by value.
	 */
	public static final int black = 2130838140;
	public static final int blue = 2130838141;
	public static final int blue_add = 2130837534;
	public static final int border_edittext = 2130837535;
	public static final int bpush_gray_logo = 2130837536;
	public static final int bpush_list_item_bg = 2130837537;
	public static final int bpush_message_prompt = 2130837538;
	public static final int bpush_return_btn = 2130837539;
	public static final int bpush_top_bg = 2130837540;
	public static final int btn_blue_normal_shape = 2130837541;
	public static final int btn_blue_pressed_shape = 2130837542;
	public static final int btn_blue_selector = 2130837543;
	public static final int btn_bottom_selector = 2130837544;
	public static final int btn_cancel_bj = 2130837545;
	public static final int btn_cancel_normal_shape = 2130837546;
	public static final int btn_cancel_pressed_shape = 2130837547;
	public static final int btn_gray_normal_shape = 2130837548;
	public static final int btn_gray_pressed_shape = 2130837549;
	public static final int btn_gray_selector = 2130837550;
	public static final int btn_green_normal_shape = 2130837551;
	public static final int btn_green_pressed_shape = 2130837552;
	public static final int btn_green_selector = 2130837553;
	public static final int btn_loadmore_bg = 2130837554;
	public static final int btn_logout_normal_shape = 2130837555;
	public static final int btn_logout_pressed_shape = 2130837556;
	public static final int btn_remark_selector = 2130837557;
	public static final int btn_retry_bg = 2130837558;
	public static final int btn_selfinfo_selector = 2130837559;
	public static final int btn_style_alert_dialog_background = 2130837560;
	public static final int btn_style_alert_dialog_special = 2130837561;
	public static final int btn_teachrecord_selector = 2130837562;
	public static final int btn_white_normal_shape = 2130837563;
	public static final int btn_white_pressed_shape = 2130837564;
	public static final int btn_white_selector = 2130837565;
	public static final int button_bg = 2130837566;
	public static final int button_blue_selector = 2130837567;
	public static final int button_dialog_gray_bg = 2130837568;
	public static final int button_dialog_shape_bg = 2130837569;
	public static final int button_dialog_shape_check = 2130837570;
	public static final int button_dialog_shape_normal = 2130837571;
	public static final int button_dialog_shape_normal_sel = 2130837572;
	public static final int button_dialog_shape_sel = 2130837573;
	public static final int button_gray_selector = 2130837574;
	public static final int button_gray_shape = 2130837575;
	public static final int button_login_bg = 2130837576;
	public static final int button_myprofile_selector = 2130837577;
	public static final int button_normal_shape = 2130837578;
	public static final int button_orange_oval_selector = 2130837579;
	public static final int button_orange_selector = 2130837580;
	public static final int button_register_bg = 2130837581;
	public static final int button_selector_shape = 2130837582;
	public static final int button_shape_blue = 2130837583;
	public static final int button_shape_blue_check = 2130837584;
	public static final int button_shape_gray = 2130837585;
	public static final int button_shape_gray_check = 2130837586;
	public static final int button_shape_orange = 2130837587;
	public static final int button_shape_orange_check = 2130837588;
	public static final int button_shape_orange_oval = 2130837589;
	public static final int button_shape_orange_oval_check = 2130837590;
	public static final int button_timenoral_shape = 2130837591;
	public static final int button_timesel_shape = 2130837592;
	public static final int call_answer_bg = 2130837594;
	public static final int call_hangup_bg = 2130837595;
	public static final int camera_switch_normal = 2130837596;
	public static final int camera_switch_pressed = 2130837597;
	public static final int camera_switch_selector = 2130837598;
	public static final int chat_edit = 2130837599;
	public static final int chat_edit_normal = 2130837600;
	public static final int chat_error_item_bg = 2130837601;
	public static final int chat_face_normal = 2130837602;
	public static final int chat_face_pressed = 2130837603;
	public static final int chat_face_selector = 2130837604;
	public static final int chat_file_normal = 2130837605;
	public static final int chat_file_pressed = 2130837606;
	public static final int chat_file_selector = 2130837607;
	public static final int chat_image_normal = 2130837608;
	public static final int chat_image_pressed = 2130837609;
	public static final int chat_image_selector = 2130837610;
	public static final int chat_item_file = 2130837611;
	public static final int chat_location_noraml = 2130837612;
	/**
	 * chat_location_noraml (2130837612) and chat_location_normal (2130837613) are two separate
	 * fields with different values. Code that reads one does not get the other's value.
	 */
	public static final int chat_location_normal = 2130837613;
	public static final int chat_location_pressed = 2130837614;
	public static final int chat_location_selector = 2130837615;
	public static final int chat_press_speak_btn = 2130837616;
	public static final int chat_press_speak_btn_normal = 2130837617;
	public static final int chat_press_speak_btn_pressed = 2130837618;
	public static final int chat_send_btn_normal = 2130837619;
	public static final int chat_send_btn_pressed = 2130837620;
	public static final int chat_send_btn_selector = 2130837621;
	public static final int chat_takepic_normal = 2130837622;
	public static final int chat_takepic_pressed = 2130837623;
	public static final int chat_takepic_selector = 2130837624;
	public static final int chat_video_call_normal = 2130837625;
	public static final int chat_video_call_pressed = 2130837626;
	public static final int chat_video_call_receive = 2130837627;
	public static final int chat_video_call_selector = 2130837628;
	public static final int chat_video_call_self = 2130837629;
	public static final int chat_video_mask_to = 2130837630;
	public static final int chat_video_normal = 2130837631;
	public static final int chat_video_pressed = 2130837632;
	public static final int chat_video_selector = 2130837633;
	public static final int chat_voice_call_normal = 2130837634;
	public static final int chat_voice_call_pressed = 2130837635;
	public static final int chat_voice_call_receive = 2130837636;
	public static final int chat_voice_call_selector = 2130837637;
	public static final int chat_voice_call_self = 2130837638;
	public static final int chatfrom_bg = 2130837639;
	public static final int chatfrom_bg_focused = 2130837640;
	public static final int chatfrom_bg_normal = 2130837641;
	/**
	 * chatfrom_voice_playing is a blank final that the static block sets to 2130837642. The _f1 to
	 * _f3 fields below it are compile-time constants, 2130837643 to 2130837645. A switch can
	 * therefore have case labels for the _f fields but not for this one.
	 */
	public static final int chatfrom_voice_playing;
	public static final int chatfrom_voice_playing_f1 = 2130837643;
	public static final int chatfrom_voice_playing_f2 = 2130837644;
	public static final int chatfrom_voice_playing_f3 = 2130837645;
	public static final int chatting_biaoqing_btn_enable = 2130837646;
	public static final int chatting_biaoqing_btn_normal = 2130837647;
	public static final int chatting_setmode_keyboard_btn = 2130837648;
	public static final int chatting_setmode_keyboard_btn_normal = 2130837649;
	public static final int chatting_setmode_keyboard_btn_pressed = 2130837650;
	public static final int chatting_setmode_voice_btn = 2130837651;
	public static final int chatting_setmode_voice_btn_normal = 2130837652;
	public static final int chatting_setmode_voice_btn_pressed = 2130837653;
	public static final int chatto_bg = 2130837654;
	public static final int chatto_bg_focused = 2130837655;
	public static final int chatto_bg_normal = 2130837656;
	/**
	 * The chatto_ group follows the same pattern as the chatfrom_ one. This blank field is
	 * assigned 2130837657 in the static block, and the _f1 to _f3 constants that follow hold
	 * 2130837658 to 2130837660.
	 */
	public static final int chatto_voice_playing;
	public static final int chatto_voice_playing_f1 = 2130837658;
	public static final int chatto_voice_playing_f2 = 2130837659;
	public static final int chatto_voice_playing_f3 = 2130837660;
	public static final int checkbox_bg_gray_selector = 2130837661;
	public static final int checkbox_bg_selector = 2130837662;
	/**
	 * choose_city_down and choose_city_up are blank finals assigned 2130837667 and 2130837668. The
	 * next initialized field, citi_arrow, is 2130837670, so no field here holds 2130837669.
	 */
	public static final int choose_city_down;
	public static final int choose_city_up;
	public static final int citi_arrow = 2130837670;
	public static final int close_icon = 2130837671;
	public static final int close_popwindow = 2130837672;
	public static final int common_tab_bg = 2130837677;
	public static final int confirm_dialog_bg2 = 2130837678;
	public static final int confirm_dialog_bottom_bg = 2130837679;
	public static final int confirm_dialog_top_bg = 2130837680;
	public static final int contact_list_normal = 2130837681;
	public static final int contact_list_selected = 2130837682;
	public static final int contact_list_togroup = 2130837683;
	public static final int contactus = 2130837684;
	public static final int contactus_call = 2130837685;
	public static final int context_menu_item_bg = 2130837686;
	public static final int conversation_normal = 2130837687;
	public static final int conversation_selected = 2130837688;
	public static final int create_group = 2130837689;
	public static final int dark_gray = 2130838142;
	/**
	 * This field and its two neighbours mix both kinds of field. default_avatar (2130837690) and
	 * default_image (2130837692) are blank and set in the static block, while default_face between
	 * them is the constant 2130837691.
	 */
	public static final int default_avatar;
	public static final int default_face = 2130837691;
	public static final int default_image;
	public static final int delete_expression = 2130837695;
	public static final int dengjixuesheng_check = 2130837702;
	public static final int detail_icon_schedule_ball = 2130837708;
	public static final int dialog_button_check_selector = 2130837709;
	public static final int dialog_button_uncheck_selector = 2130837710;
	public static final int dialog_normal_shape_bg = 2130837711;
	public static final int dialog_white_btn_selector = 2130837712;
	public static final int dlym_arrow = 2130837714;
	public static final int duigou = 2130837721;
	public static final int dx_checkbox_gray_on = 2130837722;
	public static final int dx_checkbox_off = 2130837723;
	public static final int dx_checkbox_on = 2130837724;
	public static final int edit_text_bg = 2130837725;
	/**
	 * Only ee_2 and ee_3 have initializers; every other ee_ field is assigned in the static block.
	 * The values follow the string order of the names, not their numeric order: ee_1 is
	 * 2130837726, ee_10 to ee_19 are 2130837727 to 2130837736, and ee_2 is 2130837737. As a
	 * result, ee_1's value plus one gives ee_10's value, not ee_2's. Mapping a number n to its
	 * field therefore needs an explicit lookup rather than an offset from ee_1.
	 */
	public static final int ee_1;
	public static final int ee_10;
	public static final int ee_11;
	public static final int ee_12;
	public static final int ee_13;
	public static final int ee_14;
	public static final int ee_15;
	public static final int ee_16;
	public static final int ee_17;
	public static final int ee_18;
	public static final int ee_19;
	/**
	 * ee_2 is a compile-time constant, as is ee_3 below. It sits right after ee_19 (2130837736)
	 * and right before ee_20 (2130837738), which matches the string order described above.
	 */
	public static final int ee_2 = 2130837737;
	public static final int ee_20;
	public static final int ee_21;
	public static final int ee_22;
	public static final int ee_23;
	public static final int ee_24;
	public static final int ee_25;
	public static final int ee_26;
	public static final int ee_27;
	public static final int ee_28;
	public static final int ee_29;
	/**
	 * ee_3 at 2130837748 follows ee_29 (2130837747), and ee_30 to ee_35 continue from 2130837749
	 * to 2130837754.
	 */
	public static final int ee_3 = 2130837748;
	public static final int ee_30;
	public static final int ee_31;
	public static final int ee_32;
	public static final int ee_33;
	public static final int ee_34;
	public static final int ee_35;
	/**
	 * ee_4 to ee_9 come last in the series, with 2130837755 to 2130837760, after ee_35 at
	 * 2130837754. empty_photo continues the run at 2130837761.
	 */
	public static final int ee_4;
	public static final int ee_5;
	public static final int ee_6;
	public static final int ee_7;
	public static final int ee_8;
	public static final int ee_9;
	public static final int empty_photo = 2130837761;
	public static final int gerenzhuye_hand = 2130837763;
	/**
	 * goback_hover belongs to the separate high run (2130838143). goback_selector on the next line
	 * is 2130837764, in the main run, so two names with the same prefix can be far apart in value.
	 */
	public static final int goback_hover = 2130838143;
	public static final int goback_selector = 2130837764;
	public static final int gongshang_bank = 2130837765;
	public static final int green = 2130838144;
	/**
	 * group_icon is a blank final set to 2130837766. groups_icon, the next field, is the constant
	 * 2130837767.
	 */
	public static final int group_icon;
	public static final int groups_icon = 2130837767;
	public static final int guide_btn_start = 2130837772;
	public static final int header_default;
	public static final int help_cancel_order = 2130837774;
	public static final int homepage_float_bg_checked = 2130837775;
	public static final int homepage_float_bg_uncheck = 2130837776;
	public static final int homepage_float_underline = 2130837777;
	public static final int homepage_headbg = 2130837778;
	public static final int homepage_loadmore_bg = 2130837779;
	public static final int ic_launcher = 2130837781;
	public static final int icon_account = 2130837782;
	public static final int icon_marka = 2130837783;
	public static final int icon_mute_normal = 2130837784;
	public static final int icon_mute_on = 2130837785;
	public static final int icon_pwd = 2130837786;
	public static final int icon_speaker_normal = 2130837787;
	public static final int icon_speaker_on = 2130837788;
	public static final int index_menu = 2130837791;
	public static final int index_menu_sel = 2130837792;
	public static final int index_menu_selector = 2130837793;
	/**
	 * input_bar_bg_active and input_bar_bg_normal are blank finals assigned 2130837798 and
	 * 2130837799. The next constant, integral_huangguan, jumps to 2130837801.
	 */
	public static final int input_bar_bg_active;
	public static final int input_bar_bg_normal;
	public static final int integral_huangguan = 2130837801;
	public static final int integral_jingpai = 2130837802;
	public static final int integral_renzheng = 2130837803;
	public static final int integral_tongpai = 2130837804;
	public static final int integral_yinpai = 2130837805;
	public static final int integral_zuanshi = 2130837806;
	public static final int light_gray = 2130838145;
	public static final int listview_selector = 2130837819;
	public static final int loading_1 = 2130837820;
	public static final int loading_animation = 2130837821;
	public static final int location_msg = 2130837822;
	public static final int login_error_icon = 2130837823;
	public static final int logo_uidemo = 2130837824;
	public static final int main_bottom_item_bg = 2130837825;
	public static final int menu_bg = 2130837834;
	public static final int menu_courebutton_selector = 2130837835;
	public static final int menu_couretext_nor_selector = 2130837836;
	public static final int menu_couretext_sel_selector = 2130837837;
	public static final int menu_couretime_selector = 2130837838;
	public static final int menu_item_bg_selector = 2130837839;
	public static final int menu_item_checked_false = 2130837840;
	public static final int menu_item_checked_true = 2130837841;
	public static final int menu_sliding_selector = 2130837842;
	public static final int middle_ratingstart = 2130837843;
	public static final int middle_small_ratingstart = 2130837844;
	public static final int mini_avatar_shadow = 2130837845;
	/**
	 * mm_listitem is blank and set to 2130837846 in the static block. Every mm_ field after it is
	 * a compile-time constant, starting at 2130837847.
	 */
	public static final int mm_listitem;
	public static final int mm_listitem_disable = 2130837847;
	public static final int mm_listitem_grey = 2130837848;
	public static final int mm_listitem_grey_normal = 2130837849;
	public static final int mm_listitem_pressed = 2130837850;
	public static final int mm_listitem_simple = 2130837851;
	public static final int mm_title_act_btn = 2130837852;
	public static final int mm_title_act_btn_normal = 2130837853;
	public static final int mm_title_act_btn_pressed = 2130837854;
	public static final int mm_title_back = 2130837855;
	public static final int mm_title_remove = 2130837856;
	/**
	 * msg_state_fail_resend (2130837858), its _pressed variant (2130837859) and
	 * msg_state_failed_resend (2130837860) are three distinct fields with three distinct values.
	 */
	public static final int msg_state_fail_resend = 2130837858;
	public static final int msg_state_fail_resend_pressed = 2130837859;
	public static final int msg_state_failed_resend = 2130837860;
	public static final int myteacher_people = 2130837863;
	public static final int myteacher_people_sel = 2130837864;
	public static final int new_friends_icon = 2130837872;
	public static final int nickename_input_bg = 2130837874;
	public static final int no_needorder_tip = 2130837875;
	public static final int open_icon = 2130837879;
	public static final int order_cancel = 2130837880;
	public static final int parent_chart_selector = 2130837881;
	public static final int parents_toutiao = 2130837882;
	public static final int photogrid_list_selector = 2130837883;
	public static final int player_setting_bright_progressbar = 2130837884;
	public static final int player_settings_bright_thumb = 2130837885;
	public static final int po_seekbar = 2130837886;
	public static final int popou_window = 2130837887;
	public static final int progress_holo_light = 2130837888;
	public static final int qiwang_arrowleft = 2130837895;
	public static final int ratingstart = 2130837898;
	/**
	 * record_animate_01 to record_animate_14 are all blank finals, set in the static block to
	 * 2130837899 through 2130837912. Because the names are zero-padded, their string order matches
	 * their numeric order, unlike the ee_ series. The values are also consecutive, so 2130837899
	 * plus 4 gives 2130837903, the value of record_animate_05. This holds only while the static
	 * block keeps these assignments in step.
	 */
	public static final int record_animate_01;
	public static final int record_animate_02;
	public static final int record_animate_03;
	public static final int record_animate_04;
	public static final int record_animate_05;
	public static final int record_animate_06;
	public static final int record_animate_07;
	public static final int record_animate_08;
	public static final int record_animate_09;
	public static final int record_animate_10;
	public static final int record_animate_11;
	public static final int record_animate_12;
	public static final int record_animate_13;
	public static final int record_animate_14;
	/**
	 * recording_hint_bg is the constant 2130837913. recording_text_hint_bg, on the next line, is
	 * blank and set to 2130837914.
	 */
	public static final int recording_hint_bg = 2130837913;
	public static final int recording_text_hint_bg;
	public static final int red_circle = 2130837915;
	public static final int remark_normal = 2130837920;
	public static final int remark_sel = 2130837921;
	public static final int retry_btn_bg = 2130837922;
	public static final int right_arrow_icon = 2130837923;
	public static final int roominfo_add_btn = 2130837924;
	public static final int roominfo_add_btn_normal = 2130837925;
	public static final int roominfo_add_btn_pressed = 2130837926;
	public static final int seabar_input = 2130837927;
	public static final int search_bar_icon_normal = 2130837928;
	public static final int search_clear = 2130837929;
	public static final int search_clear_normal = 2130837930;
	public static final int search_clear_pressed = 2130837931;
	public static final int seek_shape = 2130837932;
	public static final int seekbar_thumb = 2130837935;
	public static final int seekbar_thumb_normal = 2130837936;
	public static final int seekbar_thumb_pressed = 2130837937;
	public static final int selfinfo_default = 2130837938;
	public static final int selfinfo_sel = 2130837939;
	public static final int serach_img_big = 2130837940;
	public static final int setting_bright_seekbar_background = 2130837941;
	public static final int setting_bright_seekbar_progress = 2130837942;
	public static final int settings_normal = 2130837943;
	public static final int settings_selected = 2130837944;
	public static final int shadow = 2130837945;
	public static final int shadowright = 2130837946;
	public static final int share_icon_bg = 2130837948;
	public static final int share_menu_bg = 2130837949;
	public static final int share_menu_bg1 = 2130837950;
	public static final int share_qq = 2130837951;
	public static final int share_qq_zone = 2130837952;
	public static final int share_wx = 2130837953;
	public static final int share_wx_zone = 2130837954;
	public static final int show_head_toast_bg = 2130837964;
	public static final int shutdown_register = 2130837965;
	public static final int sidebar_background_pressed = 2130837966;
	public static final int signin_local_gallry = 2130837967;
	public static final int simple_notification_icon = 2130837968;
	public static final int slidetab_bg_press = 2130837969;
	public static final int smallratingstart = 2130837970;
	public static final int smiley_add_btn = 2130837971;
	public static final int smiley_add_btn_nor = 2130837972;
	public static final int smiley_add_btn_pressed = 2130837973;
	public static final int smiley_minus_btn = 2130837974;
	public static final int smiley_minus_btn_nor = 2130837975;
	public static final int smiley_minus_btn_pressed = 2130837976;
	public static final int splash = 2130837977;
	public static final int splash_gradient = 2130837979;
	public static final int splash_logo = 2130837981;
	public static final int sy_bianji_button1 = 2130837988;
	public static final int sy_bianji_button2 = 2130837989;
	public static final int tab_chat_bg = 2130837992;
	public static final int tab_contact_list_bg = 2130837993;
	public static final int tab_setting_bg = 2130837994;
	public static final int tab_unread_bg = 2130837995;
	public static final int teacher_auth1 = 2130837998;
	public static final int teacher_auth2 = 2130837999;
	public static final int teacher_auth3 = 2130838000;
	public static final int teacher_chat = 2130838001;
	public static final int teacher_filter_arrow_shape = 2130838002;
	public static final int teacher_filter_outup_arrow = 2130838003;
	public static final int teacher_map = 2130838004;
	public static final int teacher_sex_sel_shape = 2130838006;
	public static final int teacher_sex_selector = 2130838007;
	public static final int teacher_sexbutton_selector = 2130838008;
	public static final int teacher_sextextcolor_selector = 2130838009;
	public static final int teacher_subject_bg = 2130838010;
	public static final int teachrecord_normal = 2130838014;
	public static final int teachrecord_sel = 2130838015;
	public static final int timestampe_bg = 2130838018;
	public static final int title_btn_bg = 2130838146;
	public static final int title_btn_selector = 2130838019;
	public static final int title_share = 2130838020;
	public static final int to_group_details_normal = 2130838021;
	public static final int toutiao = 2130838024;
	public static final int transparent = 2130838147;
	public static final int tubiao_btn = 2130838025;
	/**
	 * tubiao_star1 to tubiao_star8 hold the consecutive values 2130838026 to 2130838033. All their
	 * suffixes are single digits, so name order and value order agree here.
	 */
	public static final int tubiao_star1 = 2130838026;
	public static final int tubiao_star2 = 2130838027;
	public static final int tubiao_star3 = 2130838028;
	public static final int tubiao_star4 = 2130838029;
	public static final int tubiao_star5 = 2130838030;
	public static final int tubiao_star6 = 2130838031;
	public static final int tubiao_star7 = 2130838032;
	public static final int tubiao_star8 = 2130838033;
	/**
	 * The small-star fields continue the run: best_small1 is 2130838034, best_small2 is
	 * 2130838035, max_small is 2130838036 and max_small1 is 2130838037.
	 */
	public static final int tubiao_star_best_small1 = 2130838034;
	public static final int tubiao_star_best_small2 = 2130838035;
	public static final int tubiao_star_max_small = 2130838036;
	public static final int tubiao_star_max_small1 = 2130838037;
	public static final int type_select_btn = 2130838038;
	public static final int type_select_btn_nor = 2130838039;
	public static final int type_select_btn_pressed = 2130838040;
	public static final int umeng_common_gradient_green = 2130838045;
	public static final int umeng_common_gradient_orange = 2130838046;
	public static final int umeng_common_gradient_red = 2130838047;
	public static final int umeng_fb_action_replay = 2130838048;
	public static final int umeng_fb_arrow_right = 2130838049;
	public static final int umeng_fb_audio_dialog_cancel = 2130838050;
	public static final int umeng_fb_audio_dialog_content = 2130838051;
	public static final int umeng_fb_audio_play_01 = 2130838052;
	public static final int umeng_fb_audio_play_02 = 2130838053;
	public static final int umeng_fb_audio_play_03 = 2130838054;
	public static final int umeng_fb_audio_play_bg = 2130838055;
	public static final int umeng_fb_help_tab_bg = 2130838056;
	public static final int umeng_fb_keyboard = 2130838057;
	public static final int umeng_fb_plus = 2130838058;
	public static final int umeng_fb_record = 2130838059;
	public static final int umeng_fb_round_white_bg = 2130838060;
	public static final int umeng_update_btn_check_off_focused_holo_light = 2130838061;
	public static final int umeng_update_btn_check_off_holo_light = 2130838062;
	public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838063;
	public static final int umeng_update_btn_check_on_focused_holo_light = 2130838064;
	public static final int umeng_update_btn_check_on_holo_light = 2130838065;
	public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838066;
	public static final int umeng_update_button_cancel_bg_focused = 2130838067;
	public static final int umeng_update_button_cancel_bg_normal = 2130838068;
	public static final int umeng_update_button_cancel_bg_selector = 2130838069;
	public static final int umeng_update_button_cancel_bg_tap = 2130838070;
	public static final int umeng_update_button_check_selector = 2130838071;
	public static final int umeng_update_button_close_bg_selector = 2130838072;
	public static final int umeng_update_button_ok_bg_focused = 2130838073;
	public static final int umeng_update_button_ok_bg_normal = 2130838074;
	public static final int umeng_update_button_ok_bg_selector = 2130838075;
	public static final int umeng_update_button_ok_bg_tap = 2130838076;
	public static final int umeng_update_close_bg_normal = 2130838077;
	public static final int umeng_update_close_bg_tap = 2130838078;
	public static final int umeng_update_dialog_bg = 2130838079;
	public static final int umeng_update_title_bg = 2130838080;
	public static final int umeng_update_wifi_disable = 2130838081;
	public static final int unread_count_bg = 2130838082;
	/**
	 * video_download_btn_nor is blank and assigned 2130838083. It lies between the constants
	 * unread_count_bg (2130838082) and video_play_btn_small_nor (2130838084).
	 */
	public static final int video_download_btn_nor;
	public static final int video_play_btn_small_nor = 2130838084;
	public static final int video_recorder_start_btn = 2130838085;
	public static final int video_recorder_stop_btn = 2130838086;
	public static final int voice_call_hangup_bg = 2130838087;
	public static final int voice_unread = 2130838088;
	public static final int volumn_bg = 2130838089;
	public static final int volumn_front = 2130838090;
	public static final int volumn_primary = 2130838091;
	public static final int weidenglu_picture = 2130838095;
	public static final int weidenglu_toumingtiao = 2130838097;
	public static final int weixin = 2130838100;
	/**
	 * weixin_qrcode is blank and set to 2130838101. It sits between the constants weixin
	 * (2130838100) and welcom_logo (2130838102).
	 */
	public static final int weixin_qrcode;
	public static final int welcom_logo = 2130838102;
	public static final int white = 2130838148;
	public static final int wifi = 2130838104;
	public static final int wulu_arrow = 2130838105;
	public static final int wulu_search = 2130838106;
	public static final int yellow = 2130838149;
	/**
	 * youshuju_xuanze1 and youshuju_xuanzhe are blank finals assigned 2130838120 and 2130838121.
	 */
	public static final int youshuju_xuanze1;
	public static final int youshuju_xuanzhe;
	/**
	 * This is the last declared field, but its value of 2130838126 is not the largest in the
	 * class; yellow at 2130838149 is.
	 */
	public static final int zhaoxuqiu_biao = 2130838126;

	static {
		// The JVM runs this block once, during class initialization, before any code outside the
		// class can read one of these blank finals. Java requires each blank static final to be
		// definitely assigned exactly once here. Dropping a line, or giving a listed field an
		// initializer as well, is a compile error. No assignment reads another field, so the order
		// of the lines does not change any value.
		app_panel_video_icon = 2130837517;
		chatfrom_voice_playing = 2130837642;
		chatto_voice_playing = 2130837657;
		choose_city_down = 2130837667;
		choose_city_up = 2130837668;
		default_avatar = 2130837690;
		default_image = 2130837692;
		// The ee_ assignments appear in the string order of the names, and the values rise by one
		// along that order, from 2130837726 for ee_1 to 2130837760 for ee_9. The only gaps are the
		// values held by ee_2 and ee_3, which are initialized on their declarations.
		ee_1 = 2130837726;
		ee_10 = 2130837727;
		ee_11 = 2130837728;
		ee_12 = 2130837729;
		ee_13 = 2130837730;
		ee_14 = 2130837731;
		ee_15 = 2130837732;
		ee_16 = 2130837733;
		ee_17 = 2130837734;
		ee_18 = 2130837735;
		ee_19 = 2130837736;
		ee_20 = 2130837738;
		ee_21 = 2130837739;
		ee_22 = 2130837740;
		ee_23 = 2130837741;
		ee_24 = 2130837742;
		ee_25 = 2130837743;
		ee_26 = 2130837744;
		ee_27 = 2130837745;
		ee_28 = 2130837746;
		ee_29 = 2130837747;
		ee_30 = 2130837749;
		ee_31 = 2130837750;
		ee_32 = 2130837751;
		ee_33 = 2130837752;
		ee_34 = 2130837753;
		ee_35 = 2130837754;
		ee_4 = 2130837755;
		ee_5 = 2130837756;
		ee_6 = 2130837757;
		ee_7 = 2130837758;
		ee_8 = 2130837759;
		ee_9 = 2130837760;
		group_icon = 2130837766;
		header_default = 2130837773;
		input_bar_bg_active = 2130837798;
		input_bar_bg_normal = 2130837799;
		mm_listitem = 2130837846;
		// These fourteen assignments give record_animate_01 to record_animate_14 the consecutive
		// values 2130837899 to 2130837912. recording_text_hint_bg then takes 2130837914, one above
		// the constant recording_hint_bg.
		record_animate_01 = 2130837899;
		record_animate_02 = 2130837900;
		record_animate_03 = 2130837901;
		record_animate_04 = 2130837902;
		record_animate_05 = 2130837903;
		record_animate_06 = 2130837904;
		record_animate_07 = 2130837905;
		record_animate_08 = 2130837906;
		record_animate_09 = 2130837907;
		record_animate_10 = 2130837908;
		record_animate_11 = 2130837909;
		record_animate_12 = 2130837910;
		record_animate_13 = 2130837911;
		record_animate_14 = 2130837912;
		recording_text_hint_bg = 2130837914;
		video_download_btn_nor = 2130838083;
		weixin_qrcode = 2130838101;
		youshuju_xuanze1 = 2130838120;
		// This is the last blank final. Once it is assigned, every field in the class holds its
		// value for the lifetime of the class.
		youshuju_xuanzhe = 2130838121;
	}
}
