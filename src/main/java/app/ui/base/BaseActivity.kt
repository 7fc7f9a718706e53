/*
 * Base for data-bound activities: onCreate inflates the getLayoutId layout into binding and then
 * calls initViews, so subclasses can use binding there. Helpers check connectivity, empty the back
 * stack and add fragments or bottom sheets through the support fragment manager.
 */
package app.ui.base

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseActivity<T : ViewDataBinding?, VM : BaseViewModel?> : AppCompatActivity() {

    open fun getContainerId(): Int {
        return -1
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var binding: T? = null

    abstract val viewModel: VM

    /**
     * On Q and later this is true only when the active network has a cellular, Wi-Fi or Ethernet
     * transport, and false when there is none. Earlier versions check the active NetworkInfo, and
     * any exception there yields false.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        } else {
            try {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    return true
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return false
    }

    /**
     * popBackStack is asynchronous, so the count read first sets how many pops are queued: 3
     * entries queue three pops.
     */
    fun clearBackStack() {
        val manager = supportFragmentManager
        val count = manager.backStackEntryCount
        for (i in 0 until count) {
            manager.popBackStack()
        }
    }

    open fun addFragment(fragment: BottomSheetDialogFragment) {

        val fragmentManager = supportFragmentManager
        // The tag is the simple class name, so sheets of one class share the same tag.
        val bfTag = fragment.javaClass.simpleName
        fragment.show(fragmentManager, bfTag)
    }

    @LayoutRes
    abstract fun getLayoutId() : Int

    abstract fun initViews()

    /**
     * The tag only names the back stack entry, since the fragment is added without one.
     * commitAllowingStateLoss lets this commit even after state is saved.
     */
    open fun addFragmentToContainer(containerId: Int, fragment: Fragment, tag: String, bundle: Bundle?, addToBackStack: Boolean) {
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(containerId, fragment).apply {
            if (addToBackStack) {
                addToBackStack(tag)
            }
        }.commitAllowingStateLoss()
    }

    open fun showKeyBoard(v : View){}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before initViews runs. executePendingBindings applies bound values at
        // once.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding?.executePendingBindings()
        initViews()
    }

}
