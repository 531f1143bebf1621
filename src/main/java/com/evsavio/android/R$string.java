package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$string {

    /**
     * String ids use type byte 0x05. Their indices follow resource-file order rather than the
     * alphabetical field order: hello is 0x0036, app_name 0x0037, buy_button 0x007e. Look up text
     * only by field name.
     */
    public static final int app_name=0x7f050037;

    public static final int buy_button=0x7f05007e;

    public static final int checking_license=0x7f05007f;

    public static final int checking_license_body=0x7f050080;

    public static final int hello=0x7f050036;

    /**
     * Names mix case ("CNR", "CE_NC", "Getfree"). The exact spelling is part of the field name, so
     * callers must match it exactly.
     */
    public static final int infinitgame_accountInfoCNR=0x7f050052;

    public static final int infinitgame_accountSubCNR=0x7f050051;

    public static final int infinitgame_accountUpdate=0x7f050065;

    public static final int infinitgame_account_detail_age=0x7f050055;

    public static final int infinitgame_account_detail_dialog_desc=0x7f05005a;

    public static final int infinitgame_account_detail_dialog_title=0x7f050059;

    public static final int infinitgame_account_detail_email=0x7f050054;

    public static final int infinitgame_account_detail_gender=0x7f050056;

    public static final int infinitgame_account_detail_name=0x7f050053;

    public static final int infinitgame_account_detail_titleAge=0x7f050057;

    public static final int infinitgame_account_detail_titleGender=0x7f050058;

    public static final int infinitgame_apiaccountinfo=0x7f050039;

    public static final int infinitgame_apiinstallnow=0x7f050038;

    public static final int infinitgame_apilast=0x7f050050;

    public static final int infinitgame_apiwinprizes=0x7f05003a;

    public static final int infinitgame_btnCE_NC_Getfree=0x7f05003d;

    public static final int infinitgame_btnCNRSub=0x7f05003c;

    public static final int infinitgame_btnInstall=0x7f05003b;

    public static final int infinitgame_btnPlay=0x7f050067;

    public static final int infinitgame_btnUpdate=0x7f050068;

    public static final int infinitgame_cancel=0x7f05005d;

    public static final int infinitgame_changeemail=0x7f050073;

    public static final int infinitgame_confirmationmailsend=0x7f05006b;

    public static final int infinitgame_confirmdevicechange=0x7f05006e;

    public static final int infinitgame_createprofile=0x7f05006d;

    public static final int infinitgame_currentemail=0x7f050071;

    public static final int infinitgame_error3purchasefails=0x7f05006a;

    public static final int infinitgame_erroremail=0x7f050064;

    public static final int infinitgame_errornameandemail=0x7f050063;

    public static final int infinitgame_errornetconnexion=0x7f050069;

    public static final int infinitgame_errorpayment=0x7f05006c;

    public static final int infinitgame_errorpurchase=0x7f05007a;

    public static final int infinitgame_female=0x7f05005f;

    public static final int infinitgame_from=0x7f050061;

    public static final int infinitgame_hurrahsubscriptionactive=0x7f05006f;

    public static final int infinitgame_igleaderboardapiname=0x7f05004d;

    public static final int infinitgame_leaderboard=0x7f050049;

    public static final int infinitgame_leaderboardinfo=0x7f05004a;

    public static final int infinitgame_leaderboardnameapp=0x7f05004b;

    public static final int infinitgame_loading=0x7f05007c;

    public static final int infinitgame_male=0x7f05005e;

    public static final int infinitgame_monthprice=0x7f050047;

    public static final int infinitgame_notifmsg_sub_end=0x7f050066;

    public static final int infinitgame_ok=0x7f050060;

    public static final int infinitgame_one_month=0x7f050044;

    public static final int infinitgame_one_week=0x7f050043;

    public static final int infinitgame_one_year=0x7f050045;

    public static final int infinitgame_onemonthpurchased=0x7f050075;

    public static final int infinitgame_onemonthpurchasedcanceled=0x7f050078;

    public static final int infinitgame_oneweekpurchased=0x7f050074;

    public static final int infinitgame_oneweekpurchasedcanceled=0x7f050077;

    public static final int infinitgame_oneyearpurchased=0x7f050076;

    public static final int infinitgame_oneyearpurchasedcanceled=0x7f050079;

    public static final int infinitgame_pleaseentervalidemail=0x7f05007b;

    public static final int infinitgame_plzEnterEmail=0x7f05005b;

    public static final int infinitgame_prize=0x7f05004f;

    public static final int infinitgame_rankname=0x7f05004c;

    public static final int infinitgame_resendmail=0x7f050072;

    public static final int infinitgame_score=0x7f05004e;

    public static final int infinitgame_subscribeapiinfo=0x7f05003f;

    public static final int infinitgame_subscribeapipleasesubscribe=0x7f05003e;

    public static final int infinitgame_to=0x7f050062;

    public static final int infinitgame_tournaments=0x7f050040;

    public static final int infinitgame_tournamentsapiwinprizes=0x7f050042;

    public static final int infinitgame_tournamentsinfo=0x7f050041;

    public static final int infinitgame_validateemailforfreesub=0x7f050070;

    public static final int infinitgame_weekprice=0x7f050046;

    public static final int infinitgame_yearprice=0x7f050048;

    public static final int infinitgame_youremail=0x7f05005c;

    /**
     * Names ending in _format are assumed to take format arguments; the arguments passed must
     * match their placeholders, or formatting throws at runtime.
     */
    public static final int of_achievement_load_null=0x7f050012;

    public static final int of_achievement_unlock_null=0x7f050011;

    public static final int of_achievement_unlocked=0x7f050022;

    public static final int of_banned_dialog=0x7f05002f;

    public static final int of_bitmap_decode_error=0x7f050024;

    public static final int of_cancel=0x7f05001e;

    public static final int of_cant_compress_blob=0x7f050020;

    public static final int of_crash_report_query=0x7f05002c;

    public static final int of_device=0x7f050019;

    public static final int of_error_parsing_error_message=0x7f050026;

    public static final int of_exit_feint=0x7f050031;

    public static final int of_file_not_found=0x7f050025;

    public static final int of_home=0x7f05002e;

    public static final int of_id_cannot_be_null=0x7f05000c;

    public static final int of_io_exception_on_download=0x7f05001f;

    public static final int of_ioexception_reading_body=0x7f050028;

    public static final int of_key_cannot_be_null=0x7f05000a;

    public static final int of_loading_feint=0x7f05001a;

    public static final int of_low_memory_profile_pic=0x7f050014;

    public static final int of_malformed_request_error=0x7f050035;

    public static final int of_name_cannot_be_null=0x7f05000d;

    public static final int of_no=0x7f05001b;

    public static final int of_no_blob=0x7f050021;

    public static final int of_no_video=0x7f05002d;

    public static final int of_nodisk=0x7f050016;

    public static final int of_now_logged_in_as_format=0x7f05002a;

    public static final int of_null_icon_url=0x7f050010;

    public static final int of_offline_notification=0x7f050032;

    public static final int of_offline_notification_line2=0x7f050033;

    public static final int of_ok=0x7f05001d;

    public static final int of_operation_not_permitted_due_to_parental_controls=0x7f050017;

    public static final int of_profile_pic_changed=0x7f05002b;

    public static final int of_profile_picture_download_failed=0x7f050015;

    public static final int of_profile_url_null=0x7f050013;

    public static final int of_score_submitted_notification=0x7f050034;

    public static final int of_sdcard=0x7f050018;

    public static final int of_secret_cannot_be_null=0x7f05000b;

    public static final int of_server_error_code_format=0x7f050027;

    public static final int of_settings=0x7f050030;

    public static final int of_switched_accounts=0x7f050029;

    public static final int of_timeout=0x7f050023;

    public static final int of_unexpected_response_format=0x7f05000e;

    public static final int of_unknown_server_error=0x7f05000f;

    public static final int of_yes=0x7f05001c;

    /**
     * These ten fields are blank finals with no initializer. The static block below sets each one
     * exactly once. If the block is removed, or misses a field, the class no longer compiles.
     */
    public static final int pc_rewards_display_reward_error_dialog_cancel_button;

    public static final int pc_rewards_display_reward_error_dialog_message;

    public static final int pc_rewards_display_reward_error_dialog_retry_button;

    public static final int pc_rewards_display_reward_error_dialog_title;

    public static final int pc_rewards_display_reward_loading;

    public static final int pc_rewards_shop_error_dialog_cancel_button;

    public static final int pc_rewards_shop_error_dialog_message;

    public static final int pc_rewards_shop_error_dialog_retry_button;

    public static final int pc_rewards_shop_error_dialog_title;

    public static final int pc_rewards_shop_loading;

    public static final int quit_button=0x7f05007d;

    public static final int unlicensed_dialog_body=0x7f050082;

    public static final int unlicensed_dialog_title=0x7f050081;

    static {
        // Values assigned here are not compile-time constants. Other classes read them when this
        // class loads instead of inlining them, and they cannot be used as switch case labels or
        // annotation values.
        pc_rewards_display_reward_error_dialog_cancel_button=0x7f050009;
        pc_rewards_display_reward_error_dialog_message=0x7f050007;
        pc_rewards_display_reward_error_dialog_retry_button=0x7f050008;
        pc_rewards_display_reward_error_dialog_title=0x7f050006;
        pc_rewards_display_reward_loading=0x7f050005;
        pc_rewards_shop_error_dialog_cancel_button=0x7f050004;
        pc_rewards_shop_error_dialog_message=0x7f050002;
        pc_rewards_shop_error_dialog_retry_button=0x7f050003;
        pc_rewards_shop_error_dialog_title=0x7f050001;
        // These ten entries hold indices 0x0000 to 0x0009, the lowest in the string table. The
        // other strings start at 0x000a.
        pc_rewards_shop_loading=0x7f050000;
    }

}
