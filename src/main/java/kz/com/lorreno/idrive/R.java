package kz.com.lorreno.idrive;

public final class R {
    public static final class array {
        public static final int cities_indexes = 0x7f080003;
        public static final int cities_latitudes = 0x7f080000;
        public static final int cities_longitudes = 0x7f080001;
        public static final int cities_names = 0x7f080002;
        public static final int hello_words = 0x7f080004;
    }
    public static final class attr {
        public static final int cameraBearing = 0x7f010001;
        public static final int cameraTargetLat = 0x7f010002;
        public static final int cameraTargetLng = 0x7f010003;
        public static final int cameraTilt = 0x7f010004;
        public static final int cameraZoom = 0x7f010005;
        public static final int mapType = 0x7f010000;
        public static final int uiCompass = 0x7f010006;
        public static final int uiRotateGestures = 0x7f010007;
        public static final int uiScrollGestures = 0x7f010008;
        public static final int uiTiltGestures = 0x7f010009;
        public static final int uiZoomControls = 0x7f01000a;
        public static final int uiZoomGestures = 0x7f01000b;
        public static final int useViewLifecycle = 0x7f01000c;
        public static final int zOrderOnTop = 0x7f01000d;
    }
    public static final class color {
        public static final int blueLinks = 0x7f04000b;
        public static final int common_action_bar_splitter = 0x7f040009;
        public static final int common_signin_btn_dark_text_default = 0x7f040000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f040002;
        public static final int common_signin_btn_dark_text_focused = 0x7f040003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f040001;
        public static final int common_signin_btn_default_background = 0x7f040008;
        public static final int common_signin_btn_light_text_default = 0x7f040004;
        public static final int common_signin_btn_light_text_disabled = 0x7f040006;
        public static final int common_signin_btn_light_text_focused = 0x7f040007;
        public static final int common_signin_btn_light_text_pressed = 0x7f040005;
        public static final int common_signin_btn_text_dark = 0x7f04000c;
        public static final int common_signin_btn_text_light = 0x7f04000d;
        public static final int green = 0x7f04000a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
        public static final int adv_height = 0x7f070004;
        public static final int image_height = 0x7f070002;
        public static final int image_wight = 0x7f070003;
        public static final int items_text_size = 0x7f070005;
    }
    public static final class drawable {
        public static final int android = 0x7f020000;
        public static final int common_signin_btn_icon_dark = 0x7f020001;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020002;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020004;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020005;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020006;
        public static final int common_signin_btn_icon_focus_light = 0x7f020007;
        public static final int common_signin_btn_icon_light = 0x7f020008;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020009;
        public static final int common_signin_btn_icon_normal_light = 0x7f02000a;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_pressed_light = 0x7f02000c;
        public static final int common_signin_btn_text_dark = 0x7f02000d;
        public static final int common_signin_btn_text_disabled_dark = 0x7f02000e;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020010;
        public static final int common_signin_btn_text_disabled_light = 0x7f020011;
        public static final int common_signin_btn_text_focus_dark = 0x7f020012;
        public static final int common_signin_btn_text_focus_light = 0x7f020013;
        public static final int common_signin_btn_text_light = 0x7f020014;
        public static final int common_signin_btn_text_normal_dark = 0x7f020015;
        public static final int common_signin_btn_text_normal_light = 0x7f020016;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020017;
        public static final int common_signin_btn_text_pressed_light = 0x7f020018;
        public static final int ico_1 = 0x7f020019;
        public static final int ico_2 = 0x7f02001a;
        public static final int ico_3 = 0x7f02001b;
        public static final int ico_4 = 0x7f02001c;
        public static final int ico_5 = 0x7f02001d;
        public static final int icon = 0x7f02001e;
        public static final int logo = 0x7f02001f;
        public static final int logo2 = 0x7f020020;
        public static final int search = 0x7f020021;
        public static final int search2 = 0x7f020022;
        public static final int tab_bg_selected = 0x7f020023;
        public static final int tab_bg_selector = 0x7f020024;
        public static final int tab_bg_unselected = 0x7f020025;
        public static final int tab_text_selector = 0x7f020026;
    }
    public static final class id {
        public static final int ArticleView = 0x7f050036;
        public static final int More = 0x7f05002a;
        public static final int TITLE = 0x7f050027;
        public static final int action_settings = 0x7f050039;
        public static final int address = 0x7f05001f;
        public static final int advImage = 0x7f050017;
        public static final int button = 0x7f050034;
        public static final int button2 = 0x7f050009;
        public static final int cityChooser = 0x7f05002b;
        public static final int content = 0x7f05001b;
        public static final int descr = 0x7f050023;
        public static final int dont_show = 0x7f05001d;
        public static final int greenLine = 0x7f050014;
        public static final int header = 0x7f050006;
        public static final int hybrid = 0x7f050004;
        public static final int image = 0x7f050025;
        public static final int info = 0x7f050010;
        public static final int infoLayout = 0x7f05000f;
        public static final int information = 0x7f050024;
        public static final int link = 0x7f050022;
        public static final int listView = 0x7f050028;
        public static final int lister = 0x7f050035;
        public static final int logo = 0x7f050007;
        public static final int map = 0x7f050005;
        public static final int mapDownloadLayout = 0x7f05002d;
        public static final int mapLayout = 0x7f050011;
        public static final int mapsListView = 0x7f05002f;
        public static final int menu_settings = 0x7f050038;
        public static final int newsDownloadLayout = 0x7f050031;
        public static final int newsListView = 0x7f050032;
        public static final int newsMoreButton = 0x7f050030;
        public static final int none = 0x7f050000;
        public static final int normal = 0x7f050001;
        public static final int pager = 0x7f050015;
        public static final int pdd = 0x7f05000c;
        public static final int pddLayout = 0x7f05000b;
        public static final int pen = 0x7f05000e;
        public static final int penLayout = 0x7f05000d;
        public static final int phone = 0x7f050021;
        public static final int progressBar1 = 0x7f05002e;
        public static final int refresh = 0x7f050019;
        public static final int refreshButton = 0x7f05002c;
        public static final int satellite = 0x7f050002;
        public static final int scrollView1 = 0x7f05001a;
        public static final int search_input = 0x7f050033;
        public static final int searchbutton = 0x7f050008;
        public static final int tabs = 0x7f05000a;
        public static final int terrain = 0x7f050003;
        public static final int textView1 = 0x7f050018;
        public static final int ticki = 0x7f05001c;
        public static final int time_work = 0x7f050020;
        public static final int title = 0x7f05001e;
        public static final int titleLazy = 0x7f050026;
        public static final int wall = 0x7f050013;
        public static final int wallLayout = 0x7f050012;
        public static final int webView = 0x7f050016;
        public static final int webview = 0x7f050037;
        public static final int workTime = 0x7f050029;
    }
    public static final class layout {
        public static final int activity_idrive_map = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int activity_news = 0x7f030002;
        public static final int activity_view = 0x7f030003;
        public static final int adv_view = 0x7f030004;
        public static final int db_update_window = 0x7f030005;
        public static final int error = 0x7f030006;
        public static final int hello_view = 0x7f030007;
        public static final int info_more_dialog = 0x7f030008;
        public static final int item = 0x7f030009;
        public static final int list = 0x7f03000a;
        public static final int lists_layouts = 0x7f03000b;
        public static final int map_info_window = 0x7f03000c;
        public static final int map_list_item = 0x7f03000d;
        public static final int map_list_view = 0x7f03000e;
        public static final int more_button = 0x7f03000f;
        public static final int news_layout = 0x7f030010;
        public static final int search = 0x7f030011;
        public static final int view = 0x7f030012;
    }
    public static final class menu {
        public static final int activity_idrive_map = 0x7f0a0000;
        public static final int activity_main = 0x7f0a0001;
        public static final int activity_view = 0x7f0a0002;
        public static final int news = 0x7f0a0003;
    }
    public static final class string {
        public static final int DB_update_message = 0x7f06001c;
        public static final int action_settings = 0x7f06001b;
        public static final int app_name = 0x7f060015;
        public static final int auth_client_needs_enabling_title = 0x7f060010;
        public static final int auth_client_needs_installation_title = 0x7f060011;
        public static final int auth_client_needs_update_title = 0x7f060012;
        public static final int auth_client_play_services_err_notification_msg = 0x7f060013;
        public static final int auth_client_requested_by_msg = 0x7f060014;
        public static final int auth_client_using_bad_version_title = 0x7f06000f;
        public static final int common_google_play_services_enable_button = 0x7f060006;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060004;
        public static final int common_google_play_services_install_button = 0x7f060003;
        public static final int common_google_play_services_install_text_phone = 0x7f060001;
        public static final int common_google_play_services_install_text_tablet = 0x7f060002;
        public static final int common_google_play_services_install_title = 0x7f060000;
        public static final int common_google_play_services_unknown_issue = 0x7f060009;
        public static final int common_google_play_services_unsupported_text = 0x7f06000b;
        public static final int common_google_play_services_unsupported_title = 0x7f06000a;
        public static final int common_google_play_services_update_button = 0x7f06000c;
        public static final int common_google_play_services_update_text = 0x7f060008;
        public static final int common_google_play_services_update_title = 0x7f060007;
        public static final int common_signin_button_text = 0x7f06000d;
        public static final int common_signin_button_text_long = 0x7f06000e;
        public static final int menu_settings = 0x7f060016;
        public static final int title_activity_idrive_map = 0x7f060019;
        public static final int title_activity_map = 0x7f060017;
        public static final int title_activity_news = 0x7f06001a;
        public static final int title_activity_view = 0x7f060018;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
        public static final int textPaddings = 0x7f090002;
    }
    public static final class styleable {
        public static final int MapAttrs_cameraBearing = 0x00000001;
        public static final int MapAttrs_cameraTargetLat = 0x00000002;
        public static final int MapAttrs_cameraTargetLng = 0x00000003;
        public static final int MapAttrs_cameraTilt = 0x00000004;
        public static final int MapAttrs_cameraZoom = 0x00000005;
        public static final int MapAttrs_mapType = 0x00000000;
        public static final int MapAttrs_uiCompass = 0x00000006;
        public static final int MapAttrs_uiRotateGestures = 0x00000007;
        public static final int MapAttrs_uiScrollGestures = 0x00000008;
        public static final int MapAttrs_uiTiltGestures = 0x00000009;
        public static final int MapAttrs_uiZoomControls = 0x0000000a;
        public static final int MapAttrs_uiZoomGestures = 0x0000000b;
        public static final int MapAttrs_useViewLifecycle = 0x0000000c;
        public static final int MapAttrs_zOrderOnTop = 0x0000000d;
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
    }
}
