/*
 * Holds 844 named int identifiers as public static final fields, so other code can refer to each
 * by name instead of by its number. The values rise by exactly one from each field to the next, in
 * the character-code order of the names, from 2131230726 for the first field to 2131231569 for the
 * last, so no two fields share a value. Most fields get their value in their declaration and are
 * compile-time constants. Fourteen are declared blank and get their values in the static block at
 * the end, which runs once when the class is first initialized. There are no methods and no
 * mutable state, so callers need no particular call order.
 */
package app.resources;

/**
 * Being abstract with no declared constructor, the class gets an implicit constructor but cannot
 * be instantiated with new. Every member is static, so callers read values as DrawableIds.name,
 * and a subclass would only inherit the same names. All values stay positive and well below
 * Integer.MAX_VALUE (2147483647), so no arithmetic on them here is near overflow.
 */
public abstract class DrawableIds {

  /**
   * This name comes first because '_' (95) sorts below every lowercase letter ('a' is 97). That
   * gives it the lowest value in the class, 2131230726, and every later field adds one: the next
   * field is 2131230727, the one after is 2131230728, and so on down to the last.
   */
  public static final int _s01_action_divider = 2131230726;
  /**
   * Each field with an initializer is a constant variable, so javac copies its number into every
   * class that reads it. Changing a value here therefore takes effect in a caller only after that
   * caller is recompiled. Reading such a field also does not trigger initialization of this class.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
  public static final int abc_action_bar_item_background_material = 2131230728;
  public static final int abc_btn_borderless_material = 2131230729;
  /**
   * A name that is a prefix of another sorts before it. That is why this field (2131230730) sits
   * directly before the same name with _anim appended (2131230731), and before the _to_on_ names
   * that follow.
   */
  public static final int abc_btn_check_material = 2131230730;
  public static final int abc_btn_check_material_anim = 2131230731;
  /**
   * Numeric suffixes are compared as text, character by character, not as numbers. _000 precedes
   * _015 here only because '0' is below '1' at the first place where the two names differ.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
  public static final int abc_btn_colored_material = 2131230734;
  public static final int abc_btn_default_mtrl_shape = 2131230735;
  public static final int abc_btn_radio_material = 2131230736;
  public static final int abc_btn_radio_material_anim = 2131230737;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
  /**
   * These two suffixes, _00001 and _00012, are also compared as text. Their values are 2131230740
   * and 2131230741, one apart, even though the suffixes differ by eleven.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
  /**
   * The three abc_cab_ names are ordered background_internal_bg, then background_top_material,
   * then background_top_mtrl_alpha, because 'i' is below 't' and 'a' is below 'm'. They hold
   * 2131230742 to 2131230744.
   */
  public static final int abc_cab_background_internal_bg = 2131230742;
  public static final int abc_cab_background_top_material = 2131230743;
  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
  public static final int abc_control_background_material = 2131230745;
  public static final int abc_dialog_material_background = 2131230746;
  public static final int abc_edit_text_material = 2131230747;
  public static final int abc_ic_ab_back_material = 2131230748;
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
  public static final int abc_ic_clear_material = 2131230750;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
  public static final int abc_ic_go_search_api_material = 2131230752;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
  public static final int abc_ic_menu_overflow_material = 2131230755;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
  public static final int abc_ic_search_api_material = 2131230759;
  public static final int abc_ic_voice_search_api_material = 2131230760;
  /**
   * The _holo_dark variants always precede _holo_light because 'd' is below 'l'. That holds for
   * every dark and light pair in this abc_ run, for example 2131230761 and 2131230762 here.
   */
  public static final int abc_item_background_holo_dark = 2131230761;
  public static final int abc_item_background_holo_light = 2131230762;
  public static final int abc_list_divider_material = 2131230763;
  public static final int abc_list_divider_mtrl_alpha = 2131230764;
  public static final int abc_list_focused_holo = 2131230765;
  public static final int abc_list_longpressed_holo = 2131230766;
  public static final int abc_list_pressed_holo_dark = 2131230767;
  public static final int abc_list_pressed_holo_light = 2131230768;
  public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
  public static final int abc_list_selector_background_transition_holo_light = 2131230770;
  public static final int abc_list_selector_disabled_holo_dark = 2131230771;
  public static final int abc_list_selector_disabled_holo_light = 2131230772;
  public static final int abc_list_selector_holo_dark = 2131230773;
  public static final int abc_list_selector_holo_light = 2131230774;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
  public static final int abc_popup_background_mtrl_mult = 2131230776;
  public static final int abc_ratingbar_indicator_material = 2131230777;
  public static final int abc_ratingbar_material = 2131230778;
  public static final int abc_ratingbar_small_material = 2131230779;
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
  public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
  /**
   * The seekbar thumb, tick-mark and track entries hold 2131230785, 2131230786 and 2131230787.
   * They follow the scrubber entries because "se" sorts above "sc".
   */
  public static final int abc_seekbar_thumb_material = 2131230785;
  public static final int abc_seekbar_tick_mark_material = 2131230786;
  public static final int abc_seekbar_track_material = 2131230787;
  public static final int abc_spinner_mtrl_am_alpha = 2131230788;
  public static final int abc_spinner_textfield_background_material = 2131230789;
  public static final int abc_star_black_48dp = 2131230790;
  public static final int abc_star_half_black_48dp = 2131230791;
  public static final int abc_switch_thumb_material = 2131230792;
  public static final int abc_switch_track_mtrl_alpha = 2131230793;
  public static final int abc_tab_indicator_material = 2131230794;
  public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
  public static final int abc_text_cursor_material = 2131230796;
  public static final int abc_text_select_handle_left_mtrl = 2131230797;
  public static final int abc_text_select_handle_middle_mtrl = 2131230798;
  public static final int abc_text_select_handle_right_mtrl = 2131230799;
  public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
  public static final int abc_textfield_default_mtrl_alpha = 2131230801;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
  public static final int abc_textfield_search_material = 2131230804;
  /**
   * This is the last of the 79 abc_-prefixed fields, which run from 2131230727 to 2131230805. The
   * next name starts with "ac", which sorts after "ab", so it takes 2131230806.
   */
  public static final int abc_vector_test = 2131230805;
  /**
   * The _s01 to _s10 suffixes give ten fields per family with consecutive values. Here that runs
   * from 2131230806 for _s01 to 2131230815 for _s10. Any computation that offsets from _s01 to
   * reach _sNN relies on the ten staying adjacent in this order.
   */
  public static final int action_back_s01 = 2131230806;
  public static final int action_back_s02 = 2131230807;
  public static final int action_back_s03 = 2131230808;
  public static final int action_back_s04 = 2131230809;
  public static final int action_back_s05 = 2131230810;
  public static final int action_back_s06 = 2131230811;
  public static final int action_back_s07 = 2131230812;
  public static final int action_back_s08 = 2131230813;
  public static final int action_back_s09 = 2131230814;
  public static final int action_back_s10 = 2131230815;
  /**
   * This single name sorts between the back and share families because 'k' lies between 'b' and
   * 's'. It takes 2131230816, so action_share_s01 is 2131230817: two above action_back_s10, not
   * one.
   */
  public static final int action_kids = 2131230816;
  /**
   * Like the back family, the share family's ten members sit in one unbroken block. It runs from
   * 2131230817 for _s01 to 2131230826 for _s10.
   */
  public static final int action_share_s01 = 2131230817;
  public static final int action_share_s02 = 2131230818;
  public static final int action_share_s03 = 2131230819;
  public static final int action_share_s04 = 2131230820;
  public static final int action_share_s05 = 2131230821;
  public static final int action_share_s06 = 2131230822;
  public static final int action_share_s07 = 2131230823;
  public static final int action_share_s08 = 2131230824;
  public static final int action_share_s09 = 2131230825;
  public static final int action_share_s10 = 2131230826;
  /**
   * This family sorts before the admob_ names because '_' (95) is below 'm' (109) at the third
   * character. It fills 2131230827 through 2131230836.
   */
  public static final int ad_background_s01 = 2131230827;
  public static final int ad_background_s02 = 2131230828;
  public static final int ad_background_s03 = 2131230829;
  public static final int ad_background_s04 = 2131230830;
  public static final int ad_background_s05 = 2131230831;
  public static final int ad_background_s06 = 2131230832;
  public static final int ad_background_s07 = 2131230833;
  public static final int ad_background_s08 = 2131230834;
  public static final int ad_background_s09 = 2131230835;
  public static final int ad_background_s10 = 2131230836;
  /**
   * The three close-button names sort by what follows "close_button_": black_circle, then
   * white_circle, then white_cross. They hold 2131230837, 2131230838 and 2131230839.
   */
  public static final int admob_close_button_black_circle_white_cross = 2131230837;
  public static final int admob_close_button_white_circle_black_cross = 2131230838;
  public static final int admob_close_button_white_cross = 2131230839;
  /**
   * This is the first of the fourteen blank finals. It has no initializer, so it is not a constant
   * variable: its value, 2131230840, is set in the static block, and readers fetch it at run time.
   * Because it is not a constant expression, it cannot appear as a switch case label or an
   * annotation element value.
   */
  public static final int android_icon;
  /**
   * Numbering carries straight on after the blank field above. This field is 2131230841, so the
   * value that field gets in the static block exactly fills the gap, 2131230840.
   */
  public static final int avd_hide_password = 2131230841;
  public static final int avd_show_password = 2131230842;
  public static final int baby_names_star = 2131230843;
  /**
   * The four checkbox names order checked before unchecked ('c' is below 'u'), and each plain
   * state before its _to_ animation form. That puts them at 2131230844 to 2131230847.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230844;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230845;
  public static final int btn_checkbox_unchecked_mtrl = 2131230846;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230847;
  public static final int btn_go = 2131230848;
  /**
   * Each _selected variant sits exactly one above its plain form: btn_next is 2131230849 and
   * btn_next_selected is 2131230850. The same pair pattern holds for btn_previous, at 2131230851
   * and 2131230852.
   */
  public static final int btn_next = 2131230849;
  public static final int btn_next_selected = 2131230850;
  public static final int btn_previous = 2131230851;
  public static final int btn_previous_selected = 2131230852;
  /**
   * The radio entries are ordered off, off_to_on, on, on_to_off, following the character order of
   * "off" and "on". They hold 2131230853 through 2131230856.
   */
  public static final int btn_radio_off_mtrl = 2131230853;
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230854;
  public static final int btn_radio_on_mtrl = 2131230855;
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230856;
  /**
   * This is another ten-member _sNN family, from 2131230857 to 2131230866. The single cal_version
   * field follows at 2131230867 because 'h' sorts below 'v'.
   */
  public static final int cal_header_s01 = 2131230857;
  public static final int cal_header_s02 = 2131230858;
  public static final int cal_header_s03 = 2131230859;
  public static final int cal_header_s04 = 2131230860;
  public static final int cal_header_s05 = 2131230861;
  public static final int cal_header_s06 = 2131230862;
  public static final int cal_header_s07 = 2131230863;
  public static final int cal_header_s08 = 2131230864;
  public static final int cal_header_s09 = 2131230865;
  public static final int cal_header_s10 = 2131230866;
  public static final int cal_version = 2131230867;
  /**
   * This is a blank final assigned 2131230868 in the static block. That value is one above
   * cal_version (2131230867) and one below close_dialog_disable (2131230869), and the field sorts
   * first because it is a prefix of the four names below it.
   */
  public static final int close_dialog;
  /**
   * The four suffixed variants sort alphabetically: disable, normal, pressed, selected. They hold
   * 2131230869 to 2131230872, with no gap after the blank field above them.
   */
  public static final int close_dialog_disable = 2131230869;
  public static final int close_dialog_normal = 2131230870;
  public static final int close_dialog_pressed = 2131230871;
  public static final int close_dialog_selected = 2131230872;
  /**
   * This 28-field com_ run precedes the common_ run because '_' (95) is below 'm' (109) at the
   * fourth character. It spans 2131230873 to 2131230900.
   */
  public static final int com_facebook_auth_dialog_background = 2131230873;
  public static final int com_facebook_auth_dialog_cancel_background = 2131230874;
  public static final int com_facebook_auth_dialog_header_background = 2131230875;
  public static final int com_facebook_button_background = 2131230876;
  public static final int com_facebook_button_icon = 2131230877;
  public static final int com_facebook_button_icon_blue = 2131230878;
  public static final int com_facebook_button_icon_white = 2131230879;
  public static final int com_facebook_button_like_background = 2131230880;
  public static final int com_facebook_button_like_icon_selected = 2131230881;
  public static final int com_facebook_button_login_background = 2131230882;
  public static final int com_facebook_button_login_logo = 2131230883;
  public static final int com_facebook_button_login_silver_background = 2131230884;
  public static final int com_facebook_button_send_background = 2131230885;
  public static final int com_facebook_button_send_icon_blue = 2131230886;
  public static final int com_facebook_button_send_icon_white = 2131230887;
  public static final int com_facebook_close = 2131230888;
  public static final int com_facebook_favicon_blue = 2131230889;
  public static final int com_facebook_profile_picture_blank_portrait = 2131230890;
  public static final int com_facebook_profile_picture_blank_square = 2131230891;
  public static final int com_facebook_send_button_icon = 2131230892;
  /**
   * The tooltip names pair black before blue ('a' is below 'u' at the third character). Within
   * each colour the order is background, bottomnub, topnub, xout, giving 2131230893 to 2131230900.
   */
  public static final int com_facebook_tooltip_black_background = 2131230893;
  public static final int com_facebook_tooltip_black_bottomnub = 2131230894;
  public static final int com_facebook_tooltip_black_topnub = 2131230895;
  public static final int com_facebook_tooltip_black_xout = 2131230896;
  public static final int com_facebook_tooltip_blue_background = 2131230897;
  public static final int com_facebook_tooltip_blue_bottomnub = 2131230898;
  public static final int com_facebook_tooltip_blue_topnub = 2131230899;
  public static final int com_facebook_tooltip_blue_xout = 2131230900;
  /**
   * This starts the 19-field common_ run, 2131230901 to 2131230919. Within the sign-in names, each
   * _focused, _normal and _normal_background form follows its bare base name, because a prefix
   * sorts first.
   */
  public static final int common_full_open_on_phone = 2131230901;
  public static final int common_google_signin_btn_icon_dark = 2131230902;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230903;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230904;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230905;
  public static final int common_google_signin_btn_icon_disabled = 2131230906;
  public static final int common_google_signin_btn_icon_light = 2131230907;
  public static final int common_google_signin_btn_icon_light_focused = 2131230908;
  public static final int common_google_signin_btn_icon_light_normal = 2131230909;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230910;
  public static final int common_google_signin_btn_text_dark = 2131230911;
  public static final int common_google_signin_btn_text_dark_focused = 2131230912;
  public static final int common_google_signin_btn_text_dark_normal = 2131230913;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230914;
  public static final int common_google_signin_btn_text_disabled = 2131230915;
  public static final int common_google_signin_btn_text_light = 2131230916;
  public static final int common_google_signin_btn_text_light_focused = 2131230917;
  public static final int common_google_signin_btn_text_light_normal = 2131230918;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230919;
  /**
   * This is a blank final, set to 2131230920 in the static block, which sits between 2131230919
   * above and 2131230921 below. Any code that needs it as a compile-time constant has to use the
   * literal, since the field itself is read at run time.
   */
  public static final int default_baby;
  public static final int design_fab_background = 2131230921;
  public static final int design_ic_visibility = 2131230922;
  public static final int design_ic_visibility_off = 2131230923;
  public static final int design_password_eye = 2131230924;
  public static final int design_snackbar_background = 2131230925;
  /**
   * The dev_ names fill 2131230926 to 2131230993, 68 values in all. They are ordered by character
   * code, not by their numeric parts, so a reader must not assume a numeric sequence in the names
   * matches the order of the values.
   */
  public static final int dev_0m = 2131230926;
  public static final int dev_0m_1n = 2131230927;
  public static final int dev_0m_2n = 2131230928;
  public static final int dev_0m_3n = 2131230929;
  public static final int dev_0m_4n = 2131230930;
  /**
   * This shows the text order at work. "dev_10m_1" (2131230931) comes before "dev_1m_1n"
   * (2131230935), because after "dev_1" the character '0' (48) is below 'm' (109).
   */
  public static final int dev_10m_1 = 2131230931;
  public static final int dev_10m_2 = 2131230932;
  public static final int dev_11m_1 = 2131230933;
  public static final int dev_11m_2 = 2131230934;
  public static final int dev_1m_1n = 2131230935;
  public static final int dev_1m_2n = 2131230936;
  public static final int dev_1m_3n = 2131230937;
  public static final int dev_1m_4n = 2131230938;
  /**
   * A name that ends earlier sorts first. "dev_1y_1" (2131230939) therefore precedes "dev_1y_10m"
   * (2131230940), and "dev_1y_1m_1" comes only after "dev_1y_11m", since '0' and '1' are below
   * 'm'.
   */
  public static final int dev_1y_1 = 2131230939;
  public static final int dev_1y_10m = 2131230940;
  public static final int dev_1y_11m = 2131230941;
  public static final int dev_1y_1m_1 = 2131230942;
  public static final int dev_1y_1m_2 = 2131230943;
  public static final int dev_1y_2 = 2131230944;
  public static final int dev_1y_2m_1 = 2131230945;
  public static final int dev_1y_2m_2 = 2131230946;
  public static final int dev_1y_3m_1 = 2131230947;
  public static final int dev_1y_3m_2 = 2131230948;
  public static final int dev_1y_4m_1 = 2131230949;
  public static final int dev_1y_4m_2 = 2131230950;
  public static final int dev_1y_5m_1 = 2131230951;
  public static final int dev_1y_5m_2 = 2131230952;
  public static final int dev_1y_6m = 2131230953;
  public static final int dev_1y_7m = 2131230954;
  public static final int dev_1y_8m = 2131230955;
  public static final int dev_1y_9m = 2131230956;
  public static final int dev_2m_1n = 2131230957;
  public static final int dev_2m_2n = 2131230958;
  public static final int dev_2m_3n = 2131230959;
  public static final int dev_2m_4n = 2131230960;
  /**
   * "dev_2y" follows all the "dev_2m_" names because 'y' is above 'm'. It holds 2131230961, and
   * its eleven suffixed forms follow from 2131230962 to 2131230972.
   */
  public static final int dev_2y = 2131230961;
  public static final int dev_2y_10m = 2131230962;
  public static final int dev_2y_11m = 2131230963;
  public static final int dev_2y_1m = 2131230964;
  public static final int dev_2y_2m = 2131230965;
  public static final int dev_2y_3m = 2131230966;
  public static final int dev_2y_4m = 2131230967;
  public static final int dev_2y_5m = 2131230968;
  public static final int dev_2y_6m = 2131230969;
  public static final int dev_2y_7m = 2131230970;
  public static final int dev_2y_8m = 2131230971;
  public static final int dev_2y_9m = 2131230972;
  public static final int dev_3m_1n = 2131230973;
  public static final int dev_3m_2n = 2131230974;
  public static final int dev_3m_3n = 2131230975;
  public static final int dev_3m_4n = 2131230976;
  /**
   * "dev_3y" (2131230977) sits between "dev_3m_4n" and "dev_4m_1n". Some dev_ names end in _1 and
   * _2, others in _1n to _4n, so any lookup that builds these names as strings must match each
   * form exactly.
   */
  public static final int dev_3y = 2131230977;
  public static final int dev_4m_1n = 2131230978;
  public static final int dev_4m_2n = 2131230979;
  public static final int dev_4m_3n = 2131230980;
  public static final int dev_4m_4n = 2131230981;
  public static final int dev_5m_1n = 2131230982;
  public static final int dev_5m_2n = 2131230983;
  public static final int dev_5m_3n = 2131230984;
  public static final int dev_5m_4n = 2131230985;
  public static final int dev_6m_1 = 2131230986;
  public static final int dev_6m_2 = 2131230987;
  public static final int dev_7m_1 = 2131230988;
  public static final int dev_7m_2 = 2131230989;
  public static final int dev_8m_1 = 2131230990;
  public static final int dev_8m_2 = 2131230991;
  public static final int dev_9m_1 = 2131230992;
  public static final int dev_9m_2 = 2131230993;
  /**
   * This is a blank final set to 2131230994 in the static block. Its neighbours above and below
   * hold 2131230993 and 2131230995.
   */
  public static final int facebook_icon;
  public static final int facebook_logo = 2131230995;
  public static final int first_run = 2131230996;
  /**
   * This is a blank final set to 2131230997 in the static block. It sorts ahead of the two names
   * that follow because, after their shared six letters, '_' (95) is below 'g' (103).
   */
  public static final int google_icon;
  public static final int googleg_disabled_color_18 = 2131230998;
  public static final int googleg_standard_color_18 = 2131230999;
  /**
   * The ic_ run orders its entries purely by character code. For example, ic_add (2131231000)
   * precedes ic_arrow (2131231001) because 'd' is below 'r'.
   */
  public static final int ic_add_white_24dp = 2131231000;
  public static final int ic_arrow_down_24dp = 2131231001;
  public static final int ic_call_answer = 2131231002;
  public static final int ic_call_answer_low = 2131231003;
  public static final int ic_call_answer_video = 2131231004;
  public static final int ic_call_answer_video_low = 2131231005;
  public static final int ic_call_decline = 2131231006;
  public static final int ic_call_decline_low = 2131231007;
  public static final int ic_clock_black_24dp = 2131231008;
  public static final int ic_delete_white_24dp = 2131231009;
  public static final int ic_help_outline_white_24dp = 2131231010;
  public static final int ic_keyboard_black_24dp = 2131231011;
  /**
   * This is a blank final set to 2131231012 in the static block. That value is the one between
   * ic_keyboard_black_24dp (2131231011) and ic_m3_chip_check (2131231013).
   */
  public static final int ic_launcher;
  /**
   * "ic_m3_" names precede "ic_mail_" and "ic_mtrl_" because the digit '3' (51) is below every
   * lowercase letter. That gives 2131231013 to 2131231015 for the three chip entries.
   */
  public static final int ic_m3_chip_check = 2131231013;
  public static final int ic_m3_chip_checked_circle = 2131231014;
  public static final int ic_m3_chip_close = 2131231015;
  public static final int ic_mail_outline_white_24dp = 2131231016;
  public static final int ic_mtrl_checked_circle = 2131231017;
  public static final int ic_mtrl_chip_checked_black = 2131231018;
  public static final int ic_mtrl_chip_checked_circle = 2131231019;
  public static final int ic_mtrl_chip_close_circle = 2131231020;
  public static final int ic_no_logo = 2131231021;
  /**
   * This is a blank final set to 2131231022 in the static block. It sorts after every ic_ name
   * because 'o' is above 'c' at the second character.
   */
  public static final int ios_icon;
  public static final int list_view_item_bg = 2131231023;
  /**
   * The m3_ names come before material_ for the same digit-before-letter reason. They occupy
   * 2131231024 to 2131231031, and material_cursor_drawable follows at 2131231032.
   */
  public static final int m3_appbar_background = 2131231024;
  public static final int m3_popupmenu_background_overlay = 2131231025;
  public static final int m3_radiobutton_ripple = 2131231026;
  public static final int m3_selection_control_ripple = 2131231027;
  public static final int m3_tabs_background = 2131231028;
  public static final int m3_tabs_line_indicator = 2131231029;
  public static final int m3_tabs_rounded_line_indicator = 2131231030;
  public static final int m3_tabs_transparent_background = 2131231031;
  public static final int material_cursor_drawable = 2131231032;
  public static final int material_ic_calendar_black_24dp = 2131231033;
  public static final int material_ic_clear_black_24dp = 2131231034;
  public static final int material_ic_edit_black_24dp = 2131231035;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231036;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231037;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231038;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231039;
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231040;
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231041;
  public static final int message_inbox = 2131231042;
  /**
   * The messenger_ entries run from 2131231043 to 2131231051. Within them, bubble names precede
   * button names ('b','u','b' against 'b','u','t'), and large precedes small.
   */
  public static final int messenger_bubble_large_blue = 2131231043;
  public static final int messenger_bubble_large_white = 2131231044;
  public static final int messenger_bubble_small_blue = 2131231045;
  public static final int messenger_bubble_small_white = 2131231046;
  public static final int messenger_button_blue_bg_round = 2131231047;
  public static final int messenger_button_blue_bg_selector = 2131231048;
  public static final int messenger_button_send_round_shadow = 2131231049;
  public static final int messenger_button_white_bg_round = 2131231050;
  public static final int messenger_button_white_bg_selector = 2131231051;
  /**
   * The 25 mood_day_ names and the 25 mood_month_ names use the same suffixes in the same order.
   * Each month value is therefore its day value plus 25: mood_day_angry is 2131231052 and
   * mood_month_angry is 2131231077.
   */
  public static final int mood_day_angry = 2131231052;
  public static final int mood_day_anxious = 2131231053;
  public static final int mood_day_assertive = 2131231054;
  public static final int mood_day_bored = 2131231055;
  public static final int mood_day_calm = 2131231056;
  public static final int mood_day_confused = 2131231057;
  public static final int mood_day_disappointed = 2131231058;
  public static final int mood_day_energized = 2131231059;
  public static final int mood_day_excited = 2131231060;
  public static final int mood_day_frustrated = 2131231061;
  public static final int mood_day_glad = 2131231062;
  public static final int mood_day_gloomy = 2131231063;
  public static final int mood_day_happy = 2131231064;
  public static final int mood_day_impatient = 2131231065;
  public static final int mood_day_insecure = 2131231066;
  public static final int mood_day_irritable = 2131231067;
  public static final int mood_day_jealous = 2131231068;
  public static final int mood_day_lively = 2131231069;
  public static final int mood_day_moody = 2131231070;
  public static final int mood_day_proud = 2131231071;
  public static final int mood_day_sad = 2131231072;
  public static final int mood_day_satisfied = 2131231073;
  public static final int mood_day_scared = 2131231074;
  public static final int mood_day_shy = 2131231075;
  public static final int mood_day_surprised = 2131231076;
  /**
   * The month block holds 2131231077 through 2131231101. Adding or removing a name in either mood
   * block would shift that fixed offset of 25.
   */
  public static final int mood_month_angry = 2131231077;
  public static final int mood_month_anxious = 2131231078;
  public static final int mood_month_assertive = 2131231079;
  public static final int mood_month_bored = 2131231080;
  public static final int mood_month_calm = 2131231081;
  public static final int mood_month_confused = 2131231082;
  public static final int mood_month_disappointed = 2131231083;
  public static final int mood_month_energized = 2131231084;
  public static final int mood_month_excited = 2131231085;
  public static final int mood_month_frustrated = 2131231086;
  public static final int mood_month_glad = 2131231087;
  public static final int mood_month_gloomy = 2131231088;
  public static final int mood_month_happy = 2131231089;
  public static final int mood_month_impatient = 2131231090;
  public static final int mood_month_insecure = 2131231091;
  public static final int mood_month_irritable = 2131231092;
  public static final int mood_month_jealous = 2131231093;
  public static final int mood_month_lively = 2131231094;
  public static final int mood_month_moody = 2131231095;
  public static final int mood_month_proud = 2131231096;
  public static final int mood_month_sad = 2131231097;
  public static final int mood_month_satisfied = 2131231098;
  public static final int mood_month_scared = 2131231099;
  public static final int mood_month_shy = 2131231100;
  public static final int mood_month_surprised = 2131231101;
  /**
   * The mtrl_ names follow the mood_ names because 't' is above 'o' at the second character. They
   * fill 2131231102 to 2131231111.
   */
  public static final int mtrl_dialog_background = 2131231102;
  public static final int mtrl_dropdown_arrow = 2131231103;
  public static final int mtrl_ic_arrow_drop_down = 2131231104;
  public static final int mtrl_ic_arrow_drop_up = 2131231105;
  public static final int mtrl_ic_cancel = 2131231106;
  public static final int mtrl_ic_error = 2131231107;
  public static final int mtrl_navigation_bar_item_background = 2131231108;
  public static final int mtrl_popupmenu_background = 2131231109;
  public static final int mtrl_popupmenu_background_overlay = 2131231110;
  public static final int mtrl_tabs_default_indicator = 2131231111;
  public static final int navigation_empty_icon = 2131231112;
  /**
   * The notification_ run starts at 2131231113. Within it, bg forms sort before icon_, oversize_,
   * small, template_ and tile_, following the character after "notification_".
   */
  public static final int notification_action_background = 2131231113;
  public static final int notification_bg = 2131231114;
  public static final int notification_bg_low = 2131231115;
  public static final int notification_bg_low_normal = 2131231116;
  public static final int notification_bg_low_pressed = 2131231117;
  public static final int notification_bg_normal = 2131231118;
  public static final int notification_bg_normal_pressed = 2131231119;
  public static final int notification_icon_background = 2131231120;
  public static final int notification_oversize_large_icon_bg = 2131231121;
  /**
   * This is a blank final set to 2131231122 in the static block. It sits between
   * notification_oversize_large_icon_bg (2131231121) and notification_template_icon_bg
   * (2131231123).
   */
  public static final int notification_small;
  public static final int notification_template_icon_bg = 2131231123;
  public static final int notification_template_icon_low_bg = 2131231124;
  public static final int notification_tile_bg = 2131231125;
  /**
   * "notify_" sorts after every "notification_" name because at the sixth character 'y' is above
   * 'i'. It holds 2131231126.
   */
  public static final int notify_panel_notification_icon_bg = 2131231126;
  public static final int offline_dialog_background = 2131231127;
  public static final int offline_dialog_default_icon_42dp = 2131231128;
  public static final int preference_list_divider_material = 2131231129;
  /**
   * Each prm_button_ family has ten _sNN members, and most also have an _unselected member.
   * Because 'u' is above 's', that _unselected entry lands one above _s10. Here achievement runs
   * from 2131231130 to 2131231139, and _unselected is 2131231140.
   */
  public static final int prm_button_achievement_s01 = 2131231130;
  public static final int prm_button_achievement_s02 = 2131231131;
  public static final int prm_button_achievement_s03 = 2131231132;
  public static final int prm_button_achievement_s04 = 2131231133;
  public static final int prm_button_achievement_s05 = 2131231134;
  public static final int prm_button_achievement_s06 = 2131231135;
  public static final int prm_button_achievement_s07 = 2131231136;
  public static final int prm_button_achievement_s08 = 2131231137;
  public static final int prm_button_achievement_s09 = 2131231138;
  public static final int prm_button_achievement_s10 = 2131231139;
  public static final int prm_button_achievement_unselected = 2131231140;
  /**
   * The bath family has no _unselected field, so its ten values, 2131231141 to 2131231150, are
   * followed directly by the bottle family's _s01 at 2131231151.
   */
  public static final int prm_button_bath_s01 = 2131231141;
  public static final int prm_button_bath_s02 = 2131231142;
  public static final int prm_button_bath_s03 = 2131231143;
  public static final int prm_button_bath_s04 = 2131231144;
  public static final int prm_button_bath_s05 = 2131231145;
  public static final int prm_button_bath_s06 = 2131231146;
  public static final int prm_button_bath_s07 = 2131231147;
  public static final int prm_button_bath_s08 = 2131231148;
  public static final int prm_button_bath_s09 = 2131231149;
  public static final int prm_button_bath_s10 = 2131231150;
  public static final int prm_button_bottle_s01 = 2131231151;
  public static final int prm_button_bottle_s02 = 2131231152;
  public static final int prm_button_bottle_s03 = 2131231153;
  public static final int prm_button_bottle_s04 = 2131231154;
  public static final int prm_button_bottle_s05 = 2131231155;
  public static final int prm_button_bottle_s06 = 2131231156;
  public static final int prm_button_bottle_s07 = 2131231157;
  public static final int prm_button_bottle_s08 = 2131231158;
  public static final int prm_button_bottle_s09 = 2131231159;
  public static final int prm_button_bottle_s10 = 2131231160;
  public static final int prm_button_bottle_unselected = 2131231161;
  /**
   * Breastfeeding sorts after bottle ('r' is above 'o'). It has ten _sNN members plus _unselected,
   * so eleven values from 2131231162 to 2131231172.
   */
  public static final int prm_button_breastfeeding_s01 = 2131231162;
  public static final int prm_button_breastfeeding_s02 = 2131231163;
  public static final int prm_button_breastfeeding_s03 = 2131231164;
  public static final int prm_button_breastfeeding_s04 = 2131231165;
  public static final int prm_button_breastfeeding_s05 = 2131231166;
  public static final int prm_button_breastfeeding_s06 = 2131231167;
  public static final int prm_button_breastfeeding_s07 = 2131231168;
  public static final int prm_button_breastfeeding_s08 = 2131231169;
  public static final int prm_button_breastfeeding_s09 = 2131231170;
  public static final int prm_button_breastfeeding_s10 = 2131231171;
  public static final int prm_button_breastfeeding_unselected = 2131231172;
  public static final int prm_button_diaper_s01 = 2131231173;
  public static final int prm_button_diaper_s02 = 2131231174;
  public static final int prm_button_diaper_s03 = 2131231175;
  public static final int prm_button_diaper_s04 = 2131231176;
  public static final int prm_button_diaper_s05 = 2131231177;
  public static final int prm_button_diaper_s06 = 2131231178;
  public static final int prm_button_diaper_s07 = 2131231179;
  public static final int prm_button_diaper_s08 = 2131231180;
  public static final int prm_button_diaper_s09 = 2131231181;
  public static final int prm_button_diaper_s10 = 2131231182;
  public static final int prm_button_diaper_unselected = 2131231183;
  /**
   * The diary family, like bath, stops at _s10 (2131231193). The doctor family begins at
   * 2131231194.
   */
  public static final int prm_button_diary_s01 = 2131231184;
  public static final int prm_button_diary_s02 = 2131231185;
  public static final int prm_button_diary_s03 = 2131231186;
  public static final int prm_button_diary_s04 = 2131231187;
  public static final int prm_button_diary_s05 = 2131231188;
  public static final int prm_button_diary_s06 = 2131231189;
  public static final int prm_button_diary_s07 = 2131231190;
  public static final int prm_button_diary_s08 = 2131231191;
  public static final int prm_button_diary_s09 = 2131231192;
  public static final int prm_button_diary_s10 = 2131231193;
  public static final int prm_button_doctor_s01 = 2131231194;
  public static final int prm_button_doctor_s02 = 2131231195;
  public static final int prm_button_doctor_s03 = 2131231196;
  public static final int prm_button_doctor_s04 = 2131231197;
  public static final int prm_button_doctor_s05 = 2131231198;
  public static final int prm_button_doctor_s06 = 2131231199;
  public static final int prm_button_doctor_s07 = 2131231200;
  public static final int prm_button_doctor_s08 = 2131231201;
  public static final int prm_button_doctor_s09 = 2131231202;
  public static final int prm_button_doctor_s10 = 2131231203;
  public static final int prm_button_doctor_unselected = 2131231204;
  public static final int prm_button_feeding_s01 = 2131231205;
  public static final int prm_button_feeding_s02 = 2131231206;
  public static final int prm_button_feeding_s03 = 2131231207;
  public static final int prm_button_feeding_s04 = 2131231208;
  public static final int prm_button_feeding_s05 = 2131231209;
  public static final int prm_button_feeding_s06 = 2131231210;
  public static final int prm_button_feeding_s07 = 2131231211;
  public static final int prm_button_feeding_s08 = 2131231212;
  public static final int prm_button_feeding_s09 = 2131231213;
  public static final int prm_button_feeding_s10 = 2131231214;
  public static final int prm_button_feeding_unselected = 2131231215;
  public static final int prm_button_height_s01 = 2131231216;
  public static final int prm_button_height_s02 = 2131231217;
  public static final int prm_button_height_s03 = 2131231218;
  public static final int prm_button_height_s04 = 2131231219;
  public static final int prm_button_height_s05 = 2131231220;
  public static final int prm_button_height_s06 = 2131231221;
  public static final int prm_button_height_s07 = 2131231222;
  public static final int prm_button_height_s08 = 2131231223;
  public static final int prm_button_height_s09 = 2131231224;
  public static final int prm_button_height_s10 = 2131231225;
  public static final int prm_button_height_unselected = 2131231226;
  public static final int prm_button_medicine_s01 = 2131231227;
  public static final int prm_button_medicine_s02 = 2131231228;
  public static final int prm_button_medicine_s03 = 2131231229;
  public static final int prm_button_medicine_s04 = 2131231230;
  public static final int prm_button_medicine_s05 = 2131231231;
  public static final int prm_button_medicine_s06 = 2131231232;
  public static final int prm_button_medicine_s07 = 2131231233;
  public static final int prm_button_medicine_s08 = 2131231234;
  public static final int prm_button_medicine_s09 = 2131231235;
  public static final int prm_button_medicine_s10 = 2131231236;
  public static final int prm_button_medicine_unselected = 2131231237;
  /**
   * This family also has eleven values: 2131231238 for _s01 up to 2131231248 for _unselected.
   */
  public static final int prm_button_mood_s01 = 2131231238;
  public static final int prm_button_mood_s02 = 2131231239;
  public static final int prm_button_mood_s03 = 2131231240;
  public static final int prm_button_mood_s04 = 2131231241;
  public static final int prm_button_mood_s05 = 2131231242;
  public static final int prm_button_mood_s06 = 2131231243;
  public static final int prm_button_mood_s07 = 2131231244;
  public static final int prm_button_mood_s08 = 2131231245;
  public static final int prm_button_mood_s09 = 2131231246;
  public static final int prm_button_mood_s10 = 2131231247;
  public static final int prm_button_mood_unselected = 2131231248;
  public static final int prm_button_sleep_s01 = 2131231249;
  public static final int prm_button_sleep_s02 = 2131231250;
  public static final int prm_button_sleep_s03 = 2131231251;
  public static final int prm_button_sleep_s04 = 2131231252;
  public static final int prm_button_sleep_s05 = 2131231253;
  public static final int prm_button_sleep_s06 = 2131231254;
  public static final int prm_button_sleep_s07 = 2131231255;
  public static final int prm_button_sleep_s08 = 2131231256;
  public static final int prm_button_sleep_s09 = 2131231257;
  public static final int prm_button_sleep_s10 = 2131231258;
  public static final int prm_button_sleep_unselected = 2131231259;
  public static final int prm_button_symptom_s01 = 2131231260;
  public static final int prm_button_symptom_s02 = 2131231261;
  public static final int prm_button_symptom_s03 = 2131231262;
  public static final int prm_button_symptom_s04 = 2131231263;
  public static final int prm_button_symptom_s05 = 2131231264;
  public static final int prm_button_symptom_s06 = 2131231265;
  public static final int prm_button_symptom_s07 = 2131231266;
  public static final int prm_button_symptom_s08 = 2131231267;
  public static final int prm_button_symptom_s09 = 2131231268;
  public static final int prm_button_symptom_s10 = 2131231269;
  public static final int prm_button_symptom_unselected = 2131231270;
  /**
   * The temperature family has only the ten _sNN values, 2131231271 to 2131231280. The weight
   * family begins right after, at 2131231281.
   */
  public static final int prm_button_temperature_s01 = 2131231271;
  public static final int prm_button_temperature_s02 = 2131231272;
  public static final int prm_button_temperature_s03 = 2131231273;
  public static final int prm_button_temperature_s04 = 2131231274;
  public static final int prm_button_temperature_s05 = 2131231275;
  public static final int prm_button_temperature_s06 = 2131231276;
  public static final int prm_button_temperature_s07 = 2131231277;
  public static final int prm_button_temperature_s08 = 2131231278;
  public static final int prm_button_temperature_s09 = 2131231279;
  public static final int prm_button_temperature_s10 = 2131231280;
  public static final int prm_button_weight_s01 = 2131231281;
  public static final int prm_button_weight_s02 = 2131231282;
  public static final int prm_button_weight_s03 = 2131231283;
  public static final int prm_button_weight_s04 = 2131231284;
  public static final int prm_button_weight_s05 = 2131231285;
  public static final int prm_button_weight_s06 = 2131231286;
  public static final int prm_button_weight_s07 = 2131231287;
  public static final int prm_button_weight_s08 = 2131231288;
  public static final int prm_button_weight_s09 = 2131231289;
  public static final int prm_button_weight_s10 = 2131231290;
  public static final int prm_button_weight_unselected = 2131231291;
  /**
   * The prm_day_ run has 18 names, 2131231292 to 2131231309. For names up to and including
   * symptom, the matching prm_month_ value is 18 higher: prm_day_achievement is 2131231292 and
   * prm_month_achievement is 2131231310.
   */
  public static final int prm_day_achievement = 2131231292;
  public static final int prm_day_bath = 2131231293;
  public static final int prm_day_birthday_month = 2131231294;
  public static final int prm_day_birthday_year = 2131231295;
  public static final int prm_day_bottle = 2131231296;
  public static final int prm_day_breastfeeding = 2131231297;
  public static final int prm_day_diaper = 2131231298;
  public static final int prm_day_diary = 2131231299;
  public static final int prm_day_doctor = 2131231300;
  public static final int prm_day_feeding = 2131231301;
  public static final int prm_day_height = 2131231302;
  public static final int prm_day_medicine = 2131231303;
  public static final int prm_day_mood = 2131231304;
  public static final int prm_day_photo = 2131231305;
  public static final int prm_day_sleep = 2131231306;
  public static final int prm_day_symptom = 2131231307;
  public static final int prm_day_temperature = 2131231308;
  public static final int prm_day_weight = 2131231309;
  /**
   * The prm_month_ run has 19 names, 2131231310 to 2131231328, one more than prm_day_. Past the
   * extra name, the day-to-month offset becomes 19: prm_day_weight is 2131231309 and
   * prm_month_weight is 2131231328.
   */
  public static final int prm_month_achievement = 2131231310;
  public static final int prm_month_bath = 2131231311;
  public static final int prm_month_birthday_month = 2131231312;
  public static final int prm_month_birthday_year = 2131231313;
  public static final int prm_month_bottle = 2131231314;
  public static final int prm_month_breastfeeding = 2131231315;
  public static final int prm_month_diaper = 2131231316;
  public static final int prm_month_diary = 2131231317;
  public static final int prm_month_doctor = 2131231318;
  public static final int prm_month_feeding = 2131231319;
  public static final int prm_month_height = 2131231320;
  public static final int prm_month_medicine = 2131231321;
  public static final int prm_month_mood = 2131231322;
  public static final int prm_month_photo = 2131231323;
  public static final int prm_month_sleep = 2131231324;
  public static final int prm_month_symptom = 2131231325;
  /**
   * This name has no prm_day_ counterpart. It sorts directly after prm_month_symptom because that
   * name is its prefix, and it pushes temperature and weight up by one.
   */
  public static final int prm_month_symptoms = 2131231326;
  public static final int prm_month_temperature = 2131231327;
  public static final int prm_month_weight = 2131231328;
  /**
   * Each of the five pro_screenshot numbers has three fields: the bare name, then _160, then _540,
   * because a prefix sorts first. So pro_screenshot1 is 2131231329 and pro_screenshot2 starts at
   * 2131231332.
   */
  public static final int pro_screenshot1 = 2131231329;
  public static final int pro_screenshot1_160 = 2131231330;
  public static final int pro_screenshot1_540 = 2131231331;
  public static final int pro_screenshot2 = 2131231332;
  public static final int pro_screenshot2_160 = 2131231333;
  public static final int pro_screenshot2_540 = 2131231334;
  public static final int pro_screenshot3 = 2131231335;
  public static final int pro_screenshot3_160 = 2131231336;
  public static final int pro_screenshot3_540 = 2131231337;
  public static final int pro_screenshot4 = 2131231338;
  public static final int pro_screenshot4_160 = 2131231339;
  public static final int pro_screenshot4_540 = 2131231340;
  public static final int pro_screenshot5 = 2131231341;
  public static final int pro_screenshot5_160 = 2131231342;
  public static final int pro_screenshot5_540 = 2131231343;
  public static final int rounded_textview = 2131231344;
  /**
   * The three sel_ names sort action_next, action_previous, then close_dialog. They sit between
   * rounded_textview (2131231344) and the settings_ block at 2131231348.
   */
  public static final int sel_action_next = 2131231345;
  public static final int sel_action_previous = 2131231346;
  public static final int sel_close_dialog = 2131231347;
  /**
   * There are 13 settings_ families with ten _sNN members each: 130 values from 2131231348 to
   * 2131231477. Each family's _s01 is therefore ten above the previous family's:
   * settings_babies_s01 is 2131231358.
   */
  public static final int settings_about_us_s01 = 2131231348;
  public static final int settings_about_us_s02 = 2131231349;
  public static final int settings_about_us_s03 = 2131231350;
  public static final int settings_about_us_s04 = 2131231351;
  public static final int settings_about_us_s05 = 2131231352;
  public static final int settings_about_us_s06 = 2131231353;
  public static final int settings_about_us_s07 = 2131231354;
  public static final int settings_about_us_s08 = 2131231355;
  public static final int settings_about_us_s09 = 2131231356;
  public static final int settings_about_us_s10 = 2131231357;
  public static final int settings_babies_s01 = 2131231358;
  public static final int settings_babies_s02 = 2131231359;
  public static final int settings_babies_s03 = 2131231360;
  public static final int settings_babies_s04 = 2131231361;
  public static final int settings_babies_s05 = 2131231362;
  public static final int settings_babies_s06 = 2131231363;
  public static final int settings_babies_s07 = 2131231364;
  public static final int settings_babies_s08 = 2131231365;
  public static final int settings_babies_s09 = 2131231366;
  public static final int settings_babies_s10 = 2131231367;
  public static final int settings_backup_s01 = 2131231368;
  public static final int settings_backup_s02 = 2131231369;
  public static final int settings_backup_s03 = 2131231370;
  public static final int settings_backup_s04 = 2131231371;
  public static final int settings_backup_s05 = 2131231372;
  public static final int settings_backup_s06 = 2131231373;
  public static final int settings_backup_s07 = 2131231374;
  public static final int settings_backup_s08 = 2131231375;
  public static final int settings_backup_s09 = 2131231376;
  public static final int settings_backup_s10 = 2131231377;
  public static final int settings_consent_s01 = 2131231378;
  public static final int settings_consent_s02 = 2131231379;
  public static final int settings_consent_s03 = 2131231380;
  public static final int settings_consent_s04 = 2131231381;
  public static final int settings_consent_s05 = 2131231382;
  public static final int settings_consent_s06 = 2131231383;
  public static final int settings_consent_s07 = 2131231384;
  public static final int settings_consent_s08 = 2131231385;
  public static final int settings_consent_s09 = 2131231386;
  public static final int settings_consent_s10 = 2131231387;
  /**
   * The underscores inside this family name sort like any other character, so "i_like_this_app"
   * falls after "consent" and before "measure_units". Its values are 2131231388 to 2131231397.
   */
  public static final int settings_i_like_this_app_s01 = 2131231388;
  public static final int settings_i_like_this_app_s02 = 2131231389;
  public static final int settings_i_like_this_app_s03 = 2131231390;
  public static final int settings_i_like_this_app_s04 = 2131231391;
  public static final int settings_i_like_this_app_s05 = 2131231392;
  public static final int settings_i_like_this_app_s06 = 2131231393;
  public static final int settings_i_like_this_app_s07 = 2131231394;
  public static final int settings_i_like_this_app_s08 = 2131231395;
  public static final int settings_i_like_this_app_s09 = 2131231396;
  public static final int settings_i_like_this_app_s10 = 2131231397;
  public static final int settings_measure_units_s01 = 2131231398;
  public static final int settings_measure_units_s02 = 2131231399;
  public static final int settings_measure_units_s03 = 2131231400;
  public static final int settings_measure_units_s04 = 2131231401;
  public static final int settings_measure_units_s05 = 2131231402;
  public static final int settings_measure_units_s06 = 2131231403;
  public static final int settings_measure_units_s07 = 2131231404;
  public static final int settings_measure_units_s08 = 2131231405;
  public static final int settings_measure_units_s09 = 2131231406;
  public static final int settings_measure_units_s10 = 2131231407;
  public static final int settings_notifications_s01 = 2131231408;
  public static final int settings_notifications_s02 = 2131231409;
  public static final int settings_notifications_s03 = 2131231410;
  public static final int settings_notifications_s04 = 2131231411;
  public static final int settings_notifications_s05 = 2131231412;
  public static final int settings_notifications_s06 = 2131231413;
  public static final int settings_notifications_s07 = 2131231414;
  public static final int settings_notifications_s08 = 2131231415;
  public static final int settings_notifications_s09 = 2131231416;
  public static final int settings_notifications_s10 = 2131231417;
  public static final int settings_pdf_file_s01 = 2131231418;
  public static final int settings_pdf_file_s02 = 2131231419;
  public static final int settings_pdf_file_s03 = 2131231420;
  public static final int settings_pdf_file_s04 = 2131231421;
  public static final int settings_pdf_file_s05 = 2131231422;
  public static final int settings_pdf_file_s06 = 2131231423;
  public static final int settings_pdf_file_s07 = 2131231424;
  public static final int settings_pdf_file_s08 = 2131231425;
  public static final int settings_pdf_file_s09 = 2131231426;
  public static final int settings_pdf_file_s10 = 2131231427;
  public static final int settings_privacy_s01 = 2131231428;
  public static final int settings_privacy_s02 = 2131231429;
  public static final int settings_privacy_s03 = 2131231430;
  public static final int settings_privacy_s04 = 2131231431;
  public static final int settings_privacy_s05 = 2131231432;
  public static final int settings_privacy_s06 = 2131231433;
  public static final int settings_privacy_s07 = 2131231434;
  public static final int settings_privacy_s08 = 2131231435;
  public static final int settings_privacy_s09 = 2131231436;
  public static final int settings_privacy_s10 = 2131231437;
  public static final int settings_restore_s01 = 2131231438;
  public static final int settings_restore_s02 = 2131231439;
  public static final int settings_restore_s03 = 2131231440;
  public static final int settings_restore_s04 = 2131231441;
  public static final int settings_restore_s05 = 2131231442;
  public static final int settings_restore_s06 = 2131231443;
  public static final int settings_restore_s07 = 2131231444;
  public static final int settings_restore_s08 = 2131231445;
  public static final int settings_restore_s09 = 2131231446;
  public static final int settings_restore_s10 = 2131231447;
  public static final int settings_skins_s01 = 2131231448;
  public static final int settings_skins_s02 = 2131231449;
  public static final int settings_skins_s03 = 2131231450;
  public static final int settings_skins_s04 = 2131231451;
  public static final int settings_skins_s05 = 2131231452;
  public static final int settings_skins_s06 = 2131231453;
  public static final int settings_skins_s07 = 2131231454;
  public static final int settings_skins_s08 = 2131231455;
  public static final int settings_skins_s09 = 2131231456;
  public static final int settings_skins_s10 = 2131231457;
  public static final int settings_week_start_day_s01 = 2131231458;
  public static final int settings_week_start_day_s02 = 2131231459;
  public static final int settings_week_start_day_s03 = 2131231460;
  public static final int settings_week_start_day_s04 = 2131231461;
  public static final int settings_week_start_day_s05 = 2131231462;
  public static final int settings_week_start_day_s06 = 2131231463;
  public static final int settings_week_start_day_s07 = 2131231464;
  public static final int settings_week_start_day_s08 = 2131231465;
  public static final int settings_week_start_day_s09 = 2131231466;
  public static final int settings_week_start_day_s10 = 2131231467;
  public static final int settings_womanlog_account_s01 = 2131231468;
  public static final int settings_womanlog_account_s02 = 2131231469;
  public static final int settings_womanlog_account_s03 = 2131231470;
  public static final int settings_womanlog_account_s04 = 2131231471;
  public static final int settings_womanlog_account_s05 = 2131231472;
  public static final int settings_womanlog_account_s06 = 2131231473;
  public static final int settings_womanlog_account_s07 = 2131231474;
  public static final int settings_womanlog_account_s08 = 2131231475;
  public static final int settings_womanlog_account_s09 = 2131231476;
  public static final int settings_womanlog_account_s10 = 2131231477;
  /**
   * "skin_preview_sNN" names all precede "skin_preview_thumb_sNN" because 's' is below 't'. Each
   * thumb value is its preview value plus ten: skin_preview_s01 is 2131231478 and
   * skin_preview_thumb_s01 is 2131231488.
   */
  public static final int skin_preview_s01 = 2131231478;
  public static final int skin_preview_s02 = 2131231479;
  public static final int skin_preview_s03 = 2131231480;
  public static final int skin_preview_s04 = 2131231481;
  public static final int skin_preview_s05 = 2131231482;
  public static final int skin_preview_s06 = 2131231483;
  public static final int skin_preview_s07 = 2131231484;
  public static final int skin_preview_s08 = 2131231485;
  public static final int skin_preview_s09 = 2131231486;
  public static final int skin_preview_s10 = 2131231487;
  public static final int skin_preview_thumb_s01 = 2131231488;
  public static final int skin_preview_thumb_s02 = 2131231489;
  public static final int skin_preview_thumb_s03 = 2131231490;
  public static final int skin_preview_thumb_s04 = 2131231491;
  public static final int skin_preview_thumb_s05 = 2131231492;
  public static final int skin_preview_thumb_s06 = 2131231493;
  public static final int skin_preview_thumb_s07 = 2131231494;
  public static final int skin_preview_thumb_s08 = 2131231495;
  public static final int skin_preview_thumb_s09 = 2131231496;
  public static final int skin_preview_thumb_s10 = 2131231497;
  /**
   * The 25 symptom_day_ names and the 25 symptom_month_ names share the same suffixes in the same
   * order. Each month value is therefore the day value plus 25: symptom_day_fever is 2131231506
   * and symptom_month_fever is 2131231531.
   */
  public static final int symptom_day_appetite = 2131231498;
  public static final int symptom_day_colic = 2131231499;
  public static final int symptom_day_constipation = 2131231500;
  public static final int symptom_day_cough = 2131231501;
  public static final int symptom_day_crying = 2131231502;
  public static final int symptom_day_diarrhea = 2131231503;
  public static final int symptom_day_dryskin = 2131231504;
  public static final int symptom_day_fatigue = 2131231505;
  public static final int symptom_day_fever = 2131231506;
  public static final int symptom_day_gases = 2131231507;
  public static final int symptom_day_insect = 2131231508;
  public static final int symptom_day_irritability = 2131231509;
  public static final int symptom_day_lumps = 2131231510;
  public static final int symptom_day_nausea = 2131231511;
  public static final int symptom_day_nose = 2131231512;
  /**
   * "nose" sorts before "nosleep" because 'e' is below 'l', giving 2131231512 and 2131231513. The
   * same holds in the month block, at 2131231537 and 2131231538.
   */
  public static final int symptom_day_nosleep = 2131231513;
  public static final int symptom_day_redskin = 2131231514;
  public static final int symptom_day_rejmilk = 2131231515;
  public static final int symptom_day_shouting = 2131231516;
  public static final int symptom_day_sleepbreast = 2131231517;
  public static final int symptom_day_sleepiness = 2131231518;
  public static final int symptom_day_sweat = 2131231519;
  public static final int symptom_day_tantrum = 2131231520;
  public static final int symptom_day_trauma = 2131231521;
  public static final int symptom_day_urination = 2131231522;
  /**
   * The month block occupies 2131231523 to 2131231547. Its last entry ends the symptom_ names, and
   * the tab_ names take over from 2131231548.
   */
  public static final int symptom_month_appetite = 2131231523;
  public static final int symptom_month_colic = 2131231524;
  public static final int symptom_month_constipation = 2131231525;
  public static final int symptom_month_cough = 2131231526;
  public static final int symptom_month_crying = 2131231527;
  public static final int symptom_month_diarrhea = 2131231528;
  public static final int symptom_month_dryskin = 2131231529;
  public static final int symptom_month_fatigue = 2131231530;
  public static final int symptom_month_fever = 2131231531;
  public static final int symptom_month_gases = 2131231532;
  public static final int symptom_month_insect = 2131231533;
  public static final int symptom_month_irritability = 2131231534;
  public static final int symptom_month_lumps = 2131231535;
  public static final int symptom_month_nausea = 2131231536;
  public static final int symptom_month_nose = 2131231537;
  public static final int symptom_month_nosleep = 2131231538;
  public static final int symptom_month_redskin = 2131231539;
  public static final int symptom_month_rejmilk = 2131231540;
  public static final int symptom_month_shouting = 2131231541;
  public static final int symptom_month_sleepbreast = 2131231542;
  public static final int symptom_month_sleepiness = 2131231543;
  public static final int symptom_month_sweat = 2131231544;
  public static final int symptom_month_tantrum = 2131231545;
  public static final int symptom_month_trauma = 2131231546;
  public static final int symptom_month_urination = 2131231547;
  /**
   * Each of the six tab_ names has three fields in the order bare, _inactive, _md. The first two
   * are constants, and the _md one is a blank final. Here tab_calendar is 2131231548, _inactive is
   * 2131231549, and the static block sets _md to 2131231550.
   */
  public static final int tab_calendar = 2131231548;
  public static final int tab_calendar_inactive = 2131231549;
  /**
   * This blank final can be read like any other field, but because it is not a constant expression
   * it cannot serve as a switch case label. The two fields above can, since their initializers are
   * constant expressions.
   */
  public static final int tab_calendar_md;
  public static final int tab_development = 2131231551;
  public static final int tab_development_inactive = 2131231552;
  public static final int tab_development_md;
  public static final int tab_graphs = 2131231554;
  public static final int tab_graphs_inactive = 2131231555;
  public static final int tab_graphs_md;
  public static final int tab_photos = 2131231557;
  public static final int tab_photos_inactive = 2131231558;
  public static final int tab_photos_md;
  /**
   * This triple follows the same pattern: tab_pro is 2131231560 and tab_pro_inactive is
   * 2131231561. Its blank _md field receives 2131231562 from the static block.
   */
  public static final int tab_pro = 2131231560;
  public static final int tab_pro_inactive = 2131231561;
  public static final int tab_pro_md;
  public static final int tab_settings = 2131231563;
  public static final int tab_settings_inactive = 2131231564;
  public static final int tab_settings_md;
  /**
   * These two test_ names hold 2131231566 and 2131231567. They sort after every tab_ name because
   * 'e' is above 'a' at the second character.
   */
  public static final int test_custom_background = 2131231566;
  public static final int test_level_drawable = 2131231567;
  public static final int tooltip_frame_dark = 2131231568;
  /**
   * This is the last and highest value, 2131231569. Counting from 2131230726, it is 843 steps on,
   * which matches the 844 fields declared here.
   */
  public static final int tooltip_frame_light = 2131231569;

