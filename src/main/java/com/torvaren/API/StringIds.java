/*
 * Declares 131 named int constants, all distinct, that together cover every value from 2131034112
 * to 2131034242 with no gaps. Declaration order does not follow the numbers: most runs count
 * downward, and some entries sit far from their numeric neighbours. Finding a free or matching
 * value therefore means reading the numbers rather than the positions.
 */
package com.torvaren.API;

/**
 * As compile-time constants, these values are copied into each class that references them, so
 * renumbering one requires recompiling its users. Two names sharing a value would be
 * indistinguishable wherever the ints are compared.
 */
public final class StringIds {
	/**
	 * From here the values count down by one, from infinitgame_account_detail_titleGender at
	 * 2131034200 to infinitgame_leaderboard at 2131034185. The run resumes at 2131034184 after the
	 * two email entries below.
	 */
	public static final int infinitgame_account_detail_titleGender = 2131034200;
	public static final int infinitgame_account_detail_titleAge = 2131034199;
	public static final int infinitgame_account_detail_gender = 2131034198;
	public static final int infinitgame_account_detail_age = 2131034197;
	public static final int infinitgame_account_detail_email = 2131034196;
	public static final int infinitgame_account_detail_name = 2131034195;
	public static final int infinitgame_accountInfoCNR = 2131034194;
	public static final int infinitgame_accountSubCNR = 2131034193;
	public static final int infinitgame_apilast = 2131034192;
	public static final int infinitgame_prize = 2131034191;
	public static final int infinitgame_score = 2131034190;
	public static final int infinitgame_igleaderboardapiname = 2131034189;
	public static final int infinitgame_rankname = 2131034188;
	public static final int infinitgame_leaderboardnameapp = 2131034187;
	public static final int infinitgame_leaderboardinfo = 2131034186;
	public static final int infinitgame_leaderboard = 2131034185;
	/**
	 * These two break the descending run with 2131034204 and 2131034203. Those values sit just
	 * above the infinitgame_account_detail_dialog pair declared at the end of the class, which
	 * holds 2131034202 and 2131034201.
	 */
	public static final int infinitgame_youremail = 2131034204;
	public static final int infinitgame_plzEnterEmail = 2131034203;
	public static final int infinitgame_yearprice = 2131034184;
	public static final int infinitgame_monthprice = 2131034183;
	public static final int infinitgame_weekprice = 2131034182;
	public static final int infinitgame_one_year = 2131034181;
	public static final int infinitgame_one_month = 2131034180;
	public static final int infinitgame_one_week = 2131034179;
	public static final int infinitgame_tournamentsapiwinprizes = 2131034178;
	public static final int infinitgame_tournamentsinfo = 2131034177;
	public static final int infinitgame_tournaments = 2131034176;
	public static final int infinitgame_subscribeapiinfo = 2131034175;
	public static final int infinitgame_subscribeapipleasesubscribe = 2131034174;
	public static final int infinitgame_btnCE_NC_Getfree = 2131034173;
	public static final int infinitgame_btnCNRSub = 2131034172;
	public static final int infinitgame_btnInstall = 2131034171;
	/**
	 * infinitgame_accountUpdate, infinitgame_btnUpdate and infinitgame_btnPlay take 2131034213,
	 * 2131034216 and 2131034215. They fill holes in the 2131034205 to 2131034242 block declared
	 * further down rather than continuing the 2131034171 run above.
	 */
	public static final int infinitgame_accountUpdate = 2131034213;
	public static final int infinitgame_btnUpdate = 2131034216;
	public static final int infinitgame_btnPlay = 2131034215;
	public static final int infinitgame_apiwinprizes = 2131034170;
	public static final int infinitgame_apiaccountinfo = 2131034169;
	public static final int infinitgame_apiinstallnow = 2131034168;
	/**
	 * This group of six uses the top of the range, 2131034237 to 2131034242, in mixed order:
	 * quit_button is 2131034237, buy_button 2131034238, and the two unlicensed_dialog entries take
	 * 2131034241 and 2131034242 in reverse.
	 */
	public static final int buy_button = 2131034238;
	public static final int checking_license = 2131034239;
	public static final int checking_license_body = 2131034240;
	public static final int quit_button = 2131034237;
	public static final int unlicensed_dialog_body = 2131034242;
	public static final int unlicensed_dialog_title = 2131034241;
	public static final int infinitgame_ok = 2131034208;
	public static final int infinitgame_to = 2131034210;
	public static final int infinitgame_from = 2131034209;
	public static final int infinitgame_erroremail = 2131034212;
	public static final int infinitgame_errornameandemail = 2131034211;
	public static final int infinitgame_cancel = 2131034205;
	public static final int infinitgame_female = 2131034207;
	public static final int infinitgame_male = 2131034206;
	public static final int infinitgame_loading = 2131034236;
	public static final int infinitgame_errorpurchase = 2131034234;
	public static final int infinitgame_pleaseentervalidemail = 2131034235;
	/**
	 * From here to infinitgame_errornetconnexion the values count down by one, from 2131034233 to
	 * 2131034217. infinitgame_notifmsg_sub_end then takes 2131034214, which lies below that run.
	 */
	public static final int infinitgame_oneyearpurchasedcanceled = 2131034233;
	public static final int infinitgame_onemonthpurchasedcanceled = 2131034232;
	public static final int infinitgame_oneweekpurchasedcanceled = 2131034231;
	public static final int infinitgame_oneyearpurchased = 2131034230;
	public static final int infinitgame_onemonthpurchased = 2131034229;
	public static final int infinitgame_oneweekpurchased = 2131034228;
	public static final int infinitgame_changeemail = 2131034227;
	public static final int infinitgame_resendmail = 2131034226;
	public static final int infinitgame_currentemail = 2131034225;
	public static final int infinitgame_validateemailforfreesub = 2131034224;
	public static final int infinitgame_hurrahsubscriptionactive = 2131034223;
	public static final int infinitgame_confirmdevicechange = 2131034222;
	public static final int infinitgame_createprofile = 2131034221;
	public static final int infinitgame_errorpayment = 2131034220;
	public static final int infinitgame_confirmationmailsend = 2131034219;
	public static final int infinitgame_error3purchasefails = 2131034218;
	public static final int infinitgame_errornetconnexion = 2131034217;
	public static final int infinitgame_notifmsg_sub_end = 2131034214;
	/**
	 * A second long descending run starts here at 2131034167 and continues to
	 * pc_rewards_shop_loading at 2131034112, the lowest value in the class. It skips only
	 * 2131034147, which of_timeout takes further down.
	 */
	public static final int app_name = 2131034167;
	public static final int hello = 2131034166;
	public static final int of_malformed_request_error = 2131034165;
	public static final int of_score_submitted_notification = 2131034164;
	public static final int of_offline_notification_line2 = 2131034163;
	public static final int of_offline_notification = 2131034162;
	public static final int of_exit_feint = 2131034161;
	public static final int of_settings = 2131034160;
	public static final int of_banned_dialog = 2131034159;
	public static final int of_home = 2131034158;
	public static final int of_no_video = 2131034157;
	public static final int of_crash_report_query = 2131034156;
	public static final int of_profile_pic_changed = 2131034155;
	public static final int of_now_logged_in_as_format = 2131034154;
	public static final int of_switched_accounts = 2131034153;
	public static final int of_ioexception_reading_body = 2131034152;
	public static final int of_server_error_code_format = 2131034151;
	public static final int of_error_parsing_error_message = 2131034150;
	public static final int of_file_not_found = 2131034149;
	public static final int of_bitmap_decode_error = 2131034148;
	public static final int of_achievement_unlocked = 2131034146;
	public static final int of_no_blob = 2131034145;
	public static final int of_cant_compress_blob = 2131034144;
	public static final int of_io_exception_on_download = 2131034143;
	public static final int of_cancel = 2131034142;
	public static final int of_ok = 2131034141;
	/**
	 * of_no (2131034139) is declared before of_yes (2131034140), the one place in this run where
	 * the order flips. Adjacent declarations here therefore do not always have values falling by
	 * one.
	 */
	public static final int of_no = 2131034139;
	public static final int of_yes = 2131034140;
	public static final int of_loading_feint = 2131034138;
	public static final int of_device = 2131034137;
	public static final int of_sdcard = 2131034136;
	public static final int of_operation_not_permitted_due_to_parental_controls = 2131034135;
	public static final int of_nodisk = 2131034134;
	public static final int of_profile_picture_download_failed = 2131034133;
	public static final int of_low_memory_profile_pic = 2131034132;
	public static final int of_profile_url_null = 2131034131;
	public static final int of_achievement_load_null = 2131034130;
	public static final int of_achievement_unlock_null = 2131034129;
	public static final int of_null_icon_url = 2131034128;
	public static final int of_unknown_server_error = 2131034127;
	public static final int of_unexpected_response_format = 2131034126;
	public static final int of_name_cannot_be_null = 2131034125;
	public static final int of_id_cannot_be_null = 2131034124;
	public static final int of_secret_cannot_be_null = 2131034123;
	public static final int of_key_cannot_be_null = 2131034122;
	public static final int pc_rewards_display_reward_error_dialog_cancel_button = 2131034121;
	public static final int pc_rewards_display_reward_error_dialog_retry_button = 2131034120;
	public static final int pc_rewards_display_reward_error_dialog_message = 2131034119;
	public static final int pc_rewards_display_reward_error_dialog_title = 2131034118;
	public static final int pc_rewards_display_reward_loading = 2131034117;
	public static final int pc_rewards_shop_error_dialog_cancel_button = 2131034116;
	public static final int pc_rewards_shop_error_dialog_retry_button = 2131034115;
	public static final int pc_rewards_shop_error_dialog_message = 2131034114;
	public static final int pc_rewards_shop_error_dialog_title = 2131034113;
	public static final int pc_rewards_shop_loading = 2131034112;
	/**
	 * of_timeout fills the single gap left in the descending run, between of_bitmap_decode_error
	 * (2131034148) and of_achievement_unlocked (2131034146).
	 */
	public static final int of_timeout = 2131034147;
	public static final int infinitgame_account_detail_dialog_desc = 2131034202;
	public static final int infinitgame_account_detail_dialog_title = 2131034201;

}
