/*
 * Keeps the home-screen shortcut grid as one shared in-memory list and applies every add and
 * remove to it. Changes go to preferences under DEFAULT_LOCAL_NAVIGATION, and the database table
 * is rewritten through saveNavigationList. Adds and removes check the list's size against
 * NAVIGATION_LIMIT and whether an ADD_TYPE entry is present, which together decide whether the
 * grid counts as full. When sync is on, each save also works out which entries were deleted or
 * moved against the stored per-uin snapshot and keeps that diff for upload. Other helpers compare
 * URLs, map background indexes to colours, track a per-uin server flag and fetch an icon before
 * adding a shortcut.
 */
package com.fast.tools.browser.navigation.util

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils as ToastUtil
import app.browser.core.feature.defaultbrowser.BrowserTypeHelper
import browser.dialogs.BrowserDialogManager
import app.browser.core.feature.navigation.icon.DownloadIconConfig
import app.browser.core.feature.navigation.icon.IconCacheInitializer
import app.browser.core.feature.navigation.icon.NavigationUrlUtil
import app.browser.core.stats.StatsTracker as AnalyticsUtil
import app.util.GsonHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.navigation.activity.NewNavigationActivity
import com.fast.tools.browser.navigation.model.DefaultLocalNavigation
import com.fast.tools.browser.navigation.model.GoodServerNavigation
import com.fast.tools.browser.navigation.model.LocalNavigation
import com.fast.tools.browser.navigation.model.LocalNavigationModel
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.ShowSetDefalutBrowser
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.model.UploadNavigationBean
import com.fast.tools.browser.navigation.model.UserUinChangeNavigation
import com.fast.tools.browser.navigation.model.UserUinLocalNavigation
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object DragUtil {

    private val TAG = DragUtil::class.java.name

    private const val RANDOM_COLOR_COUNT = 6
    /**
     * The grid as shown, special entries included; the add and remove methods change this same
     * instance in place, so anything holding a reference sees every change.
     */
    var navigationList: ArrayList<NavigationBean> = arrayListOf()
    /**
     * Has the same value as NAVIGATION_LIMIT, but only getMaxNavigationCount reads it; every size
     * check here uses NAVIGATION_LIMIT.
     */
    private val MAX_NAVIGATION_COUNT: Int = 25
    private val NAVIGATION_LIMIT: Int = 25

    /** The navigation table's rewrites run one at a time, in the order they are asked for. */
    internal val NAV_WRITES = Dispatchers.IO.limitedParallelism(1)

    /**
     * Holds the task most recently started by downloadIconAndAdd, so other code can reach it.
     */
    @JvmField
    var currentTask: IconDownloadTask? = null

    fun isSameUrl(url: String, compareUrl: String): Boolean {
        var url1 = url
        var url2 = compareUrl
        if (url1.endsWith("/")) {
            url1 = url1.substring(0, url1.length - 1)
        }
        if (url2.endsWith("/")) {
            url2 = url2.substring(0, url2.length - 1)
        }
        if (url1.equals(url2, ignoreCase = true)) {
            return true
        }
        // https is stripped before http, so each URL loses at most one scheme prefix.
        if (url1.startsWith("https://")) {
            url1 = url1.replace("https://", "", ignoreCase = true)
        }
        if (url1.startsWith("http://")) {
            url1 = url1.replace("http://", "", ignoreCase = true)
        }
        if (url2.startsWith("https://")) {
            url2 = url2.replace("https://", "", ignoreCase = true)
        }
        if (url2.startsWith("http://")) {
            url2 = url2.replace("http://", "", ignoreCase = true)
        }
        if (url1.startsWith("www.")) {
            url1 = url1.replace("www.", "", ignoreCase = true)
        }
        if (url2.startsWith("www.")) {
            url2 = url2.replace("www.", "", ignoreCase = true)
        }
        if (url1.equals(url2, ignoreCase = true)) {
            return true
        }
        return false
    }

    /**
     * Returns an index from 0 to 5, which selects one of the six navigation_bg colours in
     * getColorForIndex.
     */
    fun getRandomBackgroundNumber(): Int {
        val random = Random()
        var randomNumber = random.nextInt(RANDOM_COLOR_COUNT)
        if (randomNumber >= RANDOM_COLOR_COUNT) {
            randomNumber = RANDOM_COLOR_COUNT - 1
        }
        return randomNumber
    }

    /**
     * The grid is full above 25 entries, or at exactly 25 when none of them is the ADD_TYPE
     * placeholder. At 25 with a placeholder there is still a slot, because adding displaces the
     * placeholder.
     */
    fun isNavigationFull(): Boolean {
        val count = navigationList.size
        if (count > NAVIGATION_LIMIT) {
            return true
        }
        if (count == NAVIGATION_LIMIT) {
            return !containsAddType(navigationList)
        }
        return false
    }

    /**
     * Applies exactly the same test as isNavigationFull.
     */
    fun isNavigationOverLimit(): Boolean {
        val count = navigationList.size
        if (count > NAVIGATION_LIMIT) {
            return true
        }
        if (count == NAVIGATION_LIMIT) {
            return !containsAddType(navigationList)
        }
        return false
    }

    fun getMaxNavigationCount(): Int {
        return MAX_NAVIGATION_COUNT
    }

    fun getNavigationLimit(): Int {
        return NAVIGATION_LIMIT
    }

    fun getTag(): String {
        return TAG
    }

    /**
     * Scans the given list for at least one entry typed ADD_TYPE; an empty list gives false.
     */
    fun containsAddType(datas: ArrayList<NavigationBean>): Boolean {
        val size = datas.size
        for (index in 0 until size) {
            if ("ADD_TYPE" == datas[index].type) {
                return true
            }
        }
        return false
    }

    /**
     * Entries with these types are grid controls, not sites. isUrlInNavigation skips them, and
     * filterNavigationData keeps them out of storage and the sync diff.
     */
    @JvmField
    var specialTypes = setOf(
        "ADD_TYPE",
        "BOOKMARK_TYPE",
        "CLEAN_TYPE",
        "BOOST_TYPE",
        "DEFAULT_BROWSER_TYPE"
    )

    /**
     * Unlike findNavigationByUrl and findIndex, this skips special entries, so only real shortcuts
     * count as matches.
     */
    fun isUrlInNavigation(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val count = navigationList.size
        for (index in 0 until count) {
            if (!specialTypes.contains(navigationList[index].type)
                && isSameUrl(url, navigationList[index].url)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Matches by URL through findIndex, not by identity, so any bean with an equivalent URL
     * removes the first matching entry. Returns false only when no entry matches.
     */
    fun removeNavigation(navigationBean: NavigationBean): Boolean {
        var oldIndex = -1
        val count = navigationList.size
        oldIndex = findIndex(navigationList, navigationBean.url)
        if (oldIndex == -1) {
            return false
        }
        // A full grid has no placeholder, so freeing a slot appends a new ADD_TYPE entry at the
        // end. Example: 25 sites and no placeholder become 24 sites plus the placeholder, still 25
        // entries.
        if (NAVIGATION_LIMIT == count && !containsAddType(navigationList)) {  //full
            val remove = navigationList.removeAt(oldIndex)
            val addNavigation = NavigationBean()
            addNavigation.type = "ADD_TYPE"
            navigationList.add(addNavigation)
            val defaultLocalNavigation = DefaultLocalNavigation(navigationList)
            PrefsHelper.get().put("DEFAULT_LOCAL_NAVIGATION", defaultLocalNavigation)
            saveNavigationList(navigationList)
            return true
        } else {
            navigationList.removeAt(oldIndex)
            val defaultLocalNavigation = DefaultLocalNavigation(navigationList)
            PrefsHelper.get().put("DEFAULT_LOCAL_NAVIGATION", defaultLocalNavigation)
            saveNavigationList(navigationList)
            return true
        }
    }

    /**
     * Special entries are dropped first. The kept beans are the same objects as in the given list,
     * so the isNeedUpload flag set during filtering also shows up on navigationList's entries.
     */
    fun saveNavigationList(newDatas: List<NavigationBean>) {
        val filteredDatas = filterNavigationData(newDatas)
        // With sync on, the diff against the last stored snapshot for the current uin replaces
        // whatever change list was kept for that uin before.
        if (AuthHelper.isNeedSynchNavigation) {
            val list = getChangedNavigation(filteredDatas)
            val change =
                PrefsHelper.get().read(
                    "user_uin_change_navigation_key",
                    UserUinChangeNavigation::class.java
                )
                    ?: UserUinChangeNavigation()
            if (change.maps == null) change.maps = HashMap()
            change.maps!![AuthHelper.uin] = list
            PrefsHelper.get().put("user_uin_change_navigation_key", change)
        }
        val size = filteredDatas.size
        // replace the stored navigation rows with the filtered list
        AppScopes.defaultScope().launch(NAV_WRITES) {
            val dao = BrowserDB.getInstance().navigationDao()
            dao.deleteNavigationByUin()
            if (!filteredDatas.isEmpty()) {
                dao.insertNavigationList(filteredDatas)
            }
        }
    }

    /**
     * Adds the bean and shows a toast for the resulting status. UpdateNavigation is posted only on
     * success, so listeners refresh only when the list really changed.
     */
    fun showAddResultToast(navigationBean: NavigationBean) {
        val result = addNavigationBean(navigationBean)
        val context = AppContextHolder.get().application
        if ("SUCCESS_STATUS".equals(result)) {
            ToastUtil.show(context.getString(R.string.toast_added))
            val navigationEvent = UpdateNavigation()
            EventBus.getDefault().post(navigationEvent)
        } else if ("FULL_STATUS".equals(result)) {
            ToastUtil.show(context.getString(R.string.text_navigation_full))
        } else {
            ToastUtil.show(context.getString(R.string.text_add_failed1))
        }
    }

    /**
     * Returns FAIL_STATUS for a URL already present, even on a special entry, and FULL_STATUS when
     * there is no room. Otherwise it inserts, persists and returns SUCCESS_STATUS. The uin is
     * stamped on the bean before the size checks, so a FULL_STATUS result still leaves the bean
     * changed.
     */
    fun addNavigationBean(navigationBean: NavigationBean): String {
        for (navigation in navigationList) {
            if (isSameUrl(navigation.url, navigationBean.url)) {
                return "FAIL_STATUS"
            }
        }
        navigationBean.uin = AuthHelper.uin
        var size = navigationList.size
        if (size > NAVIGATION_LIMIT) {
            return "FULL_STATUS"
        } else if (size == NAVIGATION_LIMIT) {
            // At exactly 25 with a placeholder, the bean goes in at index 21 and the list grows to
            // 26. Then the entry at index 25, the last one, is removed to bring the count back to
            // 25.
            if (containsAddType(navigationList)) {
                navigationList.add(size - 4, navigationBean)
                if (navigationList.size >= size) {
                    navigationList.removeAt(size)
                }
            } else {
                return "FULL_STATUS"
            }
        } else if (size >= 4) {
            navigationList.add(size - 4, navigationBean)
        } else {
            navigationList.add(0, navigationBean)
        }
        val defaultLocalNavigation = DefaultLocalNavigation(navigationList)
        PrefsHelper.get().put("DEFAULT_LOCAL_NAVIGATION", defaultLocalNavigation)
        saveNavigationList(navigationList)
        return "SUCCESS_STATUS"
    }

    /**
     * Locks the DragUtil object, so concurrent saves filter one at a time. The index check stops
     * the loop early if the list shrinks while it is being read.
     */
    @Synchronized
    fun filterNavigationData(datas: List<NavigationBean>): ArrayList<NavigationBean> {
        val filteredDatas = arrayListOf<NavigationBean>()
        val size = datas.size
        for (index in 0 until size) {
            if (index >= datas.size) {
                break
            }
            val bean = datas[index]
            val type = bean.type
            if (!specialTypes.contains(type)) {
                bean.isNeedUpload = AuthHelper.isNeedSynchNavigation
                filteredDatas.add(bean)
            }
        }
        return filteredDatas
    }

    fun startNavigationActivity(context: Context) {
        val intent = Intent(context, NewNavigationActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Returns the first entry whose URL matches, special entries included, or null.
     */
    fun findNavigationByUrl(url: String): NavigationBean? {
        for (navigation in navigationList) {
            if (isSameUrl(navigation.url, url)) {
                return navigation
            }
        }
        return null
    }

    /**
     * Returns the position of the first entry whose URL matches by isSameUrl, or -1 if none does;
     * special entries are checked too.
     */
    fun findIndex(datas: ArrayList<NavigationBean>, url: String): Int {
        val size = datas.size
        for (index in 0 until size) {
            var oneUrl = datas[index].url
            if (isSameUrl(url, oneUrl)) {
                return index
            }
        }
        return -1
    }

    /**
     * Follows the same steps as removeNavigation, keyed by the history record's URL. Returns the
     * removed bean, or null when the URL is not in the grid.
     */
    fun removeByHistoryRecord(info: HistoryRecords): NavigationBean? {
        var result: NavigationBean? = null
        var oldIndex = -1
        val count = navigationList.size
        oldIndex = findIndex(navigationList, info.url)
        if (oldIndex == -1) {
            return null
        }
        if (NAVIGATION_LIMIT == count && !containsAddType(navigationList)) {  //full
            result = navigationList.removeAt(oldIndex)
            val addNavigation = NavigationBean()
            addNavigation.type = "ADD_TYPE"
            navigationList.add(addNavigation)
            val defaultLocalNavigation = DefaultLocalNavigation(navigationList)
            PrefsHelper.get().put("DEFAULT_LOCAL_NAVIGATION", defaultLocalNavigation)
            saveNavigationList(navigationList)
            return result
        } else {
            result = navigationList.removeAt(oldIndex)
            val defaultLocalNavigation = DefaultLocalNavigation(navigationList)
            PrefsHelper.get().put("DEFAULT_LOCAL_NAVIGATION", defaultLocalNavigation)
            saveNavigationList(navigationList)
            return result
        }
    }

    /**
     * Any index outside 0 to 5, negative ones included, falls back to navigation_bg_5.
     */
    fun getColorForIndex(index: Int, context: Context): Int {
        when (index) {
            0 -> {
                return context.resources.getColor(R.color.navigation_bg_0)
            }

            1 -> return context.resources.getColor(R.color.navigation_bg_1)
            2 -> return context.resources.getColor(R.color.navigation_bg_2)
            3 -> return context.resources.getColor(R.color.navigation_bg_3)
            4 -> return context.resources.getColor(R.color.navigation_bg_4)
            5 -> return context.resources.getColor(R.color.navigation_bg_5)
            else -> return context.resources.getColor(R.color.navigation_bg_5)
        }
    }

    /**
     * The background index whose colour is [color] (as stored by getRandomColor), else a random one.
     */
    fun getIndexForColor(color: Int, context: Context): Int {
        // Compares resolved colour values, so if two resources resolve to the same colour, the
        // lower index wins.
        for (index in 0 until RANDOM_COLOR_COUNT) {
            if (getColorForIndex(index, context) == color) {
                return index
            }
        }
        // A colour that matches none of the six gets a fresh random index, so repeated calls can
        // return different results.
        return getRandomBackgroundNumber()
    }

    fun getRandomColor(context: Context): Int {
        val randomIndex = getRandomBackgroundNumber()
        return getColorForIndex(randomIndex, context)
    }

    /**
     * Builds a user-added shortcut and adds it with addNavigationBean. The name is cut to 255
     * characters, while userFirstAddName comes from the full name. With no icon path and no link,
     * the shortcut shows its name; otherwise it uses the path and/or link given. report only turns
     * the toasts off. The analytics event and UpdateNavigation are still sent on success, and the
     * status string is returned either way.
     */
    fun addUrlNavigation(
        url: String,
        name: String,
        editIconBackNumber: Int,
        iconLocalPath: String? = "",
        iconAddIconLink: String? = "",
        report: Boolean = true
    ): String {
        val addNavigation = NavigationBean()
        addNavigation.type = "USER_HAS_ADD_TYPE"
        addNavigation.userFirstAddName = NavigationUrlUtil.firstNameOf(name).toString()
        addNavigation.url = url
        addNavigation.name = truncateName(name)
        addNavigation.backgroundUnmber = editIconBackNumber
        if (TextUtils.isEmpty(iconLocalPath) && TextUtils.isEmpty(iconAddIconLink)) {
            addNavigation.userIconType = "USER_USE_ADD_URL_NAME"
        } else {
            addNavigation.userIconType = "USER_USE_ADD_URL_LINK"
            if (!TextUtils.isEmpty(iconLocalPath)) {
                addNavigation.userLocalIconPath = iconLocalPath!!
            }
            if (!TextUtils.isEmpty(iconAddIconLink)) {
                addNavigation.icon_url = iconAddIconLink!!
            }
        }
        val result = DragUtil.addNavigationBean(addNavigation)
        val context = AppContextHolder.get().application
        if ("SUCCESS_STATUS".equals(result)) {
            AnalyticsUtil.logEvent("Shortcut_add")
            val navigationEvent = UpdateNavigation()
            navigationEvent.navigationBean = addNavigation
            // The status is set after the bean is attached to the event but before the post, so
            // listeners see HAS_ADD_STATUS.
            addNavigation.status = "HAS_ADD_STATUS"
            EventBus.getDefault().post(navigationEvent)
            if (report) {
                ToastUtil.show(context.getString(R.string.toast_added))
            }
        } else if ("FULL_STATUS".equals(result)) {
            if (report) {
                ToastUtil.show(context.getString(R.string.text_navigation_full))
            }
        } else {
            if (report) {
                ToastUtil.show(context.getString(R.string.text_add_failed1))
            }
        }
        return result
    }

    fun truncateName(name: String): String {
        var truncatedName = name
        if (truncatedName.length > 255) {
            truncatedName = truncatedName.substring(0, 255)
        }
        return truncatedName
    }

    fun onNeedSynchChanged(needSynch: Boolean) {
    }

    /**
     * Reads the stored record, or starts an empty one, sets this uin's flag and writes the whole
     * record back. Calls made at the same time could overwrite each other's entries.
     */
    fun setGoodServerState(uin: Long, state: Boolean) {
        val uinGoodNavigation =
            PrefsHelper.get().read("UIN_GOOD_SERVER_NAVIGATION", GoodServerNavigation::class.java)
                ?: GoodServerNavigation()
        if (uinGoodNavigation.map == null) uinGoodNavigation.map = HashMap()
        val result = uinGoodNavigation.map?.put(uin, state)
        PrefsHelper.get().put("UIN_GOOD_SERVER_NAVIGATION", uinGoodNavigation)
    }

    /**
     * if the server is good server
     */
    fun isFirstGetGoodServer(uin: Long): Boolean {
        val uinGoodNavigation =
            PrefsHelper.get().read("UIN_GOOD_SERVER_NAVIGATION", GoodServerNavigation::class.java)
        if (uinGoodNavigation == null) {
            val firstGoodNavigation = GoodServerNavigation()
            PrefsHelper.get().put("UIN_GOOD_SERVER_NAVIGATION", firstGoodNavigation)
            return false
        } else {
            if (uinGoodNavigation.map == null) {
                uinGoodNavigation.map = HashMap<Long, Boolean>()
                PrefsHelper.get().put("UIN_GOOD_SERVER_NAVIGATION", uinGoodNavigation)
                return false
            } else {
                if (!uinGoodNavigation.map!!.containsKey(uin)) return false
                val isGoodServer = uinGoodNavigation.map?.get(uin)
                val result = TAG + " getIsFirstGetGoodServerNavigation " + uin + " result is:" +
                        isGoodServer
                if (isGoodServer == null) {
                    return false
                }
                return isGoodServer
            }
        }
    }

    /**
     * Turns server entries into grid beans. Each one keeps its server id and text fields, gets the
     * current uin and a random background index, and has userFirstAddName taken from its name.
     */
    fun convertUploadBeans(datas: List<UploadNavigationBean>): ArrayList<NavigationBean> {
        //        transform the upload bean
        var navigationDatas: ArrayList<NavigationBean> = arrayListOf()
        val size = datas.size
        for (i in 0 until size) {
            val bean = NavigationBean()
            //            record the server id
            bean.id = datas[i].id
            bean.name = datas[i].name
            bean.icon_url = datas[i].icon_url
            bean.url = datas[i].url
            bean.desc = datas[i].desc
            val uin = AuthHelper.uin
            val result = TAG + " changeServerNavigationData uin is " + uin
            bean.uin = uin
            bean.backgroundUnmber = DragUtil.getRandomBackgroundNumber()
            val name = bean.name
            bean.userFirstAddName = NavigationUrlUtil.firstNameOf(name).toString()
            navigationDatas.add(bean)
        }
        return navigationDatas
    }

    /**
     * Builds the upload diff against the snapshot stored for the current uin. Old entries whose id
     * no longer appears get delete_flag 1. New entries whose id differs from the old one at the
     * same position get new_index set. Example: old ids [1,2,3] and new ids [1,3,4] give [2
     * deleted, 3 with new_index 1, 4 with new_index 2]. With no snapshot, the new list itself is
     * returned unchanged.
     */
    fun getChangedNavigation(newDatas: ArrayList<NavigationBean>): ArrayList<NavigationBean> {
        val localData =
            PrefsHelper.get().read("user_uin_navigation_key", UserUinLocalNavigation::class.java)
                ?: return newDatas
        if (localData.maps == null || !localData.maps!!.containsKey(AuthHelper.uin)) {
            return newDatas
        }
        val oldDatas: ArrayList<NavigationBean>? = localData.maps!![AuthHelper.uin]
        var changeDatas: ArrayList<NavigationBean> = arrayListOf()
        if (oldDatas == null || oldDatas.isEmpty()) {
            return newDatas
        }
        // An empty new list marks every old entry deleted. The flag is set on the snapshot's own
        // bean objects.
        if (newDatas.size == 0) {
            oldDatas.forEach {
                it.delete_flag = 1
                changeDatas.add(it)
            }
            val result = TAG + " getNavigationChangeData: newdatas is empty will return localdata" + " changeDatas size is" +
                    changeDatas.size
            return changeDatas
        }
        for (oldBean in oldDatas) {
            val oldIndex = newDatas.find {
                it.id == oldBean.id
            }
            if (oldIndex == null) {
                oldBean.delete_flag = 1
                changeDatas.add(oldBean)
            }
        }
        val result = TAG + " getNavigationChangeData: delete size is:" + changeDatas.size
        for (bean in changeDatas) {
            val result = TAG + " changeDatas delete item is:" + bean.toString()
        }
        val oldDatasSize = oldDatas.size
        val newDatasSize = newDatas.size
        var result1 = TAG + " getNavigationChangeData: oldDatasSize is " + oldDatasSize
        var result2 = TAG + " getNavigationChangeData: newDatasSize is " + newDatasSize
        // When the lists are the same size, every position is compared. When the new list is
        // longer, positions past the old end are always included. When it is shorter, only
        // positions inside the new list are compared.
        if (oldDatasSize == newDatasSize) {
            for (i in 0 until newDatasSize) {
                val bean = newDatas[i]
                val oldBean = oldDatas[i]
                if (bean.id != oldBean.id) {
                    bean.new_index = i
                    changeDatas.add(bean)
                }
            }
        } else if (newDatasSize > oldDatasSize) {
            for (i in 0 until newDatasSize) {
                val bean = newDatas[i]
                if (i >= oldDatasSize) {
                    bean.new_index = i
                    changeDatas.add(bean)
                } else {
                    val oldBean = oldDatas[i]
                    if (bean.id != oldBean.id) {
                        bean.new_index = i
                        changeDatas.add(bean)
                    }
                }
            }
        } else {
            for (i in 0 until newDatasSize) {
                val bean = newDatas[i]
                val oldBean = oldDatas[i]
                if (bean.id != oldBean.id) {
                    bean.new_index = i
                    changeDatas.add(bean)
                }
            }
        }
        val result3 = TAG + " getNavigationChangeData: all size is:" + changeDatas.size
        for (bean in changeDatas) {
            val result = TAG + " changeDatas all item is:" + bean.toString()
        }
        return changeDatas

    }

    /**
     * Reads the current browser type and posts it with the caller's source label, so whatever
     * handles the event can decide what to show.
     */
    fun showSetDefaultBrowser(context: Context, comeFrom: String = "Navigation") {
        val type = BrowserTypeHelper.getBrowserType(context)
        val event = ShowSetDefalutBrowser()
        event.type = type
        event.comeFrom = comeFrom
        EventBus.getDefault().post(event)
    }

    /**
     * Fetches an icon for a bean and then adds the bean. doInBackground always returns true, so
     * onPostExecute's result says nothing about the download.
     */
    class IconDownloadTask(
        navigationBean: NavigationBean,
        nameValue: String,
        urlValue: String
    ) : AsyncTask<String, Any, Boolean>() {
        var navigationBean: NavigationBean? = navigationBean
        var nameValue: String? = nameValue
        var urlValue: String? = urlValue

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): Boolean {
            IconCacheInitializer.init()
            // The local file name comes from nameValue and the icon link from urlValue. When there
            // is a link, the bean's icon_url is set even if no download follows.
            val userLocalIconPath: String? = if (nameValue != null) {
                NavigationUrlUtil.localIconName(nameValue!!)
            } else {
                null
            }
            var userAddIconLink: String? = if (urlValue != null) {
                NavigationUrlUtil.iconLink(urlValue!!)
            } else {
                null
            }
            if (userAddIconLink != null) {
                navigationBean?.icon_url = userAddIconLink
            }
            val resultLocal = TAG + " userLocalIconPath is:" + userLocalIconPath
            val resultLink = TAG + " userAddIconLink is:" + userAddIconLink
            // Without a local file name nothing is downloaded, and the bean is not added through
            // this task.
            if (userLocalIconPath != null) {
                DownloadIconConfig.download(
                    AppContextHolder.get().application,
                    userAddIconLink,
                    DownloadIconConfig.iconDir(), userLocalIconPath,
                    object : DownloadIconConfig.DownloadCallback {
                        override fun onDownloaded(result: Boolean) {
                            val result1 = TAG + " downloadResult downloadResult is:" + result
                            // On success the bean points at the saved file and uses the link icon.
                            // On failure it falls back to a name icon with a random background. It
                            // is added and toasted through showAddResultToast either way.
                            if (result) {
                                val realPath =
                                    DownloadIconConfig.iconDir() + File.separator + userLocalIconPath
                                navigationBean?.userLocalIconPath = realPath
                                navigationBean?.userIconType = "USER_USE_ADD_URL_LINK"
                                navigationBean?.let { showAddResultToast(it) }
                            } else {
                                navigationBean?.userIconType = "USER_USE_ADD_URL_NAME"
                                val backgroundNumber = DragUtil.getRandomBackgroundNumber()
                                navigationBean?.backgroundUnmber = backgroundNumber
                                navigationBean?.let { showAddResultToast(it) }
                            }
                        }
                    }
                )
            }
            return true
        }

        /**
         * Dismisses the category dialog once doInBackground has returned.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            BrowserDialogManager.dismissNewsCategoryDialog()
            val result1 = "onPostExecute result is:" + result
        }
    }

    /**
     * Records the task in currentTask before starting it. The execute arguments are not read by
     * doInBackground.
     */
    fun downloadIconAndAdd(navigationBean: NavigationBean, nameValue: String, urlValue: String) {
        val downloadTask = IconDownloadTask(navigationBean, nameValue, urlValue)
        DragUtil.currentTask = downloadTask
        downloadTask.execute("", null, null)
    }

    /**
     * Parses the bundled default-navigation JSON and converts its list, so each default gets the
     * current uin and a random background. A missing list gives an empty result.
     */
    fun loadDefaultNavigations(): ArrayList<NavigationBean> {
        val defaultNavigationCache =
            GsonHolder.getGson().fromJson(
                LocalNavigation.LOCAL_NAVIGATION_DATAS.defaultNavigations,
                LocalNavigationModel::class.java
            )
        val list = defaultNavigationCache?.list
        if (list != null) {
            return convertUploadBeans(list)
        }
        return arrayListOf()
    }
}
