/*
 * Drives the camera torch in three ways: a steady on/off toggle, a repeating blink and an SOS
 * pattern, and reflects the current mode in the status image and the two mode buttons. Clicks
 * write the SOS and blink flags into the view model, and its observers update button text and
 * start or cancel one of two ObjectAnimators. Both animators animate alpha from 1 to 1, so they
 * change nothing on screen and act only as timers whose callbacks toggle the torch. The torchOn
 * flag is shared by toggleFlashlight, turnTorchOn and turnTorchOff, and the torch callback and
 * notification receiver are registered and released in matching lifecycle methods.
 */
package com.meldatro.apps.flashlight.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.meldatro.apps.flashlight.R
import com.meldatro.apps.flashlight.manager.BillingManager
import com.meldatro.apps.flashlight.ui.purchase.RemoveAdsActivity
import com.meldatro.apps.flashlight.ui.setting.SettingActivity
import com.meldatro.apps.flashlight.ui.splash.SplashActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.slider.Slider
import ads.AdsInitializer
import base.BaseActivity
import common.utils.PrefUtils
import app.databinding.AbstractMainBinding
import notification.NotificationHelper
import logging.Logger
import receiver.NotificationReceiver
import state.TorchState
import status.ProStatus
import main.ColorDisplayViewModel

/**
 * Main screen. Handles flashlight, SOS blink, alpha display, settings, and ads.
 */
