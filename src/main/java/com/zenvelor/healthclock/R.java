package com.zenvelor.healthclock;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static int cloud1 = 0x7f020018;
        public static int cloud2 = 0x7f020019;

    }

    public static final class array {

        private array() {
        }

        public static int channel = 0x7f030000;
        public static int clock = 0x7f030001;
        public static int language = 0x7f030002;
        public static int notify_message = 0x7f030003;
        public static int notify_title = 0x7f030004;
        public static int settings = 0x7f030005;
        public static int text1 = 0x7f030006;
        public static int text10 = 0x7f030007;
        public static int text11 = 0x7f030008;
        public static int text12 = 0x7f030009;
        public static int text2 = 0x7f03000a;
        public static int text3 = 0x7f03000b;
        public static int text4 = 0x7f03000c;
        public static int text5 = 0x7f03000d;
        public static int text6 = 0x7f03000e;
        public static int text7 = 0x7f03000f;
        public static int text8 = 0x7f030010;
        public static int text9 = 0x7f030011;

    }

    public static final class color {

        private color() {
        }

        public static int bg_clock = 0x7f060021;
        public static int bg_item_selected = 0x7f060022;
        public static int bg_item_unselected = 0x7f060023;
        public static int bg_item_unselected2 = 0x7f060024;
        public static int bg_tab_selected = 0x7f060025;
        public static int bg_tab_unselected = 0x7f060026;
        public static int bg_title = 0x7f060027;
        public static int ic_launcher_background = 0x7f060075;
        public static int set_text = 0x7f060314;

    }

    public static final class dimen {

        private dimen() {
        }

        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;

    }

    public static final class drawable {

        private drawable() {
        }

        public static int back_icon = 0x7f08007c;
        public static int bird_1 = 0x7f08007d;
        public static int bird_2 = 0x7f08007e;
        public static int btn_icon = 0x7f080083;
        public static int btn_over_icon = 0x7f080084;
        public static int cloud_1 = 0x7f080089;
        public static int cloud_2 = 0x7f08008a;
        public static int f_bg = 0x7f0800a3;
        public static int flower = 0x7f0800a4;
        public static int icon_notification = 0x7f0800b9;
        public static int launch_clock = 0x7f0800bb;
        public static int menu_01 = 0x7f0800d1;
        public static int menu_02 = 0x7f0800d2;
        public static int menu_03 = 0x7f0800d3;
        public static int menu_04 = 0x7f0800d4;
        public static int now_01 = 0x7f080108;
        public static int now_02 = 0x7f080109;
        public static int now_03 = 0x7f08010a;
        public static int now_04 = 0x7f08010b;
        public static int now_05 = 0x7f08010c;
        public static int now_06 = 0x7f08010d;
        public static int now_07 = 0x7f08010e;
        public static int now_08 = 0x7f08010f;
        public static int now_09 = 0x7f080110;
        public static int now_10 = 0x7f080111;
        public static int now_11 = 0x7f080112;
        public static int now_12 = 0x7f080113;
        public static int plant_1 = 0x7f080116;
        public static int select_01 = 0x7f080117;
        public static int select_02 = 0x7f080118;
        public static int select_03 = 0x7f080119;
        public static int select_04 = 0x7f08011a;
        public static int select_05 = 0x7f08011b;
        public static int select_06 = 0x7f08011c;
        public static int select_07 = 0x7f08011d;
        public static int select_08 = 0x7f08011e;
        public static int select_09 = 0x7f08011f;
        public static int select_10 = 0x7f080120;
        public static int select_11 = 0x7f080121;
        public static int select_12 = 0x7f080122;
        public static int tab_selector = 0x7f080123;
        public static int tick = 0x7f080125;

    }

    public static final class id {

        private id() {
        }

        public static int adView = 0x7f090043;
        public static int back_button = 0x7f090054;
        public static int bird_imageview = 0x7f090059;
        public static int ch_textview = 0x7f090069;
        public static int cloud1_imageview = 0x7f090074;
        public static int cloud2_imageview = 0x7f090075;
        public static int desc_textview = 0x7f09008b;
        public static int description = 0x7f09008c;
        public static int en_textview = 0x7f0900a8;
        public static int f_bg_imageview = 0x7f0900b1;
        public static int flower_button1 = 0x7f0900bf;
        public static int flower_button10 = 0x7f0900c0;
        public static int flower_button11 = 0x7f0900c1;
        public static int flower_button12 = 0x7f0900c2;
        public static int flower_button2 = 0x7f0900c3;
        public static int flower_button3 = 0x7f0900c4;
        public static int flower_button4 = 0x7f0900c5;
        public static int flower_button5 = 0x7f0900c6;
        public static int flower_button6 = 0x7f0900c7;
        public static int flower_button7 = 0x7f0900c8;
        public static int flower_button8 = 0x7f0900c9;
        public static int flower_button9 = 0x7f0900ca;
        public static int flower_imageview = 0x7f0900cb;
        public static int flower_layout = 0x7f0900cc;
        public static int icon_imageview = 0x7f0900df;
        public static int item_switch = 0x7f0900ea;
        public static int item_tick = 0x7f0900eb;
        public static int item_title = 0x7f0900ec;
        public static int launch_imageview = 0x7f0900f1;
        public static int layout_fragment = 0x7f0900f3;
        public static int listview = 0x7f0900fd;
        public static int now_imageview = 0x7f090147;
        public static int pager = 0x7f09015e;
        public static int plant_imageview = 0x7f09016a;
        public static int selected_imageview = 0x7f090191;
        public static int tab_layout = 0x7f0901b4;
        public static int time_textview = 0x7f0901d3;
        public static int webView = 0x7f0901f2;
        public static int webview = 0x7f0901f3;

    }

    public static final class layout {

        private layout() {
        }

        public static int activity_describe_channel = 0x7f0c001c;
        public static int activity_event_free_ad = 0x7f0c001d;
        public static int activity_home = 0x7f0c001e;
        public static int activity_main = 0x7f0c001f;
        public static int expandable_list_child1 = 0x7f0c0033;
        public static int expandable_list_child2 = 0x7f0c0034;
        public static int expandable_list_parent = 0x7f0c0035;
        public static int flower_button = 0x7f0c0036;
        public static int fragment_clock = 0x7f0c0037;
        public static int fragment_describe = 0x7f0c0038;
        public static int fragment_describe_channel = 0x7f0c0039;
        public static int fragment_setting = 0x7f0c003a;
        public static int item_describe = 0x7f0c003d;
        public static int layout_tab1 = 0x7f0c003e;
        public static int layout_tab2 = 0x7f0c003f;
        public static int layout_tab3 = 0x7f0c0040;
        public static int layout_tab4 = 0x7f0c0041;

    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;

    }

    public static final class string {

        private string() {
        }

        public static int admob_application_id = 0x7f10001b;
        public static int app_name = 0x7f10001d;
        public static int banner_ad_unit_id = 0x7f10001f;
        public static int dialog_cancel = 0x7f100044;
        public static int dialog_confirm = 0x7f100045;
        public static int dialog_notice = 0x7f100046;
        public static int dialog_settings = 0x7f100047;
        public static int evnet_msg = 0x7f10004a;
        public static int launch_title = 0x7f100054;
        public static int message_ad_remove = 0x7f10007b;
        public static int message_code_no_match = 0x7f10007c;
        public static int message_event_expired = 0x7f10007d;
        public static int tab_text1 = 0x7f1000dd;
        public static int tab_text2 = 0x7f1000de;
        public static int tab_text3 = 0x7f1000df;
        public static int tab_text4 = 0x7f1000e0;
        public static int time_now = 0x7f1000e1;
        public static int title1 = 0x7f1000e2;

    }

    public static final class style {

        private style() {
        }

        public static int AppTheme = 0x7f11000b;
        public static int LaunchTheme = 0x7f110123;

    }

    public static final class xml {

        private xml() {
        }

        public static int data_extraction_rules = 0x7f130000;

    }
}
