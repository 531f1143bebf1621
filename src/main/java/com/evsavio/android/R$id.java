package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$id {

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
