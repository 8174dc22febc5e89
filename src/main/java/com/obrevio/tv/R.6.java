package com.obrevio.tv;

public final class R {
	public static final class color {
		public static final int radio_color = 2131165608;
		public static final int recommend_operation_textcolor = 2131165609;
		public static final int recommend_popupwindow_listview_item_color = 2131165610;
		public static final int recommend_title_textcolor = 2131165611;
		public static final int red = 2131165612;
		public static final int related_news_title_disabled = 2131165613;
		public static final int related_news_title_disabled_night = 2131165614;
		public static final int related_news_title_normal = 2131165615;
		public static final int related_news_title_normal_night = 2131165616;
		public static final int report_activity_bg = 2131165617;
		public static final int report_activity_bg_night = 2131165618;
		public static final int report_btn_bg_normal = 2131165619;
		public static final int report_btn_bg_pressed = 2131165620;
		public static final int report_btn_stroke = 2131165621;
		public static final int report_btn_stroke_night = 2131165622;
		public static final int report_btn_text = 2131165623;
		public static final int report_btn_text_night = 2131165624;
		public static final int report_edit_hint_color = 2131165625;
		public static final int report_edit_hint_color_night = 2131165626;
		public static final int report_edit_text_color = 2131165627;
		public static final int report_edit_text_color_night = 2131165628;
		public static final int report_item_text_color = 2131165629;
		public static final int report_item_text_color_night = 2131165630;
		public static final int sandybrown = 2131165631;
		public static final int search_keyword_highlight = 2131165632;
		public static final int search_keyword_highlight_night = 2131165633;
		public static final int search_text = 2131165634;
		public static final int search_text_hint = 2131165635;
		public static final int search_text_hint_night = 2131165636;
		public static final int search_text_night = 2131165637;
		public static final int setting_alt_text = 2131165857;
		public static final int setting_alt_text_normal = 2131165638;
		public static final int setting_alt_text_selected = 2131165639;
		public static final int setting_copyright = 2131165640;
		public static final int setting_copyright_night = 2131165641;
		public static final int setting_item_text = 2131165642;
		public static final int setting_item_text_night = 2131165643;
		public static final int silver = 2131165644;
		public static final int simple_333333 = 2131165645;
		public static final int simple_cccccc = 2131165646;
		public static final int simple_eeeeee = 2131165647;
		public static final int sl_wtl_button_pressed_grey = 2131165648;
		public static final int sl_wtl_button_pressed_orange_dark = 2131165649;
		public static final int sl_wtl_button_unpressed_orange = 2131165650;
		public static final int sl_wtl_button_unpressed_white = 2131165651;
		public static final int slider_color = 2131165652;
		public static final int slider_ripple_color = 2131165653;
		public static final int slider_tint_color = 2131165654;
		public static final int social_action_more_text = 2131165655;
		public static final int social_action_more_text_night = 2131165656;
		public static final int social_adapter_name = 2131165657;
		public static final int social_adapter_name_night = 2131165658;
		public static final int social_friend_tab_normal_normal = 2131165659;
		public static final int social_friend_tab_normal_pressed = 2131165660;
		public static final int social_friend_tab_selected_normal = 2131165661;
		public static final int social_friend_tab_selected_pressed = 2131165662;
		public static final int social_message_tip_shadow = 2131165663;
		public static final int social_message_tip_text = 2131165664;
		public static final int social_new_hint_text = 2131165665;
		public static final int social_new_hint_text_night = 2131165666;
		public static final int social_profile_article_title = 2131165667;
		public static final int social_profile_article_title_night = 2131165668;
		public static final int social_profile_head_num_text = 2131165669;
		public static final int social_profile_head_text = 2131165670;
		public static final int social_profile_item_bg_normal = 2131165671;
		public static final int social_profile_item_bg_pressed = 2131165672;
		public static final int social_update_names_color_night = 2131165673;
		public static final int social_user_adapter_line = 2131165674;
		public static final int sofa_view_hint = 2131165675;
		public static final int sofa_view_hint_night = 2131165676;
		public static final int splash_info_text = 2131165677;
		public static final int ss_action_bg = 2131165678;
		public static final int ss_action_text_highlight = 2131165679;
		public static final int ss_action_text_highlight_night = 2131165680;
		public static final int ss_action_text_normal = 2131165681;
		public static final int ss_action_text_normal_night = 2131165682;
		public static final int ss_bury_text_highlight = 2131165683;
		public static final int ss_bury_text_highlight_night = 2131165684;
		public static final int ss_bury_text_normal = 2131165685;
		public static final int ss_bury_text_normal_night = 2131165686;
		public static final int ss_comment_content = 2131165687;
		public static final int ss_comment_content_night = 2131165688;
		public static final int ss_comment_digg_text_highlight = 2131165689;
		public static final int ss_comment_digg_text_highlight_night = 2131165690;
		public static final int ss_comment_digg_text_normal = 2131165691;
		public static final int ss_comment_digg_text_normal_night = 2131165692;
		public static final int ss_comment_dlg_bg = 2131165693;
		public static final int ss_comment_from = 2131165694;
		public static final int ss_comment_from_night = 2131165695;
		public static final int ss_comment_nickname = 2131165696;
		public static final int ss_comment_nickname_night = 2131165697;
		public static final int ss_comment_section = 2131165698;
		public static final int ss_comment_section_footer_bg_normal = 2131165699;
		public static final int ss_comment_section_footer_bg_normal_night = 2131165700;
		public static final int ss_comment_section_footer_bg_pressed = 2131165701;
		public static final int ss_comment_section_footer_bg_pressed_night = 2131165702;
		public static final int ss_comment_section_night = 2131165703;
		public static final int ss_comment_time = 2131165704;
		public static final int ss_comment_time_night = 2131165705;
		public static final int ss_comment_triple_section_bg = 2131165706;
		public static final int ss_comment_triple_section_bg_night = 2131165707;
		public static final int ss_comment_triple_section_text = 2131165708;
		public static final int ss_comment_triple_section_text_night = 2131165709;
		public static final int ss_comment_window_bg = 2131165710;
		public static final int ss_comment_window_bg_night = 2131165711;
		public static final int ss_digg_text_highlight = 2131165712;
		public static final int ss_digg_text_highlight_night = 2131165713;
		public static final int ss_digg_text_normal = 2131165714;
		public static final int ss_digg_text_normal_night = 2131165715;
		public static final int ss_dot_color = 2131165716;
		public static final int ss_dot_current_color = 2131165717;
		public static final int ss_dot_image_color = 2131165718;
		public static final int ss_embedded_comment_content = 2131165719;
		public static final int ss_embedded_comment_from = 2131165720;
		public static final int ss_embedded_comment_nickname = 2131165721;
		public static final int ss_embedded_comment_time = 2131165722;
		public static final int ss_list_selector_highlight = 2131165723;
		public static final int ss_list_selector_normal = 2131165724;
		public static final int ss_menu_text = 2131165725;
		public static final int ss_panel_bg = 2131165726;
		public static final int ss_progressbar_color = 2131165727;
		public static final int ss_quick_button_text_disable = 2131165728;
		public static final int ss_quick_button_text_disable_night = 2131165729;
		public static final int ss_quick_button_text_normal = 2131165730;
		public static final int ss_quick_button_text_normal_night = 2131165731;
		public static final int ss_spipe_view_bg = 2131165732;
		public static final int ss_top_progressbar_end = 2131165733;
		public static final int ss_top_progressbar_start = 2131165734;
		public static final int submit_feedback_fragment_bg = 2131165735;
		public static final int subscribe_activity_bg = 2131165736;
		public static final int subscribe_activity_bg_night = 2131165737;
		public static final int subscribe_bg = 2131165738;
		public static final int subscribe_bg_night = 2131165739;
		public static final int subscribe_icon_day = 2131165740;
		public static final int subscribe_item_disabled_bg = 2131165741;
		public static final int subscribe_item_disabled_bg_night = 2131165742;
		public static final int subscribe_item_disabled_stroke = 2131165743;
		public static final int subscribe_item_disabled_stroke_night = 2131165744;
		public static final int subscribe_item_drag_bg = 2131165745;
		public static final int subscribe_item_drag_bg_night = 2131165746;
		public static final int subscribe_item_drag_stroke = 2131165747;
		public static final int subscribe_item_drag_stroke_night = 2131165748;
		public static final int subscribe_item_focused_bg_night = 2131165749;
		public static final int subscribe_item_focused_stroke = 2131165750;
		public static final int subscribe_item_focused_stroke_night = 2131165751;
		public static final int subscribe_item_normal_bg = 2131165752;
		public static final int subscribe_item_normal_bg_night = 2131165753;
		public static final int subscribe_item_normal_stroke = 2131165754;
		public static final int subscribe_item_normal_stroke_night = 2131165755;
		public static final int subscribe_item_pressed_bg = 2131165756;
		public static final int subscribe_item_pressed_bg_night = 2131165757;
		public static final int subscribe_item_pressed_stroke = 2131165758;
		public static final int subscribe_item_pressed_stroke_night = 2131165759;
		public static final int subscribe_item_selected_bg = 2131165760;
		public static final int subscribe_item_selected_bg_night = 2131165761;
		public static final int subscribe_item_selected_stroke = 2131165762;
		public static final int subscribe_item_selected_stroke_night = 2131165763;
		public static final int subscribe_item_text_color = 2131165858;
		public static final int subscribe_item_text_color_normal = 2131165764;
		public static final int subscribe_item_text_color_normal_night = 2131165765;
		public static final int subscribe_item_text_color_pressed = 2131165766;
		public static final int subscribe_item_text_color_pressed_night = 2131165767;
		public static final int subscribe_line_color = 2131165768;
		public static final int subscribe_line_color_night = 2131165769;
		public static final int subscribe_seperate_line = 2131165770;
		public static final int subscribe_seperate_line_night = 2131165771;
		public static final int subscribe_tip_text = 2131165772;
		public static final int subscribe_tip_text_night = 2131165773;
		public static final int switch_thumb_checked_color = 2131165774;
		public static final int switch_thumb_color = 2131165775;
		public static final int switch_track_checked_color = 2131165776;
		public static final int switch_track_color = 2131165777;
		public static final int switchtextcolor = 2131165778;
		public static final int system_message_name = 2131165779;
		public static final int system_message_name_night = 2131165780;
		public static final int tabDark = 2131165781;
		public static final int tabMedium = 2131165782;
		public static final int tabTransparent = 2131165783;
		public static final int tab_ripple_color = 2131165784;
		public static final int tab_text_color = 2131165785;
		public static final int tab_text_disabled_color = 2131165786;
		public static final int tab_text_highlight = 2131165787;
		public static final int tab_text_normal = 2131165788;
		public static final int tab_text_selected_color = 2131165789;
		public static final int tab_textcolor_selector = 2131165859;
		public static final int tab_underline_color = 2131165790;
		public static final int tb_munion_item_force = 2131165791;
		public static final int title_text_color = 2131165792;
		public static final int title_text_color_night = 2131165793;
		public static final int toolbar_bg = 2131165794;
		public static final int toolbar_bg_night = 2131165795;
		public static final int top_category_bar_background_day = 2131165796;
		public static final int top_category_bar_background_night = 2131165797;
		public static final int top_category_scroll_text_color_day = 2131165860;
		public static final int top_category_scroll_view_background_selected_day = 2131165798;
		public static final int top_category_scroll_view_background_selected_night = 2131165799;
		public static final int top_category_scroll_view_shadow_day = 2131165800;
		public static final int top_category_scroll_view_shadow_night = 2131165801;
		public static final int top_category_scroll_view_text_normal_day = 2131165802;
		public static final int top_category_scroll_view_text_normal_night = 2131165803;
		public static final int top_category_scroll_view_text_selected_day = 2131165804;
		public static final int top_category_scroll_view_text_selected_night = 2131165805;
		public static final int track_slider_color = 2131165806;
		public static final int track_slider_tint_color = 2131165807;
		public static final int transparent = 2131165808;
		public static final int transparent_gray = 2131165809;
		public static final int tucao_listview_item_normal = 2131165810;
		public static final int tucao_listview_item_pressed = 2131165811;
		public static final int tucao_title_nums_textcolor = 2131165812;
		public static final int tucao_title_textcolor = 2131165813;
		public static final int tv_cinema_score_value = 2131165814;
		public static final int tvshows_drama_series_title_jishu_textcolor = 2131165815;
		public static final int tvshows_drama_series_title_textcolor = 2131165816;
		public static final int update_action_btn_text = 2131165817;
		public static final int update_action_btn_text_night = 2131165818;
		public static final int update_article_layout_bg_normal_night = 2131165819;
		public static final int update_article_layout_bg_pressed_night = 2131165820;
		public static final int update_comment_dialog_text_normal = 2131165821;
		public static final int update_comment_dialog_text_normal_night = 2131165822;
		public static final int update_comment_dialog_text_pressed = 2131165823;
		public static final int update_comment_dialog_text_pressed_night = 2131165824;
		public static final int update_comment_digg_text_highlight = 2131165825;
		public static final int update_comment_digg_text_normal = 2131165826;
		public static final int update_comment_text = 2131165827;
		public static final int update_comment_text_night = 2131165828;
		public static final int update_description = 2131165829;
		public static final int update_description_night = 2131165830;
		public static final int update_item_layout_bg_night = 2131165831;
		public static final int venvy_video_buffer_text_color = 2131165832;
		public static final int venvy_video_dg_divider_color = 2131165833;
		public static final int venvy_video_dg_item_text_color = 2131165834;
		public static final int venvy_video_line_color = 2131165835;
		public static final int venvy_video_link_color = 2131165836;
		public static final int venvy_video_link_color_up = 2131165837;
		public static final int venvy_video_load_bg_color = 2131165838;
		public static final int venvy_video_load_text_color = 2131165839;
		public static final int view_background = 2131165840;
		public static final int white = 2131165841;
		public static final int why_indicator_selected = 2131165842;
		public static final int why_indicator_unselected = 2131165843;
		public static final int write_comment_hint_text = 2131165844;
		public static final int write_comment_hint_text_night = 2131165845;
		public static final int yunliving_popupwindow_bottom_background_color = 2131165846;
		public static final int yunliving_popupwindow_bottom_calculate_textcolor = 2131165847;
		public static final int yunliving_popupwindow_title_background_color = 2131165848;
		public static final int yunliving_popupwindow_title_name_textcolor = 2131165849;
		public static final int yunliving_popupwindow_title_time_textcolor = 2131165850;
		public static final int zhibo_indicator_text_select = 2131165851;
	}

