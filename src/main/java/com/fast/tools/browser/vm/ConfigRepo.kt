/*
 * Keeps small pieces of browser configuration in shared preferences: the folder a bookmark was
 * last saved to, a cached recommended-website model, and a flag marking that default bookmarks
 * were created. Work that needs the database or network runs in a coroutine on the app scope, so
 * those callers return before it finishes, while reads go straight to PrefsHelper. Folder id "0"
 * stands for the root folder, whose display name comes from a string resource.
 */
package com.fast.tools.browser.vm

import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.DefBookmark
import com.fast.tools.browser.data.model.RecommendWebsiteModel
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import app.core.AppContextHolder
import app.locale.LocaleManager
import app.core.util.PrefsHelper
import app.common.core.async.scope.AppScopes
import app.bookmark.data.Bookmark
import app.util.GsonHolder
import kotlinx.coroutines.launch

object ConfigRepo {

    /**
     * Resolved from the string resource on every access rather than stored.
     */
    private val rootFolderName: String
        get() {
            return AppContextHolder.getInstance().context.getString(R.string.text_root)
        }

    /**
     * Saves the id of the last folder a bookmark was saved to, then stores its name.
     */
    fun saveDefBookmarkFolder(
        newFolderId: String
    ) {
        PrefsHelper.getInstance().putString("BOOKMARK_LAST_SAVE_FOLDER_ID", newFolderId)

        // The id is written at once but the name only after the database lookup, so a
        // getLastSaveFolder call in between returns the new id with the previously stored name.
        AppScopes.appScope().launch {

            val newFolderName = if (newFolderId == "0") {
                rootFolderName
            } else {
                val folder: Bookmark? = BrowserDB.getInstance().bookmarkDao().queryParent(newFolderId)
                // If queryParent finds nothing, the root name is stored while the saved id stays
                // as passed in.
                folder?.name ?: rootFolderName
            }

            PrefsHelper.getInstance().putString("BOOKMARK_LAST_SAVE_FOLDER_NAME", newFolderName)
        }
    }

    fun getLastSaveFolder(): Pair<String, String> {
        // Read once into a local and used as the default name, so with nothing saved the result is
        // ("0", root name).
        val rootFolderName = rootFolderName

        val lastFolderId = PrefsHelper.getInstance().getString(
            "BOOKMARK_LAST_SAVE_FOLDER_ID",
            "0"
        )

        val lastFolderName = PrefsHelper.getInstance().getString(
            "BOOKMARK_LAST_SAVE_FOLDER_NAME",
            rootFolderName
        )

        return Pair(lastFolderId, lastFolderName)
    }

    fun getRecommendWebsite(): RecommendWebsiteModel? {
        // Any exception from getObject is logged and reported as no cached model.
        return try {
            PrefsHelper.getInstance().getObject(
                "RECOMMEND_WEBSITE",
                RecommendWebsiteModel::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun syncRecommendWebsite() {
        AppScopes.appScope().launch {

            try {
                val res = DataManager.getRecommendWebsite()
                // Only a response with code 0 and non-null data replaces the cache; any other
                // result keeps the previous model.
                if (res != null && res.code == 0 && res.data != null) {
                    val data: RecommendWebsiteModel = res.data!!
                    PrefsHelper.getInstance().putObject("RECOMMEND_WEBSITE", data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates the default bookmarks from def_bookmark.json once per logged-out account of type 0.
     */
    suspend fun createDefBookmarks() {
        try {
            val isAutoLogin = (AuthHelper.accountType == 0)
            if (!isAutoLogin) {
                return
            }

            if (AuthHelper.isLogined) {
                return
            }

            val uin = AuthHelper.uin
            // Returning here leaves the flag unset, so a later call can still create the defaults.
            if (uin <= 0) {
                return
            }

            val appContext = AppContextHolder.getInstance().context
            // The flag is per account: uin 42 uses the key DEF_BOOKMARK_CREATE_42.
            val key = "DEF_BOOKMARK_CREATE_${uin}"
            val isCreated = PrefsHelper.getInstance().getBoolean(key, false)
            if (isCreated) {
                return
            }

            val jsonString = appContext.resources.assets
                .open("def_bookmark.json")
                .bufferedReader()
                .use { it.readText() }

            val content = GsonHolder.getGson().fromJson(jsonString, DefBookmark::class.java)
            if (content == null) {
                return
            }

            val language = LocaleManager.getInstance().getSavedLanguage()
            val code = mapLanguageCode(language)

            // With no entry for the mapped language nothing is inserted and the flag stays unset.
            val items = content.bookmark.get(code)
            if (items == null) {
                return
            }
            // The folder is created first because each child below takes its uuid as parent_id.
            val parent = Bookmark.create(
                BookMarkType.FOLDER,
                appContext.getString(R.string.text_my_favorites),
                "",
                "0"
            )

            val list = mutableListOf<Bookmark>()
            list.add(parent)

            items.forEach {
                val item = Bookmark.create(
                    type = BookMarkType.URL,
                    name = it.name,
                    url = it.url,
                    parent_id = parent.uuid
                )
                list.add(item)
            }
            // The folder and its children go in one call, and the flag is set only afterwards, so
            // an exception before this point leaves it unset and the next call tries again.
            BrowserDB.getInstance().bookmarkDao().insertOrUpdate(list)
            PrefsHelper.getInstance().putBoolean(key, true)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the selected language to the key used in def_bookmark.json: zh_CN becomes zh, id becomes in.
     */
    private fun mapLanguageCode(code: String): String {
        return when (code) {
            "zh_CN" -> "zh"
            "id" -> "in"
            else -> code
        }
    }
}
