/*
 * Replaces the app's dynamic launcher shortcuts with four fixed entries, each opening
 * NotifyRouterActivity with a type code and a from value of 2 as extras. updateShortcuts works
 * only on API 25 and later, where ShortcutManager exists, and does nothing on older devices. It
 * builds the four ShortcutInfo objects in order, removes two other shortcut ids when four or more
 * dynamic shortcuts are present, then sets the new list. Any exception is printed and swallowed,
 * so callers get no sign of failure.
 */
package app.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.push.NotifyRouterActivity

import app.core.AppContextHolder
/**
 * title:桌面快捷方式的辅助类
 */
object ShortcutHelper2 {

    /** 更新动态快捷方式
     * @param context 为空时使用应用上下文
     */
    fun updateShortcuts(context: Context?) {
        // The parameter is shadowed by a non-null local, so everything below uses either the given
        // context or the holder's context.
        val context = context ?: AppContextHolder.getInstance().getContext()
        try {
            // ShortcutManager and ShortcutInfo were added in API 25, so this check keeps them from
            // being touched on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = context.getSystemService(ShortcutManager::class.java)

                // 快捷方式实例
                var shortcut: ShortcutInfo
                // 快捷方式链表
                var shortcutList = ArrayList<ShortcutInfo>()

                var intentVoice = Intent(context, NotifyRouterActivity::class.java).apply {
                    // ShortcutInfo requires its intent to carry an action, so all four intents
                    // share this action and differ only in KEY_NOTIFY_TYPE.
                    action = "short_cut_3d"
                    putExtra("KEY_NOTIFY_TYPE", 1100)
                    putExtra("KEY_NOTIFY_FROM", 2)
                }
                // The builder id names the shortcut; using the same id on a later call updates
                // that launcher entry instead of adding a second one.
                shortcut = ShortcutInfo.Builder(context, "title")
                    .setShortLabel(context.getString(R.string.shortcut_title))
                    .setLongLabel(context.getString(R.string.shortcut_title))
                    .setIcon(Icon.createWithResource(context, R.mipmap.ic_shortcut_title)).setIntent(intentVoice).build()
                shortcutList.add(shortcut)

                // 搜索
                var intentSearch = Intent(context, NotifyRouterActivity::class.java).apply {
                    action = "short_cut_3d"
                    putExtra("KEY_NOTIFY_TYPE", 1101)
                    putExtra("KEY_NOTIFY_FROM", 2)
                }
                shortcut = ShortcutInfo.Builder(context, "text_search")
                    .setShortLabel(context.getString(R.string.shortcut_text_search))
                    .setLongLabel(context.getString(R.string.shortcut_text_search))
                    .setIcon(Icon.createWithResource(context, R.mipmap.ic_shortcut_text_search)).setIntent(intentSearch).build()
                shortcutList.add(shortcut)

                // 打开清理
                var intentClean = Intent(context, NotifyRouterActivity::class.java).apply {
                    action = "short_cut_3d"
                    putExtra("KEY_NOTIFY_TYPE", 1002)
                    putExtra("KEY_NOTIFY_FROM", 2)
                }

                shortcut = ShortcutInfo.Builder(context, "PushBar_txt_clean")
                        .setShortLabel(context.getString(R.string.push_bar_txt_clean))
                        .setLongLabel(context.getString(R.string.push_bar_txt_clean))
                        .setIcon(Icon.createWithResource(context, R.mipmap.ic_push_bar_clean)).setIntent(intentClean).build()
                shortcutList.add(shortcut)

                // 进程
                var intentProcess = Intent(context, NotifyRouterActivity::class.java).apply {
                    action = "short_cut_3d"
                    putExtra("KEY_NOTIFY_TYPE", 1104)
                    putExtra("KEY_NOTIFY_FROM", 2)
                }
                shortcut = ShortcutInfo.Builder(context, "PushBar_txt_process")
                        .setShortLabel(context.getString(R.string.push_bar_txt_process))
                        .setLongLabel(context.getString(R.string.push_bar_txt_process))
                        .setIcon(Icon.createWithResource(context, R.mipmap.ic_push_bar_process)).setIntent(intentProcess).build()
                shortcutList.add(shortcut)

                // 限制系统快捷方式只显示4个
                val dynamicShortcuts = shortcutManager.dynamicShortcuts
                // With, for example, five dynamic shortcuts already present, the ids text_download
                // and text_incognito are removed before the new list is set.
                if (dynamicShortcuts.size >= 4) {
                    val removeList = listOf("text_download", "text_incognito")
                    shortcutManager.removeDynamicShortcuts(removeList)
                }
                // setDynamicShortcuts replaces the whole dynamic set, so afterwards only the four
                // shortcuts built above are dynamic.
                shortcutManager.dynamicShortcuts = shortcutList
            }
        } catch (e: Throwable) {
            // Any failure while building or publishing the shortcuts ends here; it is only
            // printed, and the method returns normally.
            e.printStackTrace()
        }
    }

}
