/*
 * Maps 953 names to int identifiers and holds nothing else: there are no methods, no instances and
 * no mutable state, so every use is a plain read of a static field. Most fields carry their number
 * in the declaration and are compile-time constants. The rest are blank finals that the single
 * static initializer fills when the class is initialized. In declaration order, which is also the
 * names' character-code order, the values of both kinds climb strictly from 2131820544 to
 * 2131821499, so no two names share a number.
 */
package app.resources;

/**
 * Declared abstract, so no instance can be made with new. It declares no constructor and keeps the
 * implicit one, so a subclass is possible, but every member is static and a subclass would only
 * reach the same fields. Callers therefore read values through the class name, for example
 * StringIds.app_name.
 */
public abstract class StringIds
{
    /**
     * Holds the lowest value in the class, 2131820544. It has a constant initializer, so the
     * compiler stores 2131820544 directly in any class that reads it, and editing the number here
     * changes nothing in such a class until that class is compiled again. From here the declared
     * literals climb by one per field up to abc_toolbar_collapse_description at 2131820570.
     */
    public static final int abc_action_bar_home_description                  = 2131820544;
    public static final int abc_action_bar_up_description                    = 2131820545;
    public static final int abc_action_menu_overflow_description             = 2131820546;
    public static final int abc_action_mode_done                             = 2131820547;
    public static final int abc_activity_chooser_view_see_all                = 2131820548;
    public static final int abc_activitychooserview_choose_application       = 2131820549;
    /**
     * abc_capital_off (2131820550) sits before abc_capital_on (2131820551) because, after the
     * shared text abc_capital_o, the next character 'f' has a lower code than 'n'. The same
     * character-by-character comparison decides every position in the list.
     */
    public static final int abc_capital_off                                  = 2131820550;
    public static final int abc_capital_on                                   = 2131820551;
    /**
     * The nine abc_menu_ shortcut labels run alphabetically by their middle word, alt through sym,
     * across 2131820552..2131820560, so a label's value is 2131820552 plus its zero-based place in
     * that word list: meta is place 5, giving 2131820557. abc_prepend_shortcut_label follows at
     * 2131820561 because 'p' sorts after 'm'.
     */
    public static final int abc_menu_alt_shortcut_label                      = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label                     = 2131820553;
    public static final int abc_menu_delete_shortcut_label                   = 2131820554;
    public static final int abc_menu_enter_shortcut_label                    = 2131820555;
    public static final int abc_menu_function_shortcut_label                 = 2131820556;
    public static final int abc_menu_meta_shortcut_label                     = 2131820557;
    public static final int abc_menu_shift_shortcut_label                    = 2131820558;
    public static final int abc_menu_space_shortcut_label                    = 2131820559;
    public static final int abc_menu_sym_shortcut_label                      = 2131820560;
    public static final int abc_prepend_shortcut_label                       = 2131820561;
    /**
     * abc_search_hint (2131820562) precedes the five abc_searchview_ names because '_' has code 95
     * and 'v' has 118. The ordering compares raw character codes, not whole words, so an
     * underscore sorts below any lowercase letter throughout this class.
     */
    public static final int abc_search_hint                                  = 2131820562;
    public static final int abc_searchview_description_clear                 = 2131820563;
    public static final int abc_searchview_description_query                 = 2131820564;
    public static final int abc_searchview_description_search                = 2131820565;
    public static final int abc_searchview_description_submit                = 2131820566;
    public static final int abc_searchview_description_voice                 = 2131820567;
    /**
     * When one name is a prefix of another, the shorter one sorts first:
     * abc_shareactionprovider_share_with is 2131820568 and the _with_application form is
     * 2131820569. The same rule later puts help_feature_1 ahead of help_feature_10.
     */
    public static final int abc_shareactionprovider_share_with               = 2131820568;
    public static final int abc_shareactionprovider_share_with_application   = 2131820569;
    public static final int abc_toolbar_collapse_description                 = 2131820570;
    /**
     * The acc_ names start at 2131820571, one above the last abc_ value 2131820570, because the
     * third character 'c' sorts after 'b'. Inside acc_err_, the conf_ names precede the email_ and
     * pass_ names on 'c' < 'e' < 'p'.
     */
    public static final int acc_automatic_backup_notpossible                 = 2131820571;
    public static final int acc_backup_warning_too_old                       = 2131820572;
    public static final int acc_err_conf_code_expired                        = 2131820573;
    public static final int acc_err_conf_code_wrong                          = 2131820574;
    public static final int acc_err_email_already_confirmed                  = 2131820575;
    public static final int acc_err_pass_restore_code_expired                = 2131820576;
    public static final int acc_err_pass_restore_code_wrong                  = 2131820577;
    /**
     * First blank final: it is declared without a value and filled only by the static block. Its
     * initializer is not part of the declaration, so it is not a constant variable. A reader loads
     * the field at run time instead of carrying a copied number, and the field cannot serve as a
     * switch case label or an annotation element value. A change to its number in the static block
     * reaches callers without recompiling them.
     */
    public static final int acc_err_pass_too_short                            ;
    public static final int acc_err_system_error                              ;
    public static final int acc_error_internet_timeout                        ;
    /**
     * acc_error_no_internet keeps a literal, 2131820581, while both its neighbours are blank
     * finals. The static block gives acc_error_internet_timeout 2131820580 and acc_session_expired
     * 2131820582, so literal and blank fields share one unbroken count, and a value's range tells
     * nothing about which kind of field holds it.
     */
    public static final int acc_error_no_internet                            = 2131820581;
    /**
     * From acc_session_expired to account_automatic_backup_limit, ten blank finals follow one
     * another. The static block hands them 2131820582 through 2131820591 in this same order, which
     * is why account_backup_cant_make's literal 2131820592 lands directly after them.
     */
    public static final int acc_session_expired                               ;
    public static final int acc_signin_validate_email                         ;
    public static final int acc_signin_wrong_pass                             ;
    public static final int acc_signup_email_exists                           ;
    public static final int account_authenticated                             ;
    public static final int account_authentication                            ;
    public static final int account_automatic_backup_delete_info              ;
    public static final int account_automatic_backup_disable_warning          ;
    public static final int account_automatic_backup_enable_warning           ;
    public static final int account_automatic_backup_limit                    ;
    public static final int account_backup_cant_make                         = 2131820592;
    /**
     * account_backup_decrypt_error through account_backup_record_number are eight blanks assigned
     * 2131820593..2131820600. account_backup_record_number precedes account_backuplist_records
     * (2131820601) because '_' sorts below 'l' after account_backup. account_backups_title
     * (2131820602) follows both, since '_' < 'l' < 's'.
     */
    public static final int account_backup_decrypt_error                      ;
    public static final int account_backup_delete_old_info                    ;
    public static final int account_backup_deleted                            ;
    public static final int account_backup_in_progress                        ;
    public static final int account_backup_list_loading                       ;
    public static final int account_backup_max_count                          ;
    public static final int account_backup_question                           ;
    public static final int account_backup_record_number                      ;
    public static final int account_backuplist_records                       = 2131820601;
    public static final int account_backups_title                            = 2131820602;
    /**
     * These six blanks are assigned 2131820603..2131820608 by the static block. Adding a blank
     * final anywhere in this class needs a matching assignment there. The compiler rejects a
     * static final field that is not definitely assigned by the end of the static initializers,
     * and it also rejects a second assignment, so the declaration and the assignment have to
     * change together.
     */
    public static final int account_change_passcode                           ;
    public static final int account_changing_password_text                    ;
    public static final int account_created_info                              ;
    public static final int account_creating_account_text                     ;
    public static final int account_creating_check_email                      ;
    public static final int account_creating_miss_conf_email                  ;
    /**
     * A tight interleave of the two kinds. account_delete is 2131820609 here,
     * account_delete_backup receives 2131820610 in the static block, account_delete_backup_short
     * is 2131820611 here, and account_delete_backup_warning receives 2131820612. Each shorter name
     * precedes the longer ones it prefixes.
     */
    public static final int account_delete                                   = 2131820609;
    public static final int account_delete_backup                             ;
    public static final int account_delete_backup_short                      = 2131820611;
    public static final int account_delete_backup_warning                     ;
    public static final int account_delete_warning_1                          ;
    public static final int account_delete_warning_2                          ;
    public static final int account_deleted_confirmation                      ;
    public static final int account_deleting_text                             ;
    public static final int account_doesnt_exist                              ;
    /**
     * account_help is 2131820618, and account_help_1 to account_help_6 follow at
     * 2131820619..2131820624; only account_help_1 is left to the static block. After
     * initialization the suffix n maps to 2131820618 + n for this group, so account_help_4 is
     * 2131820622.
     */
    public static final int account_help                                     = 2131820618;
    public static final int account_help_1                                    ;
    public static final int account_help_2                                   = 2131820620;
    public static final int account_help_3                                   = 2131820621;
    public static final int account_help_4                                   = 2131820622;
    public static final int account_help_5                                   = 2131820623;
    public static final int account_help_6                                   = 2131820624;
    /**
     * account_name (2131820625) precedes account_native_create_email_error1 (2131820626) because,
     * after 'na', the letter 'm' sorts below 't'. The three numbered error names then take
     * 2131820626..2131820628, all through the static block.
     */
    public static final int account_name                                      ;
    public static final int account_native_create_email_error1                ;
    public static final int account_native_create_email_error2                ;
    public static final int account_native_create_email_error3                ;
    /**
     * account_new_info_2 to account_new_info_6 are the literals 2131820629..2131820633.
     * account_new_warning_1 (blank, 2131820634) and account_new_warning_2 (2131820635) follow
     * because 'i' sorts below 'w'. account_no_backups (blank, 2131820636) comes next, as 'e' <
     * 'o'.
     */
    public static final int account_new_info_2                               = 2131820629;
    public static final int account_new_info_3                               = 2131820630;
    public static final int account_new_info_4                               = 2131820631;
    public static final int account_new_info_5                               = 2131820632;
    public static final int account_new_info_6                               = 2131820633;
    public static final int account_new_warning_1                             ;
    public static final int account_new_warning_2                            = 2131820635;
    public static final int account_no_backups                                ;
    /**
     * account_passcode (2131820637), account_passcode_repeat (2131820638) and
     * account_passcodes_do_not_match (2131820639) show the order rule: the bare name comes first
     * as a prefix, then '_' (95) before 's' (115) puts the _repeat form ahead of the plural one.
     */
    public static final int account_passcode                                 = 2131820637;
    public static final int account_passcode_repeat                          = 2131820638;
    public static final int account_passcodes_do_not_match                   = 2131820639;
    public static final int account_password_changed_info                     ;
    public static final int account_password_reset_info                      = 2131820641;
    /**
     * Seven consecutive blanks, account_password_restore through account_sign_out, are assigned
     * 2131820642..2131820648. account_sign_in and account_sign_out precede the account_signin_
     * names because '_' sorts below 'i' at the same position.
     */
    public static final int account_password_restore                          ;
    public static final int account_password_restore_check                    ;
    public static final int account_register                                  ;
    public static final int account_resetting_password_text                   ;
    public static final int account_restore_list                              ;
    public static final int account_sign_in                                   ;
    public static final int account_sign_out                                  ;
    public static final int account_signin_facebook                          = 2131820649;
    /**
     * From here to account_wrong_app_kind_error, six blanks receive 2131820650..2131820655.
     * account_user (2131820653) precedes account_warning_final (2131820654) on 'u' < 'w', and 'a'
     * < 'r' puts warning before wrong.
     */
    public static final int account_signin_google                             ;
    public static final int account_signup_complete                           ;
    public static final int account_title                                     ;
    public static final int account_user                                      ;
    public static final int account_warning_final                             ;
    public static final int account_wrong_app_kind_error                       ;
    /**
     * The four achievement_ blanks receive 2131820656..2131820659 and follow every account_ name:
     * comparing 'account' with 'achievement', the third character 'c' sorts below 'h'.
     */
    public static final int achievement_achievement                            ;
    public static final int achievement_help_text_1                            ;
    public static final int achievement_help_text_2                            ;
    public static final int achievement_no_achievement_title                   ;
    /**
     * The action_ names span 23 values, from action_add at 2131820660 to action_time_to at
     * 2131820682. add_new_calendar then takes 2131820683 because, at the second character, 'c'
     * sorts below 'd'.
     */
    public static final int action_add                                       = 2131820660;
    public static final int action_buy_pro                                   = 2131820661;
    /**
     * Five action_ entries are blanks: action_cancel, action_close, action_ok, action_select and
     * action_select_parameter receive 2131820662, 2131820664, 2131820671, 2131820676 and
     * 2131820677. Each gets exactly the number its place among the literals implies. A switch
     * could list action_done as a case label but not action_ok next to it, because only
     * action_done is a constant variable.
     */
    public static final int action_cancel                                      ;
    public static final int action_clear                                     = 2131820663;
    public static final int action_close                                       ;
    public static final int action_current                                   = 2131820665;
    public static final int action_delete                                    = 2131820666;
    public static final int action_delete_mood                               = 2131820667;
    public static final int action_delete_note                               = 2131820668;
    public static final int action_delete_weight                             = 2131820669;
    public static final int action_done                                      = 2131820670;
    public static final int action_ok                                          ;
    public static final int action_refresh_before                            = 2131820672;
    public static final int action_refreshing                                = 2131820673;
    public static final int action_remove                                    = 2131820674;
    public static final int action_save                                      = 2131820675;
    public static final int action_select                                      ;
    public static final int action_select_parameter                            ;
    public static final int action_set                                       = 2131820678;
    /**
     * action_time (2131820679) precedes action_time_diff, action_time_from and action_time_to
     * (2131820680..2131820682): the bare prefix sorts first, and the suffixes then run on 'd' <
     * 'f' < 't'.
     */
    public static final int action_time                                      = 2131820679;
    public static final int action_time_diff                                 = 2131820680;
    public static final int action_time_from                                 = 2131820681;
    public static final int action_time_to                                   = 2131820682;
    public static final int add_new_calendar                                 = 2131820683;
    public static final int admob_app_id                                     = 2131820684;
    public static final int androidx_startup                                 = 2131820685;
    /**
     * app_name and app_pro are blanks set to 2131820686 and 2131820687. A class reading app_name
     * holds a symbolic reference to this field, so its first such read initializes StringIds if
     * that has not happened yet, which runs the whole static block. appbar_scrolling_view_behavior
     * (2131820688) follows because '_' sorts below 'b'.
     */
    public static final int app_name                                           ;
    public static final int app_pro                                            ;
    public static final int appbar_scrolling_view_behavior                   = 2131820688;
    public static final int automatic_backup                                   ;
    /**
     * babyinfo_add_another_baby receives 2131820690 in the static block, one below
     * babyinfo_select_baby's 2131820691. The babyinfo_was_ pair follows at 2131820692 and
     * 2131820693, with 'born' before 'not' on 'b' < 'n'.
     */
    public static final int babyinfo_add_another_baby                          ;
    public static final int babyinfo_select_baby                             = 2131820691;
    public static final int babyinfo_was_born_on_this_date                   = 2131820692;
    public static final int babyinfo_was_not_born_yet                        = 2131820693;
    /**
     * The six backup_automatic_backup names take 2131820694..2131820699. The bare name comes
     * first, then _2 and _3 because digits (codes 48 to 57) sort below letters, then _title, then
     * _to_sdcard before _to_server on 'd' < 'e'. Four of the six are blank finals, yet the
     * numbering stays continuous.
     */
    public static final int backup_automatic_backup                            ;
    public static final int backup_automatic_backup_2                          ;
    public static final int backup_automatic_backup_3                          ;
    public static final int backup_automatic_backup_title                    = 2131820697;
    public static final int backup_automatic_backup_to_sdcard                  ;
    public static final int backup_automatic_backup_to_server                = 2131820699;
    public static final int backup_back_up_server                              ;
    public static final int backup_backup_id                                   ;
    public static final int backup_backup_now                                = 2131820702;
    public static final int backup_data_to_sdcard                            = 2131820703;
    public static final int backup_data_to_server                            = 2131820704;
    public static final int backup_enter_email                               = 2131820705;
    public static final int backup_failed_title                                ;
    public static final int backup_forgot_id                                 = 2131820707;
    public static final int backup_help_text                                 = 2131820708;
    public static final int backup_help_text_2                               = 2131820709;
    public static final int backup_help_text_3                               = 2131820710;
    /**
     * Four of the six backup_info_ names are blanks. The literal backup_info_last_backup_to_server
     * (2131820713) lies between the automatic pair (2131820711, 2131820712) and the manual pair
     * (2131820714, 2131820715) because 'b' falls between 'a' and 'm'.
     * backup_info_no_backup_made_to_server (2131820716) closes the group on 'l' < 'n'.
     */
    public static final int backup_info_last_automatic_backup_to_sdcard        ;
    public static final int backup_info_last_automatic_backup_to_server        ;
    public static final int backup_info_last_backup_to_server                = 2131820713;
    public static final int backup_info_last_manual_backup_to_sdcard           ;
    public static final int backup_info_last_manual_backup_to_server           ;
    public static final int backup_info_no_backup_made_to_server             = 2131820716;
    public static final int backup_invalid_email_title                         ;
    public static final int backup_make_now                                  = 2131820718;
    public static final int backup_not_yet_done                                ;
    public static final int backup_please_wait                                 ;
    public static final int backup_send_email_each_time                      = 2131820721;
    public static final int backup_send_email_only_first_time                = 2131820722;
    /**
     * backup_successful, backup_successful_body2, backup_successful_title and the two
     * backup_unsuccessful_help_ names are five blanks receiving 2131820723..2131820727. 'body2'
     * precedes 'title' on 'b' < 't', and 's' < 'u' puts the successful forms first.
     */
    public static final int backup_successful                                  ;
    public static final int backup_successful_body2                            ;
    public static final int backup_successful_title                            ;
    public static final int backup_unsuccessful_help_1                         ;
    public static final int backup_unsuccessful_help_2                         ;
    /**
     * backups_and_restore (2131820728) comes after every backup_ name because '_' (95) is below
     * 's' (115) at the seventh character. That is why it follows backup_unsuccessful_help_2 rather
     * than standing near backup_back_up_server.
     */
    public static final int backups_and_restore                              = 2131820728;
    /**
     * The eight bloodtype_ values 2131820729..2131820736 run a_m, a_p, ab_m, ab_p, b_m, b_p, o_m,
     * o_p. a_ precedes ab_ because '_' sorts below 'b', and within each pair m precedes p.
     */
    public static final int bloodtype_a_m                                    = 2131820729;
    public static final int bloodtype_a_p                                    = 2131820730;
    public static final int bloodtype_ab_m                                   = 2131820731;
    public static final int bloodtype_ab_p                                   = 2131820732;
    public static final int bloodtype_b_m                                    = 2131820733;
    public static final int bloodtype_b_p                                    = 2131820734;
    public static final int bloodtype_o_m                                    = 2131820735;
    public static final int bloodtype_o_p                                    = 2131820736;
    /**
     * bottle_bottle, bottle_help_text_1, bottle_help_text_2 and bottle_no_bottle_title are blanks
     * at 2131820737..2131820740. bottle_quantity (2131820741) follows on 'n' < 'q', and the
     * bottom_ names come after it because 'l' in 'bottl' sorts below 'o' in 'botto'.
     */
    public static final int bottle_bottle                                      ;
    public static final int bottle_help_text_1                                 ;
    public static final int bottle_help_text_2                                 ;
    public static final int bottle_no_bottle_title                             ;
    public static final int bottle_quantity                                  = 2131820741;
    /**
     * bottom_sheet_behavior (2131820742) precedes bottomsheet_action_expand_halfway (2131820743)
     * since '_' sorts below 's'. breastfeeding_time, a blank given 2131820744, then follows on 'o'
     * < 'r' at the second character.
     */
    public static final int bottom_sheet_behavior                            = 2131820742;
    public static final int bottomsheet_action_expand_halfway                = 2131820743;
    public static final int breastfeeding_time                                 ;
    /**
     * The six buy_pro_ names form an unbroken literal run, 2131820745..2131820750, ordered
     * connecting, failed, features, more_moods, no_ads, not_available. 'failed' precedes
     * 'features' on 'a' < 'e', and 'no_ads' precedes 'not_available' on '_' < 't'.
     */
    public static final int buy_pro_connecting_to_app_store                   = 2131820745;
    public static final int buy_pro_failed                                    = 2131820746;
    public static final int buy_pro_features                                  = 2131820747;
    public static final int buy_pro_more_moods                                = 2131820748;
    public static final int buy_pro_no_ads                                    = 2131820749;
    public static final int buy_pro_not_available                             = 2131820750;
    public static final int by_at_womanlogbaby                                = 2131820751;
    /**
     * The call_notification_ names take 2131820752..2131820758. answer_action comes before
     * answer_video_action because 'a' sorts below 'v', and decline, hang_up, incoming, ongoing and
     * screening follow in letter order.
     */
    public static final int call_notification_answer_action                   = 2131820752;
    public static final int call_notification_answer_video_action             = 2131820753;
    public static final int call_notification_decline_action                  = 2131820754;
    public static final int call_notification_hang_up_action                  = 2131820755;
    public static final int call_notification_incoming_text                   = 2131820756;
    public static final int call_notification_ongoing_text                    = 2131820757;
    public static final int call_notification_screening_text                  = 2131820758;
    /**
     * cancel is a blank set to 2131820759. 'call' sorts below 'cancel' on 'l' < 'n', and 'cancel'
     * below 'character' on 'a' < 'h'. It is a separate field from action_cancel (2131820662), and
     * the two values differ.
     */
    public static final int cancel                                             ;
    public static final int character_counter_content_description             = 2131820760;
    /**
     * character_counter_content_description (2131820760), the _overflowed_ form (2131820761) and
     * character_counter_pattern (2131820762) follow 'c' < 'o' < 'p'. check_internet_connection
     * (2131820763) comes next because 'a' in 'cha' sorts below 'e' in 'che'.
     */
    public static final int character_counter_overflowed_content_description   = 2131820761;
    public static final int character_counter_pattern                        = 2131820762;
    public static final int check_internet_connection                        = 2131820763;
    public static final int chip_text                                        = 2131820764;
    public static final int chooser_select_pat                               = 2131820765;
    public static final int clear_text_end_icon_content_description          = 2131820766;
    /**
     * close is a blank set to 2131820767 in the static block, one above
     * clear_text_end_icon_content_description (2131820766), because 'cle' sorts below 'clo' on 'e'
     * < 'o'.
     */
    public static final int close                                              ;
    /**
     * The com_ block that starts here is all literals, 2131820769 to 2131820791. Its members are
     * ordered by the characters after the shared prefix: loginview_log_in_button (2131820777)
     * comes before loginview_log_in_button_continue (2131820778), which comes before
     * loginview_log_in_button_long (2131820779).
     */
    public static final int com_facebook_device_auth_instructions             = 2131820769;
    public static final int com_facebook_image_download_unknown_error         = 2131820770;
    public static final int com_facebook_internet_permission_error_message    = 2131820771;
    public static final int com_facebook_internet_permission_error_title      = 2131820772;
    public static final int com_facebook_like_button_liked                    = 2131820773;
    public static final int com_facebook_like_button_not_liked                = 2131820774;
    public static final int com_facebook_loading                              = 2131820775;
    public static final int com_facebook_loginview_cancel_action              = 2131820776;
    public static final int com_facebook_loginview_log_in_button              = 2131820777;
    public static final int com_facebook_loginview_log_in_button_continue     = 2131820778;
    public static final int com_facebook_loginview_log_in_button_long         = 2131820779;
    public static final int com_facebook_loginview_log_out_action             = 2131820780;
    public static final int com_facebook_loginview_log_out_button             = 2131820781;
    public static final int com_facebook_loginview_logged_in_as               = 2131820782;
    public static final int com_facebook_loginview_logged_in_using_facebook   = 2131820783;
    public static final int com_facebook_send_button_text                     = 2131820784;
    public static final int com_facebook_share_button_text                    = 2131820785;
    public static final int com_facebook_smart_device_instructions            = 2131820786;
    public static final int com_facebook_smart_device_instructions_or         = 2131820787;
    public static final int com_facebook_smart_login_confirmation_cancel      = 2131820788;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820789;
    public static final int com_facebook_smart_login_confirmation_title       = 2131820790;
    public static final int com_facebook_tooltip_default                      = 2131820791;
    /**
     * The common_ names sort after all com_ names because the fourth character '_' (95) is below
     * 'm' (109). They run without blanks from 2131820792 to 2131820809, and contact_ then follows
     * on 'm' < 'n' at the fourth character.
     */
    public static final int common_google_play_services_enable_button         = 2131820792;
    public static final int common_google_play_services_enable_text           = 2131820793;
    public static final int common_google_play_services_enable_title          = 2131820794;
    public static final int common_google_play_services_install_button        = 2131820795;
    public static final int common_google_play_services_install_text          = 2131820796;
    public static final int common_google_play_services_install_title         = 2131820797;
    public static final int common_google_play_services_notification_channel_name = 2131820798;
    public static final int common_google_play_services_notification_ticker   = 2131820799;
    public static final int common_google_play_services_unknown_issue         = 2131820800;
    public static final int common_google_play_services_unsupported_text      = 2131820801;
    public static final int common_google_play_services_update_button         = 2131820802;
    public static final int common_google_play_services_update_text           = 2131820803;
    public static final int common_google_play_services_update_title          = 2131820804;
    public static final int common_google_play_services_updating_text         = 2131820805;
    public static final int common_google_play_services_wear_update_text      = 2131820806;
    public static final int common_open_on_phone                              = 2131820807;
    public static final int common_signin_button_text                         = 2131820808;
    public static final int common_signin_button_text_long                    = 2131820809;
    /**
     * contact_birth_date, contact_firstname and contact_surname take 2131820810..2131820812. copy
     * (2131820813) precedes copy_toast_msg (2131820814) as its prefix, and current_skin, a blank,
     * gets 2131820815.
     */
    public static final int contact_birth_date                               = 2131820810;
    public static final int contact_firstname                                = 2131820811;
    public static final int contact_surname                                  = 2131820812;
    public static final int copy                                             = 2131820813;
    public static final int copy_toast_msg                                   = 2131820814;
    public static final int current_skin                                       ;
    /**
     * The two day_date_before_birth_ literals (2131820816, 2131820817) precede the two
     * day_date_in_future_ blanks (2131820818, 2131820819) on 'b' < 'i'. In each pair, _message
     * precedes _title.
     */
    public static final int day_date_before_birth_message                    = 2131820816;
    public static final int day_date_before_birth_title                      = 2131820817;
    public static final int day_date_in_future_message                         ;
    public static final int day_date_in_future_title                           ;
    /**
     * days_2131 and days_234 are blanks set to 2131820820 and 2131820821. The comparison goes
     * character by character, so days_2131 sorts first because '1' is below '3' at the seventh
     * position, whatever the digits might read as numbers.
     */
    public static final int days_2131                                          ;
    public static final int days_234                                           ;
    public static final int default_web_client_id                            = 2131820822;
    public static final int doctor_appointment_date                          = 2131820823;
    /**
     * doctor_doctor, doctor_no_doctor_message and doctor_no_doctor_title are blanks at
     * 2131820824..2131820826. doctor_notification (2131820827) then leads the doctor_notification_
     * names as their common prefix. Those names run body_text (blank, 2131820828), go_to_date
     * (2131820829), pi_days_before (blank, 2131820830), time (2131820831) and title_text
     * (2131820832).
     */
    public static final int doctor_doctor                                      ;
    public static final int doctor_no_doctor_message                           ;
    public static final int doctor_no_doctor_title                             ;
    public static final int doctor_notification                              = 2131820827;
    public static final int doctor_notification_body_text                      ;
    public static final int doctor_notification_go_to_date                   = 2131820829;
    public static final int doctor_notification_pi_days_before                 ;
    public static final int doctor_notification_time                         = 2131820831;
    public static final int doctor_notification_title_text                   = 2131820832;
    public static final int dont_show_this_information_again                 = 2131820833;
    /**
     * The four editParameter_ blanks (2131820834..2131820837) sort before edit_baby_delete_warning
     * (2131820838) and the editbaby_ names (from 2131820839). Uppercase 'P' (80) is below '_'
     * (95), which is below lowercase 'b' (98), so letter case changes a name's place in this
     * ordering.
     */
    public static final int editParameter_editValueTitle_pat                   ;
    public static final int editParameter_empty_value_message                  ;
    public static final int editParameter_empty_value_title                    ;
    public static final int editParameter_newValueTitle_pat                    ;
    public static final int edit_baby_delete_warning                           ;
    public static final int editbaby_birthdate_label                           ;
    /**
     * editbaby_birthdate_label is a blank (2131820839), while the next five editbaby_ fields are
     * the literals 2131820840..2131820845. birthdate_ precedes birthlength_ and birthtime_ on 'd'
     * < 'l' < 't'.
     */
    public static final int editbaby_birthdate_picker_title                  = 2131820840;
    public static final int editbaby_birthlength_label                       = 2131820841;
    public static final int editbaby_birthtime_label                         = 2131820842;
    public static final int editbaby_birthtime_picker_title                  = 2131820843;
    public static final int editbaby_birthweight_label                       = 2131820844;
    public static final int editbaby_bloodtype_label                         = 2131820845;
    /**
     * editbaby_empty_name_error_message (blank, 2131820846) precedes
     * editbaby_empty_name_error_title (2131820847) on 'm' < 't'. After the two editbaby_enter_
     * literals, editbaby_select_bloodtype receives 2131820850 from the static block.
     */
    public static final int editbaby_empty_name_error_message                  ;
    public static final int editbaby_empty_name_error_title                  = 2131820847;
    public static final int editbaby_enter_baby_name                         = 2131820848;
    public static final int editbaby_enter_birthdate                         = 2131820849;
    public static final int editbaby_select_bloodtype                          ;
    /**
     * email (2131820851) precedes email_passcode_recovery (2131820852) as its prefix. The enter_
     * names follow at 2131820853..2131820855, with enter_passcode before the blank enter_password
     * on 'c' < 'w'.
     */
    public static final int email                                            = 2131820851;
    public static final int email_passcode_recovery                          = 2131820852;
    public static final int enter_email                                      = 2131820853;
    public static final int enter_passcode                                   = 2131820854;
    public static final int enter_password                                     ;
    public static final int error_icon_content_description                   = 2131820856;
    /**
     * The event_alert_period_ names sort as text. before_15_minutes (2131820859) precedes
     * before_2_days (2131820860), and before_30_minutes (2131820862) precedes before_5_minutes
     * (2131820863). Every digit form precedes before_day (2131820864) because digits sort below
     * letters, and event_alert itself, the shared prefix, is 2131820857.
     */
    public static final int event_alert                                      = 2131820857;
    public static final int event_alert_period_at_time_of_event              = 2131820858;
    public static final int event_alert_period_before_15_minutes             = 2131820859;
    public static final int event_alert_period_before_2_days                 = 2131820860;
    public static final int event_alert_period_before_2_hours                = 2131820861;
    public static final int event_alert_period_before_30_minutes             = 2131820862;
    public static final int event_alert_period_before_5_minutes              = 2131820863;
    public static final int event_alert_period_before_day                    = 2131820864;
    public static final int event_alert_period_before_hour                   = 2131820865;
    public static final int event_alert_period_none                          = 2131820866;
    public static final int event_end_time                                   = 2131820867;
    /**
     * event_repeat (2131820868) precedes its period_ names. These run every_day, every_month,
     * every_week, every_year (2131820869..2131820872) in letter order d, m, w, y, and then never
     * (2131820873), since 'e' < 'n'.
     */
    public static final int event_repeat                                     = 2131820868;
    public static final int event_repeat_period_every_day                    = 2131820869;
    public static final int event_repeat_period_every_month                  = 2131820870;
    public static final int event_repeat_period_every_week                   = 2131820871;
    public static final int event_repeat_period_every_year                   = 2131820872;
    public static final int event_repeat_period_never                        = 2131820873;
    public static final int event_start_time                                 = 2131820874;
    public static final int event_title                                      = 2131820875;
    /**
     * expand_button_title (2131820876) precedes exposed_dropdown_menu_content_description
     * (2131820877) on 'a' < 'o' at the fourth character. fab_transformation_scrim_behavior and
     * fab_transformation_sheet_behavior follow at 2131820878 and 2131820879 on 'c' < 'h'.
     */
    public static final int expand_button_title                              = 2131820876;
    public static final int exposed_dropdown_menu_content_description        = 2131820877;
    public static final int fab_transformation_scrim_behavior                = 2131820878;
    public static final int fab_transformation_sheet_behavior                = 2131820879;
    public static final int facebook_app_id                                    ;
    /**
     * The three fallback_menu_item_ literals take 2131820881..2131820883, one step above the blank
     * declared just before them, which the static block sets to 2131820880.
     */
    public static final int fallback_menu_item_copy_link                     = 2131820881;
    public static final int fallback_menu_item_open_in_browser               = 2131820882;
    public static final int fallback_menu_item_share_link                    = 2131820883;
    /**
     * feeding_help_text_1, feeding_help_text_2, feeding_meal and feeding_no_meal_title are blanks
     * receiving 2131820884..2131820887 in that order, since 'h' < 'm' < 'n'.
     */
    public static final int feeding_help_text_1                                ;
    public static final int feeding_help_text_2                                ;
    public static final int feeding_meal                                       ;
    public static final int feeding_no_meal_title                              ;
    public static final int field_description                                = 2131820888;
    /**
     * filter_10_day_average_weight (2131820889) precedes filter_2_week_average_weight
     * (2131820890), which precedes filter_all_contacts (2131820891). By character code '1' < '2' <
     * 'a', so digit-led suffixes sit ahead of letter-led ones.
     */
    public static final int filter_10_day_average_weight                     = 2131820889;
    public static final int filter_2_week_average_weight                     = 2131820890;
    public static final int filter_all_contacts                              = 2131820891;
    public static final int filter_daily_weight                              = 2131820892;
    public static final int filter_week_average_weight                       = 2131820893;
    /**
     * first_run_finish_2 (2131820895) precedes every firstrun_ name (2131820896..2131820901)
     * because '_' sorts below 'r' at the sixth character. Within firstrun_, help_text1 to
     * help_text3 sit at 2131820897..2131820899.
     */
    public static final int first_run_finish_2                               = 2131820895;
    public static final int firstrun_have_womanlog_acc                       = 2131820896;
    public static final int firstrun_help_text1                              = 2131820897;
    public static final int firstrun_help_text2                              = 2131820898;
    public static final int firstrun_help_text3                              = 2131820899;
    public static final int firstrun_new_user                                = 2131820900;
    public static final int firstrun_select_backup                           = 2131820901;
    /**
     * forgot_passcode (2131820902) precedes the blank forgot_password (2131820903) on 'c' < 'w',
     * the same split seen with enter_passcode and enter_password.
     */
    public static final int forgot_passcode                                  = 2131820902;
    public static final int forgot_password                                    ;
    public static final int gcm_defaultSenderId                              = 2131820904;
    public static final int google_api_key                                   = 2131820905;
    public static final int google_app_id                                    = 2131820906;
    public static final int google_crash_reporting_api_key                   = 2131820907;
    /**
     * Each of the two height_unit_abbrev_ blanks (2131820909, 2131820910) sits two below the
     * matching full name: height_unit_centimeters is 2131820911 = 2131820909 + 2, and
     * height_unit_inches is 2131820912 = 2131820910 + 2.
     */
    public static final int height_unit_abbrev_centimeters                     ;
    public static final int height_unit_abbrev_inches                          ;
    public static final int height_unit_centimeters                          = 2131820911;
    public static final int height_unit_inches                               = 2131820912;
    /**
     * help_app_name_pro (blank, 2131820913), help_app_short_description (2131820914) and
     * help_app_title (blank, 2131820915) run on 'n' < 's' < 't'. help_contacts and help_copyrights
     * follow at 2131820916 and 2131820917 on 'n' < 'p'.
     */
    public static final int help_app_name_pro                                  ;
    public static final int help_app_short_description                       = 2131820914;
    public static final int help_app_title                                     ;
    public static final int help_contacts                                    = 2131820916;
    public static final int help_copyrights                                  = 2131820917;
    public static final int help_disclaimer_1                                = 2131820918;
    public static final int help_disclaimer_2                                = 2131820919;
    public static final int help_disclaimer_3                                = 2131820920;
    /**
     * Text order puts help_feature_10 to help_feature_14 (2131820922..2131820926) between
     * help_feature_1 (2131820921) and help_feature_2 (2131820927), so the suffix is not an offset.
     * help_feature_2 is 6 above help_feature_1, and for n from 2 to 9 help_feature_n is 2131820925
     * + n, giving 2131820934 for help_feature_9.
     */
    public static final int help_feature_1                                   = 2131820921;
    public static final int help_feature_10                                  = 2131820922;
    public static final int help_feature_11                                  = 2131820923;
    public static final int help_feature_12                                  = 2131820924;
    public static final int help_feature_13                                  = 2131820925;
    public static final int help_feature_14                                    ;
    public static final int help_feature_2                                   = 2131820927;
    public static final int help_feature_3                                   = 2131820928;
    public static final int help_feature_4                                   = 2131820929;
    public static final int help_feature_5                                   = 2131820930;
    public static final int help_feature_6                                   = 2131820931;
    public static final int help_feature_7                                   = 2131820932;
    public static final int help_feature_8                                   = 2131820933;
    public static final int help_feature_9                                   = 2131820934;
    /**
     * help_feature_pro_10 (2131820936) again sits between help_feature_pro_1 (2131820935) and
     * help_feature_pro_2 (2131820937). The whole pro_ run follows the plain numbered run because
     * 'p' sorts above every digit, and help_features (2131820945) follows it because 's' is above
     * '_'.
     */
    public static final int help_feature_pro_1                               = 2131820935;
    public static final int help_feature_pro_10                              = 2131820936;
    public static final int help_feature_pro_2                               = 2131820937;
    public static final int help_feature_pro_3                               = 2131820938;
    public static final int help_feature_pro_4                               = 2131820939;
    public static final int help_feature_pro_5                               = 2131820940;
    public static final int help_feature_pro_6                               = 2131820941;
    public static final int help_feature_pro_7                               = 2131820942;
    public static final int help_feature_pro_8                               = 2131820943;
    public static final int help_feature_pro_9                               = 2131820944;
    public static final int help_features                                    = 2131820945;
    public static final int help_help_1                                      = 2131820946;
    public static final int help_help_2                                      = 2131820947;
    public static final int hide_bottom_view_on_scroll_behavior              = 2131820948;
    public static final int icon_content_description                         = 2131820949;
    /**
     * inbox_error_message and incorrect_email are blanks set to 2131820950 and 2131820951, since
     * 'b' < 'c' at the third character. initial_settings_done (2131820952) follows on 'c' < 'i'.
     */
    public static final int inbox_error_message                                ;
    public static final int incorrect_email                                    ;
    public static final int initial_settings_done                            = 2131820952;
    public static final int item_view_role_description                       = 2131820953;
    public static final int label                                            = 2131820954;
    /**
     * licence_check_unsuccessful is a blank set to 2131820955. It sits between label (2131820954)
     * and the next literal, 2131820956, on 'a' < 'i' < 'o' at the second character.
     */
    public static final int licence_check_unsuccessful                         ;
    public static final int log_into_google_account                          = 2131820956;
    /**
     * The fifteen m3_ names (2131820957..2131820971) precede every material_ name because '3'
     * sorts below 'a'. Inside m3_, the m3_ref_ names precede the m3_sys_ names on 'r' < 's'.
     */
    public static final int m3_ref_typeface_brand_medium                     = 2131820957;
    public static final int m3_ref_typeface_brand_regular                    = 2131820958;
    public static final int m3_ref_typeface_plain_medium                     = 2131820959;
    public static final int m3_ref_typeface_plain_regular                    = 2131820960;
    public static final int m3_sys_motion_easing_emphasized                  = 2131820961;
    public static final int m3_sys_motion_easing_emphasized_accelerate       = 2131820962;
    public static final int m3_sys_motion_easing_emphasized_decelerate       = 2131820963;
    public static final int m3_sys_motion_easing_emphasized_path_data        = 2131820964;
    public static final int m3_sys_motion_easing_legacy                      = 2131820965;
    public static final int m3_sys_motion_easing_legacy_accelerate           = 2131820966;
    public static final int m3_sys_motion_easing_legacy_decelerate           = 2131820967;
    public static final int m3_sys_motion_easing_linear                      = 2131820968;
    public static final int m3_sys_motion_easing_standard                    = 2131820969;
    public static final int m3_sys_motion_easing_standard_accelerate         = 2131820970;
    public static final int m3_sys_motion_easing_standard_decelerate         = 2131820971;
    /**
     * The material_ names run 2131820972..2131820991 with no blanks. clock_display_divider
     * precedes clock_toggle_content_description on 'd' < 't', and hour_selection precedes
     * hour_suffix on 'e' < 'u'.
     */
    public static final int material_clock_display_divider                   = 2131820972;
    public static final int material_clock_toggle_content_description        = 2131820973;
    public static final int material_hour_selection                          = 2131820974;
    public static final int material_hour_suffix                             = 2131820975;
    public static final int material_minute_selection                        = 2131820976;
    public static final int material_minute_suffix                           = 2131820977;
    public static final int material_motion_easing_accelerated               = 2131820978;
    public static final int material_motion_easing_decelerated               = 2131820979;
    public static final int material_motion_easing_emphasized                = 2131820980;
    public static final int material_motion_easing_linear                     = 2131820981;
    public static final int material_motion_easing_standard                   = 2131820982;
    /**
     * material_slider_range_end (2131820983) precedes material_slider_range_start (2131820984) on
     * 'e' < 's'. The material_timepicker_ names then run am, clock_mode_description, hour, minute,
     * pm, select_time, text_input_mode_description from 2131820985 to 2131820991.
     */
    public static final int material_slider_range_end                        = 2131820983;
    public static final int material_slider_range_start                      = 2131820984;
    public static final int material_timepicker_am                           = 2131820985;
    public static final int material_timepicker_clock_mode_description       = 2131820986;
    public static final int material_timepicker_hour                         = 2131820987;
    public static final int material_timepicker_minute                       = 2131820988;
    public static final int material_timepicker_pm                           = 2131820989;
    public static final int material_timepicker_select_time                  = 2131820990;
    public static final int material_timepicker_text_input_mode_description  = 2131820991;
    /**
     * measure_unit_weight (2131820992) and medicine_dose (2131820993) are literals. 'mea' sorts
     * below 'med' on 'a' < 'd', and both follow material_ on 'a' < 'e' at the second character.
     */
    public static final int measure_unit_weight                              = 2131820992;
    public static final int medicine_dose                                    = 2131820993;
    /**
     * medicine_help_text_1 and medicine_help_text_2 are blanks (2131820994, 2131820995), and
     * medicine_help_text_4 is the literal 2131820996. medicine_medicine and
     * medicine_no_medicine_title are blanks (2131820997, 2131820998), ordered 'm' < 'n'.
     */
    public static final int medicine_help_text_1                               ;
    public static final int medicine_help_text_2                               ;
    public static final int medicine_help_text_4                             = 2131820996;
    public static final int medicine_medicine                                  ;
    public static final int medicine_no_medicine_title                         ;
    public static final int messenger_send_button_text                       = 2131820999;
    public static final int missing_message_error                            = 2131821000;
    /**
     * month_1 is 2131821001, and month_10 to month_12 (2131821002..2131821004) come before month_2
     * (2131821005) by text order. For a suffix n from 2 to 9 the value is 2131821003 + n, so
     * month_5 is 2131821008.
     */
    public static final int month_1                                          = 2131821001;
    public static final int month_10                                         = 2131821002;
    public static final int month_11                                         = 2131821003;
    public static final int month_12                                         = 2131821004;
    public static final int month_2                                          = 2131821005;
    public static final int month_3                                          = 2131821006;
    public static final int month_4                                          = 2131821007;
    public static final int month_5                                          = 2131821008;
    public static final int month_6                                          = 2131821009;
    public static final int month_7                                          = 2131821010;
    public static final int month_8                                          = 2131821011;
    public static final int month_9                                          = 2131821012;
    /**
     * months_234 is a blank set to 2131821013, after month_9 (2131821012), because every month_
     * name has '_' (95) at the sixth character where this one has 's' (115).
     */
    public static final int months_234                                         ;
    /**
     * The 25 mood_ literals run unbroken from mood_angry (2131821014) to mood_surprised
     * (2131821038) in letter order. Subtracting 2131821014 from a value gives that mood's
     * zero-based place in the list, so mood_happy, 2131821026, is place 12.
     */
    public static final int mood_angry                                       = 2131821014;
    public static final int mood_anxious                                     = 2131821015;
    public static final int mood_assertive                                   = 2131821016;
    public static final int mood_bored                                       = 2131821017;
    public static final int mood_calm                                        = 2131821018;
    public static final int mood_confused                                    = 2131821019;
    public static final int mood_disappointed                                = 2131821020;
    public static final int mood_energized                                   = 2131821021;
    public static final int mood_excited                                     = 2131821022;
    public static final int mood_frustrated                                  = 2131821023;
    public static final int mood_glad                                        = 2131821024;
    public static final int mood_gloomy                                      = 2131821025;
    public static final int mood_happy                                       = 2131821026;
    public static final int mood_impatient                                   = 2131821027;
    public static final int mood_insecure                                    = 2131821028;
    public static final int mood_irritable                                   = 2131821029;
    public static final int mood_jealous                                     = 2131821030;
    public static final int mood_lively                                      = 2131821031;
    public static final int mood_moody                                       = 2131821032;
    public static final int mood_proud                                       = 2131821033;
    public static final int mood_sad                                         = 2131821034;
    public static final int mood_satisfied                                   = 2131821035;
    public static final int mood_scared                                      = 2131821036;
    public static final int mood_shy                                         = 2131821037;
    public static final int mood_surprised                                   = 2131821038;
    /**
     * The mtrl_ names span 2131821039..2131821074 with no blanks. mtrl_badge_ precedes mtrl_chip_,
     * mtrl_exceed_ and mtrl_picker_ on 'b' < 'c' < 'e' < 'p', and mtrl_timepicker_confirm closes
     * the run on 'p' < 't'.
     */
    public static final int mtrl_badge_numberless_content_description        = 2131821039;
    public static final int mtrl_chip_close_icon_content_description         = 2131821040;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821041;
    public static final int mtrl_exceed_max_badge_number_suffix              = 2131821042;
    /**
     * Within mtrl_picker_, the a11y_ names (2131821043, 2131821044) come before
     * announce_current_selection (2131821045) because the digit '1' sorts below 'n' after the
     * shared 'a'.
     */
    public static final int mtrl_picker_a11y_next_month                      = 2131821043;
    public static final int mtrl_picker_a11y_prev_month                      = 2131821044;
    public static final int mtrl_picker_announce_current_selection           = 2131821045;
    public static final int mtrl_picker_cancel                               = 2131821046;
    public static final int mtrl_picker_confirm                              = 2131821047;
    public static final int mtrl_picker_date_header_selected                 = 2131821048;
    public static final int mtrl_picker_date_header_title                    = 2131821049;
    public static final int mtrl_picker_date_header_unselected               = 2131821050;
    public static final int mtrl_picker_day_of_week_column_header            = 2131821051;
    public static final int mtrl_picker_invalid_format                       = 2131821052;
    public static final int mtrl_picker_invalid_format_example               = 2131821053;
    public static final int mtrl_picker_invalid_format_use                   = 2131821054;
    public static final int mtrl_picker_invalid_range                        = 2131821055;
    public static final int mtrl_picker_navigate_to_year_description         = 2131821056;
    public static final int mtrl_picker_out_of_range                         = 2131821057;
    /**
     * The mtrl_picker_range_header_ names run only_end_selected, only_start_selected, selected,
     * title, unselected (2131821058..2131821062). The only_ forms sort first on 'o' < 's', and
     * 'end' precedes 'start' on 'e' < 's'.
     */
    public static final int mtrl_picker_range_header_only_end_selected       = 2131821058;
    public static final int mtrl_picker_range_header_only_start_selected     = 2131821059;
    public static final int mtrl_picker_range_header_selected                = 2131821060;
    public static final int mtrl_picker_range_header_title                   = 2131821061;
    public static final int mtrl_picker_range_header_unselected              = 2131821062;
    public static final int mtrl_picker_save                                 = 2131821063;
    /**
     * mtrl_picker_text_input_date_hint (2131821064) precedes the date_range_ hints (2131821065,
     * 2131821066) on 'h' < 'r'. All three precede day_abbr (2131821067) because 't' in 'dat' sorts
     * below 'y' in 'day'.
     */
    public static final int mtrl_picker_text_input_date_hint                 = 2131821064;
    public static final int mtrl_picker_text_input_date_range_end_hint       = 2131821065;
    public static final int mtrl_picker_text_input_date_range_start_hint     = 2131821066;
    public static final int mtrl_picker_text_input_day_abbr                  = 2131821067;
    public static final int mtrl_picker_text_input_month_abbr                = 2131821068;
    public static final int mtrl_picker_text_input_year_abbr                 = 2131821069;
    public static final int mtrl_picker_toggle_to_calendar_input_mode        = 2131821070;
    public static final int mtrl_picker_toggle_to_day_selection              = 2131821071;
    public static final int mtrl_picker_toggle_to_text_input_mode            = 2131821072;
    public static final int mtrl_picker_toggle_to_year_selection             = 2131821073;
    public static final int mtrl_timepicker_confirm                          = 2131821074;
    /**
     * native_body, native_headline and native_media_view take 2131821075..2131821077, after
     * mtrl_timepicker_confirm (2131821074), since 'm' < 'n'. navtitle_babylist, a blank set to
     * 2131821078, follows on 't' < 'v' at the third character.
     */
    public static final int native_body                                      = 2131821075;
    public static final int native_headline                                  = 2131821076;
    public static final int native_media_view                                = 2131821077;
    public static final int navtitle_babylist                                  ;
    public static final int navtitle_backup                                  = 2131821079;
    public static final int navtitle_calendar                                = 2131821080;
    public static final int navtitle_day                                     = 2131821081;
    public static final int navtitle_development                             = 2131821082;
    public static final int navtitle_development_short                       = 2131821083;
    /**
     * The fifteen navtitle_edit_ literals occupy 2131821084..2131821098 in letter order from
     * achievement to weight. navtitle_editbaby, a blank, then takes 2131821099 because '_' sorts
     * below 'b'.
     */
    public static final int navtitle_edit_achievement                        = 2131821084;
    public static final int navtitle_edit_bath                               = 2131821085;
    public static final int navtitle_edit_bottle                             = 2131821086;
    public static final int navtitle_edit_breastfeeding                      = 2131821087;
    public static final int navtitle_edit_diaper                             = 2131821088;
    public static final int navtitle_edit_diary                              = 2131821089;
    public static final int navtitle_edit_doctor                             = 2131821090;
    public static final int navtitle_edit_feeding                            = 2131821091;
    public static final int navtitle_edit_height                             = 2131821092;
    public static final int navtitle_edit_medicine                           = 2131821093;
    public static final int navtitle_edit_mood                               = 2131821094;
    public static final int navtitle_edit_sleep                              = 2131821095;
    public static final int navtitle_edit_symptom                            = 2131821096;
    public static final int navtitle_edit_temperature                        = 2131821097;
    public static final int navtitle_edit_weight                             = 2131821098;
    public static final int navtitle_editbaby                                  ;
    public static final int navtitle_graphics                                = 2131821100;
    public static final int navtitle_measurements                            = 2131821101;
    /**
     * navtitle_notifications (blank, 2131821102) sits between navtitle_measurements at 2131821101
     * and navtitle_phase at 2131821103. The photo names that follow run photo, photos,
     * photos_short (2131821104..2131821106), shortest first.
     */
    public static final int navtitle_notifications                             ;
    public static final int navtitle_phase                                   = 2131821103;
    public static final int navtitle_photo                                   = 2131821104;
    public static final int navtitle_photos                                  = 2131821105;
    public static final int navtitle_photos_short                            = 2131821106;
    public static final int navtitle_pro                                     = 2131821107;
    /**
     * navtitle_select_parameter, navtitle_settings and navtitle_skins are blanks at
     * 2131821108..2131821110, kept in that order by 'sel' < 'set' < 'ski'. navtitle_welcome
     * (2131821111) ends the group.
     */
    public static final int navtitle_select_parameter                          ;
    public static final int navtitle_settings                                  ;
    public static final int navtitle_skins                                     ;
    public static final int navtitle_welcome                                 = 2131821111;
    public static final int new_passcode_sent_to_your_email                  = 2131821112;
    /**
     * no (blank, 2131821113) and no_records_to_backup (blank, 2131821114) precede not_set
     * (2131821115) because '_' sorts below 't'. Both sit after new_passcode_sent_to_your_email
     * (2131821112) on 'e' < 'o'.
     */
    public static final int no                                                 ;
    public static final int no_records_to_backup                               ;
    public static final int not_set                                          = 2131821115;
    /**
     * notification_go_to_phase and notification_title_text (2131821116, 2131821117) precede every
     * notifications_ name on '_' < 's'. notifications_pi_days_before, a blank, gets 2131821122,
     * between notifications_permission_title (2131821121) and notifications_time (2131821123).
     */
    public static final int notification_go_to_phase                         = 2131821116;
    public static final int notification_title_text                          = 2131821117;
    public static final int notifications_dev_phase                          = 2131821118;
    public static final int notifications_permission_confirm                 = 2131821119;
    public static final int notifications_permission_decline                 = 2131821120;
    public static final int notifications_permission_title                   = 2131821121;
    public static final int notifications_pi_days_before                       ;
    public static final int notifications_time                               = 2131821123;
    /**
     * oathClientId is a blank set to 2131821124 and, like every name assigned in the static block,
     * is read from the field at run time. It sorts before offline_ because 'a' is below 'f' at the
     * second character.
     */
    public static final int oathClientId                                       ;
    /**
     * The eight offline_ literals take 2131821125..2131821132. offline_notification_title precedes
     * offline_notification_title_with_advertiser as its prefix, and the offline_opt_in_ forms
     * confirm, decline, message and title run on 'c' < 'd' < 'm' < 't'.
     */
    public static final int offline_dialog_image_description                 = 2131821125;
    public static final int offline_dialog_text                              = 2131821126;
    public static final int offline_notification_title                       = 2131821127;
    public static final int offline_notification_title_with_advertiser       = 2131821128;
    public static final int offline_opt_in_confirm                           = 2131821129;
    public static final int offline_opt_in_decline                           = 2131821130;
    public static final int offline_opt_in_message                           = 2131821131;
    public static final int offline_opt_in_title                             = 2131821132;
    /**
     * ok, once_a_week, one_day, one_month and one_year are five blanks set to
     * 2131821133..2131821137. 'ok' precedes 'once' on 'k' < 'n', and 'once' precedes 'one_' on 'c'
     * < 'e'.
     */
    public static final int ok                                                 ;
    public static final int once_a_week                                        ;
    public static final int one_day                                            ;
    public static final int one_month                                          ;
    public static final int one_year                                           ;
    /**
     * The parameter_ names span 2131821138..2131821159, with eight blanks among them.
     * parameter_birthday (blank, 2131821140) precedes parameter_birthday_not_used (2131821141) as
     * its prefix.
     */
    public static final int parameter_achievement                            = 2131821138;
    public static final int parameter_bath                                   = 2131821139;
    public static final int parameter_birthday                                 ;
    public static final int parameter_birthday_not_used                      = 2131821141;
    public static final int parameter_bottle                                 = 2131821142;
    public static final int parameter_breastfeeding                            ;
    public static final int parameter_diaper                                 = 2131821144;
    public static final int parameter_diary                                  = 2131821145;
    public static final int parameter_doctor                                 = 2131821146;
    public static final int parameter_event                                  = 2131821147;
    public static final int parameter_feeding                                = 2131821148;
    /**
     * A switch could use parameter_medicine (2131821150) and parameter_photo (2131821153) as case
     * labels. It could not use the blanks between them, parameter_height (2131821149),
     * parameter_note (2131821152) and parameter_sleep (2131821154), because only constant
     * variables qualify.
     */
    public static final int parameter_height                                   ;
    public static final int parameter_medicine                               = 2131821150;
    public static final int parameter_mood                                   = 2131821151;
    public static final int parameter_note                                     ;
    public static final int parameter_photo                                  = 2131821153;
    public static final int parameter_sleep                                    ;
    public static final int parameter_symptom                                = 2131821155;
    public static final int parameter_temperature                            = 2131821156;
    /**
     * parameter_value_help_text_3, parameter_value_help_text_4 and parameter_weight are blanks at
     * 2131821157..2131821159. 'v' < 'w' puts the parameter_value_ names before parameter_weight,
     * the last parameter_ name.
     */
    public static final int parameter_value_help_text_3                        ;
    public static final int parameter_value_help_text_4                        ;
    public static final int parameter_weight                                   ;
    /**
     * passcode (2131821160) leads thirteen literal passcode names, ending with
     * passcodes_do_not_match (2131821172). The passcode_account_, passcode_recovery_,
     * passcode_repeat and passcode_setting_ groups follow 'a' < 'r' < 's', and 'rec' < 'rep' on
     * 'c' < 'p'.
     */
    public static final int passcode                                         = 2131821160;
    public static final int passcode_account_help_1                          = 2131821161;
    public static final int passcode_account_help_2                          = 2131821162;
    public static final int passcode_account_help_3                          = 2131821163;
    public static final int passcode_recovery_help_1                         = 2131821164;
    public static final int passcode_recovery_help_2                         = 2131821165;
    public static final int passcode_recovery_help_3                         = 2131821166;
    public static final int passcode_recovery_help_4                         = 2131821167;
    public static final int passcode_repeat                                  = 2131821168;
    public static final int passcode_setting_help_1                          = 2131821169;
    public static final int passcode_setting_help_2                          = 2131821170;
    public static final int passcode_setting_help_3                          = 2131821171;
    public static final int passcodes_do_not_match                           = 2131821172;
    /**
     * password (blank, 2131821173), password_repeat (2131821174),
     * password_toggle_content_description (2131821175) and passwords_do_not_match (blank,
     * 2131821176) follow the same order as the passcode group above: the bare name first, then the
     * '_' forms, then the 's' form.
     */
    public static final int password                                           ;
    public static final int password_repeat                                  = 2131821174;
    public static final int password_toggle_content_description              = 2131821175;
    public static final int passwords_do_not_match                             ;
    /**
     * The four path_password_ literals (2131821177..2131821180) follow passwords_ because 't'
     * sorts above 's' at the third character. eye precedes the eye_mask_ forms as their prefix,
     * and strike_through comes last on 'e' < 's'.
     */
    public static final int path_password_eye                                = 2131821177;
    public static final int path_password_eye_mask_strike_through            = 2131821178;
    public static final int path_password_eye_mask_visible                   = 2131821179;
    public static final int path_password_strike_through                     = 2131821180;
    /**
     * pdf_email_sent (blank, 2131821181) precedes pdf_send (2131821182), pdf_send_data and
     * pdf_sending_email on 'e' < 's'. pee (2131821185) and the blank perform_restore (2131821186)
     * follow on 'd' < 'e' and 'e' < 'r'.
     */
    public static final int pdf_email_sent                                     ;
    public static final int pdf_send                                         = 2131821182;
    public static final int pdf_send_data                                    = 2131821183;
    public static final int pdf_sending_email                                = 2131821184;
    public static final int pee                                              = 2131821185;
    public static final int perform_restore                                    ;
    /**
     * The phase_ block holds 136 literals, 2131821187..2131821322, in _text/_title pairs where the
     * title is always the text value plus one, since 'e' sorts below 'i'. For example,
     * phase_10m12w_text is 2131821187 and phase_10m12w_title is 2131821188.
     */
    public static final int phase_10m12w_text                                = 2131821187;
    public static final int phase_10m12w_title                               = 2131821188;
    public static final int phase_10m34w_text                                = 2131821189;
    public static final int phase_10m34w_title                               = 2131821190;
    public static final int phase_11m12w_text                                = 2131821191;
    public static final int phase_11m12w_title                               = 2131821192;
    public static final int phase_11m34w_text                                = 2131821193;
    public static final int phase_11m34w_title                               = 2131821194;
    public static final int phase_12m12w_text                                = 2131821195;
    public static final int phase_12m12w_title                               = 2131821196;
    public static final int phase_12m34w_text                                = 2131821197;
    public static final int phase_12m34w_title                               = 2131821198;
    public static final int phase_13m12w_text                                = 2131821199;
    public static final int phase_13m12w_title                               = 2131821200;
    public static final int phase_13m34w_text                                = 2131821201;
    public static final int phase_13m34w_title                               = 2131821202;
    public static final int phase_14m12w_text                                = 2131821203;
    public static final int phase_14m12w_title                               = 2131821204;
    public static final int phase_14m34w_text                                = 2131821205;
    public static final int phase_14m34w_title                               = 2131821206;
    public static final int phase_15m12w_text                                = 2131821207;
    public static final int phase_15m12w_title                               = 2131821208;
    public static final int phase_15m34w_text                                = 2131821209;
    public static final int phase_15m34w_title                               = 2131821210;
    public static final int phase_16m12w_text                                = 2131821211;
    public static final int phase_16m12w_title                               = 2131821212;
    public static final int phase_16m34w_text                                = 2131821213;
    public static final int phase_16m34w_title                               = 2131821214;
    public static final int phase_17m12w_text                                = 2131821215;
    public static final int phase_17m12w_title                               = 2131821216;
    public static final int phase_17m34w_text                                = 2131821217;
    public static final int phase_17m34w_title                               = 2131821218;
    public static final int phase_18m12w_text                                = 2131821219;
    public static final int phase_18m12w_title                               = 2131821220;
    public static final int phase_18m34w_text                                = 2131821221;
    public static final int phase_18m34w_title                               = 2131821222;
    /**
     * phase_19m_text and phase_19m_title (2131821223, 2131821224) end the phase_1 names that
     * continue with a digit. phase_1m1w_text follows at 2131821225 because, after phase_1, every
     * digit sorts below 'm'.
     */
    public static final int phase_19m_text                                   = 2131821223;
    public static final int phase_19m_title                                  = 2131821224;
    public static final int phase_1m1w_text                                  = 2131821225;
    public static final int phase_1m1w_title                                 = 2131821226;
    public static final int phase_1m2w_text                                  = 2131821227;
    public static final int phase_1m2w_title                                 = 2131821228;
    public static final int phase_1m3w_text                                  = 2131821229;
    public static final int phase_1m3w_title                                 = 2131821230;
    public static final int phase_1m4w_text                                  = 2131821231;
    public static final int phase_1m4w_title                                 = 2131821232;
    /**
     * The phase_20m_ to phase_29m_ pairs fill 2131821233..2131821252, and phase_2m1w_text comes
     * after them at 2131821253. The same digit-before-letter rule placed phase_1m1w_ after
     * phase_19m_.
     */
    public static final int phase_20m_text                                   = 2131821233;
    public static final int phase_20m_title                                  = 2131821234;
    public static final int phase_21m_text                                   = 2131821235;
    public static final int phase_21m_title                                  = 2131821236;
    public static final int phase_22m_text                                   = 2131821237;
    public static final int phase_22m_title                                  = 2131821238;
    public static final int phase_23m_text                                   = 2131821239;
    public static final int phase_23m_title                                  = 2131821240;
    public static final int phase_24m_text                                   = 2131821241;
    public static final int phase_24m_title                                  = 2131821242;
    public static final int phase_25m_text                                   = 2131821243;
    public static final int phase_25m_title                                  = 2131821244;
    public static final int phase_26m_text                                   = 2131821245;
    public static final int phase_26m_title                                  = 2131821246;
    public static final int phase_27m_text                                   = 2131821247;
    public static final int phase_27m_title                                  = 2131821248;
    public static final int phase_28m_text                                   = 2131821249;
    public static final int phase_28m_title                                  = 2131821250;
    public static final int phase_29m_text                                   = 2131821251;
    public static final int phase_29m_title                                  = 2131821252;
    public static final int phase_2m1w_text                                  = 2131821253;
    public static final int phase_2m1w_title                                 = 2131821254;
    public static final int phase_2m2w_text                                  = 2131821255;
    public static final int phase_2m2w_title                                 = 2131821256;
    public static final int phase_2m3w_text                                  = 2131821257;
    public static final int phase_2m3w_title                                 = 2131821258;
    public static final int phase_2m4w_text                                  = 2131821259;
    public static final int phase_2m4w_title                                 = 2131821260;
    /**
     * The phase_30m_ to phase_36m_ pairs take 2131821261..2131821274, and the phase_3m weekly
     * pairs start at 2131821275. From phase_4m1w_text (2131821283) onward no name continues with a
     * second digit, so the pairs run straight through to phase_6m4w_title (2131821306).
     */
    public static final int phase_30m_text                                   = 2131821261;
    public static final int phase_30m_title                                  = 2131821262;
    public static final int phase_31m_text                                   = 2131821263;
    public static final int phase_31m_title                                  = 2131821264;
    public static final int phase_32m_text                                   = 2131821265;
    public static final int phase_32m_title                                  = 2131821266;
    public static final int phase_33m_text                                   = 2131821267;
    public static final int phase_33m_title                                  = 2131821268;
    public static final int phase_34m_text                                   = 2131821269;
    public static final int phase_34m_title                                  = 2131821270;
    public static final int phase_35m_text                                   = 2131821271;
    public static final int phase_35m_title                                  = 2131821272;
    public static final int phase_36m_text                                   = 2131821273;
    public static final int phase_36m_title                                  = 2131821274;
    public static final int phase_3m1w_text                                  = 2131821275;
    public static final int phase_3m1w_title                                 = 2131821276;
    public static final int phase_3m2w_text                                  = 2131821277;
    public static final int phase_3m2w_title                                 = 2131821278;
    public static final int phase_3m3w_text                                  = 2131821279;
    public static final int phase_3m3w_title                                 = 2131821280;
    public static final int phase_3m4w_text                                  = 2131821281;
    public static final int phase_3m4w_title                                 = 2131821282;
    public static final int phase_4m1w_text                                  = 2131821283;
    public static final int phase_4m1w_title                                 = 2131821284;
    public static final int phase_4m2w_text                                  = 2131821285;
    public static final int phase_4m2w_title                                 = 2131821286;
    public static final int phase_4m3w_text                                  = 2131821287;
    public static final int phase_4m3w_title                                 = 2131821288;
    public static final int phase_4m4w_text                                  = 2131821289;
    public static final int phase_4m4w_title                                 = 2131821290;
    public static final int phase_5m1w_text                                  = 2131821291;
    public static final int phase_5m1w_title                                 = 2131821292;
    public static final int phase_5m2w_text                                  = 2131821293;
    public static final int phase_5m2w_title                                 = 2131821294;
    public static final int phase_5m3w_text                                  = 2131821295;
    public static final int phase_5m3w_title                                 = 2131821296;
    public static final int phase_5m4w_text                                  = 2131821297;
    public static final int phase_5m4w_title                                 = 2131821298;
    public static final int phase_6m1w_text                                  = 2131821299;
    public static final int phase_6m1w_title                                 = 2131821300;
    public static final int phase_6m2w_text                                  = 2131821301;
    public static final int phase_6m2w_title                                 = 2131821302;
    public static final int phase_6m3w_text                                  = 2131821303;
    public static final int phase_6m3w_title                                 = 2131821304;
    public static final int phase_6m4w_text                                  = 2131821305;
    public static final int phase_6m4w_title                                 = 2131821306;
    /**
     * The phase_7m to phase_9m names use 12w and 34w suffixes, and '1' < '3' puts each 12w pair
     * first: phase_7m12w_text (2131821307) comes before phase_7m34w_text (2131821309).
     */
    public static final int phase_7m12w_text                                 = 2131821307;
    public static final int phase_7m12w_title                                = 2131821308;
    public static final int phase_7m34w_text                                 = 2131821309;
    public static final int phase_7m34w_title                                = 2131821310;
    public static final int phase_8m12w_text                                 = 2131821311;
    public static final int phase_8m12w_title                                = 2131821312;
    public static final int phase_8m34w_text                                 = 2131821313;
    public static final int phase_8m34w_title                                = 2131821314;
    public static final int phase_9m12w_text                                 = 2131821315;
    public static final int phase_9m12w_title                                = 2131821316;
    public static final int phase_9m34w_text                                 = 2131821317;
    public static final int phase_9m34w_title                                = 2131821318;
    /**
     * The phase_after_ and phase_before_ pairs (2131821319..2131821322) close the block because
     * letters sort above digits, and 'a' < 'b' puts after first.
     */
    public static final int phase_after_text                                 = 2131821319;
    public static final int phase_after_title                                = 2131821320;
    public static final int phase_before_text                                = 2131821321;
    public static final int phase_before_title                               = 2131821322;
    /**
     * photo_choose_photo (blank, 2131821323) precedes photo_choose_photo_not_used (2131821324) as
     * its prefix. Likewise photo_take_photo (blank, 2131821329) precedes photo_take_photo_not_used
     * (2131821330), with photo_select_photo_title (blank, 2131821328) between the pairs on 's' <
     * 't'.
     */
    public static final int photo_choose_photo                                 ;
    public static final int photo_choose_photo_not_used                      = 2131821324;
    public static final int photo_press_to_select                            = 2131821325;
    public static final int photo_remove_message                             = 2131821326;
    public static final int photo_remove_title                               = 2131821327;
    public static final int photo_select_photo_title                           ;
    public static final int photo_take_photo                                   ;
    public static final int photo_take_photo_not_used                        = 2131821330;
    public static final int photo_title                                      = 2131821331;
    /**
     * pi_days, pi_months and pi_years are blanks at 2131821332..2131821334. They follow
     * photo_title (2131821331) on 'h' < 'i' and precede please_enter_passcode (2131821335) on 'i'
     * < 'l'.
     */
    public static final int pi_days                                            ;
    public static final int pi_months                                          ;
    public static final int pi_years                                           ;
    public static final int please_enter_passcode                            = 2131821335;
    public static final int please_wait                                        ;
    public static final int poop                                             = 2131821337;
    public static final int possible_solutions                               = 2131821338;
    public static final int preference_copied                                = 2131821339;
    public static final int privacy_settings                                 = 2131821340;
    public static final int project_id                                       = 2131821341;
    /**
     * recover_forgot_backup_id (blank, 2131821342), recover_reset_id (2131821343) and
     * recover_successful_message (blank, 2131821344) run on 'f' < 'r' < 's'. reset_passcode
     * (2131821345) follows because 'c' sorts below 's' at the third character.
     */
    public static final int recover_forgot_backup_id                           ;
    public static final int recover_reset_id                                = 2131821343;
    public static final int recover_successful_message                         ;
    public static final int reset_passcode                                   = 2131821345;
    public static final int restart_phone                                    = 2131821346;
    /**
     * restore (2131821347) leads the restore_ names as their prefix, and restart_phone
     * (2131821346) sits just before it on 'a' < 'o'. The restore_ names then run to
     * restore_warning at 2131821358, with seven blanks among them.
     */
    public static final int restore                                          = 2131821347;
    /**
     * restore_data_from_sdcard (2131821348) and restore_data_from_sdcard_no_file (2131821349)
     * precede the blank restore_data_from_server (2131821350): the shorter prefix comes first,
     * then 'd' < 'e' separates sdcard from server.
     */
    public static final int restore_data_from_sdcard                         = 2131821348;
    public static final int restore_data_from_sdcard_no_file                 = 2131821349;
    public static final int restore_data_from_server                           ;
    public static final int restore_error_title                                ;
    public static final int restore_help_text                                = 2131821352;
    /**
     * restore_invalid_backupid_title and restore_restore are blanks at 2131821353 and 2131821354,
     * and restore_restore_data (2131821355) follows as the longer name. The last three,
     * restore_successful, restore_successful_title and restore_warning, are blanks at
     * 2131821356..2131821358.
     */
    public static final int restore_invalid_backupid_title                     ;
    public static final int restore_restore                                    ;
    public static final int restore_restore_data                             = 2131821355;
    public static final int restore_successful                                 ;
    public static final int restore_successful_title                           ;
    public static final int restore_warning                                    ;
    /**
     * s1 to s7 take 2131821359..2131821365, one per digit, and precede search_menu_title
     * (2131821366) because every digit sorts below 'e'.
     */
    public static final int s1                                               = 2131821359;
    public static final int s2                                               = 2131821360;
    public static final int s3                                               = 2131821361;
    public static final int s4                                               = 2131821362;
    public static final int s5                                               = 2131821363;
    public static final int s6                                               = 2131821364;
    public static final int s7                                               = 2131821365;
    public static final int search_menu_title                                = 2131821366;
    /**
     * set_passcode (2131821367) precedes every setting_ and settings_ name because '_' sorts below
     * 't' at the fourth character. The setting_ names then run 2131821368..2131821382 and the
     * settings_ names 2131821383..2131821391, the '_' form again ahead of the 's' form.
     */
    public static final int set_passcode                                     = 2131821367;
    public static final int setting_backup                                   = 2131821368;
    public static final int setting_buy_pro                                  = 2131821369;
    public static final int setting_find_us_on_facebook                      = 2131821370;
    public static final int setting_height                                   = 2131821371;
    public static final int setting_help_about_us                              ;
    public static final int setting_i_like_this_app                          = 2131821373;
    public static final int setting_measure_units                            = 2131821374;
    public static final int setting_notifications                            = 2131821375;
    /**
     * setting_off and setting_on are blanks at 2131821376 and 2131821377 ('f' < 'n'), between
     * setting_notifications (2131821375) and setting_restore_data (2131821378).
     */
    public static final int setting_off                                        ;
    public static final int setting_on                                         ;
    public static final int setting_restore_data                             = 2131821378;
    public static final int setting_skins                                    = 2131821379;
    public static final int setting_temperature                              = 2131821380;
    public static final int setting_volume                                   = 2131821381;
    public static final int setting_weight                                   = 2131821382;
    public static final int settings_babylist                                = 2131821383;
    public static final int settings_babylist_not_used                       = 2131821384;
    /**
     * settings_pdf (blank, 2131821385) and settings_skins (blank, 2131821390) sit among the
     * settings_ literals. settings_select_measure and settings_select_weekday_title (2131821388,
     * 2131821389) precede settings_skins on 'e' < 'k'.
     */
    public static final int settings_pdf                                       ;
    public static final int settings_privacy_policy                          = 2131821386;
    public static final int settings_review                                  = 2131821387;
    public static final int settings_select_measure                          = 2131821388;
    public static final int settings_select_weekday_title                    = 2131821389;
    public static final int settings_skins                                     ;
    public static final int settings_week_starts_on                          = 2131821391;
    /**
     * sex_female and sex_male are blanks at 2131821392 and 2131821393. sign_in_passcode
     * (2131821394) follows, then the blanks skin_no_pi and sleep_time at 2131821395 and
     * 2131821396, ordered 'e' < 'i' < 'k' < 'l' at the second character.
     */
    public static final int sex_female                                         ;
    public static final int sex_male                                           ;
    public static final int sign_in_passcode                                 = 2131821394;
    public static final int skin_no_pi                                         ;
    public static final int sleep_time                                         ;
    public static final int start_to_use_calendar                            = 2131821397;
    /**
     * stats_achievements_title (blank, 2131821398) opens the stats_ names, which end at
     * stats_sleep_hours (2131821408). The other blanks among them, stats_diapers_title,
     * stats_hours, stats_minutes, stats_name and stats_number, take 2131821402..2131821405 and
     * 2131821407.
     */
    public static final int stats_achievements_title                           ;
    public static final int stats_breastfeeding_minutes                      = 2131821399;
    public static final int stats_count                                      = 2131821400;
    /**
     * stats_diaper_count (2131821401) precedes stats_diapers_title (2131821402) on '_' < 's'.
     * Further on, stats_name, stats_no_data and stats_number (2131821405..2131821407) run on 'a' <
     * 'o' < 'u'.
     */
    public static final int stats_diaper_count                               = 2131821401;
    public static final int stats_diapers_title                                ;
    public static final int stats_hours                                        ;
    public static final int stats_minutes                                      ;
    public static final int stats_name                                         ;
    public static final int stats_no_data                                    = 2131821406;
    public static final int stats_number                                       ;
    public static final int stats_sleep_hours                                = 2131821408;
    public static final int status_bar_notification_info_overflow            = 2131821409;
    public static final int summary_collapsed_preference_list                = 2131821410;
    /**
     * The 29 symptom_ names run 2131821411..2131821439 in letter order. symptom_nose (2131821425)
     * precedes symptom_nosleep (2131821426) on 'e' < 'l', and symptom_sleepbreast (2131821434)
     * precedes symptom_sleepiness (2131821435) on 'b' < 'i'.
     */
    public static final int symptom_appetite                                 = 2131821411;
    public static final int symptom_colic                                    = 2131821412;
    public static final int symptom_constipation                             = 2131821413;
    public static final int symptom_cough                                    = 2131821414;
    public static final int symptom_crying                                   = 2131821415;
    public static final int symptom_diarrhea                                 = 2131821416;
    public static final int symptom_dryskin                                  = 2131821417;
    public static final int symptom_fatigue                                  = 2131821418;
    public static final int symptom_fever                                    = 2131821419;
    public static final int symptom_gases                                    = 2131821420;
    public static final int symptom_insect                                   = 2131821421;
    public static final int symptom_irritability                             = 2131821422;
    public static final int symptom_lumps                                    = 2131821423;
    public static final int symptom_nausea                                   = 2131821424;
    public static final int symptom_nose                                     = 2131821425;
    public static final int symptom_nosleep                                  = 2131821426;
    public static final int symptom_redskin                                  = 2131821427;
    public static final int symptom_rejmilk                                  = 2131821428;
    /**
     * symptom_severity and its _1, _2 and _3 forms are the only blank finals in the symptom_ run,
     * at 2131821429..2131821432, so after initialization symptom_severity_n equals
     * symptom_severity + n. symptom_shouting (2131821433) follows on 'e' < 'h'.
     */
    public static final int symptom_severity                                   ;
    public static final int symptom_severity_1                                 ;
    public static final int symptom_severity_2                                 ;
    public static final int symptom_severity_3                                 ;
    public static final int symptom_shouting                                 = 2131821433;
    public static final int symptom_sleepbreast                              = 2131821434;
    public static final int symptom_sleepiness                               = 2131821435;
    public static final int symptom_sweat                                    = 2131821436;
    public static final int symptom_tantrum                                  = 2131821437;
    public static final int symptom_trauma                                   = 2131821438;
    public static final int symptom_urination                                = 2131821439;
    /**
     * The six tabtitle_ literals (2131821440..2131821445) run calendar, development, graphics,
     * photos, pro, settings, with 'photos' before 'pro' on 'h' < 'r'.
     */
    public static final int tabtitle_calendar                                = 2131821440;
    public static final int tabtitle_development                             = 2131821441;
    public static final int tabtitle_graphics                                = 2131821442;
    public static final int tabtitle_photos                                  = 2131821443;
    public static final int tabtitle_pro                                     = 2131821444;
    public static final int tabtitle_settings                                = 2131821445;
    /**
     * Each temperature_unit_abbrev_ blank (2131821446, 2131821447) sits two below its full name:
     * temperature_unit_celsius is 2131821448 and temperature_unit_fahrenheit is 2131821449, the
     * same +2 spacing as the height units.
     */
    public static final int temperature_unit_abbrev_celsius                    ;
    public static final int temperature_unit_abbrev_fahrenheit                 ;
    public static final int temperature_unit_celsius                         = 2131821448;
    public static final int temperature_unit_fahrenheit                      = 2131821449;
    /**
     * text_backup is a blank set to 2131821450. time_picker_title, title_calendar and title_day
     * (2131821451..2131821453) follow on 'e' < 'i' and then 'm' < 't', and v7_preference_off
     * precedes v7_preference_on (2131821454, 2131821455) on 'f' < 'n'.
     */
    public static final int text_backup                                        ;
    public static final int time_picker_title                                = 2131821451;
    public static final int title_calendar                                   = 2131821452;
    public static final int title_day                                        = 2131821453;
    public static final int v7_preference_off                                = 2131821454;
    public static final int v7_preference_on                                 = 2131821455;
    /**
     * version_pat and version_pro_pat are blanks at 2131821456 and 2131821457, since 'a' < 'r'.
     * The three volume_display_unit_ blanks follow at 2131821458..2131821460, each exactly three
     * below its volume_unit_abbrev_ counterpart: volume_display_unit_ml is 2131821459, and
     * 2131821459 + 3 = 2131821462, the value of volume_unit_abbrev_ml.
     */
    public static final int version_pat                                        ;
    public static final int version_pro_pat                                    ;
    public static final int volume_display_unit_imp_oz                         ;
    public static final int volume_display_unit_ml                             ;
    public static final int volume_display_unit_us_oz                          ;
    /**
     * The volume_unit_abbrev_ literals (2131821461..2131821463) are each three below the matching
     * volume_unit_ name (2131821464..2131821466), and both runs are ordered imp_oz, ml, us_oz. For
     * any of the three units, the display, abbrev and full names therefore sit 3 and 6 apart.
     */
    public static final int volume_unit_abbrev_imp_oz                        = 2131821461;
    public static final int volume_unit_abbrev_ml                            = 2131821462;
    public static final int volume_unit_abbrev_us_oz                         = 2131821463;
    public static final int volume_unit_imp_oz                               = 2131821464;
    public static final int volume_unit_ml                                   = 2131821465;
    public static final int volume_unit_us_oz                                = 2131821466;
    /**
     * The weekday_long_ names are ordered by suffix text: fri, mon, sat, sun, thu, tue, wed. Each
     * weekday_short_ name is exactly its weekday_long_ partner plus 7, so weekday_long_mon is
     * 2131821469 and weekday_short_mon is 2131821476.
     */
    public static final int watermark_label_prefix                           = 2131821467;
    public static final int weekday_long_fri                                 = 2131821468;
    public static final int weekday_long_mon                                 = 2131821469;
    public static final int weekday_long_sat                                 = 2131821470;
    public static final int weekday_long_sun                                 = 2131821471;
    public static final int weekday_long_thu                                 = 2131821472;
    public static final int weekday_long_tue                                 = 2131821473;
    public static final int weekday_long_wed                                 = 2131821474;
    public static final int weekday_short_fri                                = 2131821475;
    public static final int weekday_short_mon                                = 2131821476;
    public static final int weekday_short_sat                                = 2131821477;
    public static final int weekday_short_sun                                = 2131821478;
    public static final int weekday_short_thu                                = 2131821479;
    public static final int weekday_short_tue                                = 2131821480;
    public static final int weekday_short_wed                                = 2131821481;
    /**
     * Each of the four weight_unit_abbrev_ blanks (2131821482..2131821485) is four below its full
     * name: weight_unit_abbrev_pound is 2131821484, and 2131821484 + 4 = 2131821488, the value of
     * weight_unit_pound. Both runs keep the order gram, kilogram, pound, stone.
     */
    public static final int weight_unit_abbrev_gram                            ;
    public static final int weight_unit_abbrev_kilogram                        ;
    public static final int weight_unit_abbrev_pound                           ;
    public static final int weight_unit_abbrev_stone                           ;
    public static final int weight_unit_gram                                 = 2131821486;
    public static final int weight_unit_kilogram                             = 2131821487;
    public static final int weight_unit_pound                                = 2131821488;
    public static final int weight_unit_stone                                = 2131821489;
    /**
     * welcome_back through welcome_welcome are six literals at 2131821490..2131821495, ordered
     * back, edit, next, please, save, welcome. wrong_passcode (2131821496) follows on 'e' < 'r' at
     * the second character.
     */
    public static final int welcome_back                                     = 2131821490;
    public static final int welcome_edit                                     = 2131821491;
    public static final int welcome_next                                     = 2131821492;
    public static final int welcome_please                                   = 2131821493;
    public static final int welcome_save                                     = 2131821494;
    public static final int welcome_welcome                                  = 2131821495;
    public static final int wrong_passcode                                   = 2131821496;
    /**
     * years_234, yes and zero_days are the last three blanks, set to 2131821497..2131821499, and
     * zero_days holds the highest value in the class.
     */
    public static final int years_234                                          ;
    public static final int yes                                                ;
    public static final int zero_days                                          ;

