/*
 * Holds blink, SOS, alpha, background colour and full-screen values as LiveData. Each is exposed
 * read-only through a getter and changed through a setter that assigns the value directly.
 */
package main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the main and colour display screens. Nothing is set at first, so observers only act on
 * a change that a control makes.
 */
class ColorDisplayViewModel : ViewModel() {
    private val sosMode = MutableLiveData<Boolean>()
    private val blinkMode = MutableLiveData<Boolean>()
    private val blinkDuration = MutableLiveData<Long>()
    /**
     * One alpha value backs both getAlphaValue/setAlphaValue and getAlpha/setAlpha, so a change
     * through either pair reaches observers of both.
     */
    private val alpha = MutableLiveData<Float>()
    private val backgroundColor = MutableLiveData<Int>()
    private val fullScreen = MutableLiveData<Boolean>()

    fun getSosMode(): LiveData<Boolean> = sosMode
    /**
     * The setters assign value directly, which must happen on the main thread, since LiveData
     * throws otherwise.
     */
    fun setSosMode(on: Boolean) { sosMode.value = on }
    fun getBlinkMode(): LiveData<Boolean> = blinkMode
    fun setBlinkMode(on: Boolean) { blinkMode.value = on }
    fun getBlinkDuration(): LiveData<Long> = blinkDuration
    fun setBlinkDuration(duration: Long) { blinkDuration.value = duration }
    fun getAlphaValue(): LiveData<Float> = alpha
    fun setAlphaValue(value: Float) { alpha.value = value }
    fun getAlpha(): LiveData<Float> = alpha
    fun setAlpha(value: Float) { alpha.value = value }
    fun getBackgroundColor(): LiveData<Int> = backgroundColor
    fun setBackgroundColor(color: Int) { backgroundColor.value = color }
    fun getFullScreen(): LiveData<Boolean> = fullScreen
    fun setFullScreen(on: Boolean) { fullScreen.value = on }
}
