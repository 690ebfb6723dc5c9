/*
 * Holds a fixed table of public static final int constants, one per name, with no behavior:
 * nothing is computed at run time and no field changes after class loading. Callers read a
 * constant by its exact name and pass the int on, so the pairing of each name with its value is
 * all this class provides. Each field is a compile-time constant, so Java copies its value into
 * every class that reads it, and a changed value here reaches those readers only when they are
 * recompiled. Values rise strictly in declaration order, which keeps every value distinct and lets
 * any set of them serve together as switch case labels.
 */
package com.dorlevel.hebg3lib;

/**
 * Final and made only of static members, so it cannot be extended and is read through the class
 * name alone, as in R$string.app_name. Names are listed in ASCII order: every name starting with a
 * capital letter comes before all lowercase names, and an underscore sorts after capitals but
 * before lowercase letters. So Log_Upload_failed comes before Log_uploaded_successfully, which
 * comes before Login_failed.
 */
public final class R$string {
    /**
     * Starts a run where each value is one more than the one above. From 2131492864 here to
     * 2131492996 at aboutus_weixin is a difference of 132, which covers the 133 constants from
     * this line through that one, both ends included.
     */
    public static final int Add_a_button_was_clicked = 2131492864;
    public static final int Add_a_friend = 2131492865;
    public static final int Add_group_members_fail = 2131492866;
    public static final int Agree_with_failure = 2131492867;
    public static final int Agreed_to_your_group_chat_application = 2131492868;
    public static final int Application_and_notify = 2131492869;
    public static final int Apply_to_the_group_of = 2131492870;
    public static final int Are_agree_with = 2131492871;
    public static final int Are_connected_to_each_other = 2131492872;
    public static final int Are_logged_out = 2131492873;
    public static final int Are_moving_to_blacklist = 2131492874;
    public static final int Are_removed = 2131492875;
    public static final int Cant_chat_with_yourself = 2131492876;
    public static final int Change_the_group_name = 2131492877;
    public static final int Confirm_password_cannot_be_empty = 2131492878;
    public static final int Connection_failure = 2131492879;
    public static final int Current_version = 2131492880;
    public static final int Delete_failed = 2131492881;
    public static final int Delete_the_contact = 2131492882;
    public static final int Did_not_download = 2131492883;
    public static final int Dissolve_group_chat_tofail = 2131492884;
    /**
     * Download_the_pictures and Download_the_pictures_new are separate constants, 2131492885 and
     * 2131492886. Both are plain ints, so using one in place of the other compiles without
     * complaint and passes a different value.
     */
    public static final int Download_the_pictures = 2131492885;
    public static final int Download_the_pictures_new = 2131492886;
    public static final int Empty_the_chat_record = 2131492887;
    public static final int Exit_the_group_chat = 2131492888;
    public static final int Exit_the_group_chat_failure = 2131492889;
    public static final int Failed_to_create_groups = 2131492890;
    public static final int Failed_to_download_file = 2131492891;
    public static final int Failed_to_get_group_chat_information = 2131492892;
    public static final int Failed_to_join_the_group_chat = 2131492893;
    public static final int File_does_not_exist = 2131492894;
    /**
     * Java names are case-sensitive, so Group_chat (2131492895) and group_chat further down
     * (2131493167) are two unrelated constants. An edit that changes only the case of a reference
     * silently switches to the other value.
     */
    public static final int Group_chat = 2131492895;
    public static final int Group_chat_information = 2131492896;
    public static final int Group_chat_profile = 2131492897;
    public static final int Group_name_cannot_be_empty = 2131492898;
    public static final int Group_of_Lord = 2131492899;
    public static final int Hands_free = 2131492900;
    public static final int Has_agreed_to = 2131492901;
    public static final int Has_agreed_to_your_friend_request = 2131492902;
    public static final int Has_been_cancelled = 2131492903;
    public static final int Has_refused_to = 2131492904;
    public static final int Have_downloaded = 2131492905;
    public static final int In_the_call = 2131492906;
    public static final int Into_the_blacklist = 2131492907;
    public static final int Introduction = 2131492908;
    public static final int Invite_you_to_join_a_group_chat = 2131492909;
    public static final int Is_download_voice_click_later = 2131492910;
    public static final int Is_landing = 2131492911;
    public static final int Is_moved_into_blacklist = 2131492912;
    /**
     * Is_not_yet_connected_to_the_server (2131492913) is distinct from the similarly worded
     * can_not_connect_chat_server_connection (2131493073) and not_connect_to_server (2131493246).
     * They sit far apart because capitalised names sort first.
     */
    public static final int Is_not_yet_connected_to_the_server = 2131492913;
    public static final int Is_sending_a_request = 2131492914;
    public static final int Is_the_registered = 2131492915;
    public static final int Is_to_create_a_group_chat = 2131492916;
    public static final int Is_unblock = 2131492917;
    public static final int Join_the_group_chat = 2131492918;
    public static final int Log_Upload_failed = 2131492919;
    public static final int Log_uploaded_successfully = 2131492920;
    public static final int Login_failed = 2131492921;
    public static final int Logoff_notification = 2131492922;
    public static final int Making_sure_your_location = 2131492923;
    public static final int Modify_the_group_name_successful = 2131492924;
    /**
     * Move_into_blacklist_failure, Move_into_blacklist_success and Move_into_the_blacklist_new
     * hold 2131492925, 2131492926 and 2131492927. Related lowercase names such as blacklist
     * (2131493059) and failed_to_move_into (2131493149) are separate entries, so match the exact
     * name before reusing one.
     */
    public static final int Move_into_blacklist_failure = 2131492925;
    public static final int Move_into_blacklist_success = 2131492926;
    public static final int Move_into_the_blacklist_new = 2131492927;
    public static final int Network_error = 2131492928;
    public static final int Not_Set = 2131492929;
    public static final int Open_group_chat = 2131492930;
    public static final int Open_group_members_invited = 2131492931;
    public static final int Open_the_equipment_failure = 2131492932;
    public static final int Password_cannot_be_empty = 2131492933;
    public static final int Please_enter_a_username = 2131492934;
    public static final int Recording_without_permission = 2131492935;
    public static final int Refused = 2131492936;
    public static final int Registered_successfully = 2131492937;
    public static final int Registration_failed = 2131492938;
    public static final int Remove_the_notification = 2131492939;
    public static final int Removed_from_the_failure = 2131492940;
    public static final int Request_add_buddy_failure = 2131492941;
    public static final int Request_to_add_you_as_a_friend = 2131492942;
    public static final int Request_to_join = 2131492943;
    public static final int Select_the_contact = 2131492944;
    public static final int Send_the_following_pictures = 2131492945;
    public static final int Send_voice_need_sdcard_support = 2131492946;
    public static final int Shielding_of_the_message = 2131492947;
    public static final int Sync_Groups_From_Server = 2131492948;
    public static final int The_delete_button_is_clicked = 2131492949;
    public static final int The_file_is_not_greater_than_10_m = 2131492950;
    public static final int The_new_group_chat = 2131492951;
    /**
     * The nine constants from The_other_is_hang_up to The_other_party_refused_to_accept run from
     * 2131492952 to 2131492960 with no skipped value. Near-identical pairs such as
     * The_other_is_not_online and The_other_party_is_not_online still carry different values.
     */
    public static final int The_other_is_hang_up = 2131492952;
    public static final int The_other_is_not_online = 2131492953;
    public static final int The_other_is_on_the_phone = 2131492954;
    public static final int The_other_is_on_the_phone_please = 2131492955;
    public static final int The_other_party_did_not_answer = 2131492956;
    /**
     * The_other_party_did_not_answer_new (2131492957) is one above The_other_party_did_not_answer.
     * The suffix gives it its own value and does not link the two.
     */
    public static final int The_other_party_did_not_answer_new = 2131492957;
    public static final int The_other_party_has_refused_to = 2131492958;
    public static final int The_other_party_is_not_online = 2131492959;
    public static final int The_other_party_refused_to_accept = 2131492960;
    public static final int The_recording_time_is_too_short = 2131492961;
    public static final int The_video_to_start = 2131492962;
    public static final int This_user_is_already_your_friend = 2131492963;
    public static final int To_join_the_chat = 2131492964;
    public static final int Two_input_password = 2131492965;
    /**
     * The UM-prefixed names sit between Two_input_password and Upload_the_log only because ASCII
     * puts capital M before lowercase p and s. They continue the same one-step run as their
     * neighbours, 2131492966 through 2131492979.
     */
    public static final int UMAppUpdate = 2131492966;
    public static final int UMBreak_Network = 2131492967;
    public static final int UMDialog_InstallAPK = 2131492968;
    public static final int UMGprsCondition = 2131492969;
    public static final int UMIgnore = 2131492970;
    public static final int UMNewVersion = 2131492971;
    public static final int UMNotNow = 2131492972;
    public static final int UMTargetSize = 2131492973;
    public static final int UMToast_IsUpdating = 2131492974;
    public static final int UMUpdateCheck = 2131492975;
    public static final int UMUpdateContent = 2131492976;
    public static final int UMUpdateNow = 2131492977;
    public static final int UMUpdateSize = 2131492978;
    public static final int UMUpdateTitle = 2131492979;
    public static final int Upload_the_log = 2131492980;
    public static final int User_already_exists = 2131492981;
    public static final int User_name_cannot_be_empty = 2131492982;
    public static final int Version_number_is_wrong = 2131492983;
    public static final int Video_footage = 2131492984;
    public static final int Whether_the_public = 2131492985;
    public static final int Whether_to_empty_all_chats = 2131492986;
    public static final int Whether_to_send = 2131492987;
    /**
     * The nine aboutus_ constants, 2131492988 through 2131492996, close the first unbroken run of
     * values in this class.
     */
    public static final int aboutus_appname_parent = 2131492988;
    public static final int aboutus_appname_teacher = 2131492989;
    public static final int aboutus_copy = 2131492990;
    public static final int aboutus_copyright = 2131492991;
    public static final int aboutus_label = 2131492992;
    public static final int aboutus_save = 2131492993;
    public static final int aboutus_version = 2131492994;
    public static final int aboutus_website = 2131492995;
    public static final int aboutus_weixin = 2131492996;
    /**
     * Here the one-step run breaks: add_friend is 2131493035, which is 39 above aboutus_weixin's
     * 2131492996. More jumps follow, such as answer at 2131493041 right after agree at 2131493039.
     * So no constant can be derived by adding an offset to a neighbour; read each one by name.
     */
    public static final int add_friend = 2131493035;
    public static final int add_public_chat_room = 2131493036;
    public static final int add_public_group_chat = 2131493037;
    public static final int address_book = 2131493038;
    public static final int agree = 2131493039;
    public static final int answer = 2131493041;
    public static final int app_name = 2131493042;
    public static final int are_empty_group_of_news = 2131493043;
    /**
     * The eight attach_ constants take 2131493044 through 2131493051 consecutively, from
     * attach_file to attach_voice_call.
     */
    public static final int attach_file = 2131493044;
    public static final int attach_location = 2131493045;
    public static final int attach_picture = 2131493046;
    public static final int attach_smile = 2131493047;
    public static final int attach_take_pic = 2131493048;
    public static final int attach_video = 2131493049;
    public static final int attach_video_call = 2131493050;
    public static final int attach_voice_call = 2131493051;
    public static final int back = 2131493052;
    public static final int be_removing = 2131493055;
    public static final int being_added = 2131493056;
    public static final int black_item = 2131493058;
    public static final int blacklist = 2131493059;
    public static final int book_black = 2131493060;
    /**
     * The eight button_ constants also form a consecutive block, 2131493064 through 2131493071, in
     * ASCII order of their suffixes.
     */
    public static final int button_add = 2131493064;
    public static final int button_cancel = 2131493065;
    public static final int button_logout = 2131493066;
    public static final int button_pushtotalk = 2131493067;
    public static final int button_save = 2131493068;
    public static final int button_search = 2131493069;
    public static final int button_send = 2131493070;
    public static final int button_uploadlog = 2131493071;
    public static final int call_duration = 2131493072;
    public static final int can_not_connect_chat_server_connection = 2131493073;
    public static final int cancel = 2131493074;
    public static final int cant_find_pictures = 2131493075;
    public static final int change_the_group_name_failed_please = 2131493078;
    public static final int chat_room = 2131493079;
    public static final int chatroom_allow_owner_leave = 2131493080;
    public static final int chatset = 2131493081;
    public static final int chatting_is_dissolution = 2131493082;
    public static final int clear_all_records = 2131493086;
    public static final int clear_records = 2131493087;
    /**
     * The common_cancelReservation_ pair sorts before common_cancelorder_ because capital R
     * precedes lowercase o in ASCII, not because of any grouping by meaning. Values then skip at
     * 2131493094 and 2131493096 around common_ok.
     */
    public static final int common_cancelReservation_failure = 2131493090;
    public static final int common_cancelReservation_success = 2131493091;
    public static final int common_cancelorder_failure = 2131493092;
    public static final int common_cancelorder_success = 2131493093;
    public static final int common_ok = 2131493095;
    public static final int common_submit = 2131493097;
    public static final int common_title_back = 2131493098;
    public static final int common_title_edit = 2131493099;
    public static final int common_title_index = 2131493100;
    public static final int common_title_return = 2131493101;
    public static final int common_title_share = 2131493102;
    public static final int common_title_vociecode = 2131493103;
    public static final int confirm_forward_to = 2131493104;
    public static final int confirm_resend = 2131493105;
    public static final int confirm_the_members = 2131493106;
    /**
     * confirmpassword (2131493107) follows confirm_the_members because the underscore sorts before
     * lowercase p.
     */
    public static final int confirmpassword = 2131493107;
    public static final int connect_conflict = 2131493108;
    public static final int connect_failuer_toast = 2131493109;
    public static final int contactus_label = 2131493110;
    public static final int copy = 2131493111;
    public static final int copy_message = 2131493112;
    public static final int create_order_goning = 2131493115;
    /**
     * delete through deleting hold seven consecutive values, 2131493119 to 2131493125. deleting
     * comes after delete_voice because the underscore in delete_ sorts before i.
     */
    public static final int delete = 2131493119;
    public static final int delete_conversation = 2131493120;
    public static final int delete_conversation_messages = 2131493121;
    public static final int delete_message = 2131493122;
    public static final int delete_video = 2131493123;
    public static final int delete_voice = 2131493124;
    public static final int deleting = 2131493125;
    public static final int diagnose = 2131493127;
    public static final int did_not_answer = 2131493128;
    public static final int direct_call = 2131493136;
    public static final int dismiss_group = 2131493137;
    public static final int dissolution_group_hint = 2131493138;
    public static final int downwaiting = 2131493141;
    public static final int em_user_remove = 2131493142;
    public static final int error_send_invalid_content = 2131493143;
    public static final int error_send_not_in_the_group = 2131493144;
    public static final int exit_group = 2131493145;
    public static final int exit_group_hint = 2131493146;
    public static final int expression = 2131493147;
    public static final int failed_to_load_data = 2131493148;
    public static final int failed_to_move_into = 2131493149;
    public static final int file = 2131493152;
    public static final int forward = 2131493161;
    public static final int get_failed_please_check = 2131493163;
    public static final int gorup_not_found = 2131493165;
    /**
     * This is the lowercase group_chat, 2131493167. It is not the capitalised Group_chat near the
     * top of the class.
     */
    public static final int group_chat = 2131493167;
    public static final int group_id = 2131493168;
    public static final int group_is_blocked = 2131493169;
    public static final int group_name = 2131493170;
    public static final int group_not_existed = 2131493171;
    public static final int group_of_shielding = 2131493172;
    public static final int group_search_failed = 2131493173;
    public static final int hang_up = 2131493175;
    public static final int hanging_up = 2131493176;
    public static final int have_connected_with = 2131493177;
    public static final int have_you_removed = 2131493178;
    public static final int illegal_user_name = 2131493182;
    public static final int input_new_nick_hint = 2131493186;
    public static final int is_down_please_wait = 2131493188;
    public static final int is_modify_the_group_name = 2131493189;
    public static final int is_quit_the_group_chat = 2131493190;
    /**
     * ji_gou_jia through jiao_xue_li_nian hold consecutive values 2131493191 to 2131493195.
     * ji_gou_jia comes first because the underscore precedes lowercase a.
     */
    public static final int ji_gou_jia = 2131493191;
    public static final int jiao_shi_zheng = 2131493192;
    public static final int jiao_xue_cheng_guo = 2131493193;
    public static final int jiao_xue_jing_li = 2131493194;
    public static final int jiao_xue_li_nian = 2131493195;
    public static final int list_is_for = 2131493200;
    public static final int location_message = 2131493201;
    public static final int location_prefix = 2131493202;
    public static final int location_recv = 2131493203;
    /**
     * login (2131493204) and login_failure_failed (2131493207) are three apart, so even names
     * listed next to each other can have values that skip.
     */
    public static final int login = 2131493204;
    public static final int login_failure_failed = 2131493207;
    public static final int logout = 2131493216;
    public static final int logout_hint = 2131493217;
    public static final int menu_hint_1 = 2131493221;
    public static final int move_out_backlist = 2131493225;
    public static final int move_up_to_cancel = 2131493226;
    public static final int mute = 2131493227;
    /**
     * The five net_error_ constants and the three network_ ones form one run, 2131493229 to
     * 2131493236. network_anomalies follows net_error_settings because the underscore after net
     * sorts before w.
     */
    public static final int net_error_guide = 2131493229;
    public static final int net_error_hint = 2131493230;
    public static final int net_error_msg = 2131493231;
    public static final int net_error_refresh = 2131493232;
    public static final int net_error_settings = 2131493233;
    public static final int network_anomalies = 2131493234;
    public static final int network_isnot_available = 2131493235;
    public static final int network_unavailable = 2131493236;
    public static final int newchat = 2131493241;
    public static final int newnotify = 2131493242;
    public static final int nickname_description = 2131493243;
    public static final int no_more_messages = 2131493244;
    public static final int not_add_myself = 2131493245;
    public static final int not_connect_to_server = 2131493246;
    public static final int not_delete_myself = 2131493247;
    public static final int not_download = 2131493248;
    public static final int notify = 2131493250;
    public static final int now_refresh_list = 2131493251;
    public static final int ok = 2131493252;
    public static final int password = 2131493267;
    public static final int people = 2131493270;
    public static final int picture = 2131493272;
    public static final int please_check = 2131493275;
    public static final int please_set_the_current = 2131493277;
    public static final int prompt = 2131493280;
    public static final int push_nick = 2131493287;
    public static final int receive_the_passthrough = 2131493288;
    public static final int recoding_fail = 2131493289;
    public static final int recording_video = 2131493290;
    public static final int refreshing_group_list = 2131493291;
    public static final int register = 2131493293;
    public static final int registration_failed_without_permission = 2131493300;
    public static final int relay_call = 2131493301;
    public static final int release_to_cancel = 2131493302;
    public static final int remove_group_of = 2131493303;
    public static final int resend = 2131493304;
    public static final int save = 2131493314;
    public static final int save_new_nickname = 2131493315;
    public static final int sd_card_does_not_exist = 2131493316;
    /**
     * search, search_header, search_new, search_pubic_group and searching take 2131493317 to
     * 2131493321 in that order. searching comes last because the underscore in search_ sorts
     * before i.
     */
    public static final int search = 2131493317;
    public static final int search_header = 2131493318;
    public static final int search_new = 2131493319;
    public static final int search_pubic_group = 2131493320;
    public static final int searching = 2131493321;
    public static final int select_contacts = 2131493322;
    public static final int send_fail = 2131493324;
    public static final int send_failure_please = 2131493325;
    public static final int send_successful = 2131493326;
    public static final int send_the_request_is = 2131493327;
    public static final int session = 2131493328;
    public static final int set = 2131493329;
    public static final int setting = 2131493333;
    public static final int shake = 2131493347;
    public static final int shen_fen_zheng = 2131493348;
    public static final int sure_to_empty_this = 2131493358;
    public static final int teacher_menu_item = 2131493360;
    public static final int temporary_does_not = 2131493361;
    /**
     * text_ack_msg and text_delivered_msg are adjacent values, 2131493362 and 2131493363, and stay
     * two separate constants.
     */
    public static final int text_ack_msg = 2131493362;
    public static final int text_delivered_msg = 2131493363;
    public static final int the_current_group = 2131493364;
    public static final int the_current_network = 2131493365;
    /**
     * The four title_activity_ values, 2131493371, 2131493378, 2131493381 and 2131493382, skip
     * between entries even though the names are adjacent.
     */
    public static final int title_activity_course_order = 2131493371;
    public static final int title_activity_search = 2131493378;
    public static final int title_activity_user_protocal = 2131493381;
    public static final int title_activity_wan_shan_zi_liao = 2131493382;
    /**
     * The umeng_common_ and umeng_fb_ constants form one unbroken run, 2131493386 through
     * 2131493438: 53 values over 53 lines. Every umeng_common_ name comes first because c sorts
     * before f.
     */
    public static final int umeng_common_action_cancel = 2131493386;
    public static final int umeng_common_action_continue = 2131493387;
    public static final int umeng_common_action_info_exist = 2131493388;
    public static final int umeng_common_action_pause = 2131493389;
    public static final int umeng_common_download_failed = 2131493390;
    public static final int umeng_common_download_finish = 2131493391;
    public static final int umeng_common_download_notification_prefix = 2131493392;
    public static final int umeng_common_icon = 2131493393;
    public static final int umeng_common_info_interrupt = 2131493394;
    public static final int umeng_common_network_break_alert = 2131493395;
    public static final int umeng_common_patch_finish = 2131493396;
    public static final int umeng_common_pause_notification_prefix = 2131493397;
    public static final int umeng_common_silent_download_finish = 2131493398;
    public static final int umeng_common_start_download_notification = 2131493399;
    public static final int umeng_common_start_patch_notification = 2131493400;
    public static final int umeng_fb_back = 2131493401;
    public static final int umeng_fb_change_contact_title = 2131493402;
    public static final int umeng_fb_contact_email = 2131493403;
    public static final int umeng_fb_contact_info = 2131493404;
    public static final int umeng_fb_contact_info_hint = 2131493405;
    public static final int umeng_fb_contact_key_email = 2131493406;
    public static final int umeng_fb_contact_key_other = 2131493407;
    public static final int umeng_fb_contact_key_phone = 2131493408;
    public static final int umeng_fb_contact_key_qq = 2131493409;
    public static final int umeng_fb_contact_other = 2131493410;
    public static final int umeng_fb_contact_phone = 2131493411;
    public static final int umeng_fb_contact_qq = 2131493412;
    public static final int umeng_fb_contact_save = 2131493413;
    public static final int umeng_fb_count_down = 2131493414;
    public static final int umeng_fb_feedback = 2131493415;
    public static final int umeng_fb_no_record_permission = 2131493416;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131493417;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131493418;
    public static final int umeng_fb_notification_ticker_text = 2131493419;
    public static final int umeng_fb_please_select_picture = 2131493420;
    public static final int umeng_fb_press_speech = 2131493421;
    public static final int umeng_fb_questions_anwser = 2131493422;
    public static final int umeng_fb_questions_question = 2131493423;
    public static final int umeng_fb_record_fail = 2131493424;
    public static final int umeng_fb_record_time_short = 2131493425;
    public static final int umeng_fb_release_cancel = 2131493426;
    public static final int umeng_fb_release_send = 2131493427;
    public static final int umeng_fb_reply_content_default = 2131493428;
    public static final int umeng_fb_send = 2131493429;
    public static final int umeng_fb_send_fail = 2131493430;
    public static final int umeng_fb_sending = 2131493431;
    public static final int umeng_fb_slide_up_cancel = 2131493432;
    public static final int umeng_fb_time_minutes_ago = 2131493433;
    public static final int umeng_fb_time_pre_year_format = 2131493434;
    public static final int umeng_fb_time_right_now = 2131493435;
    public static final int umeng_fb_time_this_year_format = 2131493436;
    public static final int umeng_fb_title = 2131493437;
    public static final int umeng_fb_write_contact_title = 2131493438;
    /**
     * unable_to_connect (2131493439) continues directly after the umeng_ run. update_black_list
     * then jumps to 2131493442.
     */
    public static final int unable_to_connect = 2131493439;
    public static final int unable_to_get_loaction = 2131493440;
    /**
     * The six update_ constants run from 2131493442 to 2131493447 without a break, each list name
     * followed by its _failed partner.
     */
    public static final int update_black_list = 2131493442;
    public static final int update_black_list_failed = 2131493443;
    public static final int update_contact_list = 2131493444;
    public static final int update_contact_list_failed = 2131493445;
    public static final int update_groups = 2131493446;
    public static final int update_groups_failed = 2131493447;
    public static final int user_card = 2131493448;
    public static final int user_name = 2131493449;
    public static final int video = 2131493451;
    public static final int voice = 2131493452;
    public static final int voice_call = 2131493453;
    /**
     * The closing entries keep the strict rise to 2131493480 at zong_ke_shi_shu, the highest value
     * in the class. A name appended after it in ASCII order needs a value above that to keep every
     * value distinct and ordered.
     */
    public static final int xiao_wen_ben = 2131493457;
    public static final int xing_qu_ai_hao = 2131493458;
    public static final int xue_sheng = 2131493466;
    public static final int xv_ke_lv = 2131493467;
    public static final int yangshengqi = 2131493468;
    public static final int you_are_group = 2131493470;
    public static final int yue_ke_cheng_gong_lv = 2131493472;
    public static final int zi_wo_jie_shao = 2131493478;
    public static final int zong_ke_shi_shu = 2131493480;

    /**
     * Empty public constructor. Every constant is static, so reading a value never needs an
     * instance, and creating one stores nothing.
     */
    public R$string() {
    }
}
