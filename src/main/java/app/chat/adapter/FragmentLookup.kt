package app.chat.adapter

import android.view.View
import androidx.fragment.app.Fragment
import app.util.findDashboardFragment

object FragmentLookup {

    /**
     * tag is ignored. The result always comes from the view's context alone.
     */
    @JvmStatic
    fun findFragment(view: View, tag: String?): Fragment? {
        return view.context.findDashboardFragment()
    }
}

/** The fragment the dashboard shows now, found from a view's context. */
fun android.content.Context.findFragment(): Fragment? = findDashboardFragment()
