package com.pridatra.npc.babydrawanim;

/**
 * Holds one int identifier per drawable resource. Names follow the resource names, and the indices
 * follow the same alphabetical order as the names. Because every field is a static final int set
 * to a literal, it is a compile-time constant. Java copies such values into each class that reads
 * them, so changing a value here has no effect on a class until that class is recompiled. Being
 * constant expressions, these fields can also serve as switch case labels.
 */
public final class R$drawable {
  /**
   * Each value packs three fields as 0xPPTTEEEE: 0x7f in the top byte, 0x06 as the type byte
   * shared by every constant in this class, and a 16-bit entry index in the low half. Here the
   * index is 0x0001. The number must match the entry at that position in the resource table
   * packaged with the app, or a lookup returns the wrong drawable or fails.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060001;
  
  public static final int abc_action_bar_item_background_material = 0x7f060002;
  
  public static final int abc_btn_borderless_material = 0x7f060003;
  
  public static final int abc_btn_check_material = 0x7f060004;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060005;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060006;
  
  public static final int abc_btn_colored_material = 0x7f060007;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f060008;
  
  public static final int abc_btn_radio_material = 0x7f060009;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f06000a;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000b;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000c;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000d;
  
  public static final int abc_cab_background_internal_bg = 0x7f06000e;
  
  public static final int abc_cab_background_top_material = 0x7f06000f;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f060010;
  
  public static final int abc_control_background_material = 0x7f060011;
  
  public static final int abc_dialog_material_background = 0x7f060012;
  
  public static final int abc_edit_text_material = 0x7f060013;
  
  public static final int abc_ic_ab_back_material = 0x7f060014;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060015;
  
  public static final int abc_ic_clear_material = 0x7f060016;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060017;
  
  public static final int abc_ic_go_search_api_material = 0x7f060018;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060019;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f06001a;
  
  public static final int abc_ic_menu_overflow_material = 0x7f06001b;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001c;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001d;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06001e;
  
  public static final int abc_ic_search_api_material = 0x7f06001f;
  
  public static final int abc_ic_star_black_16dp = 0x7f060020;
  
  public static final int abc_ic_star_black_36dp = 0x7f060021;
  
  public static final int abc_ic_star_black_48dp = 0x7f060022;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f060023;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f060024;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f060025;
  
  public static final int abc_ic_voice_search_api_material = 0x7f060026;
  
  public static final int abc_item_background_holo_dark = 0x7f060027;
  
  public static final int abc_item_background_holo_light = 0x7f060028;
  
  public static final int abc_list_divider_material = 0x7f060029;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f06002a;
  
  public static final int abc_list_focused_holo = 0x7f06002b;
  
  public static final int abc_list_longpressed_holo = 0x7f06002c;
  
  public static final int abc_list_pressed_holo_dark = 0x7f06002d;
  
  public static final int abc_list_pressed_holo_light = 0x7f06002e;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f06002f;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f060030;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f060031;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f060032;
  
  public static final int abc_list_selector_holo_dark = 0x7f060033;
  
  public static final int abc_list_selector_holo_light = 0x7f060034;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060035;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f060036;
  
  public static final int abc_ratingbar_indicator_material = 0x7f060037;
  
  public static final int abc_ratingbar_material = 0x7f060038;
  
  public static final int abc_ratingbar_small_material = 0x7f060039;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f06003a;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003b;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003c;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003d;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f06003e;
  
  public static final int abc_seekbar_thumb_material = 0x7f06003f;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f060040;
  
  public static final int abc_seekbar_track_material = 0x7f060041;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f060042;
  
  public static final int abc_spinner_textfield_background_material = 0x7f060043;
  
  public static final int abc_switch_thumb_material = 0x7f060044;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f060045;
  
  public static final int abc_tab_indicator_material = 0x7f060046;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f060047;
  
  public static final int abc_text_cursor_material = 0x7f060048;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060049;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f06004a;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004b;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004c;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004d;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f06004e;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f06004f;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f060050;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060051;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060052;
  
  public static final int abc_textfield_search_material = 0x7f060053;
  
  public static final int abc_vector_test = 0x7f060054;
  
  /**
   * The alphabetical sequence continues across name prefixes with no jump in numbering. The value
   * is one past the previous entry, 0x0054 + 1 = 0x0055, so order within the class is part of the
   * mapping.
   */
  public static final int anim_btn_1 = 0x7f060055;
  
  public static final int anim_btn_2 = 0x7f060056;
  
  public static final int back_round_black_5dp_stoke_selector = 0x7f060057;
  
  public static final int bg_caitu_icon = 0x7f060058;
  
  public static final int brvah_sample_footer_loading = 0x7f060059;
  
  public static final int brvah_sample_footer_loading_progress = 0x7f06005a;
  
  public static final int button_back_onclick = 0x7f06005b;
  
  public static final int button_close_onclik = 0x7f06005c;
  
  public static final int button_down_onclick = 0x7f06005d;
  
  public static final int button_save_onclick = 0x7f06005e;
  
  public static final int button_setting_onclick = 0x7f06005f;
  
  public static final int button_start_onclick = 0x7f060060;
  
  public static final int button_start_path = 0x7f060061;
  
  public static final int button_start_text = 0x7f060062;
  
  public static final int button_up_onclick = 0x7f060063;
  
  public static final int cache_load = 0x7f060064;
  
  public static final int camera_crop_height = 0x7f060065;
  
  public static final int camera_crop_width = 0x7f060066;
  
  public static final int dialog_bg_bottom = 0x7f060067;
  
  public static final int dialog_bg_top = 0x7f060068;
  
  public static final int dialog_btn_left_pre_red = 0x7f060069;
  
