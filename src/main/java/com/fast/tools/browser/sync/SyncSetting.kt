package com.fast.tools.browser.sync

import app.core.util.PrefsHelper
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.engine.search.SEKey
import com.fast.tools.browser.engine.search.SearchEngineProvider
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.RequestSetting
import com.fast.tools.browser.navigation.model.Setting
import com.fast.tools.browser.navigation.model.SettingItem

/**
 * The logged-in user's search engine (Setting ids "1".."9"). A local change not yet uploaded
 * (SEARCH_ENGINE_IS_CHANGE_KEY, set by SEPickerDialog) wins over the server's engine.
 */
class SyncSetting : AbsSync() {

    private val engineIds = mapOf(
        SEKey.GOOGLE to Setting.GOOGLE_ENGINE, SEKey.BING to Setting.BING_ENGINE,
        SEKey.YAHOO to Setting.YAHOO_ENGINE, SEKey.DUCKDUCKGO to Setting.DUCKDUCKGO_ENGINE,
        SEKey.YANDEX to Setting.YANDEX_ENGINE, SEKey.BAIDU to Setting.BAIDU_ENGINE,
        SEKey.ECOSIA to Setting.ECOSIA_ENGINE, SEKey.DEFAULT to Setting.DEFAULT_ENGINE,
        SEKey.COCCOC to Setting.COCCOC_ENGINE,
    )

    override fun getType(): SyncType = SyncType.SETTING

    override fun canRun(): Boolean = AuthHelper.isNeedSyncSetting

    private fun localChanged(): Boolean =
        PrefsHelper.getInstance().get("SEARCH_ENGINE_IS_CHANGE_KEY", false)

    override suspend fun syncFromServerAsync(): Boolean {
        val lastSyncTime = UploadOrGetServerDataUtil.getLastSyncTime(AuthHelper.uin, getType())
        val response = DataManager.getUserSetting(lastSyncTime) ?: return false
        if (response.code != 0) return false
        val engineId = response.data?.setting?.search_engine ?: return true
        if (localChanged()) return true
        val key = engineIds.entries.firstOrNull { it.value == engineId }?.key ?: return true
        val provider = SearchEngineProvider()
        provider.getEngine(key)?.let { provider.setSelectedEngine(it) }
        return true
    }

    override suspend fun uploadAsync(): Boolean {
        if (!localChanged()) return true
        val item = SettingItem()
        item.search_engine = engineIds[SearchEngineProvider().getSelectedKey()] ?: return true
        val request = RequestSetting()
        request.setting = item
        val response = DataManager.uploadUserSetting(request) ?: return false
        if (response.code != 0) return false
        PrefsHelper.getInstance().put("SEARCH_ENGINE_IS_CHANGE_KEY", false)
        UploadOrGetServerDataUtil.saveLastSyncTime(AuthHelper.uin, System.currentTimeMillis(), getType())
        return true
    }
}
