package com.cm.junkplus.coordinator;

public final class R {
    public static final class anim {
        public static final int market_menu_in=0x7f05003b;
        public static final int market_menu_out=0x7f05003c;
    }
    public static final class attr {
        public static final int enable=0x7f01000c;
        public static final int font_layout=0x7f0101f6;
        public static final int gifSource=0x7f010158;
        public static final int isOpaque=0x7f010159;
        public static final int freezesAnimation=0x7f01015a;
        public static final int cropType=0x7f0100e9;
        public static final int swipe_offset=0x7f0101f7;
    }
    public static final class id {
        public static final int start=0x7f10005c;
        public static final int center=0x7f10005a;
        public static final int end=0x7f10005b;
    }
    public static final class string {
        public static final int app_name=0x7f0a01ac;
        public static final int settings_language_ar=0x7f0a1509;
        public static final int settings_language_bg=0x7f0a150a;
        public static final int settings_language_cs=0x7f0a150b;
        public static final int settings_language_da=0x7f0a150c;
        public static final int settings_language_de=0x7f0a150d;
        public static final int settings_language_el=0x7f0a150e;
        public static final int settings_language_en=0x7f0a150f;
        public static final int settings_language_es=0x7f0a1510;
        public static final int settings_language_es_us=0x7f0a1511;
        public static final int settings_language_fr=0x7f0a1512;
        public static final int settings_language_he=0x7f0a1513;
        public static final int settings_language_hi=0x7f0a1514;
        public static final int settings_language_hr=0x7f0a1515;
        public static final int settings_language_hu=0x7f0a1516;
        public static final int settings_language_id=0x7f0a1517;
        public static final int settings_language_it=0x7f0a1518;
        public static final int settings_language_ja=0x7f0a1519;
        public static final int settings_language_ko=0x7f0a151a;
        public static final int settings_language_ms=0x7f0a151b;
        public static final int settings_language_nb=0x7f0a151c;
        public static final int settings_language_nl=0x7f0a151d;
        public static final int settings_language_pl=0x7f0a151e;
        public static final int settings_language_pt=0x7f0a151f;
        public static final int settings_language_pt_br=0x7f0a1520;
        public static final int settings_language_ro=0x7f0a1521;
        public static final int settings_language_ru=0x7f0a1522;
        public static final int settings_language_sk=0x7f0a1523;
        public static final int settings_language_sr=0x7f0a1524;
        public static final int settings_language_th=0x7f0a1525;
        public static final int settings_language_tr=0x7f0a1526;
        public static final int settings_language_uk=0x7f0a1527;
        public static final int settings_language_vi=0x7f0a1528;
        public static final int settings_language_zh_cn=0x7f0a1529;
        public static final int settings_language_zh_tw=0x7f0a152a;
    }
    public static final class style {
        public static final int menushow=0x7f0b0242;
    }
    public static final class styleable {
        public static final int[] AutoCropImageView = {
            0x7f0100e9
        };
        public static final int AutoCropImageView_cropType=0;
        public static final int[] GifTextureView={
            0x7f010158, 0x7f010159
        };
        public static final int GifTextureView_gifSource=0;
        public static final int GifTextureView_isOpaque=1;
        public static final int[] GifView={
            0x7f01015a
        };
        public static final int GifView_freezesAnimation=0;
        public static final int[] SwipeItemLayout={
            0x7f0101f6, 0x7f0101f7
        };
        public static final int SwipeItemLayout_font_layout=0;
        public static final int SwipeItemLayout_swipe_offset=1;
    }
    public static final class drawable {
        public static final int broken_file_icon=0x7f0200e9;
        public static final int icon_view_background=0x7f0202d9;
        public static final int junk_tag_photo_scolled_empty=0x7f020316;
        public static final int main_act_bg=0x7f020408;
        public static final int remen_act_bg=0x7f02054c;
    }
}