class MainActivity : BaseActivity<AbstractMainBinding, ColorDisplayViewModel>(
    R.layout.activity_main,
    ColorDisplayViewModel::class
), BaseActivity.Listener {

    /**
     * Non-null only between registration in onResume and a successful unregistration in onPause;
     * clearing it makes a second unregister call do nothing.
     */
    private var notificationReceiver: NotificationReceiver? = null
    private var cameraManager: CameraManager? = null
    /**
     * First id in cameraIdList, or null when the list is empty or the lookup threw; with null, the
     * !! in turnTorchOn/turnTorchOff throws inside their own try, which prints the trace and
     * leaves torchOn unchanged.
     */
    private var cameraId: String? = null
    private var blinkAnimator: ObjectAnimator? = null
    /**
     * sosCount is the index of the sosDurations entry the next SOS step will use; it is wrapped
     * back to 0 on reaching the list size and is not reset when SOS stops, so a new SOS run
     * continues from where the last one stopped.
     */
    var sosAnimator: ObjectAnimator? = null
    var sosCount = 0
    /**
     * Records what this activity last asked setTorchMode for, and changes only when that call
     * returns normally; torch changes made elsewhere do not update it.
     */
    private var torchOn = false
    /**
     * Base step length in milliseconds; the SOS steps are 1, 3 or 7 of these units (200, 600 or
     * 1400 ms).
     */
    private val blinkUnit = 200L

    // Durations of the SOS animation steps
    private val sosDurations = listOf(
        blinkUnit, blinkUnit, blinkUnit, blinkUnit, blinkUnit,
        blinkUnit * 3, blinkUnit * 3, blinkUnit, blinkUnit * 3,
        blinkUnit, blinkUnit * 3, blinkUnit * 3, blinkUnit,
        blinkUnit, blinkUnit, blinkUnit, blinkUnit,
        blinkUnit * 7
    )

    /**
     * Result code 6 re-reads the keep-screen-on preference (default true) and adds or clears the
     * window flag to match; result code 5 relaunches through SplashActivity and finishes this
     * screen; any other code is ignored.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                6 -> {
                    if (PrefUtils.getBoolean(this, "IS_KEEP_SCREEN_ON", true)) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
                5 -> {
                    startActivity(Intent(this, SplashActivity::class.java))
                    // Calling overridePendingTransition both after startActivity and after finish
                    // suppresses both the opening and the closing animation.
                    overridePendingTransition(0, 0)
                    finish()
                    overridePendingTransition(0, 0)
                }
                else -> { }
            }
        }

    /**
     * The callback only reads resultCode, so returning from the color display screen causes no
     * change here.
     */
    private val colorDisplayLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }

    private val removeAdsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.resultCode
        }

    /**
     * Any torch change or loss of availability on any camera calls refreshTorchState; events
     * arrive on the main looper given at registration in initCamera.
     */
    private val torchCallback = object : CameraManager.TorchCallback() {
        override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
            refreshTorchState()
        }

        override fun onTorchModeUnavailable(cameraId: String) {
            refreshTorchState()
        }
    }

    /**
     * Finishes the activity only when ProStatus.handleBackPress returns false; the toolbar home
     * button is routed here too by onOptionsItemSelected.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!ProStatus.handleBackPress()) finish()
        }
    }

    /**
     * Calls super and then logs a debug line for each ad event, with no other effect on the
     * screen.
     */
    class AdLogListener : AdListener() {
        override fun onAdClicked() { super.onAdClicked(); Logger.debug("onAdClicked") }
        override fun onAdClosed() { super.onAdClosed(); Logger.debug("onAdClosed") }
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError); Logger.debug("onAdFailedToLoad")
        }
        override fun onAdImpression() { super.onAdImpression(); Logger.debug("onAdImpression") }
        override fun onAdLoaded() { super.onAdLoaded(); Logger.debug("onAdLoaded") }
        override fun onAdOpened() { super.onAdOpened(); Logger.debug("onAdOpened") }
    }

    /**
     * Only ever adds the keep-screen-on flag; clearing it happens in the settings result handler
     * when the preference has been turned off.
     */
    override fun applyWindowFlags(savedInstanceState: Bundle?) {
        if (PrefUtils.getBoolean(this, "IS_KEEP_SCREEN_ON", true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The back callback is added first, so back presses during the rest of setup already go
     * through ProStatus.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        onBackPressedDispatcher.addCallback(this, backCallback)
        initEmpty()
        initMobileAds()
        initViewModel()
        initOther()
    }

    private fun initEmpty() {}

    private fun initMobileAds() {
        initActivity(this)
        AdsInitializer.initialize(this)
    }

    private fun initViewModel() {
        with(viewModel) {
            // Turning SOS off also turns the torch off, so a step that ended while the lamp was
            // lit does not leave it on.
            getSosMode().observe(this@MainActivity) { isSosOn ->
                val text = StringBuffer("SOS")
                if (isSosOn) {
                    text.append(" ON"); binding.statusImage.isSelected = true
                } else {
                    text.append(" OFF"); binding.statusImage.isSelected = false; turnTorchOff()
                }
                binding.sosButton.text = text.toString()
                binding.sosButton.isSelected = isSosOn
                updateSosAnimation(isSosOn)
            }
            // The blink controls are shown only while blink mode is on; turning it off hides them
            // and switches the torch off.
            getBlinkMode().observe(this@MainActivity) { isFlashlightOn ->
                val text = StringBuffer(getString(R.string.text_flashlight))
                if (isFlashlightOn) {
                    text.append(" ON")
                    binding.blinkLayout.visibility = View.VISIBLE
                    binding.statusImage.isSelected = true
                } else {
                    text.append(" OFF")
                    binding.blinkLayout.visibility = View.GONE
                    binding.statusImage.isSelected = false; turnTorchOff()
                }
                binding.toggleButton.text = text.toString()
                binding.toggleButton.isSelected = isFlashlightOn
                updateBlinkVisibility(isFlashlightOn)
            }
            // The emitted value is not used: the duration is recomputed as 10 ms times the slider
            // value, so slider 50 gives 500 ms per toggle, a full on-off cycle of 1000 ms.
            // Restarting fires onAnimationStart, which toggles the torch at once.
            getBlinkDuration().observe(this@MainActivity) {
                blinkAnimator?.cancel()
                blinkAnimator?.duration = 10L * binding.blinkSlider.value.toLong()
                blinkAnimator?.start()
                binding.statusImage.isSelected = true
            }
            // The alpha comes from applyAlpha, already inverted from the slider position.
            getAlphaValue().observe(this@MainActivity) { alpha -> binding.divider.alpha = alpha }
        }
    }

    private fun initOther() {
        setupToolbar()
        // The banner is loaded only while the "remove_ads" preference is false; onResume hides its
        // container when that preference is true.
        if (!PrefUtils.getBoolean(this, "remove_ads", false)) loadBannerAd()

        BillingManager.INSTANCE.loadPlayStoreBillingInfo(this)
        initCamera()

        // Runs forever; onAnimationStart and every onAnimationRepeat toggle the torch, so the lamp
        // changes state once per duration.
        blinkAnimator = ObjectAnimator.ofFloat(binding.mainLayout, "alpha", 1f, 1f).apply {
            duration = 10L * binding.blinkSlider.value.toLong()
            repeatCount = ValueAnimator.INFINITE
        }
        blinkAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                Logger.debug("onAnimationStart"); toggleFlashlight()
            }
            override fun onAnimationEnd(animation: Animator) { Logger.debug("onAnimationEnd") }
            override fun onAnimationRepeat(animation: Animator) {
                Logger.debug("onAnimationRepeat"); toggleFlashlight()
            }
            // Cancel only clears the status image; the mode observers are what switch the torch
            // off.
            override fun onAnimationCancel(animation: Animator) {
                Logger.debug("onAnimationCancel"); binding.statusImage.isSelected = false
            }
        })

        // Runs once per start; onAnimationEnd sets the next step's duration and restarts it while
        // SOS mode is on, and each start toggles the torch, so lit and dark phases alternate with
        // the listed lengths.
        sosAnimator = ObjectAnimator.ofFloat(binding.mainLayout, "alpha", 1f, 1f).apply {
            duration = sosDurations[sosCount]
        }
        // The first step uses index 0, so the counter is advanced here and the first
        // onAnimationEnd reads index 1.
        sosCount++
        sosAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                Logger.debug("onAnimationStart"); toggleFlashlight()
            }
            override fun onAnimationEnd(animation: Animator) {
                Logger.debug("onAnimationEnd")
                // Animator.cancel also delivers onAnimationEnd, so this SOS-mode check is what
                // stops the chain once SOS has been switched off in the view model.
                if (viewModel.getSosMode().value == true) {
                    // The index is read before it is advanced and wraps at once, so it stays
                    // within the list: at 17 it reads 1400 ms, becomes 18 and resets to 0.
                    sosAnimator?.duration = sosDurations[sosCount]
                    sosCount++
                    if (sosCount >= sosDurations.size) sosCount = 0
                    Logger.debug("sosCount : $sosCount")
                    Logger.debug("sosAnim duration : ${sosAnimator?.duration}")
                    sosAnimator?.start()
                }
            }
            override fun onAnimationRepeat(animation: Animator) { Logger.debug("onAnimationRepeat") }
            override fun onAnimationCancel(animation: Animator) {
                Logger.debug("onAnimationCancel"); binding.statusImage.isSelected = false
            }
        })

        binding.intensitySlider?.addOnChangeListener { slider, value, fromUser ->
            applyAlpha(this, slider, value, fromUser)
        }
        binding.blinkSlider?.addOnChangeListener { slider, value, fromUser ->
            applyBlinkSecond(this, slider, value, fromUser)
        }
        // Shows seconds for the blink slider: value × 10 / 1000, so 50 shows "0.50" followed by
        // the text_second string, the same 500 ms the blink observer applies.
        binding.blinkSlider.setLabelFormatter { value -> formatSliderLabel(this, value) }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        initToolbar(binding.toolbar)
    }

    /**
     * Creates a new receiver on each call and registers it with LocalBroadcastManager for this
     * app-specific action.
     */
    private fun registerNotificationReceiver() {
        val filter = IntentFilter("com.meldatro.apps.flashlight.NOTIFICATION_RECEIVER")
        notificationReceiver = NotificationReceiver()
        notificationReceiver?.let {
            LocalBroadcastManager.getInstance(this).registerReceiver(it, filter)
        }
    }

    /**
     * If unregistration throws IllegalArgumentException the error is logged and the field keeps
     * its receiver.
     */
    private fun unregisterNotificationReceiver() {
        notificationReceiver?.let {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
                notificationReceiver = null
            } catch (e: IllegalArgumentException) {
                Logger.error(e, "unRegisterNotificationBroadCastReceiver IllegalArgumentException")
            }
        }
    }

    /**
     * Clears rootLayout first so repeated calls leave one AdView; size and unit id come from
     * preferences, and the banner is full width and centered.
     */
    fun loadBannerAd() {
        binding.rootLayout.removeAllViews()
        val mAdView = AdView(this).apply {
            adListener = AdLogListener()
            adSize = PrefUtils.getAdSize(this@MainActivity)
            adUnitId = PrefUtils.getString(this@MainActivity, "admob_banner_ad_unitId")
        }
        val adViewLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        binding.rootLayout.addView(mAdView, adViewLayoutParams)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * The torch callback is registered before the camera id lookup, so it is active even when that
     * lookup throws.
     */
    private fun initCamera() {
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cameraManager?.registerTorchCallback(torchCallback, Handler(Looper.getMainLooper()))
        try {
            cameraId = cameraManager?.cameraIdList?.firstOrNull()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun refreshTorchState(): TorchState? { return null }

    /**
     * Chooses on or off from torchOn rather than from the hardware, so the blink and SOS animators
     * alternate based on the last successful call here.
     */
    private fun toggleFlashlight() {
        try {
            if (torchOn) turnTorchOff() else turnTorchOn()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun turnTorchOn() {
        // Does nothing on devices without a camera flash, leaving torchOn false.
        if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try { cameraManager?.setTorchMode(cameraId!!, true); torchOn = true } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun turnTorchOff() {
        if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try { cameraManager?.setTorchMode(cameraId!!, false); torchOn = false } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * SOS is cleared before blink is set, so the SOS observer cancels its animator and turns the
     * torch off before the blink observer starts the blink animator.
     */
    fun onClickBlink(view: View) {
        view.isSelected = !view.isSelected
        viewModel.setSosMode(false)
        viewModel.setBlinkMode(view.isSelected)
        if (view.isSelected) binding.statusImage.isSelected = true
    }

    fun onClickColorDisplay(view: View) {
        val intent = Intent(this, ColorDisplayActivity::class.java)
        colorDisplayLauncher.launch(intent)
    }

    /**
     * The status image's selected state is treated as whether the lamp is lit; switching off also
     * clears both modes through the view model so their observers cancel the animators.
     */
    fun onClickFlashlight(view: View) {
        try {
            if (binding.statusImage.isSelected) {
                turnTorchOff()
                binding.statusImage.isSelected = false
                binding.toggleButton.isSelected = false
                viewModel.setBlinkMode(binding.toggleButton.isSelected)
                binding.sosButton.isSelected = false
                viewModel.setSosMode(binding.sosButton.isSelected)
            } else {
                turnTorchOn()
                binding.statusImage.isSelected = true
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    fun onClickRemoveAds(view: View) {
        val intent = Intent(this, RemoveAdsActivity::class.java)
        removeAdsLauncher.launch(intent)
    }

    /**
     * Same steps as onClickBlink with the roles swapped: blink is cleared first, then SOS is set.
     */
    fun onClickSOS(view: View) {
        view.isSelected = !view.isSelected
        viewModel.setBlinkMode(false)
        viewModel.setSosMode(view.isSelected)
        if (view.isSelected) binding.statusImage.isSelected = true
    }

    fun onClickSetting(view: View) {
        val intent = Intent(this, SettingActivity::class.java)
        settingsLauncher.launch(intent)
    }

    /**
     * The SOS animator is cancelled before the blink animator starts, so only one of them toggles
     * the torch at a time.
     */
    private fun updateBlinkVisibility(flashlightOn: Boolean) {
        if (flashlightOn) {
            binding.blinkSlider.visibility = View.VISIBLE
            sosAnimator?.cancel()
            blinkAnimator?.start()
        } else {
            binding.blinkSlider.visibility = View.GONE
            blinkAnimator?.cancel()
        }
    }

    private fun updateSosAnimation(sosOn: Boolean) {
        if (sosOn) { blinkAnimator?.cancel(); sosAnimator?.start() }
        else { sosAnimator?.cancel() }
    }

    override fun onEvent() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The toolbar home button goes through the same ProStatus check as the system back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { backCallback.handleOnBackPressed(); return true }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        unregisterNotificationReceiver()
    }

    /**
     * Registration here pairs with unregistration in onPause, so the receiver is only active while
     * the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        registerNotificationReceiver()
        NotificationHelper.initialize(applicationContext)

        // Only hides the ad container and the remove-ads button; nothing here shows them again if
        // the preference later becomes false.
        val removeAds: Boolean = PrefUtils.getBoolean(this, "remove_ads", false)
        Logger.debug("removeAds : $removeAds")
        if (removeAds) {
            binding.rootLayout.visibility = View.GONE
            binding.removeAdsButton.visibility = View.GONE
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The torch callback is unregistered before super so no torch events reach this activity
     * during teardown.
     */
    override fun onDestroy() {
        cameraManager?.unregisterTorchCallback(torchCallback)
        super.onDestroy()
    }

    companion object {
        /**
         * Inverts the slider position into an alpha: value 30 gives 1 − 0.30 = 0.70 for the
         * divider; the raw slider value is stored under "ALPHA".
         */
        private fun applyAlpha(activity: MainActivity, slider: Slider, value: Float, fromUser: Boolean) {
            val percent = 1.0f - (value / 100f)
            Logger.debug("value : %f, percent : %f", value, percent)
            PrefUtils.putFloat(activity, "ALPHA", value)
            activity.viewModel.setAlphaValue(percent)
        }

        /**
         * Stores the raw slider value under "BLINK_SECOND" and emits a derived number to the view
         * model, whose observer takes its duration from the slider itself rather than from that
         * number.
         */
        private fun applyBlinkSecond(activity: MainActivity, slider: Slider, value: Float, fromUser: Boolean) {
            val percent = 1.0f - (value / 100f)
            Logger.debug("value : %f, percent : %f", value, percent)
            PrefUtils.putFloat(activity, "BLINK_SECOND", value)
            activity.viewModel.setBlinkDuration((percent).toLong())
        }

        /**
         * Formats with two decimals in the default locale before appending the unit text.
         */
        private fun formatSliderLabel(activity: MainActivity, value: Float): String {
            val stringBuffer = StringBuffer()
            stringBuffer.append(String.format("%.2f", value * 10.0f / 1000.0f)).append(activity.getString(R.string.text_second))
            return stringBuffer.toString()
        }
    }
}
