/*
 * Zero-argument function that reads the fragment's current suppliedValue on each call.
 */
package app.live.listeners

import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment

class FragmentValueLambda(private val fragment: LiveVideoFragment) : () -> Any? {
  override fun invoke() = fragment.suppliedValue
}
