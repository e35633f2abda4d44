/*
 * Keeps browser history in step between the local history table and the server, as the HISTORY
 * sync job that runs only while AuthHelper asks for history sync. uploadAsync sends records
 * flagged for upload in pages, with a per-uin start time. It gathers the accepted records in
 * UploadOrGetServerDataUtil's shared success list, then writes the local records back with
 * isNeedUpload cleared where a url matches. syncFromServerAsync downloads pages from that start
 * time, applies any server clean time and inserts the records, recursing through pages via the
 * pageNo field. Each direction can end by rebuilding BrowserUtil's in-memory history list from the
 * database.
 */
package com.fast.tools.browser.sync

import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.UploadHistoryRecordsRequest
import com.fast.tools.browser.vpn.util.BrowserUtil

class SyncHistory : AbsSync() {

    val tag: String = "SyncHistory"
    /**
     * Page asked for by syncFromServerAsync; it survives between calls and goes back to 1 only
     * after a final page.
     */
    private var pageNo = 1

    override fun getType(): SyncType = SyncType.HISTORY

    override fun canRun(): Boolean {
        return AuthHelper.isNeedSynchHistoryRecords
    }

    /**
     * Upload time stored for the current uin, reread at the start of every upload and every
     * download call and sent as start_time.
     */
    private var startTime: Long = 0

    override suspend fun uploadAsync(): Boolean {
        val historyDao = BrowserDB.getInstance().historyDao()
        val data = historyDao.queryNeedUpload()
        // Having nothing to upload counts as success.
        if (data.isNullOrEmpty()) {
            val msg = "$tag queryNeedUploadHistoryRecords data == null or size == 0"
            return true
        }

        val sizeMsg = "$tag queryNeedUploadHistoryRecords data size is" + data.size
        // Integer division gives the number of full pages, e.g. 250 records with a page size of
        // 100 give 2, while 50 records give 0 and take the single-request branch.
        val count = data.size / UploadOrGetServerDataUtil.instance.getPageSize()
        val countMsg = "$tag count is $count"
        var subData: List<HistoryRecords>?
        UploadOrGetServerDataUtil.instance.getUpdateSuccessDatas().clear()

        startTime = UploadOrGetServerDataUtil.instance.getUploadTime(AuthHelper.uin)
        // Largest create_time seen among converted records; it becomes the saved upload time once
        // the server accepts.
        var maxCreateTime = 0L
        if (count == 0) {
            subData = data
            val request = UploadHistoryRecordsRequest()
            request.start_time = startTime
            val startTimeMsg = "$tag uploadHistoryrecords start_time is:" + startTime
            val serverRecords = UploadOrGetServerDataUtil.instance.convertToServerRecords(
                subData as ArrayList<HistoryRecords>
            )
            serverRecords.forEach {
                request.list.add(it)
                if (maxCreateTime < it.create_time) {
                    maxCreateTime = it.create_time
                }
            }
            val listSizeMsg = "$tag uploadHistoryRecordsRequest.list size is ${request.list?.size}"

            // Any exception ends the upload with false before the write-back, so every record
            // keeps isNeedUpload set for a later attempt.
            val result = try {
                DataManager.instance.uploadHistoryRecords(request)
            } catch (e: Exception) {
                return false
            }
            // A null result saves no time and marks nothing, yet the method still goes on to
            // return true.
            if (result != null) {
                if (result.code != 0) {
                    return false
                }
                UploadOrGetServerDataUtil.instance.setUploadTime(
                    AuthHelper.uin,
                    maxCreateTime
                )
                UploadOrGetServerDataUtil.instance.getUpdateSuccessDatas().addAll(serverRecords)
            }
        } else if (count > 0) {
            // Uploads full pages first; the last pass takes the remainder
            for (i in 0..count) {
                // With 250 records and a page size of 100, passes 0 and 1 take 0..100 and
                // 100..200, and pass 2 takes 200..250; with exactly 200 records, pass 2 gets an
                // empty sublist that is still sent.
                if (i < count) {
                    subData = data.subList(
                        i * UploadOrGetServerDataUtil.instance.getPageSize(),
                        (i + 1) * UploadOrGetServerDataUtil.instance.getPageSize()
                    )
                } else if (i == count) {
                    subData = data.subList(
                        i * UploadOrGetServerDataUtil.instance.getPageSize(),
                        data.size
                    )
                } else {
                    subData = null
                }
                val indexMsg = "$tag i is $i"
                val request = UploadHistoryRecordsRequest()
                request.start_time = startTime
                if (subData != null) {
                    val serverRecords =
                        UploadOrGetServerDataUtil.instance.convertToServerRecords(ArrayList(subData))
                    serverRecords.forEach {
                        request.list.add(it)
                        if (maxCreateTime < it.create_time) {
                            maxCreateTime = it.create_time
                        }
                    }
                    val result1 = try {
                        DataManager.instance.uploadHistoryRecords(request)
                    } catch (e: Exception) {
                        // Returning here skips the write-back, so records from pages the server
                        // already accepted also keep isNeedUpload set.
                        return false
                    }
                    if (result1 != null) {
                        if (result1.code != 0) {
                            return false
                        }
                        // Unlike the single-request branch, accepted records count only when the
                        // response carries data.
                        if (result1.data != null) {
                            // The time is saved only on the last full page (i = 1 when count is
                            // 2), with maxCreateTime covering every page sent so far; the
                            // remainder pass never saves it.
                            if (i == count - 1) {
                                UploadOrGetServerDataUtil.instance.setUploadTime(
                                    AuthHelper.uin,
                                    maxCreateTime
                                )
                            }
                            UploadOrGetServerDataUtil.instance.getUpdateSuccessDatas()
                                .addAll(serverRecords)
                        }
                    }
                }
            }
        }
        val totalMsg = "$tag uploadHistoryrecords historyrecordss size is:" + data.size
        val successMsg =
            "$tag uploadHistoryrecords updateSuccessDatas size is:" + UploadOrGetServerDataUtil.instance.getUpdateSuccessDatas()?.size

        // Records whose url was uploaded successfully no longer need uploading
        val newData = mutableListOf<HistoryRecords>()
        for (i in data.indices) {
            val it = data[i]
            // Records match on url alone; an unmatched record skips only the flag change and is
            // still added below.
            UploadOrGetServerDataUtil.instance.getUpdateSuccessDatas().let { list ->
                val uploadRecords = list.find { u -> u.url == it.url } ?: return@let
                it.isNeedUpload = false
            }
            newData.add(it)
        }
        newData.forEach {
            val newDataMsg = "$tag uploadHistoryrecords: newData it" + it.toString()
        }

        // newData holds every queried record, so this write-back happens whenever anything was
        // queried.
        if (newData.size > 0) {
            historyDao.insertAll(newData)
            refreshHistoryCache()
        }
        return true
    }

