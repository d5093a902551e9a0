package manager

import androidx.appcompat.app.AppCompatDelegate

/** Applies a theme value of the theme array ("default" follows the system) as the night mode. */
object ThemeManager {
    fun applyTheme(theme: String) = AppCompatDelegate.setDefaultNightMode(
        when (theme) {
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )
}
