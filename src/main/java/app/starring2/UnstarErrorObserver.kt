/*
 * Watches an unstar request; only on error does it show a connectivity toast and finish the
 * fragment's activity, and other statuses are ignored.
 */
package app.starring2

import androidx.lifecycle.Observer

import com.solretor.talkspaceapp.starring.ui.StarringListFragment

import app.resource.Resource
import app.resource.ResourceStatus

import app.util.showToast

class UnstarErrorObserver(value: Long, val fragment: StarringListFragment) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    t as Resource<Any>
    when (t.status) {
      ResourceStatus.ERROR -> {
        "There was a problem un starring, please check your internet connection and try again".showToast()
        fragment.activity?.finish()
      }
      else -> {
      }
    }
  }
}
