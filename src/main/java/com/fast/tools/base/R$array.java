/*
 * Holds two array ids; share_app_list gets its value in the static block.
 */
package com.fast.tools.base;

/**
 * 数组资源
 */
public final class R$array {

    public static final int share_app_list;
    public static final int share_media_list = 0x7f030003;

    static {
        share_app_list = 0x7f030002;
    }
}
