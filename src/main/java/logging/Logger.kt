/*
 * Forwards log calls to Timber at debug, info and error level, and error and logError do the same.
 * Output appears only once a Timber tree is planted.
 */
package logging

import timber.log.Timber

/**
 * The app's log, written through Timber.
 */
object Logger {
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    fun log(message: String) = Timber.i(message)
    fun error(e: Throwable, message: String) = Timber.e(e, message)
    fun logError(e: Throwable, message: String) = Timber.e(e, message)
}
