/*
 * Singleton that holds the sync side's in-memory and preference state and calls DataManager for
 * uploads and lookups. History rows move both ways: convertToLocalRecords turns server rows into
 * HistoryRecords, and convertToServerRecords turns them back. Fetched domain icons go into the
 * icon table, loadIconList mirrors that table into a list, and getIconForUrl searches that list.
 * The domain block list is merged into a stored preference object, and syncDomainBlockList copies
 * it into BrowserUtil's list. Every network call catches all errors and reports them as false, and
 * a shared volatile flag makes the uploads return false at once.
 */
package com.fast.tools.browser.hisrecords.util

import android.net.Uri
import app.bookmark.data.IconDao
import app.core.util.PrefsHelper
import app.locale.LocaleUtils
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.database.IconListBean
import com.fast.tools.browser.navigation.model.BaseHistoryRecords
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.SearchVpnDomainListResponse
import com.fast.tools.browser.navigation.model.Setting
import com.fast.tools.browser.navigation.model.UploadHistoryRecordsRequest
import com.fast.tools.browser.navigation.model.UploadNavigationBean
import com.fast.tools.browser.navigation.model.UploadNavigationRequestModel
import com.fast.tools.browser.sync.SyncType
import com.fast.tools.browser.vpn.util.BrowserUtil
import java.util.Collections

/**
 * Hub between the local tables and the backend: the per-domain icon cache, the history upload
 * state, the "history cleared" upload, the navigation upload, the domain block list and the
 * per-user sync times.
 */
object UploadOrGetServerDataUtil {

    val instance: UploadOrGetServerDataUtil get() = this

    private const val PAGE_SIZE = 50
    private const val ICON_LIST_TIME_KEY = "REQUEST_ICON_URL_LIST_STARTTIME_KEY"
    private const val DOMAIN_LIST_TIME_KEY = "REQUEST_DOMAIN_LIST_STARTTIME_KEY"
    private const val DOMAIN_LIST_KEY = "LOCAL_DOMAIN_BLOCK_LIST_KEY"
    /**
     * Preference flag that deleteAllHistoryRecords sets to false at the start and to true only
     * after a clear-all upload is accepted.
     */
    private const val DELETE_ALL_UPLOADED_KEY = "delete_all_history_records_is_upload_success_key"
    private const val NAVIGATION_UPLOAD_ERROR_KEY = "navigation_upload_error_key"

    /**
     * Each single call on these lists is synchronized. Compound steps, such as clear followed by
     * addAll or a search, must lock the list itself, as loadIconList and getIconForUrl do.
     */
    private val updateSuccessDatas: MutableList<BaseHistoryRecords> =
        Collections.synchronizedList(ArrayList())
    private val icons: MutableList<IconListBean> = Collections.synchronizedList(ArrayList())

    /**
     * Volatile, so a stopUpload on one thread is seen by uploads running on another.
     */
    @Volatile
    private var uploadStopped = false

    /** The engine id a new [Setting] starts with: by the app language, as the engine list does. */
    val defaultEngine: String
        get() = when (LocaleUtils.getSelectLanguage()) {
            "zh_CN" -> Setting.BAIDU_ENGINE
            "ru" -> Setting.YANDEX_ENGINE
            "vn" -> Setting.COCCOC_ENGINE
            else -> Setting.GOOGLE_ENGINE
        }

    // ---- history upload state ----

    fun getPageSize(): Int = PAGE_SIZE

    /**
     * Returns the live list, not a copy. Changes made by callers show up here, and clear() empties
     * it.
     */
    fun getUpdateSuccessDatas(): MutableList<BaseHistoryRecords> = updateSuccessDatas

    /**
     * Keyed per user: for example, uin 42 reads HISTORY_UPLOAD_TIME_42. It is 0 when nothing has
     * been stored for that user.
     */
    fun getUploadTime(uin: Long): Long =
        PrefsHelper.getInstance().getLong("HISTORY_UPLOAD_TIME_$uin", 0L)

    fun setUploadTime(uin: Long, time: Long) {
        PrefsHelper.getInstance().putLong("HISTORY_UPLOAD_TIME_$uin", time)
    }

    fun clear() {
        updateSuccessDatas.clear()
    }

    /**
     * Maps each local row to the upload shape field by field. The local id becomes uuid, and the
     * hidden flag becomes add_safebox_flag 1 or 0.
     */
    fun convertToServerRecords(list: ArrayList<HistoryRecords>): ArrayList<BaseHistoryRecords> {
        val result = ArrayList<BaseHistoryRecords>(list.size)
        for (record in list) {
            val server = BaseHistoryRecords()
            server.uuid = record.id
            server.add_safebox_flag = if (record.isHide) 1 else 0
            server.icon_url = record.icon_url
            server.name = record.name
            server.url = record.url
            server.create_time = record.create_time
            server.delete_flag = record.delete_flag
            result.add(server)
        }
        return result
    }

