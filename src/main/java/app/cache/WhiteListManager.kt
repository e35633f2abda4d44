/*
 * Loads four whitelists, from the stored version or from the bundled JSON assets, and stores them
 * by type id for later queries. loadAllWhiteLists zips one WhiteList from each of four emitters
 * into a map keyed by preference names. WhiteListObserver maps each key back to a type from 1 to
 * 4, calls updateWhiteList for each, then records the date and clears updating. updateWhiteList
 * turns list entries into AggregationWhitelist rows in WhiteListStore and saves the version, and
 * the getters read rows back by type id.
 */
package app.cache

import app.cache.store.WhiteListStore
import app.common.Constants
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.database.dao.AggregationWhitelist
import app.util.GsonHolder
import com.fast.tools.filelib.clean.model.WhiteList
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

object WhiteListManager {

    /**
     * Set before a load starts and cleared only by WhiteListObserver, in onNext or onError. While
     * it is true, loadAllWhiteLists returns at once.
     */
    var updating = false

    // ==============================================
    //  加载全部白名单
    // ==============================================
    fun loadAllWhiteLists() {
        if (updating) return
        updating = true
        try {
            // Each source emits once and completes, so the observer gets a single map, built after
            // all four have emitted.
            Observable.zip(
                observeAppWhiteList(),
                observeWhiteListConfig(),
                observeAdsGarbagePackageWhiteList(),
                observeAdsGarbageWhiteList(),
                { t1, t2, t3, t4 -> packWhiteLists(t1, t2, t3, t4) }
            ).subscribeOn(Schedulers.io()).subscribe(WhiteListObserver())
        } catch (ex: Throwable) {
        }

    }

    // ---------------------------------------------
    // 白名单的核心处理函数、查询接口
    // ---------------------------------------------


    /**
     * 检查白名单是否过期
     */
    @Synchronized
    fun checkWhiteListUpdate() {
        // Starts a load only when the lists were not already loaded today.
        val isUpdateWhiteList = PrefsHelper.getInstance()
            .getString("last_update_aggregation_white_list", "") == app.weather.time.TimeFormatter.currentDate()
        // A failed load writes no date, so the next call tries again.
        if (!isUpdateWhiteList) {
            loadAllWhiteLists()
        }
    }


    // 查询缓存垃圾白名单
    fun getGarbagePackageWhiteList(): MutableList<String> {
        // Type ids: 1 here, 2 for getGarbageWhiteList, 3 for the ads package list and 4 for the
        // ads list. These are the same ids under which updateWhiteList stores rows and versions.
        return getWhiteListByType(1)
    }

    // 查询广告垃圾白名单
    fun getAdsGarbageWhiteList(): MutableList<String> {
        return getWhiteListByType(4)
    }

    // 查询应用垃圾白名单
    fun getAdsGarbagePackageWhiteList(): MutableList<String> {
        return getWhiteListByType(3)
    }

    // 查询缓存垃圾白名单
    fun getGarbageWhiteList(): MutableList<String> {
        return getWhiteListByType(2)
    }

    fun updateWhiteList(whiteList: WhiteList?, whiteListType: Int) {
        // Types 1 and 3 keep entries as given; types 2 and 4 prefix the SD-card root, so with root
        // R the entry "Download/x" becomes R+"Download/x". A null whiteList does nothing. An empty
        // or null library inserts nothing but still writes the version. A type outside 1–4 inserts
        // rows but writes no version.
        if (whiteList == null) return
        val updateMessage = "AggregationWhiteList zip updateWhitelist $whiteListType"
        val aggWhitelistList = mutableListOf<AggregationWhitelist>()
        val whiteSet = whiteList.library
        if (!whiteSet.isNullOrEmpty()) {
            whiteSet.forEach {
                val aggWhiteList = AggregationWhitelist()
                if (1 == whiteListType || 3 == whiteListType) aggWhiteList.name = it else
                    aggWhiteList.name = Constants.sDCardRootPath + it
                aggWhiteList.type = whiteListType
                aggWhitelistList.add(aggWhiteList)
            }
            // Rows are inserted only when the library has entries, and always under the given
            // type.
            WhiteListStore.insertWhiteList(aggWhitelistList, whiteListType)
        }
        val insertMessage = "AggregationWhiteList zip updateWhitelist insertWhiteList size:" + aggWhitelistList.size + ",type:" + whiteListType
        //需要将白名单的版本号存入本地
        when (whiteListType) {
            1 -> {
                PrefsHelper.getInstance().putLong("version_garbage_package_whitelist", whiteList.version)
            }

            2 -> {
                PrefsHelper.getInstance().putLong("garbage_whitelist", whiteList.version)
            }

            3 -> {
                PrefsHelper.getInstance().putLong("ads_garbage_package_whitelist", whiteList.version)
            }

            4 -> {
                PrefsHelper.getInstance().putLong("ads_garbage_whitelist", whiteList.version)
            }
        }
    }