    /**
     * Runs once, when the JVM first initializes StringIds, and gives each blank final above its
     * value. A read of these fields from another thread while this runs waits until the block
     * finishes, but a read made on the same thread before initialization completes sees 0. Each
     * statement stores an int literal and cannot throw, and no statement reads another field, so
     * the order of statements does not change any result.
     */
    static
    {
        // The first three stores, 2131820578..2131820580, fill the values between
        // acc_err_pass_restore_code_wrong (2131820577) and acc_error_no_internet (2131820581).
        // Every later store likewise lands between the literals of the fields declared around it.
        acc_err_pass_too_short = 2131820578;
        acc_err_system_error = 2131820579;
        acc_error_internet_timeout = 2131820580;
        acc_session_expired = 2131820582;
        acc_signin_validate_email = 2131820583;
        acc_signin_wrong_pass = 2131820584;
        acc_signup_email_exists = 2131820585;
        account_authenticated = 2131820586;
        account_authentication = 2131820587;
        account_automatic_backup_delete_info = 2131820588;
        account_automatic_backup_disable_warning = 2131820589;
        account_automatic_backup_enable_warning = 2131820590;
        account_automatic_backup_limit = 2131820591;
        account_backup_decrypt_error = 2131820593;
        account_backup_delete_old_info = 2131820594;
        account_backup_deleted = 2131820595;
        account_backup_in_progress = 2131820596;
        account_backup_list_loading = 2131820597;
        account_backup_max_count = 2131820598;
        account_backup_question = 2131820599;
        account_backup_record_number = 2131820600;
        account_change_passcode = 2131820603;
        account_changing_password_text = 2131820604;
        account_created_info = 2131820605;
        account_creating_account_text = 2131820606;
        account_creating_check_email = 2131820607;
        account_creating_miss_conf_email = 2131820608;
        // account_delete_backup (2131820610) and account_delete_backup_warning (2131820612) are
        // stored two apart because account_delete_backup_short keeps its literal 2131820611 in the
        // declaration. The statements follow declaration order, so this block read top to bottom
        // gives a strictly rising list, with such steps wherever a literal field sits between.
        account_delete_backup = 2131820610;
        account_delete_backup_warning = 2131820612;
        account_delete_warning_1 = 2131820613;
        account_delete_warning_2 = 2131820614;
        account_deleted_confirmation = 2131820615;
        account_deleting_text = 2131820616;
        account_doesnt_exist = 2131820617;
        account_help_1 = 2131820619;
        account_name = 2131820625;
        account_native_create_email_error1 = 2131820626;
        account_native_create_email_error2 = 2131820627;
        account_native_create_email_error3 = 2131820628;
        account_new_warning_1 = 2131820634;
        account_no_backups = 2131820636;
        account_password_changed_info = 2131820640;
        account_password_restore = 2131820642;
        account_password_restore_check = 2131820643;
        account_register = 2131820644;
        account_resetting_password_text = 2131820645;
        account_restore_list = 2131820646;
        account_sign_in = 2131820647;
        account_sign_out = 2131820648;
        account_signin_google = 2131820650;
        account_signup_complete = 2131820651;
        account_title = 2131820652;
        account_user = 2131820653;
        account_warning_final = 2131820654;
        account_wrong_app_kind_error = 2131820655;
        achievement_achievement = 2131820656;
        achievement_help_text_1 = 2131820657;
        achievement_help_text_2 = 2131820658;
        achievement_no_achievement_title = 2131820659;
        // action_cancel (2131820662) is stored here and cancel (2131820759) further down. They are
        // distinct fields with distinct values, so code comparing an id against one does not match
        // the other.
        action_cancel = 2131820662;
        action_close = 2131820664;
        action_ok = 2131820671;
        action_select = 2131820676;
        action_select_parameter = 2131820677;
        app_name = 2131820686;
        app_pro = 2131820687;
        automatic_backup = 2131820689;
        babyinfo_add_another_baby = 2131820690;
        backup_automatic_backup = 2131820694;
        backup_automatic_backup_2 = 2131820695;
        backup_automatic_backup_3 = 2131820696;
        backup_automatic_backup_to_sdcard = 2131820698;
        backup_back_up_server = 2131820700;
        backup_backup_id = 2131820701;
        backup_failed_title = 2131820706;
        backup_info_last_automatic_backup_to_sdcard = 2131820711;
        backup_info_last_automatic_backup_to_server = 2131820712;
        backup_info_last_manual_backup_to_sdcard = 2131820714;
        backup_info_last_manual_backup_to_server = 2131820715;
        backup_invalid_email_title = 2131820717;
        backup_not_yet_done = 2131820719;
        backup_please_wait = 2131820720;
        backup_successful = 2131820723;
        backup_successful_body2 = 2131820724;
        backup_successful_title = 2131820725;
        backup_unsuccessful_help_1 = 2131820726;
        backup_unsuccessful_help_2 = 2131820727;
        bottle_bottle = 2131820737;
        bottle_help_text_1 = 2131820738;
        bottle_help_text_2 = 2131820739;
        bottle_no_bottle_title = 2131820740;
        breastfeeding_time = 2131820744;
        cancel = 2131820759;
        close = 2131820767;
        current_skin = 2131820815;
        day_date_in_future_message = 2131820818;
        day_date_in_future_title = 2131820819;
        // days_2131 = 2131820820 and days_234 = 2131820821 are stored in declaration order. The
        // digits in these names play no part in the stored values, which come only from each
        // name's place in the sorted list.
        days_2131 = 2131820820;
        days_234 = 2131820821;
        doctor_doctor = 2131820824;
        doctor_no_doctor_message = 2131820825;
        doctor_no_doctor_title = 2131820826;
        doctor_notification_body_text = 2131820828;
        doctor_notification_pi_days_before = 2131820830;
        editParameter_editValueTitle_pat = 2131820834;
        editParameter_empty_value_message = 2131820835;
        editParameter_empty_value_title = 2131820836;
        editParameter_newValueTitle_pat = 2131820837;
        edit_baby_delete_warning = 2131820838;
        editbaby_birthdate_label = 2131820839;
        editbaby_empty_name_error_message = 2131820846;
        editbaby_select_bloodtype = 2131820850;
        enter_password = 2131820855;
        facebook_app_id = 2131820880;
        feeding_help_text_1 = 2131820884;
        feeding_help_text_2 = 2131820885;
        feeding_meal = 2131820886;
        feeding_no_meal_title = 2131820887;
        forgot_password = 2131820903;
        height_unit_abbrev_centimeters = 2131820909;
        height_unit_abbrev_inches = 2131820910;
        help_app_name_pro = 2131820913;
        help_app_title = 2131820915;
        help_feature_14 = 2131820926;
        inbox_error_message = 2131820950;
        incorrect_email = 2131820951;
        licence_check_unsuccessful = 2131820955;
        medicine_help_text_1 = 2131820994;
        medicine_help_text_2 = 2131820995;
        medicine_medicine = 2131820997;
        medicine_no_medicine_title = 2131820998;
        // months_234 = 2131821013 is the only month name given a value here; month_1 through
        // month_12 keep literals in their declarations and stay compile-time constants.
        months_234 = 2131821013;
        navtitle_babylist = 2131821078;
        navtitle_editbaby = 2131821099;
        navtitle_notifications = 2131821102;
        navtitle_select_parameter = 2131821108;
        navtitle_settings = 2131821109;
        navtitle_skins = 2131821110;
        no = 2131821113;
        no_records_to_backup = 2131821114;
        notifications_pi_days_before = 2131821122;
        oathClientId = 2131821124;
        ok = 2131821133;
        once_a_week = 2131821134;
        one_day = 2131821135;
        one_month = 2131821136;
        one_year = 2131821137;
        parameter_birthday = 2131821140;
        parameter_breastfeeding = 2131821143;
        parameter_height = 2131821149;
        parameter_note = 2131821152;
        parameter_sleep = 2131821154;
        parameter_value_help_text_3 = 2131821157;
        parameter_value_help_text_4 = 2131821158;
        parameter_weight = 2131821159;
        password = 2131821173;
        passwords_do_not_match = 2131821176;
        pdf_email_sent = 2131821181;
        perform_restore = 2131821186;
        photo_choose_photo = 2131821323;
        photo_select_photo_title = 2131821328;
        photo_take_photo = 2131821329;
        pi_days = 2131821332;
        pi_months = 2131821333;
        pi_years = 2131821334;
        please_wait = 2131821336;
        recover_forgot_backup_id = 2131821342;
        recover_successful_message = 2131821344;
        restore_data_from_server = 2131821350;
        restore_error_title = 2131821351;
        restore_invalid_backupid_title = 2131821353;
        restore_restore = 2131821354;
        restore_successful = 2131821356;
        restore_successful_title = 2131821357;
        restore_warning = 2131821358;
        setting_help_about_us = 2131821372;
        setting_off = 2131821376;
        setting_on = 2131821377;
        settings_pdf = 2131821385;
        settings_skins = 2131821390;
        sex_female = 2131821392;
        sex_male = 2131821393;
        skin_no_pi = 2131821395;
        sleep_time = 2131821396;
        stats_achievements_title = 2131821398;
        stats_diapers_title = 2131821402;
        stats_hours = 2131821403;
        stats_minutes = 2131821404;
        stats_name = 2131821405;
        stats_number = 2131821407;
        // symptom_severity = 2131821429, and its three numbered forms follow at +1, +2 and +3.
        // Because these are set here, a value such as symptom_severity_2 is known only once the
        // class is initialized, not at compile time.
        symptom_severity = 2131821429;
        symptom_severity_1 = 2131821430;
        symptom_severity_2 = 2131821431;
        symptom_severity_3 = 2131821432;
        // The unit abbreviations stored here keep fixed offsets to their full names: temperature
        // abbreviations sit 2 below, volume display names 3 below the abbreviations, and weight
        // abbreviations 4 below. So temperature_unit_abbrev_celsius, 2131821446, pairs with
        // temperature_unit_celsius at 2131821448.
        temperature_unit_abbrev_celsius = 2131821446;
        temperature_unit_abbrev_fahrenheit = 2131821447;
        text_backup = 2131821450;
        version_pat = 2131821456;
        version_pro_pat = 2131821457;
        volume_display_unit_imp_oz = 2131821458;
        volume_display_unit_ml = 2131821459;
        volume_display_unit_us_oz = 2131821460;
        weight_unit_abbrev_gram = 2131821482;
        weight_unit_abbrev_kilogram = 2131821483;
        weight_unit_abbrev_pound = 2131821484;
        weight_unit_abbrev_stone = 2131821485;
        years_234 = 2131821497;
        yes = 2131821498;
        // zero_days = 2131821499 is the last store and the largest value of all 953 fields. Once
        // this line runs, class initialization is complete and every field holds its final number.
        zero_days = 2131821499;
    }
}
