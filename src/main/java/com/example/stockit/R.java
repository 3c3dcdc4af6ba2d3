package com.example.stockit;

public final class R {

    public static final class color {
        public static int black = 2131034114;
        public static int colorBackground = 2131034117;
        public static int colorError = 2131034118;
        public static int colorOnBackground = 2131034119;
        public static int colorOnError = 2131034120;
        public static int colorOnPrimary = 2131034121;
        public static int colorOnSecondary = 2131034122;
        public static int colorOnSurface = 2131034123;
        public static int colorPrimary = 2131034124;
        public static int colorPrimaryVariant = 2131034125;
        public static int colorSecondary = 2131034126;
        public static int colorSecondaryVariant = 2131034127;
        public static int colorSurface = 2131034128;
        public static int white = 2131034133;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_brand = 2131165185;
        public static int ic_launcher_background = 2131165192;
        public static int ic_launcher_foreground = 2131165193;
        public static int icon = 2131165194;
        public static int onboarding_motif = 2131165208;
        public static int onboarding_motif_2 = 2131165209;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131492865;
        public static int error_message = 2131492878;
        public static int home_page_title = 2131492879;
        public static int loading_message = 2131492882;
        public static int onboarding_title = 2131492942;
        public static int portfolio_page_title = 2131492943;
        public static int profile_page_title = 2131492944;
        public static int sign_in_success_message = 2131492948;
        public static int sign_in_title = 2131492949;
        public static int sign_out_message = 2131492950;
        public static int sign_up_title = 2131492951;
        public static int splash_screen_title = 2131492952;
        public static int stock_detail_page_title = 2131492957;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_StockIt = 2131558400;
        public static int Theme_StockIt = 2131558411;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131689472;
        public static int data_extraction_rules = 2131689473;
        public static int file_paths = 2131689474;

        private xml() {
        }
    }

    private R() {
    }
}
