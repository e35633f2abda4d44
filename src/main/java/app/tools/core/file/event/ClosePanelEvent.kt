package app.tools.core.file.event

/** The file operation panel was closed. */
class ClosePanelEvent
