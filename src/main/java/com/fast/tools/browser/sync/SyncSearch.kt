package com.fast.tools.browser.sync

import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.UploadSearchHistoryBean
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil

/** Search words of the logged-in user: takes the server's words changed since the last sync, then uploads the local ones never synced (updateTime 0). */
class SyncSearch : AbsSync() {

    override fun getType(): SyncType = SyncType.SEARCH

    override fun canRun(): Boolean = AuthHelper.isNeedSynchSearchHistory

    override suspend fun syncFromServerAsync(): Boolean {
        val lastSyncTime = UploadOrGetServerDataUtil.getLastSyncTime(AuthHelper.uin, getType())
        val response = DataManager.getSearchHistory(lastSyncTime) ?: return false
        if (response.code != 0) return false
        val bean = response.data ?: return true
        BrowserDB.getInstance().searchHistoryDao().insertAllAndTrim(bean.convert())
        UploadOrGetServerDataUtil.saveLastSyncTime(AuthHelper.uin, bean.start_time, getType())
        return true
    }

    override suspend fun uploadAsync(): Boolean {
        val dao = BrowserDB.getInstance().searchHistoryDao()
        val records = dao.queryNeedSyncByPage(0)
        if (records.isEmpty()) return true
        val lastSyncTime = UploadOrGetServerDataUtil.getLastSyncTime(AuthHelper.uin, getType())
        val response = DataManager.uploadSearchHistory(
            UploadSearchHistoryBean.convert(lastSyncTime, records.toMutableList())
        ) ?: return false
        if (response.code != 0) return false
        val now = System.currentTimeMillis()
        records.forEach { it.updateTime = now }
        dao.insert(records)
        return true
    }
}
