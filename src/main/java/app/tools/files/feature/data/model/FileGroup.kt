package app.tools.files.feature.data.model

import com.fast.tools.filelib.data.model.FileCategory
import com.fast.tools.filelib.data.model.MsBaseInfo

/** Files of one day, one category and one folder (parentPath) or one known app (pkg). */
class FileGroup(
    val parentPath: String,
    val pkg: String,
    val category: FileCategory?,
    val dirName: String,
    val items: MutableList<MsBaseInfo>
)
