/*
 * Tints an image view with one colour for every state. Java calls it as
 * ImageViewUtils.setTint(view, color).
 */
@file:JvmName("ImageViewUtils")

package extensions

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

fun ImageView.setTint(color: Int) = ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
