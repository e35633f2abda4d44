package app.core.base.file.event

import com.fast.tools.filelib.data.model.MsBaseInfo

/** Files that were deleted; the file lists drop them. */
class FileDeleteEvent(val list: List<MsBaseInfo>)
