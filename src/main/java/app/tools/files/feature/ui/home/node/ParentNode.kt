package app.tools.files.feature.ui.home.node

import app.tools.files.feature.data.model.RowInfo
import com.chad.library.adapter.base.entity.node.BaseNode

/** A row of the file home tree; its children are one ChildNode per file. */
class ParentNode(override val childNode: MutableList<BaseNode>?, val rowInfo: RowInfo) : BaseNode()
