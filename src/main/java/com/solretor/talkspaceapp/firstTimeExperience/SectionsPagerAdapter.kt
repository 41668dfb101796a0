/*
 * Each intro page is built on demand from its position. getItem stores the index in the fragment's
 * arguments, and SectionFragment uses that index to look up its title and text resources in PAGES.
 * The page count comes from PAGES, so adding a pair adds a page.
 */
package com.solretor.talkspaceapp.firstTimeExperience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.solretor.talkspaceapp.R

/** The four intro pages of the first-time screen, one dot each. */
class SectionsPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGES.size

    /**
     * The index is kept in the arguments rather than in a field, so a fragment recreated by the
     * FragmentManager still knows its page.
     */
    override fun getItem(position: Int): Fragment = SectionFragment().apply {
        arguments = Bundle().apply { putInt("page", position) }
    }

    class SectionFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = inflater.inflate(R.layout.fte_section, container, false)
            // requireArguments throws if the fragment was built without arguments. For example,
            // position 2 gives the page-three title and text.
            val (title, text) = PAGES[requireArguments().getInt("page")]
            view.findViewById<TextView>(R.id.fte_section_title).setText(title)
            view.findViewById<TextView>(R.id.fte_section_text).setText(text)
            return view
        }
    }

    companion object {
        /**
         * Each pair holds a title resource and a text resource, in page order.
         */
        val PAGES = listOf(
            R.string.fte_page_one_title to R.string.fte_page_one_text,
            R.string.fte_page_two_title to R.string.fte_page_two_text,
            R.string.fte_page_three_title to R.string.fte_page_three_text,
            R.string.fte_page_four_title to R.string.fte_page_four_text
        )
    }
}
