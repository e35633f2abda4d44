/*
 * Pairs an upload locale with a display name, plus mutable remote and Android names that default
 * to empty.
 */
package app.locale

class UploadFileName(
    val uploadLocal: String,
    val displayName: String,
) {
    var remoteName: String = ""
    var androidLocal: String = ""
    /**
     * Sets androidLocal at construction; the primary constructor leaves it empty.
     */
    constructor(uploadLocal: String, displayName: String, androidLocal: String) : this(uploadLocal, displayName) {
        this.androidLocal = androidLocal
    }
}
