package core.app.common.helper.event

import com.fast.tools.filelib.data.model.MsBaseInfo

/** [item] was moved to [newPath]. */
class MoveEvent(val item: MsBaseInfo, val newPath: String)
