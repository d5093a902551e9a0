package com.meldatro.apps.flashlight

import android.app.Application
import billing.PurchaseManager
import common.utils.PrefUtils
import manager.ThemeManager

/** Applies the stored theme and gives the purchase manager its context. */
class FlashlightApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ThemeManager.applyTheme(PrefUtils.getString(this, "THEME_PREF", "default"))
        PurchaseManager.init(this)
    }
}
