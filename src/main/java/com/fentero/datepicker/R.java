package com.fentero.datepicker;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class anim {
		public static final int dialog_scale_anim_in = 0x7f010016;
		public static final int dialog_scale_anim_out = 0x7f010017;
		public static final int pop_enter_anim = 0x7f01002b;
		public static final int pop_exit_anim = 0x7f01002c;
	}
	public static final class attr {
		public static final int coordinatorLayoutStyle = 0x7f03008e;
		public static final int fontProviderAuthority = 0x7f0300ef;
		public static final int fontProviderCerts = 0x7f0300f0;
		public static final int fontProviderFetchStrategy = 0x7f0300f1;
		public static final int fontProviderFetchTimeout = 0x7f0300f2;
		public static final int fontProviderPackage = 0x7f0300f3;
		public static final int fontProviderQuery = 0x7f0300f4;
		public static final int font = 0x7f0300ed;
		public static final int fontStyle = 0x7f0300f5;
		public static final int fontWeight = 0x7f0300f6;
		public static final int keylines = 0x7f03013e;
		public static final int layout_anchor = 0x7f030141;
		public static final int layout_anchorGravity = 0x7f030142;
		public static final int layout_behavior = 0x7f030143;
		public static final int layout_dodgeInsetEdges = 0x7f030168;
		public static final int layout_insetEdge = 0x7f030171;
		public static final int layout_keyline = 0x7f030172;
		public static final int lineColor = 0x7f03017f;
		public static final int lineWidth = 0x7f030180;
		public static final int offset = 0x7f03021e;
		public static final int selectedTextColor = 0x7f0302a7;
		public static final int statusBarBackground = 0x7f0302f2;
		public static final int textBold = 0x7f03031d;
		public static final int textColor = 0x7f03031e;
		public static final int textPadding = 0x7f030324;
		public static final int textSize = 0x7f030325;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}
	public static final class color {
		public static final int notification_action_color_filter = 0x7f0500e1;
		public static final int notification_icon_bg_color = 0x7f0500e2;
		public static final int notification_material_background_media_default_color = 0x7f0500e3;
		public static final int province_line_border = 0x7f050108;
		public static final int primary_text_default_material_dark = 0x7f050104;
		public static final int ripple_material_light = 0x7f05011c;
		public static final int secondary_text_default_material_dark = 0x7f05012b;
		public static final int secondary_text_default_material_light = 0x7f05012c;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f06004b;
		public static final int activity_vertical_margin = 0x7f06004c;
		public static final int compat_button_padding_horizontal_material = 0x7f060053;
		public static final int compat_button_padding_vertical_material = 0x7f060054;
		public static final int compat_control_corner_material = 0x7f060055;
		public static final int compat_button_inset_horizontal_material = 0x7f060051;
		public static final int compat_button_inset_vertical_material = 0x7f060052;
		public static final int notification_large_icon_width = 0x7f060125;
		public static final int notification_large_icon_height = 0x7f060124;
		public static final int notification_big_circle_margin = 0x7f060122;
		public static final int notification_small_icon_background_padding = 0x7f06012a;
		public static final int notification_small_icon_size_as_large = 0x7f06012b;
		public static final int notification_right_icon_size = 0x7f060128;
		public static final int notification_subtext_size = 0x7f06012c;
		public static final int notification_top_pad = 0x7f06012d;
		public static final int notification_top_pad_large_text = 0x7f06012e;
		public static final int notification_action_text_size = 0x7f060121;
		public static final int notification_action_icon_size = 0x7f060120;
		public static final int notification_right_side_padding_top = 0x7f060129;
		public static final int notification_media_narrow_margin = 0x7f060127;
		public static final int notification_content_margin_start = 0x7f060123;
		public static final int notification_main_column_padding_top = 0x7f060126;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f0700d5;
		public static final int notification_action_background = 0x7f0700fc;
		public static final int notification_bg = 0x7f0700fd;
		public static final int notification_bg_low = 0x7f0700fe;
		public static final int wheel_bg = 0x7f070193;
		public static final int wheel_val = 0x7f070194;
		public static final int notification_bg_low_normal = 0x7f0700ff;
		public static final int notification_bg_low_pressed = 0x7f070100;
		public static final int notification_bg_normal = 0x7f070101;
		public static final int notification_bg_normal_pressed = 0x7f070102;
		public static final int notification_icon_background = 0x7f070103;
		public static final int notification_template_icon_bg = 0x7f070104;
		public static final int notification_template_icon_low_bg = 0x7f070105;
		public static final int notification_tile_bg = 0x7f070106;
		public static final int notify_panel_notification_icon_bg = 0x7f070107;
		public static final int selection_date_close = 0x7f07013a;
		public static final int selection_date_close_red = 0x7f07013b;
		public static final int selection_date_ok = 0x7f07013c;
		public static final int selection_date_ok_red = 0x7f07013d;
	}
	public static final class id {
		public static final int action0 = 0x7f08001d;
		public static final int action_container = 0x7f080025;
		public static final int action_divider = 0x7f080027;
		public static final int action_image = 0x7f080028;
		public static final int action_settings = 0x7f08002e;
		public static final int action_text = 0x7f08002f;
		public static final int actions = 0x7f080030;
		public static final int async = 0x7f080043;
		public static final int blocking = 0x7f080051;
		public static final int bottom = 0x7f080055;
		public static final int cancel_action = 0x7f080098;
		public static final int chronometer = 0x7f0800ab;
		public static final int day = 0x7f0800c9;
		public static final int end = 0x7f0800ea;
		public static final int end_padder = 0x7f0800eb;
		public static final int forever = 0x7f08014e;
		public static final int hh = 0x7f08015e;
		public static final int icon = 0x7f080165;
		public static final int icon_group = 0x7f080168;
		public static final int info = 0x7f08017e;
		public static final int italic = 0x7f080180;
		public static final int left = 0x7f08022f;
		public static final int line1 = 0x7f080232;
		public static final int line3 = 0x7f080234;
		public static final int media_actions = 0x7f0802ee;
		public static final int mm = 0x7f0802fa;
		public static final int month = 0x7f0802fd;
		public static final int none = 0x7f080307;
		public static final int normal = 0x7f080308;
		public static final int notification_background = 0x7f080309;
		public static final int notification_main_column = 0x7f08030a;
		public static final int notification_main_column_container = 0x7f08030b;
		public static final int pop_layout = 0x7f08032e;
		public static final int right = 0x7f080362;
		public static final int right_icon = 0x7f080363;
		public static final int right_side = 0x7f080364;
		public static final int start = 0x7f080457;
		public static final int status_bar_latest_event_content = 0x7f08045c;
		public static final int swv_time = 0x7f080468;
		public static final int tag_transition_group = 0x7f08046f;
		public static final int text = 0x7f080470;
		public static final int text2 = 0x7f080471;
		public static final int time = 0x7f08047d;
		public static final int title = 0x7f08047f;
		public static final int top = 0x7f08048d;
		public static final int tv_exit = 0x7f080513;
		public static final int tv_ok = 0x7f080582;
		public static final int year = 0x7f08069e;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 0x7f090005;
		public static final int status_bar_notification_info_maxnum = 0x7f09000a;
	}
	public static final class layout {
		public static final int activity_main = 0x7f0a0053;
		public static final int activity_time_fixed_selection_acaptivity = 0x7f0a0098;
		public static final int activity_time_selection = 0x7f0a0099;
		public static final int notification_action = 0x7f0a018a;
		public static final int notification_action_tombstone = 0x7f0a018b;
		public static final int notification_media_action = 0x7f0a018c;
		public static final int notification_media_cancel_action = 0x7f0a018d;
		public static final int notification_template_custom_big = 0x7f0a0192;
		public static final int notification_template_icon_group = 0x7f0a0193;
		public static final int notification_template_big_media = 0x7f0a018e;
		public static final int notification_template_big_media_custom = 0x7f0a018f;
		public static final int notification_template_big_media_narrow = 0x7f0a0190;
		public static final int notification_template_big_media_narrow_custom = 0x7f0a0191;
		public static final int notification_template_lines_media = 0x7f0a0194;
		public static final int notification_template_media = 0x7f0a0195;
		public static final int notification_template_media_custom = 0x7f0a0196;
		public static final int notification_template_part_chronometer = 0x7f0a0197;
		public static final int notification_template_part_time = 0x7f0a0198;
		public static final int wheel_date_picker = 0x7f0a0206;
	}
	public static final class menu {
		public static final int main = 0x7f0b0000;
	}
	public static final class string {
		public static final int action_settings = 0x7f0e001d;
		public static final int hello_world = 0x7f0e005b;
		public static final int status_bar_notification_info_overflow = 0x7f0e00b3;
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f0f010d;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f0f010e;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0110;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0113;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f0f0115;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f0f018d;
		public static final int Widget_Compat_NotificationActionText = 0x7f0f018e;
		public static final int Widget_Support_CoordinatorLayout = 0x7f0f019a;
		public static final int AnimBottom = 0x7f0f0002;
		public static final int CustomDialogOne = 0x7f0f00b1;
		public static final int PopupAnimation = 0x7f0f00cb;
		public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0f010f;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0f0111;
		public static final int TextAppearance_Compat_Notification_Media = 0x7f0f0112;
		public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0f0114;
		public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0f0116;
	}
	public static final class styleable {
		public static final int SmartWheelView_lineColor = 0;
		public static final int SmartWheelView_lineWidth = 1;
		public static final int SmartWheelView_offset = 2;
		public static final int SmartWheelView_selectedTextColor = 3;
		public static final int SmartWheelView_textBold = 4;
		public static final int SmartWheelView_textColor = 5;
		public static final int SmartWheelView_textPadding = 6;
		public static final int SmartWheelView_textSize = 7;
		/**  Attributes that can be used with a CoordinatorLayout.
         */
		public static final int[] CoordinatorLayout = { 0x7f03013e, 0x7f0302f2 };
		/**  Attributes that can be used with a CoordinatorLayout_Layout.
         */
		public static final int[] CoordinatorLayout_Layout = { 0x010100b3, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f030168,
				0x7f030171, 0x7f030172 };
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		/**  Attributes that can be used with a FontFamily.
         */
		public static final int[] FontFamily = { 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3,
				0x7f0300f4 };
		/**  Attributes that can be used with a FontFamilyFont.
         */
		public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f0300ed, 0x7f0300f5, 0x7f0300f6 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		/**  Attributes that can be used with a SmartWheelView.
         */
		public static final int[] SmartWheelView = { 0x7f03017f, 0x7f030180, 0x7f03021e, 0x7f0302a7, 0x7f03031d, 0x7f03031e, 0x7f030324, 0x7f030325 };
	}
}
