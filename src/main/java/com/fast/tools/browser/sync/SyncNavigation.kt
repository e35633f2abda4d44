/*
 * Keeps the signed-in user's navigation list in step between the local table and the server, as
 * the NAVIGATION kind of AbsSync. uploadAsync pushes every local row. On success it stores those
 * rows in prefs as a per-uin snapshot and empties the per-uin list of pending changes.
 * syncFromServerAsync later compares the server list with that snapshot to find items removed on
 * the server, folds in the pending changes through mergeChangesAndSync, and writes the result with
 * replaceNavigations. Both prefs objects are maps keyed by AuthHelper.uin, and most sync paths end
 * by posting a sticky LOGIN_TYPE UpdateSearchNavigationList event.
 */
package com.fast.tools.browser.sync

import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.NavigationDao
import com.fast.tools.browser.navigation.model.UpdateSearchNavigationList
import com.fast.tools.browser.navigation.model.UploadNavigationBean
import com.fast.tools.browser.navigation.model.UploadNavigationRequestModel
import com.fast.tools.browser.navigation.model.UserNavigationResponse
import com.fast.tools.browser.navigation.model.UserUinChangeNavigation
import com.fast.tools.browser.navigation.model.UserUinLocalNavigation
import com.fast.tools.browser.navigation.util.DragUtil
import app.core.util.PrefsHelper
import kotlinx.coroutines.coroutineScope
import org.greenrobot.eventbus.EventBus

class SyncNavigation : AbsSync() {

    override fun getType(): SyncType {
        return SyncType.NAVIGATION;
    }

    val tag = "SyncNavigation"

    override fun canRun(): Boolean {
        return AuthHelper.isNeedSynchNavigation
    }

    override suspend fun uploadAsync(): Boolean = coroutineScope {
        val dao = BrowserDB.getInstance().navigationDao()
        val datas = dao.queryAllNavigationByuin()
        // With no local rows nothing is sent and the call reports success, leaving both the
        // snapshot and the pending-change list as they were.
        if (datas == null || datas.isEmpty()) {
            return@coroutineScope true
        }
        "$tag uploadAsync: datas.size is ${datas.size}"

        val uploadNavigationRequestModel = UploadNavigationRequestModel();
        val list = ArrayList<UploadNavigationBean>()
        for (data in datas) {
            list.add(UploadNavigationBean.convert(data))
        }

        uploadNavigationRequestModel.list = list
        val count = list.size

        // The count is stored before the request is made, so it is written even when the upload
        // then fails.
        PrefsHelper.getInstance().put("login_after_navigaion_count_key", count)
        val response: BaseResponse<Any>?
        try {
            response = DataManager.uploadUserNavigateWebsite(uploadNavigationRequestModel)
        } catch (ex: Throwable) {
            UploadOrGetServerDataUtil.onUploadError();
            ex.printStackTrace()
            "uploadUserNavigateWebsite has error${Unit}"
            return@coroutineScope false
        }
        "$tag uploadServerNavigation response code is:${response?.code}"
        // Only a non-null reply with code 0 counts as success; any other reply falls through to
        // false at the end without touching prefs.
        if (response != null && response.code == 0) {
            PrefsHelper.getInstance().put("upload_navigation_is_success_key", true)
            var localNavigation = PrefsHelper.getInstance()
                .getObject("user_uin_navigation_key",
                    UserUinLocalNavigation()::class.java)
            if (localNavigation == null) {
                localNavigation = UserUinLocalNavigation()
                localNavigation.maps = HashMap()
            }
            // The snapshot stores a new list holding the uploaded rows and replaces any earlier
            // snapshot for this uin, while other uins' entries stay as they were;
            // syncFromServerAsync treats it as the last state the server is known to have.
            localNavigation.maps[AuthHelper.uin] = ArrayList(datas)

            for (bean in list) {
                "$tag uploadAsync: list it is${bean.toString()}"
            }

            PrefsHelper.getInstance().putObject("user_uin_navigation_key", localNavigation)
            // Cleared only after the snapshot is saved: once the server holds these rows, the
            // recorded edits are no longer pending.
            clearChangeNavigation()

            "$tag uploadServerNavigation response request_id is:${response.request_id}"
            return@coroutineScope true
        }
        false
    }

