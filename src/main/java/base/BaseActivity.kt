package base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meldatro.apps.flashlight.custom.toolbar.CustomToolbar
import manager.LanguageManager
import kotlin.reflect.KClass

/**
 * A screen bound to its layout (variable 1 the activity, 5 the view model), in the app's language.
 * Hooks run in this order: applyWindowFlags, onInit, initView, initData, onCreated.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : ViewModel>(
    private val layoutId: Int,
    private val viewModelClass: KClass<VM>
) : AppCompatActivity() {

    interface Listener {
        fun onEvent()
    }

    lateinit var binding: B
    val dataBindings: B get() = binding
    val viewModel: VM by lazy { ViewModelProvider(this)[viewModelClass.java] }
    var listener: Listener? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowFlags(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.setVariable(1, this)
        binding.setVariable(5, viewModel)
        binding.executePendingBindings()
        onInit(savedInstanceState)
        initView(savedInstanceState)
        initData(savedInstanceState)
        onCreated(savedInstanceState)
    }

    /** A custom toolbar shows its key's icon before it becomes the action bar, which then keeps it. */
    override fun setSupportActionBar(toolbar: Toolbar?) {
        if (toolbar is CustomToolbar) initToolbar(toolbar)
        super.setSupportActionBar(toolbar)
    }

    open fun applyWindowFlags(savedInstanceState: Bundle?) {}
    open fun onInit(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun onCreated(savedInstanceState: Bundle?) {}

    fun initActivity(listener: Listener) {
        this.listener = listener
    }

    fun initToolbar(toolbar: CustomToolbar) = toolbar.setDisplayHomeAsUpEnabled(toolbar.back)
}
