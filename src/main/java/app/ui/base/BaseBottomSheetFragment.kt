package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alvedex.retrocam.vintagecamera.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base bottom sheet that inflates its binding inside onCreateDialog, before initViews is called
 * from setupDialog.
 */
abstract class BaseBottomSheetFragment<VD : ViewDataBinding, VM : BaseViewModel> : BottomSheetDialogFragment() {
    /**
     * Holds a result callback, assigned from outside the sheet.
     */
    var resultCallback: ((Any) -> Unit)? = null
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    var binding: VD? = null

    /**
     * Clear the cached views
     */
    open fun clearViewCache() {
        viewCache.clear()
    }


    fun addFragmentToContainer(containerId: Int, fragment: Fragment, tag: String, bundle: Bundle? = null, addToBackStack: Boolean) {
        fragment.arguments = bundle
        childFragmentManager.beginTransaction().add(containerId, fragment).apply {
            if (addToBackStack) {
                addToBackStack(tag)
            }
        }.commitAllowingStateLoss()
    }

    fun showChildFragment(fragment: Fragment?) {
        // Returns early when there is no fragment or it is not added, so only an added one is shown.
        if (fragment == null || !fragment.isAdded) {
            return
        }

        val fragmentManager : FragmentManager = childFragmentManager
        val trans = fragmentManager.beginTransaction()
        trans.show(fragment!!)
        trans.commit()
        // A back-stack pop is queued right after showing the fragment.
        fragmentManager.popBackStack()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment's own onCreate has already run and restored its children, so it is not
        // called again here.
        // The style has to be set before super.onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(STYLE_NO_TITLE, R.style.SheetDialog)
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // With no parent view, the layout root is inflated without parent layout params and then
        // set as the dialog's content.
        binding =  DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()), getLayoutId(), null, false
        )
        binding?.executePendingBindings()
        bottomSheetDialog.setContentView(binding!!.root)
        return bottomSheetDialog
    }

    @LayoutRes
    abstract fun getLayoutId(): Int


    /**
     * initViews runs here because the binding already exists by this point.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    abstract fun initViews()

}
