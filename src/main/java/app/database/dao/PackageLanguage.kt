/*
 * Room row linking a package name to a language.
 */
package app.database.dao

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One row per non-null packageName and lang pair; a duplicate pair fails the insert.
 */
@Entity(indices = [Index("packageName", "lang", unique = true)])
class PackageLanguage {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var packageName: String? = null
    var lang: String? = null
}
