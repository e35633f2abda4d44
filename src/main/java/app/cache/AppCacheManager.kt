/*
 * Loads the bundled garbage-cleaning rule sets into a local store and answers queries against
 * them. loadGarbageConfigs zips one config from each of two emitters. Each emitter builds its
 * config from the stored version, and when it had to fall back to the bundled asset it flattens
 * the rules into AggregationGarbage rows through saveGarbageConfig. The query methods read rows
 * back from localStore, attach a localized path from pathResolver and make cacheType an absolute
 * path under the SD-card root. localStore and pathResolver are shared state, created once when the
 * object initializes.
 */
package app.cache

import app.cache.model.GarbageConfig
import app.cache.store.CachePathResolver
import app.cache.store.LocalCacheStore
import app.common.Constants
import app.core.AppContextHolder
import app.core.util.ListUtils
import app.core.util.PrefsHelper
import app.database.dao.AggregationGarbage
import app.locale.LocaleUtils
import app.util.GsonHolder
import com.fast.tools.filelib.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File

object AppCacheManager {

    private val innerMap = HashMap<String, String>()

    /**
     * Both are created in init. Only getCacheTypes recreates localStore when it is null; the other
     * methods skip store or resolver calls through ?. and then return or use null.
     */
    private var pathResolver: CachePathResolver? = null
    private var localStore: LocalCacheStore? = null
    /**
     * Name that getCachesByType asks pathResolver to resolve for the current language; if that
     * gives null, the whitelist_Cache string resource is used as the fallback path.
     */
    private const val CACHE_TYPE_CACHE = "Cache"
    /**
     * Language code for which getCachesByType skips the fallback lookup, so specialPath stays
     * null.
     */
    private const val defaultLanguage: String = "en"

    /**
     * Runs once, on first access to the object, so the store and resolver exist before any public
     * method body runs.
     */
    init {
        init()
    }

    // ==============================================
    //  初始化
    // ==============================================
    private fun init() {
        localStore = LocalCacheStore()
        pathResolver = CachePathResolver()
    }

    // ==============================================
    //  加载配置
    // ==============================================
    fun loadGarbageConfigs() {
        // Zip waits for one item from each source and combines them in this order, so the list
        // holds the app cache config at index 0 and the ads config at index 1; AppCacheObserver
        // reads those indexes directly. Each source subscribes on its own io worker, so the two
        // emitters and their saves run in no fixed order relative to each other.
        Observable.zip(
            observeAppCacheConfig(),
            observeAdsGarbageConfig(),
            { t1, t2 -> zipGarbageConfigs(t1, t2) }
        ).subscribeOn(Schedulers.io()).subscribe(AppCacheObserver())
    }

    /**
     * Ads counterpart of emitAppCacheConfig: same steps with the ads asset and save type 2, whose
     * rows swap the roles of the outer and inner keys.
     */
    private fun emitAdsGarbageConfig(emitter: ObservableEmitter<GarbageConfig>) {
        // -1 means no stored version; it is also used when localStore is null.
        val version = localStore?.getAdsGarbageVersion() ?: -1L
        val config = createGarbageConfig(version, "ads_garbage_library.json")
        // createGarbageConfig sets localVersion to -1 after it has parsed the bundled asset, and
        // that case writes the rows to the store.
        if (config.localVersion == -1L) {
            saveGarbageConfig(config, config.version, 2)
        }
        // One item and then completion, which is what zip needs from each source to emit its pair.
        emitter.onNext(config)
        emitter.onComplete()
    }

    private fun emitAppCacheConfig(emitter: ObservableEmitter<GarbageConfig>) {
        val version = localStore?.getAppCacheVersion() ?: -1L
        val config = createGarbageConfig(version, "app_cache_config.json")
        if (config.localVersion == -1L) {
            // Type 1 selects the package → app name → cache words layout in saveGarbageConfig and
            // the version_garbage preference key.
            saveGarbageConfig(config, config.version, 1)
        }
        emitter.onNext(config)
        emitter.onComplete()
    }

    private fun zipGarbageConfigs(
        appCacheConfig: GarbageConfig,
        adsGarbageConfig: GarbageConfig
    ): List<GarbageConfig> {
        // The argument order fixes the list order that AppCacheObserver depends on.
        return arrayListOf(appCacheConfig, adsGarbageConfig)
    }