    /**
     * Every server row is stamped with the current user's uin and marked as uploaded and not
     * needing upload. Null text fields become empty strings, and any positive add_safebox_flag
     * means hidden.
     */
    fun convertToLocalRecords(list: ArrayList<BaseHistoryRecords>): ArrayList<HistoryRecords> {
        val result = ArrayList<HistoryRecords>(list.size)
        val uin = AuthHelper.uin
        for (server in list) {
            val record = HistoryRecords()
            record.id = server.uuid
            record.uin = uin
            record.icon_url = server.icon_url ?: ""
            record.name = server.name ?: ""
            record.url = server.url ?: ""
            record.create_time = server.create_time
            record.delete_flag = server.delete_flag
            record.isHide = server.add_safebox_flag > 0
            record.isNeedUpload = false
            record.isHasUpload = true
            result.add(record)
        }
        return result
    }

    /** The time of the user's last "clear all history", the same key SyncData.saveUpdateTime writes. */
    fun getCleanTime(uin: Long): Long =
        PrefsHelper.getInstance().getLong(cleanKey(uin, SyncType.HISTORY), 0L)

    /**
     * For example, uin 42 with HISTORY gives CLEAN_UPDATE_TIME_42_HISTORY.
     */
    private fun cleanKey(uin: Long, type: SyncType) =
        String.format("CLEAN_UPDATE_TIME_%d_%s", uin, type.name)

    /**
     * Tells the backend that all history was cleared now. The flag key is true only after the
     * server accepted it.
     */
    suspend fun deleteAllHistoryRecords(): Boolean {
        val uin = AuthHelper.uin
        val now = System.currentTimeMillis()
        // The clear time and the false flag are written before any early return. A call made while
        // signed out or stopped therefore still records the clear locally and leaves the flag
        // false.
        PrefsHelper.getInstance().putLong(cleanKey(uin, SyncType.HISTORY), now)
        PrefsHelper.getInstance().putBoolean(DELETE_ALL_UPLOADED_KEY, false)
        if (uploadStopped || !AuthHelper.isLogined) return false
        val request = UploadHistoryRecordsRequest()
        request.clean_flag = UploadHistoryRecordsRequest.CLEAR_ALL_FLAG
        request.clean_time = now
        // start_time is the user's last stored upload time, or 0 if none is stored.
        request.start_time = getUploadTime(uin)
        val response = try {
            DataManager.uploadHistoryRecords(request)
        } catch (t: Throwable) {
            null
        }
        val ok = response != null && response.code == 0
        PrefsHelper.getInstance().putBoolean(DELETE_ALL_UPLOADED_KEY, ok)
        return ok
    }

    // ---- per-user sync times ----

    fun getLastSyncTime(uin: Long, type: SyncType): Long =
        PrefsHelper.getInstance().getLong(String.format("LAST_SYNC_TIME_%d_%s", uin, type.name), 0L)

    /**
     * Uses the same key format as getLastSyncTime. For example, uin 7 with HISTORY writes
     * LAST_SYNC_TIME_7_HISTORY.
     */
    fun saveLastSyncTime(uin: Long, time: Long, type: SyncType) {
        PrefsHelper.getInstance().putLong(String.format("LAST_SYNC_TIME_%d_%s", uin, type.name), time)
    }

    // ---- navigation upload ----

    fun onUploadError() {
        PrefsHelper.getInstance().putBoolean(NAVIGATION_UPLOAD_ERROR_KEY, true)
    }

    /** Uploads the user's whole speed dial; a failure is remembered by [onUploadError]. */
    suspend fun uploadNavigations(list: List<NavigationBean>): Boolean {
        // Returns false without recording an error while uploads are stopped or navigation sync is
        // off.
        if (uploadStopped || !AuthHelper.isNeedSynchNavigation) return false
        val model = UploadNavigationRequestModel()
        model.list = list.map { UploadNavigationBean.convert(it) }
        val response = try {
            DataManager.uploadUserNavigateWebsite(model)
        } catch (t: Throwable) {
            null
        }
        if (response == null || response.code != 0) {
            onUploadError()
            return false
        }
        // A success clears the error flag left by an earlier failed upload.
        PrefsHelper.getInstance().putBoolean(NAVIGATION_UPLOAD_ERROR_KEY, false)
        return true
    }

    fun startUpload() {
        uploadStopped = false
    }

    fun stopUpload() {
        uploadStopped = true
    }

    /** Forgets the signed-out user's pending upload state. */
    fun clearUserData() {
        clear()
    }

    /**
     * Also empties BrowserUtil's in-memory history list and bookmark cache. The database tables
     * are not touched here.
     */
    fun clearLocalUserData() {
        clear()
        BrowserUtil.getHistoryList().clear()
        BrowserUtil.bookmarkCache.clear()
    }

    fun prepareServerData() {
        clear()
    }

    /** Runs every sync item now (skipped while another sync runs); true when all succeeded. */
    suspend fun syncData(): Boolean = com.fast.tools.browser.sync.SyncData.syncAll()

    /** Before logout: forces a full sync, waiting for (and cancelling) a running one. */
    suspend fun syncOnLogout(): Boolean = com.fast.tools.browser.sync.SyncData.syncAll(true)

