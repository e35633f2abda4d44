package app.web.chrome

interface WebViewListener {
    fun setFontScale(argument: Float)
    fun setProgress(progress: Int)
    fun setUrl(url: String?)
    fun setTitleAndUrl(title: String?, url: String?)
    fun setZoom(zoom: Float)
    fun setIconUrl(iconUrl: String?)
    fun setTitle(title: String?)
}
