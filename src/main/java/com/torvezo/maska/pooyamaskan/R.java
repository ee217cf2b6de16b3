package com.torvezo.maska.pooyamaskan;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int slide_to_left = 2130772012;
        public static int slide_to_right = 2130772013;

        private anim() {
        }
    }

    public static final class color {
        public static int activity_backcolor = 2131034139;
        public static int adapter_item = 2131034140;
        public static int adapter_item_content = 2131034141;
        public static int banafsh = 2131034148;
        public static int banafsh_accent = 2131034149;
        public static int banafsh_dark = 2131034150;
        public static int blue = 2131034151;
        public static int blue_accent = 2131034152;
        public static int blue_dark = 2131034153;
        public static int colorAccent = 2131034168;
        public static int colorPrimary = 2131034169;
        public static int colorPrimaryDark = 2131034170;
        public static int default_color = 2131034171;
        public static int error = 2131034214;
        public static int green = 2131034219;
        public static int green_accent = 2131034220;
        public static int green_dark = 2131034221;
        public static int ic_launcher_background = 2131034224;
        public static int info = 2131034225;
        public static int main_item_text_color = 2131034832;
        public static int navigationBarColor = 2131035052;
        public static int red = 2131035063;
        public static int red_accent = 2131035064;
        public static int red_dark = 2131035065;
        public static int state_border = 2131035072;
        public static int success = 2131035073;
        public static int textColorPrimary = 2131035080;
        public static int tosi = 2131035083;
        public static int tosi_accent = 2131035084;
        public static int tosi_dark = 2131035085;
        public static int warning = 2131035088;
        public static int windowBackground = 2131035089;
        public static int yellow = 2131035090;
        public static int yellow_accent = 2131035091;
        public static int yellow_dark = 2131035092;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int adapter_item = 2131099731;
        public static int edit_profile_textsize = 2131099797;
        public static int fab_margin = 2131099798;
        public static int main_item_text_margin_top = 2131100440;
        public static int main_item_text_size = 2131100441;
        public static int nav_header_height = 2131100677;
        public static int nav_header_vertical_spacing = 2131100678;
        public static int toast_buttom_padding = 2131100694;
        public static int toast_corner = 2131100695;
        public static int toast_icon_size = 2131100696;
        public static int toast_left_padding = 2131100697;
        public static int toast_message_size = 2131100698;
        public static int toast_right_padding = 2131100699;
        public static int toast_top_padding = 2131100700;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int adapter_item_back = 2131165304;
        public static int circle_shape_check_mablagh = 2131165315;
        public static int circle_shape_downloads = 2131165316;
        public static int circle_shape_help = 2131165317;
        public static int circle_shape_list_score = 2131165318;
        public static int circle_shape_list_varizi = 2131165319;
        public static int circle_shape_state_in_project = 2131165320;
        public static int contact_us = 2131165321;
        public static int home_work_24 = 2131165327;
        public static int ic_action_back = 2131165328;
        public static int ic_action_calender = 2131165329;
        public static int ic_action_change_pass = 2131165330;
        public static int ic_action_edit_profile = 2131165331;
        public static int ic_action_exit = 2131165332;
        public static int ic_action_home = 2131165333;
        public static int ic_action_update_new_version = 2131165334;
        public static int ic_action_upload = 2131165335;
        public static int ic_launcher_background = 2131165348;
        public static int ic_launcher_foreground = 2131165349;
        public static int ic_menu_camera = 2131165353;
        public static int ic_menu_gallery = 2131165354;
        public static int ic_menu_manage = 2131165355;
        public static int ic_menu_send = 2131165356;
        public static int ic_menu_share = 2131165357;
        public static int ic_menu_slideshow = 2131165358;
        public static int icon_agree = 2131165365;
        public static int icon_calendar = 2131165366;
        public static int icon_chart = 2131165367;
        public static int icon_check_mablag = 2131165368;
        public static int icon_clock = 2131165369;
        public static int icon_default = 2131165370;
        public static int icon_download = 2131165371;
        public static int icon_error = 2131165372;
        public static int icon_help = 2131165373;
        public static int icon_info = 2131165374;
        public static int icon_left_arrow = 2131165375;
        public static int icon_list_score = 2131165376;
        public static int icon_list_varizi = 2131165377;
        public static int icon_not_agree = 2131165378;
        public static int icon_state_in_project = 2131165379;
        public static int icon_success = 2131165380;
        public static int icon_upload = 2131165381;
        public static int icon_warning = 2131165382;
        public static int logo_pooya = 2131165383;
        public static int pointing_to_left = 2131165459;
        public static int shape_circle = 2131165460;
        public static int shape_default = 2131165461;
        public static int shape_error = 2131165462;
        public static int shape_info = 2131165463;
        public static int shape_login_edittext = 2131165464;
        public static int shape_success = 2131165465;
        public static int shape_warning = 2131165466;
        public static int side_nav_bar = 2131165467;
        public static int user = 2131165471;

        private drawable() {
        }
    }

    public static final class id {
        public static int activity_varizi_swipe_refresh_layout = 2131230791;
        public static int btnCancell = 2131230827;
        public static int btnCancellDownload = 2131230828;
        public static int btnDownload = 2131230829;
        public static int btnDownloadAndSetup = 2131230830;
        public static int btnLogin = 2131230831;
        public static int btnOK = 2131230832;
        public static int btnSave = 2131230833;
        public static int btnSend = 2131230834;
        public static int btnUploadAvatar = 2131230835;
        public static int card_view = 2131230841;
        public static int drawer_layout = 2131230907;
        public static int edtAddress = 2131230916;
        public static int edtBirthday = 2131230917;
        public static int edtCodePosti = 2131230918;
        public static int edtDesc = 2131230919;
        public static int edtEmail = 2131230920;
        public static int edtFamily = 2131230921;
        public static int edtFatherName = 2131230922;
        public static int edtMobile = 2131230923;
        public static int edtName = 2131230924;
        public static int edtNewPassword = 2131230925;
        public static int edtOldPassword = 2131230926;
        public static int edtPassword = 2131230927;
        public static int edtPersenelNumber = 2131230928;
        public static int edtRePassword = 2131230929;
        public static int edtRegisterCode = 2131230930;
        public static int edtSSN = 2131230931;
        public static int edtShsh = 2131230932;
        public static int edtSsn = 2131230933;
        public static int edtTell = 2131230934;
        public static int edtUsername = 2131230935;
        public static int imgChooseFile = 2131230989;
        public static int imgProfile = 2131230990;
        public static int imgSelectedImage = 2131230991;
        public static int imgState = 2131230992;
        public static int imgToastIcon = 2131230993;
        public static int input_layout_address = 2131230998;
        public static int input_layout_birthday = 2131230999;
        public static int input_layout_code_posti = 2131231000;
        public static int input_layout_email = 2131231001;
        public static int input_layout_family = 2131231002;
        public static int input_layout_father_name = 2131231003;
        public static int input_layout_mobile = 2131231004;
        public static int input_layout_name = 2131231005;
        public static int input_layout_new_pass = 2131231006;
        public static int input_layout_old_pass = 2131231007;
        public static int input_layout_pass = 2131231008;
        public static int input_layout_persenel_nimber = 2131231009;
        public static int input_layout_re_pass = 2131231010;
        public static int input_layout_register_code = 2131231011;
        public static int input_layout_shsh = 2131231012;
        public static int input_layout_ssn = 2131231013;
        public static int input_layout_tell = 2131231014;
        public static int input_layout_username = 2131231015;
        public static int layoutCheckMablag = 2131231026;
        public static int layoutDownload = 2131231027;
        public static int layoutHelp = 2131231028;
        public static int layoutProject = 2131231029;
        public static int layoutRoot = 2131231030;
        public static int layoutScore = 2131231031;
        public static int layoutStateInProject = 2131231032;
        public static int layputDownload = 2131231033;
        public static int lstCheckMablag = 2131231042;
        public static int lstDownload = 2131231043;
        public static int lstListProject = 2131231044;
        public static int lstStateInProject = 2131231045;
        public static int lstVarizi = 2131231046;
        public static int mnuCamera = 2131231077;
        public static int mnuGallery = 2131231078;
        public static int navHeader = 2131231112;
        public static int nav_change_avatar = 2131231113;
        public static int nav_change_pass = 2131231114;
        public static int nav_check_new_version = 2131231115;
        public static int nav_contact_us = 2131231116;
        public static int nav_edit_profile = 2131231117;
        public static int nav_exit = 2131231118;
        public static int nav_exit_account = 2131231119;
        public static int nav_home_page = 2131231120;
        public static int nav_view = 2131231121;
        public static int prgPercent = 2131231183;
        public static int prgWait = 2131231184;
        public static int radioGroup1 = 2131231189;
        public static int rdbAgree = 2131231191;
        public static int rdbMobile = 2131231192;
        public static int rdbNoAgree = 2131231193;
        public static int rdbSsn = 2131231194;
        public static int toast_layout_root = 2131231303;
        public static int toolbar = 2131231305;
        public static int tvName = 2131231321;
        public static int txtAmount = 2131231322;
        public static int txtAmountType = 2131231323;
        public static int txtBankName = 2131231324;
        public static int txtCalculate = 2131231325;
        public static int txtCheckDate = 2131231326;
        public static int txtDesc = 2131231327;
        public static int txtFooter = 2131231328;
        public static int txtForgetPass = 2131231329;
        public static int txtLabelBankName = 2131231330;
        public static int txtLabelDesc = 2131231331;
        public static int txtLabelPageNumber = 2131231332;
        public static int txtLabelScore = 2131231333;
        public static int txtLabelScoreParametr = 2131231334;
        public static int txtLabelScoreVarizi = 2131231335;
        public static int txtLabelSendDate = 2131231336;
        public static int txtLabelSumScore = 2131231337;
        public static int txtLabelSumVariziProject = 2131231338;
        public static int txtName = 2131231339;
        public static int txtPageNumber = 2131231340;
        public static int txtProjectName = 2131231341;
        public static int txtRatingInProject = 2131231342;
        public static int txtReport = 2131231343;
        public static int txtScore = 2131231344;
        public static int txtScoreParametr = 2131231345;
        public static int txtScoreVarizi = 2131231346;
        public static int txtSendDate = 2131231347;
        public static int txtShParvandeh = 2131231348;
        public static int txtStatus = 2131231349;
        public static int txtSumScore = 2131231350;
        public static int txtSumVariziProject = 2131231351;
        public static int txtToastTitle = 2131231352;
        public static int txtTotal = 2131231353;
        public static int txtVarizDate = 2131231354;
        public static int txtVarizTime = 2131231355;

        private id() {
        }
    }

    public static final class integer {
        public static int slide_animation_duration = 2131296328;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_forget_pass = 2131427356;
        public static int activity_main = 2131427357;
        public static int adapter_check_mabaleg_item = 2131427358;
        public static int adapter_download = 2131427359;
        public static int adapter_project_item = 2131427360;
        public static int adapter_state_project_item = 2131427361;
        public static int adapter_varizi_item = 2131427362;
        public static int app_bar_main = 2131427363;
        public static int change_avatar_activity = 2131427364;
        public static int change_password_activity = 2131427365;
        public static int check_mabaleg_activity = 2131427366;
        public static int check_new_version_activity = 2131427367;
        public static int confrim_check_mablagh_activity = 2131427368;
        public static int contact_us_activity = 2131427369;
        public static int content_activity_forget_pass = 2131427370;
        public static int content_main = 2131427371;
        public static int custom_toast = 2131427373;
        public static int downloads_activity = 2131427389;
        public static int edit_profile_activity = 2131427390;
        public static int help_activity = 2131427391;
        public static int list_project_activity = 2131427394;
        public static int login_activity = 2131427395;
        public static int nav_header_main = 2131427453;
        public static int state_in_project_activity = 2131427463;
        public static int varizi_activity = 2131427465;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131558400;
        public static int change_avatar_context_menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int certificate = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static int action_settings = 2131820571;
        public static int app_name = 2131820573;
        public static int err_address = 2131820602;
        public static int err_birthday = 2131820603;
        public static int err_family = 2131820604;
        public static int err_father_names = 2131820605;
        public static int err_mobile = 2131820606;
        public static int err_name = 2131820607;
        public static int err_new_pass = 2131820608;
        public static int err_old_pass = 2131820609;
        public static int err_re_pass = 2131820610;
        public static int err_shsh = 2131820611;
        public static int err_ssn = 2131820612;
        public static int err_tell = 2131820613;
        public static int hint_address = 2131820620;
        public static int hint_birthday = 2131820621;
        public static int hint_code_posti = 2131820622;
        public static int hint_email = 2131820623;
        public static int hint_family = 2131820624;
        public static int hint_father_name = 2131820625;
        public static int hint_mobile = 2131820626;
        public static int hint_name = 2131820627;
        public static int hint_new_pass = 2131820628;
        public static int hint_old_pass = 2131820629;
        public static int hint_persenel_number = 2131820630;
        public static int hint_re_pass = 2131820631;
        public static int hint_register_code = 2131820632;
        public static int hint_shsh = 2131820633;
        public static int hint_ssn = 2131820634;
        public static int hint_tell = 2131820635;
        public static int navigation_drawer_close = 2131820750;
        public static int navigation_drawer_open = 2131820751;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppTheme_AppBarOverlay = 2131886092;
        public static int AppTheme_NoActionBar = 2131886093;
        public static int AppTheme_PopupOverlay = 2131886094;
        public static int Banafsh_Theme = 2131886095;
        public static int Blue_Theme = 2131886384;
        public static int Green_Theme = 2131886391;
        public static int MyMaterialTheme = 2131886423;
        public static int MyMaterialTheme_AppBarOverlay = 2131886424;
        public static int MyMaterialTheme_Base = 2131886425;
        public static int MyMaterialTheme_Login_Base = 2131886427;
        public static int MyMaterialTheme_PopupOverlay = 2131886426;
        public static int Red_Theme = 2131886442;
        public static int Toolbar_TitleText = 2131887017;
        public static int Tosi_Theme = 2131887018;
        public static int WindowAnimationStyle = 2131887486;
        public static int Yellow_Theme = 2131887487;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017156;

        private xml() {
        }
    }
}
