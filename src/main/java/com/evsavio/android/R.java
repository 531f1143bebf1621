package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R {

	public static final class attr {

	}

	public static final class color {

		/**
		 * Each value packs package 0x7f, type byte 0x06 and an entry index. Entry order need not
		 * follow field order: background is 0x0001, of_transparent 0x0000. Identify colors by name,
		 * never by position or arithmetic.
		 */
		public static final int background=0x7f060001;

		public static final int background2=0x7f060003;

		public static final int black=0x7f060005;

		public static final int error_message=0x7f06000f;

		public static final int gray=0x7f060006;

		public static final int green=0x7f06000c;

		public static final int lgray=0x7f060007;

		public static final int llgray=0x7f060008;

		public static final int lpink=0x7f060009;

		public static final int of_transparent=0x7f060000;

		public static final int pink=0x7f06000a;

		public static final int rank=0x7f06000b;

		public static final int red=0x7f060004;

		public static final int screen_background=0x7f06000e;

		public static final int transparent=0x7f06000d;

		public static final int white=0x7f060002;

	}

	public static final class drawable {

		/**
		 * Drawable ids share type byte 0x02 and are indexed in name order here: bkgrnd 0x0000, close
		 * 0x0001, up to unrightarrow 0x006e (110). Adding or renaming a drawable can shift every later
		 * index, so store no raw number outside this class.
		 */
		public static final int bkgrnd=0x7f020000;

		public static final int close=0x7f020001;

		public static final int close_button_normal=0x7f020002;

		public static final int close_button_pressed=0x7f020003;

		public static final int default_video_poster=0x7f020004;

		public static final int frame_layout_shape=0x7f020005;

		public static final int icon=0x7f020006;

		public static final int infinitgame_background=0x7f020007;

		public static final int infinitgame_bgtitle=0x7f020008;

		public static final int infinitgame_btn=0x7f020009;

		/**
		 * Variants with numeric suffixes are separate resources. Each needs its own field, and no
		 * suffix can be built at runtime without a name lookup.
		 */
		public static final int infinitgame_btn1=0x7f02000a;

		public static final int infinitgame_btn3_01=0x7f02000b;

		public static final int infinitgame_btn3_02=0x7f02000c;

		public static final int infinitgame_btn3_03=0x7f02000d;

		public static final int infinitgame_btn4_01=0x7f02000e;

		public static final int infinitgame_btn4_02=0x7f02000f;

		public static final int infinitgame_btn4_03=0x7f020010;

		public static final int infinitgame_btn4_04=0x7f020011;

		public static final int infinitgame_btn_albums=0x7f020012;

		public static final int infinitgame_btn_camera=0x7f020013;

		public static final int infinitgame_btn_cancel=0x7f020014;

		public static final int infinitgame_btnchoose=0x7f020015;

		public static final int infinitgame_btncleantext=0x7f020016;

		public static final int infinitgame_btnicon=0x7f020017;

		public static final int infinitgame_but_bg=0x7f020018;

		public static final int infinitgame_go_cnr=0x7f020019;

		public static final int infinitgame_ic_small=0x7f02001a;

		public static final int infinitgame_linetable=0x7f02001b;

		public static final int infinitgame_logo_large=0x7f02001c;

		public static final int infinitgame_logo_square_large=0x7f02001d;

		public static final int infinitgame_logo_square_large_raw=0x7f02001e;

		public static final int infinitgame_logo_square_small=0x7f02001f;

		public static final int infinitgame_logoinfinit=0x7f020020;

		public static final int infinitgame_textfield=0x7f020021;

		public static final int infinitgame_updateaccount_pic=0x7f020022;

		public static final int infinitgame_welcome=0x7f020023;

		public static final int leftarrow=0x7f020024;

		public static final int of_achievement_icon_frame=0x7f020025;

		public static final int of_achievement_icon_locked=0x7f020026;

		public static final int of_achievement_icon_unlocked=0x7f020027;

		public static final int of_achievement_notification_bkg=0x7f020028;

		public static final int of_achievement_notification_locked=0x7f020029;

		public static final int of_feint_points_white=0x7f02002a;

		public static final int of_icon_dashboard_exit=0x7f02002b;

		public static final int of_icon_dashboard_home=0x7f02002c;

		public static final int of_icon_dashboard_settings=0x7f02002d;

		public static final int of_icon_highscore_notification=0x7f02002e;

		public static final int of_ll_logo=0x7f02002f;

		/**
		 * The loader drawables sit in one run, 0x0030 to 0x003f. The twelve numbered progress frames
		 * take consecutive indices 0x0034 to 0x003f because their zero-padded suffixes sort in numeric
		 * order.
		 */
		public static final int of_native_loader=0x7f020030;

		public static final int of_native_loader_frame=0x7f020031;

		public static final int of_native_loader_leaf=0x7f020032;

		public static final int of_native_loader_progress=0x7f020033;

		/**
		 * The zero padding matters. Without it "_10" would sort before "_2" and the indices would no
		 * longer follow the frame numbers.
		 */
		public static final int of_native_loader_progress_01=0x7f020034;

		public static final int of_native_loader_progress_02=0x7f020035;

		public static final int of_native_loader_progress_03=0x7f020036;

		public static final int of_native_loader_progress_04=0x7f020037;

		public static final int of_native_loader_progress_05=0x7f020038;

		public static final int of_native_loader_progress_06=0x7f020039;

		public static final int of_native_loader_progress_07=0x7f02003a;

		public static final int of_native_loader_progress_08=0x7f02003b;

		public static final int of_native_loader_progress_09=0x7f02003c;

		public static final int of_native_loader_progress_10=0x7f02003d;

		public static final int of_native_loader_progress_11=0x7f02003e;

		public static final int of_native_loader_progress_12=0x7f02003f;

		public static final int of_notification_bkg=0x7f020040;

		public static final int ofadbadge=0x7f020041;

		public static final int ofgamebarachievementicon=0x7f020042;

		public static final int ofgamebarcelldividerlandscape=0x7f020043;

		public static final int ofgamebarcelldividerportrait=0x7f020044;

		public static final int ofgamebardeveloperannouncement=0x7f020045;

		public static final int ofgamebarlargedisclosure=0x7f020046;

		public static final int ofgamebarleaderboardsicon=0x7f020047;

		public static final int ofgamebaroffline=0x7f020048;

		public static final int ofgamebarparentalcontrolsicon=0x7f020049;

		public static final int ofgamebarprofileframe=0x7f02004a;

		public static final int ofgamebarprofileframesmall=0x7f02004b;

		public static final int ofgamebarprofileicon=0x7f02004c;

		public static final int ofgamebarservererroricon=0x7f02004d;

		public static final int ofgamebarsmalldisclosure=0x7f02004e;

		public static final int ofgamebarstartopenfeint=0x7f02004f;

		public static final int ofgamefeedbackgroundbottom=0x7f020050;

		public static final int ofgamefeedbackgroundbottomlandscape=0x7f020051;

		public static final int ofgamefeedbadgeicon=0x7f020052;

		public static final int ofgamefeedbadgeiconhit=0x7f020053;

		public static final int ofgamefeedbadgeiconlandscape=0x7f020054;

		public static final int ofgamefeedbadgeiconlandscapehit=0x7f020055;

		public static final int ofgamefeedviewbackgroundtoplandscape=0x7f020056;

		public static final int ofgamefeedviewbackgroundtopportrait=0x7f020057;

		public static final int ofgfihitlandscape=0x7f020058;

		public static final int ofgfihitportrait=0x7f020059;

		public static final int oflandscapeadbordercell=0x7f02005a;

		public static final int ofportraitadbordercell=0x7f02005b;

		public static final int ofregularfulllandscape=0x7f02005c;

		public static final int ofregularfullportrait=0x7f02005d;

		/**
		 * The spinner set follows the same pattern: a base entry at 0x005e, then frames 01 to 12 at
		 * 0x005f to 0x006a, twelve entries in numeric order.
		 */
		public static final int ofspinnergray=0x7f02005e;

		public static final int ofspinnergray01=0x7f02005f;

		public static final int ofspinnergray02=0x7f020060;

		public static final int ofspinnergray03=0x7f020061;

		public static final int ofspinnergray04=0x7f020062;

		public static final int ofspinnergray05=0x7f020063;

		public static final int ofspinnergray06=0x7f020064;

		public static final int ofspinnergray07=0x7f020065;

		public static final int ofspinnergray08=0x7f020066;

		public static final int ofspinnergray09=0x7f020067;

		public static final int ofspinnergray10=0x7f020068;

		public static final int ofspinnergray11=0x7f020069;

		public static final int ofspinnergray12=0x7f02006a;

		/**
		 * These four arrow and refresh ids close the table. Any new drawable named after them
		 * alphabetically gets the next free index, 0x006f onward.
		 */
		public static final int refresh=0x7f02006b;

		public static final int rightarrow=0x7f02006c;

		public static final int unleftarrow=0x7f02006d;

		public static final int unrightarrow=0x7f02006e;

	}

	public static final class id {

		/**
		 * View ids use type byte 0x09. Their indices do not follow the alphabetical field order:
		 * account_detail_dialog_Camera is 0x0000 while account_detail_age is 0x0012. Compare ids only
		 * for equality and never assume an ordering.
		 */
		public static final int account_detail_age=0x7f090012;

		/**
		 * Field names keep the exact case of the layout ids ("_Album", "_Camera", "_Cancel"). Renaming
		 * the case in a layout renames the field and breaks every reference to it.
		 */
		public static final int account_detail_dialog_Album=0x7f090001;

		public static final int account_detail_dialog_Camera=0x7f090000;

		public static final int account_detail_dialog_Cancel=0x7f090002;

		public static final int account_detail_gender=0x7f090018;

		public static final int account_detail_txtAge=0x7f090013;

		public static final int account_detail_txtEmail=0x7f090016;

		public static final int account_detail_txtName=0x7f090010;

		public static final int account_editEmail=0x7f090015;

		public static final int account_editName=0x7f09000f;

		public static final int account_icon1=0x7f090043;

		public static final int account_icon2=0x7f090046;

		public static final int account_icon3=0x7f090049;

		public static final int account_mainScreen=0x7f090041;

		public static final int apiGameNameText=0x7f090027;

		public static final int apiImageUpdate=0x7f09000c;

		public static final int apiInfoAge=0x7f090011;

		public static final int apiInfoGender=0x7f090017;

		public static final int apiInfomation=0x7f09000b;

		public static final int apiInfotxt=0x7f09000e;

		public static final int apiInfotxt_last_api=0x7f09000a;

		public static final int apiInstalltxt=0x7f090026;

		public static final int apiInstalltxt_last_api=0x7f090009;

		public static final int apiWinprizestxt=0x7f090038;

		/**
		 * The three variants of each button (plain, _CNR, _CE_NC) are distinct ids. Each must be
		 * looked up on its own, and one cannot be swapped for another without matching the layout.
		 */
		public static final int apibtnPlayLeaderBoard=0x7f09002e;

		public static final int apibtnPlayLeaderBoard_CE_NC=0x7f090030;

		public static final int apibtnPlayLeaderBoard_CNR=0x7f09002f;

		public static final int apibtnPlayTournaments=0x7f09004e;

		public static final int apibtnPlayTournaments_CE_NC=0x7f090050;

		public static final int apibtnPlayTournaments_CNR=0x7f09004f;

		public static final int apibtnUpdateLast=0x7f09001b;

		public static final int apibtnUpdateLast_CE_NC=0x7f09001e;

		public static final int apibtnUpdateLast_CNR=0x7f09001c;

		public static final int apibtninstall=0x7f09003c;

		public static final int apiinfoage=0x7f090023;

		public static final int apiinfodown=0x7f090014;

		public static final int apiinfogender=0x7f090024;

		public static final int apiinfoup=0x7f09000d;

		public static final int blocInfo=0x7f090021;

		public static final int bloctitle_lastapi=0x7f09001f;

		public static final int bloctitle_leadapi=0x7f090031;

		public static final int bloctitle_subs=0x7f090051;

		public static final int browserBackButton=0x7f090054;

		public static final int browserCloseButton=0x7f090057;

		public static final int browserForwardButton=0x7f090055;

		public static final int browserRefreshButton=0x7f090056;

		public static final int btn_close_last_api=0x7f09001a;

		public static final int btn_close_leaderboard_api=0x7f09002b;

		public static final int btn_close_main_api=0x7f090039;

		public static final int btn_close_tournamets_api=0x7f09004b;

		public static final int contes_rank_api=0x7f09002a;

		public static final int contest_item_rank_api=0x7f090033;

		public static final int contest_item_rank_name_api=0x7f090034;

		public static final int contest_item_rank_prize_api=0x7f090036;

		public static final int contest_item_rank_score_api=0x7f090035;

		public static final int dialog_api_Ok=0x7f090006;

		public static final int dialog_api_cancel=0x7f090005;

		public static final int emaildialog=0x7f090004;

		public static final int exit_feint=0x7f09006b;

		public static final int frameLayout=0x7f090061;

		public static final int home=0x7f090069;

		/**
		 * icon1 to icon3, account_icon1 to account_icon3 and prize_1 to prize_3 interleave in index
		 * order: icon1 0x0042, account_icon1 0x0043, prize_1 0x0044, then icon2 0x0045. So stepping
		 * one id by 1 does not reach the next icon.
		 */
		public static final int icon1=0x7f090042;

		public static final int icon2=0x7f090045;

		public static final int icon3=0x7f090048;

		public static final int image1=0x7f09003e;

		public static final int layout_last_api=0x7f090007;

		public static final int layout_leaderboard_api=0x7f090025;

		public static final int layout_main_api=0x7f090037;

		public static final int layout_tournaments_api=0x7f090040;

		public static final int linearLayout1=0x7f090053;

		public static final int list_item_rank_api=0x7f090032;

		public static final int logoinfinit=0x7f090008;

		public static final int main_api_bloc_title=0x7f09003d;

		public static final int nested_window_root=0x7f090060;

		/**
		 * numberCENC/numberCNR and their 2 and 3 suffixes are six separate ids spread across the
		 * range, not a block. Each one is resolved on its own.
		 */
		public static final int numberCENC=0x7f09003b;

		public static final int numberCENC2=0x7f09004d;

		public static final int numberCENC3=0x7f09002d;

		public static final int numberCNR=0x7f09003a;

		public static final int numberCNR2=0x7f09004c;

		public static final int numberCNR3=0x7f09002c;

		public static final int numberLastNR=0x7f090019;

		public static final int of_achievement_icon=0x7f09005a;

		public static final int of_achievement_icon_frame=0x7f09005b;

		public static final int of_achievement_notification=0x7f090059;

		public static final int of_achievement_progress_icon=0x7f09005f;

		public static final int of_achievement_score=0x7f09005d;

		public static final int of_achievement_score_icon=0x7f09005e;

		public static final int of_achievement_text=0x7f09005c;

		public static final int of_icon=0x7f090064;

		public static final int of_ll_logo_image=0x7f090063;

		public static final int of_text=0x7f090065;

		public static final int of_text1=0x7f090066;

		public static final int of_text2=0x7f090067;

		public static final int prize_1=0x7f090044;

		public static final int prize_2=0x7f090047;

		public static final int prize_3=0x7f09004a;

		public static final int progress=0x7f09003f;

		public static final int progressBarUpdateCustomer=0x7f09001d;

		public static final int progress_indicator=0x7f090068;

		public static final int rank=0x7f090028;

		public static final int relativeLayout1=0x7f090020;

		public static final int relativeLayout2=0x7f090022;

		public static final int settings=0x7f09006a;

		public static final int status_text=0x7f090052;

		public static final int textView1=0x7f090029;

		public static final int textemaildialogapi=0x7f090003;

		/**
		 * webView and web_view differ only in an underscore, yet they are two ids, 0x0058 and 0x0062.
		 * Using the wrong one finds no view or the wrong one.
		 */
		public static final int webView=0x7f090058;

		public static final int web_view=0x7f090062;

	}

	public static final class layout {

		/**
		 * Layout ids use type byte 0x03, numbered 0x0000 to 0x0014 in the alphabetical order shown.
		 * These values are what inflate and setContentView take. A new layout sorting earlier shifts
		 * all later indices, so code must refer only to these names.
		 */
		public static final int infinitgame_account_dialog=0x7f030000;

		public static final int infinitgame_dialogapi=0x7f030001;

		public static final int infinitgame_dialogwaitapi=0x7f030002;

		public static final int infinitgame_image_camera_album=0x7f030003;

		public static final int infinitgame_last_api=0x7f030004;

		public static final int infinitgame_leaderboard_api=0x7f030005;

		public static final int infinitgame_leaderboard_rankitem_api=0x7f030006;

		public static final int infinitgame_leaderboardcontest_api=0x7f030007;

		public static final int infinitgame_leaderboardcontest_rankitem_api=0x7f030008;

		public static final int infinitgame_main_api=0x7f030009;

		public static final int infinitgame_productmanager=0x7f03000a;

		public static final int infinitgame_subscription_api=0x7f03000b;

		public static final int infinitgame_tournaments_api=0x7f03000c;

		public static final int main=0x7f03000d;

		public static final int mraid_browser=0x7f03000e;

		/**
		 * This name matches an id field in R.id, but the two are different resources with different
		 * type bytes. The classes keep them apart, so use R.layout for inflating and R.id for lookups.
		 */
		public static final int of_achievement_notification=0x7f03000f;

		public static final int of_native_loader=0x7f030010;

		public static final int of_nested_window=0x7f030011;

		public static final int of_simple_notification=0x7f030012;

		public static final int of_two_line_notification=0x7f030013;

		public static final int video_loading_progress=0x7f030014;

	}

	public static final class menu {

		/**
		 * Only menu resource; type byte 0x08, index 0.
		 */
		public static final int of_dashboard=0x7f080000;

	}

	public static final class raw {

		/**
		 * Raw resource, type 0x04; opened as a stream, not parsed.
		 */
		public static final int mraid=0x7f040000;

	}

	public static final class string {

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

	public static final class style {

		/**
		 * Style ids use type byte 0x07. They are passed as theme or style arguments, never as view
		 * ids.
		 */
		public static final int OFLoading=0x7f070000;

		public static final int OFNestedWindow=0x7f070001;

	}
}