    /**
     * Posts an UpdateSearchNavigationList of type LOGIN_TYPE through EventBus.getDefault().c without touching
     * the DB.
     */
    suspend fun postLoginUpdate() {
        val event = UpdateSearchNavigationList()
        event.type = "LOGIN_TYPE"
        // postSticky keeps this event as the latest of its type on the default bus, so a
        // subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(event)
    }

    //融合本地的change和后台比较的diff
    suspend fun mergeChangesAndSync(
        newDatas: ArrayList<NavigationBean>,
        changeDatas: ArrayList<NavigationBean>?,
        dao: NavigationDao
    ) {
        // Pending changes split on delete_flag: 1 means the item was deleted locally, and any
        // other value means it was added or moved and carries its target position in new_index.
        val changeDeleteDatas = ArrayList<NavigationBean>()
        val changeAddDatas = ArrayList<NavigationBean>()
        if (changeDatas != null) {
            for (navi in changeDatas) {
                if (navi.delete_flag == 1) {
                    changeDeleteDatas.add(navi)
                } else {
                    changeAddDatas.add(navi)
                }
            }
        }
        "$tag changeDeleteDatas?.size${changeDeleteDatas?.size}"
        "$tag changeAddDatas?.size${changeAddDatas?.size}"
        "$tag newDatas?.size${newDatas?.size}"
        if (changeDeleteDatas.size > 0) {
            // Each local delete removes the first server item with the same id; ids not on the
            // server are ignored.
            for (changedData in changeDeleteDatas) {
                val existsItem =
                    newDatas.firstOrNull() { it.id == changedData.id }
                if (existsItem != null) {
                    newDatas.remove(existsItem)
                }
            }
        }
        "$tag newDatas?.size${newDatas?.size}"

        if (changeAddDatas.size > 0) {
            // Added or moved items are first taken out of the server list so the reinsertion below
            // places them once, at their recorded index, instead of duplicating them.
            for (changedData in changeAddDatas) {
                val existsItem =
                    newDatas.firstOrNull() { it.id == changedData.id }
                if (existsItem != null) {
                    newDatas.remove(existsItem)
                }
            }

            "$tag changeAddDatas start newDatas?.size${newDatas?.size}"

            val len = changeAddDatas.size
            // Inserts run in change-list order, so each one shifts later positions. Example:
            // server [A,B,C] with pending B at new_index 0 becomes [A,C] above; then 0 < 2 and A
            // differs from B, so B is inserted, giving [B,A,C]. A new_index of 5 would simply
            // append.
            for (i in 0 until len) {
                val item = changeAddDatas[i]
                if (item.new_index >= newDatas.size) {
                    newDatas.add(item)
                } else if (item.id != newDatas[item.new_index].id) {
                    newDatas.add(item.new_index, item)
                }
            }
        }
        // An empty result posts the event but leaves the table untouched, so old rows remain
        // rather than being cleared.
        if (newDatas.size > 0) {
            replaceNavigations(newDatas, dao)
        } else {
            postLoginUpdate()
        }
    }

    //往DB写数据
    suspend fun replaceNavigations(datas: ArrayList<NavigationBean>, dao: NavigationDao) {
        // Deleting before inserting makes this a replacement of the stored list rather than an
        // append; the sticky event is posted only after both DAO calls return.
        dao.deleteNavigationByUin()
        dao.insertNavigationList(datas)
        var size = datas.size
        val event = UpdateSearchNavigationList()
        event.type = "LOGIN_TYPE"
        EventBus.getDefault().postSticky(event)
    }

    //清空当前用户的change数据
    fun clearChangeNavigation() {
        // Only the current uin's entry is reset to an empty list; change lists stored for other
        // uins are written back unchanged.
        var changeNavigation = PrefsHelper.getInstance()
            .getObject("user_uin_change_navigation_key",
                UserUinChangeNavigation()::class.java)
        if (changeNavigation == null) {
            changeNavigation = UserUinChangeNavigation()
        }
        if (changeNavigation.maps == null) {
            changeNavigation.maps = HashMap()
        }
        changeNavigation.maps[AuthHelper.uin] = ArrayList()
        PrefsHelper.getInstance().putObject("user_uin_change_navigation_key", changeNavigation)
    }

    //本地和server的数据对比
    fun isDataChanged(
        serverDatas: ArrayList<NavigationBean>,
        localDatas: ArrayList<NavigationBean>
    ): Boolean {
        // Only ids are compared and order is ignored. Server [1,2] against local [2,1] gives
        // false, as does [1,1] against [1,2], since both server ids are found locally; a size
        // mismatch alone gives true.
        if (serverDatas.size != localDatas.size)
            return true
        for (i in  serverDatas.indices) {
            val serverItem = serverDatas[i]
            val localItem = localDatas.firstOrNull { it.id == serverItem.id }
            if (localItem == null)
                return true
        }
        return false
    }

