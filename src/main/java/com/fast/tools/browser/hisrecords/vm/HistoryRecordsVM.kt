/*
 * Caches browser history and bookmark lists for the UI and writes history changes through the
 * BrowserDB history DAO. Query methods start a background read and return a shared LiveData at
 * once, which postValue fills later. Writes launch on AppScopes.appScope() and never refresh
 * either list, so callers must query again to see their effect.
 */
package com.fast.tools.browser.hisrecords.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.vpn.util.BrowserUtil
import app.common.core.async.scope.AppScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HistoryRecordsVM : ViewModel() {
    val tag: String = "HistoryRecordsVM"
    /**
     * Both modes of getHistoryRecords post here, so hidden and normal results overwrite each
     * other.
     */
    val historyRecords = MutableLiveData<MutableList<HistoryRecords>>()

    init {
        // Created but never kept
        MutableLiveData<MutableList<HistoryRecords>>()
    }

    val bookmarkRecords = MutableLiveData<MutableList<HistoryRecords>>()

    /**
     * The returned LiveData keeps its previous value until the IO read posts, and the read is
     * cancelled if the ViewModel is cleared.
     */
    fun getHistoryRecords(isHide: Boolean = false): LiveData<MutableList<HistoryRecords>> {
        viewModelScope.launch(Dispatchers.IO) {
            if (isHide) {
                val data: MutableList<HistoryRecords> = BrowserDB.getInstance().historyDao().queryAllHideRecords().toMutableList()
                historyRecords.postValue(data)
            } else {
                val data: MutableList<HistoryRecords> = BrowserDB.getInstance().historyDao().queryAllRecords().toMutableList()
                historyRecords.postValue(data)
            }
        }
        return historyRecords
    }

    fun getAddBookmarkRecords(id:String): LiveData<MutableList<HistoryRecords>> {
        viewModelScope.launch(Dispatchers.IO) {
            val data: MutableList<HistoryRecords> = BrowserDB.getInstance().historyDao().queryIsAddBookmark(id).toMutableList()
            bookmarkRecords.postValue(data)
        }
        return bookmarkRecords
    }

    /**
     * A null or empty url skips all database work, yet onHistoryRecordsChanged still fires.
     */
    fun addHistoryRecords(historyRecords: HistoryRecords) {
        AppScopes.appScope().launch {
            val dao = BrowserDB.getInstance().historyDao()
            var url = historyRecords.url
            if (!TextUtils.isEmpty(url)) {
                var mHistoryRecord = dao.queryByUrl(url!!)
                // A null result and an empty result both count as a new url, so the given record
                // is inserted unchanged.
                if (mHistoryRecord == null || mHistoryRecord.isEmpty()) {
                    dao.insertRecord(historyRecords)
                } else {
                    var history = mHistoryRecord[0]
                    // Only the first match is checked, and a flag of 1 is reset to 0 and saved
                    // with insertRecord.
                    if (history.delete_flag == 1) {
                        history.delete_flag = 0
                        dao.insertRecord(history)
                    }
                    // Runs for every known url, flagged or not, and stamps the current time in
                    // milliseconds.
                    dao.updateCreateTime(System.currentTimeMillis(), url)
                }
            }
            BrowserUtil.onHistoryRecordsChanged()
        }
    }

    /**
     * 添加收藏书签
     */
    fun addBookMark(id : String) {
        // Uses viewModelScope, unlike the other writes, so clearing the ViewModel can cancel it.
        viewModelScope.launch(Dispatchers.IO ) {
            BrowserDB.getInstance().historyDao().updateAddBookmark(id)
        }
    }

    /**
     * 删除
     */
    fun deleteHistoryRecordsById(id:String) {
        AppScopes.appScope().launch {
            BrowserDB.getInstance().historyDao().updateDeleteFlag(id)
        }
    }


    /**
     * 删除全部
     */
    fun deleteAllHistoryRecords() {
        AppScopes.appScope().launch {
            BrowserDB.getInstance().historyDao().deleteByUin()
        }
    }


    /**
     * 根据 url 更新 iconurl
     */
    fun updateIconurlByUrl(iconUrl: String, url: String) {
        // Like the other appScope writes, this keeps running after the ViewModel is cleared.
        AppScopes.appScope().launch {
            BrowserDB.getInstance().historyDao().updateIconUrl(iconUrl, url)
        }
    }

    /**
     * 根据 url 更新 localIconPath
     */
    fun updateLocalIconPathByUrl( localIconPath: String, url: String) {
        AppScopes.appScope().launch {
            BrowserDB.getInstance().historyDao().updateLocalIconPath(localIconPath, url)
        }
    }
}
