package com.obrevio.tv;

public final class R
{

    public static final class xml
    {

        public static final int provider_paths = 0x7f050000;
    }

    public static final class style
    {

        public static final int AnimBottom = 0x7f090001;
        public static final int Bigtextview = 0x7f090003;
        public static final int CustomCheckboxTheme = 0x7f090004;
        public static final int CustomTabPageIndicator_Text = 0x7f090005;
        public static final int EpgDateTabPageIndicator_Text = 0x7f090006;
        public static final int EpgDateTheme = 0x7f090007;
        public static final int HeadSecondImageView = 0x7f090008;
        public static final int HeadSecondTextview = 0x7f090009;
        public static final int HeadSecondTextview2 = 0x7f09000a;
        public static final int MyAlertDialog = 0x7f09000b;
        public static final int MyDialogStyle = 0x7f09000c;
        public static final int MyDialogStyleBottom = 0x7f09000d;
        public static final int PopMenuAnimation = 0x7f09000e;
        public static final int SearchTabPageIndicatort_Text = 0x7f09000f;
        public static final int SearchTheme = 0x7f090010;
        public static final int ShareAnimationPopupWindow = 0x7f090011;
        public static final int Smalltextview = 0x7f090012;
        public static final int StyleProgressBarMini = 0x7f090013;
        public static final int StyleProgressBarMini2 = 0x7f090014;
        public static final int Switch = 0x7f090015;
        public static final int Switch02 = 0x7f090016;
        public static final int Theme_dialog = 0x7f090017;
        public static final int back_view = 0x7f090018;
        public static final int comment_popupwindow_anim = 0x7f090019;
        public static final int common_button = 0x7f09001a;
        public static final int deail_title_text_style = 0x7f09001b;
        public static final int detail_activity = 0x7f09001c;
        public static final int detail_back_view = 0x7f09001d;
        public static final int detail_info_type = 0x7f09001e;
        public static final int detail_info_type_content = 0x7f09001f;
        public static final int detail_operation_content_normal = 0x7f090020;
        public static final int detail_operation_content_on = 0x7f090021;
        public static final int detail_title_bar_style = 0x7f090022;
        public static final int dislike_text = 0x7f090023;
        public static final int dot_style = 0x7f090024;
        public static final int dot_style2 = 0x7f090025;
        public static final int epg_date_focus = 0x7f090026;
        public static final int epg_date_normal = 0x7f090027;
        public static final int epg_play_status_huikan_focus = 0x7f090028;
        public static final int epg_play_status_huikan_normal = 0x7f090029;
        public static final int epg_play_status_living_focus = 0x7f09002a;
        public static final int epg_play_status_living_normal = 0x7f09002b;
        public static final int epg_play_status_tixing_focus = 0x7f09002c;
        public static final int epg_play_status_tixing_normal = 0x7f09002d;
        public static final int epg_program_info_huikan_focus = 0x7f09002e;
        public static final int epg_program_info_huikan_normal = 0x7f09002f;
        public static final int epg_program_info_living_focus = 0x7f090030;
        public static final int epg_program_info_living_normal = 0x7f090031;
        public static final int epg_program_info_tixing_focus = 0x7f090032;
        public static final int epg_program_info_tixing_normal = 0x7f090033;
        public static final int favorite_del_btn = 0x7f090034;
        public static final int full_image_progress_text = 0x7f090035;
        public static final int full_image_progressbar = 0x7f090036;
        public static final int full_image_retry_text = 0x7f090037;
        public static final int item_abstract = 0x7f090038;
        public static final int item_comment_content = 0x7f090039;
        public static final int item_image = 0x7f09003a;
        public static final int item_image_gap = 0x7f09003b;
        public static final int item_local = 0x7f09003c;
        public static final int item_secondary_text = 0x7f09003d;
        public static final int item_section_text = 0x7f09003e;
        public static final int item_title = 0x7f09003f;
        public static final int left_drawer_count = 0x7f090040;
        public static final int left_drawer_item_layout = 0x7f090041;
        public static final int left_drawer_item_line = 0x7f090042;
        public static final int left_drawer_item_text = 0x7f090043;
        public static final int list_notify_cancel_btn = 0x7f090044;
        public static final int list_notify_view = 0x7f090045;
        public static final int notify_view_divider = 0x7f090046;
        public static final int popupAnimation = 0x7f090047;
        public static final int popuptoast_dialog = 0x7f090048;
        public static final int popupwindow_anim = 0x7f090049;
        public static final int profile_drawer_name = 0x7f09004a;
        public static final int recommend_popupwindow_listview_item = 0x7f09004b;
        public static final int right_drawer_top_count = 0x7f09004c;
        public static final int setting_alt_text = 0x7f09004d;
        public static final int setting_arrow = 0x7f09004e;
        public static final int setting_checkbox = 0x7f09004f;
        public static final int setting_copyright = 0x7f090050;
        public static final int setting_hint_new = 0x7f090051;
        public static final int setting_item_center = 0x7f090052;
        public static final int setting_item_end = 0x7f090053;
        public static final int setting_item_head = 0x7f090054;
        public static final int setting_item_text = 0x7f090055;
        public static final int setting_release_info = 0x7f090056;
        public static final int slide_bottom_to_top = 0x7f090057;
        public static final int spinner_style = 0x7f090058;
        public static final int ss_popup_toast_anim = 0x7f090059;
        public static final int ss_popup_toast_layout = 0x7f09005a;
        public static final int ss_popup_toast_text = 0x7f09005b;
        public static final int subscribe_flow_layout = 0x7f09005c;
        public static final int subscribe_more_tip_text = 0x7f09005d;
        public static final int subscribe_my_tip_text = 0x7f09005e;
        public static final int subscribe_seperate_line = 0x7f09005f;
        public static final int tab_style = 0x7f090060;
        public static final int text_on_button = 0x7f090061;
        public static final int title_bar_button = 0x7f090062;
        public static final int title_bar_style = 0x7f090063;
        public static final int title_text_style = 0x7f090064;
        public static final int toolbar_action = 0x7f090065;
        public static final int toolbar_action_comment = 0x7f090066;
        public static final int top_category_scroll_view_item_text = 0x7f090067;
        public static final int top_update_count = 0x7f090068;
        public static final int top_update_count_base = 0x7f090069;
        public static final int venvy_iva_sdk_dialog_dg = 0x7f09006a;
        public static final int venvy_iva_sdk_dialog_dg_style = 0x7f09006b;
        public static final int venvy_media_controller_SeekBar_Style = 0x7f09006c;
        public static final int venvy_media_controller_back_style = 0x7f09006d;
        public static final int venvy_media_controller_lock_style = 0x7f09006e;
        public static final int venvy_media_controller_mass_style = 0x7f09006f;
        public static final int venvy_media_controller_panel_formal_style = 0x7f090070;
        public static final int venvy_media_controller_popup_text_style = 0x7f090071;
        public static final int venvy_media_controller_set_more_style = 0x7f090072;
        public static final int venvy_media_controller_share_style = 0x7f090073;
        public static final int venvy_media_controller_time_text_Style = 0x7f090074;
        public static final int venvy_media_controller_title_style = 0x7f090075;
        public static final int venvy_video_load_text_style = 0x7f090076;
        public static final int venvy_video_quality_line_style = 0x7f090077;
        public static final int venvy_video_quality_text_style = 0x7f090078;
        public static final int venvy_videojj_style = 0x7f090079;
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090002;
    }

