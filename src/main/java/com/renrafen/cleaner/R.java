package com.renrafen.cleaner;

public final class R {

    public static final class id {
        public static int toolbar = 2131296679;
        public static int container = 2131296364;
        public static int tv_title = 2131296695;
        public static int tv_summary = 2131296694;
        public static int switch_widget = 2131296643;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_settings = 2131492892;
        public static int item_switch = 2131492911;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int xposed_description = 2131689661;
        public static int group_purify = 2131689525;
        public static int group_home = 2131689524;
        public static int group_uc = 2131689526;
        public static int switch_learn_tab = 2131689649;
        public static int switch_learn_tab_summary = 2131689650;
        public static int switch_home_bottom = 2131689645;
        public static int switch_home_bottom_summary = 2131689646;
        public static int switch_home_menu = 2131689647;
        public static int switch_home_menu_summary = 2131689648;
        public static int switch_uc_member = 2131689651;
        public static int switch_uc_member_summary = 2131689652;
        public static int switch_uc_share = 2131689655;
        public static int switch_uc_share_summary = 2131689656;
        public static int switch_uc_shop = 2131689657;
        public static int switch_uc_shop_summary = 2131689658;
        public static int switch_uc_team = 2131689659;
        public static int switch_uc_team_summary = 2131689660;
        public static int switch_uc_rate = 2131689653;
        public static int switch_uc_rate_summary = 2131689654;
        public static int settings_hint_title = 2131689640;
        public static int settings_hint = 2131689639;
        public static int settings_subtitle = 2131689641;

        private string() {
        }
    }

    public static final class array {
        public static int xposed_scope = 2130903040;

        private array() {
        }
    }

    public static final class style {
        public static int Theme_RenraFenCleaner = 2131755636;

        private style() {
        }
    }

    private R() {
    }
}