    fun toNavigationBeans(items: List<UploadNavigationBean>): ArrayList<NavigationBean> {
        // Conversion from upload beans is left entirely to DragUtil, and the returned list is
        // passed on as is.
        val newDatas = DragUtil.convertUploadBeans(items)

        for (b in newDatas) {
            "$tag changeServerNavigationData newDatas item is:${b}"
        }

        return newDatas
    }

    /**
     * Pulls the server list and decides how to combine it with the local table; it returns false
     * only when the request throws or the reply is null or has a non-zero code, and true on every
     * other path.
     */
    override suspend fun syncFromServerAsync(): Boolean = coroutineScope {
        val dao = BrowserDB.getInstance().navigationDao()
        val response: BaseResponse<UserNavigationResponse>?
        try {
            // Only Exception is caught here, unlike the Throwable caught in uploadAsync, and a
            // failure returns false without posting any event.
            response = DataManager.getUserNavigateWebsite(0)
        } catch (ex: Exception) {
            "$tag syncFromServerAsync: has error"
            return@coroutineScope false
        }

        // A failed reply still posts the LOGIN_TYPE event while leaving the table as it was.
        if (response == null || response.code != 0) {
            postLoginUpdate()
            return@coroutineScope false
        }
        val resonser = response.data;
        val items = resonser?.items;
        "$tag getUserNavigateWebsite: items size is:${items?.size}"
        // An empty server list is treated as success and leaves the local table alone rather than
        // clearing it.
        if (items == null || items.size == 0) {
            "$tag syncFromServerAsync: items == null || items.size == 0"
            postLoginUpdate()
            return@coroutineScope true
        }
        val newDatas = toNavigationBeans(items)
        "$tag getUserNavigateWebsite: newDatas size is:${newDatas.size}"
        var localNavigation = PrefsHelper.getInstance()
            .getObject("user_uin_navigation_key",
                UserUinLocalNavigation()::class.java)
        // With no stored snapshot at all, the server list is written to the table as is, and
        // pending changes are not consulted.
        if (localNavigation == null) {
            "$tag localNavigation == null"
            localNavigation = UserUinLocalNavigation()
            if (localNavigation.maps == null) {
                localNavigation.maps = HashMap()
                localNavigation.maps[AuthHelper.uin] = newDatas
            }
            if (newDatas.size > 0) {
                replaceNavigations(newDatas, dao)
            } else {
                postLoginUpdate()
            }
            return@coroutineScope true
        }
        // The same server-wins path applies when the snapshot exists but holds no list for this
        // uin.
        if (localNavigation.maps == null || !localNavigation.maps.containsKey(AuthHelper.uin) || localNavigation.maps[AuthHelper.uin] == null) {
            "$tag !localNavigation.maps.containsKey(AuthHelper.uin) || localNavigation.maps[AuthHelper.uin] == null"
            if (localNavigation.maps == null) {
                localNavigation.maps = HashMap()
            }
            localNavigation.maps[AuthHelper.uin] = newDatas
            if (newDatas.size > 0) {
                replaceNavigations(newDatas, dao)
            } else {
                postLoginUpdate()
            }
            return@coroutineScope true
        }
        "$tag localNavigation.maps.containsKey(AuthHelper.uin) && localNavigation.maps[AuthHelper.uin] != null"

        val localDatas = localNavigation.maps[AuthHelper.uin]

        var isChange = false
        // An empty snapshot posts the event and falls through to the merge branch below. A
        // non-empty one returns early when isDataChanged finds the same set of ids, leaving the
        // table untouched.
        if (localDatas == null || localDatas.isEmpty()) {
            "$tag localDatas == null || localDatas.isEmpty()"
            postLoginUpdate()
        } else {
            isChange = isDataChanged(newDatas, localDatas)
            "$tag isChange is $isChange"
            if (!isChange) {
                postLoginUpdate()
                return@coroutineScope true
            }
        }

        //如果有删除后台的书签，本地留下的情况
        var serverDeleteDatas: ArrayList<NavigationBean> = ArrayList<NavigationBean>()

        var changeNavigation = PrefsHelper.getInstance()
            .getObject("user_uin_change_navigation_key",
                UserUinChangeNavigation()::class.java)
        val maps = changeNavigation?.maps

        // serverDeleteDatas collects snapshot items absent from the server list, that is, items
        // present at the last upload and removed on the server since. Example: snapshot ids
        // [1,2,3] and server ids [1,3] give [2].
        if (localDatas != null && localDatas.isNotEmpty()) {
            "$tag syncFromServerAsync: localDatas size is:${localDatas.size}"
            for (localData in localDatas) {
                val existsDb =
                    newDatas.firstOrNull { it.id == localData.id }
                if (existsDb == null) {
                    serverDeleteDatas.add(localData)
                }
            }
            "$tag syncFromServerAsync: serverDeleteDatas size is:${serverDeleteDatas.size}"
            for (bean in serverDeleteDatas) {
                "$tag syncFromServerAsync: serverDeleteDatas item is:${bean.toString()}"
            }
            // If the change prefs hold no entry for this uin, this branch ends without writing the
            // table or posting an event, and the method still returns true.
            if (maps != null && maps.containsKey(AuthHelper.uin)) {
                "$tag syncFromServerAsync: changeNavigation?.maps != null && changeNavigation.maps.containsKey(AuthHelper.uin"
                var changeDatas = maps.get(AuthHelper.uin)
                "$tag syncFromServerAsync: changeDatas size is${changeDatas?.size}"
                if (changeDatas != null) {
                    for (bean in changeDatas) {
                        "$tag syncFromServerAsync: changeDatas is${bean.toString()}"
                    }
                }
                // With no pending changes the server list replaces the table outright.
                if (changeDatas == null || changeDatas.size == 0) {
                    "$tag syncFromServerAsync:changeDatas == null || changeDatas.size == 0 "
                    replaceNavigations(newDatas, dao)
                } else {
                    // For items removed on the server, pending non-delete changes (delete_flag 0)
                    // are dropped so the server's deletion wins. Pending deletes of the same items
                    // stay and find nothing to remove later.
                    if ((serverDeleteDatas?.size ?: 0) > 0 && (changeDatas?.size ?: 0) > 0) {
                        for (data in serverDeleteDatas) {
                            val changeData =
                                changeDatas.firstOrNull { it.id == data.id }
                            if (changeData != null && changeData.delete_flag == 0) {
                                changeDatas.remove(changeData)
                            }
                        }
                    }
                    "$tag syncFromServerAsync: changeDatas size is${changeDatas?.size}"
                    if ((serverDeleteDatas?.size ?: 0) > 0) {
                        for (data in serverDeleteDatas) {
                            val changeData =
                                newDatas.firstOrNull { it.id == data.id }
                            if (changeData != null) {
                                newDatas.remove(changeData)
                            }
                        }
                    }
                    "$tag syncFromServerAsync: newDatas size is ${newDatas.size}"
                    // The trimmed change list and the server list are merged and written by
                    // mergeChangesAndSync.
                    mergeChangesAndSync(newDatas, changeDatas, dao)
                }
            } else {
                "$tag syncFromServerAsync: changeNavigation?.maps == null || changeNavigation.maps.containsKey(AuthHelper.uin == false"
            }
        } else {
            "$tag syncFromServerAsync: roomData == null or roomData is size === 0"
            // With an empty snapshot serverDeleteDatas stays empty, so pending changes, if any,
            // are merged straight onto the server list; otherwise the server list replaces the
            // table.
            if (maps != null && maps.containsKey(AuthHelper.uin)) {
                "$tag syncFromServerAsync: changeNavigation?.maps != null && changeNavigation.maps.containsKey(AuthHelper.uin"
                var changeDatas = maps.get(AuthHelper.uin)
                if (changeDatas == null || changeDatas.size == 0) {
                    "$tag syncFromServerAsync:changeDatas == null || changeDatas.size == 0 "
                    replaceNavigations(newDatas, dao)
                } else {
                    "$tag syncFromServerAsync: changeDatas size is${changeDatas?.size}"
                    mergeChangesAndSync(newDatas, changeDatas, dao)
                }
            } else {
                "$tag syncFromServerAsync: changeNavigation?.maps == null || changeNavigation.maps.containsKey(AuthHelper.uin == false"
                replaceNavigations(newDatas, dao)
            }
        }
        // Every path that reaches here reports success, including the one that wrote nothing.
        true
    }
}
