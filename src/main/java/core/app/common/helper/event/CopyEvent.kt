package core.app.common.helper.event

import com.fast.tools.filelib.data.model.MsBaseInfo

/** [item] was copied to [newPath]. */
class CopyEvent(val item: MsBaseInfo, val newPath: String)
