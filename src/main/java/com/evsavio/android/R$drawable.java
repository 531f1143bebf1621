package com.evsavio.android;

/** Automatically generated class. Do not modify. **/
public final class R$drawable {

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
