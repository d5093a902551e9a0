package setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the settings screen: the theme chosen there. */
class SettingViewModel : ViewModel() {
    private val theme = MutableLiveData<String>()

    fun getTheme(): LiveData<String> = theme
    fun setTheme(value: String) { theme.value = value }
}
