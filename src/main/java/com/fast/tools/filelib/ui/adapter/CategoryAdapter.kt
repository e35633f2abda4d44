/*
 * Declares NORMAL, PRIVATE, FILE_ALL_PICKER and COMPRESS, which callers refer to as
 * CategoryAdapter.Mode.
 */
package com.fast.tools.filelib.ui.adapter

/**
 * The file list's adapter. Of it the first commit uses only [Mode], the list mode that
 * FileOperationView and FileOperationPop pick their bars and menus by.
 */
class CategoryAdapter {

    enum class Mode {
        NORMAL,
        PRIVATE,
        FILE_ALL_PICKER,
        COMPRESS
    }
}
