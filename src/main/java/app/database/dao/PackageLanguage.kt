package app.database.dao

import androidx.room.Entity
import androidx.room.Index

/**
 * At most one row per packageName and lang pair.
 */
@Entity(indices = [Index("packageName", "lang", unique = true)])
class PackageLanguage
