package app.common.base.feature.data

/**
 * Base of the app's data managers (DataManager is the one); it holds no state of its own.
 */
abstract class BaseManager