    private fun observeAppCacheConfig(): Observable<GarbageConfig> {
        return Observable.create(::emitAppCacheConfig).subscribeOn(Schedulers.io())
    }

    private fun observeAdsGarbageConfig(): Observable<GarbageConfig> {
        return Observable.create(::emitAdsGarbageConfig).subscribeOn(Schedulers.io())
    }

    private fun createGarbageConfig(version: Long, fileName: String): GarbageConfig {
        var config: GarbageConfig? = null
        // With -1 the bundled asset is parsed. On success localVersion is marked -1 so the emitter
        // saves it; on failure an empty config with version -1 is returned. Any other version
        // yields a fresh config carrying only that version, without reading the asset.
        if (version == -1L) {
            //本地没有版本，读取本地的数据
            config = readLocalGarbageConfig(fileName)
            if (config == null) {
                config = GarbageConfig()
                config.version = version
            } else {
                //标记本地化
                config.localVersion = version
            }
        } else {
            //标记版本
            config = GarbageConfig()
            config.version = version
        }
        return config
    }

    private fun saveGarbageConfig(config: GarbageConfig, version: Long, type: Int) {
        // Flattens the nested library into one row per cache word, passes the rows to saveCaches
        // and then records config.version in preferences. Example for type 1: library {"p": {"A":
        // ["w1","w2"]}} gives two rows with pkgNameOrType "p", name "A", and cacheType "w1" and
        // "w2". A type other than 1 or 2 builds no rows, still calls saveCaches with an empty
        // list, and writes no version.
        val aggList = ArrayList<AggregationGarbage>()
        // The update type is set on the store before its rows are saved.
        localStore?.setUpdateType(type)
        when (type) {
            1 -> {
                //App缓存垃圾
                val library = config.library
                for (libraryEntry in library.entries) {// 遍历所有application
                    val pkgName = libraryEntry.key
                    val entryVal = libraryEntry.value
                    val pkgMessage = "AggregationGarbage   pkg  >> $pkgName"
                    // application name
                    for (nameEntry in entryVal.entries) {
                        val appName = nameEntry.key
                        for (cacheWord in nameEntry.value) { // 遍历所有缓存词
                            // 一个缓存词对应一条数据
                            val agg = AggregationGarbage()
                            agg.pkgNameOrType = pkgName
                            agg.name = appName
                            agg.cacheType = cacheWord
                            agg.type = type
                            aggList.add(agg)
                        }
                    }
                }
            }

            2 -> {

                val library = config.library
                for (libraryEntry in library.entries) {// 遍历cache-type
                    val cacheType = libraryEntry.key
                    val entryVal = libraryEntry.value
                    val cacheTypeMessage = "AggregationGarbage   cacheType  >> $cacheType"
                    // application name
                    for (nameEntry in entryVal.entries) {
                        val appName = nameEntry.key//类型
                        for (cacheWord in nameEntry.value) { // 遍历所有缓存词
                            // 一个缓存词对应一条数据
                            val agg = AggregationGarbage()
                            // Type 2 puts the outer key in name and the inner key in
                            // pkgNameOrType, the reverse of type 1: {"T": {"k": ["w"]}} gives name
                            // "T", pkgNameOrType "k", cacheType "w".
                            agg.name = cacheType
                            agg.pkgNameOrType = appName
                            agg.cacheType = cacheWord
                            agg.type = type
                            aggList.add(agg)
                        }
                    }
                }
            }
        }
        // Rows are saved before the version is written, so an exception while saving leaves the
        // version key unchanged.
        localStore?.saveCaches(aggList, type)
        when (type) {
            // For an asset-loaded config, this is the version parsed from the JSON.
            1 -> PrefsHelper.getInstance().putLong("version_garbage", config.version)
            2 -> PrefsHelper.getInstance().putLong("version_ads_garbage", config.version)
        }
    }

    // 读取本地缓存配置
    private fun readLocalGarbageConfig(fileName: String): GarbageConfig? {
        // Reads the named asset in 4 KB chunks into memory, decodes it as UTF-8 and parses it with
        // Gson. Any exception, such as a missing asset or malformed JSON, yields null.
        var configContent: String = ""
        var config: GarbageConfig? = null
        try {
            val st = AppContextHolder.getInstance().context.assets.open(fileName)
            val sb = ByteArrayOutputStream()
            val buf = ByteArray(1024 * 4)
            var bytesRead: Int
            while (true) {
                bytesRead = st.read(buf)
                // read returns -1 at end of stream; a positive count is copied as is.
                if (bytesRead == -1) {
                    break
                }
                sb.write(buf, 0, bytesRead)
            }
            configContent = sb.toString("UTF-8")
            config = GsonHolder.getGson().fromJson(configContent, GarbageConfig::class.java)
            val endMessage = "AggregationGarbage    getLocalGarbageConfig 加载本地缓存配置: end  version = " + config.version
        } catch (e: Exception) {
            val errorMessage = "AggregationGarbage   getLocalGarbageConfig err = " + e.message
            config = null
        }
        return config
    }

