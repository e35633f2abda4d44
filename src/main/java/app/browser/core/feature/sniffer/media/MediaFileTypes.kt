package app.browser.core.feature.sniffer.media

/** File suffixes of audio resources the sniffer queues. */
object MediaFileTypes {
    private val audio = setOf("mp3", "m4a", "aac", "wav", "ogg", "flac", "wma", "opus")

    /**
     * The check ignores case and leading dots: ".MP3" and "mp3" both match, and null never does.
     */
    fun isAudio(suffix: String?): Boolean = suffix != null && suffix.trimStart('.').lowercase() in audio
}
