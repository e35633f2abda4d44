/*
 * Held in memory only, so it starts again at zero in each process.
 */
package app.common.base.browser.cleanup

/** How many times the bookmark/history and speed-dial screens were opened in this process. */
object CleanupStats {
    @JvmStatic
    var count: Int = 0
}
