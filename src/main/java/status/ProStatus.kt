package status

/**
 * Extra back handling of the main screen. None is needed, so a back press is never consumed here.
 */
object ProStatus {
    fun handleBackPress(): Boolean = false
}
