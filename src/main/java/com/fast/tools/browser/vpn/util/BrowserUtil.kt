/*
 * Keeps process-wide domain state for the browser in one object. The VPN domain list is read
 * lazily from preferences and replaced whole on refresh. Shared synchronized lists hold the domain
 * block list, history records and bookmarks, which other code fills and reads. It also parses URLs
 * for host and port checks.
 */
package com.fast.tools.browser.vpn.util

import android.net.Uri
import app.bookmark.data.Bookmark
import app.core.util.PrefsHelper
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.navigation.model.LocalDomain
import com.fast.tools.browser.navigation.model.SearchVpnDomain
import com.fast.tools.browser.navigation.model.VpnDomain
import java.util.Collections

/**
 * Domain lists of the browser: the VPN/proxy list (pages on it are not sniffed), stored as
 * [LocalDomain] under [KEY_VPN_DOMAINS]; the domain block list synced from the backend; and the
 * in-memory caches of bookmarks and history the sync keeps.
 */
object BrowserUtil {
    const val KEY_VPN_DOMAINS = "LOCAL_VPN_DOMAIN_KEY"

    val instance: BrowserUtil get() = this

    private val vpnList: MutableList<VpnDomain> = Collections.synchronizedList(ArrayList())
    private val domainBlockList: MutableList<SearchVpnDomain> = Collections.synchronizedList(ArrayList())
    private val historyList: MutableList<HistoryRecords> = Collections.synchronizedList(ArrayList())

    val bookmarkCache: MutableList<Bookmark> = Collections.synchronizedList(ArrayList())

    private var initialized = false

    fun vpnDomains(): List<VpnDomain> {
        if (!initialized) initialize()
        // Callers get a copy, so later refreshes never change a list they already hold.
        return ArrayList(vpnList)
    }

    fun getVPNList(): List<VpnDomain> = vpnDomains()

    fun getDomainBlockList(): MutableList<SearchVpnDomain> = domainBlockList

    fun getHistoryList(): MutableList<HistoryRecords> = historyList

    /** Loads the stored VPN list once. */
    fun initialize() {
        if (initialized) return
        refresh()
    }

    /** Re-reads the stored VPN list. */
    fun refresh() {
        val stored = PrefsHelper.getInstance().getObject(KEY_VPN_DOMAINS, LocalDomain::class.java)
        // Clear and add run under the same lock the synchronized list uses, including for the copy
        // in vpnDomains. A reader therefore sees the old list or the new one, never a half-filled
        // one.
        synchronized(vpnList) {
            vpnList.clear()
            stored?.domainList?.let { vpnList.addAll(it) }
        }
        initialized = true
    }

    /** Forgets the stored VPN list (on logout). */
    fun resetVpn() {
        PrefsHelper.getInstance().remove(KEY_VPN_DOMAINS)
        vpnList.clear()
        // Marking it loaded keeps the next read from reloading. The stored value is gone, so the
        // list stays empty until refresh.
        initialized = true
    }

    /** Drops the history cache; the sync refills it from the database when it next runs. */
    fun onHistoryRecordsChanged() {
        historyList.clear()
    }

    fun getHost(url: String?): String? = try {
        // A null url is parsed as empty and gives a null host.
        Uri.parse(url ?: "").host
    } catch (e: Exception) {
        null
    }

    /**
     * False for a port outside 1..65535 or one that browsers block (the Fetch standard's "bad
     * ports": mail, ftp, irc, ... services); the default port (-1) and any other port are fine.
     */
    fun isNormalPort(url: String?): Boolean {
        val port = try {
            Uri.parse(url ?: "").port
        } catch (e: Exception) {
            return false
        }
        // Examples: no port gives -1 and passes, and :8080 passes. :25 is on the list, and :0 and
        // :70000 fall outside the range.
        if (port == -1) return true
        return port in 1..65535 && port !in BAD_PORTS
    }

    private val BAD_PORTS = setOf(
        1, 7, 9, 11, 13, 15, 17, 19, 20, 21, 22, 23, 25, 37, 42, 43, 53, 69, 77, 79, 87, 95, 101,
        102, 103, 104, 109, 110, 111, 113, 115, 117, 119, 123, 135, 137, 139, 143, 161, 179, 389,
        427, 465, 512, 513, 514, 515, 526, 530, 531, 532, 540, 548, 554, 556, 563, 587, 601, 636,
        989, 990, 993, 995, 1719, 1720, 1723, 2049, 3659, 4045, 4190, 5060, 5061, 6000, 6566,
        6665, 6666, 6667, 6668, 6669, 6679, 6697, 10080
    )

    /** Whether the user chose the app's own download folder (setting "USE_CUSTOM_DOWNLOAD_DIR_KEY"). */
    fun useCustomDownloadDir(): Boolean = PrefsHelper.getInstance().getBoolean("USE_CUSTOM_DOWNLOAD_DIR_KEY", false)
}
