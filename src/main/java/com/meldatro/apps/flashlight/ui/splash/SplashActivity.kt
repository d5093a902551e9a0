package com.meldatro.apps.flashlight.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.flashlight.ui.intro.IntroActivity
import com.meldatro.apps.flashlight.ui.main.MainActivity

/**
 * The launcher: shows the intro, then the main screen when the intro ends with OK; a cancelled
 * intro ends the app.
 */
class SplashActivity : AppCompatActivity() {
    private val introLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        introLauncher.launch(Intent(this, IntroActivity::class.java))
    }
}
