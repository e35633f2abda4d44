package session.state

/**
 * Process-wide holder of an enabled flag, a URL list and dirty and loaded flags, kept for the life
 * of the process.
 */
object SessionState {
    private val TAG = SessionState::class.java.name
    
    private var enabled: Boolean = false
    fun setEnabled(enabled: Boolean){
        this.enabled = enabled
    }
    fun isEnabled(): Boolean = enabled


    private val urlList = ArrayList<String>()
    /**
     * Returns the live list itself, so every caller shares and can change it; ArrayList is not
     * synchronized.
     */
    fun getUrlList() = urlList
    

    private var dirty: Boolean = false
    private var loaded: Boolean = false
    fun setDirty(dirty: Boolean){
        this.dirty = dirty
    }
    fun setLoaded(loaded: Boolean){
        this.loaded = loaded
    }

}