	public static final class array {
		public static final int date = 2131361792;
		public static final int downloadarray = 2131361793;
		public static final int searchresultarray = 2131361794;
	}

	public static final class anim {
		public static final int abc_slide_in_bottom = 2130968576;
		public static final int ani_no = 2130968577;
		public static final int anim_down = 2130968578;
		public static final int anim_up = 2130968579;
		public static final int loading = 2130968580;
		public static final int play_buffer_anim = 2130968581;
		public static final int popup_alpha_out = 2130968582;
		public static final int push_bottom_in = 2130968583;
		public static final int push_bottom_out = 2130968584;
		public static final int slide_in_bottom = 2130968585;
		public static final int slide_in_from_bottom = 2130968586;
		public static final int slide_in_from_top = 2130968587;
		public static final int slide_in_left = 2130968588;
		public static final int slide_in_right = 2130968589;
		public static final int slide_left_in = 2130968590;
		public static final int slide_left_out = 2130968591;
		public static final int slide_out_bottom = 2130968592;
		public static final int slide_out_left = 2130968593;
		public static final int slide_out_right = 2130968594;
		public static final int slide_out_to_bottom = 2130968595;
		public static final int slide_out_to_top = 2130968596;
		public static final int slide_right_out = 2130968597;
		public static final int venvy_slide_in_bottom = 2130968598;
		public static final int venvy_slide_in_top = 2130968599;
		public static final int venvy_slide_out_bottom = 2130968600;
		public static final int venvy_slide_out_top = 2130968601;
	}