  static {
    // The block runs once, when the class is first initialized, for example on the first read of
    // any blank field. Reading a constant field alone does not start it, since that value is
    // already copied into the caller. Java requires each blank static final to be assigned exactly
    // once here, so dropping or repeating an assignment fails to compile.
    android_icon = 2131230840;
    // The value 2131230868 fits between cal_version (2131230867) and close_dialog_disable
    // (2131230869), keeping the sequence unbroken.
    close_dialog = 2131230868;
    default_baby = 2131230920;
    facebook_icon = 2131230994;
    google_icon = 2131230997;
    // The value 2131231012 fills the slot between ic_keyboard_black_24dp (2131231011) and
    // ic_m3_chip_check (2131231013).
    ic_launcher = 2131231012;
    ios_icon = 2131231022;
    // The value 2131231122 fills the slot between notification_oversize_large_icon_bg (2131231121)
    // and notification_template_icon_bg (2131231123).
    notification_small = 2131231122;
    // Each _md value is two above its bare tab_ name and one above _inactive: 2131231548 + 2 gives
    // 2131231550.
    tab_calendar_md = 2131231550;
    tab_development_md = 2131231553;
    tab_graphs_md = 2131231556;
    tab_photos_md = 2131231559;
    tab_pro_md = 2131231562;
    // This is the last blank assignment, 2131231565, which sits between tab_settings_inactive
    // (2131231564) and test_custom_background (2131231566).
    tab_settings_md = 2131231565;
  }
}
