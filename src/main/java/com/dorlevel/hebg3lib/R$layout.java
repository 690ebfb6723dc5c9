/*
 * Assigns an int identifier to each layout resource, giving screens, list rows, dialogs, context
 * menus and popups a name that callers use to inflate or set a layout by id. The class carries
 * constants only.
 */
package com.dorlevel.hebg3lib;

/**
 * Unlike the color and dimension classes, every value here is larger than the one listed before
 * it, from 2130903040 up to 2130903327, so numeric order matches name order. Gaps such as
 * 2130903040 followed by 2130903046 still rule out computing one id from another.
 */
public final class R$layout {
    /**
     * Because each field is a constant expression, these ids can serve as case labels in a switch
     * that branches on a layout id.
     */
    public static final int activity_aboutus = 2130903040;
    public static final int activity_add_contact = 2130903046;
    public static final int activity_baidumap = 2130903047;
    public static final int activity_black_list = 2130903050;
    public static final int activity_chat = 2130903051;
    public static final int activity_choosevideoactivity = 2130903053;
    public static final int activity_contactus = 2130903056;
    public static final int activity_diagnose = 2130903061;
    public static final int activity_dialog = 2130903062;
    public static final int activity_edit = 2130903063;
    public static final int activity_evaluate = 2130903064;
    public static final int activity_group_blacklist = 2130903066;
    public static final int activity_group_details = 2130903067;
    public static final int activity_group_pick_contacts = 2130903068;
    /**
     * activity_group_simle_details, like commom_back_btn further down, is referenced exactly as
     * spelled; any other spelling fails to compile against this class.
     */
    public static final int activity_group_simle_details = 2130903069;
    public static final int activity_login = 2130903078;
    public static final int activity_main = 2130903079;
    public static final int activity_new_friends_msg = 2130903082;
    public static final int activity_new_group = 2130903083;
    /**
     * activity_null is an ordinary entry: its value is 2130903084, not zero, and it resolves like
     * any other layout id.
     */
    public static final int activity_null = 2130903084;
    public static final int activity_offline_push = 2130903086;
    public static final int activity_pick_contact_no_checkbox = 2130903093;
    public static final int activity_poster = 2130903094;
    public static final int activity_public_groups = 2130903095;
    public static final int activity_public_groups_search = 2130903096;
    public static final int activity_register = 2130903097;
    public static final int activity_show_big_image = 2130903109;
    public static final int activity_show_file = 2130903110;
    public static final int activity_splash = 2130903112;
    public static final int activity_video_call = 2130903115;
    public static final int activity_voice_call = 2130903117;
    public static final int adapter_cancel_info = 2130903120;
    public static final int adapter_cheng_shi = 2130903121;
    public static final int adapter_evaluation_list = 2130903122;
    public static final int adapter_zhao_pian = 2130903125;
    public static final int alert_dialog = 2130903126;
    public static final int bpush_download_progress = 2130903129;
    public static final int bpush_media_list = 2130903130;
    public static final int bpush_media_list_item = 2130903131;
    public static final int chat_neterror_item = 2130903136;
    public static final int choose_cancelorder_reason = 2130903137;
    public static final int choose_griditem = 2130903138;
    public static final int commom_back_btn = 2130903139;
    public static final int common_adview = 2130903140;
    public static final int common_nobackgroud_title_back = 2130903143;
    public static final int common_title_back = 2130903147;
    public static final int common_title_back_edit = 2130903148;
    public static final int common_title_back_ok = 2130903150;
    public static final int common_title_back_with_return = 2130903151;
    public static final int common_title_city_search_menu = 2130903154;
    public static final int common_title_order_menu = 2130903155;
    public static final int common_title_share = 2130903157;
    /**
     * The five context_menu_for_... layouts (image, location, text, video, voice) take the
     * unbroken run 2130903160 to 2130903164.
     */
    public static final int context_menu_for_image = 2130903160;
    public static final int context_menu_for_location = 2130903161;
    public static final int context_menu_for_text = 2130903162;
    public static final int context_menu_for_video = 2130903163;
    public static final int context_menu_for_voice = 2130903164;
    public static final int custom_progress_dialog = 2130903169;
    /**
     * The six dialog_... layouts occupy 2130903170 to 2130903175 with no gaps.
     */
    public static final int dialog_backdoor = 2130903170;
    public static final int dialog_check_order = 2130903171;
    public static final int dialog_check_reservation = 2130903172;
    public static final int dialog_hls_logout = 2130903173;
    public static final int dialog_net_refresh = 2130903174;
    public static final int dialog_net_settings = 2130903175;
    public static final int emob_chart = 2130903182;
    public static final int empty_page_filter_teacher = 2130903183;
    public static final int empty_page_search_needorder = 2130903184;
    public static final int empty_page_search_teacher = 2130903185;
    public static final int evaluation_head_text = 2130903186;
    public static final int expression_gridview = 2130903187;
    /**
     * The fragment_... layouts fill 2130903190 to 2130903195, and grid follows directly at
     * 2130903196.
     */
    public static final int fragment_chatroom = 2130903190;
    public static final int fragment_contact_list = 2130903191;
    public static final int fragment_conversation_history = 2130903192;
    public static final int fragment_conversation_settings = 2130903193;
    public static final int fragment_emojicon = 2130903194;
    public static final int fragment_groups = 2130903195;
    public static final int grid = 2130903196;
    /**
     * The home_pager_... layouts run unbroken from 2130903198 to 2130903203, and
     * image_grid_fragment follows directly at 2130903204.
     */
    public static final int home_pager_content_intro = 2130903198;
    public static final int home_pager_content_record = 2130903199;
    public static final int home_pager_content_remark = 2130903200;
    public static final int home_pager_headinfo = 2130903201;
    public static final int home_pager_record_item = 2130903202;
    public static final int home_pager_remark_item = 2130903203;
    public static final int image_grid_fragment = 2130903204;
    public static final int index_upside_fragview_adapter = 2130903208;
    public static final int listview_footer_view = 2130903214;
    public static final int loading_dialog = 2130903215;
    public static final int loading_dialog_normal = 2130903216;
    public static final int logout_actionsheet = 2130903220;
    public static final int main_botton_tab = 2130903221;
    public static final int main_init_view = 2130903223;
    public static final int no_network_tip = 2130903230;
    public static final int no_valuation_result = 2130903231;
    public static final int notification_custom_builder = 2130903234;
    public static final int order_buyagain_dialog = 2130903236;
    public static final int parent_activity_chat = 2130903240;
    public static final int parent_common_title_menu = 2130903241;
    public static final int popup_window_register_common = 2130903247;
    public static final int popup_window_revervation = 2130903248;
    public static final int popup_window_share = 2130903249;
    public static final int popwindow_area = 2130903250;
    public static final int recorder_activity = 2130903254;
    public static final int register_finish_dialog = 2130903257;
    public static final int resvation_receiver_dialog = 2130903259;
    /**
     * row_add_group starts an unbroken block, 2130903262 through 2130903286, that covers every
     * row_... layout and both search_bar variants.
     */
    public static final int row_add_group = 2130903262;
    public static final int row_chat_history = 2130903263;
    public static final int row_contact = 2130903264;
    public static final int row_contact_with_checkbox = 2130903265;
    public static final int row_expression = 2130903266;
    public static final int row_group = 2130903267;
    public static final int row_invite_msg = 2130903268;
    /**
     * The eight row_received_... layouts (2130903269 to 2130903276) and the eight row_sent_...
     * layouts (2130903277 to 2130903284) use the same suffixes in the same order. Each received
     * row therefore sits exactly 8 below its sent counterpart, e.g. row_received_voice 2130903275
     * and row_sent_voice 2130903283. That spacing comes only from the numbering, and a kind added
     * on one side would shift it.
     */
    public static final int row_received_file = 2130903269;
    public static final int row_received_location = 2130903270;
    public static final int row_received_message = 2130903271;
    public static final int row_received_picture = 2130903272;
    public static final int row_received_video = 2130903273;
    public static final int row_received_video_call = 2130903274;
    public static final int row_received_voice = 2130903275;
    public static final int row_received_voice_call = 2130903276;
    /**
     * The sent and received sets match suffix for suffix. Code that picks a row by direction and
     * kind finds a field for every combination of the two directions with those eight suffixes.
     */
    public static final int row_sent_file = 2130903277;
    public static final int row_sent_location = 2130903278;
    public static final int row_sent_message = 2130903279;
    public static final int row_sent_picture = 2130903280;
    public static final int row_sent_video = 2130903281;
    public static final int row_sent_video_call = 2130903282;
    public static final int row_sent_voice = 2130903283;
    public static final int row_sent_voice_call = 2130903284;
    public static final int search_bar = 2130903285;
    public static final int search_bar_with_padding = 2130903286;
    public static final int showvideo_activity = 2130903289;
    public static final int slidingmenumain = 2130903290;
    /**
     * teacher_homepage and its eight teacher_homepage_... variants hold the contiguous ids
     * 2130903296 to 2130903304.
     */
    public static final int teacher_homepage = 2130903296;
    public static final int teacher_homepage_fixfloatinfo = 2130903297;
    public static final int teacher_homepage_floatinfo = 2130903298;
    public static final int teacher_homepage_headinfo = 2130903299;
    public static final int teacher_homepage_listview_header = 2130903300;
    public static final int teacher_homepage_new = 2130903301;
    public static final int teacher_homepage_personinfo = 2130903302;
    public static final int teacher_homepage_priceinfo = 2130903303;
    public static final int teacher_homepage_value = 2130903304;
    /**
     * The block from 2130903307 to 2130903323 is contiguous and its names share one prefix. After
     * it only valuation_result (2130903325) and voicecode_dialog (2130903327) remain, each one
     * step past a number with no field.
     */
    public static final int umeng_common_download_notification = 2130903307;
    public static final int umeng_fb_activity_conversation = 2130903308;
    public static final int umeng_fb_activity_help = 2130903309;
    public static final int umeng_fb_audio_dialog = 2130903310;
    public static final int umeng_fb_contact = 2130903311;
    public static final int umeng_fb_contact_spinner = 2130903312;
    public static final int umeng_fb_fragment = 2130903313;
    public static final int umeng_fb_fragment_question = 2130903314;
    public static final int umeng_fb_image_dialog = 2130903315;
    public static final int umeng_fb_input_contact = 2130903316;
    public static final int umeng_fb_input_conversation = 2130903317;
    public static final int umeng_fb_input_conversation_audio = 2130903318;
    public static final int umeng_fb_reply_item_audio = 2130903319;
    public static final int umeng_fb_reply_item_image = 2130903320;
    public static final int umeng_fb_reply_item_text = 2130903321;
    public static final int umeng_fb_welcome_item = 2130903322;
    public static final int umeng_update_dialog = 2130903323;
    public static final int valuation_result = 2130903325;
    public static final int voicecode_dialog = 2130903327;
}
