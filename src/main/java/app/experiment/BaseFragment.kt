package app.experiment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the dashboard's screens: inflates [getLayoutId], hands the root to [bindViews], then
 * calls [setupView]. The host activity offers back presses and key downs to the current screen
 * through [handleBackPressed] and [handleKeyDown].
 */
abstract class BaseFragment : Fragment() {

    private var root: View? = null

    abstract fun getLayoutId(): Int

    /** Looks up the views of the freshly inflated layout. */
    open fun bindViews(rootView: View) {}

    /** Runs once the views are bound. */
    open fun setupView(savedInstanceState: Bundle?) {}

    /** True when the screen has consumed the back press. */
    open fun handleBackPressed(): Boolean = false

    /** True when the screen has consumed the key. */
    open fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    // The inflated layout, under each name the screens read it by.
    fun requireRootView(): View = root ?: throw IllegalStateException("Fragment $this has no root view")
    fun rootView(): View = requireRootView()
    val rootView: View get() = requireRootView()
    val rootLayout: View get() = requireRootView()
    fun contentView(): View = requireRootView()
    fun getContentContainer(): View = requireRootView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The screens look their views up once, lazily, from this root, so the layout is inflated
        // once and handed back each time the view is created again (back from another screen).
        val view = root ?: inflater.inflate(getLayoutId(), container, false)
        (view.parent as? ViewGroup)?.removeView(view)
        root = view
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(savedInstanceState)
    }
}
