/*
 * Applies the map zipped by WhiteListManager.loadAllWhiteLists. Each key selects the type id
 * passed to updateWhiteList, then today's date is saved for checkWhiteListUpdate and the updating
 * flag is cleared.
 */
package app.cache

import app.weather.time.TimeFormatter as DateFormatter
import app.core.util.PrefsHelper
import com.fast.tools.filelib.clean.model.WhiteList
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class WhiteListObserver : Observer<HashMap<String, WhiteList>> {

    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        // Clears updating so a later load can start. No date is written, so checkWhiteListUpdate
        // will load again.
        val errorMessage = "AggregationWhiteList zip onError " + e.message
        e.printStackTrace()
        WhiteListManager.updating = false
    }

    override fun onNext(whiteListMaps: HashMap<String, WhiteList>) {
        whiteListMaps["version_garbage_package_whitelist"]?.let {
            WhiteListManager.updateWhiteList(it, 1)
        }
        whiteListMaps["garbage_whitelist"]?.let {
            WhiteListManager.updateWhiteList(it, 2)
        }
        whiteListMaps["ads_garbage_package_whitelist"]?.let {
            WhiteListManager.updateWhiteList(it, 3)
        }
        whiteListMaps["ads_garbage_whitelist"]?.let {
            WhiteListManager.updateWhiteList(it, 4)
        }
        // Written after the four updates, in the format that checkWhiteListUpdate compares
        // against.
        PrefsHelper.getInstance()
            .putString(
                "last_update_aggregation_white_list",
                DateFormatter.currentDate()
            )
        WhiteListManager.updating = false
    }
}
