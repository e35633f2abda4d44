/*
 * Describes one navigation entry as a Serializable value whose fields are all set once in the
 * constructor. The companion object defines plain string constants, and the nested interface's
 * companion holds two JSON texts of default entries and one shared list. Each JSON text is an
 * object whose list array has entries with only id, name, icon_url, url and desc. Those entries
 * use the key desc rather than description. They carry no language, categoryId, version, icon_name
 * or sort_id.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * Every String field is nullable and val, so it can't change after construction. sort_id is the
 * only non-null field and has no default.
 */
class LocalNavigation(
    val language: String?,
    val id: String?,
    val categoryId: String?,
    val icon_url: String?,
    val url: String?,
    val name: String?,
    val description: String?,
    val version: String?,
    val icon_name:String?,
    val sort_id: Int
) : Serializable {
    /**
     * Each constant's value is spelled exactly like its name, including the trailing 1 in ok1,
     * mail1 and tribunnews1.
     */
    companion object {
        const val wikipedia = "wikipedia"
        const val youtube = "youtube"
        const val twitter = "twitter"
        const val facebook = "facebook"
        const val amazon = "amazon"
        const val instagram = "instagram"
        const val readawrite = "readawrite"
        const val pantip = "pantip"
        const val zhifu = "zhifu"
        const val doubian = "doubian"
        const val tunwalai = "tunwalai"
        const val  truyenfull= "truyenfull"
        const val nettruyen = "nettruyen"
        const val downloadlagu321 = "downloadlagu321"
        const val vk = "vk"
        const val imdb = "imdb"

        const val  knk= "knk"
        const val bibi= "bibi"
        const val globo= "globo"
        const val pinterest= "pinterest"
        const val eluniversal= "eluniversal"
        const val weibo= "weibo"
        const val qq= "qq"
        const val ok1="ok1"
        const val mail1="mail1"
        const val tribunnews1="tribunnews1"
    }
    /**
     * The interface declares no methods and serves only as a holder for its companion values.
     */
    interface LOCAL_NAVIGATION_DATAS {
        companion object {
            /**
             * Six entries with ids 120 to 130 in steps of 2, listed in that order.
             */
            val defaultNavigations_debug =
                "{\"list\":[{\"id\":\"120\",\"name\":\"Youtube\",\"icon_url\":\"https://storage.googleapis.com/turbobrowser/common_dev/nd/2023/16f0b0bde6fd4c3f8ca600771d400458.jpg\",\"url\":\"https://www.youtube.com/\",\"desc\":\"\"},{\"id\":\"122\",\"name\":\"Twitter\",\"icon_url\":\"https://storage.googleapis.com/turbobrowser/common_dev/nd/2023/2e560cc4981c4397b1b825999c4f9052.jpg\",\"url\":\"https://twitter.com/\",\"desc\":\"\"},{\"id\":\"124\",\"name\":\"Facebook\",\"icon_url\":\"https://storage.googleapis.com/turbobrowser/common_dev/nd/2023/6b8c12b0ecc841018459a0cacadfb6a5.jpg\",\"url\":\"https://www.facebook.com/\",\"desc\":\"\"},{\"id\":\"126\",\"name\":\"Amazon\",\"icon_url\":\"https://storage.googleapis.com/turbobrowser/common_dev/nd/2023/d1c057be9ed54ade861d38d4909c9dd6.jpg\",\"url\":\"https://www.amazon.com/\",\"desc\":\"\"},{\"id\":\"128\",\"name\":\"Vimeo\",\"icon_url\":\"https://storage.googleapis.com/turbobrowser/common_dev/nd/2023/2b9754d09cca498586349bfcb8f16f58.jpg\",\"url\":\"https://vimeo.com/watch\",\"desc\":\"\"},{\"id\":\"130\",\"name\":\"Instagram\",\"icon_url\":\"https://storage.googleapis.com/turbobrowser/common_dev/nd/2023/0be81380c1874dd989e74a053cf3f523.jpg\",\"url\":\"https://www.instagram.com/\",\"desc\":\"\"}]}"
            /**
             * Five entries whose ids run 113, 105, 109, 103, 107, so the array order, not the id,
             * fixes their sequence.
             */
            val defaultNavigations =
                "{\"list\":[{\"id\":\"113\",\"name\":\"Amazon\",\"icon_url\":\"https://cdn.example/common/nd/2023/16fa1b9374764cebbcf74ccc8c078ce8.jpg\",\"url\":\"https://www.amazon.com/\",\"desc\":\"\"},{\"id\":\"105\",\"name\":\"Youtube\",\"icon_url\":\"https://cdn.example/common/nd/2023/7fbda7d6788a459ab6371a7f89834e94.jpg\",\"url\":\"https://www.youtube.com/\",\"desc\":\"\"},{\"id\":\"109\",\"name\":\"CBS\",\"icon_url\":\"https://cdn.example/common/nd/2023/4e06655ec9444805981a108a5eb76a48.jpg\",\"url\":\"https://www.cbssports.com/\",\"desc\":\"\"},{\"id\":\"103\",\"name\":\"Vimeo\",\"icon_url\":\"https://cdn.example/common/nd/2023/60f6c957f9864c79b8a0c226edf188fe.jpg\",\"url\":\"https://vimeo.com/watch\",\"desc\":\"\"},{\"id\":\"107\",\"name\":\"Spotify\",\"icon_url\":\"https://cdn.example/common/nd/2023/4e58643ae69b420b9f5569f2405d5ad2.png\",\"url\":\"https://open.spotify.com/\",\"desc\":\"\"}]}"
            /**
             * One ArrayList instance shared by every caller. It starts empty; the reference is
             * fixed by val, but any code can add to or clear its contents.
             */
            val localNavigations = ArrayList<LocalNavigation>()

        }
    }
}
