/*
 * Serializable holder of one integer bit set, switch_flag, which defaults to 1, the SYNCH_BOOKMARK
 * bit alone.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SynchSettingSwitch: Serializable {
    /**
     * The constants are distinct powers of two, so they combine by OR. For example, SYNCH_BOOKMARK
     * or SYNCH_SETTING gives 1 + 16 = 17. A single bit is tested with (switch_flag and
     * SYNCH_SETTING) != 0.
     */
    var switch_flag:Int = 1
        //1 书签；2 历史记录；4 Rearch关键词 ;  8 服务器的导航的栏目数据; 16 所有的设置数据
    companion object{
        const val SYNCH_BOOKMARK = 1
        const val SYNCH_HISTORYRECORDS = 2
        const val SYNCH_REARCH_KEYWORD = 4
        const val SYNCH_NAVIGATIION = 8
        const val SYNCH_SETTING = 16
    }
}
