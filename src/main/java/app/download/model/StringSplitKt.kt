/*
 * Adds a quote-aware split. A string without the delimiter comes back as a one-element list, and
 * the quote characters stay inside the tokens.
 */
package app.download.model

/**
 * Splits the string on [delim], skipping delimiters that sit inside double quotes.
 */
fun String.split(delim: String, ignoreCase: Boolean = false): List<String> {
    val indexOf = this.indexOf(delim, ignoreCase = ignoreCase)
    if (indexOf == -1) return listOf(this)
    var currentOffset = 0
    var nextChar = this.indexOf("\"",ignoreCase = ignoreCase)
    var delimOffset = indexOf
    val parts = mutableListOf<String>()
    do {
        // When a quote opens before the current delimiter, the search jumps past the closing
        // quote. For example, a,"b,c",d on "," gives a, "b,c" and d. If no closing quote is found,
        // the earlier delimiter is used.
        if (nextChar!=-1 && nextChar < delimOffset) {
            nextChar = this.indexOf("\"", nextChar + 1, ignoreCase = ignoreCase)
            if (nextChar!=-1) {
                delimOffset = this.indexOf(delim, nextChar, ignoreCase = ignoreCase)
            }
        }
        if (delimOffset != -1) {
            val token = this.substring(currentOffset, delimOffset)
            parts.add(token)
            currentOffset = delimOffset + delim.length
            delimOffset = this.indexOf(delim, currentOffset, ignoreCase = ignoreCase)
            nextChar = this.indexOf("\"",currentOffset, ignoreCase = ignoreCase)
        }
    } while (delimOffset != -1)
    val token = this.substring(currentOffset, this.length)
    parts.add(token)
    return parts
}
