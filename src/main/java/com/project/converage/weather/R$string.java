/*
 * Maps each named string resource to a fixed int id, so code can name a string with a checked Java
 * identifier and pass the number to the platform's resource lookup, such as
 * Context.getString(int), instead of holding the text. The class has only 1115 public static final
 * int fields with literal initializers. It has no methods and no mutable state, and no call order
 * applies. Every value starts with 0x7f13, and the values run from 0x7f130000 to 0x7f13063e, with
 * gaps and with some ids out of step with the order of declaration. Because each initializer is a
 * compile-time constant, javac copies the number into every class that reads the field, so a
 * changed value reaches only callers that are recompiled against it.
 */
package com.project.converage.weather;

/**
 * Final and entirely static, so it can't be subclassed and an instance would hold nothing; as no
 * constructor is declared, Java still supplies a public no-argument one. Under the platform's
 * package/type/entry layout for resource ids, the top byte 0x7f and the next byte 0x13 are the
 * same in every field and only the low 16 bits differ: Weather_Sand, 0x7f1300ff, has entry 0x00ff,
 * which is 255. All values are distinct constant expressions, so any set of them can serve as case
 * labels in one switch without a duplicate-label compile error.
 */
public final class R$string {
    /**
     * Lowest value in the class, with entry 0x0000. It is still not 0, because the 0x7f13 prefix
     * is always present; 0 is the platform's Resources.ID_NULL, so no field here equals that null
     * id. Every value is also positive as a signed int, since the top byte 0x7f is below 0x80, so
     * plain int comparison orders these ids the same way an unsigned comparison would.
     */
    public static final int APP_check_now = 0x7f130000;
    public static final int Add_Guide = 0x7f130001;
    public static final int Add_Guide_Full = 0x7f130002;
    public static final int Analyzing = 0x7f130003;
    public static final int And = 0x7f130004;
    public static final int App_News_Hours = 0x7f130005;
    public static final int App_News_RightNow = 0x7f130006;
    public static final int App_Refresh_News_Tip = 0x7f130007;
    /**
     * The _C and _F unit labels sit at consecutive ids, 0x7f130008 and 0x7f130009. Code that
     * switches units should name each field rather than add 1 to App_Weather_Unit_C. Adjacency
     * holds here but is no rule of this class, as the jump from 0x7f13008d to 0x7f130090 in the
     * Privacyspace_ run shows.
     */
    public static final int App_Weather_Unit_C = 0x7f130008;
    public static final int App_Weather_Unit_F = 0x7f130009;
    public static final int Back_Toast = 0x7f13000a;
    public static final int Bookmark_btn_removefiles = 0x7f13000b;
    public static final int Bookmask_txt_moveto = 0x7f13000c;
    public static final int CleanUp = 0x7f13000d;
    /**
     * The three Clean_result_noperm fields count up with their suffix: 0x7f13000e, 0x7f13000f and
     * 0x7f130010, whose entry 0x0010 is 16. Suffix and id agree in this run, but in other places,
     * such as news_sort_txt, a number at the end of a name says nothing about the id.
     */
    public static final int Clean_result_noperm1 = 0x7f13000e;
    public static final int Clean_result_noperm2 = 0x7f13000f;
    public static final int Clean_result_noperm3 = 0x7f130010;
    public static final int Common_txt_enable = 0x7f130011;
    public static final int Cpu_analyze_txt1 = 0x7f130012;
    public static final int DOWNLOAD_BACK_FOLDER = 0x7f130013;
    public static final int DailyReport_APPS_Clean = 0x7f130014;
    public static final int DailyReport_Clean_Usepercent = 0x7f130015;
    public static final int DeepScan_More_APP_Special_Clean = 0x7f130016;
    /**
     * The Deeplink_ fields fill 0x7f130017 to 0x7f13001f, nine consecutive ids in three groups:
     * clean1 and clean2, then download_txt1 to txt3, then process_txt1 to txt4. The txt suffixes
     * restart at 1 in each group, so Deeplink_download_txt1 (0x7f130019) and Deeplink_process_txt1
     * (0x7f13001c) share a suffix but not a position.
     */
    public static final int Deeplink_clean1 = 0x7f130017;
    public static final int Deeplink_clean2 = 0x7f130018;
    public static final int Deeplink_download_txt1 = 0x7f130019;
    public static final int Deeplink_download_txt2 = 0x7f13001a;
    public static final int Deeplink_download_txt3 = 0x7f13001b;
    public static final int Deeplink_process_txt1 = 0x7f13001c;
    public static final int Deeplink_process_txt2 = 0x7f13001d;
    public static final int Deeplink_process_txt3 = 0x7f13001e;
    public static final int Deeplink_process_txt4 = 0x7f13001f;
    /**
     * The seven DefaultEngine_Change fields take 0x7f130020 to 0x7f130026 in name order. The bare
     * name comes first and its suffixed variants follow alphabetically, so a dialog that uses
     * several of them must reference each by name; the ids do not follow the order in which the
     * texts appear on screen.
     */
    public static final int DefaultEngine_Change = 0x7f130020;
    public static final int DefaultEngine_Change_ChangeNow = 0x7f130021;
    public static final int DefaultEngine_Change_Dialoge = 0x7f130022;
    public static final int DefaultEngine_Change_Iknow = 0x7f130023;
    public static final int DefaultEngine_Change_Later = 0x7f130024;
    public static final int DefaultEngine_Change_Set = 0x7f130025;
    public static final int DefaultEngine_Change_Setting = 0x7f130026;
    public static final int DeleteHistory = 0x7f130027;
    public static final int Disclaimer_txt1 = 0x7f130028;
    public static final int Disclaimer_txt2 = 0x7f130029;
    public static final int Down_Guid = 0x7f13002a;
    public static final int Download_txt_start = 0x7f13002b;
    public static final int Downloader_txt_trynow = 0x7f13002c;
    public static final int Featurerecommendation_DeepClean_Action = 0x7f13002d;
    public static final int File_Download = 0x7f13002e;
    public static final int File_Name = 0x7f13002f;
    public static final int Guide_txt3 = 0x7f130030;
    public static final int Home_AppName = 0x7f130031;
    public static final int Home_Ball_ButtonScan = 0x7f130032;
    public static final int Home_JunkFiles = 0x7f130033;
    public static final int Home_Slogn = 0x7f130034;
    public static final int Home_fuction_process = 0x7f130035;
    /**
     * The four Home_tab_txt fields are 0x7f130036 to 0x7f130039, so for a zero-based index i from
     * 0 to 3, Home_tab_txt1 + i gives tab i + 1; for i = 2 that is 0x7f130038, Home_tab_txt3. An i
     * outside 0..3 reaches Home_fuction_process (0x7f130035) or JunkFiles_ADJunk (0x7f13003a), so
     * such arithmetic needs a bounds check first.
     */
    public static final int Home_tab_txt1 = 0x7f130036;
    public static final int Home_tab_txt2 = 0x7f130037;
    public static final int Home_tab_txt3 = 0x7f130038;
    public static final int Home_tab_txt4 = 0x7f130039;
    /**
     * Sixteen JunkFiles_ fields fill 0x7f13003a to 0x7f130049 without a break. Because they are in
     * name order, category labels such as JunkFiles_CacheJunk and JunkFiles_SystemCache are mixed
     * with result and progress texts such as JunkFiles_ResultSelected and JunkFiles_Scanning. No
     * sub-range of this run holds only category labels.
     */
    public static final int JunkFiles_ADJunk = 0x7f13003a;
    public static final int JunkFiles_CacheJunk = 0x7f13003b;
    public static final int JunkFiles_CleaningResultContent = 0x7f13003c;
    public static final int JunkFiles_CleaningResult_Gallery = 0x7f13003d;
    public static final int JunkFiles_CleaningResult_RecommendedCleaning = 0x7f13003e;
    public static final int JunkFiles_InvalidFiles = 0x7f13003f;
    public static final int JunkFiles_JunkContent = 0x7f130040;
    public static final int JunkFiles_LogCache = 0x7f130041;
    public static final int JunkFiles_LogFiles = 0x7f130042;
    public static final int JunkFiles_ObsoleteApkFiles = 0x7f130043;
    public static final int JunkFiles_ResidualJunkFiles = 0x7f130044;
    public static final int JunkFiles_ResultButtonJunkFiles = 0x7f130045;
    public static final int JunkFiles_ResultSaveMoreSpace = 0x7f130046;
    public static final int JunkFiles_ResultSelected = 0x7f130047;
    public static final int JunkFiles_Scanning = 0x7f130048;
    public static final int JunkFiles_SystemCache = 0x7f130049;
    public static final int Launch_txt_loading = 0x7f13004a;
    /**
     * Three prefix spellings appear here, Libir_, Libiri_ and Libri_, and each field is a separate
     * name. Libri_no_data (0x7f13004f) and Libri_nodata (0x7f130050) are also two distinct ids. A
     * caller must use the exact spelling, and a misspelled name fails at compile time instead of
     * falling back to a neighbour.
     */
    public static final int Libir_classificaiton = 0x7f13004b;
    public static final int Libiri_guide_history = 0x7f13004c;
    public static final int Libiri_history_nodata = 0x7f13004d;
    public static final int Libri_name_anonymous = 0x7f13004e;
    public static final int Libri_no_data = 0x7f13004f;
    public static final int Libri_nodata = 0x7f130050;
    /**
     * Network_error1 to Network_error3 take 0x7f130051 to 0x7f130053. The lower-case network_error
     * and network_error_desc further down are 0x7f1303a8 and 0x7f1303a9. Java names are
     * case-sensitive, so the two groups are unrelated fields.
     */
    public static final int Network_error1 = 0x7f130051;
    public static final int Network_error2 = 0x7f130052;
    public static final int Network_error3 = 0x7f130053;
    /**
     * Digits inside names such as NewPush717_ and NewPush730_ are part of the identifier and play
     * no part in the id. The run 0x7f130054 to 0x7f13005d is simply in name order, so
     * NewPush717_Uninstall (0x7f130056) comes just before NewPush730_Txt_Install1 (0x7f130057).
     */
    public static final int NewPush717_Install = 0x7f130054;
    public static final int NewPush717_Time_Clean = 0x7f130055;
    public static final int NewPush717_Uninstall = 0x7f130056;
    public static final int NewPush730_Txt_Install1 = 0x7f130057;
    public static final int NewPush730_Txt_Install2 = 0x7f130058;
    public static final int NewPush730_Txt_Uninstall1 = 0x7f130059;
    public static final int NewPush730_Txt_Uninstall2 = 0x7f13005a;
    public static final int NewPush_JunkFilesPush_Short = 0x7f13005b;
    public static final int NewPush_JunkFilesPush_Short1 = 0x7f13005c;
    public static final int NewPush_JunkFilesPush_Short2 = 0x7f13005d;
    public static final int New_Result_Clean_txt = 0x7f13005e;
    public static final int New_Result_Clean_txt1 = 0x7f13005f;
    public static final int New_process_txt1 = 0x7f130060;
    public static final int New_process_txt2 = 0x7f130061;
    /**
     * New_process_txt2 is 0x7f130061 and New_process_txt4 is 0x7f130062, so the name suffix rises
     * by two where the id rises by one; New_process_txt5 follows at 0x7f130063. Turning a suffix
     * number into an id by arithmetic would pick the wrong field here.
     */
    public static final int New_process_txt4 = 0x7f130062;
    public static final int New_process_txt5 = 0x7f130063;
    public static final int News_loading_txt = 0x7f130064;
    public static final int News_notdata_txt = 0x7f130065;
    public static final int Notification_Download_Resident = 0x7f130066;
    public static final int Notification_Download_Resident_Describe = 0x7f130067;
    public static final int PC_ACCESS_CLOSE = 0x7f130068;
    public static final int PC_ACCESS_OPEN = 0x7f130069;
    public static final int Per_txt_location = 0x7f13006a;
    public static final int Per_txt_location1 = 0x7f13006b;
    public static final int Perm_notice_txt1 = 0x7f13006c;
    public static final int Perm_notice_txt2 = 0x7f13006d;
    /**
     * The Privacyspace_ run starts at 0x7f13006e and continues in name order to
     * Privacyspace_safetyverification at 0x7f130098. Lower-case s sorts after every upper-case
     * letter, which is why that field closes the run. Not every id in the run is consecutive; see
     * Privacyspace_SelectVideo.
     */
    public static final int Privacyspace_AddToPrivacyspace1 = 0x7f13006e;
    public static final int Privacyspace_AddToPrivacyspace2 = 0x7f13006f;
    public static final int Privacyspace_AddToPrivacyspace3 = 0x7f130070;
    public static final int Privacyspace_Answer = 0x7f130071;
    public static final int Privacyspace_Answer_Error = 0x7f130072;
    public static final int Privacyspace_BookMarkEmpty = 0x7f130073;
    public static final int Privacyspace_CancelHide = 0x7f130074;
    public static final int Privacyspace_Cancle_Select_All = 0x7f130075;
    public static final int Privacyspace_ChangePassword = 0x7f130076;
    public static final int Privacyspace_Change_Pwd_Fail = 0x7f130077;
    public static final int Privacyspace_Change_Pwd_Success = 0x7f130078;
    public static final int Privacyspace_Download = 0x7f130079;
    public static final int Privacyspace_ForgetPassword = 0x7f13007a;
    public static final int Privacyspace_ForgetPasswordOnceMore = 0x7f13007b;
    public static final int Privacyspace_Gallery = 0x7f13007c;
    public static final int Privacyspace_Hide = 0x7f13007d;
    public static final int Privacyspace_HistoryListEmpty = 0x7f13007e;
    public static final int Privacyspace_InputPasswordAgain = 0x7f13007f;
    public static final int Privacyspace_Input_Old_Password = 0x7f130080;
    public static final int Privacyspace_LastShowTime = 0x7f130081;
    public static final int Privacyspace_Local_Vedio = 0x7f130082;
    public static final int Privacyspace_No_Video = 0x7f130083;
    public static final int Privacyspace_Nosame = 0x7f130084;
    public static final int Privacyspace_PutPasswordAgain = 0x7f130085;
    /**
     * Question1 to Question3 are 0x7f130086 to 0x7f130088, so for a question number q from 1 to 3,
     * Privacyspace_Question1 + (q - 1) gives the matching field; q = 3 gives 0x7f130088. A q of 4
     * would reach Privacyspace_RightNow at 0x7f130089, so q must be bounded before any such
     * arithmetic.
     */
    public static final int Privacyspace_Question1 = 0x7f130086;
    public static final int Privacyspace_Question2 = 0x7f130087;
    public static final int Privacyspace_Question3 = 0x7f130088;
    public static final int Privacyspace_RightNow = 0x7f130089;
    public static final int Privacyspace_SafeQuestion = 0x7f13008a;
    public static final int Privacyspace_SelectBookMark = 0x7f13008b;
    public static final int Privacyspace_SelectHistory = 0x7f13008c;
    public static final int Privacyspace_SelectQuestion = 0x7f13008d;
    /**
     * Privacyspace_SelectVideo is 0x7f130090, not 0x7f13008e, even though
     * Privacyspace_SelectQuestion above it is 0x7f13008d. The ids 0x7f13008e and 0x7f13008f belong
     * to PushBar_txt_clean and PushBar_txt_process, which are declared further down. Code must not
     * assume that the next declared field holds the next id.
     */
    public static final int Privacyspace_SelectVideo = 0x7f130090;
    public static final int Privacyspace_SetPassword = 0x7f130091;
    public static final int Privacyspace_SetQuestion = 0x7f130092;
    public static final int Privacyspace_Set_ONE_Question = 0x7f130093;
    public static final int Privacyspace_Title1 = 0x7f130094;
    public static final int Privacyspace_Title2 = 0x7f130095;
    public static final int Privacyspace_Video = 0x7f130096;
    public static final int Privacyspace_VideoListEmpty = 0x7f130097;
    public static final int Privacyspace_safetyverification = 0x7f130098;
    public static final int PrivatePolicy = 0x7f130099;
    public static final int Process_ScanContent = 0x7f13009a;
    public static final int Process_ScanPercent = 0x7f13009b;
    public static final int Process_background_apps = 0x7f13009c;
    /**
     * These two hold 0x7f13008e and 0x7f13008f, which fall inside the span of the Privacyspace_
     * run, while the fields declared next to them are 0x7f13009c and 0x7f13009d. A range test such
     * as id >= 0x7f13006e && id <= 0x7f130098, meant to match Privacyspace_ ids, would also accept
     * these two fields.
     */
    public static final int PushBar_txt_clean = 0x7f13008e;
    public static final int PushBar_txt_process = 0x7f13008f;
    /**
     * Push_V3_DailyReport_Title_txt12 takes 0x7f13009d, one above Process_background_apps at
     * 0x7f13009c. The sequence that the PushBar fields left resumes here and rises by one through
     * Quit_Tips at 0x7f1300a2.
     */
    public static final int Push_V3_DailyReport_Title_txt12 = 0x7f13009d;
    public static final int Push_download_txt = 0x7f13009e;
    public static final int Push_libri_hot = 0x7f13009f;
    public static final int Push_process_mix = 0x7f1300a0;
    public static final int Push_txt_hot = 0x7f1300a1;
    public static final int Quit_Tips = 0x7f1300a2;
    public static final int Rename = 0x7f1300a3;
    public static final int Result_suggestion_background = 0x7f1300a4;
    public static final int Safety_Scanning = 0x7f1300a5;
    public static final int Setting_txt_widget = 0x7f1300a6;
    public static final int Temporary_cache = 0x7f1300a7;
    public static final int TermsOfService = 0x7f1300a8;
    public static final int Toast_rubbish = 0x7f1300a9;
    public static final int Translate = 0x7f1300aa;
    /**
     * VIP_Describe1 to VIP_Describe4 are consecutive, 0x7f1300ab to 0x7f1300ae, and VIP_Title,
     * VIP_Title1 and VIP_VPN follow at 0x7f1300af to 0x7f1300b1. VIP_Title and VIP_Title1 are
     * separate ids even though one name has no suffix. The lower-case vip_txt_ fields near the end
     * of the class are a different group.
     */
    public static final int VIP_Describe1 = 0x7f1300ab;
    public static final int VIP_Describe2 = 0x7f1300ac;
    public static final int VIP_Describe3 = 0x7f1300ad;
    public static final int VIP_Describe4 = 0x7f1300ae;
    public static final int VIP_Title = 0x7f1300af;
    public static final int VIP_Title1 = 0x7f1300b0;
    public static final int VIP_VPN = 0x7f1300b1;
    /**
     * Eighteen VPN_ fields fill 0x7f1300b2 to 0x7f1300c3 in name order. VPN_mode and
     * VPN_recommendline come last because lower-case initials sort after upper-case ones. Pairs
     * such as VPN_Disconnect1/2 and VPN_Linking1/2 sit at adjacent ids, but their order follows
     * the names, not any sequence of connection states.
     */
    public static final int VPN_Availableline = 0x7f1300b2;
    public static final int VPN_BuyNow = 0x7f1300b3;
    public static final int VPN_Connect = 0x7f1300b4;
    public static final int VPN_Connected = 0x7f1300b5;
    public static final int VPN_Currentline = 0x7f1300b6;
    public static final int VPN_Dialoge = 0x7f1300b7;
    public static final int VPN_Dialoge_Confirme = 0x7f1300b8;
    public static final int VPN_Disconnect1 = 0x7f1300b9;
    public static final int VPN_Disconnect2 = 0x7f1300ba;
    public static final int VPN_Linking1 = 0x7f1300bb;
    public static final int VPN_Linking2 = 0x7f1300bc;
    public static final int VPN_NetRequest = 0x7f1300bd;
    public static final int VPN_Nonconnected = 0x7f1300be;
    public static final int VPN_Recommend = 0x7f1300bf;
    public static final int VPN_SmartLink = 0x7f1300c0;
    public static final int VPN_Switch_Line_tip = 0x7f1300c1;
    public static final int VPN_mode = 0x7f1300c2;
    public static final int VPN_recommendline = 0x7f1300c3;
    public static final int View_Scan_Result = 0x7f1300c4;
    public static final int WIFIsafety_Disconnect1 = 0x7f1300c5;
    /**
     * Eighty-three Weather_ fields run without a break from 0x7f1300c6 here to Weather_txt_today
     * at 0x7f130118: 0x118 - 0xc6 is 0x52, or 82, plus this first field gives 83. They are in name
     * order, so labels that belong together by meaning, such as compass points or weekdays, are
     * spread across the range.
     */
    public static final int Weather_Air_Pressure = 0x7f1300c6;
    /**
     * In this run every _Tip field comes directly after its base name, because the suffix sorts
     * right after it: Weather_Air_Pressure is 0x7f1300c6 and this field is 0x7f1300c7. The same
     * holds for Dew_Point, Humidity_Index, Rain_Fall, Ultraviolet and Visibility, six pairs in
     * all. Base + 1 therefore reaches the tip in each case, but naming the field keeps callers
     * independent of that.
     */
    public static final int Weather_Air_Pressure_Tip = 0x7f1300c7;
    public static final int Weather_Air_Pressure_Unit = 0x7f1300c8;
    /**
     * The six Weather_Aqi fields run from 0x7f1300c9 to 0x7f1300ce in name order: the bare name,
     * then Middle, Normal, Poor, Very_Poor and Well. Id order is therefore not a ranking of the
     * levels. Code that maps a reading to a label must pick each field explicitly rather than add
     * an offset to Weather_Aqi.
     */
    public static final int Weather_Aqi = 0x7f1300c9;
    public static final int Weather_Aqi_Middle = 0x7f1300ca;
    public static final int Weather_Aqi_Normal = 0x7f1300cb;
    public static final int Weather_Aqi_Poor = 0x7f1300cc;
    public static final int Weather_Aqi_Very_Poor = 0x7f1300cd;
    public static final int Weather_Aqi_Well = 0x7f1300ce;
    public static final int Weather_Ash = 0x7f1300cf;
    public static final int Weather_Clear = 0x7f1300d0;
    public static final int Weather_Cloudy = 0x7f1300d1;
    /**
     * Weekday labels are in name order as well: Friday 0x7f1300d2, Monday 0x7f1300d3, Saturday
     * 0x7f1300d5 and Sunday 0x7f1300d6, with Now, Thursday, Today, Tomorrow, Tuesday and Wednesday
     * mixed in up to 0x7f1300db. Adding a day-of-week number to one of them does not give another
     * day, so a lookup needs a table that lists each field.
     */
    public static final int Weather_Date_Friday = 0x7f1300d2;
    public static final int Weather_Date_Monday = 0x7f1300d3;
    public static final int Weather_Date_Now = 0x7f1300d4;
    public static final int Weather_Date_Saturday = 0x7f1300d5;
    public static final int Weather_Date_Sunday = 0x7f1300d6;
    public static final int Weather_Date_Thursday = 0x7f1300d7;
    public static final int Weather_Date_Today = 0x7f1300d8;
    public static final int Weather_Date_Tomorrow = 0x7f1300d9;
    public static final int Weather_Date_Tuesday = 0x7f1300da;
    public static final int Weather_Date_Wednesday = 0x7f1300db;
    public static final int Weather_Dew_Point = 0x7f1300dc;
    public static final int Weather_Dew_Point_Tip = 0x7f1300dd;
    public static final int Weather_Drops = 0x7f1300de;
    public static final int Weather_Dust = 0x7f1300df;
    /**
     * Compass labels are spread through the run by name: Weather_E is 0x7f1300e0, Weather_N is
     * 0x7f1300f1, NE and NW follow at 0x7f1300f2 and 0x7f1300f3, SE and SW at 0x7f1300fd and
     * 0x7f1300fe after Weather_S at 0x7f1300fc, and Weather_W is 0x7f130115. Code that turns a
     * heading into a label cannot step through them with a fixed stride.
     */
    public static final int Weather_E = 0x7f1300e0;
    public static final int Weather_Flurries = 0x7f1300e1;
    public static final int Weather_Fog = 0x7f1300e2;
    public static final int Weather_Freezing = 0x7f1300e3;
    public static final int Weather_Heavy = 0x7f1300e4;
    public static final int Weather_Heavy_Snow = 0x7f1300e5;
    public static final int Weather_Humidity = 0x7f1300e6;
    public static final int Weather_Humidity_Index = 0x7f1300e7;
    public static final int Weather_Humidity_Index_Tip = 0x7f1300e8;
    public static final int Weather_Ice = 0x7f1300e9;
    public static final int Weather_Light = 0x7f1300ea;
    public static final int Weather_Light_Fog = 0x7f1300eb;
    public static final int Weather_Light_Ice = 0x7f1300ec;
    public static final int Weather_Light_Rain = 0x7f1300ed;
    public static final int Weather_Light_Snow = 0x7f1300ee;
    public static final int Weather_Mostly = 0x7f1300ef;
    public static final int Weather_Mostly_Cloudy = 0x7f1300f0;
    public static final int Weather_N = 0x7f1300f1;
    public static final int Weather_NE = 0x7f1300f2;
    public static final int Weather_NW = 0x7f1300f3;
    public static final int Weather_Partly = 0x7f1300f4;
    public static final int Weather_Pellets = 0x7f1300f5;
    public static final int Weather_Pieces = 0x7f1300f6;
    public static final int Weather_Precipitation = 0x7f1300f7;
    public static final int Weather_Rain = 0x7f1300f8;
    public static final int Weather_Rain_Day = 0x7f1300f9;
    public static final int Weather_Rain_Fall = 0x7f1300fa;
    public static final int Weather_Rain_Fall_Tip = 0x7f1300fb;
    public static final int Weather_S = 0x7f1300fc;
    public static final int Weather_SE = 0x7f1300fd;
    public static final int Weather_SW = 0x7f1300fe;
    public static final int Weather_Sand = 0x7f1300ff;
    /**
     * Like every field, this one is inlined wherever it is read. A class compiled against
     * Weather_Seven_Day holds the number 0x7f130100 itself, not a reference to this field, so
     * renumbering it here without rebuilding that class leaves the class asking for 0x7f130100.
     */
    public static final int Weather_Seven_Day = 0x7f130100;
    public static final int Weather_Seven_Min = 0x7f130101;
    public static final int Weather_Snow = 0x7f130102;
    public static final int Weather_Squall = 0x7f130103;
    public static final int Weather_Storm = 0x7f130104;
    public static final int Weather_Substantial = 0x7f130105;
    /**
     * Weather_Sun_Rise, Weather_Sun_Rise_set, Weather_Sun_Set and Weather_Sun_Time take 0x7f130106
     * to 0x7f130109. Sun_Rise_set, with its lower-case s, sorts between Sun_Rise and Sun_Set, so
     * the combined label sits between the two single ones.
     */
    public static final int Weather_Sun_Rise = 0x7f130106;
    public static final int Weather_Sun_Rise_set = 0x7f130107;
    public static final int Weather_Sun_Set = 0x7f130108;
    public static final int Weather_Sun_Time = 0x7f130109;
    public static final int Weather_Tornado = 0x7f13010a;
    public static final int Weather_Ultraviolet = 0x7f13010b;
    public static final int Weather_Ultraviolet_Tip = 0x7f13010c;
    /**
     * Unit1 to Unit5 are consecutive, 0x7f13010d to 0x7f130111, so for n from 1 to 5,
     * Weather_Ultraviolet_Unit1 + (n - 1) gives Unit n; n = 3 gives 0x7f13010f, Unit3. Outside
     * that range the sum lands on Weather_Ultraviolet_Tip (0x7f13010c) or Weather_Visibility
     * (0x7f130112), so n must be bounded first.
     */
    public static final int Weather_Ultraviolet_Unit1 = 0x7f13010d;
    public static final int Weather_Ultraviolet_Unit2 = 0x7f13010e;
    public static final int Weather_Ultraviolet_Unit3 = 0x7f13010f;
    public static final int Weather_Ultraviolet_Unit4 = 0x7f130110;
    public static final int Weather_Ultraviolet_Unit5 = 0x7f130111;
    public static final int Weather_Visibility = 0x7f130112;
    public static final int Weather_Visibility_Tip = 0x7f130113;
    public static final int Weather_Visibility_Unit = 0x7f130114;
    public static final int Weather_W = 0x7f130115;
    public static final int Weather_Winds_Degree_Desc = 0x7f130116;
    public static final int Weather_Winds_Desc = 0x7f130117;
    /**
     * Weather_txt_today closes the Weather_ run at 0x7f130118, because lower-case t sorts after
     * every upper-case initial. It is a separate id from Weather_Date_Today (0x7f1300d8) and from
     * text_today (0x7f13050b) further down.
     */
    public static final int Weather_txt_today = 0x7f130118;
    public static final int WebView = 0x7f130119;
    public static final int Web_Store_recommend = 0x7f13011a;
    public static final int Welcome_ExperienceNow = 0x7f13011b;
    public static final int Welcome_agree = 0x7f13011c;
    public static final int WhatsAppCleaning_Cleaning = 0x7f13011d;
    /**
     * Widget_txt_used, 0x7f13011e, sits between two fields that share a prefix, at 0x7f13011d and
     * 0x7f13011f, both in declaration and in id order. A shared prefix therefore does not
     * guarantee adjacent ids.
     */
    public static final int Widget_txt_used = 0x7f13011e;
    public static final int WhatsAppCleaning_Result_ButtonCleaning = 0x7f13011f;
    /**
     * Twenty-seven abc_ fields fill 0x7f130120 to 0x7f13013a without a gap. The nine
     * abc_menu_*_shortcut_label fields occupy 0x7f130128 to 0x7f130130, with
     * abc_prepend_shortcut_label next at 0x7f130131. As elsewhere, callers should rely on the
     * names, not on these offsets.
     */
    public static final int abc_action_bar_home_description = 0x7f130120;
    public static final int abc_action_bar_up_description = 0x7f130121;
    public static final int abc_action_menu_overflow_description = 0x7f130122;
    public static final int abc_action_mode_done = 0x7f130123;
    public static final int abc_activity_chooser_view_see_all = 0x7f130124;
    public static final int abc_activitychooserview_choose_application = 0x7f130125;
    public static final int abc_capital_off = 0x7f130126;
    public static final int abc_capital_on = 0x7f130127;
    public static final int abc_menu_alt_shortcut_label = 0x7f130128;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130129;
    public static final int abc_menu_delete_shortcut_label = 0x7f13012a;
    public static final int abc_menu_enter_shortcut_label = 0x7f13012b;
    public static final int abc_menu_function_shortcut_label = 0x7f13012c;
    public static final int abc_menu_meta_shortcut_label = 0x7f13012d;
    public static final int abc_menu_shift_shortcut_label = 0x7f13012e;
    public static final int abc_menu_space_shortcut_label = 0x7f13012f;
    public static final int abc_menu_sym_shortcut_label = 0x7f130130;
    public static final int abc_prepend_shortcut_label = 0x7f130131;
    public static final int abc_search_hint = 0x7f130132;
    public static final int abc_searchview_description_clear = 0x7f130133;
    public static final int abc_searchview_description_query = 0x7f130134;
    public static final int abc_searchview_description_search = 0x7f130135;
    public static final int abc_searchview_description_submit = 0x7f130136;
    public static final int abc_searchview_description_voice = 0x7f130137;
    public static final int abc_shareactionprovider_share_with = 0x7f130138;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130139;
    public static final int abc_toolbar_collapse_description = 0x7f13013a;
    /**
     * The ids jump here from 0x7f13013a to 0x7f130173. The 56 values between them, 0x7f13013b to
     * 0x7f130172, belong to no field in this class, so an id in that span has no name here.
     */
    public static final int already_lock_file = 0x7f130173;
    /**
     * app_name (0x7f1301ad) is one of several fields named for the app, along with Home_AppName
     * (0x7f130031), browser_app_name (0x7f1301ea) and text_appname (0x7f130437). Each is its own
     * id, and nothing ties them together numerically.
     */
    public static final int app_name = 0x7f1301ad;
    public static final int appbar_scrolling_view_behavior = 0x7f1301ae;
    public static final int apply = 0x7f1301d0;
    public static final int boost_push_txt1 = 0x7f1301e7;
    public static final int boost_push_txt2 = 0x7f1301e8;
    public static final int bottom_sheet_behavior = 0x7f1301e9;
    /**
     * These two are declared in the reverse of their id order: bottomsheet_action_expand_halfway
     * is 0x7f1301eb and browser_app_name below it is 0x7f1301ea. Reading the ids off declaration
     * order would swap them.
     */
    public static final int bottomsheet_action_expand_halfway = 0x7f1301eb;
    public static final int browser_app_name = 0x7f1301ea;
    public static final int browser_protect = 0x7f1301ec;
    public static final int brvah_load_complete = 0x7f1301ed;
    public static final int brvah_load_end = 0x7f1301ee;
    public static final int brvah_load_failed = 0x7f1301ef;
    public static final int brvah_loading = 0x7f1301f0;
    /**
     * btn_stop_delete, btn_stop_lock and btn_stop_unlock (0x7f1301f2 to 0x7f1301f4) follow the
     * same delete/lock/unlock order as dialog_content_stop_delete_pic to
     * dialog_content_stop_unlock_pic (0x7f130254 to 0x7f130256). Each matching pair differs by
     * 0x62: for example, 0x254 - 0x1f2 is 0x62. That offset is a property of these values only.
     */
    public static final int btn_local_media_lock = 0x7f1301f1;
    public static final int btn_stop_delete = 0x7f1301f2;
    public static final int btn_stop_lock = 0x7f1301f3;
    public static final int btn_stop_unlock = 0x7f1301f4;
    public static final int camera_guid_text = 0x7f1301fd;
    public static final int cancel_select = 0x7f130201;
    public static final int channel_name_notification = 0x7f130202;
    public static final int character_counter_content_description = 0x7f130203;
    public static final int character_counter_overflowed_content_description = 0x7f130204;
    public static final int character_counter_pattern = 0x7f130205;
    public static final int chip_text = 0x7f130206;
    public static final int choose = 0x7f130207;
    public static final int clear_text_end_icon_content_description = 0x7f130208;
    /**
     * The 23 fields from here through 0x7f130220 share one prefix and fill 0x7f13020a to
     * 0x7f130220 without a gap: 0x220 - 0x20a is 0x16, or 22, plus one.
     */
    public static final int com_facebook_device_auth_instructions = 0x7f13020a;
    public static final int com_facebook_image_download_unknown_error = 0x7f13020b;
    public static final int com_facebook_internet_permission_error_message = 0x7f13020c;
    public static final int com_facebook_internet_permission_error_title = 0x7f13020d;
    public static final int com_facebook_like_button_liked = 0x7f13020e;
    public static final int com_facebook_like_button_not_liked = 0x7f13020f;
    public static final int com_facebook_loading = 0x7f130210;
    public static final int com_facebook_loginview_cancel_action = 0x7f130211;
    public static final int com_facebook_loginview_log_in_button = 0x7f130212;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7f130213;
    public static final int com_facebook_loginview_log_in_button_long = 0x7f130214;
    public static final int com_facebook_loginview_log_out_action = 0x7f130215;
    public static final int com_facebook_loginview_log_out_button = 0x7f130216;
    public static final int com_facebook_loginview_logged_in_as = 0x7f130217;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f130218;
    public static final int com_facebook_send_button_text = 0x7f130219;
    public static final int com_facebook_share_button_text = 0x7f13021a;
    public static final int com_facebook_smart_device_instructions = 0x7f13021b;
    public static final int com_facebook_smart_device_instructions_or = 0x7f13021c;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7f13021d;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f13021e;
    public static final int com_facebook_smart_login_confirmation_title = 0x7f13021f;
    public static final int com_facebook_tooltip_default = 0x7f130220;
    public static final int common_btn_compress = 0x7f130221;
    public static final int common_btn_gotit = 0x7f130222;
    public static final int common_btn_next = 0x7f130223;
    /**
     * The 15 fields from here through 0x7f130232 share one prefix and fill 0x7f130224 to
     * 0x7f130232 without a gap. common_open_on_phone follows at 0x7f130233 because it sorts after
     * that prefix.
     */
    public static final int common_google_play_services_enable_button = 0x7f130224;
    public static final int common_google_play_services_enable_text = 0x7f130225;
    public static final int common_google_play_services_enable_title = 0x7f130226;
    public static final int common_google_play_services_install_button = 0x7f130227;
    public static final int common_google_play_services_install_text = 0x7f130228;
    public static final int common_google_play_services_install_title = 0x7f130229;
    public static final int common_google_play_services_notification_channel_name = 0x7f13022a;
    public static final int common_google_play_services_notification_ticker = 0x7f13022b;
    public static final int common_google_play_services_unknown_issue = 0x7f13022c;
    public static final int common_google_play_services_unsupported_text = 0x7f13022d;
    public static final int common_google_play_services_update_button = 0x7f13022e;
    public static final int common_google_play_services_update_text = 0x7f13022f;
    public static final int common_google_play_services_update_title = 0x7f130230;
    public static final int common_google_play_services_updating_text = 0x7f130231;
    public static final int common_google_play_services_wear_update_text = 0x7f130232;
    public static final int common_open_on_phone = 0x7f130233;
    public static final int common_signin_button_text = 0x7f130234;
    public static final int common_signin_button_text_long = 0x7f130235;
    public static final int common_title_cover = 0x7f130236;
    public static final int common_txt_allapp = 0x7f130237;
    public static final int common_txt_compressing = 0x7f130238;
    public static final int common_txt_cover_whether = 0x7f130239;
    public static final int common_txt_decompressing = 0x7f13023a;
    public static final int common_txt_default = 0x7f13023b;
    /**
     * common_txt_fail_reason (0x7f13023c) and common_txt_fail_reason03 (0x7f13023d) are adjacent
     * despite the suffix. compress_txt_fail_reason01 and compress_txt_fail_reason02 at 0x7f130246
     * and 0x7f130247 are a separate pair. A reason code can't be mapped to an id from the digits
     * in these names.
     */
    public static final int common_txt_fail_reason = 0x7f13023c;
    public static final int common_txt_fail_reason03 = 0x7f13023d;
    public static final int common_txt_file = 0x7f13023e;
    public static final int common_txt_file_name = 0x7f13023f;
    public static final int common_txt_finished = 0x7f130240;
    public static final int common_txt_nodata = 0x7f130241;
    public static final int common_txt_nomore = 0x7f130242;
    /**
     * The name common_unkonw is used as written; any reference must match that spelling exactly.
     */
    public static final int common_unkonw = 0x7f130243;
    public static final int compress_txt_endplace = 0x7f130244;
    public static final int compress_txt_fail = 0x7f130245;
    public static final int compress_txt_fail_reason01 = 0x7f130246;
    public static final int compress_txt_fail_reason02 = 0x7f130247;
    public static final int compress_txt_success = 0x7f130248;
    public static final int default_browser_later = 0x7f13024a;
    public static final int default_browser_set = 0x7f13024b;
    public static final int delete_file_remind_dialog_content = 0x7f13024f;
    /**
     * Seventeen dialog_ fields follow without a gap from 0x7f130250 to 0x7f130260: 0x260 - 0x250
     * is 0x10, or 16, plus one. delete_file_remind_dialog_content just above, at 0x7f13024f, sorts
     * by its own initial d and is not part of the prefix group.
     */
    public static final int dialog_bgr_delete_media = 0x7f130250;
    public static final int dialog_bgr_lock_media = 0x7f130251;
    public static final int dialog_bgr_unlock_media = 0x7f130252;
    public static final int dialog_content_lock_complete = 0x7f130253;
    public static final int dialog_content_stop_delete_pic = 0x7f130254;
    public static final int dialog_content_stop_lock_pic = 0x7f130255;
    public static final int dialog_content_stop_unlock_pic = 0x7f130256;
    public static final int dialog_delete_confirm_content = 0x7f130257;
    public static final int dialog_delete_recycle_bin_content = 0x7f130258;
    public static final int dialog_lock_confirm_content = 0x7f130259;
    public static final int dialog_pause_unlock_media = 0x7f13025a;
    public static final int dialog_permisson_faile_desc_camera = 0x7f13025b;
    public static final int dialog_permisson_faile_desc_location = 0x7f13025c;
    public static final int dialog_permisson_faile_desc_storage = 0x7f13025d;
    public static final int dialog_title_lock_complete = 0x7f13025e;
    public static final int dialog_title_stop = 0x7f13025f;
    public static final int dialog_unlock_confirm_content = 0x7f130260;
    public static final int download_complete = 0x7f130261;
    public static final int download_directory = 0x7f130262;
    /**
     * download_guide_txt1 to download_guide_txt4 are 0x7f130263 to 0x7f130266. For n from 1 to 4,
     * download_guide_txt1 + (n - 1) gives step n; n = 4 gives 0x7f130266. A fifth step would reach
     * download_txt_applications at 0x7f130267.
     */
    public static final int download_guide_txt1 = 0x7f130263;
    public static final int download_guide_txt2 = 0x7f130264;
    public static final int download_guide_txt3 = 0x7f130265;
    public static final int download_guide_txt4 = 0x7f130266;
    public static final int download_txt_applications = 0x7f130267;
    public static final int download_txt_capacity = 0x7f130268;
    public static final int download_txt_hd = 0x7f130269;
    public static final int download_txt_hd1 = 0x7f13026a;
    public static final int download_txt_images = 0x7f13026b;
    public static final int download_txt_music = 0x7f13026c;
    public static final int download_txt_videos = 0x7f13026d;
    public static final int dsv_ex_msg_adapter_wrong_recycler = 0x7f13026e;
    public static final int dsv_ex_msg_dont_set_lm = 0x7f13026f;
    /**
     * The ids jump from 0x7f13026f to 0x7f130283 here, and the 19 values between them belong to no
     * field in this class.
     */
    public static final int error_icon_content_description = 0x7f130283;
    public static final int exit_with_junk_content = 0x7f13028c;
    /**
     * Between exit_with_junk_content (0x7f13028c) and this field (0x7f1302b6), the only id used in
     * the class is 0x7f13029f, which is text_download, declared among the text_ fields.
     */
    public static final int exposed_dropdown_menu_content_description = 0x7f1302b6;
    public static final int fab_transformation_scrim_behavior = 0x7f1302b7;
    public static final int fab_transformation_sheet_behavior = 0x7f1302b8;
    public static final int fcm_fallback_notification_channel_label = 0x7f1302bf;
    public static final int file = 0x7f1302c0;
    public static final int file_list_empty_title_desc = 0x7f1302c1;
    public static final int file_send_failed_tips = 0x7f1302c2;
    public static final int file_txt_files = 0x7f1302c3;
    public static final int file_txt_folder = 0x7f1302c4;
    public static final int file_txt_hide = 0x7f1302c5;
    /**
     * file_txt_hide2 is 0x7f1302c7, two above file_txt_hide (0x7f1302c5), because 0x7f1302c6 is
     * text_incognito, declared with the text_ fields. file_txt_hide3 then follows at 0x7f1302c8.
     */
    public static final int file_txt_hide2 = 0x7f1302c7;
    public static final int file_txt_hide3 = 0x7f1302c8;
    public static final int file_txt_item = 0x7f1302c9;
    public static final int file_txt_items = 0x7f1302ca;
    public static final int file_txt_newfolder = 0x7f1302cb;
    public static final int file_txt_sdcard = 0x7f1302cc;
    public static final int file_txt_sort1 = 0x7f1302cd;
    public static final int file_txt_sort2 = 0x7f1302ce;
    public static final int file_txt_storage = 0x7f1302cf;
    public static final int file_will_delete = 0x7f1302d0;
    /**
     * The 25 fileformat_ fields span 0x7f1302d1 to 0x7f1302ea, which is 26 ids, because 0x7f1302e7
     * inside that span is text_open. Counting from fileformat_7z by position matches the ids only
     * up to fileformat_wma at 0x7f1302e6.
     */
    public static final int fileformat_7z = 0x7f1302d1;
    public static final int fileformat_aac = 0x7f1302d2;
    public static final int fileformat_ai = 0x7f1302d3;
    public static final int fileformat_ape = 0x7f1302d4;
    public static final int fileformat_cda = 0x7f1302d5;
    public static final int fileformat_doc = 0x7f1302d6;
    public static final int fileformat_dwt = 0x7f1302d7;
    public static final int fileformat_dxf = 0x7f1302d8;
    public static final int fileformat_flac = 0x7f1302d9;
    public static final int fileformat_json = 0x7f1302da;
    public static final int fileformat_m3u8 = 0x7f1302db;
    public static final int fileformat_mid = 0x7f1302dc;
    public static final int fileformat_mp3 = 0x7f1302dd;
    public static final int fileformat_ogg = 0x7f1302de;
    public static final int fileformat_pdf = 0x7f1302df;
    public static final int fileformat_ppt = 0x7f1302e0;
    public static final int fileformat_psd = 0x7f1302e1;
    public static final int fileformat_rar = 0x7f1302e2;
    public static final int fileformat_rm = 0x7f1302e3;
    public static final int fileformat_txt = 0x7f1302e4;
    public static final int fileformat_wav = 0x7f1302e5;
    public static final int fileformat_wma = 0x7f1302e6;
    /**
     * fileformat_xls is 0x7f1302e8, two above fileformat_wma (0x7f1302e6); the id between belongs
     * to text_open. From here to fileformat_zip, position in the run and offset from 0x7f1302d1
     * differ by one.
     */
    public static final int fileformat_xls = 0x7f1302e8;
    public static final int fileformat_xml = 0x7f1302e9;
    public static final int fileformat_zip = 0x7f1302ea;
    public static final int files_btn_delete = 0x7f1302eb;
    public static final int files_home_myfiles = 0x7f1302ec;
    public static final int files_home_myphone = 0x7f1302ed;
    public static final int files_home_recent = 0x7f1302ee;
    public static final int files_home_toolbox = 0x7f1302ef;
    public static final int files_txt_storage = 0x7f1302f0;
    public static final int footer_no_more = 0x7f1302f1;
    public static final int foreground_notified_content = 0x7f1302f2;
    public static final int goto_camera = 0x7f1302f8;
    public static final int goto_camera_des = 0x7f1302f9;
    public static final int goto_camera_tip = 0x7f1302fa;
    public static final int goto_camera_video_des = 0x7f1302fb;
    public static final int goto_camera_video_tip = 0x7f1302fc;
    /**
     * guide_camera_permission_1 is 0x7f1302fd, and guide_policy_1 to guide_policy_4 follow at
     * 0x7f1302fe to 0x7f130301. Despite the shared _1 suffix, the camera field and guide_policy_1
     * belong to different prefix groups.
     */
    public static final int guide_camera_permission_1 = 0x7f1302fd;
    public static final int guide_policy_1 = 0x7f1302fe;
    public static final int guide_policy_2 = 0x7f1302ff;
    public static final int guide_policy_3 = 0x7f130300;
    public static final int guide_policy_4 = 0x7f130301;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f130307;
    public static final int home_album_title = 0x7f130308;
    public static final int home_txt_clean = 0x7f130309;
    public static final int home_txt_process = 0x7f13030a;
    public static final int homepage_txt_apk = 0x7f13030b;
    public static final int homepage_txt_doc = 0x7f13030c;
    public static final int homepage_txt_music = 0x7f13030d;
    public static final int homepage_txt_zip = 0x7f13030e;
    public static final int i6_pictures_video = 0x7f13030f;
    public static final int icon_content_description = 0x7f130310;
    public static final int im_file_msg_send = 0x7f130311;
    public static final int im_file_txt_choose2 = 0x7f130312;
    public static final int item_view_role_description = 0x7f130314;
    /**
     * label is 0x7f130316, two above item_view_role_description (0x7f130314), because 0x7f130315
     * is text_search, declared far below.
     */
    public static final int label = 0x7f130316;
    /**
     * The lower-case libir_ and libri_ fields, from 0x7f130317 to 0x7f130332, are different names
     * from the capitalised Libir_ and Libri_ ones near 0x7f13004b. Both spellings, libir and
     * libri, also appear within this lower-case group.
     */
    public static final int libir_ad_txt1 = 0x7f130317;
    public static final int libir_ad_txt2 = 0x7f130318;
    public static final int libir_ad_txt3 = 0x7f130319;
    public static final int libir_ad_txt4 = 0x7f13031a;
    public static final int libir_books = 0x7f13031b;
    public static final int libri_btn_swipe = 0x7f13031c;
    public static final int libri_chapter_unlock = 0x7f13031d;
    public static final int libri_chapter_unlock_ad = 0x7f13031e;
    public static final int libri_chapter_unlock_fail = 0x7f13031f;
    public static final int libri_guide_menu = 0x7f130320;
    public static final int libri_history = 0x7f130321;
    public static final int libri_search = 0x7f130322;
    /**
     * The eight libri_sort_ fields take 0x7f130323 to 0x7f13032a in name order. Any order in which
     * the sort options are shown must come from the caller, not from the ids.
     */
    public static final int libri_sort_bestseller = 0x7f130323;
    public static final int libri_sort_classics = 0x7f130324;
    public static final int libri_sort_fanficion = 0x7f130325;
    public static final int libri_sort_hot = 0x7f130326;
    public static final int libri_sort_lgbtq = 0x7f130327;
    public static final int libri_sort_paranormal = 0x7f130328;
    public static final int libri_sort_romance = 0x7f130329;
    public static final int libri_sort_steamy = 0x7f13032a;
    public static final int libri_txt_rate = 0x7f13032b;
    public static final int libri_txt_read = 0x7f13032c;
    public static final int libri_txt_status = 0x7f13032d;
    public static final int libri_txt_status1 = 0x7f13032e;
    public static final int libri_txt_status2 = 0x7f13032f;
    public static final int libri_txt_synopsis = 0x7f130330;
    public static final int libri_view_bestseller = 0x7f130331;
    public static final int libri_view_romance = 0x7f130332;
    public static final int loading_more = 0x7f130333;
    public static final int local_no_picture = 0x7f130334;
    public static final int local_no_video = 0x7f130335;
    public static final int local_protect = 0x7f130336;
    public static final int lock_total_count = 0x7f130337;
    /**
     * Fifteen m3_ fields fill 0x7f130338 to 0x7f130346, and twenty material_ fields then fill
     * 0x7f13034e to 0x7f130361. The seven ids between the two runs belong to no field here.
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f130338;
    public static final int m3_ref_typeface_brand_regular = 0x7f130339;
    public static final int m3_ref_typeface_plain_medium = 0x7f13033a;
    public static final int m3_ref_typeface_plain_regular = 0x7f13033b;
    public static final int m3_sys_motion_easing_emphasized = 0x7f13033c;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f13033d;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f13033e;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f13033f;
    public static final int m3_sys_motion_easing_legacy = 0x7f130340;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f130341;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f130342;
    public static final int m3_sys_motion_easing_linear = 0x7f130343;
    public static final int m3_sys_motion_easing_standard = 0x7f130344;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f130345;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f130346;
    public static final int material_clock_display_divider = 0x7f13034e;
    public static final int material_clock_toggle_content_description = 0x7f13034f;
    public static final int material_hour_selection = 0x7f130350;
    public static final int material_hour_suffix = 0x7f130351;
    public static final int material_minute_selection = 0x7f130352;
    public static final int material_minute_suffix = 0x7f130353;
    public static final int material_motion_easing_accelerated = 0x7f130354;
    public static final int material_motion_easing_decelerated = 0x7f130355;
    public static final int material_motion_easing_emphasized = 0x7f130356;
    public static final int material_motion_easing_linear = 0x7f130357;
    public static final int material_motion_easing_standard = 0x7f130358;
    public static final int material_slider_range_end = 0x7f130359;
    public static final int material_slider_range_start = 0x7f13035a;
    public static final int material_timepicker_am = 0x7f13035b;
    public static final int material_timepicker_clock_mode_description = 0x7f13035c;
    public static final int material_timepicker_hour = 0x7f13035d;
    public static final int material_timepicker_minute = 0x7f13035e;
    public static final int material_timepicker_pm = 0x7f13035f;
    public static final int material_timepicker_select_time = 0x7f130360;
    public static final int material_timepicker_text_input_mode_description = 0x7f130361;
    /**
     * messenger_send_button_text is 0x7f13037b, 26 above
     * material_timepicker_text_input_mode_description (0x7f130361); the 25 values between belong
     * to no field in this class.
     */
    public static final int messenger_send_button_text = 0x7f13037b;
    /**
     * The 35 mtrl_ fields span 0x7f13037c to 0x7f13039f, which is 36 ids, because 0x7f130399
     * inside that span is the field title.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f13037c;
    public static final int mtrl_chip_close_icon_content_description = 0x7f13037d;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f13037e;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f13037f;
    public static final int mtrl_picker_a11y_next_month = 0x7f130380;
    public static final int mtrl_picker_a11y_prev_month = 0x7f130381;
    public static final int mtrl_picker_announce_current_selection = 0x7f130382;
    public static final int mtrl_picker_cancel = 0x7f130383;
    public static final int mtrl_picker_confirm = 0x7f130384;
    public static final int mtrl_picker_date_header_selected = 0x7f130385;
    public static final int mtrl_picker_date_header_title = 0x7f130386;
    public static final int mtrl_picker_date_header_unselected = 0x7f130387;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f130388;
    public static final int mtrl_picker_invalid_format = 0x7f130389;
    public static final int mtrl_picker_invalid_format_example = 0x7f13038a;
    public static final int mtrl_picker_invalid_format_use = 0x7f13038b;
    public static final int mtrl_picker_invalid_range = 0x7f13038c;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f13038d;
    public static final int mtrl_picker_out_of_range = 0x7f13038e;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f13038f;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f130390;
    public static final int mtrl_picker_range_header_selected = 0x7f130391;
    public static final int mtrl_picker_range_header_title = 0x7f130392;
    public static final int mtrl_picker_range_header_unselected = 0x7f130393;
    public static final int mtrl_picker_save = 0x7f130394;
    public static final int mtrl_picker_text_input_date_hint = 0x7f130395;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f130396;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f130397;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f130398;
    /**
     * mtrl_picker_text_input_month_abbr is 0x7f13039a, two above the day abbreviation at
     * 0x7f130398, because 0x7f130399 is title, declared near the end of the class.
     */
    public static final int mtrl_picker_text_input_month_abbr = 0x7f13039a;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f13039b;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f13039c;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f13039d;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f13039e;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f13039f;
    public static final int mtrl_timepicker_confirm = 0x7f1303a0;
    public static final int music = 0x7f1303a1;
    public static final int nav_app_bar_navigate_up_description = 0x7f1303a5;
    public static final int nav_app_bar_open_drawer_description = 0x7f1303a6;
    public static final int nav_share_title = 0x7f1303a7;
    public static final int network_error = 0x7f1303a8;
    public static final int network_error_desc = 0x7f1303a9;
    public static final int network_retry = 0x7f1303aa;
    public static final int new_detial_recommend = 0x7f1303ab;
    public static final int news_menu_open = 0x7f1303ac;
    public static final int news_menu_report = 0x7f1303ad;
    public static final int news_menu_share = 0x7f1303ae;
    public static final int news_report_fake = 0x7f1303af;
    public static final int news_report_fake1 = 0x7f1303b0;
    public static final int news_report_other = 0x7f1303b1;
    public static final int news_report_other1 = 0x7f1303b2;
    /**
     * Numeric suffixes in this group sort as text. news_sort_txt1 (0x7f1303b3) is followed by
     * news_sort_txt11 to news_sort_txt17 (0x7f1303b4 to 0x7f1303ba), and news_sort_txt2 only comes
     * at 0x7f1303bb. No news_sort_txt10 appears. The suffix number can't serve as an index into
     * these ids.
     */
    public static final int news_sort_txt1 = 0x7f1303b3;
    public static final int news_sort_txt11 = 0x7f1303b4;
    public static final int news_sort_txt12 = 0x7f1303b5;
    public static final int news_sort_txt13 = 0x7f1303b6;
    public static final int news_sort_txt14 = 0x7f1303b7;
    public static final int news_sort_txt15 = 0x7f1303b8;
    public static final int news_sort_txt16 = 0x7f1303b9;
    public static final int news_sort_txt17 = 0x7f1303ba;
    public static final int news_sort_txt2 = 0x7f1303bb;
    public static final int news_sort_txt3 = 0x7f1303bc;
    public static final int news_sort_txt4 = 0x7f1303bd;
    public static final int news_sort_txt5 = 0x7f1303be;
    public static final int news_sort_txt6 = 0x7f1303bf;
    public static final int news_sort_txt7 = 0x7f1303c0;
    public static final int news_sort_txt8 = 0x7f1303c1;
    public static final int news_sort_txt9 = 0x7f1303c2;
    public static final int news_time_hours = 0x7f1303c3;
    public static final int news_time_justnow = 0x7f1303c4;
    public static final int news_toast_txt1 = 0x7f1303c5;
    public static final int news_txt_recommendtopics = 0x7f1303c6;
    public static final int news_txt_selecttopics = 0x7f1303c7;
    public static final int news_txt_yourinterest = 0x7f1303c8;
    public static final int news_txt_yourinterest1 = 0x7f1303c9;
    public static final int no_file_desc = 0x7f1303cb;
    public static final int no_open_file_app = 0x7f1303cc;
    public static final int notification_hour = 0x7f1303cd;
    public static final int notification_minute = 0x7f1303ce;
    public static final int open_type = 0x7f1303d9;
    /**
     * Twenty operation_txt_ fields fill 0x7f1303da to 0x7f1303ed without a gap: 0x3ed - 0x3da is
     * 0x13, or 19, plus one.
     */
    public static final int operation_txt_copy = 0x7f1303da;
    public static final int operation_txt_delete = 0x7f1303db;
    public static final int operation_txt_delete_warn = 0x7f1303dc;
    /**
     * operation_txt_detail_n equals operation_txt_detail plus n for n from 1 to 6. For example,
     * detail_4 is 0x7f1303dd + 4 = 0x7f1303e1. operation_txt_filetype follows at 0x7f1303e4.
     */
    public static final int operation_txt_detail = 0x7f1303dd;
    public static final int operation_txt_detail_1 = 0x7f1303de;
    public static final int operation_txt_detail_2 = 0x7f1303df;
    public static final int operation_txt_detail_3 = 0x7f1303e0;
    public static final int operation_txt_detail_4 = 0x7f1303e1;
    public static final int operation_txt_detail_5 = 0x7f1303e2;
    public static final int operation_txt_detail_6 = 0x7f1303e3;
    public static final int operation_txt_filetype = 0x7f1303e4;
    public static final int operation_txt_move = 0x7f1303e5;
    public static final int operation_txt_newfolder_err = 0x7f1303e6;
    public static final int operation_txt_open = 0x7f1303e7;
    public static final int operation_txt_paste = 0x7f1303e8;
    public static final int operation_txt_rename = 0x7f1303e9;
    public static final int operation_txt_rename_err1 = 0x7f1303ea;
    public static final int operation_txt_rename_tips1 = 0x7f1303eb;
    public static final int operation_txt_rename_tips2 = 0x7f1303ec;
    public static final int operation_txt_selected = 0x7f1303ed;
    public static final int other_file = 0x7f1303ee;
    public static final int password_toggle_content_description = 0x7f1303ef;
    public static final int path_password_eye = 0x7f1303f0;
    public static final int path_password_eye_mask_strike_through = 0x7f1303f1;
    public static final int path_password_eye_mask_visible = 0x7f1303f2;
    public static final int path_password_strike_through = 0x7f1303f3;
    public static final int picture_guid_text = 0x7f1303f5;
    public static final int progress_text_delete_pic = 0x7f1303f6;
    public static final int progress_text_pic = 0x7f1303f7;
    public static final int progress_text_unlock_pic = 0x7f1303f8;
    /**
     * protect_browser and protect_local (0x7f1303fa and 0x7f1303fb) are different fields from
     * browser_protect (0x7f1301ec) and local_protect (0x7f130336). The word order in the name is
     * part of its identity.
     */
    public static final int protect_browser = 0x7f1303fa;
    public static final int protect_local = 0x7f1303fb;
    public static final int protect_private = 0x7f1303fc;
    public static final int qrcode_btn_album = 0x7f1303fd;
    public static final int qrcode_btn_light = 0x7f1303fe;
    public static final int recent_delete = 0x7f1303ff;
    public static final int recycle_bin_header = 0x7f130400;
    public static final int recycle_bin_header_title = 0x7f130401;
    /**
     * restore (0x7f130402) is a separate field from text_restore (0x7f1304d6) and
     * text_restore_default (0x7f1304d7).
     */
    public static final int restore = 0x7f130402;
    public static final int save_box_remove = 0x7f13040a;
    public static final int save_pic_empty_title_desc = 0x7f13040b;
    public static final int save_video_empty_title_desc = 0x7f13040c;
    public static final int scan_showresult = 0x7f13040d;
    public static final int scan_tip = 0x7f13040e;
    public static final int search_menu_title = 0x7f130417;
    public static final int secret_txt_remove = 0x7f130418;
    public static final int select_safebox = 0x7f130419;
    public static final int status_bar_notification_info_overflow = 0x7f13041b;
    /**
     * Every id from 0x7f13041c here to 0x7f13051d, 258 in all, belongs to a text_ field. Four more
     * text_ fields have ids far below that span: text_download, text_incognito, text_open and
     * text_search. A range test on 0x7f13041c..0x7f13051d therefore misses those four. The total
     * is 262 text_ fields.
     */
    public static final int text_Coccoc = 0x7f13041c;
    public static final int text_PrivateSearch = 0x7f13041d;
    public static final int text_Reading = 0x7f13041e;
    public static final int text_about = 0x7f13041f;
    public static final int text_acceptable_ad = 0x7f130420;
    public static final int text_access_file_permission = 0x7f130421;
    public static final int text_account = 0x7f130422;
    public static final int text_ad_block_function = 0x7f130423;
    public static final int text_ad_blocker = 0x7f130424;
    public static final int text_ad_blocker_disabled = 0x7f130425;
    public static final int text_ad_blocker_enabled = 0x7f130426;
    public static final int text_adblock_net = 0x7f130427;
    public static final int text_add = 0x7f130428;
    public static final int text_add_bookmark = 0x7f130429;
    public static final int text_add_failed = 0x7f13042a;
    public static final int text_add_failed1 = 0x7f13042b;
    public static final int text_add_navigation = 0x7f13042c;
    public static final int text_add_shortcut_no_permission = 0x7f13042d;
    public static final int text_add_to_bookmark = 0x7f13042e;
    public static final int text_add_to_home_screen = 0x7f13042f;
    public static final int text_add_to_navigation = 0x7f130430;
    public static final int text_add_url = 0x7f130431;
    public static final int text_added_bookmark = 0x7f130432;
    public static final int text_advertise = 0x7f130433;
    public static final int text_all = 0x7f130434;
    public static final int text_always_ask = 0x7f130435;
    public static final int text_app_info = 0x7f130436;
    public static final int text_appname = 0x7f130437;
    public static final int text_auto_save = 0x7f130438;
    public static final int text_back = 0x7f130439;
    public static final int text_baidu = 0x7f13043a;
    public static final int text_bing = 0x7f13043b;
    public static final int text_block_ad = 0x7f13043c;
    public static final int text_block_stubborn_ad = 0x7f13043d;
    public static final int text_bookmark = 0x7f13043e;
    public static final int text_bookmark_history = 0x7f13043f;
    public static final int text_borwser_settings = 0x7f130440;
    public static final int text_broser_app = 0x7f130441;
    public static final int text_browser = 0x7f130442;
    public static final int text_cache = 0x7f130443;
    public static final int text_cancel = 0x7f130444;
    public static final int text_cannot_add_to_home_screen = 0x7f130445;
    public static final int text_category = 0x7f130446;
    public static final int text_center = 0x7f130447;
    public static final int text_check_update = 0x7f130448;
    public static final int text_clear_1 = 0x7f130449;
    public static final int text_clear_2 = 0x7f13044a;
    public static final int text_clear_browsing_history = 0x7f13044b;
    public static final int text_clear_defalut = 0x7f13044c;
    public static final int text_clear_defalut_fail = 0x7f13044d;
    public static final int text_clear_defalut_success = 0x7f13044e;
    public static final int text_clear_records = 0x7f13044f;
    public static final int text_click_to_login = 0x7f130450;
    public static final int text_close = 0x7f130451;
    public static final int text_cn_zh = 0x7f130452;
    public static final int text_comfirm = 0x7f130453;
    public static final int text_connect_wifi = 0x7f130454;
    public static final int text_contact_us = 0x7f130455;
    public static final int text_contact_us_email = 0x7f130456;
    public static final int text_continue = 0x7f130457;
    public static final int text_continueto = 0x7f130458;
    public static final int text_cookies = 0x7f130459;
    public static final int text_copy = 0x7f13045a;
    public static final int text_copy_image = 0x7f13045b;
    public static final int text_copy_image_url = 0x7f13045c;
    public static final int text_copy_network_name = 0x7f13045d;
    public static final int text_copy_network_password = 0x7f13045e;
    public static final int text_copy_succeed = 0x7f13045f;
    public static final int text_copy_text = 0x7f130460;
    public static final int text_copy_to_Clipboard = 0x7f130461;
    public static final int text_copy_url = 0x7f130462;
    public static final int text_current_default_browser_after = 0x7f130463;
    public static final int text_current_default_browser_before = 0x7f130464;
    public static final int text_default_app = 0x7f130465;
    public static final int text_default_browser_1 = 0x7f130466;
    public static final int text_default_browser_2 = 0x7f130467;
    public static final int text_default_open = 0x7f130468;
    public static final int text_delete = 0x7f130469;
    public static final int text_delete_all = 0x7f13046a;
    public static final int text_done = 0x7f13046b;
    public static final int text_donot_remind = 0x7f13046c;
    public static final int text_donot_save = 0x7f13046d;
    /**
     * text_download is 0x7f13029f, far below its neighbours text_done (0x7f13046b) and
     * text_download_all (0x7f13046e). It is one of the four text_ fields outside the main text_
     * span.
     */
    public static final int text_download = 0x7f13029f;
    public static final int text_download_all = 0x7f13046e;
    public static final int text_download_fail = 0x7f13046f;
    public static final int text_download_image = 0x7f130470;
    public static final int text_download_site = 0x7f130471;
    public static final int text_download_url = 0x7f130472;
    public static final int text_duckduckgo = 0x7f130473;
    public static final int text_ecosia = 0x7f130474;
    public static final int text_edit = 0x7f130475;
    public static final int text_email_colon = 0x7f130476;
    public static final int text_en = 0x7f130477;
    public static final int text_enable = 0x7f130478;
    public static final int text_end = 0x7f130479;
    public static final int text_entertainment = 0x7f13047a;
    public static final int text_es = 0x7f13047b;
    public static final int text_facebook_login = 0x7f13047c;
    public static final int text_fast_download = 0x7f13047d;
    public static final int text_featured = 0x7f13047e;
    public static final int text_feedback = 0x7f13047f;
    public static final int text_feedback_help = 0x7f130480;
    public static final int text_file_delete_fail = 0x7f130481;
    public static final int text_file_delete_success = 0x7f130482;
    public static final int text_find_in_page = 0x7f130483;
    public static final int text_font_size = 0x7f130484;
    public static final int text_forever = 0x7f130485;
    public static final int text_forms = 0x7f130486;
    public static final int text_free_copy = 0x7f130487;
    public static final int text_game_center = 0x7f130488;
    public static final int text_get_fail = 0x7f130489;
    public static final int text_go = 0x7f13048a;
    public static final int text_go_setting = 0x7f13048b;
    public static final int text_google = 0x7f13048c;
    public static final int text_google_login = 0x7f13048d;
    public static final int text_help = 0x7f13048e;
    public static final int text_history = 0x7f13048f;
    public static final int text_home = 0x7f130490;
    public static final int text_identifying = 0x7f130491;
    public static final int text_image = 0x7f130492;
    public static final int text_immersive_read = 0x7f130493;
    public static final int text_in = 0x7f130494;
    /**
     * text_incognito is 0x7f1302c6, which lies between file_txt_hide and file_txt_hide2, while
     * text_incognito_tab declared next is 0x7f130495. The two names share a stem but not a range.
     */
    public static final int text_incognito = 0x7f1302c6;
    public static final int text_incognito_tab = 0x7f130495;
    public static final int text_keep = 0x7f130496;
    public static final int text_language = 0x7f130497;
    public static final int text_language_select = 0x7f130498;
    public static final int text_larger = 0x7f130499;
    public static final int text_largest = 0x7f13049a;
    public static final int text_left_h_m_s = 0x7f13049b;
    public static final int text_left_m_s = 0x7f13049c;
    public static final int text_left_s = 0x7f13049d;
    public static final int text_loading = 0x7f13049e;
    public static final int text_log_out = 0x7f13049f;
    /**
     * text_login is 0x7f1304a1, two above text_log_out (0x7f13049f), because 0x7f1304a0 is
     * text_news, declared further down among the n names.
     */
    public static final int text_login = 0x7f1304a1;
    public static final int text_make_call = 0x7f1304a2;
    public static final int text_manually_tagged_ad = 0x7f1304a3;
    public static final int text_more = 0x7f1304a4;
    public static final int text_my_favorites = 0x7f1304a5;
    public static final int text_name = 0x7f1304a6;
    public static final int text_navigation = 0x7f1304a7;
    public static final int text_navigation_full = 0x7f1304a8;
    public static final int text_never_save = 0x7f1304a9;
    public static final int text_new_folder = 0x7f1304aa;
    public static final int text_new_version = 0x7f1304ab;
    public static final int text_new_version_found = 0x7f1304ac;
    /**
     * text_news holds 0x7f1304a0, which lies between text_log_out and text_login, while the fields
     * declared around it are 0x7f1304ac and 0x7f1304ad. It is inside the text_ span but out of
     * step with declaration order.
     */
    public static final int text_news = 0x7f1304a0;
    public static final int text_next_time = 0x7f1304ad;
    public static final int text_night_mode = 0x7f1304ae;
    public static final int text_no = 0x7f1304af;
    public static final int text_no_adblock_net = 0x7f1304b0;
    public static final int text_no_bookmark = 0x7f1304b1;
    public static final int text_no_code = 0x7f1304b2;
    public static final int text_no_network = 0x7f1304b3;
    public static final int text_not_now = 0x7f1304b4;
    public static final int text_ok = 0x7f1304b5;
    /**
     * text_open is 0x7f1302e7 and sits numerically inside the fileformat_ run. The text_open_*
     * fields that follow start at 0x7f1304b6.
     */
    public static final int text_open = 0x7f1302e7;
    public static final int text_open_image_new_tab = 0x7f1304b6;
    public static final int text_open_in_Incognito_tab = 0x7f1304b7;
    public static final int text_open_in_background = 0x7f1304b8;
    public static final int text_open_in_new = 0x7f1304b9;
    public static final int text_open_in_new_tab = 0x7f1304ba;
    public static final int text_open_incognito_tab = 0x7f1304bb;
    public static final int text_open_ordinary_tab = 0x7f1304bc;
    public static final int text_open_shortcut_permission = 0x7f1304bd;
    public static final int text_open_tabs = 0x7f1304be;
    public static final int text_open_url = 0x7f1304bf;
    public static final int text_open_way = 0x7f1304c0;
    public static final int text_open_wifi_setting = 0x7f1304c1;
    public static final int text_ordinary_tab = 0x7f1304c2;
    public static final int text_parent_folder = 0x7f1304c3;
    public static final int text_passwords = 0x7f1304c4;
    public static final int text_paused = 0x7f1304c5;
    public static final int text_pending = 0x7f1304c6;
    public static final int text_play = 0x7f1304c7;
    public static final int text_powerful_ad_block = 0x7f1304c8;
    public static final int text_privacy_security = 0x7f1304c9;
    public static final int text_pt_br = 0x7f1304ca;
    public static final int text_quit_sure = 0x7f1304cb;
    public static final int text_quite = 0x7f1304cc;
    public static final int text_rate_app = 0x7f1304cd;
    public static final int text_re_download = 0x7f1304ce;
    public static final int text_refresh = 0x7f1304cf;
    public static final int text_refuse = 0x7f1304d0;
    public static final int text_refused_donot_remind = 0x7f1304d1;
    public static final int text_reload = 0x7f1304d2;
    public static final int text_remove_navigation = 0x7f1304d3;
    public static final int text_request_location_permission = 0x7f1304d4;
    public static final int text_restat_now = 0x7f1304d5;
    public static final int text_restore = 0x7f1304d6;
    public static final int text_restore_default = 0x7f1304d7;
    public static final int text_root = 0x7f1304d8;
    public static final int text_ru = 0x7f1304d9;
    public static final int text_safe_browsing = 0x7f1304da;
    public static final int text_safebox = 0x7f1304db;
    public static final int text_safebox_vip1 = 0x7f1304dc;
    public static final int text_safebox_vip2 = 0x7f1304dd;
    public static final int text_safebox_vip3 = 0x7f1304de;
    public static final int text_save = 0x7f1304df;
    public static final int text_save_pic = 0x7f1304e0;
    public static final int text_saved = 0x7f1304e1;
    public static final int text_saved_failed = 0x7f1304e2;
    public static final int text_scan_result = 0x7f1304e3;
    /**
     * text_search is 0x7f130315, between item_view_role_description and label, while the
     * text_search_* fields after it run from 0x7f1304e4 to 0x7f1304ea.
     */
    public static final int text_search = 0x7f130315;
    public static final int text_search_amazon = 0x7f1304e4;
    public static final int text_search_bookmark = 0x7f1304e5;
    public static final int text_search_download = 0x7f1304e6;
    public static final int text_search_engine = 0x7f1304e7;
    public static final int text_search_history = 0x7f1304e8;
    public static final int text_search_records = 0x7f1304e9;
    public static final int text_search_web = 0x7f1304ea;
    public static final int text_select = 0x7f1304eb;
    public static final int text_select_all = 0x7f1304ec;
    public static final int text_select_clear_defalut = 0x7f1304ed;
    public static final int text_select_default_open = 0x7f1304ee;
    public static final int text_select_folder = 0x7f1304ef;
    public static final int text_send_sms = 0x7f1304f0;
    public static final int text_set_browser_fail = 0x7f1304f1;
    public static final int text_set_browser_success = 0x7f1304f2;
    public static final int text_set_default_browser = 0x7f1304f3;
    public static final int text_set_guide = 0x7f1304f4;
    public static final int text_set_up_now = 0x7f1304f5;
    public static final int text_setting_desc = 0x7f1304f6;
    public static final int text_settings = 0x7f1304f7;
    public static final int text_share = 0x7f1304f8;
    public static final int text_share_content = 0x7f1304f9;
    public static final int text_share_image = 0x7f1304fa;
    public static final int text_share_url = 0x7f1304fb;
    public static final int text_shopping = 0x7f1304fc;
    public static final int text_skip = 0x7f1304fd;
    public static final int text_smaller = 0x7f1304fe;
    public static final int text_smallest = 0x7f1304ff;
    public static final int text_smart_no_image = 0x7f130500;
    public static final int text_sns = 0x7f130501;
    public static final int text_standard = 0x7f130502;
    public static final int text_summit = 0x7f130503;
    public static final int text_sure_delete_adblock_data = 0x7f130504;
    public static final int text_sync = 0x7f130505;
    public static final int text_sync_manage = 0x7f130506;
    public static final int text_sync_now = 0x7f130507;
    public static final int text_tagged_ad_num = 0x7f130508;
    public static final int text_tip = 0x7f130509;
    public static final int text_to_authorize = 0x7f13050a;
    public static final int text_today = 0x7f13050b;
    public static final int text_tool_adblock = 0x7f13050c;
    public static final int text_try_now = 0x7f13050d;
    public static final int text_uid = 0x7f13050e;
    public static final int text_undo = 0x7f13050f;
    public static final int text_update_now = 0x7f130510;
    public static final int text_url = 0x7f130511;
    public static final int text_url_not_normal = 0x7f130512;
    public static final int text_use_keepbrowser = 0x7f130513;
    public static final int text_video = 0x7f130514;
    public static final int text_video_detector = 0x7f130515;
    public static final int text_view = 0x7f130516;
    public static final int text_web_video_download_guide = 0x7f130517;
    public static final int text_webstore = 0x7f130518;
    public static final int text_wiki = 0x7f130519;
    public static final int text_yahoo = 0x7f13051a;
    public static final int text_yandex = 0x7f13051b;
    public static final int text_yes = 0x7f13051c;
    public static final int text_yesterday = 0x7f13051d;
    /**
     * Seventy-three tip_ fields fill 0x7f13051e to 0x7f130566 without a gap: 0x566 - 0x51e is
     * 0x48, or 72, plus one. This run starts right after the text_ span ends at 0x7f13051d.
     */
    public static final int tip_acceptable_ad = 0x7f13051e;
    public static final int tip_ad_blocker = 0x7f13051f;
    public static final int tip_camera_permission = 0x7f130520;
    public static final int tip_cannot_add_to_home_screen = 0x7f130521;
    public static final int tip_change_default_1 = 0x7f130522;
    public static final int tip_change_default_2 = 0x7f130523;
    public static final int tip_change_default_3 = 0x7f130524;
    public static final int tip_clear_download = 0x7f130525;
    public static final int tip_clear_history = 0x7f130526;
    public static final int tip_clear_search_records = 0x7f130527;
    public static final int tip_clear_tab = 0x7f130528;
    public static final int tip_close_tabs = 0x7f130529;
    public static final int tip_curren_version = 0x7f13052a;
    public static final int tip_default_browser_set = 0x7f13052b;
    public static final int tip_delete_bookmark = 0x7f13052c;
    public static final int tip_delete_bookmark_multi = 0x7f13052d;
    public static final int tip_delete_download = 0x7f13052e;
    public static final int tip_delete_folder = 0x7f13052f;
    public static final int tip_delete_folder_multi = 0x7f130530;
    public static final int tip_delete_manually_tagged_ad = 0x7f130531;
    public static final int tip_download = 0x7f130532;
    public static final int tip_download_video = 0x7f130533;
    public static final int tip_edit_bookmark = 0x7f130534;
    public static final int tip_edit_folder = 0x7f130535;
    public static final int tip_email_address = 0x7f130536;
    public static final int tip_email_error = 0x7f130537;
    public static final int tip_enter_folder_name = 0x7f130538;
    public static final int tip_enter_url = 0x7f130539;
    public static final int tip_facebook_logged = 0x7f13053a;
    public static final int tip_fast_download = 0x7f13053b;
    public static final int tip_feedback = 0x7f13053c;
    public static final int tip_feedback_me = 0x7f13053d;
    public static final int tip_file_deleted = 0x7f13053e;
    public static final int tip_file_name_exist = 0x7f13053f;
    public static final int tip_five_stars = 0x7f130540;
    public static final int tip_folder_cannot_move = 0x7f130541;
    public static final int tip_font_size = 0x7f130542;
    public static final int tip_google_logged = 0x7f130543;
    public static final int tip_incognito_tab = 0x7f130544;
    public static final int tip_login_1 = 0x7f130545;
    public static final int tip_login_2 = 0x7f130546;
    public static final int tip_login_failed = 0x7f130547;
    public static final int tip_login_succeed = 0x7f130548;
    public static final int tip_no_download = 0x7f130549;
    public static final int tip_no_history = 0x7f13054a;
    public static final int tip_no_network = 0x7f13054b;
    public static final int tip_no_result = 0x7f13054c;
    public static final int tip_not_login = 0x7f13054d;
    public static final int tip_process_txt1 = 0x7f13054e;
    public static final int tip_process_txt2 = 0x7f13054f;
    public static final int tip_question = 0x7f130550;
    public static final int tip_quit = 0x7f130551;
    public static final int tip_re_download = 0x7f130552;
    public static final int tip_restat_app = 0x7f130553;
    public static final int tip_restore_default = 0x7f130554;
    public static final int tip_safe_browsing = 0x7f130555;
    public static final int tip_save_passwords_1 = 0x7f130556;
    public static final int tip_save_passwords_2 = 0x7f130557;
    public static final int tip_scan_camera_permission = 0x7f130558;
    public static final int tip_scan_qr = 0x7f130559;
    public static final int tip_scan_storage_permission = 0x7f13055a;
    public static final int tip_screenshots = 0x7f13055b;
    public static final int tip_search_box = 0x7f13055c;
    /**
     * tip_set_default_1 to tip_set_default_3 are 0x7f13055d to 0x7f13055f, and
     * tip_change_default_1 to tip_change_default_3 are 0x7f130522 to 0x7f130524. Each trio is
     * consecutive, but the two trios are 0x3b apart, so step n in one can't be derived from the
     * other without naming the fields.
     */
    public static final int tip_set_default_1 = 0x7f13055d;
    public static final int tip_set_default_2 = 0x7f13055e;
    public static final int tip_set_default_3 = 0x7f13055f;
    public static final int tip_set_search_engine = 0x7f130560;
    public static final int tip_smart_no_image = 0x7f130561;
    public static final int tip_storage_access = 0x7f130562;
    public static final int tip_sync_failed = 0x7f130563;
    public static final int tip_sync_manage = 0x7f130564;
    public static final int tip_sync_succeed = 0x7f130565;
    public static final int tip_use_keepbrowser = 0x7f130566;
    /**
     * title holds 0x7f130399, which lies inside the mtrl_ run, though it is declared here between
     * the tip_ and toast_ fields.
     */
    public static final int title = 0x7f130399;
    /**
     * Twenty-six toast_ fields fill 0x7f130569 to 0x7f130582 without a gap. The ids 0x7f130567 and
     * 0x7f130568, between the end of tip_ and this run, belong to no field in this class.
     */
    public static final int toast_add_to_bookmarks = 0x7f130569;
    public static final int toast_add_to_bookmarks1 = 0x7f13056a;
    public static final int toast_add_to_download = 0x7f13056b;
    public static final int toast_added = 0x7f13056c;
    public static final int toast_blocked_ad = 0x7f13056d;
    public static final int toast_camera_photo_lock = 0x7f13056e;
    public static final int toast_camera_video_lock = 0x7f13056f;
    public static final int toast_clear_records = 0x7f130570;
    public static final int toast_delete_pic_success = 0x7f130571;
    public static final int toast_immersive_read_disable = 0x7f130572;
    public static final int toast_immersive_read_enable = 0x7f130573;
    public static final int toast_incognito_disabled = 0x7f130574;
    public static final int toast_incognito_disabled_closetab = 0x7f130575;
    public static final int toast_incognito_disabled_keeptab = 0x7f130576;
    public static final int toast_incognito_enabled = 0x7f130577;
    public static final int toast_is_new_version = 0x7f130578;
    public static final int toast_no_image_disable = 0x7f130579;
    public static final int toast_no_image_enable = 0x7f13057a;
    public static final int toast_open_in_background = 0x7f13057b;
    public static final int toast_quite_succeed = 0x7f13057c;
    public static final int toast_search_empty = 0x7f13057d;
    public static final int toast_select_empty = 0x7f13057e;
    public static final int toast_submit_failed = 0x7f13057f;
    public static final int toast_submit_succeed = 0x7f130580;
    public static final int toast_unlock_pic_success = 0x7f130581;
    public static final int toast_using_language = 0x7f130582;
    public static final int toolbox_txt_clean = 0x7f130583;
    public static final int toolbox_txt_clean1 = 0x7f130584;
    public static final int toolbox_txt_process = 0x7f130585;
    public static final int toolbox_txt_process1 = 0x7f130586;
    /**
     * txt_do is 0x7f13061c, 150 above toolbox_txt_process1 (0x7f130586). The 149 values between
     * them belong to no field in this class, which is the largest jump in the file.
     */
    public static final int txt_do = 0x7f13061c;
    public static final int unselect_all = 0x7f13061d;
    /**
     * Nine unzip_ fields fill 0x7f13061e to 0x7f130626. unzip_txt_endplace01 and
     * unzip_txt_endplace02 are a separate pair from unzip_title_endplace, which sorts earlier at
     * 0x7f13061f.
     */
    public static final int unzip_btn_unzip = 0x7f13061e;
    public static final int unzip_title_endplace = 0x7f13061f;
    public static final int unzip_txt_destination = 0x7f130620;
    public static final int unzip_txt_endplace01 = 0x7f130621;
    public static final int unzip_txt_endplace02 = 0x7f130622;
    public static final int unzip_txt_fail = 0x7f130623;
    public static final int unzip_txt_fail_reason = 0x7f130624;
    public static final int unzip_txt_success = 0x7f130625;
    public static final int unzip_txt_ways = 0x7f130626;
    public static final int update_loading = 0x7f130627;
    /**
     * Eighteen lower-case vip_txt_ fields fill 0x7f130628 to 0x7f130639 without a gap. They are
     * different names from the capitalised VIP_ fields at 0x7f1300ab and following.
     */
    public static final int vip_txt_buyproticketfail = 0x7f130628;
    public static final int vip_txt_check = 0x7f130629;
    public static final int vip_txt_connect_vpn_fail = 0x7f13062a;
    public static final int vip_txt_discount = 0x7f13062b;
    public static final int vip_txt_get_order_id_fail = 0x7f13062c;
    public static final int vip_txt_get_product_error = 0x7f13062d;
    public static final int vip_txt_get_token_fail = 0x7f13062e;
    /**
     * vip_txt_month (0x7f13062f) and vip_txt_quarter (0x7f130630) are adjacent, but vip_txt_year
     * is 0x7f130639, after the subscribe and ticket fields. The three period labels can't be
     * reached from one another by a fixed offset.
     */
    public static final int vip_txt_month = 0x7f13062f;
    public static final int vip_txt_quarter = 0x7f130630;
    /**
     * vip_txt_subscribe_fail and vip_txt_subscribe_fail2 to fail4 are consecutive, 0x7f130631 to
     * 0x7f130634, so the unsuffixed name acts as the first of four. vip_txt_subscribe_fail + 3 is
     * 0x7f130634, fail4.
     */
    public static final int vip_txt_subscribe_fail = 0x7f130631;
    public static final int vip_txt_subscribe_fail2 = 0x7f130632;
    public static final int vip_txt_subscribe_fail3 = 0x7f130633;
    public static final int vip_txt_subscribe_fail4 = 0x7f130634;
    public static final int vip_txt_subscribe_resume = 0x7f130635;
    public static final int vip_txt_subscribe_suc = 0x7f130636;
    public static final int vip_txt_subscribe_verify = 0x7f130637;
    public static final int vip_txt_ticketcheck = 0x7f130638;
    public static final int vip_txt_year = 0x7f130639;
    /**
     * weather_Day_Title (0x7f13063b) and weather_Hour_Title (0x7f13063c) differ from the Weather_
     * prefix only in case. Java treats them as unrelated names, and their ids lie far from the
     * Weather_ run that ends at 0x7f130118. The id 0x7f13063a just below belongs to no field here.
     */
    public static final int weather_Day_Title = 0x7f13063b;
    public static final int weather_Hour_Title = 0x7f13063c;
    public static final int webstore_txt_add = 0x7f13063d;
    /**
     * Highest value in the class, with entry 0x063e, which is 1598. Entries 0 to 1598 make 1599
     * possible ids, and this class names 1115 of them, so 484 values inside that span belong to no
     * field here.
     */
    public static final int whitelist_Cache = 0x7f13063e;
}
