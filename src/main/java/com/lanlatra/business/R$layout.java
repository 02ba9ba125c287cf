package com.lanlatra.business;

/**
 * Generated table of layout resource IDs. The build tools rewrite it whenever layouts are added,
 * removed or renamed, so edits made here do not survive a rebuild. Each value has the form
 * 0xPPTTEEEE: package byte 0x7f, type byte 0x04 for layouts in this build, and a 16-bit entry
 * index.
 */
public final class R$layout {
    /**
     * Every field is a static final int, so javac copies the literal into each class that reads
     * it. A changed value only takes effect once those reading classes are recompiled as well.
     */
    public static final int lanlatra_common_header_new = 2130968638;
    public static final int lanlatra_order_item = 2130968639;
    public static final int empty_layout = 2130968656;
    public static final int finish_add_mc_dailog_layout = 2130968657;
    public static final int finish_contract_sure_dialog = 2130968658;
    public static final int fragment_common_login = 2130968659;
    public static final int fragment_dynamic_login = 2130968660;
    public static final int fragment_jz_order_mgr = 2130968661;
    public static final int fragment_mc_lib = 2130968662;
    public static final int fragment_modify_password = 2130968663;
    public static final int fragment_msg = 2130968664;
    public static final int fragment_my = 2130968665;
    public static final int fragment_order_mgr = 2130968666;
    public static final int fragment_update_version = 2130968667;
    public static final int fragment_users_mgr = 2130968668;
    public static final int include_head = 2130968669;
    public static final int input_ipadress_layout = 2130968670;
    public static final int input_mc_info_activity_layout = 2130968671;
    public static final int item_pic_layout = 2130968672;
    /**
     * The field order here does not follow the numbers. Entry indexes go by alphabetical order of
     * name, so act_show_contract_pic_layout gets index 0x19, right after the 25 abc_ entries at
     * indexes 0 to 24.
     */
    public static final int act_show_contract_pic_layout = 2130968601;
    public static final int activity_add_mc_layout = 2130968602;
    public static final int activity_alert_dialog = 2130968603;
    public static final int activity_alert_dialog_enter_shop = 2130968604;
    public static final int activity_alert_dialog_picture = 2130968605;
    public static final int activity_alert_enter_shop_item = 2130968606;
    public static final int activity_brand_layout = 2130968607;
    public static final int activity_choose_person = 2130968608;
    public static final int activity_contract = 2130968609;
    public static final int activity_contract_change_order = 2130968610;
    public static final int activity_contract_detail = 2130968611;
    public static final int activity_create_scan_order = 2130968612;
    public static final int activity_deali_service_head = 2130968613;
    public static final int activity_detail_info_head = 2130968614;
    public static final int activity_detail_remark = 2130968615;
    public static final int activity_detail_state_head = 2130968616;
    public static final int activity_instroduce = 2130968617;
    public static final int activity_jz_detail_brand_info_head = 2130968618;
    public static final int activity_jz_detail_dialog = 2130968619;
    public static final int activity_jz_detail_pics_layout = 2130968620;
    public static final int activity_jz_detail_state_layout = 2130968621;
    public static final int activity_jz_oder_detail = 2130968622;
    public static final int activity_login = 2130968623;
    public static final int activity_main = 2130968624;
    public static final int activity_order_detail = 2130968625;
    public static final int activity_order_mgr = 2130968626;
    public static final int activity_order_state_item = 2130968627;
    public static final int activity_photopreview = 2130968628;
    public static final int activity_photoselector = 2130968629;
    public static final int activity_publish_remark = 2130968630;
    public static final int activity_select_danwei_layout = 2130968631;
    public static final int activity_sunorderlist = 2130968632;
    public static final int activity_tab_mc_lib = 2130968633;
    public static final int activity_tab_order_mgr = 2130968634;
    public static final int activity_tab_user_center = 2130968635;
    public static final int activity_tab_user_mgr = 2130968636;
    public static final int activity_zxing = 2130968637;
    public static final int layout_album = 2130968673;
    public static final int layout_photoitem = 2130968674;
    public static final int list_divider = 2130968675;
    public static final int loading_layout = 2130968676;
    public static final int main_tab_msg = 2130968677;
    public static final int mc_catalog_pop = 2130968678;
    public static final int merchant_item_layout = 2130968679;
    public static final int msg_item_layout = 2130968680;
    public static final int new_pre_oder_sure_dailog = 2130968681;
    public static final int no_net_layout = 2130968682;
    public static final int order_catalog_pop = 2130968691;
    public static final int order_item_layout = 2130968692;
    public static final int pop_pic_preview_layout = 2130968693;
    public static final int pre_order_sure_dailog = 2130968694;
    public static final int select_danwei_layout = 2130968695;
    public static final int show_sure_save_mc_detail_info = 2130968699;
    public static final int show_use_data_layout = 2130968700;
    public static final int simple_order_state_item = 2130968701;
    public static final int simple_spinner_item = 2130968702;
    public static final int simple_spinner_item_content = 2130968703;
    public static final int sub_order_list_item_layout = 2130968704;
    public static final int support_simple_spinner_dropdown_item = 2130968705;
    public static final int time_layout = 2130968707;
    public static final int view_camera = 2130968711;
    public static final int view_photopreview = 2130968712;
    /**
     * Worked example: 2130968576 is 0x7F040000, the first layout entry with index 0. Adding a
     * layout whose name sorts earlier shifts the index of every entry after it. For that reason
     * these IDs are not stable between builds and must not be stored or sent off the device.
     */
    public static final int abc_action_bar_title_item = 2130968576;
    public static final int abc_action_bar_up_container = 2130968577;
    public static final int abc_action_bar_view_list_nav_layout = 2130968578;
    public static final int abc_action_menu_item_layout = 2130968579;
    public static final int abc_action_menu_layout = 2130968580;
    public static final int abc_action_mode_bar = 2130968581;
    public static final int abc_action_mode_close_item_material = 2130968582;
    public static final int abc_activity_chooser_view = 2130968583;
    public static final int abc_activity_chooser_view_list_item = 2130968584;
    public static final int abc_alert_dialog_material = 2130968585;
    public static final int abc_dialog_title_material = 2130968586;
    public static final int abc_expanded_menu_layout = 2130968587;
    public static final int abc_list_menu_item_checkbox = 2130968588;
    public static final int abc_list_menu_item_icon = 2130968589;
    public static final int abc_list_menu_item_layout = 2130968590;
    public static final int abc_list_menu_item_radio = 2130968591;
    public static final int abc_popup_menu_item_layout = 2130968592;
    public static final int abc_screen_content_include = 2130968593;
    public static final int abc_screen_simple = 2130968594;
    public static final int abc_screen_simple_overlay_action_mode = 2130968595;
    public static final int abc_screen_toolbar = 2130968596;
    public static final int abc_search_dropdown_item_icons_2line = 2130968597;
    public static final int abc_search_view = 2130968598;
    public static final int abc_select_dialog_material = 2130968599;
    public static final int abc_simple_dropdown_hint = 2130968600;
    /**
     * Entries from bundled libraries share the app's 0x7f package numbering. That is why their
     * indexes interleave alphabetically with the app's own layouts: app_comm_image_browser is
     * index 64, right after lanlatra_order_item at 63.
     */
    public static final int app_comm_image_browser = 2130968640;
    public static final int app_comm_image_selected_item = 2130968641;
    public static final int app_comm_imagepicker_album_item = 2130968642;
    public static final int app_comm_imagepicker_photo_item = 2130968643;
    public static final int app_comm_imagepicker_photopreview = 2130968644;
    public static final int app_comm_imagepicker_photoselector = 2130968645;
    public static final int app_comm_imagepicker_view_photopreview = 2130968646;
    public static final int app_comm_zoom_image_view = 2130968647;
    public static final int app_menu_pic_save = 2130968648;
    public static final int app_site_shigong_pic_item = 2130968649;
    public static final int choose_person_item_layout = 2130968650;
    public static final int comm_image_selected_item = 2130968651;
    public static final int common_bottom_sheet = 2130968652;
    public static final int contract_pic_item_layout = 2130968653;
    public static final int cube_ptr_classic_default_header = 2130968654;
    public static final int cube_views_load_more_default_footer = 2130968655;
    public static final int notification_media_action = 2130968683;
    public static final int notification_media_cancel_action = 2130968684;
    public static final int notification_template_big_media = 2130968685;
    public static final int notification_template_big_media_narrow = 2130968686;
    public static final int notification_template_lines = 2130968687;
    public static final int notification_template_media = 2130968688;
    public static final int notification_template_part_chronometer = 2130968689;
    public static final int notification_template_part_time = 2130968690;
    public static final int select_dialog_item_material = 2130968696;
    public static final int select_dialog_multichoice_material = 2130968697;
    public static final int select_dialog_singlechoice_material = 2130968698;
    public static final int zx_app_picker_list_item = 2130968713;
    public static final int zx_bookmark_picker_list_item = 2130968714;
    /**
     * This has the same name as R$menu.zx_capture but a different ID. Names only need to be unique
     * within one resource type, so always take the ID from the class that matches the resource
     * type the call expects.
     */
    public static final int zx_capture = 2130968715;
    public static final int zx_encode = 2130968716;
    public static final int zx_help = 2130968717;
    public static final int zx_history_list_item = 2130968718;
    public static final int zx_search_book_contents = 2130968719;
    public static final int zx_search_book_contents_header = 2130968720;
    public static final int zx_search_book_contents_list_item = 2130968721;
    public static final int zx_share = 2130968722;
    public static final int umeng_comm_image_selected_item = 2130968708;
    public static final int umeng_common_download_notification = 2130968709;
    public static final int umeng_update_dialog = 2130968710;
    public static final int tb_munion_aditem = 2130968706;
}
