/*
 * Room row holding one localized value for a language and key pair.
 */
package app.database.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MultiLanguageConfig {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var language: String? = null
    var key: String? = null
    var value: String? = null
}