    public static final class string
    {

        public static final int Copyright = 0x7f06001a;
        public static final int Rights = 0x7f06001b;
        public static final int UMAppUpdate = 0x7f06001c;
        public static final int UMBreak_Network = 0x7f06001d;
        public static final int UMDialog_InstallAPK = 0x7f06001e;
        public static final int UMGprsCondition = 0x7f06001f;
        public static final int UMIgnore = 0x7f060020;
        public static final int UMNewVersion = 0x7f060021;
        public static final int UMNotNow = 0x7f060022;
        public static final int UMTargetSize = 0x7f060023;
        public static final int UMToast_IsUpdating = 0x7f060024;
        public static final int UMUpdateCheck = 0x7f060025;
        public static final int UMUpdateContent = 0x7f060026;
        public static final int UMUpdateNow = 0x7f060027;
        public static final int UMUpdateSize = 0x7f060028;
        public static final int UMUpdateTitle = 0x7f060029;
        public static final int about = 0x7f06002a;
        public static final int account_binding = 0x7f06002b;
        public static final int action_day_mode = 0x7f06002c;
        public static final int action_night_mode = 0x7f06002d;
        public static final int action_settings = 0x7f06002e;
        public static final int advice_failed = 0x7f06002f;
        public static final int advice_success = 0x7f060030;
        public static final int agree = 0x7f060031;
        public static final int anonymous_users_cannot_reply = 0x7f060032;
        public static final int anonymous_users_cannot_zan = 0x7f060033;
        public static final int app_copyright = 0x7f060034;
        public static final int app_name = 0x7f060035;
        public static final int are_you_sure_quit = 0x7f060036;
        public static final int auth_cancel = 0x7f060037;
        public static final int auth_failed = 0x7f060038;
        public static final int auth_success = 0x7f060039;
        public static final int baidutieba = 0x7f06003a;
        public static final int baidutieba_client_inavailable = 0x7f06003b;
        public static final int beautyBycaozhi = 0x7f06003c;
        public static final int bind = 0x7f06003d;
        public static final int bind_ICCar = 0x7f06003e;
        public static final int bind_cancle = 0x7f06003f;
        public static final int bind_other_id = 0x7f060040;
        public static final int bind_tel = 0x7f060041;
        public static final int bind_tel_sample = 0x7f060042;
        public static final int bind_telephone = 0x7f060043;
        public static final int bluetooth = 0x7f060044;
        public static final int brithday = 0x7f060045;
        public static final int brithday_sample = 0x7f060046;
    }

