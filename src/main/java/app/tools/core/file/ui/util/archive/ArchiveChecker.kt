/*
 * A path counts as an archive when its extension is in MsZipInfo's extension list; the file's
 * contents are never read.
 */
package app.tools.core.file.ui.util.archive

import com.fast.tools.filelib.data.model.MsZipInfo
import device.info.FileUtils

/** Tells archives (zip, rar, 7z, tar, gz, ...) by their extension. */
object ArchiveChecker {

    @JvmStatic
    fun isArchive(path: String?): Boolean = MsZipInfo.getAllExtensions().contains(FileUtils.getFileExtension(path))
}
