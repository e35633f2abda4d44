/*
 * A leaf of the node tree: childNode is null, so the adapter gives it nothing to expand.
 */
package app.tools.files.feature.ui.home.node

import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.tools.filelib.data.model.MsBaseInfo

/** One file under a ParentNode. */
class ChildNode(val info: MsBaseInfo) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