    private fun getWhiteListByType(whiteListType: Int): ArrayList<String> {
        return WhiteListStore.getWhiteListByType(whiteListType)
    }

    private fun packWhiteLists(
        t1: WhiteList,
        t2: WhiteList,
        t3: WhiteList,
        t4: WhiteList
    ): HashMap<String, WhiteList> {
        // The keys are the version preference keys of each type. WhiteListObserver reads the same
        // four keys to pick type ids 1 to 4, so a key changed here without the matching change
        // there drops that list.
        val whiteListMaps = HashMap<String, WhiteList>()
        whiteListMaps["version_garbage_package_whitelist"] = t1
        whiteListMaps["garbage_whitelist"] = t2
        whiteListMaps["ads_garbage_package_whitelist"] = t3
        whiteListMaps["ads_garbage_whitelist"] = t4
        return whiteListMaps
    }

    // 应用白名单
    private fun observeAppWhiteList(): Observable<WhiteList> {
        return Observable.create(::emitAppWhiteList).subscribeOn(Schedulers.io())
    }

    // 白名单配置
    private fun observeWhiteListConfig(): Observable<WhiteList> {
        return Observable.create(::emitWhiteListConfig).subscribeOn(Schedulers.io())
    }

    // 广告包白名单
    private fun observeAdsGarbagePackageWhiteList(): Observable<WhiteList> {
        return Observable.create(::emitAdsGarbagePackageWhiteList).subscribeOn(Schedulers.io())
    }

    // 广告垃圾白名单
    private fun observeAdsGarbageWhiteList(): Observable<WhiteList> {
        return Observable.create(::emitAdsGarbageWhiteList).subscribeOn(Schedulers.io())
    }

    // 生成白名单，包含本地文件版本号的判断
    private fun createWhiteList(version: Long, fileName: String): WhiteList {
        var whiteList: WhiteList? = null
        // With -1 (no stored version) the bundled asset is parsed and localVersion is marked -1,
        // or, when the asset fails, an empty list with version -1 is returned. With any other
        // version a new WhiteList carrying only that version is returned, without reading the
        // asset.
        if (version == -1L) {
            //本地没有版本，读取本地的数据
            whiteList = readLocalWhiteList(fileName)
            if (whiteList == null) {
                whiteList = WhiteList()
                whiteList.version = version
            } else {
                //标记本地化
                whiteList.localVersion = version
            }
        } else {
            //标记版本
            whiteList = WhiteList()
            whiteList.version = version
        }
        return whiteList
    }

    // ---------------------------------------------
    // ObservableEmitter
    // ---------------------------------------------
    private fun emitAppWhiteList(emitter: ObservableEmitter<WhiteList>) {
        // Each emitter reads its own stored version from WhiteListStore, emits once and completes,
        // which zip needs to produce its map.
        val version = WhiteListStore.getAppWhiteListVersion()
        emitter.onNext(createWhiteList(version, "app_whitelist_config.json"))
        emitter.onComplete()
    }

    // 加载缓存垃圾白名单
    private fun emitWhiteListConfig(emitter: ObservableEmitter<WhiteList>) {
        val version = WhiteListStore.getWhiteListConfigVersion()
        emitter.onNext(createWhiteList(version, "whitelist_config.json"))
        emitter.onComplete()
    }

    private fun emitAdsGarbagePackageWhiteList(emitter: ObservableEmitter<WhiteList>) {
        val version = WhiteListStore.getAdsGarbagePackageVersion()
        emitter.onNext(createWhiteList(version, "ads_garbage_package_whitelist_config.json"))
        emitter.onComplete()
    }

    private fun emitAdsGarbageWhiteList(emitter: ObservableEmitter<WhiteList>) {
        val version = WhiteListStore.getAdsGarbageVersion()
        emitter.onNext(createWhiteList(version, "ads_garbage_whitelist_config.json"))
        emitter.onComplete()
    }

    /**
     * 本地读取白名单配置
     */
    private fun readLocalWhiteList(fileName: String): WhiteList? {
        // Same reading scheme as AppCacheManager.readLocalGarbageConfig: 4 KB chunks, UTF-8
        // decoding and Gson. Any exception returns null.
        var config: WhiteList? = null
        var configContent = ""
        try {
            val st = AppContextHolder.getInstance().context.assets.open(fileName)
            val sb = ByteArrayOutputStream()
            val buf = ByteArray(1024 * 4)
            var bytesRead: Int
            while (true) {
                bytesRead = st.read(buf)
                if (bytesRead == -1) {
                    break
                }
                sb.write(buf, 0, bytesRead)
            }
            configContent = sb.toString("UTF-8")
            config = GsonHolder.getGson().fromJson(configContent, WhiteList::class.java)
            val endMessage = "AggregationWhiteList   getLocalWhiteListConfig end  version = " + config.version
        } catch (e: Exception) {
            val errorMessage = "AggregationWhiteList   getLocalWhiteListConfig err = " + e.message
            config = null
        }

        return config
    }


}