	public static final class bool {
		public static final int circular_progress_indeterminate = 2131427328;
	}

	public static final class attr {
		public static final int itemNumber = 2130772015;
		public static final int selecredTextColor = 2130772012;
		public static final int selecredTextSize = 2130772013;
		public static final int unitHight = 2130772014;
		public static final int normalTextColor = 2130772010;
		public static final int normalTextSize = 2130772011;
		public static final int maskHight = 2130772017;
		public static final int lineColor = 2130772016;
		public static final int noEmpty = 2130772018;
		public static final int isEnable = 2130772019;

		public static final int ptrRefreshableViewBackground = 2130772020;
		public static final int ptrHeaderBackground = 2130772021;
		public static final int ptrHeaderTextColor = 2130772022; // text color
		public static final int ptrHeaderSubTextColor = 2130772023;
		public static final int mv_backgroundColor = 2130772004;
		public static final int mv_cornerRadius = 2130772005;
		public static final int mv_strokeWidth = 2130772006;
		public static final int mv_strokeColor = 2130772007;
		public static final int mv_isRadiusHalfHeight = 2130772008;
		public static final int mv_isWidthHeightEqual = 2130772009;
		public static final int ptrMode = 2130772024;
		public static final int ptrShowIndicator = 2130772025;
		public static final int ptrDrawable = 2130772026;
		public static final int ptrDrawableStart = 2130772027;
		public static final int ptrDrawableEnd = 2130772028;
		public static final int ptrOverScroll = 2130772029;
		public static final int ptrHeaderTextAppearance = 2130772030;
		public static final int ptrSubHeaderTextAppearance = 2130772031;
		public static final int ptrAnimationStyle = 2130772032;
		public static final int ptrScrollingWhileRefreshingEnabled = 2130772033;
		public static final int ptrListViewExtrasEnabled = 2130772034;
		public static final int ptrRotateDrawableWhilePulling = 2130772035;
		public static final int ptrAdapterViewBackground = 2130772036;
		public static final int ptrDrawableTop = 2130772037;
		public static final int ptrDrawableBottom = 2130772038;
		public static final int layoutManager = 2130772039;
		public static final int spanCount = 2130772040;
		public static final int reverseLayout = 2130772041;
		public static final int stackFromEnd = 2130772042;
		public static final int shadow_position = 2130772045;

