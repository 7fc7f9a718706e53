/*
 * Base for data-bound fragments that also show a loading dialog and a message dialog. Views are
 * inflated into binding in onCreateView, and onViewCreated routes to initViews or onRestoreState.
 * Each dialog is created once on first use, given the config from its getter, and reused. The text
 * is written into that config before each show and read by the dialog in onStart. Fragment
 * transaction helpers take the manager to use as an argument.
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

abstract class BaseFragmentWithDialogs<V : ViewDataBinding?, VM : BaseViewModel?> : Fragment() {
    private val viewCache: MutableMap<Int, View?> =
        LinkedHashMap()

    /**
     * Delegates to the host when it is a BaseActivity and returns false for any other host.
     * requireActivity throws if the fragment is not attached.
     */
    public fun isNetworkAvailable() = when (val activity = requireActivity()) {
        is BaseActivity<*, *> -> {
            activity.isNetworkAvailable()
        }
        else -> false
    }


    var binding: V? = null
    var progressDialog: ProgressDialog? = null
    var messageDialog: MessageDialog? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun getMessageDialogConfig(): MessageDialog.MessageDialogConfig? {
        return null
    }



    open fun getProgressDialogConfig(): ProgressDialog.ProgressDialogConfig? {
        return null
    }

    abstract fun initViews()

    /**
     * The dialog is built once with getProgressDialogConfig. When that config is null the message
     * is not stored, so the dialog shows its own default text. Styling from the config is applied
     * only when the dialog is first shown.
     */
    open fun showProgressDialog(content: String) {
        progressDialog?.let {
            progressDialog
        } ?: let {
            progressDialog =
                ProgressDialog(
                    requireActivity()
                )
            progressDialog?.config = getProgressDialogConfig()
        }
        if (progressDialog?.isShowing == true) {
            progressDialog?.isShowing
        }
        progressDialog?.config?.message = content
        progressDialog?.show()
    }

    open fun showMessageDialog(content: String?) {
        val dialog = messageDialog?.let {
            messageDialog
        } ?: let {
            messageDialog =
                MessageDialog(
                    requireActivity()
                )
            // Without a fragment config the dialog gets a default one, which carries the message.
            messageDialog?.config = getMessageDialogConfig() ?: MessageDialog.MessageDialogConfig()
            messageDialog
        }

        // Dismissing a visible dialog first makes the next show run onStart again, which puts the
        // new message on screen.
        if (dialog?.isShowing == true) {
            dialog.dismiss()
        }
        // The text is set from config in onStart.
        messageDialog?.config?.message = content
        messageDialog?.show()
    }

    /**
     * Does nothing when no dialog was created or it is hidden.
     */
    open fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Clear the cached views
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Both the show and the pop are queued on mg and run in order, so the fragment is shown and
     * then the top back stack entry is removed.
     */
    fun showAndPopBackStack(mg: FragmentManager, fragment: Fragment) {
        val trans: FragmentTransaction = mg.beginTransaction()
        trans.show(fragment)
        trans.commit()
        mg.popBackStack()
    }

    /**
     * Works like the activity helper, but on the given manager. bundle defaults to null, which
     * clears any earlier arguments.
     */
    fun addFragmentToContainer(mg: FragmentManager, containerId: Int, fragment: Fragment, tag: String, bundle: Bundle? = null, addToBackStack: Boolean) {
        fragment.arguments = bundle
        mg.beginTransaction().add(containerId, fragment).apply {
            if (addToBackStack) {
                addToBackStack(tag)
            }
        }.commitAllowingStateLoss()
    }

    /**
     * tag serves both as the fragment's tag, so findFragmentByTag can locate it, and as the back
     * stack entry name.
     */
    fun replaceFragment(fragmentManager: FragmentManager, replaceView: Int, fragment: Fragment, tag: String, addToBackStack: Boolean = false) {
        fragmentManager.beginTransaction().replace(replaceView, fragment, tag).apply {
            if (addToBackStack) {
                addToBackStack(tag)
            }
        }.commitAllowingStateLoss()
    }

    /** A recreated view is set up again, as a fresh one is, unless a subclass restores it otherwise. */
    open fun onRestoreState(savedInstanceState: Bundle?) { initViews() }

    /**
     * Pops the host activity's manager, not this fragment's own. It does nothing when detached or
     * when the stack is empty.
     */
    open fun popBackStack() {
        var fragmentManager: FragmentManager? = activity?.supportFragmentManager
        if (fragmentManager != null) {
            if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
                fragmentManager?.popBackStack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, getLayoutId(), container, false
        )
        binding?.executePendingBindings()
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // A fresh creation calls initViews. A recreation calls onRestoreState, which by default
        // calls initViews too.
        if (savedInstanceState == null) {
            initViews()
        } else {
            onRestoreState(savedInstanceState)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
