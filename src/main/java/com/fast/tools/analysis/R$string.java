/*
 * Defines named int constants used as Android string resource identifiers, one per string, with no
 * methods and no mutable state. A constant is used by passing it to a lookup such as
 * Resources.getString(int), which finds the text in the resource table packaged with the app. This
 * class holds only the numbers, never the text. Each field is a static final int set from a
 * literal, so it is a compile-time constant: javac copies the number into every class that reads
 * it, and no initialisation order matters at run time. Values run from 2131951616 to 2131953214.
 * They mostly rise in listing order, and the exceptions are marked where they occur.
 */
package com.fast.tools.analysis;

/**
 * The class declares no methods, so its only contract is the set of name-to-number pairs. Because
 * javac inlines each constant, changing a value here reaches a reading class only after that class
 * is recompiled. Every value must also match the packaged resource table. If it does not, a lookup
 * returns a different string or throws Resources.NotFoundException. The constants are valid switch
 * case labels, and a switch whose labels share a value does not compile.
 */
public final class R$string {
    /**
     * This is the lowest value in the class. From here through abc_toolbar_collapse_description,
     * the 315 fields cover every number from 2131951616 to 2131951930 exactly once: 1930 - 1616 +
     * 1 = 315. Only two places in that run list the numbers out of step with the field order.
     */
    public static final int APP_check_now = 2131951616;
    /**
     * Names are ordered by character code, so capitals sort before lower case and before
     * underscore. For example, APP_check_now comes before Add_Guide because 'P' (0x50) is below
     * 'd' (0x64). All capitalised names therefore precede every abc_ name.
     */
    public static final int Add_Guide = 2131951617;
    public static final int Add_Guide_Full = 2131951618;
    public static final int Analyzing = 2131951619;
    public static final int And = 2131951620;
    public static final int App_News_Hours = 2131951621;
    public static final int App_News_RightNow = 2131951622;
    public static final int App_Refresh_News_Tip = 2131951623;
    public static final int App_Weather_Unit_C = 2131951624;
    public static final int App_Weather_Unit_F = 2131951625;
    public static final int Back_Toast = 2131951626;
    public static final int Bookmark_btn_removefiles = 2131951627;
    public static final int Bookmask_txt_moveto = 2131951628;
    public static final int CleanUp = 2131951629;
    public static final int Clean_result_noperm1 = 2131951630;
    public static final int Clean_result_noperm2 = 2131951631;
    public static final int Clean_result_noperm3 = 2131951632;
    public static final int Common_txt_enable = 2131951633;
    public static final int Cpu_analyze_txt1 = 2131951634;
    public static final int DOWNLOAD_BACK_FOLDER = 2131951635;
    public static final int DailyReport_APPS_Clean = 2131951636;
    public static final int DailyReport_Clean_Usepercent = 2131951637;
    public static final int DeepScan_More_APP_Special_Clean = 2131951638;
    public static final int Deeplink_clean1 = 2131951639;
    public static final int Deeplink_clean2 = 2131951640;
    public static final int Deeplink_download_txt1 = 2131951641;
    public static final int Deeplink_download_txt2 = 2131951642;
    public static final int Deeplink_download_txt3 = 2131951643;
    public static final int Deeplink_process_txt1 = 2131951644;
    public static final int Deeplink_process_txt2 = 2131951645;
    public static final int Deeplink_process_txt3 = 2131951646;
    public static final int Deeplink_process_txt4 = 2131951647;
    /**
     * The seven DefaultEngine_Change entries take 2131951648 to 2131951654 in listing order. A new
     * sibling would not simply take 2131951655, because that number already belongs to
     * DeleteHistory.
     */
    public static final int DefaultEngine_Change = 2131951648;
    public static final int DefaultEngine_Change_ChangeNow = 2131951649;
    public static final int DefaultEngine_Change_Dialoge = 2131951650;
    public static final int DefaultEngine_Change_Iknow = 2131951651;
    public static final int DefaultEngine_Change_Later = 2131951652;
    public static final int DefaultEngine_Change_Set = 2131951653;
    public static final int DefaultEngine_Change_Setting = 2131951654;
    public static final int DeleteHistory = 2131951655;
    public static final int Disclaimer_txt1 = 2131951656;
    public static final int Disclaimer_txt2 = 2131951657;
    public static final int Down_Guid = 2131951658;
    public static final int Download_txt_start = 2131951659;
    public static final int Downloader_txt_trynow = 2131951660;
    public static final int Featurerecommendation_DeepClean_Action = 2131951661;
    public static final int File_Download = 2131951662;
    public static final int File_Name = 2131951663;
    public static final int Guide_txt3 = 2131951664;
    public static final int Home_AppName = 2131951665;
    public static final int Home_Ball_ButtonScan = 2131951666;
    public static final int Home_JunkFiles = 2131951667;
    public static final int Home_Slogn = 2131951668;
    public static final int Home_fuction_process = 2131951669;
    public static final int Home_tab_txt1 = 2131951670;
    public static final int Home_tab_txt2 = 2131951671;
    public static final int Home_tab_txt3 = 2131951672;
    public static final int Home_tab_txt4 = 2131951673;
    /**
     * The JunkFiles_ entries run from 2131951674 to 2131951689, one apart in listing order. Any
     * code that steps through them by adding to an ID holds only while this exact run is kept.
     */
    public static final int JunkFiles_ADJunk = 2131951674;
    public static final int JunkFiles_CacheJunk = 2131951675;
    public static final int JunkFiles_CleaningResultContent = 2131951676;
    public static final int JunkFiles_CleaningResult_Gallery = 2131951677;
    public static final int JunkFiles_CleaningResult_RecommendedCleaning = 2131951678;
    public static final int JunkFiles_InvalidFiles = 2131951679;
    public static final int JunkFiles_JunkContent = 2131951680;
    public static final int JunkFiles_LogCache = 2131951681;
    public static final int JunkFiles_LogFiles = 2131951682;
    public static final int JunkFiles_ObsoleteApkFiles = 2131951683;
    public static final int JunkFiles_ResidualJunkFiles = 2131951684;
    public static final int JunkFiles_ResultButtonJunkFiles = 2131951685;
    public static final int JunkFiles_ResultSaveMoreSpace = 2131951686;
    public static final int JunkFiles_ResultSelected = 2131951687;
    public static final int JunkFiles_Scanning = 2131951688;
    public static final int JunkFiles_SystemCache = 2131951689;
    public static final int Launch_txt_loading = 2131951690;
    public static final int Libir_classificaiton = 2131951691;
    public static final int Libiri_guide_history = 2131951692;
    public static final int Libiri_history_nodata = 2131951693;
    public static final int Libri_name_anonymous = 2131951694;
    public static final int Libri_no_data = 2131951695;
    public static final int Libri_nodata = 2131951696;
    public static final int Network_error1 = 2131951697;
    public static final int Network_error2 = 2131951698;
    public static final int Network_error3 = 2131951699;
    /**
     * NewPush717_ sorts before NewPush730_ because '1' is below '3' at the seventh character. Both
     * sort before NewPush_ because digits are below '_' (0x5F). Their values follow the same
     * order, 2131951700 to 2131951706.
     */
    public static final int NewPush717_Install = 2131951700;
    public static final int NewPush717_Time_Clean = 2131951701;
    public static final int NewPush717_Uninstall = 2131951702;
    public static final int NewPush730_Txt_Install1 = 2131951703;
    public static final int NewPush730_Txt_Install2 = 2131951704;
    public static final int NewPush730_Txt_Uninstall1 = 2131951705;
    public static final int NewPush730_Txt_Uninstall2 = 2131951706;
    public static final int NewPush_JunkFilesPush_Short = 2131951707;
    public static final int NewPush_JunkFilesPush_Short1 = 2131951708;
    public static final int NewPush_JunkFilesPush_Short2 = 2131951709;
    /**
     * New_Result_Clean_txt comes before New_process_txt1 because 'R' (0x52) is below 'p' (0x70),
     * not because of any meaning in the names. The values follow that order: 2131951710,
     * 2131951711, then 2131951712.
     */
    public static final int New_Result_Clean_txt = 2131951710;
    public static final int New_Result_Clean_txt1 = 2131951711;
    /**
     * The New_process_txt numbers jump from txt2 to txt4 in the names, but the values stay one
     * apart (2131951713 to 2131951714). The suffix digit therefore cannot be turned into an ID by
     * arithmetic.
     */
    public static final int New_process_txt1 = 2131951712;
    public static final int New_process_txt2 = 2131951713;
    public static final int New_process_txt4 = 2131951714;
    public static final int New_process_txt5 = 2131951715;
    public static final int News_loading_txt = 2131951716;
    public static final int News_notdata_txt = 2131951717;
    public static final int Notification_Download_Resident = 2131951718;
    public static final int Notification_Download_Resident_Describe = 2131951719;
    public static final int PC_ACCESS_CLOSE = 2131951720;
    public static final int PC_ACCESS_OPEN = 2131951721;
    public static final int Per_txt_location = 2131951722;
    public static final int Per_txt_location1 = 2131951723;
    public static final int Perm_notice_txt1 = 2131951724;
    public static final int Perm_notice_txt2 = 2131951725;
    /**
     * The Privacyspace_ entries are consecutive in the listing but not in value. They run from
     * 2131951726 to 2131951757, skip 2131951758 and 2131951759, and resume at 2131951760 with
     * Privacyspace_SelectVideo.
     */
    public static final int Privacyspace_AddToPrivacyspace1 = 2131951726;
    public static final int Privacyspace_AddToPrivacyspace2 = 2131951727;
    public static final int Privacyspace_AddToPrivacyspace3 = 2131951728;
    public static final int Privacyspace_Answer = 2131951729;
    public static final int Privacyspace_Answer_Error = 2131951730;
    public static final int Privacyspace_BookMarkEmpty = 2131951731;
    public static final int Privacyspace_CancelHide = 2131951732;
    public static final int Privacyspace_Cancle_Select_All = 2131951733;
    public static final int Privacyspace_ChangePassword = 2131951734;
    public static final int Privacyspace_Change_Pwd_Fail = 2131951735;
    public static final int Privacyspace_Change_Pwd_Success = 2131951736;
    public static final int Privacyspace_Download = 2131951737;
    public static final int Privacyspace_ForgetPassword = 2131951738;
    public static final int Privacyspace_ForgetPasswordOnceMore = 2131951739;
    public static final int Privacyspace_Gallery = 2131951740;
    public static final int Privacyspace_Hide = 2131951741;
    public static final int Privacyspace_HistoryListEmpty = 2131951742;
    public static final int Privacyspace_InputPasswordAgain = 2131951743;
    public static final int Privacyspace_Input_Old_Password = 2131951744;
    public static final int Privacyspace_LastShowTime = 2131951745;
    public static final int Privacyspace_Local_Vedio = 2131951746;
    public static final int Privacyspace_No_Video = 2131951747;
    public static final int Privacyspace_Nosame = 2131951748;
    public static final int Privacyspace_PutPasswordAgain = 2131951749;
    public static final int Privacyspace_Question1 = 2131951750;
    public static final int Privacyspace_Question2 = 2131951751;
    public static final int Privacyspace_Question3 = 2131951752;
    public static final int Privacyspace_RightNow = 2131951753;
    public static final int Privacyspace_SafeQuestion = 2131951754;
    public static final int Privacyspace_SelectBookMark = 2131951755;
    public static final int Privacyspace_SelectHistory = 2131951756;
    public static final int Privacyspace_SelectQuestion = 2131951757;
    /**
     * The value rises by 3 from the previous field (2131951757 to 2131951760). The two numbers in
     * between belong to the PushBar_ fields listed further down.
     */
    public static final int Privacyspace_SelectVideo = 2131951760;
    public static final int Privacyspace_SetPassword = 2131951761;
    public static final int Privacyspace_SetQuestion = 2131951762;
    public static final int Privacyspace_Set_ONE_Question = 2131951763;
    public static final int Privacyspace_Title1 = 2131951764;
    public static final int Privacyspace_Title2 = 2131951765;
    public static final int Privacyspace_Video = 2131951766;
    public static final int Privacyspace_VideoListEmpty = 2131951767;
    public static final int Privacyspace_safetyverification = 2131951768;
    /**
     * PrivatePolicy follows the Privacyspace_ entries because "Privat" sorts after "Privac" ('t'
     * is above 'c'). Its value, 2131951769, continues right after Privacyspace_safetyverification
     * at 2131951768.
     */
    public static final int PrivatePolicy = 2131951769;
    public static final int Process_ScanContent = 2131951770;
    public static final int Process_ScanPercent = 2131951771;
    public static final int Process_background_apps = 2131951772;
    /**
     * This field and the next one hold 2131951758 and 2131951759, the two values skipped inside
     * the Privacyspace_ run. Here the listing order and the value order disagree. A lookup by name
     * is unaffected, but any code that assumes IDs rise with field position breaks on these two.
     */
    public static final int PushBar_txt_clean = 2131951758;
    public static final int PushBar_txt_process = 2131951759;
    /**
     * Push_V3_DailyReport_Title_txt12 sorts after PushBar_ because 'B' (0x42) is below '_' (0x5F).
     * Its value, 2131951773, picks up from Process_background_apps at 2131951772. From here
     * through WhatsAppCleaning_Cleaning at 2131951901, the values rise by one per line.
     */
    public static final int Push_V3_DailyReport_Title_txt12 = 2131951773;
    public static final int Push_download_txt = 2131951774;
    public static final int Push_libri_hot = 2131951775;
    public static final int Push_process_mix = 2131951776;
    public static final int Push_txt_hot = 2131951777;
    public static final int Quit_Tips = 2131951778;
    public static final int Rename = 2131951779;
    public static final int Result_suggestion_background = 2131951780;
    public static final int Safety_Scanning = 2131951781;
    public static final int Setting_txt_widget = 2131951782;
    public static final int Temporary_cache = 2131951783;
    public static final int TermsOfService = 2131951784;
    public static final int Toast_rubbish = 2131951785;
    public static final int Translate = 2131951786;
    /**
     * The VIP_Describe1 to VIP_Describe4 fields hold 2131951787 to 2131951790. The digit suffix
     * lines up with the ID offset here only because nothing else sorts between them.
     */
    public static final int VIP_Describe1 = 2131951787;
    public static final int VIP_Describe2 = 2131951788;
    public static final int VIP_Describe3 = 2131951789;
    public static final int VIP_Describe4 = 2131951790;
    public static final int VIP_Title = 2131951791;
    public static final int VIP_Title1 = 2131951792;
    public static final int VIP_VPN = 2131951793;
    /**
     * The VPN_ entries span 2131951794 to 2131951811. VPN_mode comes late because lower-case 'm'
     * sorts after every capital, and VPN_recommendline follows it for the same reason.
     */
    public static final int VPN_Availableline = 2131951794;
    public static final int VPN_BuyNow = 2131951795;
    public static final int VPN_Connect = 2131951796;
    public static final int VPN_Connected = 2131951797;
    public static final int VPN_Currentline = 2131951798;
    public static final int VPN_Dialoge = 2131951799;
    public static final int VPN_Dialoge_Confirme = 2131951800;
    public static final int VPN_Disconnect1 = 2131951801;
    public static final int VPN_Disconnect2 = 2131951802;
    public static final int VPN_Linking1 = 2131951803;
    public static final int VPN_Linking2 = 2131951804;
    public static final int VPN_NetRequest = 2131951805;
    public static final int VPN_Nonconnected = 2131951806;
    public static final int VPN_Recommend = 2131951807;
    public static final int VPN_SmartLink = 2131951808;
    public static final int VPN_Switch_Line_tip = 2131951809;
    public static final int VPN_mode = 2131951810;
    public static final int VPN_recommendline = 2131951811;
    public static final int View_Scan_Result = 2131951812;
    public static final int WIFIsafety_Disconnect1 = 2131951813;
    /**
     * The Weather_ entries run from 2131951814 to 2131951896 without a break. Within them, compass
     * names such as Weather_N, Weather_NE and Weather_NW are placed purely by character order,
     * mixed in among unrelated words.
     */
    public static final int Weather_Air_Pressure = 2131951814;
    public static final int Weather_Air_Pressure_Tip = 2131951815;
    public static final int Weather_Air_Pressure_Unit = 2131951816;
    public static final int Weather_Aqi = 2131951817;
    public static final int Weather_Aqi_Middle = 2131951818;
    public static final int Weather_Aqi_Normal = 2131951819;
    public static final int Weather_Aqi_Poor = 2131951820;
    public static final int Weather_Aqi_Very_Poor = 2131951821;
    public static final int Weather_Aqi_Well = 2131951822;
    public static final int Weather_Ash = 2131951823;
    public static final int Weather_Clear = 2131951824;
    public static final int Weather_Cloudy = 2131951825;
    /**
     * The weekday names are listed alphabetically, not in calendar order. For example,
     * Weather_Date_Friday is 2131951826 and Weather_Date_Monday is 2131951827. Code that maps a
     * day index to an ID needs an explicit table and cannot rely on an offset from a base.
     */
    public static final int Weather_Date_Friday = 2131951826;
    public static final int Weather_Date_Monday = 2131951827;
    public static final int Weather_Date_Now = 2131951828;
    public static final int Weather_Date_Saturday = 2131951829;
    public static final int Weather_Date_Sunday = 2131951830;
    public static final int Weather_Date_Thursday = 2131951831;
    public static final int Weather_Date_Today = 2131951832;
    public static final int Weather_Date_Tomorrow = 2131951833;
    public static final int Weather_Date_Tuesday = 2131951834;
    public static final int Weather_Date_Wednesday = 2131951835;
    public static final int Weather_Dew_Point = 2131951836;
    public static final int Weather_Dew_Point_Tip = 2131951837;
    public static final int Weather_Drops = 2131951838;
    public static final int Weather_Dust = 2131951839;
    public static final int Weather_E = 2131951840;
    public static final int Weather_Flurries = 2131951841;
    public static final int Weather_Fog = 2131951842;
    public static final int Weather_Freezing = 2131951843;
    public static final int Weather_Heavy = 2131951844;
    public static final int Weather_Heavy_Snow = 2131951845;
    public static final int Weather_Humidity = 2131951846;
    public static final int Weather_Humidity_Index = 2131951847;
    public static final int Weather_Humidity_Index_Tip = 2131951848;
    public static final int Weather_Ice = 2131951849;
    public static final int Weather_Light = 2131951850;
    public static final int Weather_Light_Fog = 2131951851;
    public static final int Weather_Light_Ice = 2131951852;
    public static final int Weather_Light_Rain = 2131951853;
    public static final int Weather_Light_Snow = 2131951854;
    public static final int Weather_Mostly = 2131951855;
    public static final int Weather_Mostly_Cloudy = 2131951856;
    public static final int Weather_N = 2131951857;
    public static final int Weather_NE = 2131951858;
    public static final int Weather_NW = 2131951859;
    public static final int Weather_Partly = 2131951860;
    public static final int Weather_Pellets = 2131951861;
    public static final int Weather_Pieces = 2131951862;
    public static final int Weather_Precipitation = 2131951863;
    public static final int Weather_Rain = 2131951864;
    public static final int Weather_Rain_Day = 2131951865;
    public static final int Weather_Rain_Fall = 2131951866;
    public static final int Weather_Rain_Fall_Tip = 2131951867;
    public static final int Weather_S = 2131951868;
    public static final int Weather_SE = 2131951869;
    public static final int Weather_SW = 2131951870;
    public static final int Weather_Sand = 2131951871;
    public static final int Weather_Seven_Day = 2131951872;
    public static final int Weather_Seven_Min = 2131951873;
    public static final int Weather_Snow = 2131951874;
    public static final int Weather_Squall = 2131951875;
    public static final int Weather_Storm = 2131951876;
    public static final int Weather_Substantial = 2131951877;
    public static final int Weather_Sun_Rise = 2131951878;
    public static final int Weather_Sun_Rise_set = 2131951879;
    public static final int Weather_Sun_Set = 2131951880;
    public static final int Weather_Sun_Time = 2131951881;
    public static final int Weather_Tornado = 2131951882;
    public static final int Weather_Ultraviolet = 2131951883;
    public static final int Weather_Ultraviolet_Tip = 2131951884;
    /**
     * The Weather_Ultraviolet_Unit1 to Unit5 fields hold 2131951885 to 2131951889. Subtracting
     * 2131951884 from an ID gives its suffix digit only while no new name sorts into this run.
     */
    public static final int Weather_Ultraviolet_Unit1 = 2131951885;
    public static final int Weather_Ultraviolet_Unit2 = 2131951886;
    public static final int Weather_Ultraviolet_Unit3 = 2131951887;
    public static final int Weather_Ultraviolet_Unit4 = 2131951888;
    public static final int Weather_Ultraviolet_Unit5 = 2131951889;
    public static final int Weather_Visibility = 2131951890;
    public static final int Weather_Visibility_Tip = 2131951891;
    public static final int Weather_Visibility_Unit = 2131951892;
    public static final int Weather_W = 2131951893;
    public static final int Weather_Winds_Degree_Desc = 2131951894;
    public static final int Weather_Winds_Desc = 2131951895;
    public static final int Weather_txt_today = 2131951896;
    /**
     * WebView (2131951897) precedes Web_Store_recommend (2131951898) because 'V' (0x56) is below
     * '_' (0x5F).
     */
    public static final int WebView = 2131951897;
    public static final int Web_Store_recommend = 2131951898;
    public static final int Welcome_ExperienceNow = 2131951899;
    public static final int Welcome_agree = 2131951900;
    public static final int WhatsAppCleaning_Cleaning = 2131951901;
    /**
     * This field holds 2131951903 but is listed before Widget_txt_used, which holds 2131951902. It
     * is the second place in the first block where the two orders swap.
     */
    public static final int WhatsAppCleaning_Result_ButtonCleaning = 2131951903;
    public static final int Widget_txt_used = 2131951902;
    /**
     * The abc_ entries take 2131951904 through 2131951930, 27 names on 27 consecutive values. This
     * ends the gap-free block that started at 2131951616.
     */
    public static final int abc_action_bar_home_description = 2131951904;
    public static final int abc_action_bar_up_description = 2131951905;
    public static final int abc_action_menu_overflow_description = 2131951906;
    public static final int abc_action_mode_done = 2131951907;
    public static final int abc_activity_chooser_view_see_all = 2131951908;
    public static final int abc_activitychooserview_choose_application = 2131951909;
    public static final int abc_capital_off = 2131951910;
    public static final int abc_capital_on = 2131951911;
    public static final int abc_menu_alt_shortcut_label = 2131951912;
    public static final int abc_menu_ctrl_shortcut_label = 2131951913;
    public static final int abc_menu_delete_shortcut_label = 2131951914;
    public static final int abc_menu_enter_shortcut_label = 2131951915;
    public static final int abc_menu_function_shortcut_label = 2131951916;
    public static final int abc_menu_meta_shortcut_label = 2131951917;
    public static final int abc_menu_shift_shortcut_label = 2131951918;
    public static final int abc_menu_space_shortcut_label = 2131951919;
    public static final int abc_menu_sym_shortcut_label = 2131951920;
    public static final int abc_prepend_shortcut_label = 2131951921;
    public static final int abc_search_hint = 2131951922;
    public static final int abc_searchview_description_clear = 2131951923;
    public static final int abc_searchview_description_query = 2131951924;
    public static final int abc_searchview_description_search = 2131951925;
    public static final int abc_searchview_description_submit = 2131951926;
    public static final int abc_searchview_description_voice = 2131951927;
    public static final int abc_shareactionprovider_share_with = 2131951928;
    public static final int abc_shareactionprovider_share_with_application = 2131951929;
    public static final int abc_toolbar_collapse_description = 2131951930;
    /**
     * The value jumps by 57 here, from 2131951930 to 2131951987. From this point the numbers are
     * no longer contiguous, so no ID can be derived from a neighbour by adding a fixed step.
     */
    public static final int already_lock_file = 2131951987;
    /**
     * This is another jump, of 58 from 2131951987. The next field then follows at 2131952046, one
     * higher.
     */
    public static final int app_name = 2131952045;
    public static final int appbar_scrolling_view_behavior = 2131952046;
    /**
     * apply is 2131952080, 34 above appbar_scrolling_view_behavior. Because the numbers step
     * irregularly, the name is the only stable handle.
     */
    public static final int apply = 2131952080;
    public static final int boost_push_txt1 = 2131952103;
    public static final int boost_push_txt2 = 2131952104;
    public static final int bottom_sheet_behavior = 2131952105;
    /**
     * The value skips one (2131952105 to 2131952107), so adjacent names do not guarantee adjacent
     * IDs even over short stretches.
     */
    public static final int bottomsheet_action_expand_halfway = 2131952107;
    public static final int browser_protect = 2131952108;
    public static final int btn_local_media_lock = 2131952113;
    public static final int btn_stop_delete = 2131952114;
    public static final int btn_stop_lock = 2131952115;
    public static final int btn_stop_unlock = 2131952116;
    public static final int camera_guid_text = 2131952125;
    public static final int cancel_select = 2131952129;
    public static final int channel_name_notification = 2131952130;
    public static final int character_counter_content_description = 2131952131;
    public static final int character_counter_overflowed_content_description = 2131952132;
    public static final int character_counter_pattern = 2131952133;
    public static final int chip_text = 2131952134;
    public static final int choose = 2131952135;
    public static final int clear_text_end_icon_content_description = 2131952136;
    /**
     * The com_facebook_ entries run from 2131952138 to 2131952160, 23 names on consecutive values.
     * They sort after clear_text_end_icon_content_description because "com" is above "cle".
     */
    public static final int com_facebook_device_auth_instructions = 2131952138;
    public static final int com_facebook_image_download_unknown_error = 2131952139;
    public static final int com_facebook_internet_permission_error_message = 2131952140;
    public static final int com_facebook_internet_permission_error_title = 2131952141;
    public static final int com_facebook_like_button_liked = 2131952142;
    public static final int com_facebook_like_button_not_liked = 2131952143;
    public static final int com_facebook_loading = 2131952144;
    public static final int com_facebook_loginview_cancel_action = 2131952145;
    public static final int com_facebook_loginview_log_in_button = 2131952146;
    public static final int com_facebook_loginview_log_in_button_continue = 2131952147;
    public static final int com_facebook_loginview_log_in_button_long = 2131952148;
    public static final int com_facebook_loginview_log_out_action = 2131952149;
    public static final int com_facebook_loginview_log_out_button = 2131952150;
    public static final int com_facebook_loginview_logged_in_as = 2131952151;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131952152;
    public static final int com_facebook_send_button_text = 2131952153;
    public static final int com_facebook_share_button_text = 2131952154;
    public static final int com_facebook_smart_device_instructions = 2131952155;
    public static final int com_facebook_smart_device_instructions_or = 2131952156;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131952157;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131952158;
    public static final int com_facebook_smart_login_confirmation_title = 2131952159;
    public static final int com_facebook_tooltip_default = 2131952160;
    /**
     * common_btn_ names sort before common_google_ because 'b' is below 'g'. The values keep that
     * order, 2131952161 to 2131952163 and then 2131952164.
     */
    public static final int common_btn_compress = 2131952161;
    public static final int common_btn_gotit = 2131952162;
    public static final int common_btn_next = 2131952163;
    /**
     * The common_google_play_services_ entries take 2131952164 to 2131952178, fifteen consecutive
     * values.
     */
    public static final int common_google_play_services_enable_button = 2131952164;
    public static final int common_google_play_services_enable_text = 2131952165;
    public static final int common_google_play_services_enable_title = 2131952166;
    public static final int common_google_play_services_install_button = 2131952167;
    public static final int common_google_play_services_install_text = 2131952168;
    public static final int common_google_play_services_install_title = 2131952169;
    public static final int common_google_play_services_notification_channel_name = 2131952170;
    public static final int common_google_play_services_notification_ticker = 2131952171;
    public static final int common_google_play_services_unknown_issue = 2131952172;
    public static final int common_google_play_services_unsupported_text = 2131952173;
    public static final int common_google_play_services_update_button = 2131952174;
    public static final int common_google_play_services_update_text = 2131952175;
    public static final int common_google_play_services_update_title = 2131952176;
    public static final int common_google_play_services_updating_text = 2131952177;
    public static final int common_google_play_services_wear_update_text = 2131952178;
    public static final int common_open_on_phone = 2131952179;
    public static final int common_signin_button_text = 2131952180;
    public static final int common_signin_button_text_long = 2131952181;
    public static final int common_title_cover = 2131952182;
    public static final int common_txt_allapp = 2131952183;
    public static final int common_txt_compressing = 2131952184;
    public static final int common_txt_cover_whether = 2131952185;
    public static final int common_txt_decompressing = 2131952186;
    public static final int common_txt_default = 2131952187;
    public static final int common_txt_fail_reason = 2131952188;
    public static final int common_txt_fail_reason03 = 2131952189;
    public static final int common_txt_file = 2131952190;
    public static final int common_txt_file_name = 2131952191;
    public static final int common_txt_finished = 2131952192;
    public static final int common_txt_nodata = 2131952193;
    public static final int common_txt_nomore = 2131952194;
    public static final int common_unkonw = 2131952195;
    public static final int compress_txt_endplace = 2131952196;
    public static final int compress_txt_fail = 2131952197;
    /**
     * compress_txt_fail_reason01 and fail_reason02 hold 2131952198 and 2131952199. The zero-padded
     * suffixes keep character order the same as numeric order for these two.
     */
    public static final int compress_txt_fail_reason01 = 2131952198;
    public static final int compress_txt_fail_reason02 = 2131952199;
    public static final int compress_txt_success = 2131952200;
    public static final int default_browser_later = 2131952202;
    public static final int default_browser_set = 2131952203;
    /**
     * delete_file_remind_dialog_content is 2131952207, four above default_browser_set at
     * 2131952203. The dialog_ entries then run consecutively from 2131952208 to 2131952224.
     */
    public static final int delete_file_remind_dialog_content = 2131952207;
    public static final int dialog_bgr_delete_media = 2131952208;
    public static final int dialog_bgr_lock_media = 2131952209;
    public static final int dialog_bgr_unlock_media = 2131952210;
    public static final int dialog_content_lock_complete = 2131952211;
    public static final int dialog_content_stop_delete_pic = 2131952212;
    public static final int dialog_content_stop_lock_pic = 2131952213;
    public static final int dialog_content_stop_unlock_pic = 2131952214;
    public static final int dialog_delete_confirm_content = 2131952215;
    public static final int dialog_delete_recycle_bin_content = 2131952216;
    public static final int dialog_lock_confirm_content = 2131952217;
    public static final int dialog_pause_unlock_media = 2131952218;
    public static final int dialog_permisson_faile_desc_camera = 2131952219;
    public static final int dialog_permisson_faile_desc_location = 2131952220;
    public static final int dialog_permisson_faile_desc_storage = 2131952221;
    public static final int dialog_title_lock_complete = 2131952222;
    public static final int dialog_title_stop = 2131952223;
    public static final int dialog_unlock_confirm_content = 2131952224;
    /**
     * The download_ entries take 2131952225 to 2131952237. download_txt_hd1 sorts directly after
     * download_txt_hd because a shorter prefix sorts first.
     */
    public static final int download_complete = 2131952225;
    public static final int download_directory = 2131952226;
    public static final int download_guide_txt1 = 2131952227;
    public static final int download_guide_txt2 = 2131952228;
    public static final int download_guide_txt3 = 2131952229;
    public static final int download_guide_txt4 = 2131952230;
    public static final int download_txt_applications = 2131952231;
    public static final int download_txt_capacity = 2131952232;
    public static final int download_txt_hd = 2131952233;
    public static final int download_txt_hd1 = 2131952234;
    public static final int download_txt_images = 2131952235;
    public static final int download_txt_music = 2131952236;
    public static final int download_txt_videos = 2131952237;
    /**
     * The dsv_ entries end at 2131952239. The next field, error_icon_content_description, is 20
     * higher at 2131952259.
     */
    public static final int dsv_ex_msg_adapter_wrong_recycler = 2131952238;
    public static final int dsv_ex_msg_dont_set_lm = 2131952239;
    public static final int error_icon_content_description = 2131952259;
    /**
     * exit_with_junk_content is 2131952268. The next listed value is 2131952310, while 2131952287
     * is held by text_download far below in the listing.
     */
    public static final int exit_with_junk_content = 2131952268;
    public static final int exposed_dropdown_menu_content_description = 2131952310;
    public static final int fab_transformation_scrim_behavior = 2131952311;
    public static final int fab_transformation_sheet_behavior = 2131952312;
    public static final int fcm_fallback_notification_channel_label = 2131952319;
    public static final int file = 2131952320;
    public static final int file_list_empty_title_desc = 2131952321;
    public static final int file_send_failed_tips = 2131952322;
    public static final int file_txt_files = 2131952323;
    public static final int file_txt_folder = 2131952324;
    public static final int file_txt_hide = 2131952325;
    /**
     * file_txt_hide2 is 2131952327, two above file_txt_hide at 2131952325. The number in between,
     * 2131952326, belongs to text_incognito.
     */
    public static final int file_txt_hide2 = 2131952327;
    public static final int file_txt_hide3 = 2131952328;
    public static final int file_txt_item = 2131952329;
    public static final int file_txt_items = 2131952330;
    public static final int file_txt_newfolder = 2131952331;
    public static final int file_txt_sdcard = 2131952332;
    public static final int file_txt_sort1 = 2131952333;
    public static final int file_txt_sort2 = 2131952334;
    public static final int file_txt_storage = 2131952335;
    public static final int file_will_delete = 2131952336;
    /**
     * The fileformat_ entries run from 2131952337 to 2131952362 in name order. 2131952359 sits
     * between fileformat_wma and fileformat_xls but is held by text_open.
     */
    public static final int fileformat_7z = 2131952337;
    public static final int fileformat_aac = 2131952338;
    public static final int fileformat_ai = 2131952339;
    public static final int fileformat_ape = 2131952340;
    public static final int fileformat_cda = 2131952341;
    public static final int fileformat_doc = 2131952342;
    public static final int fileformat_dwt = 2131952343;
    public static final int fileformat_dxf = 2131952344;
    public static final int fileformat_flac = 2131952345;
    public static final int fileformat_json = 2131952346;
    public static final int fileformat_m3u8 = 2131952347;
    public static final int fileformat_mid = 2131952348;
    public static final int fileformat_mp3 = 2131952349;
    public static final int fileformat_ogg = 2131952350;
    public static final int fileformat_pdf = 2131952351;
    public static final int fileformat_ppt = 2131952352;
    public static final int fileformat_psd = 2131952353;
    public static final int fileformat_rar = 2131952354;
    public static final int fileformat_rm = 2131952355;
    public static final int fileformat_txt = 2131952356;
    public static final int fileformat_wav = 2131952357;
    public static final int fileformat_wma = 2131952358;
    /**
     * Here the step is 2, from 2131952358 to 2131952360, because 2131952359 is text_open's value.
     */
    public static final int fileformat_xls = 2131952360;
    public static final int fileformat_xml = 2131952361;
    public static final int fileformat_zip = 2131952362;
    public static final int files_btn_delete = 2131952363;
    public static final int files_home_myfiles = 2131952364;
    public static final int files_home_myphone = 2131952365;
    public static final int files_home_recent = 2131952366;
    public static final int files_home_toolbox = 2131952367;
    public static final int files_txt_storage = 2131952368;
    public static final int footer_no_more = 2131952369;
    public static final int foreground_notified_content = 2131952370;
    public static final int goto_camera = 2131952376;
    public static final int goto_camera_des = 2131952377;
    public static final int goto_camera_tip = 2131952378;
    public static final int goto_camera_video_des = 2131952379;
    public static final int goto_camera_video_tip = 2131952380;
    /**
     * guide_camera_permission_1 (2131952381) sorts before guide_policy_1 (2131952382) because 'c'
     * is below 'p'. The four guide_policy_ fields then take 2131952382 to 2131952385.
     */
    public static final int guide_camera_permission_1 = 2131952381;
    public static final int guide_policy_1 = 2131952382;
    public static final int guide_policy_2 = 2131952383;
    public static final int guide_policy_3 = 2131952384;
    public static final int guide_policy_4 = 2131952385;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952391;
    public static final int home_album_title = 2131952392;
    public static final int home_txt_clean = 2131952393;
    public static final int home_txt_process = 2131952394;
    public static final int homepage_txt_apk = 2131952395;
    public static final int homepage_txt_doc = 2131952396;
    public static final int homepage_txt_music = 2131952397;
    public static final int homepage_txt_zip = 2131952398;
    public static final int i6_pictures_video = 2131952399;
    public static final int icon_content_description = 2131952400;
    public static final int im_file_msg_send = 2131952401;
    public static final int im_file_txt_choose2 = 2131952402;
    /**
     * item_view_role_description is 2131952404 and label is 2131952406. The value between them,
     * 2131952405, belongs to text_search.
     */
    public static final int item_view_role_description = 2131952404;
    public static final int label = 2131952406;
    /**
     * The libir_ and libri_ entries share one consecutive run, 2131952407 to 2131952434. libir_
     * sorts first because 'i' is below 'r' at the fourth character.
     */
    public static final int libir_ad_txt1 = 2131952407;
    public static final int libir_ad_txt2 = 2131952408;
    public static final int libir_ad_txt3 = 2131952409;
    public static final int libir_ad_txt4 = 2131952410;
    public static final int libir_books = 2131952411;
    public static final int libri_btn_swipe = 2131952412;
    public static final int libri_chapter_unlock = 2131952413;
    public static final int libri_chapter_unlock_ad = 2131952414;
    public static final int libri_chapter_unlock_fail = 2131952415;
    public static final int libri_guide_menu = 2131952416;
    public static final int libri_history = 2131952417;
    public static final int libri_search = 2131952418;
    /**
     * The libri_sort_ entries take 2131952419 to 2131952426 in alphabetical order of their
     * suffixes.
     */
    public static final int libri_sort_bestseller = 2131952419;
    public static final int libri_sort_classics = 2131952420;
    public static final int libri_sort_fanficion = 2131952421;
    public static final int libri_sort_hot = 2131952422;
    public static final int libri_sort_lgbtq = 2131952423;
    public static final int libri_sort_paranormal = 2131952424;
    public static final int libri_sort_romance = 2131952425;
    public static final int libri_sort_steamy = 2131952426;
    public static final int libri_txt_rate = 2131952427;
    public static final int libri_txt_read = 2131952428;
    public static final int libri_txt_status = 2131952429;
    public static final int libri_txt_status1 = 2131952430;
    public static final int libri_txt_status2 = 2131952431;
    public static final int libri_txt_synopsis = 2131952432;
    public static final int libri_view_bestseller = 2131952433;
    public static final int libri_view_romance = 2131952434;
    public static final int loading_more = 2131952435;
    public static final int local_no_picture = 2131952436;
    public static final int local_no_video = 2131952437;
    public static final int local_protect = 2131952438;
    public static final int lock_total_count = 2131952439;
    /**
     * The m3_ entries take 2131952440 to 2131952454, fifteen consecutive values. The next field,
     * material_clock_display_divider, is eight higher at 2131952462.
     */
    public static final int m3_ref_typeface_brand_medium = 2131952440;
    public static final int m3_ref_typeface_brand_regular = 2131952441;
    public static final int m3_ref_typeface_plain_medium = 2131952442;
    public static final int m3_ref_typeface_plain_regular = 2131952443;
    public static final int m3_sys_motion_easing_emphasized = 2131952444;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131952445;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131952446;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131952447;
    public static final int m3_sys_motion_easing_legacy = 2131952448;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131952449;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131952450;
    public static final int m3_sys_motion_easing_linear = 2131952451;
    public static final int m3_sys_motion_easing_standard = 2131952452;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131952453;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131952454;
    /**
     * The material_ entries run from 2131952462 to 2131952481 without a break, 20 names on 20
     * values.
     */
    public static final int material_clock_display_divider = 2131952462;
    public static final int material_clock_toggle_content_description = 2131952463;
    public static final int material_hour_selection = 2131952464;
    public static final int material_hour_suffix = 2131952465;
    public static final int material_minute_selection = 2131952466;
    public static final int material_minute_suffix = 2131952467;
    public static final int material_motion_easing_accelerated = 2131952468;
    public static final int material_motion_easing_decelerated = 2131952469;
    public static final int material_motion_easing_emphasized = 2131952470;
    public static final int material_motion_easing_linear = 2131952471;
    public static final int material_motion_easing_standard = 2131952472;
    public static final int material_slider_range_end = 2131952473;
    public static final int material_slider_range_start = 2131952474;
    public static final int material_timepicker_am = 2131952475;
    public static final int material_timepicker_clock_mode_description = 2131952476;
    public static final int material_timepicker_hour = 2131952477;
    public static final int material_timepicker_minute = 2131952478;
    public static final int material_timepicker_pm = 2131952479;
    public static final int material_timepicker_select_time = 2131952480;
    public static final int material_timepicker_text_input_mode_description = 2131952481;
    /**
     * messenger_send_button_text is 2131952507, 26 above
     * material_timepicker_text_input_mode_description.
     */
    public static final int messenger_send_button_text = 2131952507;
    /**
     * The mtrl_ entries cover 2131952508 to 2131952544 except 2131952537, which is title's value.
     * That is why mtrl_picker_text_input_month_abbr is two above the day_abbr field.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952508;
    public static final int mtrl_chip_close_icon_content_description = 2131952509;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952510;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952511;
    public static final int mtrl_picker_a11y_next_month = 2131952512;
    public static final int mtrl_picker_a11y_prev_month = 2131952513;
    public static final int mtrl_picker_announce_current_selection = 2131952514;
    public static final int mtrl_picker_cancel = 2131952515;
    public static final int mtrl_picker_confirm = 2131952516;
    public static final int mtrl_picker_date_header_selected = 2131952517;
    public static final int mtrl_picker_date_header_title = 2131952518;
    public static final int mtrl_picker_date_header_unselected = 2131952519;
    public static final int mtrl_picker_day_of_week_column_header = 2131952520;
    public static final int mtrl_picker_invalid_format = 2131952521;
    public static final int mtrl_picker_invalid_format_example = 2131952522;
    public static final int mtrl_picker_invalid_format_use = 2131952523;
    public static final int mtrl_picker_invalid_range = 2131952524;
    public static final int mtrl_picker_navigate_to_year_description = 2131952525;
    public static final int mtrl_picker_out_of_range = 2131952526;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952527;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952528;
    public static final int mtrl_picker_range_header_selected = 2131952529;
    public static final int mtrl_picker_range_header_title = 2131952530;
    public static final int mtrl_picker_range_header_unselected = 2131952531;
    public static final int mtrl_picker_save = 2131952532;
    public static final int mtrl_picker_text_input_date_hint = 2131952533;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952534;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952535;
    public static final int mtrl_picker_text_input_day_abbr = 2131952536;
    /**
     * The value is two above the previous field (2131952536 to 2131952538) because title holds
     * 2131952537.
     */
    public static final int mtrl_picker_text_input_month_abbr = 2131952538;
    public static final int mtrl_picker_text_input_year_abbr = 2131952539;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952540;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952541;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952542;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952543;
    public static final int mtrl_timepicker_confirm = 2131952544;
    public static final int music = 2131952545;
    public static final int nav_app_bar_navigate_up_description = 2131952549;
    public static final int nav_app_bar_open_drawer_description = 2131952550;
    public static final int nav_share_title = 2131952551;
    public static final int network_error = 2131952552;
    public static final int network_error_desc = 2131952553;
    public static final int network_retry = 2131952554;
    public static final int new_detial_recommend = 2131952555;
    public static final int news_menu_open = 2131952556;
    public static final int news_menu_report = 2131952557;
    public static final int news_menu_share = 2131952558;
    public static final int news_report_fake = 2131952559;
    public static final int news_report_fake1 = 2131952560;
    public static final int news_report_other = 2131952561;
    public static final int news_report_other1 = 2131952562;
    /**
     * news_sort_txt names are compared character by character, so txt1 is followed by txt11
     * through txt17 before txt2 appears. The values follow that text order: txt1 is 2131952563,
     * txt11 is 2131952564, and txt2 is 2131952571. A numeric suffix therefore cannot be mapped to
     * an ID by offset.
     */
    public static final int news_sort_txt1 = 2131952563;
    public static final int news_sort_txt11 = 2131952564;
    public static final int news_sort_txt12 = 2131952565;
    public static final int news_sort_txt13 = 2131952566;
    public static final int news_sort_txt14 = 2131952567;
    public static final int news_sort_txt15 = 2131952568;
    public static final int news_sort_txt16 = 2131952569;
    public static final int news_sort_txt17 = 2131952570;
    /**
     * news_sort_txt2 is 2131952571, eight above news_sort_txt1, because the seven txt1x names sit
     * between them.
     */
    public static final int news_sort_txt2 = 2131952571;
    public static final int news_sort_txt3 = 2131952572;
    public static final int news_sort_txt4 = 2131952573;
    public static final int news_sort_txt5 = 2131952574;
    public static final int news_sort_txt6 = 2131952575;
    public static final int news_sort_txt7 = 2131952576;
    public static final int news_sort_txt8 = 2131952577;
    public static final int news_sort_txt9 = 2131952578;
    public static final int news_time_hours = 2131952579;
    public static final int news_time_justnow = 2131952580;
    public static final int news_toast_txt1 = 2131952581;
    public static final int news_txt_recommendtopics = 2131952582;
    public static final int news_txt_selecttopics = 2131952583;
    public static final int news_txt_yourinterest = 2131952584;
    public static final int news_txt_yourinterest1 = 2131952585;
    /**
     * no_file_desc is 2131952587, two above news_txt_yourinterest1 at 2131952585. This is a
     * one-value step gap inside an otherwise rising stretch.
     */
    public static final int no_file_desc = 2131952587;
    public static final int no_open_file_app = 2131952588;
    public static final int notification_hour = 2131952589;
    public static final int notification_minute = 2131952590;
    /**
     * open_type is 2131952601, eleven above notification_minute at 2131952590.
     */
    public static final int open_type = 2131952601;
    public static final int operation_txt_copy = 2131952602;
    public static final int operation_txt_delete = 2131952603;
    public static final int operation_txt_delete_warn = 2131952604;
    public static final int operation_txt_detail = 2131952605;
    /**
     * The operation_txt_detail_1 to detail_6 fields hold 2131952606 to 2131952611, directly after
     * operation_txt_detail at 2131952605.
     */
    public static final int operation_txt_detail_1 = 2131952606;
    public static final int operation_txt_detail_2 = 2131952607;
    public static final int operation_txt_detail_3 = 2131952608;
    public static final int operation_txt_detail_4 = 2131952609;
    public static final int operation_txt_detail_5 = 2131952610;
    public static final int operation_txt_detail_6 = 2131952611;
    public static final int operation_txt_filetype = 2131952612;
    public static final int operation_txt_move = 2131952613;
    public static final int operation_txt_newfolder_err = 2131952614;
    public static final int operation_txt_open = 2131952615;
    public static final int operation_txt_paste = 2131952616;
    public static final int operation_txt_rename = 2131952617;
    public static final int operation_txt_rename_err1 = 2131952618;
    public static final int operation_txt_rename_tips1 = 2131952619;
    public static final int operation_txt_rename_tips2 = 2131952620;
    public static final int operation_txt_selected = 2131952621;
    public static final int other_file = 2131952622;
    public static final int password_toggle_content_description = 2131952623;
    public static final int path_password_eye = 2131952624;
    public static final int path_password_eye_mask_strike_through = 2131952625;
    public static final int path_password_eye_mask_visible = 2131952626;
    public static final int path_password_strike_through = 2131952627;
    /**
     * picture_guid_text is 2131952629, two above path_password_strike_through at 2131952627.
     */
    public static final int picture_guid_text = 2131952629;
    public static final int progress_text_delete_pic = 2131952630;
    public static final int progress_text_pic = 2131952631;
    public static final int progress_text_unlock_pic = 2131952632;
    public static final int protect_browser = 2131952634;
    public static final int protect_local = 2131952635;
    public static final int protect_private = 2131952636;
    public static final int qrcode_btn_album = 2131952637;
    public static final int qrcode_btn_light = 2131952638;
    public static final int recent_delete = 2131952639;
    public static final int recycle_bin_header = 2131952640;
    public static final int recycle_bin_header_title = 2131952641;
    public static final int restore = 2131952642;
    /**
     * save_box_remove is 2131952650, eight above restore at 2131952642.
     */
    public static final int save_box_remove = 2131952650;
    public static final int save_pic_empty_title_desc = 2131952651;
    public static final int save_video_empty_title_desc = 2131952652;
    public static final int scan_showresult = 2131952653;
    public static final int scan_tip = 2131952654;
    /**
     * search_menu_title is 2131952663, nine above scan_tip at 2131952654.
     */
    public static final int search_menu_title = 2131952663;
    public static final int secret_txt_remove = 2131952664;
    public static final int select_safebox = 2131952665;
    public static final int status_bar_notification_info_overflow = 2131952667;
    /**
     * The text_ entries start at 2131952668. text_Coccoc, text_PrivateSearch and text_Reading come
     * first because their capitals sort below every lower-case letter. From here through
     * tip_use_keepbrowser, 331 values run from 2131952668 to 2131952998 without a gap. Four text_
     * fields listed inside this span hold values from elsewhere and are excluded from that count.
     */
    public static final int text_Coccoc = 2131952668;
    public static final int text_PrivateSearch = 2131952669;
    public static final int text_Reading = 2131952670;
    public static final int text_about = 2131952671;
    public static final int text_acceptable_ad = 2131952672;
    public static final int text_access_file_permission = 2131952673;
    public static final int text_account = 2131952674;
    public static final int text_ad_block_function = 2131952675;
    public static final int text_ad_blocker = 2131952676;
    public static final int text_ad_blocker_disabled = 2131952677;
    public static final int text_ad_blocker_enabled = 2131952678;
    public static final int text_adblock_net = 2131952679;
    public static final int text_add = 2131952680;
    public static final int text_add_bookmark = 2131952681;
    public static final int text_add_failed = 2131952682;
    public static final int text_add_failed1 = 2131952683;
    public static final int text_add_navigation = 2131952684;
    public static final int text_add_shortcut_no_permission = 2131952685;
    public static final int text_add_to_bookmark = 2131952686;
    public static final int text_add_to_home_screen = 2131952687;
    public static final int text_add_to_navigation = 2131952688;
    public static final int text_add_url = 2131952689;
    public static final int text_added_bookmark = 2131952690;
    public static final int text_advertise = 2131952691;
    public static final int text_all = 2131952692;
    public static final int text_always_ask = 2131952693;
    public static final int text_app_info = 2131952694;
    public static final int text_appname = 2131952695;
    public static final int text_auto_save = 2131952696;
    public static final int text_back = 2131952697;
    public static final int text_baidu = 2131952698;
    public static final int text_bing = 2131952699;
    public static final int text_block_ad = 2131952700;
    public static final int text_block_stubborn_ad = 2131952701;
    public static final int text_bookmark = 2131952702;
    public static final int text_bookmark_history = 2131952703;
    public static final int text_borwser_settings = 2131952704;
    public static final int text_broser_app = 2131952705;
    public static final int text_browser = 2131952706;
    public static final int text_cache = 2131952707;
    public static final int text_cancel = 2131952708;
    public static final int text_cannot_add_to_home_screen = 2131952709;
    public static final int text_category = 2131952710;
    public static final int text_center = 2131952711;
    public static final int text_check_update = 2131952712;
    public static final int text_clear_1 = 2131952713;
    public static final int text_clear_2 = 2131952714;
    public static final int text_clear_browsing_history = 2131952715;
    public static final int text_clear_defalut = 2131952716;
    public static final int text_clear_defalut_fail = 2131952717;
    public static final int text_clear_defalut_success = 2131952718;
    public static final int text_clear_records = 2131952719;
    public static final int text_click_to_login = 2131952720;
    public static final int text_close = 2131952721;
    public static final int text_cn_zh = 2131952722;
    public static final int text_comfirm = 2131952723;
    public static final int text_connect_wifi = 2131952724;
    public static final int text_contact_us = 2131952725;
    public static final int text_contact_us_email = 2131952726;
    public static final int text_continue = 2131952727;
    public static final int text_continueto = 2131952728;
    public static final int text_cookies = 2131952729;
    public static final int text_copy = 2131952730;
    public static final int text_copy_image = 2131952731;
    public static final int text_copy_image_url = 2131952732;
    public static final int text_copy_network_name = 2131952733;
    public static final int text_copy_network_password = 2131952734;
    public static final int text_copy_succeed = 2131952735;
    public static final int text_copy_text = 2131952736;
    public static final int text_copy_to_Clipboard = 2131952737;
    public static final int text_copy_url = 2131952738;
    public static final int text_current_default_browser_after = 2131952739;
    public static final int text_current_default_browser_before = 2131952740;
    public static final int text_default_app = 2131952741;
    public static final int text_default_browser_1 = 2131952742;
    public static final int text_default_browser_2 = 2131952743;
    public static final int text_default_open = 2131952744;
    public static final int text_delete = 2131952745;
    public static final int text_delete_all = 2131952746;
    public static final int text_done = 2131952747;
    public static final int text_donot_remind = 2131952748;
    public static final int text_donot_save = 2131952749;
    /**
     * This value, 2131952287, lies far below its neighbours 2131952749 and 2131952750. It falls
     * between exit_with_junk_content (2131952268) and exposed_dropdown_menu_content_description
     * (2131952310). Code must not assume it is close to the other text_download fields.
     */
    public static final int text_download = 2131952287;
    public static final int text_download_all = 2131952750;
    public static final int text_download_fail = 2131952751;
    public static final int text_download_image = 2131952752;
    public static final int text_download_site = 2131952753;
    public static final int text_download_url = 2131952754;
    public static final int text_duckduckgo = 2131952755;
    public static final int text_ecosia = 2131952756;
    public static final int text_edit = 2131952757;
    public static final int text_email_colon = 2131952758;
    public static final int text_en = 2131952759;
    public static final int text_enable = 2131952760;
    public static final int text_end = 2131952761;
    public static final int text_entertainment = 2131952762;
    public static final int text_es = 2131952763;
    public static final int text_facebook_login = 2131952764;
    public static final int text_fast_download = 2131952765;
    public static final int text_featured = 2131952766;
    public static final int text_feedback = 2131952767;
    public static final int text_feedback_help = 2131952768;
    public static final int text_file_delete_fail = 2131952769;
    public static final int text_file_delete_success = 2131952770;
    public static final int text_find_in_page = 2131952771;
    public static final int text_font_size = 2131952772;
    public static final int text_forever = 2131952773;
    public static final int text_forms = 2131952774;
    public static final int text_free_copy = 2131952775;
    public static final int text_game_center = 2131952776;
    public static final int text_get_fail = 2131952777;
    public static final int text_go = 2131952778;
    public static final int text_go_setting = 2131952779;
    public static final int text_google = 2131952780;
    public static final int text_google_login = 2131952781;
    public static final int text_help = 2131952782;
    public static final int text_history = 2131952783;
    public static final int text_home = 2131952784;
    public static final int text_identifying = 2131952785;
    public static final int text_image = 2131952786;
    public static final int text_immersive_read = 2131952787;
    public static final int text_in = 2131952788;
    /**
     * This value, 2131952326, is the one between file_txt_hide (2131952325) and file_txt_hide2
     * (2131952327), not next to text_incognito_tab at 2131952789.
     */
    public static final int text_incognito = 2131952326;
    public static final int text_incognito_tab = 2131952789;
    public static final int text_keep = 2131952790;
    public static final int text_language = 2131952791;
    public static final int text_language_select = 2131952792;
    public static final int text_larger = 2131952793;
    public static final int text_largest = 2131952794;
    public static final int text_left_h_m_s = 2131952795;
    public static final int text_left_m_s = 2131952796;
    public static final int text_left_s = 2131952797;
    public static final int text_loading = 2131952798;
    public static final int text_log_out = 2131952799;
    /**
     * text_login holds 2131952801 but is listed before text_news, which holds 2131952800. The next
     * field, text_make_call, holds 2131952802.
     */
    public static final int text_login = 2131952801;
    /**
     * text_news is out of name order as well as value order: "news" sorts after "make", yet it is
     * listed before text_make_call. Search by name rather than relying on the listing to be
     * sorted.
     */
    public static final int text_news = 2131952800;
    public static final int text_make_call = 2131952802;
    public static final int text_manually_tagged_ad = 2131952803;
    public static final int text_more = 2131952804;
    public static final int text_my_favorites = 2131952805;
    public static final int text_name = 2131952806;
    public static final int text_navigation = 2131952807;
    public static final int text_navigation_full = 2131952808;
    public static final int text_never_save = 2131952809;
    public static final int text_new_folder = 2131952810;
    public static final int text_new_version = 2131952811;
    public static final int text_new_version_found = 2131952812;
    public static final int text_next_time = 2131952813;
    public static final int text_night_mode = 2131952814;
    public static final int text_no = 2131952815;
    public static final int text_no_adblock_net = 2131952816;
    public static final int text_no_bookmark = 2131952817;
    public static final int text_no_code = 2131952818;
    public static final int text_no_network = 2131952819;
    public static final int text_not_now = 2131952820;
    public static final int text_ok = 2131952821;
    /**
     * This value, 2131952359, lies between fileformat_wma (2131952358) and fileformat_xls
     * (2131952360), not near text_open_image_new_tab at 2131952822.
     */
    public static final int text_open = 2131952359;
    public static final int text_open_image_new_tab = 2131952822;
    public static final int text_open_in_Incognito_tab = 2131952823;
    public static final int text_open_in_background = 2131952824;
    public static final int text_open_in_new = 2131952825;
    public static final int text_open_in_new_tab = 2131952826;
    public static final int text_open_incognito_tab = 2131952827;
    public static final int text_open_ordinary_tab = 2131952828;
    public static final int text_open_shortcut_permission = 2131952829;
    public static final int text_open_tabs = 2131952830;
    public static final int text_open_url = 2131952831;
    public static final int text_open_way = 2131952832;
    public static final int text_open_wifi_setting = 2131952833;
    public static final int text_ordinary_tab = 2131952834;
    public static final int text_parent_folder = 2131952835;
    public static final int text_passwords = 2131952836;
    public static final int text_paused = 2131952837;
    public static final int text_pending = 2131952838;
    public static final int text_play = 2131952839;
    public static final int text_powerful_ad_block = 2131952840;
    public static final int text_privacy_security = 2131952841;
    public static final int text_pt_br = 2131952842;
    public static final int text_quit_sure = 2131952843;
    public static final int text_quite = 2131952844;
    public static final int text_rate_app = 2131952845;
    public static final int text_re_download = 2131952846;
    public static final int text_refresh = 2131952847;
    public static final int text_refuse = 2131952848;
    public static final int text_refused_donot_remind = 2131952849;
    public static final int text_reload = 2131952850;
    public static final int text_remove_navigation = 2131952851;
    public static final int text_request_location_permission = 2131952852;
    public static final int text_restat_now = 2131952853;
    public static final int text_restore = 2131952854;
    public static final int text_restore_default = 2131952855;
    public static final int text_root = 2131952856;
    public static final int text_ru = 2131952857;
    public static final int text_safe_browsing = 2131952858;
    public static final int text_safebox = 2131952859;
    public static final int text_safebox_vip1 = 2131952860;
    public static final int text_safebox_vip2 = 2131952861;
    public static final int text_safebox_vip3 = 2131952862;
    public static final int text_save = 2131952863;
    public static final int text_save_pic = 2131952864;
    public static final int text_saved = 2131952865;
    public static final int text_saved_failed = 2131952866;
    public static final int text_scan_result = 2131952867;
    /**
     * This value, 2131952405, lies between item_view_role_description (2131952404) and label
     * (2131952406), not near text_search_amazon at 2131952868.
     */
    public static final int text_search = 2131952405;
    public static final int text_search_amazon = 2131952868;
    public static final int text_search_bookmark = 2131952869;
    public static final int text_search_download = 2131952870;
    public static final int text_search_engine = 2131952871;
    public static final int text_search_history = 2131952872;
    public static final int text_search_records = 2131952873;
    public static final int text_search_web = 2131952874;
    public static final int text_select = 2131952875;
    public static final int text_select_all = 2131952876;
    public static final int text_select_clear_defalut = 2131952877;
    public static final int text_select_default_open = 2131952878;
    public static final int text_select_folder = 2131952879;
    public static final int text_send_sms = 2131952880;
    public static final int text_set_browser_fail = 2131952881;
    public static final int text_set_browser_success = 2131952882;
    public static final int text_set_default_browser = 2131952883;
    public static final int text_set_guide = 2131952884;
    public static final int text_set_up_now = 2131952885;
    public static final int text_setting_desc = 2131952886;
    public static final int text_settings = 2131952887;
    public static final int text_share = 2131952888;
    public static final int text_share_content = 2131952889;
    public static final int text_share_image = 2131952890;
    public static final int text_share_url = 2131952891;
    public static final int text_shopping = 2131952892;
    public static final int text_skip = 2131952893;
    public static final int text_smaller = 2131952894;
    public static final int text_smallest = 2131952895;
    public static final int text_smart_no_image = 2131952896;
    public static final int text_sns = 2131952897;
    public static final int text_standard = 2131952898;
    public static final int text_summit = 2131952899;
    public static final int text_sure_delete_adblock_data = 2131952900;
    public static final int text_sync = 2131952901;
    public static final int text_sync_manage = 2131952902;
    public static final int text_sync_now = 2131952903;
    public static final int text_tagged_ad_num = 2131952904;
    public static final int text_tip = 2131952905;
    public static final int text_to_authorize = 2131952906;
    public static final int text_today = 2131952907;
    public static final int text_tool_adblock = 2131952908;
    public static final int text_try_now = 2131952909;
    public static final int text_uid = 2131952910;
    public static final int text_undo = 2131952911;
    public static final int text_update_now = 2131952912;
    public static final int text_url = 2131952913;
    public static final int text_url_not_normal = 2131952914;
    public static final int text_use_keepbrowser = 2131952915;
    public static final int text_video = 2131952916;
    public static final int text_video_detector = 2131952917;
    public static final int text_view = 2131952918;
    public static final int text_web_video_download_guide = 2131952919;
    public static final int text_webstore = 2131952920;
    public static final int text_wiki = 2131952921;
    public static final int text_yahoo = 2131952922;
    public static final int text_yandex = 2131952923;
    public static final int text_yes = 2131952924;
    public static final int text_yesterday = 2131952925;
    /**
     * The tip_ entries take 2131952926 to 2131952998, 73 names on 73 consecutive values,
     * continuing straight on from text_yesterday at 2131952925.
     */
    public static final int tip_acceptable_ad = 2131952926;
    public static final int tip_ad_blocker = 2131952927;
    public static final int tip_camera_permission = 2131952928;
    public static final int tip_cannot_add_to_home_screen = 2131952929;
    public static final int tip_change_default_1 = 2131952930;
    public static final int tip_change_default_2 = 2131952931;
    public static final int tip_change_default_3 = 2131952932;
    public static final int tip_clear_download = 2131952933;
    public static final int tip_clear_history = 2131952934;
    public static final int tip_clear_search_records = 2131952935;
    public static final int tip_clear_tab = 2131952936;
    public static final int tip_close_tabs = 2131952937;
    public static final int tip_curren_version = 2131952938;
    public static final int tip_default_browser_set = 2131952939;
    public static final int tip_delete_bookmark = 2131952940;
    public static final int tip_delete_bookmark_multi = 2131952941;
    public static final int tip_delete_download = 2131952942;
    public static final int tip_delete_folder = 2131952943;
    public static final int tip_delete_folder_multi = 2131952944;
    public static final int tip_delete_manually_tagged_ad = 2131952945;
    public static final int tip_download = 2131952946;
    public static final int tip_download_video = 2131952947;
    public static final int tip_edit_bookmark = 2131952948;
    public static final int tip_edit_folder = 2131952949;
    public static final int tip_email_address = 2131952950;
    public static final int tip_email_error = 2131952951;
    public static final int tip_enter_folder_name = 2131952952;
    public static final int tip_enter_url = 2131952953;
    public static final int tip_facebook_logged = 2131952954;
    public static final int tip_fast_download = 2131952955;
    public static final int tip_feedback = 2131952956;
    public static final int tip_feedback_me = 2131952957;
    public static final int tip_file_deleted = 2131952958;
    public static final int tip_file_name_exist = 2131952959;
    public static final int tip_five_stars = 2131952960;
    public static final int tip_folder_cannot_move = 2131952961;
    public static final int tip_font_size = 2131952962;
    public static final int tip_google_logged = 2131952963;
    public static final int tip_incognito_tab = 2131952964;
    public static final int tip_login_1 = 2131952965;
    public static final int tip_login_2 = 2131952966;
    public static final int tip_login_failed = 2131952967;
    public static final int tip_login_succeed = 2131952968;
    public static final int tip_no_download = 2131952969;
    public static final int tip_no_history = 2131952970;
    public static final int tip_no_network = 2131952971;
    public static final int tip_no_result = 2131952972;
    public static final int tip_not_login = 2131952973;
    public static final int tip_process_txt1 = 2131952974;
    public static final int tip_process_txt2 = 2131952975;
    public static final int tip_question = 2131952976;
    public static final int tip_quit = 2131952977;
    public static final int tip_re_download = 2131952978;
    public static final int tip_restat_app = 2131952979;
    public static final int tip_restore_default = 2131952980;
    public static final int tip_safe_browsing = 2131952981;
    public static final int tip_save_passwords_1 = 2131952982;
    public static final int tip_save_passwords_2 = 2131952983;
    public static final int tip_scan_camera_permission = 2131952984;
    public static final int tip_scan_qr = 2131952985;
    public static final int tip_scan_storage_permission = 2131952986;
    public static final int tip_screenshots = 2131952987;
    public static final int tip_search_box = 2131952988;
    public static final int tip_set_default_1 = 2131952989;
    public static final int tip_set_default_2 = 2131952990;
    public static final int tip_set_default_3 = 2131952991;
    public static final int tip_set_search_engine = 2131952992;
    public static final int tip_smart_no_image = 2131952993;
    public static final int tip_storage_access = 2131952994;
    public static final int tip_sync_failed = 2131952995;
    public static final int tip_sync_manage = 2131952996;
    public static final int tip_sync_succeed = 2131952997;
    public static final int tip_use_keepbrowser = 2131952998;
    /**
     * title holds 2131952537, which lies inside the mtrl_ run between the day_abbr and month_abbr
     * fields. Only its name places it here, between tip_ and toast_.
     */
    public static final int title = 2131952537;
    /**
     * The toast_ entries start at 2131953001, three above tip_use_keepbrowser. With toolbox_ they
     * fill 2131953001 to 2131953030, 30 names on 30 values.
     */
    public static final int toast_add_to_bookmarks = 2131953001;
    public static final int toast_add_to_bookmarks1 = 2131953002;
    public static final int toast_add_to_download = 2131953003;
    public static final int toast_added = 2131953004;
    public static final int toast_blocked_ad = 2131953005;
    public static final int toast_camera_photo_lock = 2131953006;
    public static final int toast_camera_video_lock = 2131953007;
    public static final int toast_clear_records = 2131953008;
    public static final int toast_delete_pic_success = 2131953009;
    public static final int toast_immersive_read_disable = 2131953010;
    public static final int toast_immersive_read_enable = 2131953011;
    public static final int toast_incognito_disabled = 2131953012;
    public static final int toast_incognito_disabled_closetab = 2131953013;
    public static final int toast_incognito_disabled_keeptab = 2131953014;
    public static final int toast_incognito_enabled = 2131953015;
    public static final int toast_is_new_version = 2131953016;
    public static final int toast_no_image_disable = 2131953017;
    public static final int toast_no_image_enable = 2131953018;
    public static final int toast_open_in_background = 2131953019;
    public static final int toast_quite_succeed = 2131953020;
    public static final int toast_search_empty = 2131953021;
    public static final int toast_select_empty = 2131953022;
    public static final int toast_submit_failed = 2131953023;
    public static final int toast_submit_succeed = 2131953024;
    public static final int toast_unlock_pic_success = 2131953025;
    public static final int toast_using_language = 2131953026;
    public static final int toolbox_txt_clean = 2131953027;
    public static final int toolbox_txt_clean1 = 2131953028;
    public static final int toolbox_txt_process = 2131953029;
    public static final int toolbox_txt_process1 = 2131953030;
    /**
     * The value leaps by 150 here, from 2131953030 to 2131953180. This is the largest step between
     * neighbouring fields in the class.
     */
    public static final int txt_do = 2131953180;
    public static final int unselect_all = 2131953181;
    public static final int unzip_btn_unzip = 2131953182;
    public static final int unzip_title_endplace = 2131953183;
    public static final int unzip_txt_destination = 2131953184;
    public static final int unzip_txt_endplace01 = 2131953185;
    public static final int unzip_txt_endplace02 = 2131953186;
    public static final int unzip_txt_fail = 2131953187;
    public static final int unzip_txt_fail_reason = 2131953188;
    public static final int unzip_txt_success = 2131953189;
    public static final int unzip_txt_ways = 2131953190;
    /**
     * The vip_txt_ entries run from 2131953192 to 2131953209, 18 consecutive values, after a
     * one-value step from unzip_txt_ways at 2131953190.
     */
    public static final int vip_txt_buyproticketfail = 2131953192;
    public static final int vip_txt_check = 2131953193;
    public static final int vip_txt_connect_vpn_fail = 2131953194;
    public static final int vip_txt_discount = 2131953195;
    public static final int vip_txt_get_order_id_fail = 2131953196;
    public static final int vip_txt_get_product_error = 2131953197;
    public static final int vip_txt_get_token_fail = 2131953198;
    public static final int vip_txt_month = 2131953199;
    public static final int vip_txt_quarter = 2131953200;
    public static final int vip_txt_subscribe_fail = 2131953201;
    public static final int vip_txt_subscribe_fail2 = 2131953202;
    public static final int vip_txt_subscribe_fail3 = 2131953203;
    public static final int vip_txt_subscribe_fail4 = 2131953204;
    public static final int vip_txt_subscribe_resume = 2131953205;
    public static final int vip_txt_subscribe_suc = 2131953206;
    public static final int vip_txt_subscribe_verify = 2131953207;
    public static final int vip_txt_ticketcheck = 2131953208;
    public static final int vip_txt_year = 2131953209;
    /**
     * weather_Day_Title sorts after vip_ and after every capitalised Weather_ name because
     * lower-case 'w' is above capital 'W'. Its value is 2131953211.
     */
    public static final int weather_Day_Title = 2131953211;
    public static final int weather_Hour_Title = 2131953212;
    public static final int webstore_txt_add = 2131953213;
    /**
     * This is the last field and the highest value, 2131953214. A new name that sorts after it
     * would be listed below it, but its number would not necessarily be higher.
     */
    public static final int whitelist_Cache = 2131953214;
}