		public static final int loading_width = 2130772043;
		public static final int loading_color = 2130772044;

		public static final int loading_speed = 2130772046;

		public static final int tl_bar_color = 2130772047;

		public static final int tl_bar_stroke_color = 2130772048;

		public static final int tl_bar_stroke_width = 2130772049;
		public static final int track = 2130772051;
		public static final int thumb = 2130772050;

		public static final int textOn = 2130772052;
		public static final int textOff = 2130772053;
		public static final int thumbTextPadding = 2130772054;
		public static final int switchTextAppearance = 2130772055;
		public static final int switchMinWidth = 2130772056;
		public static final int switchPadding = 2130772057;
		public static final int switchStyle = 2130772058;
		public static final int lineMargin = 2130772059;
		public static final int tagMargin = 2130772060;
		public static final int textPaddingLeft = 2130772061;
		public static final int textPaddingRight = 2130772062;
		public static final int textPaddingTop = 2130772063;
		public static final int textPaddingBottom = 2130772064;
		public static final int textColor = 2130772065;
		public static final int textSize = 2130772066;
		public static final int textStyle = 2130772067;
		public static final int typeface = 2130772068;
		public static final int textColorHighlight = 2130772069;
		public static final int textColorHint = 2130772070;
		public static final int textColorLink = 2130772071;

