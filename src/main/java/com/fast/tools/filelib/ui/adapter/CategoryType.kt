/*
 * Three kinds of adapter item: folder, image or video, or anything else.
 */
package com.fast.tools.filelib.ui.adapter

enum class CategoryType {
    FOLDER,
    IMG_VIDEO,
    OTHER
}
