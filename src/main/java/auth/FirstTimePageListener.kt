/*
 * Blends the four onboarding dot tints while the pager scrolls. For each position before the last
 * page, the dot being left and the dot being reached fade between two colors by positionOffset,
 * while the other dots keep a fixed tint. Page selection and scroll-state callbacks do nothing.
 */
package auth

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import androidx.viewpager.widget.ViewPager
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity

class FirstTimePageListener(
    private val activity: FirstTimeExperienceActivity,
    private val argbEvaluator: ArgbEvaluator,
    private val activeColor: Int,
    private val inactiveColor: Int,
    private val activeColorStateList: ColorStateList
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val pagesCount = activity.mSectionsPagerAdapter.count
        // With 4 pages, positions 0 to 2 animate and position 3 returns, since there is no next
        // dot to blend. With 0 pages any position returns.
        if (position >= pagesCount - 1) {
            return
        }
        // With the arguments FirstTimeObserver passes, animColor1 moves from the deactivated to
        // the activated dot color as positionOffset goes from 0 to 1, and animColor2 moves the
        // other way. At offset 0.5 both are the midpoint color.
        val animColor1 = ColorStateList.valueOf(
            argbEvaluator.evaluate(
                positionOffset,
                activeColor,
                inactiveColor
            ) as Int
        )
        val animColor2 = ColorStateList.valueOf(
            argbEvaluator.evaluate(
                positionOffset,
                inactiveColor,
                activeColor
            ) as Int
        )

        // The dot being left gets animColor2 and the next dot animColor1, while the remaining dots
        // take activeColorStateList. Positions above 2 match no branch and leave the tints
        // unchanged.
        when (position) {
            0 -> {
                activity.fteDotOne.imageTintList = animColor2
                activity.fteDotTwo.imageTintList = animColor1
                activity.fteDotThree.imageTintList = activeColorStateList
                activity.fteDotFour.imageTintList = activeColorStateList
            }
            1 -> {
                activity.fteDotOne.imageTintList = activeColorStateList
                activity.fteDotTwo.imageTintList = animColor2
                activity.fteDotThree.imageTintList = animColor1
                activity.fteDotFour.imageTintList = activeColorStateList
            }
            2 -> {
                activity.fteDotOne.imageTintList = activeColorStateList
                activity.fteDotTwo.imageTintList = activeColorStateList
                activity.fteDotThree.imageTintList = animColor2
                activity.fteDotFour.imageTintList = animColor1
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageSelected(position: Int) {}
}
