/*
 * Wraps a Retrofit ApiService in a single process-wide object that turns each backend call into a
 * nullable BaseResponse. Nearly every suspend method follows the same steps. It builds a request:
 * a model, a JSON RequestBody from createEmptyRequestBody or createStartTimeRequestBody, or a
 * small request object. It runs that request through callApi, then returns null when callApi
 * reports code 99999 and otherwise returns the body cast to the expected BaseResponse type. All
 * calls share one service, whose client comes from buildHttpClient and whose base URL is fixed
 * when reqApi is first used. News categories also keep a timestamp in PrefsHelper, so the network
 * list is fetched again only once seven days have passed since the last successful fetch; until
 * then NewsCategory's local list is used.
 */
package com.fast.tools.browser.data

import com.fast.tools.browser.data.model.AppStartConfig
import com.fast.tools.browser.data.model.AppStartConfigRequest
import com.fast.tools.browser.data.model.AuthModel
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.data.model.BookCategoryRequest
import com.fast.tools.browser.data.model.BookCategoryResponse
import com.fast.tools.browser.data.model.BookChapterResponse
import com.fast.tools.browser.data.model.BookRequest
import com.fast.tools.browser.data.model.BookResponse
import com.fast.tools.browser.data.model.BookSearchRequest
import com.fast.tools.browser.data.model.BookSearchResponse
import com.fast.tools.browser.data.model.BookShelfResponse
import com.fast.tools.browser.data.model.BookmarkListBean
import com.fast.tools.browser.data.model.CommonResponse
import com.fast.tools.browser.data.model.FcmPushModel
import com.fast.tools.browser.data.model.FeedbackModel
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.ParameterModel
import com.fast.tools.browser.data.model.RecommendWebsiteModel
import com.fast.tools.browser.data.model.ReportItem
import com.fast.tools.browser.data.model.RequestTokenModel
import com.fast.tools.browser.data.model.ResponseTokenModel
import com.fast.tools.browser.data.model.SearchHistoryBean
import com.fast.tools.browser.data.model.ServiceConfig
import com.fast.tools.browser.data.model.UploadBookmarkListBean
import com.fast.tools.browser.data.model.UploadBookmarkRespBean
import com.fast.tools.browser.data.model.UploadNovelReportRequest
import com.fast.tools.browser.data.model.UploadSearchHistoryBean
import com.fast.tools.browser.data.model.UploadSearchHistoryRespBean
import com.fast.tools.browser.data.model.UploadSearchWordsBean
import com.fast.tools.browser.data.model.UploadSuccessModel
import com.fast.tools.browser.navigation.model.BrowsingHistoryParameterModel
import com.fast.tools.browser.navigation.model.CheckVersionResponse
import com.fast.tools.browser.navigation.model.DeepLinkAnalyzeBean
import com.fast.tools.browser.navigation.model.DeepLinkAnalyzeModel
import com.fast.tools.browser.navigation.model.GetBookmarkParameterModel
import com.fast.tools.browser.navigation.model.GetIconListResponse
import com.fast.tools.browser.navigation.model.GetSearchWordRequest
import com.fast.tools.browser.navigation.model.GetSearchWordsResponse
import com.fast.tools.browser.navigation.model.GetServerHistoryRecordsResponse
import com.fast.tools.browser.navigation.model.NavigationCategoryParameterModel
import com.fast.tools.browser.navigation.model.NavigationCategoryResponse
import com.fast.tools.browser.navigation.model.NavigationResponse
import com.fast.tools.browser.navigation.model.NewDetailModel
import com.fast.tools.browser.navigation.model.NewsCategoryBean
import com.fast.tools.browser.navigation.model.NewsInfoListBean
import com.fast.tools.browser.navigation.model.NewsReportCountListModel
import com.fast.tools.browser.navigation.model.PageByCategoryModel
import com.fast.tools.browser.navigation.model.RequestSetting
import com.fast.tools.browser.navigation.model.SearchVpnDomainListResponse
import com.fast.tools.browser.navigation.model.SettingResponse
import com.fast.tools.browser.navigation.model.StartTimeReq
import com.fast.tools.browser.navigation.model.UploadHistoryRecordsRequest
import com.fast.tools.browser.navigation.model.UploadNavigationRequestModel
import com.fast.tools.browser.navigation.model.UserNavigationResponse
import com.fast.tools.browser.net.KtHttpHeaderInterceptor
import com.fast.tools.browser.net.callApi

