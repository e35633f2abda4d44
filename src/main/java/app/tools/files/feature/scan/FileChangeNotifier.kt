/*
 * postValue may be called from any thread. Posts that arrive before delivery merge, so observers
 * may see one value for several changes.
 */
package app.tools.files.feature.scan

import androidx.lifecycle.MutableLiveData

/** Tells the file screens that files on disk changed (after a media scan), so they reload. */
object FileChangeNotifier {

    /** Counts the changes; observers reload on every new value. */
    @JvmField
    val changes = MutableLiveData(0)

    @JvmStatic
    fun notifyChanged() {
        changes.postValue((changes.value ?: 0) + 1)
    }
}
