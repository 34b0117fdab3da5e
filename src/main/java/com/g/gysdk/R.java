package com.g.gysdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int gy_anim_loading =
                2130772013;
        public static final int umcsdk_anim_loading =
                2130772021;


        private anim() {
        }

    }

    public static final class attr {

        public static final int gtGif =
                2130903464;

        public static final int gtGifViewStyle =
                2130903465;

        public static final int gtPaused =
                2130903466;


        private attr() {
        }

    }

    public static final class dimen {
        public static final int umcsdk_btn_height =
                2131100084;
        public static final int umcsdk_capaids_margin =
                2131100085;
        public static final int umcsdk_dimen_eight =
                2131100086;
        public static final int umcsdk_dimen_fifteen =
                2131100087;
        public static final int umcsdk_dimen_ten =
                2131100088;
        public static final int umcsdk_dimen_twenty =
                2131100089;
        public static final int umcsdk_font_eighteen =
                2131100090;
        public static final int umcsdk_font_eleven =
                2131100091;
        public static final int umcsdk_font_fourteen =
                2131100092;
        public static final int umcsdk_font_seventeen =
                2131100093;
        public static final int umcsdk_font_sixteen =
                2131100094;
        public static final int umcsdk_font_ten =
                2131100095;
        public static final int umcsdk_font_thirteen =
                2131100096;
        public static final int umcsdk_font_twenteen =
                2131100097;
        public static final int umcsdk_loginbtn_left =
                2131100098;
        public static final int umcsdk_loginbtn_margin =
                2131100099;
        public static final int umcsdk_min_width =
                2131100100;
        public static final int umcsdk_mobilelogo_margin =
                2131100101;
        public static final int umcsdk_padding_account =
                2131100102;
        public static final int umcsdk_padding_container =
                2131100103;
        public static final int umcsdk_server_checkbox_size =
                2131100104;
        public static final int umcsdk_server_clause_margin =
                2131100105;
        public static final int umcsdk_smscode_login_margin =
                2131100106;
        public static final int umcsdk_smscode_margin =
                2131100107;
        public static final int umcsdk_title_height =
                2131100108;
        public static final int umcsdk_version_margin =
                2131100109;


        private dimen() {
        }

    }

    public static final class drawable {
        public static final int dialog_loading =
                2131165384;
        public static final int gy_load_dot_white =
                2131165385;
        public static final int gy_logo =
                2131165386;
        public static final int gy_one_login_bg =
                2131165387;
        public static final int gy_one_login_btn_normal =
                2131165388;
        public static final int gy_one_login_checked =
                2131165389;
        public static final int gy_one_login_ic_chevron_left_black =
                2131165390;
        public static final int gy_one_login_unchecked =
                2131165391;
        public static final int loading =
                2131165406;
        public static final int umcsdk_check_image =
                2131165513;
        public static final int umcsdk_exception_bg =
                2131165514;
        public static final int umcsdk_exception_icon =
                2131165515;
        public static final int umcsdk_get_smscode_btn_bg =
                2131165516;
        public static final int umcsdk_load_complete_w =
                2131165517;
        public static final int umcsdk_load_dot_white =
                2131165518;
        public static final int umcsdk_login_btn_bg =
                2131165519;
        public static final int umcsdk_login_btn_normal =
                2131165520;
        public static final int umcsdk_login_btn_press =
                2131165521;
        public static final int umcsdk_login_btn_unable =
                2131165522;
        public static final int umcsdk_mobile_logo =
                2131165523;
        public static final int umcsdk_return_bg =
                2131165524;
        public static final int umcsdk_shape_input =
                2131165525;
        public static final int umcsdk_sms_normal =
                2131165526;
        public static final int umcsdk_sms_press =
                2131165527;
        public static final int umcsdk_sms_unable =
                2131165528;
        public static final int umcsdk_toast_bg =
                2131165529;
        public static final int umcsdk_uncheck_image =
                2131165530;


        private drawable() {
        }

    }

    public static final class id {
        public static final int gy_e_login_animate_surface_view =
                2131231078;
        public static final int gy_e_login_bg_layout =
                2131231079;
        public static final int gy_e_login_brand =
                2131231080;
        public static final int gy_e_login_check =
                2131231081;
        public static final int gy_e_login_fr_nav =
                2131231082;
        public static final int gy_e_login_logo =
                2131231083;
        public static final int gy_e_login_main_layout =
                2131231084;
        public static final int gy_e_login_nav_back =
                2131231085;
        public static final int gy_e_login_nav_layout =
                2131231086;
        public static final int gy_e_login_nav_title =
                2131231087;
        public static final int gy_e_login_number_tv =
                2131231088;
        public static final int gy_e_login_param_tv =
                2131231089;
        public static final int gy_e_login_privacy_ll =
                2131231090;
        public static final int gy_e_login_submit_gif =
                2131231091;
        public static final int gy_e_login_submit_iv =
                2131231092;
        public static final int gy_e_login_submit_layout =
                2131231093;
        public static final int gy_e_login_submit_tv =
                2131231094;
        public static final int gy_e_login_switch_tv =
                2131231095;
        public static final int gy_e_login_web =
                2131231096;
        public static final int gy_e_login_web_bg_layout =
                2131231097;


        private id() {
        }

    }

    public static final class layout {
        public static final int gy_activity_e_login =
                2131427415;
        public static final int gy_activity_e_login_web =
                2131427416;
        public static final int gy_e_login_nav =
                2131427417;
        public static final int gy_progress_dialog =
                2131427418;


        private layout() {
        }

    }

    public static final class string {
        public static final int app_name =
                2131755322;
        public static final int umcsdk_account_login =
                2131755800;
        public static final int umcsdk_account_name =
                2131755801;
        public static final int umcsdk_auto_login =
                2131755802;
        public static final int umcsdk_auto_login_ing =
                2131755803;
        public static final int umcsdk_capability =
                2131755804;
        public static final int umcsdk_capaids_text =
                2131755805;
        public static final int umcsdk_cmcc_wap =
                2131755807;
        public static final int umcsdk_cmcc_wifi =
                2131755808;
        public static final int umcsdk_get =
                2131755809;
        public static final int umcsdk_get_sms_code =
                2131755810;
        public static final int umcsdk_getphonenumber_timeout =
                2131755811;
        public static final int umcsdk_getsmscode_failure =
                2131755812;
        public static final int umcsdk_hint_passwd =
                2131755813;
        public static final int umcsdk_hint_username =
                2131755814;
        public static final int umcsdk_local_mobile =
                2131755815;
        public static final int umcsdk_login =
                2131755816;
        public static final int umcsdk_login_account_info_expire =
                2131755817;
        public static final int umcsdk_login_failure =
                2131755818;
        public static final int umcsdk_login_ing =
                2131755819;
        public static final int umcsdk_login_limit =
                2131755820;
        public static final int umcsdk_login_other_number =
                2131755821;
        public static final int umcsdk_login_owner_number =
                2131755822;
        public static final int umcsdk_login_success =
                2131755823;
        public static final int umcsdk_network_error =
                2131755824;
        public static final int umcsdk_oauth_version_name =
                2131755825;
        public static final int umcsdk_openapi_error =
                2131755826;
        public static final int umcsdk_other_wap =
                2131755827;
        public static final int umcsdk_other_wifi =
                2131755828;
        public static final int umcsdk_permission =
                2131755829;
        public static final int umcsdk_permission_no =
                2131755830;
        public static final int umcsdk_permission_ok =
                2131755831;
        public static final int umcsdk_permission_tips =
                2131755832;
        public static final int umcsdk_phonenumber_failure =
                2131755833;
        public static final int umcsdk_pref_about =
                2131755834;
        public static final int umcsdk_pref_item1 =
                2131755835;
        public static final int umcsdk_pref_item2 =
                2131755836;
        public static final int umcsdk_pref_value1 =
                2131755837;
        public static final int umcsdk_pref_value2 =
                2131755838;
        public static final int umcsdk_sms_login =
                2131755839;
        public static final int umcsdk_smscode_error =
                2131755840;
        public static final int umcsdk_smscode_wait_time =
                2131755841;
        public static final int umcsdk_smslogin_failure =
                2131755842;
        public static final int umcsdk_sure =
                2131755843;
        public static final int umcsdk_switch_account =
                2131755844;
        public static final int umcsdk_verify_identity =
                2131755845;
        public static final int umcsdk_version_name =
                2131755846;


        private string() {
        }

    }

    public static final class style {

        public static final int gtWidget_GifView =
                2131821298;


        private style() {
        }

    }

    public static final class styleable {
        public static final int[] gtCustomTheme =
                new int[]{
                        2130903465
                };
        public static final int gtCustomTheme_gtGifViewStyle =
                0;
        public static final int[] gtGifView =
                new int[]{
                        2130903464,
                        2130903466
                };
        public static final int gtGifView_gtGif =
                0;
        public static final int gtGifView_gtPaused =
                1;


        private styleable() {
        }

    }
}
