/*
 * Exposes the stored download records to the UI in two ways: a LiveData returned by the DAO's
 * getAllFile, fetched on the IO dispatcher, and a MutableLiveData filled by a background
 * getAllFilesByTime query. currentDownloads reads the latest value of the first, so it stays null
 * until initData has run.
 */
package com.fast.tools.browser.download.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadListVM : ViewModel() {
    private var liveDownloads: LiveData<List<DownloadFile>>? = null
    val currentDownloads: List<DownloadFile>?
        get() = liveDownloads?.value

    val downloads = MutableLiveData<List<DownloadFile>>()
    suspend fun initData(): LiveData<List<DownloadFile>>? {
        liveDownloads = withContext(Dispatchers.IO) {
            BrowserDB.getInstance().downloadDao().getAllFile()
        }
        return liveDownloads
    }

    suspend fun getAllDownload(): MutableLiveData<List<DownloadFile>> {
        // launch returns at once, so the LiveData handed back may still be empty; callers must
        // observe it rather than read its value straight away.
        viewModelScope.launch(Dispatchers.IO) {
            val extendLongTask = BrowserDB.getInstance().downloadDao().getAllFilesByTime()
            // postValue is needed because this runs on an IO thread, not the main thread.
            downloads.postValue(extendLongTask)
        }
        return downloads
    }
}