    /** After login as [uin]: drops pending state and pulls/pushes everything; posts a USER_MANAGER_TYPE SyncResult. */
    fun loadServerData(uin: Long) {
        // A uin of -1 returns at once, without clearing or syncing anything.
        if (uin == -1L) return
        prepareServerData()
        com.fast.tools.browser.sync.SyncData.syncAllData(com.fast.tools.browser.navigation.model.SyncResult.USER_MANAGER_TYPE)
    }

    // ---- icon cache over icon_list_bean, matched by domain ----

    fun iconList(): List<IconListBean>? = icons

    fun prepareIconList() {
        icons.clear()
    }

    /**
     * Without force, a list that already has entries is kept, so the table is read once; force
     * reloads it after the table has changed. The DAO is read synchronously, so this must run off
     * the main thread, because the builder does not allow main-thread queries.
     */
    fun loadIconList(dao: IconDao, force: Boolean) {
        if (!force && icons.isNotEmpty()) return
        val all = dao.getAllIcons()
        // The swap happens under the list's lock, so getIconForUrl never sees a half-filled list.
        synchronized(icons) {
            icons.clear()
            icons.addAll(all)
        }
    }

    /** Fetches the icons changed since [lastUpdateTime] into the table. */
    suspend fun fetchIconUrlList(lastUpdateTime: Long, dao: IconDao): Boolean {
        val response = try {
            DataManager.getDomainIconConfigList(lastUpdateTime)
        } catch (t: Throwable) {
            null
        }
        val data = response?.data
        if (response == null || response.code != 0 || data == null) return false
        // Rows with an empty domain are dropped. The domain is used both as the row id and as the
        // key_name that getIconForUrl matches.
        val beans = data.list.orEmpty().filter { it.domain.isNotEmpty() }.map { icon ->
            val bean = IconListBean()
            bean.id = icon.domain
            bean.key_name = icon.domain
            bean.value = icon.icon_url
            bean
        }
        if (beans.isNotEmpty()) dao.insertIcons(beans)
        // The new cursor is stored even when no icons came back. This method does not refresh the
        // in-memory list; syncIconUrlList does that.
        PrefsHelper.getInstance().putLong(ICON_LIST_TIME_KEY, data.next_start_time)
        return true
    }

    /**
     * Reloads the in-memory list from the table, for example after fetchIconUrlList has written
     * new rows.
     */
    fun syncIconUrlList(dao: IconDao) {
        loadIconList(dao, true)
    }

    /** The cached server icon for the URL's domain (or a parent domain), else null. */
    fun getIconForUrl(url: String?): IconListBean? {
        // A null or empty URL gives null, and so does a URL whose parse yields no host.
        if (url.isNullOrEmpty()) return null
        val host = try {
            Uri.parse(if (url.contains("://")) url else "http://$url").host
        } catch (t: Throwable) {
            null
        } ?: return null
        val domain = host.lowercase().removePrefix("www.")
        synchronized(icons) {
            return icons.firstOrNull {
                val key = it.key_name.lowercase().removePrefix("www.")
                // Matches the domain itself or any subdomain. A key a.b matches a.b and x.a.b but
                // not xa.b, because the suffix must start with a dot. The first match in list
                // order wins.
                key.isNotEmpty() && (domain == key || domain.endsWith(".$key"))
            }
        }
    }

    // ---- domain block list ----

    /** Adds the domains changed since [lastUpdateTime] to the stored list. */
    suspend fun fetchDomainBlockList(lastUpdateTime: Long): Boolean {
        val response = try {
            DataManager.getDomainBlockList(lastUpdateTime)
        } catch (t: Throwable) {
            null
        }
        val data = response?.data
        if (response == null || response.code != 0 || data == null) return false
        // Starts from an empty response when nothing has been stored yet.
        val stored = PrefsHelper.getInstance()
            .getObject(DOMAIN_LIST_KEY, SearchVpnDomainListResponse::class.java)
            ?: SearchVpnDomainListResponse()
        val merged = stored.list.orEmpty().toMutableList()
        for (item in data.list.orEmpty()) {
            // A domain is appended only if no stored entry has the same domain, so an existing
            // entry is kept unchanged.
            if (merged.none { it.domain == item.domain }) merged.add(item)
        }
        stored.list = merged
        // The cursor is kept both inside the stored object and under its own preference key.
        stored.next_start_time = data.next_start_time
        PrefsHelper.getInstance().putObject(DOMAIN_LIST_KEY, stored)
        PrefsHelper.getInstance().putLong(DOMAIN_LIST_TIME_KEY, data.next_start_time)
        return true
    }

    /**
     * Does nothing until a list has been stored. After that, it replaces the contents of
     * BrowserUtil's list in one step under that list's lock.
     */
    fun syncDomainBlockList() {
        val stored = PrefsHelper.getInstance()
            .getObject(DOMAIN_LIST_KEY, SearchVpnDomainListResponse::class.java) ?: return
        val list = BrowserUtil.getDomainBlockList()
        synchronized(list) {
            list.clear()
            list.addAll(stored.list.orEmpty())
        }
    }
}
