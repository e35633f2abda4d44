/*
 * Retrofit builds the implementation from these declarations, and the @Body argument becomes the
 * request body. Suspend methods must run in a coroutine and throw on network failure or a non-2xx
 * status. authCall offers the same request as a Call for other callers. Typed bodies go through
 * the Retrofit instance's converter, while RequestBody arguments pass through unchanged. Several
 * calls share request types, so changing one of those models alters every call that uses it.
 */
package app.common.base.feature.api

import app.weather.WeatherAlertRsp
import app.weather.WeatherBackgroundRsp
import app.weather.WeatherDetail
import app.weather.request.WeatherReq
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
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.ParameterModel
import com.fast.tools.browser.data.model.RecommendWebsiteModel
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
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's backend, one POST with a JSON body per call, answered in the BaseResponse envelope.
 * The paths are fixed here once; stubs/server answers exactly these. Calls whose wrappers send a
 * prepared body (empty "{}" or {"start_time":..}) take a RequestBody.
 */
interface ApiService {
    // session / config
    @POST("api/enter/init")
    suspend fun auth(@Body model: ParameterModel): BaseResponse<AuthModel>

    /**
     * Same path and ParameterModel as auth. The Call is run with execute or enqueue and can be
     * cancelled. It reports HTTP errors through the Response instead of throwing.
     */
    @POST("api/enter/init")
    fun authCall(@Body model: ParameterModel): Call<BaseResponse<AuthModel>>

    /**
     * Sends the same ParameterModel as auth to another path and reads the same AuthModel payload
     * type.
     */
    @POST("api/user/login")
    suspend fun login(@Body model: ParameterModel): BaseResponse<AuthModel>

    /**
     * A RequestBody is sent byte for byte with its own media type, and the converter plays no
     * part.
     */
    @POST("api/config/global")
    suspend fun getGlobalConfig(@Body body: RequestBody): BaseResponse<ServiceConfig>

    /**
     * AppStartConfigRequest is encoded by the converter, unlike the prepared body of the global
     * config call.
     */
    @POST("api/config/app_start")
    suspend fun getAppStartConfig(@Body request: AppStartConfigRequest): BaseResponse<AppStartConfig>

    @POST("api/app/check_version")
    suspend fun checkVersion(): BaseResponse<CheckVersionResponse>

    /**
     * Like the other upload and report calls, the payload is the shared CommonResponse type.
     */
    @POST("api/push/register_token")
    suspend fun registerPushToken(@Body model: FcmPushModel): BaseResponse<CommonResponse>

    @POST("api/deeplink/analyze")
    suspend fun deepLinkAnalyze(@Body model: DeepLinkAnalyzeModel): BaseResponse<DeepLinkAnalyzeBean>

    // feedback / files
    @POST("api/feedback/send")
    suspend fun sendFeedback(@Body model: FeedbackModel): BaseResponse<CommonResponse>

    /**
     * The payload is a ResponseTokenModel, and the request model is used by no other call here.
     */
    @POST("api/file/gcs_token")
    suspend fun getGCSToken(@Body model: RequestTokenModel): BaseResponse<ResponseTokenModel>

    @POST("api/file/upload_success")
    suspend fun uploadFileSuccess(@Body model: UploadSuccessModel): BaseResponse<CommonResponse>

    // sync
    @POST("api/sync/setting/get")
    suspend fun getUserSetting(@Body body: RequestBody): BaseResponse<SettingResponse>

    /**
     * The getter on the neighbouring path takes a prepared RequestBody, while this upload sends a
     * typed RequestSetting.
     */
    @POST("api/sync/setting/upload")
    suspend fun uploadUserSetting(@Body request: RequestSetting): BaseResponse<CommonResponse>

    /**
     * The payload is declared Any, so the caller gets the converter's untyped result, if there is
     * one.
     */
    @POST("api/sync/history/upload")
    suspend fun uploadHistoryRecords(@Body request: UploadHistoryRecordsRequest): BaseResponse<Any>

    /**
     * Reading history uses its own BrowsingHistoryParameterModel, not the upload request type.
     */
    @POST("api/sync/history/get")
    suspend fun getServerHistoryRecords(@Body request: BrowsingHistoryParameterModel): BaseResponse<GetServerHistoryRecordsResponse>

    @POST("api/sync/bookmark/get")
    suspend fun getBookmark(@Body request: GetBookmarkParameterModel): BaseResponse<BookmarkListBean>

    /**
     * Bookmark upload returns its own response bean rather than CommonResponse, unlike
     * uploadUserSetting.
     */
    @POST("api/sync/bookmark/upload")
    suspend fun uploadBookmark(@Body bean: UploadBookmarkListBean): BaseResponse<UploadBookmarkRespBean>

    /**
     * Same pattern as the other sync getters: a RequestBody goes in and a typed bean comes out.
     */
    @POST("api/sync/search_history/get")
    suspend fun getSearchHistory(@Body body: RequestBody): BaseResponse<SearchHistoryBean>

