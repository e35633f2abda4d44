/*
 * Holds three bool resource ids as constants; the values jump from 0x7f050001 to 0x7f050005.
 */
package com.fast.tools.base;

/**
 * bool型资源
 */
public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050005;
}
