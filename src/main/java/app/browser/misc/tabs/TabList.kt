/*
 * Keeps an ordered, mutable list of web engine controllers that stands for the open tabs. New
 * engines are built on the MainActivity instance found in ActivityStack, or on the application
 * context when it isn't found. Closing calls destroy() before removal, while removeTabAt only
 * unlinks the engine and leaves its teardown to the caller.
 */
package app.browser.misc.tabs

import app.core.ActivityStack
import app.core.AppContextHolder
import app.web.chrome.WebEngine
import app.web.chrome.WebEngineController
import com.fast.tools.browser.ui.MainActivity

class TabList {

    /**
     * Public and exposed as a plain Java field, so callers can change the list without going
     * through the methods below.
     */
    @JvmField
    val tabs: MutableList<WebEngineController> = mutableListOf()

    fun insertHomeTab(index: Int, noImageMode: Boolean): WebEngineController {
        val engine = WebEngine(
            ActivityStack.getInstance().findActivity(MainActivity::class.java.name)
                ?: AppContextHolder.getInstance().context
        ).apply {
            setIncognito(noImageMode)
            load("file:///android_asset/hb_homepage.html")
        }
        // Example with 3 tabs: index -2 gives 0, index 3 or 5 appends.
        val position = when {
            index < 0 -> 0
            index > tabs.size -> tabs.size
            else -> index
        }
        // Clamping keeps add() in range, since a negative or too-large index would make it throw
        // IndexOutOfBoundsException.
        tabs.add(index = position, element = engine)
        return engine
    }

    /**
     * Returns a copy, so later adds or closes don't change a list the caller already holds.
     */
    fun getTabs(): List<WebEngineController> = tabs.toList()

    fun removeTabAt(index: Int): WebEngineController = tabs.removeAt(index)

    /**
     * An out-of-range index gives null, while removeTabAt throws for the same index.
     */
    fun getTabAt(index: Int): WebEngineController? = tabs.getOrNull(index)

    fun isEmpty(): Boolean = tabs.isEmpty()

    fun addTab(openHome: Boolean, noImageMode: Boolean): WebEngineController {
        val engine = WebEngine(
            ActivityStack.getInstance().findActivity(MainActivity::class.java.name)
                ?: AppContextHolder.getInstance().context
        ).apply {
            setIncognito(noImageMode)
            if (openHome) load("file:///android_asset/hb_homepage.html")
        }
        tabs.add(engine)
        return engine
    }

    fun addEngine(engine: WebEngineController) {
        tabs.add(engine)
    }

    fun closeTab(index: Int) {
        // An out-of-range index does nothing; otherwise the engine is destroyed before it leaves
        // the list.
        tabs.getOrNull(index)?.apply {
            destroy()
            tabs.remove(this)
        }
    }

    fun closeAll() {
        tabs.forEach(WebEngineController::destroy)
        tabs.clear()
    }
}
