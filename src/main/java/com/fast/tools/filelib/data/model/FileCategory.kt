/*
 * Nine kinds in a fixed order; since ordinals are stored, inserting or reordering entries would
 * shift those already saved.
 */
package com.fast.tools.filelib.data.model

/**
 * Kind of a file in the media index (FileDb's MsEntity table). The ordinal is stored, and the
 * recent-file queries leave out `category != 7`, so FOLDER must stay at ordinal 7.
 */
enum class FileCategory {
    UNDEFINE,
    IMG,
    VIDEO,
    DOC,
    AUDIO,
    APK,
    ZIP,
    FOLDER,
    VOLUME
}