		// all caps
		public static final int textAllCaps = 2130772072;

		public static final int VideoJjAppKay = 2130772073;
		public static final int VideoJjPageName = 2130772074;

		public static final int cradle_ball_color = 2130772003;
		public static final int border_color = 2130771997;
		public static final int border_width = 2130771996;

		public static final int tl_iconWidth = 2130771998;

		public static final int tl_iconHeight = 2130771999;

		public static final int tl_iconVisible = 2130772000;

		public static final int tl_iconGravity = 2130772001;

		public static final int tl_iconMargin = 2130772002;

		public static final int tl_divider_color = 2130771968;

		public static final int tl_divider_padding = 2130771969;

		public static final int tl_divider_width = 2130771970;

		public static final int tl_indicator_anim_duration = 2130771971;

		public static final int tl_indicator_anim_enable = 2130771972;

		public static final int tl_indicator_bounce_enable = 2130771973;

		public static final int tl_indicator_color = 2130771974;

		public static final int tl_indicator_corner_radius = 2130771975;

		public static final int tl_indicator_gravity = 2130771976;

		public static final int tl_indicator_height = 2130771977;

		public static final int tl_indicator_margin_bottom = 2130771978;

		public static final int tl_indicator_margin_left = 2130771979;

		public static final int tl_indicator_margin_right = 2130771980;

		public static final int tl_indicator_margin_top = 2130771981;

		public static final int tl_indicator_style = 2130771982;

		public static final int tl_indicator_width = 2130771983;

		public static final int tl_indicator_width_equal_title = 2130771984;

		public static final int tl_tab_padding = 2130771985;

		public static final int tl_tab_space_equal = 2130771986;

		public static final int tl_tab_width = 2130771987;

		public static final int tl_textAllCaps = 2130771988;

		public static final int tl_textBold = 2130771989;

		public static final int tl_textSelectColor = 2130771990;

		public static final int tl_textUnselectColor = 2130771991;

		public static final int tl_textsize = 2130771992;

		public static final int tl_underline_color = 2130771993;

		public static final int tl_underline_gravity = 2130771994;

		public static final int tl_underline_height = 2130771995;
	}
}
