/*
 * Base for data-bound fragments: onCreateView inflates the getLayoutId layout into binding and
 * returns its root, then onViewCreated makes that root focusable, requests focus and calls
 * initViews.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<V : ViewDataBinding?> : Fragment() {
    private val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    var binding: V? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.executePendingBindings()
        // If inflation gives no binding, the fragment has no view and onViewCreated is not called.
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.isFocusableInTouchMode = true
        view.requestFocus()

        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    open fun clearViewCache() {
        viewCache.clear()
    }
}
