package com.pkmmte.circularimageview;

public final class R {
    public static final class attr {
        public static final int border = 2130772201;
        public static final int border_color = 2130772202;
        public static final int border_width = 2130772203;
        public static final int circularImageViewStyle = 2130772209;
        public static final int selector = 2130772204;
        public static final int selector_color = 2130772205;
        public static final int selector_stroke_color = 2130772206;
        public static final int selector_stroke_width = 2130772207;
        public static final int shadow = 2130772208;
    }
    public static final class styleable {
        public static final int[] CircularImageView = {
            0x7f0100e9, 0x7f0100ea, 0x7f0100eb, 0x7f0100ec, 0x7f0100ed, 0x7f0100ee,
            0x7f0100ef, 0x7f0100f0
        };
        public static final int CircularImageView_border = 0;
        public static final int CircularImageView_border_color = 1;
        public static final int CircularImageView_border_width = 2;
        public static final int CircularImageView_selector = 3;
        public static final int CircularImageView_selector_color = 4;
        public static final int CircularImageView_selector_stroke_color = 5;
        public static final int CircularImageView_selector_stroke_width = 6;
        public static final int CircularImageView_shadow = 7;
        public static final int[] CustomCircularImageViewTheme = {
            0x7f0100f1
        };
        public static final int CustomCircularImageViewTheme_circularImageViewStyle = 0;
    }
}
