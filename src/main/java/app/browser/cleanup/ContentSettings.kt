/*
 * Stores the image-blocking and read-mode flags in preferences and posts each change on the
 * EventBus so subscribers can react. The getters read the same keys and return false when nothing
 * was stored.
 */
package app.browser.cleanup

import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.model.NoPictureEvent
import com.fast.tools.browser.data.model.ReadModelEvent
import app.core.util.PrefsHelper
import app.base.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class ContentSettings {
    
    fun setBlockImages(block: Boolean) {
        PrefsHelper.getInstance().putBoolean("block_network_image", block)
        EventBus.getDefault().post(NoPictureEvent(block))
        // The toast text is one of two string resources, chosen by whether images are now blocked.
        val msg = if (block) R.string.a7_ else R.string.a79
        ToastUtils.show(msg)
    }
    
    fun setReadMode(readMode: Boolean) {
        PrefsHelper.getInstance().putBoolean("READ_MODEL", readMode)
        EventBus.getDefault().post(ReadModelEvent(readMode))
    }

    fun isReadMode(): Boolean {
        return PrefsHelper.getInstance().getBoolean("READ_MODEL", false)
    }
    
    fun isBlockImages(): Boolean {
        return PrefsHelper.getInstance().getBoolean("block_network_image", false)
    }
}
