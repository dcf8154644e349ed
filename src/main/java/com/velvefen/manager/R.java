package com.velvefen.manager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int clip_background = 2130903211;
        public static final int maxHeight = 2130903691;
        public static final int round_as_circle = 2130903841;
        public static final int round_corner = 2130903842;
        public static final int round_corner_bottom_left = 2130903843;
        public static final int round_corner_bottom_right = 2130903844;
        public static final int round_corner_top_left = 2130903845;
        public static final int round_corner_top_right = 2130903846;
        public static final int stroke_color = 2130903908;
        public static final int stroke_width = 2130903909;

        private attr() {
        }
    }

    public static final class color {
        public static final int act_background = 2131034139;
        public static final int backgraound = 2131034142;
        public static final int black = 2131034147;
        public static final int black90 = 2131034148;
        public static final int black_text_main = 2131034149;
        public static final int blue = 2131034150;
        public static final int blue_500 = 2131034151;
        public static final int colorAccent = 2131034165;
        public static final int colorPrimary = 2131034166;
        public static final int colorPrimaryDark = 2131034167;
        public static final int content_color = 2131034168;
        public static final int darkgrey = 2131034169;
        public static final int endColor = 2131034212;
        public static final int f850_default_blue = 2131034215;
        public static final int gary = 2131034218;
        public static final int gray = 2131034219;
        public static final int gray_lite = 2131034220;
        public static final int grey = 2131034221;
        public static final int grey21 = 2131034222;
        public static final int grey_dark_text = 2131034223;
        public static final int grey_light_text = 2131034224;
        public static final int header_toast = 2131034225;
        public static final int header_toast_bg = 2131034226;
        public static final int header_toast_line = 2131034227;
        public static final int itemlist = 2131034230;
        public static final int juhong = 2131034231;
        public static final int logincolor = 2131034232;
        public static final int lvse = 2131034233;
        public static final int navpage = 2131034707;
        public static final int offline_down_size = 2131034710;
        public static final int offline_down_title = 2131034711;
        public static final int offline_head_font = 2131034712;
        public static final int phone_bg = 2131034713;
        public static final int progress_background = 2131034722;
        public static final int qianlan = 2131034723;
        public static final int qingse = 2131034724;
        public static final int red = 2131034726;
        public static final int splite_line_color = 2131034734;
        public static final int startColor = 2131034735;
        public static final int taobao_black = 2131034742;
        public static final int text_blue = 2131034746;
        public static final int text_color = 2131034747;
        public static final int text_green = 2131034748;
        public static final int text_red = 2131034749;
        public static final int titlebackground = 2131034750;
        public static final int translucent = 2131034753;
        public static final int transparent = 2131034754;
        public static final int white = 2131034755;
        public static final int zhifu = 2131034756;
        public static final int zise = 2131034757;

        private color() {
        }
    }

    public static final class drawable {
        public static final int arrow_left_white = 2131165270;
        public static final int background = 2131165273;
        public static final int background_corner = 2131165274;
        public static final int bg_corner_14dp_green = 2131165275;
        public static final int bg_corner_1dp_stroke_grey = 2131165276;
        public static final int bg_corner_20dp_green = 2131165277;
        public static final int bg_corner_30dp_solid_grey_stroke_black = 2131165278;
        public static final int bg_corner_30dp_solid_white_stroke_black = 2131165279;
        public static final int border_green = 2131165280;
        public static final int button_connect_style = 2131165289;
        public static final int button_style = 2131165290;
        public static final int capture = 2131165291;
        public static final int color_white = 2131165292;
        public static final int divider_ll = 2131165298;
        public static final int ic_launcher_background = 2131165301;
        public static final int ic_launcher_foreground = 2131165302;
        public static final int item_touch = 2131165310;
        public static final int jpush_btn_bg_green_playable = 2131165311;
        public static final int jpush_ic_action_cancle = 2131165312;
        public static final int jpush_ic_action_close = 2131165313;
        public static final int jpush_ic_action_close2 = 2131165314;
        public static final int jpush_ic_richpush_actionbar_back = 2131165315;
        public static final int jpush_ic_richpush_actionbar_divider = 2131165316;
        public static final int jpush_richpush_btn_selector = 2131165317;
        public static final int jpush_richpush_progressbar = 2131165318;
        public static final int leftwhite = 2131165319;
        public static final int line_green = 2131165320;
        public static final int lingdianprint_back = 2131165321;
        public static final int none = 2131165351;
        public static final int oppo_lock = 2131165364;
        public static final int push_small = 2131165365;
        public static final int resorder = 2131165366;
        public static final int scan_line = 2131165367;
        public static final int scan_mask = 2131165368;
        public static final int selector = 2131165369;
        public static final int threefoodservice_notify_small_icon = 2131165372;
        public static final int translucent_background = 2131165375;
        public static final int transparent = 2131165376;

        private drawable() {
        }
    }

    public static final class id {
        public static final int actionbarLayoutId = 2131230785;
        public static final int banner_body = 2131230803;
        public static final int banner_content_root = 2131230804;
        public static final int banner_image = 2131230805;
        public static final int banner_image_only = 2131230806;
        public static final int banner_root = 2131230807;
        public static final int banner_text_container = 2131230808;
        public static final int banner_title = 2131230809;
        public static final int bottom_mask = 2131230817;
        public static final int btn_back = 2131230819;
        public static final int btn_into_setting = 2131230820;
        public static final int btn_reconnect = 2131230821;
        public static final int btn_refresh = 2131230822;
        public static final int btn_upload_logs = 2131230823;
        public static final int capture_btn_back = 2131230826;
        public static final int capture_containter = 2131230827;
        public static final int capture_crop_layout = 2131230828;
        public static final int capture_preview = 2131230829;
        public static final int capture_scan_line = 2131230830;
        public static final int container = 2131230854;
        public static final int download_success_size = 2131230882;
        public static final int head = 2131230931;
        public static final int head_back_button = 2131230932;
        public static final int head_titleView = 2131230933;
        public static final int imgRichpushBtnBack = 2131230945;
        public static final int imgView = 2131230946;
        public static final int jad_action = 2131230956;
        public static final int jad_desc = 2131230957;
        public static final int jad_download_size = 2131230958;
        public static final int jad_download_status = 2131230959;
        public static final int jad_download_success = 2131230960;
        public static final int jad_download_success_status = 2131230961;
        public static final int jad_download_text = 2131230962;
        public static final int jad_icon = 2131230963;
        public static final int jad_root_view = 2131230964;
        public static final int layout_version_2 = 2131230969;
        public static final int left_mask = 2131230972;
        public static final int lingdianBTConnectTextView = 2131230976;
        public static final int lingdianBTDeviceListView = 2131230977;
        public static final int lingdianBTPrinterConnectedTextView = 2131230978;
        public static final int lingdianBTPrinterDisconnectButton = 2131230979;
        public static final int lingdianBTPrinterIcon = 2131230980;
        public static final int lingdianBTPrinterMac = 2131230981;
        public static final int lingdianBTPrinterName = 2131230982;
        public static final int lingdianPariedButton = 2131230983;
        public static final int lingdianProgressBar = 2131230984;
        public static final int lingdianSearchButton = 2131230985;
        public static final int lingdianprint_back_button = 2131230986;
        public static final int lingdianprint_textView = 2131230987;
        public static final int ll_1 = 2131230990;
        public static final int ll_2 = 2131230991;
        public static final int ll_net_error = 2131230992;
        public static final int mainLayout = 2131230993;
        public static final int network = 2131231058;
        public static final int phonesetup_background = 2131231081;
        public static final int popLayoutId = 2131231083;
        public static final int progress_finding = 2131231087;
        public static final int pushPrograssBar = 2131231089;
        public static final int push_notification_banner_icon = 2131231090;
        public static final int push_notification_banner_img = 2131231091;
        public static final int push_notification_banner_layout = 2131231092;
        public static final int push_notification_big_icon = 2131231093;
        public static final int push_notification_content = 2131231094;
        public static final int push_notification_content_one_line = 2131231095;
        public static final int push_notification_date = 2131231096;
        public static final int push_notification_dot = 2131231097;
        public static final int push_notification_fb_content = 2131231098;
        public static final int push_notification_fb_content_no_like1 = 2131231099;
        public static final int push_notification_fb_content_no_like2 = 2131231100;
        public static final int push_notification_fb_content_no_like3 = 2131231101;
        public static final int push_notification_fb_content_no_like4 = 2131231102;
        public static final int push_notification_for_bottom_margin = 2131231103;
        public static final int push_notification_header_expand = 2131231104;
        public static final int push_notification_header_neg_fb = 2131231105;
        public static final int push_notification_layout_lefttop = 2131231106;
        public static final int push_notification_layout_time = 2131231107;
        public static final int push_notification_main_layout = 2131231108;
        public static final int push_notification_null = 2131231109;
        public static final int push_notification_small_icon = 2131231110;
        public static final int push_notification_style_1 = 2131231111;
        public static final int push_notification_style_1_banner_icon = 2131231112;
        public static final int push_notification_style_1_big_icon = 2131231113;
        public static final int push_notification_style_1_content = 2131231114;
        public static final int push_notification_style_1_date = 2131231115;
        public static final int push_notification_style_1_main_layout = 2131231116;
        public static final int push_notification_style_1_title = 2131231117;
        public static final int push_notification_style_default = 2131231118;
        public static final int push_notification_sub_title = 2131231119;
        public static final int push_notification_title = 2131231120;
        public static final int push_root_view = 2131231121;
        public static final int recycler_view = 2131231125;
        public static final int refreshLayout = 2131231126;
        public static final int relativeLayout1 = 2131231127;
        public static final int right_mask = 2131231132;
        public static final int rlRichpushTitleBar = 2131231134;
        public static final int rl_connected_device = 2131231135;
        public static final int rl_header = 2131231136;
        public static final int rl_latest_device = 2131231137;
        public static final int rl_other_device = 2131231138;
        public static final int toolbar = 2131231235;
        public static final int top_mask = 2131231238;
        public static final int tvRichpushTitle = 2131231248;
        public static final int tv_agreement = 2131231249;
        public static final int tv_btn_1 = 2131231250;
        public static final int tv_btn_2 = 2131231251;
        public static final int tv_connected_device = 2131231252;
        public static final int tv_connected_device_disconnect = 2131231253;
        public static final int tv_connected_device_mac = 2131231254;
        public static final int tv_connected_device_name = 2131231255;
        public static final int tv_connection_state = 2131231256;
        public static final int tv_device_connect = 2131231257;
        public static final int tv_device_mac = 2131231258;
        public static final int tv_device_name = 2131231259;
        public static final int tv_latest_device = 2131231260;
        public static final int tv_latest_device_action = 2131231261;
        public static final int tv_latest_device_mac = 2131231262;
        public static final int tv_latest_device_name = 2131231263;
        public static final int tv_latest_device_not_found = 2131231264;
        public static final int tv_money = 2131231265;
        public static final int tv_money_title = 2131231266;
        public static final int tv_net_error = 2131231267;
        public static final int tv_no_device = 2131231268;
        public static final int tv_no_latest_device = 2131231269;
        public static final int tv_other_device = 2131231270;
        public static final int tv_version = 2131231271;
        public static final int v21 = 2131231277;
        public static final int webView = 2131231285;
        public static final int web_view = 2131231287;
        public static final int wvPopwin = 2131231292;
        public static final int wv_pay = 2131231293;
        public static final int z_bar_view = 2131231294;
        public static final int z_xing_view = 2131231295;

        private id() {
        }
    }

    public static final class integer {
        public static final int is_oem = 2131296265;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_btprinter_manager = 2131427356;
        public static final int activity_lingdian_btprinter_manager = 2131427357;
        public static final int activity_main_no_x5 = 2131427358;
        public static final int activity_phonesetup_huawei = 2131427359;
        public static final int activity_phonesetup_meizu = 2131427360;
        public static final int activity_phonesetup_sansung = 2131427361;
        public static final int activity_phonesetup_vivo = 2131427362;
        public static final int activity_phonesetup_xiaomi = 2131427363;
        public static final int activity_phontsetup_oppo = 2131427364;
        public static final int activity_push_setting = 2131427365;
        public static final int activity_qr_scan = 2131427366;
        public static final int activity_receipt_scan = 2131427367;
        public static final int activity_scan = 2131427368;
        public static final int activity_scan_one_dimension = 2131427369;
        public static final int activity_scan_receipt = 2131427370;
        public static final int activity_start = 2131427371;
        public static final int activity_web = 2131427372;
        public static final int activity_web_page = 2131427373;
        public static final int agentweb_error_page = 2131427374;
        public static final int dialog_agreement = 2131427391;
        public static final int dialog_net_error = 2131427392;
        public static final int fragment_twk_web = 2131427393;
        public static final int head_layout = 2131427394;
        public static final int item_device = 2131427395;
        public static final int jpush_inapp_banner = 2131427396;
        public static final int jpush_popwin_layout = 2131427397;
        public static final int jpush_webview_layout = 2131427398;
        public static final int lingdian_list_printernameandmac = 2131427399;
        public static final int loading_dialog = 2131427400;
        public static final int mydialog = 2131427449;
        public static final int network_error = 2131427450;
        public static final int push_download_notification_layout = 2131427457;
        public static final int push_notification = 2131427458;
        public static final int push_notification_large = 2131427459;
        public static final int push_notification_middle = 2131427460;

        private layout() {
        }
    }

    public static final class menu {
        public static final int san_can = 2131492864;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int have_new_order = 2131689472;

        private raw() {
        }
    }

    public static final class string {
        public static final int JPUSH_APPKEY = 2131755008;
        public static final int amap_apikey = 2131755063;
        public static final int app_is_running = 2131755065;
        public static final int app_name = 2131755066;
        public static final int base_url = 2131755068;
        public static final int error_desc = 2131755085;
        public static final int flush = 2131755090;
        public static final int jg_channel_name_p_default = 2131755094;
        public static final int jg_channel_name_p_high = 2131755095;
        public static final int jg_channel_name_p_low = 2131755096;
        public static final int jg_channel_name_p_min = 2131755097;
        public static final int network_error = 2131755170;
        public static final int oem = 2131755171;
        public static final int open_app = 2131755172;
        public static final int url_index = 2131755190;
        public static final int url_index_http = 2131755191;
        public static final int url_updata = 2131755192;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int JPushTheme = 2131820818;
        public static final int keep_alive_setting_button = 2131821604;
        public static final int loading_dialog = 2131821605;
        public static final int MyDialogStyle = 2131820838;
        public static final int SingleActivityStyle = 2131820922;

        private style() {
        }
    }

    public static final class styleable {
        public static final int MaxHeightNestedScrollView_maxHeight = 0;
        public static final int RCAttrs_clip_background = 0;
        public static final int RCAttrs_round_as_circle = 1;
        public static final int RCAttrs_round_corner = 2;
        public static final int RCAttrs_round_corner_bottom_left = 3;
        public static final int RCAttrs_round_corner_bottom_right = 4;
        public static final int RCAttrs_round_corner_top_left = 5;
        public static final int RCAttrs_round_corner_top_right = 6;
        public static final int RCAttrs_stroke_color = 7;
        public static final int RCAttrs_stroke_width = 8;
        public static final int RCImageView_clip_background = 0;
        public static final int RCImageView_round_as_circle = 1;
        public static final int RCImageView_round_corner = 2;
        public static final int RCImageView_round_corner_bottom_left = 3;
        public static final int RCImageView_round_corner_bottom_right = 4;
        public static final int RCImageView_round_corner_top_left = 5;
        public static final int RCImageView_round_corner_top_right = 6;
        public static final int RCImageView_stroke_color = 7;
        public static final int RCImageView_stroke_width = 8;
        public static final int RCRelativeLayout_clip_background = 0;
        public static final int RCRelativeLayout_round_as_circle = 1;
        public static final int RCRelativeLayout_round_corner = 2;
        public static final int RCRelativeLayout_round_corner_bottom_left = 3;
        public static final int RCRelativeLayout_round_corner_bottom_right = 4;
        public static final int RCRelativeLayout_round_corner_top_left = 5;
        public static final int RCRelativeLayout_round_corner_top_right = 6;
        public static final int RCRelativeLayout_stroke_color = 7;
        public static final int RCRelativeLayout_stroke_width = 8;
        public static final int[] MaxHeightNestedScrollView = new int[]{2130903691};
        public static final int[] RCAttrs = new int[]{2130903211, 2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903908, 2130903909};
        public static final int[] RCImageView = new int[]{2130903211, 2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903908, 2130903909};
        public static final int[] RCRelativeLayout = new int[]{2130903211, 2130903841, 2130903842, 2130903843, 2130903844, 2130903845, 2130903846, 2130903908, 2130903909};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;
        public static final int file_paths = 2131951619;
        public static final int network_security_config = 2131951620;

        private xml() {
        }
    }
}
