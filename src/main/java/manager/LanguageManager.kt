package manager

import android.content.Context
import android.content.res.Configuration
import common.utils.PrefUtils
import java.util.Locale

/**
 * The app's language, stored as LANGUAGE. Each screen's context is wrapped in it, so a screen
 * created after a change shows the new language.
 */
object LanguageManager {
    private lateinit var context: Context

    var language: String
        get() = PrefUtils.getString(context, "LANGUAGE", Locale.getDefault().language)
        set(value) = PrefUtils.putString(context, "LANGUAGE", value)

    fun wrap(base: Context): Context {
        context = base.applicationContext ?: base
        val config = Configuration(base.resources.configuration)
        config.setLocale(Locale(language))
        return base.createConfigurationContext(config)
    }
}