    public static final class styleable
    {

        public static final int CircleImageView[] = {
            0x7f01001c, 0x7f01001d
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int CommonTabLayout[] = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001e, 0x7f01001f, 0x7f010020, 
            0x7f010021, 0x7f010022
        };
        public static final int CommonTabLayout_tl_divider_color = 0;
        public static final int CommonTabLayout_tl_divider_padding = 1;
        public static final int CommonTabLayout_tl_divider_width = 2;
        public static final int CommonTabLayout_tl_iconGravity = 30;
        public static final int CommonTabLayout_tl_iconHeight = 28;
        public static final int CommonTabLayout_tl_iconMargin = 31;
        public static final int CommonTabLayout_tl_iconVisible = 29;
        public static final int CommonTabLayout_tl_iconWidth = 27;
        public static final int CommonTabLayout_tl_indicator_anim_duration = 3;
        public static final int CommonTabLayout_tl_indicator_anim_enable = 4;
        public static final int CommonTabLayout_tl_indicator_bounce_enable = 5;
        public static final int CommonTabLayout_tl_indicator_color = 6;
        public static final int CommonTabLayout_tl_indicator_corner_radius = 7;
        public static final int CommonTabLayout_tl_indicator_gravity = 8;
        public static final int CommonTabLayout_tl_indicator_height = 9;
        public static final int CommonTabLayout_tl_indicator_margin_bottom = 10;
        public static final int CommonTabLayout_tl_indicator_margin_left = 11;
        public static final int CommonTabLayout_tl_indicator_margin_right = 12;
        public static final int CommonTabLayout_tl_indicator_margin_top = 13;
        public static final int CommonTabLayout_tl_indicator_style = 14;
        public static final int CommonTabLayout_tl_indicator_width = 15;
        public static final int CommonTabLayout_tl_tab_padding = 16;
        public static final int CommonTabLayout_tl_tab_space_equal = 17;
        public static final int CommonTabLayout_tl_tab_width = 18;
        public static final int CommonTabLayout_tl_textAllCaps = 19;
        public static final int CommonTabLayout_tl_textBold = 20;
        public static final int CommonTabLayout_tl_textSelectColor = 21;
        public static final int CommonTabLayout_tl_textUnselectColor = 22;
        public static final int CommonTabLayout_tl_textsize = 23;
        public static final int CommonTabLayout_tl_underline_color = 24;
        public static final int CommonTabLayout_tl_underline_gravity = 25;
        public static final int CommonTabLayout_tl_underline_height = 26;
        public static final int CradleBall[] = {
            0x7f010023
        };
        public static final int CradleBall_cradle_ball_color = 0;
        public static final int MsgView[] = {
            0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
        };
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_isRadiusHalfHeight = 4;
        public static final int MsgView_mv_isWidthHeightEqual = 5;
        public static final int MsgView_mv_strokeColor = 3;
        public static final int MsgView_mv_strokeWidth = 2;
        public static final int NumberPicker[] = {
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033
        };
        public static final int NumberPicker_isEnable = 9;
        public static final int NumberPicker_itemNumber = 5;
        public static final int NumberPicker_lineColor = 6;
        public static final int NumberPicker_maskHight = 7;
        public static final int NumberPicker_noEmpty = 8;
        public static final int NumberPicker_normalTextColor = 0;
        public static final int NumberPicker_normalTextSize = 1;
        public static final int NumberPicker_selecredTextColor = 2;
        public static final int NumberPicker_selecredTextSize = 3;
        public static final int NumberPicker_unitHight = 4;
        public static final int PullToRefresh[] = {
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 
            0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int RecyclerView[] = {
            0x10100c4, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int RotateLoading[] = {
            0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e
        };
        public static final int RotateLoading_loading_color = 1;
        public static final int RotateLoading_loading_speed = 3;
        public static final int RotateLoading_loading_width = 0;
        public static final int RotateLoading_shadow_position = 2;
        public static final int SegmentTabLayout[] = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010009, 0x7f01000a, 
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 
            0x7f010018, 0x7f01004f, 0x7f010050, 0x7f010051
        };
        public static final int SegmentTabLayout_tl_bar_color = 21;
        public static final int SegmentTabLayout_tl_bar_stroke_color = 22;
        public static final int SegmentTabLayout_tl_bar_stroke_width = 23;
        public static final int SegmentTabLayout_tl_divider_color = 0;
        public static final int SegmentTabLayout_tl_divider_padding = 1;
        public static final int SegmentTabLayout_tl_divider_width = 2;
        public static final int SegmentTabLayout_tl_indicator_anim_duration = 3;
        public static final int SegmentTabLayout_tl_indicator_anim_enable = 4;
        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 5;
        public static final int SegmentTabLayout_tl_indicator_color = 6;
        public static final int SegmentTabLayout_tl_indicator_corner_radius = 7;
        public static final int SegmentTabLayout_tl_indicator_height = 8;
        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 9;
        public static final int SegmentTabLayout_tl_indicator_margin_left = 10;
        public static final int SegmentTabLayout_tl_indicator_margin_right = 11;
        public static final int SegmentTabLayout_tl_indicator_margin_top = 12;
        public static final int SegmentTabLayout_tl_tab_padding = 13;
        public static final int SegmentTabLayout_tl_tab_space_equal = 14;
        public static final int SegmentTabLayout_tl_tab_width = 15;
        public static final int SegmentTabLayout_tl_textAllCaps = 16;
        public static final int SegmentTabLayout_tl_textBold = 17;
        public static final int SegmentTabLayout_tl_textSelectColor = 18;
        public static final int SegmentTabLayout_tl_textUnselectColor = 19;
        public static final int SegmentTabLayout_tl_textsize = 20;
        public static final int SlidingTabLayout[] = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
        };
        public static final int SlidingTabLayout_tl_divider_color = 0;
        public static final int SlidingTabLayout_tl_divider_padding = 1;
        public static final int SlidingTabLayout_tl_divider_width = 2;
        public static final int SlidingTabLayout_tl_indicator_color = 3;
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;
        public static final int SlidingTabLayout_tl_indicator_gravity = 5;
        public static final int SlidingTabLayout_tl_indicator_height = 6;
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;
        public static final int SlidingTabLayout_tl_indicator_margin_left = 8;
        public static final int SlidingTabLayout_tl_indicator_margin_right = 9;
        public static final int SlidingTabLayout_tl_indicator_margin_top = 10;
        public static final int SlidingTabLayout_tl_indicator_style = 11;
        public static final int SlidingTabLayout_tl_indicator_width = 12;
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 13;
        public static final int SlidingTabLayout_tl_tab_padding = 14;
        public static final int SlidingTabLayout_tl_tab_space_equal = 15;
        public static final int SlidingTabLayout_tl_tab_width = 16;
        public static final int SlidingTabLayout_tl_textAllCaps = 17;
        public static final int SlidingTabLayout_tl_textBold = 18;
        public static final int SlidingTabLayout_tl_textSelectColor = 19;
        public static final int SlidingTabLayout_tl_textUnselectColor = 20;
        public static final int SlidingTabLayout_tl_textsize = 21;
        public static final int SlidingTabLayout_tl_underline_color = 22;
        public static final int SlidingTabLayout_tl_underline_gravity = 23;
        public static final int SlidingTabLayout_tl_underline_height = 24;
        public static final int SwitchButton[] = {
            0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059
        };
        public static final int SwitchButton_switchMinWidth = 6;
        public static final int SwitchButton_switchPadding = 7;
        public static final int SwitchButton_switchTextAppearance = 5;
        public static final int SwitchButton_textOff = 3;
        public static final int SwitchButton_textOn = 2;
        public static final int SwitchButton_thumb = 0;
        public static final int SwitchButton_thumbTextPadding = 4;
        public static final int SwitchButton_track = 1;
        public static final int Switch_Style[] = {
            0x7f01005a
        };
        public static final int Switch_Style_switchStyle = 0;
        public static final int TagView[] = {
            0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int TagView_lineMargin = 0;
        public static final int TagView_tagMargin = 1;
        public static final int TagView_textPaddingBottom = 5;
        public static final int TagView_textPaddingLeft = 2;
        public static final int TagView_textPaddingRight = 3;
        public static final int TagView_textPaddingTop = 4;
        public static final int TextAppearance[] = {
            0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068
        };
        public static final int TextAppearance_textAllCaps = 7;
        public static final int TextAppearance_textColor = 0;
        public static final int TextAppearance_textColorHighlight = 4;
        public static final int TextAppearance_textColorHint = 5;
        public static final int TextAppearance_textColorLink = 6;
        public static final int TextAppearance_textSize = 1;
        public static final int TextAppearance_textStyle = 2;
        public static final int TextAppearance_typeface = 3;
        public static final int VideoJjCofInfo[] = {
            0x7f010069, 0x7f01006a
        };
        public static final int VideoJjCofInfo_VideoJjAppKay = 0;
        public static final int VideoJjCofInfo_VideoJjPageName = 1;

    }

}
