package com.galvimex.fayemanager;

public final class R {
    public static final class string {
        public static final int faye_base_url = 0x7f070753;
        public static final int faye_namespace = 0x7f070754;
    }
}
