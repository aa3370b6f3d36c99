package kr.solmera.safekids.parent;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int brand = 0x7f060022;
        public static int brand_soft = 0x7f060023;
        public static int surface = 0x7f06030b;
        public static int tab_tint = 0x7f060312;
    }

    public static final class id {
        private id() {}

        public static int lock_panel = 0x7f0900e0;
        public static int unlock = 0x7f0901cd;

        public static int cover = 0x7f090076;

        // 바텀 네비
        public static int bottom_nav = 0x7f090059;
        public static int tab_home = 0x7f090197;
        public static int tab_map = 0x7f090198;
        public static int tab_chat = 0x7f090196;
        public static int tab_bell = 0x7f090195;
        public static int tab_more = 0x7f090199;

        public static int root = 0x7f09015a;
        public static int web = 0x7f0901d7;
        public static int progress = 0x7f09014c;
        public static int offline = 0x7f09012b;
        public static int retry = 0x7f090154;
        public static int refresh = 0x7f090152;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0c001c;
    }

    public static final class drawable {
        private drawable() {}
        /** 바텀 네비 배경 */
        public static int nav_bg = 0x7f0800f1;
        /** 탭 아이콘 */
        public static int ic_tab_home = 0x7f0800b3;
        public static int ic_tab_map = 0x7f0800b4;
        public static int ic_tab_chat = 0x7f0800b2;
        public static int ic_tab_bell = 0x7f0800b1;
        public static int ic_tab_more = 0x7f0800b5;
        public static int ic_bell = 0x7f08009e;
        public static int ic_notification_brand = 0x7f0800af;
    }

    public static final class menu {
        private menu() {}
        public static int bottom_nav = 0x7f0e0000;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0f0000;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f12001c;
        public static int retry = 0x7f1200cd;
        public static int offline_title = 0x7f1200c6;
        public static int offline_body = 0x7f1200c5;

        public static int lock_title = 0x7f120060;
        public static int lock_subtitle = 0x7f12005f;
        public static int unlock = 0x7f1200d5;

        // 알림 채널
        public static int channel_general    = 0x7f12002b;
        public static int channel_general_desc = 0x7f12002c;
        public static int channel_urgent     = 0x7f12002d;
        public static int channel_urgent_desc = 0x7f12002e;

        public static int gcm_defaultSenderId = 0x7f120054;
        public static int google_api_key = 0x7f120058;
        public static int google_app_id = 0x7f120059;
        public static int google_crash_reporting_api_key = 0x7f12005a;
        public static int google_storage_bucket = 0x7f12005b;
        public static int project_id = 0x7f1200cc;
    }

    public static final class dimen {
        private dimen() {}
        /** 바텀 네비 높이 */
        public static int nav_height = 0x7f07030d;
    }

    public static final class style {
        private style() {}
        public static int Theme_SafeKidsParent = 0x7f130278;
        /** 바텀 네비 탭 */
        public static int NavTextActiveStyle = 0x7f130138;
        public static int NavTextInactiveStyle = 0x7f130139;
        public static int NavIndicatorStyle = 0x7f130137;
        public static int NavIndicatorShapeStyle = 0x7f130136;
    }
}
