/*
 * Receives the two-config list from AppCacheManager.loadGarbageConfigs. onNext reads indexes 0 and
 * 1, so both entries must be present; the other callbacks do nothing.
 */
package app.cache

import app.cache.model.GarbageConfig
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AppCacheObserver : Observer<List<GarbageConfig>> {

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: List<GarbageConfig>) {
        if (t[0].localVersion != -1L && t[1].localVersion != -1L) {
            val compared = t[1].localVersion.compareTo(-1L)
        }
    }

    override fun onError(e: Throwable) {
    }

}