import app.common.base.feature.api.ApiService
import app.common.base.feature.data.BaseManager
import app.weather.WeatherAlertRsp
import app.weather.WeatherBackgroundRsp
import app.weather.WeatherDetail
import app.weather.request.WeatherReq
import app.core.util.PrefsHelper
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a Kotlin object, DataManager has exactly one instance, created on first access. The instance
 * and api properties below just return this object and reqApi, so both call styles reach the same
 * Retrofit service and the same state.
 */
object DataManager : BaseManager() {
    private var tag: String = "DataManager"

    /**
     * Preferences key holding the epoch-millisecond time of the last successful category fetch.
     * getCategoryNet reads it with -1 as the "never fetched" default and writes it only after a
     * non-empty list has been handed to NewsCategory.
     */
    private const val KEY_NEWS_CATEGORY_LIST_TIME = "key_news_category_list_time"
    // The placeholder stays; a run or a test points the app at the stand-in server (stubs/server)
    // with the system property browser.api.url, e.g. http://127.0.0.1:8080 (no trailing slash).
    val baseUrl: String = System.getProperty("browser.api.url") ?: "https://service.example"
    /**
     * Built once with Kotlin's default synchronized lazy, so concurrent first callers share a
     * single service. baseUrl is read when the object is initialized. The system property must
     * therefore be set before DataManager is first touched, and changing it afterwards does not
     * redirect requests.
     */
    val reqApi: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(buildHttpClient())
            .build()
            .create(ApiService::class.java)
    }

    /** The forms callers use: DataManager.instance.x, DataManager.api.x (the *Data.kt wrappers). */
    val instance: DataManager get() = this
    val api: ApiService get() = reqApi
    /**
     * Builds a new client with the same settings on every call. It is not the instance held inside
     * reqApi, so interceptors or pools added to it do not affect the service's requests.
     */
    fun getHttpClient(): OkHttpClient = buildHttpClient()
    /**
     * A getter with no backing field: each read runs synAuth, which is a new blocking request. Two
     * reads therefore send two requests and can return different results.
     */
    val authResponse: BaseResponse<AuthModel>? get() = synAuth()
    /**
     * Same blocking request as authResponse. It holds the calling thread until the response
     * arrives or an exception is caught, so it must be called where blocking is acceptable.
     */
    fun getAuthInfo(): BaseResponse<AuthModel>? = synAuth()
    suspend fun getAppStartConfig(request: AppStartConfigRequest) = appStartConfig(request)
    suspend fun getPageByCategory(model: PageByCategoryModel) = pageByCategory(model)
    suspend fun getNewsDetail(model: NewDetailModel) = newDetail(model)
    /**
     * getCategoryNet returns null both while the saved list is under seven days old and when the
     * fetch fails or comes back empty. In either case the elvis operator falls back to
     * NewsCategory.getNewsCategoryList(), so a network list is returned only right after a
     * successful refresh.
     */
    suspend fun getNewsCategories(): List<NewsCategory>? = getCategoryNet() ?: NewsCategory.getNewsCategoryList()

    /**
     * This is the pattern the methods below repeat. callApi yields an object with code, msg and
     * body. Code 99999 leaves the result null; any other code returns body cast to the declared
     * type. The cast checks only that body is a BaseResponse or null, because the type argument is
     * erased, so a data field of the wrong shape shows up only when a caller reads it.
     */
    suspend fun login(model: ParameterModel): BaseResponse<AuthModel>? {
        var httpApiResp: BaseResponse<AuthModel>? = null
        val httpResp = callApi { reqApi.login(model) }
        val codeMessage = "$tag login: (data.code is " + httpResp.code
        // Only code 99999 is treated specially here. Any other code, including non-zero ones,
        // passes the body through unchanged, so callers must check the BaseResponse code
        // themselves.
        if (httpResp.code == 99999) {
            val errorMessage = "$tag login: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<AuthModel>?
        }

        return httpApiResp
    }


    /**
     * Sends the start time as a hand-built JSON body from createStartTimeRequestBody, not as a
     * model object. For example, time 12345 becomes {"start_time":12345}.
     */
    suspend fun getUserSetting(time: Long): BaseResponse<SettingResponse>? {
        var httpApiResp: BaseResponse<SettingResponse>? = null
        val httpResp = callApi { reqApi.getUserSetting(createStartTimeRequestBody(time)) }
        val codeMessage = "$tag getUserSetting: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getUserSetting: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<SettingResponse>?
        }

        return httpApiResp
    }

    /**
     * The RequestSetting model is handed to Retrofit as is, and the Gson converter serializes it.
     */
    suspend fun uploadUserSetting(requestSetting: RequestSetting): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.uploadUserSetting(requestSetting) }
        val codeMessage = "$tag uploadUserSetting: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadUserSetting: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }


    /**
     * Takes the same ParameterModel as login but goes through the auth endpoint. synAuth reaches a
     * blocking variant, authCall, with a default ParameterModel instead of a caller-supplied one.
     */
    suspend fun auth(model: ParameterModel): BaseResponse<AuthModel>? {
        var httpApiResp: BaseResponse<AuthModel>? = null
        val httpResp = callApi { reqApi.auth(model) }
        val codeMessage = "$tag auth: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag auth: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<AuthModel>?
        }
        return httpApiResp
    }

    /**
     * The endpoint takes a body, so the empty JSON object {} from createEmptyRequestBody is sent.
     */
    suspend fun getGlobalConfig(): BaseResponse<ServiceConfig>? {
        var httpApiResp: BaseResponse<ServiceConfig>? = null
        val httpResp = callApi { reqApi.getGlobalConfig(createEmptyRequestBody()) }
        val codeMessage = "$tag getGlobalConfig: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getGlobalConfig: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<ServiceConfig>?
        }

        return httpApiResp
    }

    /**
     * Reached through getAppStartConfig. It follows the same rule: null on code 99999, otherwise
     * the cast body.
     */
    suspend fun appStartConfig(request: AppStartConfigRequest): BaseResponse<AppStartConfig>? {
        var httpApiResp: BaseResponse<AppStartConfig>? = null
        val httpResp = callApi { reqApi.getAppStartConfig(request) }
        val codeMessage = "$tag getGlobalConfig: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getGlobalConfig: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<AppStartConfig>?
        }

        return httpApiResp
    }

    /**
     * The response is typed BaseResponse<Any>, so data is left as whatever Gson produced, and
     * callers can rely only on the envelope fields.
     */
    suspend fun uploadHistoryRecords(request: UploadHistoryRecordsRequest): BaseResponse<Any>? {
        var httpApiResp: BaseResponse<Any>? = null
        val httpResp = callApi { reqApi.uploadHistoryRecords(request) }
        val codeMessage = "$tag uploadHistoryRecords: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadHistoryRecords: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<Any>?
        }

        return httpApiResp
    }

    /**
     * Fills page_no and start_time on a default BrowsingHistoryParameterModel. Any other fields
     * keep the defaults from its constructor. For example, startTime 500 and page 2 send page_no 2
     * and start_time 500.
     */
    suspend fun getServerHistoryRecords(startTime: Long, page: Int): BaseResponse<GetServerHistoryRecordsResponse>? {
        var httpApiResp: BaseResponse<GetServerHistoryRecordsResponse>? = null
        val request = BrowsingHistoryParameterModel()
        request.page_no = page
        request.start_time = startTime
        val httpResp = callApi { reqApi.getServerHistoryRecords(request) }
        val codeMessage = "$tag getServerHistoryRecords: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getServerHistoryRecords: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<GetServerHistoryRecordsResponse>?
        }

        return httpApiResp
    }


    /**
     * Takes no arguments, and the service call is given no body.
     */
    suspend fun getWebsite(): BaseResponse<NavigationResponse>? {
        var httpApiResp: BaseResponse<NavigationResponse>? = null
        val httpResp = callApi { reqApi.getWebsite() }
        val codeMessage = "$tag getWebsite: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getWebsite: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<NavigationResponse>?
        }

        return httpApiResp
    }

    /**
     * Unlike getUserSetting, the time goes in a StartTimeReq object that the Gson converter
     * serializes, not in a hand-built body.
     */
    suspend fun getDomainBlockList(time: Long): BaseResponse<SearchVpnDomainListResponse>? {
        var httpApiResp: BaseResponse<SearchVpnDomainListResponse>? = null
        val httpResp = callApi { reqApi.getDomainBlockList(StartTimeReq(time)) }
        val codeMessage = "$tag getDomainList: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getDomainList: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<SearchVpnDomainListResponse>?
        }

        return httpApiResp
    }

    /**
     * Uses the same raw start_time body as getUserSetting and getSearchHistory.
     */
    suspend fun getUserNavigateWebsite(time: Long): BaseResponse<UserNavigationResponse>? {
        var httpApiResp: BaseResponse<UserNavigationResponse>? = null
        val httpResp = callApi { reqApi.getUserNavigateWebsite(createStartTimeRequestBody(time)) }
        val codeMessage = "$tag getUserNavigateWebsite: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getUserNavigateWebsite: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<UserNavigationResponse>?
        }

        return httpApiResp
    }

    /**
     * Like uploadHistoryRecords, the result is BaseResponse<Any>, so only the envelope is typed.
     */
    suspend fun uploadUserNavigateWebsite(model: UploadNavigationRequestModel): BaseResponse<Any>? {
        var httpApiResp: BaseResponse<Any>? = null
        val httpResp = callApi { reqApi.uploadUserNavigateWebsite(model) }
        val codeMessage = "$tag uploadUserNavigateWebsite: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadUserNavigateWebsite: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<Any>?
        }

        return httpApiResp
    }

    /**
     * Sends the time as a StartTimeReq object, the same way getDomainBlockList does.
     */
    suspend fun getDomainIconConfigList(time: Long): BaseResponse<GetIconListResponse>? {
        var httpApiResp: BaseResponse<GetIconListResponse>? = null
        val httpResp = callApi { reqApi.getDomainIconConfigList(StartTimeReq(time)) }
        val codeMessage = "$tag getDomainIconConfigList: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getDomainIconConfigList: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<GetIconListResponse>?
        }

        return httpApiResp
    }

    /**
     * The caller builds the GetSearchWordRequest; nothing is added or checked here.
     */
    suspend fun getSearchAssociatedWords(request: GetSearchWordRequest): BaseResponse<GetSearchWordsResponse>? {
        var httpApiResp: BaseResponse<GetSearchWordsResponse>? = null
        val httpResp = callApi { reqApi.getSearchAssociatedWords(request) }
        val codeMessage = "$tag getSearchAssociatedWords: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getSearchAssociatedWords: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<GetSearchWordsResponse>?
        }

        return httpApiResp
    }

    /**
     * Uses the same paging pattern as getServerHistoryRecords: a default GetBookmarkParameterModel
     * with page_no and start_time set from the arguments.
     */
    suspend fun getBookmark(startTime: Long, page: Int): BaseResponse<BookmarkListBean>? {
        var httpApiResp: BaseResponse<BookmarkListBean>? = null
        val request = GetBookmarkParameterModel()
        request.page_no = page
        request.start_time = startTime
        val httpResp = callApi { reqApi.getBookmark(request) }
        val codeMessage = "$tag getBookmark: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getBookmark: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookmarkListBean>?
        }

        return httpApiResp
    }

    /**
     * The bookmark list bean goes to the server unchanged, and the typed UploadBookmarkRespBean
     * comes back on success.
     */
    suspend fun uploadBookmark(bean: UploadBookmarkListBean): BaseResponse<UploadBookmarkRespBean>? {
        var httpApiResp: BaseResponse<UploadBookmarkRespBean>? = null
        val httpResp = callApi { reqApi.uploadBookmark(bean) }
        val codeMessage = "$tag uploadBookmark: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadBookmark: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<UploadBookmarkRespBean>?
        }

        return httpApiResp
    }

    /**
     * The start time goes as a raw JSON body, for example startTime 0 sends {"start_time":0}.
     */
    suspend fun getSearchHistory(startTime: Long): BaseResponse<SearchHistoryBean>? {
        var httpApiResp: BaseResponse<SearchHistoryBean>? = null
        val httpResp = callApi { reqApi.getSearchHistory(createStartTimeRequestBody(startTime)) }
        val codeMessage = "$tag getSearchHistory: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getSearchHistory: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<SearchHistoryBean>?
        }

        return httpApiResp
    }

    /**
     * Pairs with getSearchHistory: it sends an UploadSearchHistoryBean and returns the server's
     * UploadSearchHistoryRespBean.
     */
    suspend fun uploadSearchHistory(bean: UploadSearchHistoryBean): BaseResponse<UploadSearchHistoryRespBean>? {
        var httpApiResp: BaseResponse<UploadSearchHistoryRespBean>? = null
        val httpResp = callApi { reqApi.uploadSearchHistory(bean) }
        val codeMessage = "$tag uploadSearchHistory: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadSearchHistory: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<UploadSearchHistoryRespBean>?
        }

        return httpApiResp
    }

    /**
     * Sends the search words bean and returns only a CommonResponse.
     */
    suspend fun uploadSearchWords(bean: UploadSearchWordsBean): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.uploadSearchWords(bean) }
        val codeMessage = "$tag uploadSearchWords: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadSearchWords: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }

    /**
     * Returns null without sending any request when category_id or page_no is null, so a
     * half-filled model never reaches the server. Callers cannot tell this case apart from a 99999
     * result.
     */
    suspend fun getWebsiteCategory(model: NavigationCategoryParameterModel): BaseResponse<NavigationCategoryResponse>? {
        var httpApiResp: BaseResponse<NavigationCategoryResponse>? = null
        val model_id = model.category_id
        val page_id = model.page_no
        if (null == model_id || null == page_id) {
            return httpApiResp
        }
        val httpResp = callApi { reqApi.getWebsiteCategory(model) }
        val codeMessage = "$tag getWebsiteCategory: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getWebsiteCategory: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<NavigationCategoryResponse>?
        }

        return httpApiResp
    }

    /**
     * Reached through getPageByCategory. It returns a news list page under the same null-on-99999
     * rule.
     */
    suspend fun pageByCategory(model: PageByCategoryModel): BaseResponse<NewsInfoListBean>? {
        var httpApiRespForPageByCategory: BaseResponse<NewsInfoListBean>? = null
        val httpApiRespForPageByCategoryNew = callApi { reqApi.pageByCategory(model) }
        val codeMessage = "$tag getNewsCategory: data.code is " + httpApiRespForPageByCategoryNew.code
        if (httpApiRespForPageByCategoryNew.code == 99999) {
            val errorMessage = "$tag getNewsCategory: error is " + httpApiRespForPageByCategoryNew.msg
        } else {
            httpApiRespForPageByCategory = httpApiRespForPageByCategoryNew.body as BaseResponse<NewsInfoListBean>?
        }

        return httpApiRespForPageByCategory
    }

    /**
     * Takes no arguments, and the service call is given no body.
     */
    suspend fun checkVersion(): BaseResponse<CheckVersionResponse>? {
        var httpApiResp: BaseResponse<CheckVersionResponse>? = null
        val httpResp = callApi { reqApi.checkVersion() }
        val codeMessage = "$tag checkVersion: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag checkVersion: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CheckVersionResponse>?
        }

        return httpApiResp
    }

    suspend fun sendFeedback(model: FeedbackModel): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.sendFeedback(model) }
        val codeMessage = "$tag sendFeedback: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag sendFeedback: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }

    /**
     * The FcmPushModel is sent as given. The result is only the common envelope.
     */
    suspend fun registerPushToken(model: FcmPushModel): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.registerPushToken(model) }
        val codeMessage = "$tag registerPushToken: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag registerPushToken: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }

    /**
     * Sends an empty JSON body, like getGlobalConfig.
     */
    suspend fun getRecommendBook(): BaseResponse<BookResponse>? {
        var httpApiResp: BaseResponse<BookResponse>? = null
        val httpResp = callApi { reqApi.getRecommendBook(createEmptyRequestBody()) }
        val codeMessage = "$tag getRecommendBook: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getRecommendBook: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookResponse>?
        }

        return httpApiResp
    }

    /**
     * The id is wrapped in a BookRequest. getChapterList uses the same request type for the same
     * id.
     */
    suspend fun getBook(bookId: Long): BaseResponse<BookResponse>? {
        var httpApiResp: BaseResponse<BookResponse>? = null
        val httpResp = callApi { reqApi.getBook(BookRequest(bookId)) }
        val codeMessage = "$tag getBook: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getBook: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookResponse>?
        }

        return httpApiResp
    }

    /**
     * The keyword is wrapped in a BookSearchRequest without trimming or an empty check, so an
     * empty keyword is sent as is.
     */
    suspend fun searchBook(keyword: String): BaseResponse<BookSearchResponse>? {
        var httpApiResp: BaseResponse<BookSearchResponse>? = null
        val httpResp = callApi { reqApi.searchBook(BookSearchRequest(keyword)) }
        val codeMessage = "$tag searchBook: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag searchBook: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookSearchResponse>?
        }

        return httpApiResp
    }

    /**
     * Category and page go into a BookCategoryRequest in that order; the page value is not
     * range-checked.
     */
    suspend fun getBookByCategory(category: String, page: Int): BaseResponse<BookCategoryResponse>? {
        var httpApiResp: BaseResponse<BookCategoryResponse>? = null
        val httpResp = callApi { reqApi.getBookByCategory(BookCategoryRequest(category, page)) }
        val codeMessage = "$tag getChapterList: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getChapterList: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookCategoryResponse>?
        }

        return httpApiResp
    }

    /**
     * Takes no arguments, and the service call is given no body.
     */
    suspend fun getBookShelf(): BaseResponse<BookShelfResponse>? {
        var httpApiResp: BaseResponse<BookShelfResponse>? = null
        val httpResp = callApi { reqApi.getBookShelf() }
        val codeMessage = "$tag getBookShelf: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getBookShelf: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookShelfResponse>?
        }

        return httpApiResp
    }

    /**
     * Same BookRequest as getBook, but it targets the chapter list.
     */
    suspend fun getChapterList(bookId: Long): BaseResponse<BookChapterResponse>? {
        var httpApiResp: BaseResponse<BookChapterResponse>? = null
        val httpResp = callApi { reqApi.getChapterList(BookRequest(bookId)) }
        val codeMessage = "$tag getChapterList: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getChapterList: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<BookChapterResponse>?
        }

        return httpApiResp
    }

    /**
     * Both lists are copied with toMutableList before being wrapped. The request holds its own
     * lists, so later changes to the caller's lists do not reach it. Empty lists are sent as they
     * are.
     */
    suspend fun uploadUserReport(reportItems: List<ReportItem>, extraItems: List<ReportItem>): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.uploadUserReport(UploadNovelReportRequest(reportItems.toMutableList(), extraItems.toMutableList())) }
        val codeMessage = "$tag uploadReport: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag uploadReport: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }


    /**
     * Every call builds a separate client with 5-second connect, read and write timeouts and with
     * KtHttpHeaderInterceptor added as an application interceptor. A server that stays silent for
     * more than 5 seconds makes the call fail with a timeout exception.
     */
    fun buildHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()

        okHttpClientBuilder.connectTimeout(
            5L,
            TimeUnit.SECONDS
        )
        okHttpClientBuilder.readTimeout(
            5L,
            TimeUnit.SECONDS
        )
        okHttpClientBuilder.writeTimeout(
            5L,
            TimeUnit.SECONDS
        )
        okHttpClientBuilder.addInterceptor(KtHttpHeaderInterceptor())

        return okHttpClientBuilder.build()
    }

    /**
     * Refreshes the news categories only when the stored time is missing or seven days old.
     * Example: stored 1,000,000 and now 1,000,000 + 86,400,000 (one day) gives a difference below
     * 604,800,000 (seven days), so null is returned without a request. Once the difference reaches
     * 604,800,000, a fetch runs.
     */
    suspend fun getCategoryNet(): List<NewsCategory>? {
        val currentTime = System.currentTimeMillis()
        val clearCacheTime =
            PrefsHelper.prefs().getLong(KEY_NEWS_CATEGORY_LIST_TIME, -1L)
        // -1 means "never fetched". A clock that has moved back below the stored time gives a
        // negative difference, which also counts as fresh.
        return if (-1L != clearCacheTime
            && (currentTime - clearCacheTime) < 604800000L
        ) {
            // 使用cache
            null
        } else {
            // 使用网络庄数据
            val result = try {
                // The return null inside the catch leaves getCategoryNet entirely. The timestamp
                // is then left unchanged, and the next call tries the network again.
                getNewsMediaCategory()
            } catch (ex: Throwable) {
                return null
            }
            // A response counts only when its code is 0 and it has a non-null, non-empty list.
            // Anything else returns null and leaves the timestamp as it was.
            if (result != null && 0 == result.code && result.data?.list?.isNotEmpty() == true) {
                // The list is handed to NewsCategory before the time is saved. If that call
                // throws, no timestamp is written and the next call refetches.
                NewsCategory.addNewsCategory(result.data!!.list.toMutableList())
                PrefsHelper.prefs()
                    .putLong(KEY_NEWS_CATEGORY_LIST_TIME, currentTime)
                result.data!!.list
            } else {
                null
            }
        }
    }

    /**
     * Runs authCall synchronously with execute() on the caller's thread. Any Exception, whether
     * network, I/O or conversion, is caught and yields null. A non-2xx HTTP status also yields
     * null, because Retrofit's body() is null for those responses.
     */
    fun synAuth(): BaseResponse<AuthModel>? {
        try {
            return reqApi.authCall(ParameterModel()).execute().body()
        } catch (ex: Exception) {
            val errorMessage = "$tag synAuth: has error" + ex.printStackTrace()
        }

        return null
    }

    /**
     * Sends an empty JSON body and returns the recommended-website model.
     */
    suspend fun getRecommendWebsite(): BaseResponse<RecommendWebsiteModel>? {
        var httpApiResp: BaseResponse<RecommendWebsiteModel>? = null
        val httpResp = callApi { reqApi.getRecommendWebsite(createEmptyRequestBody()) }
        val codeMessage = "$tag getRecommendWebsite: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getRecommendWebsite: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<RecommendWebsiteModel>?
        }

        return httpApiResp
    }

    /**
     * Reports a finished upload with the given model; only the common envelope comes back.
     */
    suspend fun uploadFileSuccess(model: UploadSuccessModel): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.uploadFileSuccess(model) }
        val codeMessage = "$tag getGCSToken: (data.code is " + httpResp.code + ")"
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getGCSToken: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }

    /**
     * The caller supplies the RequestTokenModel. The ResponseTokenModel is returned as the server
     * sent it, with no caching here.
     */
    suspend fun getGCSToken(model: RequestTokenModel): BaseResponse<ResponseTokenModel>? {
        var httpApiResp: BaseResponse<ResponseTokenModel>? = null
        val httpResp = callApi { reqApi.getGCSToken(model) }
        val codeMessage = "$tag getGCSToken: (data.code is " + httpResp.code + ")"
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getGCSToken: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<ResponseTokenModel>?
        }
        return httpApiResp
    }

    @Volatile
    var isLoggedIn: Boolean = false

    /**
     * This is the source getCategoryNet uses. It takes no arguments, and the service call is given
     * no body.
     */
    suspend fun getNewsMediaCategory(): BaseResponse<NewsCategoryBean>? {
        var httpApiRespForNewsCategory: BaseResponse<NewsCategoryBean>? = null
        val httpApiRespForNewsCategoryNew = callApi { reqApi.getNewsMediaCategory() }
        val codeMessage = "$tag getNewsCategory: data.code is " + httpApiRespForNewsCategoryNew.code
        if (httpApiRespForNewsCategoryNew.code == 99999) {
            val errorMessage = "$tag getNewsCategory: error is " + httpApiRespForNewsCategoryNew.msg
        } else {
            httpApiRespForNewsCategory =
                httpApiRespForNewsCategoryNew.body as BaseResponse<NewsCategoryBean>?
        }

        return httpApiRespForNewsCategory
    }

    /**
     * Sends an empty JSON body. getNewsRecommendByNewsId below instead takes a NewDetailModel, the
     * same model newDetail uses.
     */
    suspend fun getNewsRecommend(): BaseResponse<NewsInfoListBean>? {
        var httpApiRespForNewsRecommend: BaseResponse<NewsInfoListBean>? = null
        val httpApiRespForNewsRecommendNew = callApi { reqApi.getNewsRecommend(createEmptyRequestBody()) }
        val codeMessage = "$tag getNewsRecommend: (data.code is " + httpApiRespForNewsRecommendNew.code
        if (httpApiRespForNewsRecommendNew.code == 99999) {
            val errorMessage = "$tag getNewsRecommend: error is " + httpApiRespForNewsRecommendNew.msg
        } else {
            httpApiRespForNewsRecommend =
                httpApiRespForNewsRecommendNew.body as BaseResponse<NewsInfoListBean>?
        }

        return httpApiRespForNewsRecommend
    }

    suspend fun getNewsRecommendByNewsId(model: NewDetailModel): BaseResponse<NewsInfoListBean>? {
        var httpApiRespForNewsRecommend: BaseResponse<NewsInfoListBean>? = null
        val httpApiRespForNewsRecommendNew =
            callApi { reqApi.getNewsRecommendByNewsId(model) }
        val codeMessage = "$tag getNewsRecommendByNewsId: (data.code is " + httpApiRespForNewsRecommendNew.code
        if (httpApiRespForNewsRecommendNew.code == 99999) {
            val errorMessage = "$tag getNewsRecommendByNewsId: error is " + httpApiRespForNewsRecommendNew.msg
        } else {
            httpApiRespForNewsRecommend =
                httpApiRespForNewsRecommendNew.body as BaseResponse<NewsInfoListBean>?
        }

        return httpApiRespForNewsRecommend
    }

    /**
     * The DeepLinkAnalyzeModel is sent as given, and the decoded DeepLinkAnalyzeBean comes back on
     * success.
     */
    suspend fun deepLinkAnalyze(model: DeepLinkAnalyzeModel): BaseResponse<DeepLinkAnalyzeBean>? {
        var httpApiResp: BaseResponse<DeepLinkAnalyzeBean>? = null
        val httpResp = callApi { reqApi.deepLinkAnalyze(model) }
        val codeMessage = "$tag deepLinkAnalyze: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag deepLinkAnalyze: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<DeepLinkAnalyzeBean>?
        }
        return httpApiResp
    }


    /**
     * Sends the report-count list model; only the common envelope is returned.
     */
    suspend fun newsReportCount(model: NewsReportCountListModel): BaseResponse<CommonResponse>? {
        var httpApiResp: BaseResponse<CommonResponse>? = null
        val httpResp = callApi { reqApi.newsReportCount(model) }
        val codeMessage = "$tag newsReportCount: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag newsReportCount: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<CommonResponse>?
        }

        return httpApiResp
    }

    /**
     * Builds a new body on each call: the text {} with a JSON UTF-8 media type. Endpoints that
     * expect a JSON body receive an empty object rather than no body.
     */
    fun createEmptyRequestBody(): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            "{}"
        )
    }


    /**
     * Puts the number straight into the text, so 12345 gives {"start_time":12345} and -5 gives
     * {"start_time":-5}. A Long needs no quoting or escaping, so the text is always valid JSON.
     */
    fun createStartTimeRequestBody(startTime: Long): RequestBody {
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            "{\"start_time\":${startTime}}"
        )
    }

    /**
     * Reached through getNewsDetail. It returns a single NewsInfo under the same null-on-99999
     * rule.
     */
    suspend fun newDetail(model: NewDetailModel): BaseResponse<NewsInfo>? {
        var httpApiRespForNewsDetail: BaseResponse<NewsInfo>? = null
        val httpApiRespForNewsDetailNew = callApi { reqApi.getNewsDetail(model) }
        val codeMessage = "$tag getNewsCategory: data.code is " + httpApiRespForNewsDetailNew.code
        if (httpApiRespForNewsDetailNew.code == 99999) {
            val errorMessage = "$tag getNewsCategory: error is " + httpApiRespForNewsDetailNew.msg
        } else {
            httpApiRespForNewsDetail =
                httpApiRespForNewsDetailNew.body as BaseResponse<NewsInfo>?
        }

        return httpApiRespForNewsDetail
    }

    /**
     * Sends an empty JSON body and returns the weather background data.
     */
    suspend fun getWeatherBackImg(): BaseResponse<WeatherBackgroundRsp>? {
        var httpApiResp: BaseResponse<WeatherBackgroundRsp>? = null
        val httpResp = callApi { reqApi.getWeatherBackImg(createEmptyRequestBody()) }
        val codeMessage = "$tag getWeatherBackImg: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getWeatherBackImg: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<WeatherBackgroundRsp>?
        }

        return httpApiResp
    }

    /**
     * The WeatherReq is sent as given, and the WeatherDetail is returned as the body.
     */
    suspend fun getWeatherDetail(request: WeatherReq): BaseResponse<WeatherDetail>? {
        var httpApiResp: BaseResponse<WeatherDetail>? = null
        val httpResp = callApi { reqApi.getWeatherDetail(request) }
        val codeMessage = "$tag getWeatherDetail: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getWeatherDetail: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<WeatherDetail>?
        }

        return httpApiResp
    }

    /**
     * Takes the same WeatherReq type as getWeatherDetail but returns the alert response.
     */
    suspend fun getWeatherAlert(request: WeatherReq): BaseResponse<WeatherAlertRsp>? {
        var httpApiResp: BaseResponse<WeatherAlertRsp>? = null
        val httpResp = callApi { reqApi.getWeatherAlert(request) }
        val codeMessage = "$tag getWeatherAlert: (data.code is " + httpResp.code
        if (httpResp.code == 99999) {
            val errorMessage = "$tag getWeatherAlert: error is " + httpResp.msg
        } else {
            httpApiResp = httpResp.body as BaseResponse<WeatherAlertRsp>?
        }

        return httpApiResp
    }
}
