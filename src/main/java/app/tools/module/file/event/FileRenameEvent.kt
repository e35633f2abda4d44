package app.tools.module.file.event

/** A file was renamed to newName (same folder). */
class FileRenameEvent(val newName: String)