  public static final int dialog_btn_left_red_bg = 0x7f06006a;
  
  public static final int dialog_btn_up_pre_blue = 0x7f06006b;
  
  public static final int dialog_btn_view_bg = 0x7f06006c;
  
  public static final int footer_progress_color = 0x7f06006d;
  
  public static final int gdt_ic_back = 0x7f06006e;
  
  public static final int gdt_ic_browse = 0x7f06006f;
  
  public static final int gdt_ic_download = 0x7f060070;
  
  public static final int gdt_ic_enter_fullscreen = 0x7f060071;
  
  public static final int gdt_ic_exit_fullscreen = 0x7f060072;
  
  public static final int gdt_ic_express_back_to_port = 0x7f060073;
  
  public static final int gdt_ic_express_close = 0x7f060074;
  
  public static final int gdt_ic_express_enter_fullscreen = 0x7f060075;
  
  public static final int gdt_ic_express_pause = 0x7f060076;
  
  public static final int gdt_ic_express_play = 0x7f060077;
  
  public static final int gdt_ic_express_volume_off = 0x7f060078;
  
  public static final int gdt_ic_express_volume_on = 0x7f060079;
  
  public static final int gdt_ic_gesture_arrow_down = 0x7f06007a;
  
  public static final int gdt_ic_gesture_arrow_right = 0x7f06007b;
  
  public static final int gdt_ic_gesture_hand = 0x7f06007c;
  
  public static final int gdt_ic_native_back = 0x7f06007d;
  
  public static final int gdt_ic_native_download = 0x7f06007e;
  
  public static final int gdt_ic_native_volume_off = 0x7f06007f;
  
  public static final int gdt_ic_native_volume_on = 0x7f060080;
  
  public static final int gdt_ic_pause = 0x7f060081;
  
  public static final int gdt_ic_play = 0x7f060082;
  
  public static final int gdt_ic_progress_thumb_normal = 0x7f060083;
  
  public static final int gdt_ic_replay = 0x7f060084;
  
  public static final int gdt_ic_seekbar_background = 0x7f060085;
  
  public static final int gdt_ic_seekbar_progress = 0x7f060086;
  
  public static final int gdt_ic_volume_off = 0x7f060087;
  
  public static final int gdt_ic_volume_on = 0x7f060088;
  
  public static final int grid_item_bg = 0x7f060089;
  
  public static final int ic_arrow_back_black_64dp = 0x7f06008a;
  
  public static final int ic_launcher_background = 0x7f06008b;
  
  public static final int ic_launcher_foreground = 0x7f06008c;
  
  public static final int indicator_autocrop = 0x7f06008d;
  
  public static final int isb_indicator_rounded_corners = 0x7f06008e;
  
  public static final int isb_indicator_square_corners = 0x7f06008f;
  
  public static final int lib_blue_round_5_bg = 0x7f060090;
  
  public static final int lib_cacle_btn_bg = 0x7f060091;
  
  public static final int lib_npc_checkbox_bg = 0x7f060092;
  
  public static final int lib_npc_dialog_gay_bg = 0x7f060093;
  
  public static final int lib_npc_dialog_shallowgay_bg = 0x7f060094;
  
  public static final int lib_ok_btn_bg = 0x7f060095;
  
  public static final int load_anim = 0x7f060096;
  
  public static final int notification_action_background = 0x7f060097;
  
  public static final int notification_bg = 0x7f060098;
  
  public static final int notification_bg_low = 0x7f060099;
  
  public static final int notification_bg_low_normal = 0x7f06009a;
  
  public static final int notification_bg_low_pressed = 0x7f06009b;
  
  public static final int notification_bg_normal = 0x7f06009c;
  
  public static final int notification_bg_normal_pressed = 0x7f06009d;
  
  public static final int notification_icon_background = 0x7f06009e;
  
  public static final int notification_template_icon_bg = 0x7f06009f;
  
  public static final int notification_template_icon_low_bg = 0x7f0600a0;
  
  public static final int notification_tile_bg = 0x7f0600a1;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0600a2;
  
  public static final int npc_logo = 0x7f0600a3;
  
  public static final int point_normal = 0x7f0600a4;
  
  public static final int point_select = 0x7f0600a5;
  
  public static final int radiobut_1 = 0x7f0600a6;
  
  public static final int radiobut_2 = 0x7f0600a7;
  
  public static final int radiobut_3 = 0x7f0600a8;
  
  public static final int radiobut_4 = 0x7f0600a9;
  
  public static final int radiobut_5 = 0x7f0600aa;
  
  public static final int radiobut_6 = 0x7f0600ab;
  
  public static final int radiobut_7 = 0x7f0600ac;
  
  public static final int radiobut_selctle = 0x7f0600ad;
  
  public static final int shade_btn_bg = 0x7f0600ae;
  
  public static final int slide_shadow = 0x7f0600af;
  
  public static final int tooltip_frame_dark = 0x7f0600b0;
  
  public static final int tooltip_frame_light = 0x7f0600b1;
  
  public static final int un_net = 0x7f0600b2;
  
  /**
   * This is the highest index, 0x00b3 = 179. The 179 constants run from 0x0001 to 0x00b3 with no
   * gaps and no repeats, so each name maps to exactly one entry. Renaming, adding or removing an
   * entry shifts the indices after it, and every value from that point on must change with the
   * table.
   */
  public static final int white_uncoroner_bg = 0x7f0600b3;
  
  /**
   * A private constructor with no other constructors means the class cannot be instantiated, and
   * final means it cannot be subclassed. Only the static fields are meant to be used.
   */
  private R$drawable() {}
}
