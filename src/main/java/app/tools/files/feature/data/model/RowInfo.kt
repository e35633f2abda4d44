/*
 * count is read from files on every access, so it always matches the list.
 */
package app.tools.files.feature.data.model

import com.fast.tools.filelib.data.model.MsBaseInfo

/** One row of the file home list and the files it shows. */
class RowInfo(val files: List<MsBaseInfo>) {
    val count: Int get() = files.size
}
