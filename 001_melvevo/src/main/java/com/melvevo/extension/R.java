package com.melvevo.extension;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f010000;
    }
    public static final class integer {
        public static final int extension_number=0x7f020000;
        public static final int extension_version=0x7f020001;
    }
    public static final class string {
        public static final int action_settings=0x7f030000;
        public static final int app_name=0x7f030001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040000;
        public static final int AppTheme=0x7f040001;
    }
}