    fun getCacheTypes(): List<String>? {
        // Unlike the other queries, this recreates the store when it is null before reading.
        if (localStore == null) {
            localStore = LocalCacheStore()
        }
        return localStore?.getCacheTypes()
    }

    // 根据包名查询应用内置的无效缓存
    fun getCachesForPackage(packageName: String): List<AggregationGarbage>? {
        // Returns null when localStore is null.
        return localStore?.getCachesForPackage(packageName)
    }

    // 根据包名查询应用内置的无效缓存
    fun aggregateGarbageByPackage(packageName: String): List<AggregationGarbage>? {
        // Gives each of the package's rows a localized path resolved from its name, prefixes the
        // SD-card root to cacheType when it is missing, and keeps rows distinct by the result. The
        // rows are modified in place. Any Throwable makes the whole call return null, while a
        // package with no rows gives an empty list.
        val ret = try {
            val HOME_PATH = Constants.sDCardRootPath
            val curLang = LocaleUtils.getCurrentLanguageInfo().language
            var caches = getCachesForPackage(packageName)?.toMutableList()
            val queryMessage = "AggregationGarbage ,queryAppCachesByPackage: ${caches?.size}"
            if (caches == null) {
                caches = ArrayList()
            }
            // 以缓存路径去重
            val breakList = DistinctList<AggregationGarbage>(::getCachePath)
            if (ListUtils.isNotEmpty(caches)) {
                for (cache in caches!!) {
                    if (cache == null) {
                        continue
                    }
                    // Null when pathResolver is null or when resolve returns null for this name.
                    cache.path = pathResolver?.resolve(curLang, cache.name)
                    val cacheTypeAgg = "AggregationGarbage  >> " + cache.describe()
                    val cacheType = cache.cacheType
                    if (cacheType != null) {
                        if (!cacheType.startsWith(HOME_PATH)) {
                            cache.cacheType = HOME_PATH + cache.cacheType
                        }
                    }
                    breakList.add(cache)
                }
            }
            breakList.toList()
        } catch (e: Throwable) {
            null
        }
        return ret
    }

    /**
     * Key function for DistinctList in aggregateGarbageByPackage.
     */
    private fun getCachePath(it: AggregationGarbage) = it.cacheType

    // 根据缓存路径查询详细的缓存文件
    fun getCachesByType(cacheType: String): List<AggregationGarbage>? {
        // Every row of the type gets the same path: typePath when the resolver resolves cacheType
        // for the current language, else specialPath. specialPath is set only for a language other
        // than "en" whose "Cache" entry cannot be resolved, so in English an unresolved type
        // leaves path null.
        val curLang = LocaleUtils.getCurrentLanguageInfo().language
        var specialPath: String? = null
        if (curLang != defaultLanguage) {
            if (pathResolver?.resolve(curLang, CACHE_TYPE_CACHE) == null) {
                //转换失败，直接使用原始值
                specialPath = AppContextHolder.getInstance().context.resources.getString(R.string.whitelist_Cache)
            }
        }
        val HOME_PATH = Constants.sDCardRootPath
        val typePath = pathResolver?.resolve(curLang, cacheType)
        val ret = localStore?.getCachesByType(cacheType)
        if (ret != null) {
            for (agg in ret) {
                val cacheTypePath = agg.cacheType
                // Unlike aggregateGarbageByPackage, the root is prefixed only when the stored path
                // does not exist as given. An existing path is kept unchanged; "Android/x" with no
                // such file becomes root + "Android/x".
                if(cacheTypePath != null && !File(cacheTypePath).exists()){
                    if(!cacheTypePath.startsWith(HOME_PATH)){
                        agg.cacheType = HOME_PATH + cacheTypePath
                    }
                }
                agg.path = typePath ?: specialPath
            }
        }
        return ret
    }



}
