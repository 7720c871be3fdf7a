package com.galvimex.asyncimageview;

public final class R {
    public static final class attr {

        public static final int defaultSrc = 0x7f010036;
        public static final int loaderLayout = 0x7f010038;
        public static final int url = 0x7f010037;
    }

    public static final class layout {
        public static final int asyncimageviewwithloader = 0x7f03001c;
    }

    public static final class id {
        public static final int asyncimageprogress = 0x7f0f00ee;
        public static final int asyncimageview = 0x7f0f00ef;
        public static final int asyncimageview_switcher = 0x7f0f00ed;
    }

    public static final class styleable {

        /** <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <thead>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * </thead>
         * <tr><td><code>{@link #AsyncImageViewWithLoader_loaderLayout com.galvimex.asyncimageview:loaderLayout}</code></td><td></td></tr>
         * </table>
         * @see #AsyncImageViewWithLoader_loaderLayout
         */
        public static final int[] AsyncImageViewWithLoader = {
            0x7f010038
        };
        /**
         * <p>
         * @attr name com.galvimex.asyncimageview:loaderLayout
         */
        public static final int AsyncImageViewWithLoader_loaderLayout = 0;
        /** <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <thead>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * </thead>
         * <tr><td><code>{@link #AsyncImageView_defaultSrc com.galvimex.asyncimageview:defaultSrc}</code></td><td></td></tr>
         * <tr><td><code>{@link #AsyncImageView_url com.galvimex.asyncimageview:url}</code></td><td></td></tr>
         * </table>
         * @see #AsyncImageView_defaultSrc
         * @see #AsyncImageView_url
         */
        public static final int[] AsyncImageView = {
            0x7f010036, 0x7f010037
        };
        /**
         * <p>
         * @attr name com.galvimex.asyncimageview:defaultSrc
         */
        public static final int AsyncImageView_defaultSrc = 0;
        /**
         * <p>
         * @attr name com.galvimex.asyncimageview:url
         */
        public static final int AsyncImageView_url = 1;
    }
}