    @POST("api/sync/search_history/upload")
    suspend fun uploadSearchHistory(@Body bean: UploadSearchHistoryBean): BaseResponse<UploadSearchHistoryRespBean>

    /**
     * Search words go to a search path, not the sync group, and answer with CommonResponse.
     */
    @POST("api/search/words/upload")
    suspend fun uploadSearchWords(@Body bean: UploadSearchWordsBean): BaseResponse<CommonResponse>

    @POST("api/sync/navigation/get")
    suspend fun getUserNavigateWebsite(@Body body: RequestBody): BaseResponse<UserNavigationResponse>

    /**
     * The payload is declared Any?, so a successful reply may carry null data.
     */
    @POST("api/sync/navigation/upload")
    suspend fun uploadUserNavigateWebsite(@Body model: UploadNavigationRequestModel): BaseResponse<Any?>

    // speed-dial catalogue / search helpers
    @POST("api/website/list")
    suspend fun getWebsite(): BaseResponse<NavigationResponse>

    /**
     * Category listing sends NavigationCategoryParameterModel, while the plain website list takes
     * no body.
     */
    @POST("api/website/category")
    suspend fun getWebsiteCategory(@Body model: NavigationCategoryParameterModel): BaseResponse<NavigationCategoryResponse>

    @POST("api/website/recommend")
    suspend fun getRecommendWebsite(@Body body: RequestBody): BaseResponse<RecommendWebsiteModel>

    /**
     * Shares StartTimeReq with getDomainIconConfigList, so both requests carry the same fields.
     */
    @POST("api/domain/block_list")
    suspend fun getDomainBlockList(@Body request: StartTimeReq): BaseResponse<SearchVpnDomainListResponse>

    @POST("api/domain/icon_list")
    suspend fun getDomainIconConfigList(@Body request: StartTimeReq): BaseResponse<GetIconListResponse>

    @POST("api/search/associated_words")
    suspend fun getSearchAssociatedWords(@Body request: GetSearchWordRequest): BaseResponse<GetSearchWordsResponse>

    // news
    @POST("api/news/category")
    suspend fun getNewsMediaCategory(): BaseResponse<NewsCategoryBean>

    @POST("api/news/page_by_category")
    suspend fun pageByCategory(@Body model: PageByCategoryModel): BaseResponse<NewsInfoListBean>

    /**
     * Recommendations come back as the same NewsInfoListBean as page_by_category and
     * recommend_by_news.
     */
    @POST("api/news/recommend")
    suspend fun getNewsRecommend(@Body body: RequestBody): BaseResponse<NewsInfoListBean>

    /**
     * Shares NewDetailModel with getNewsDetail. This call returns a list, and that one returns a
     * single NewsInfo.
     */
    @POST("api/news/recommend_by_news")
    suspend fun getNewsRecommendByNewsId(@Body model: NewDetailModel): BaseResponse<NewsInfoListBean>

    @POST("api/news/detail")
    suspend fun getNewsDetail(@Body model: NewDetailModel): BaseResponse<NewsInfo>

    @POST("api/news/report_count")
    suspend fun newsReportCount(@Body model: NewsReportCountListModel): BaseResponse<CommonResponse>

    // novels
    @POST("api/book/recommend")
    suspend fun getRecommendBook(@Body body: RequestBody): BaseResponse<BookResponse>

    /**
     * BookRequest is also the body of getChapterList.
     */
    @POST("api/book/info")
    suspend fun getBook(@Body request: BookRequest): BaseResponse<BookResponse>

    /**
     * BookSearchRequest is used only here, and the reply is its own search response type.
     */
    @POST("api/book/search")
    suspend fun searchBook(@Body request: BookSearchRequest): BaseResponse<BookSearchResponse>

    /**
     * Paging by category uses BookCategoryRequest, not the BookRequest of getBook.
     */
    @POST("api/book/by_category")
    suspend fun getBookByCategory(@Body request: BookCategoryRequest): BaseResponse<BookCategoryResponse>

    /**
     * No body parameter, like checkVersion and the news category call.
     */
    @POST("api/book/shelf")
    suspend fun getBookShelf(): BaseResponse<BookShelfResponse>

    @POST("api/book/chapters")
    suspend fun getChapterList(@Body request: BookRequest): BaseResponse<BookChapterResponse>

    /**
     * The report upload answers with CommonResponse, like the other report calls.
     */
    @POST("api/book/report")
    suspend fun uploadUserReport(@Body request: UploadNovelReportRequest): BaseResponse<CommonResponse>

    // weather
    @POST("api/weather/detail")
    suspend fun getWeatherDetail(@Body request: WeatherReq): BaseResponse<WeatherDetail>

    /**
     * Uses the same WeatherReq as getWeatherDetail.
     */
    @POST("api/weather/alert")
    suspend fun getWeatherAlert(@Body request: WeatherReq): BaseResponse<WeatherAlertRsp>

    /**
     * Unlike the other two weather calls, this one takes a prepared RequestBody.
     */
    @POST("api/weather/background")
    suspend fun getWeatherBackImg(@Body body: RequestBody): BaseResponse<WeatherBackgroundRsp>
}