    /**
     * Clears the shared list and refills it from queryAllRecords, so it mirrors the table in query
     * order.
     */
    suspend fun refreshHistoryCache() {
        BrowserUtil.instance.getHistoryList().clear()
        BrowserDB.getInstance().historyDao().queryAllRecords()
            .forEach {
                BrowserUtil.instance.getHistoryList().add(it)
            }
    }

    override suspend fun syncFromServerAsync(): Boolean {

        startTime = UploadOrGetServerDataUtil.instance.getUploadTime(AuthHelper.uin)
        val serverHistoryRecordsResponse = try {
            val response = DataManager.instance.getServerHistoryRecords(startTime, pageNo)
            response
        } catch (e: Throwable) {
            // On failure the util's shared state is cleared, but pageNo keeps its value for the
            // next call.
            UploadOrGetServerDataUtil.instance.clear()
            e.printStackTrace()
            val errorMsg = "serverHistoryRecordsResponse has error" + e.printStackTrace()
            return false
        }

        if (serverHistoryRecordsResponse == null) {
            return false
        }
        if (serverHistoryRecordsResponse.code != 0) {
            val codeMsg = "$tag serverHistoryRecordsResponse?.code is" + serverHistoryRecordsResponse?.code
            return false
        }

        // A response without data ends with success but neither refreshes the cache nor resets
        // pageNo.
        if (serverHistoryRecordsResponse?.data == null) {
            return true
        }
        // Fetches again while the server's next page differs from the requested one
        val next_page_no = serverHistoryRecordsResponse?.data?.next_page_no ?: 0
        // pageNo moves on to the server's next page; a repeat also reads the start time afresh.
        // read start time.
        val isContinue = if (next_page_no > pageNo) {
            true
        } else {
            false
        }
        val clean_update_time = serverHistoryRecordsResponse?.data?.clean_update_time ?: 0L
        val continueMsg = "$tag isContinue is:" + isContinue
        val data = BrowserDB.getInstance().historyDao()
        val oldData = data.queryAllRecords()

        val oldSizeMsg = "$tag syncFromServerAsync: oldSize is $oldData"
        // Local records are removed through deleteByCleanTime before this page's records are
        // inserted.
        if (clean_update_time > 0) {
            data.deleteByCleanTime(clean_update_time)
        }
        if (!serverHistoryRecordsResponse?.data?.list.isNullOrEmpty()) {
            val listSizeMsg =
                "$tag serverHistoryRecordsResponse?.data?.list?.size is:" + serverHistoryRecordsResponse?.data?.list?.size
            val localRecords = UploadOrGetServerDataUtil.instance.convertToLocalRecords(
                ArrayList(
                    serverHistoryRecordsResponse.data?.list!!
                )
            )

            data.insertAll(localRecords)
        } else {
            val emptyMsg = "$tag serverHistoryRecordsResponse?.data?.list?.size == 0"
        }
        // Each further page adds one nested call, and the outer call returns whatever the last
        // page's call returns.
        if (isContinue) {
            pageNo = next_page_no
            return syncFromServerAsync()
        } else {
            // Resetting lets the next sync start from the first page; the cache is rebuilt only
            // after the final page.
            pageNo = 1
            refreshHistoryCache()
        }
        return true
    }
}
