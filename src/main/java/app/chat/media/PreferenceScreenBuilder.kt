/*
 * Builds a settings screen by inflating rows into container one at a time. Each add method returns
 * the builder, so calls chain and rows appear in call order. Action rows, category headers,
 * dividers and custom views are only appended. Switch rows also tint their icon and report toggles
 * through SwitchToggleListener. Tagged rows are recorded in tagGroups, which maps a parent tag to
 * its child tags. Each row also carries its tag on the view, so animateChanges can later find it
 * in container and change its visibility inside a transition begun on extraContainer.
 */
package app.chat.media

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.internal.PreferenceImageView
import app.util.color
import app.util.getDrawable
import app.util.inflate
import app.util.setVisible
import app.util.setVisibleIf
import com.solretor.talkspaceapp.R
import java.util.LinkedList

class PreferenceScreenBuilder(
    val container: ViewGroup,
    val extraContainer: ViewGroup
) {

    /**
     * Shared by every add method and taken from the container's context.
     */
    val inflater: LayoutInflater =
        container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // Parent tag -> tags of the preferences grouped under it
    val tagGroups = HashMap<String, MutableList<String>>()
    /**
     * Emptied at the end of animateChanges.
     */
    val pendingTags = LinkedList<String>()

    /**
     * The layout root must be a TextView, or the cast throws ClassCastException. The header takes
     * categoryString and is appended after the rows added so far.
     */
    fun addCategory(
        categoryString: String
    ): PreferenceScreenBuilder {
        with (
            inflate(
                layoutRes = R.layout.custom_preference_category_material,
                parent = container,
                layoutInflater = inflater,
                attachToRoot = false
            ) as TextView
        ) {
            this.text = categoryString
            container.addView(this)
        }
        return this
    }

    /**
     * Appends the given view unchanged after the rows added so far.
     */
    fun addCustomView(
        customView: View
    ): PreferenceScreenBuilder {
        container.addView(customView)
        return this
    }

    /**
     * Clickable row with no tag, so animateChanges cannot reach it. showDivider is wrapped in
     * PreferenceDividerLambda and handed to setVisibleIf on the divider view.
     */
    fun addActionPreference(
        @DrawableRes iconRes: Int,
        title: String,
        onClickListener: View.OnClickListener,
        showDivider: Boolean
    ): PreferenceScreenBuilder {
        inflate(
            layoutRes = R.layout.custom_preference_material,
            parent = container,
            layoutInflater = inflater,
            attachToRoot = false
        )
            .apply {
                findViewById<TextView>(android.R.id.title).text = title
                findViewById<PreferenceImageView>(android.R.id.icon).setImageResource(iconRes)
                findViewById<View>(R.id.settings_divider).setVisibleIf(
                    PreferenceDividerLambda(
                        showDivider
                    )
                )
                isClickable = true
                setOnClickListener(onClickListener)
                container.addView(this)
            }
        return this
    }

    fun addDivider(): PreferenceScreenBuilder {
        inflate(
            layoutRes = R.layout.custom_line,
            parent = container,
            layoutInflater = inflater,
            attachToRoot = false
        ).also {
            container.addView(it)
        }
        return this
    }

    /**
     * If both tags are empty, or the parent is null, this delegates to
     * addSwitchPreferenceWithoutParent and drops ownTag, visibility, isTagged and showDivider. A
     * parent tag with an empty ownTag throws NullPointerException. Otherwise the row is registered
     * in tagGroups and tagged with ownTag.
     */
    fun addSwitchPreference(
        @DrawableRes iconRes: Int,
        title: String,
        onSwitchToggled: SwitchToggleListener,
        ownTag: String,
        parentTag: String?,
        visibility: Int,
        checked: Boolean,
        isTagged: Boolean,
        showDivider: Boolean
    ): PreferenceScreenBuilder {
        if (ownTag.isEmpty() && (parentTag == null || parentTag.isEmpty())) {
            return addSwitchPreferenceWithoutParent(
                iconRes = iconRes,
                title = title,
                onSwitchToggled = onSwitchToggled,
                checked = checked
            )
        } else if (ownTag.isEmpty()) {
            throw NullPointerException("Own tag cannot be null, when parent tag is provided")
        }

        // A top-level tag gets a fresh empty list, which replaces any children already recorded
        // for it, so a parent must be added before its children. Adding "notif" and then child
        // "sound" under it leaves {"notif": ["sound"]}. Adding the child first and then the parent
        // leaves {"notif": []}.
        if (parentTag == null || parentTag.isEmpty()) {
            tagGroups[ownTag] = LinkedList()
        } else {
            val own = tagGroups[parentTag] ?: LinkedList()
            // A child tag is stored once per parent, however often it is added.
            if (!own.contains(ownTag)) {
                own.add(ownTag)
            }
            tagGroups[parentTag] = own
        }

        inflate(
            layoutRes = R.layout.custom_preference_material,
            parent = container,
            layoutInflater = inflater,
            attachToRoot = false
        ).apply {
            findViewById<TextView>(android.R.id.title).text = title
            // The starting tint follows checked: the active colour when on, gray when off.
            val colorActive = color(R.color.solretor_green)
            val colorInactive = color(R.color.gray)
            val icon = findViewById<PreferenceImageView>(android.R.id.icon).apply {
                // The icon drawable is set as the view's background, not its image, so the tint
                // applies to that background.
                background = getDrawable(iconRes)
                background.setTint(
                    if (checked) {
                        colorActive
                    } else {
                        colorInactive
                    }
                )
            }
            val switch = findViewById<SwitchCompat>(R.id.switch1).apply {
                setVisible()
                isChecked = checked
            }
            // This tag is what lets animateChanges find the row through findViewWithTag.
            this.tag = ownTag
            findViewById<View>(R.id.settings_divider).setVisibleIf(SwitchDividerLambda(showDivider))
            // Click handling goes to TaggedSwitchClickListener, which receives the switch, icon,
            // both colours, isTagged, this builder and ownTag.
            setOnClickListener(
                TaggedSwitchClickListener(
                    switch,
                    onSwitchToggled,
                    icon,
                    colorActive,
                    colorInactive,
                    isTagged,
                    this@PreferenceScreenBuilder,
                    ownTag
                )
            )
            // Visibility supplied by the caller, such as View.GONE to start hidden until
            // animateChanges sets another value for this tag.
            this.visibility = visibility
            container.addView(this)
        }
        return this
    }

    /**
     * Keys tagGroups by title and lists the title under itself. Title "Sound" gives {"Sound":
     * ["Sound"]}, and repeating that title keeps a single entry. The row's view tag is also the
     * title.
     */
    fun addSwitchPreferenceWithoutParent(
        @DrawableRes iconRes: Int,
        title: String,
        onSwitchToggled: SwitchToggleListener,
        checked: Boolean
    ): PreferenceScreenBuilder {
        val own = tagGroups[title] ?: LinkedList()
        if (!own.contains(title)) {
            own.add(title)
        }
        tagGroups[title] = own

        inflate(
            layoutRes = R.layout.custom_preference_material,
            parent = container,
            layoutInflater = inflater,
            attachToRoot = false
        ).apply {

            findViewById<TextView>(android.R.id.title).text = title
            val colorActive = color(R.color.solretor_green)
            val colorInactive = color(R.color.gray)
            val icon = findViewById<PreferenceImageView>(android.R.id.icon).apply {
                background = getDrawable(iconRes)
                background.setTint(
                    if (checked) {
                        colorActive
                    } else {
                        colorInactive
                    }
                )
            }
            val switch = findViewById<SwitchCompat>(R.id.switch1).apply {
                setVisible()
                isChecked = checked
            }
            this.tag = title
            // The switch flips first, so the tint and the callback below read the new state. An
            // unchecked row becomes checked, takes the active colour, then onToggledOn runs.
            setOnClickListener {
                switch.isChecked = switch.isChecked.not()
                icon.background.setTint(
                    if (switch.isChecked) {
                        colorActive
                    } else {
                        colorInactive
                    }
                )
                if (switch.isChecked) {
                    onSwitchToggled.onToggledOn()
                } else {
                    onSwitchToggled.onToggledOff()
                }

            }
            container.addView(this)
        }
        return this
    }

    /**
     * In addSwitchPreferenceWithoutParent, one of these two runs on each click, matching the
     * switch's state after it flips.
     */
    interface SwitchToggleListener {
        fun onToggledOn()
        fun onToggledOff()
    }

    companion object {
        /**
         * Same tag rules as addSwitchPreference, but for action rows. Empty tags fall back to
         * addActionPreference, which ignores visibility and showNewLabel. A parent tag without
         * ownTag throws. Otherwise tags are recorded in builder.tagGroups, a top-level tag
         * resetting its child list.
         */
        @JvmStatic
        fun addPreference(
            builder: PreferenceScreenBuilder,
            @DrawableRes
            iconRes: Int,
            title: String,
            onClickListener: View.OnClickListener,
            ownTag: String,
            parentTag: String?,
            visibility: Int,
            showDivider: Boolean,
            showNewLabel: Boolean = false
        ): PreferenceScreenBuilder {

            if (ownTag.isEmpty() && (parentTag == null || parentTag.isEmpty())) {
                builder.addActionPreference(iconRes, title, onClickListener, showDivider)
                return builder
            } else if (ownTag.isEmpty()) {
                throw NullPointerException("Own tag cannot be null, when parent tag is provided")
            }

            if (parentTag == null || parentTag.isEmpty()) {
                builder.tagGroups[ownTag] = LinkedList()
            } else {
                val own = builder.tagGroups[parentTag] ?: LinkedList()
                if (!own.contains(ownTag)) {
                    own.add(ownTag)
                }
                builder.tagGroups[parentTag] = own
            }

            inflate(
                layoutRes = R.layout.custom_preference_material,
                parent = builder.container,
                layoutInflater = builder.inflater,
                attachToRoot = false
            ).apply {
                findViewById<TextView>(android.R.id.title).text = title
                findViewById<PreferenceImageView>(android.R.id.icon).setImageResource(iconRes)
                findViewById<View>(R.id.settings_divider).setVisibleIf(
                    StaticDividerLambda(
                        showDivider
                    )
                )
                setOnClickListener(onClickListener)
                this.tag = ownTag
                this.visibility = visibility
                // The new label shows only when showNewLabel is true, and it defaults to false.
                findViewById<View>(R.id.new_label).setVisibleIf(NewLabelVisibleLambda(showNewLabel))
                builder.container.addView(this)
            }
            return builder
        }
    }

    /**
     * Fixed-value conditions passed to setVisibleIf for divider views.
     */
    class PreferenceDividerLambda(private val visible: Boolean) : () -> Boolean {
        override fun invoke() = visible
    }

    class SwitchDividerLambda(private val visible: Boolean) : () -> Boolean {
        override fun invoke() = visible
    }

    /**
     * Ignores its third argument and builds the same builder as the primary constructor.
     */
    constructor(container: ViewGroup, extraContainer: ViewGroup, @Suppress("UNUSED_PARAMETER") unused: Any?) :
        this(container, extraContainer)

    /** A row that opens another page. */
    fun addLinkPreference(
        @DrawableRes iconRes: Int,
        title: String,
        onClickListener: View.OnClickListener,
        hasNext: Boolean
    ): PreferenceScreenBuilder = addActionPreference(iconRes, title, onClickListener, hasNext)

    /**
     * Untagged overload that goes straight to addSwitchPreferenceWithoutParent, so the title also
     * serves as the tag.
     */
    fun addSwitchPreference(
        @DrawableRes iconRes: Int,
        title: String,
        onSwitchToggled: SwitchToggleListener,
        checked: Boolean
    ): PreferenceScreenBuilder = addSwitchPreferenceWithoutParent(iconRes, title, onSwitchToggled, checked)

    /**
     * Relies on addSwitchPreferenceWithoutParent appending its row last, so the last child of
     * container is that row. Its summary TextView gets the text and is made visible. If the layout
     * has no summary view, nothing changes.
     */
    fun addSwitchPreferenceWithSummary(
        title: String,
        @DrawableRes iconRes: Int,
        summary: String,
        onSwitchToggled: SwitchToggleListener,
        checked: Boolean
    ): PreferenceScreenBuilder {
        addSwitchPreferenceWithoutParent(iconRes, title, onSwitchToggled, checked)
        container.getChildAt(container.childCount - 1)?.findViewById<TextView>(android.R.id.summary)?.apply {
            text = summary
            setVisible()
        }
        return this
    }

    /** A switch row under the tag rules of addSwitchPreference. */
    fun addTaggedSwitchPreference(
        @DrawableRes iconRes: Int,
        title: String,
        onSwitchToggled: SwitchToggleListener,
        ownTag: String,
        parentTag: String?,
        visibility: Int,
        checked: Boolean,
        isTagged: Boolean,
        showDivider: Boolean
    ): PreferenceScreenBuilder =
        addSwitchPreference(iconRes, title, onSwitchToggled, ownTag, parentTag, visibility, checked, isTagged, showDivider)

    /**
     * Member form of the companion addPreference, with showNewLabel left at false.
     */
    fun addPreference(
        @DrawableRes iconRes: Int,
        title: String,
        onClickListener: View.OnClickListener,
        ownTag: String,
        parentTag: String?,
        visibility: Int,
        showDivider: Boolean
    ): PreferenceScreenBuilder =
        Companion.addPreference(this, iconRes, title, onClickListener, ownTag, parentTag, visibility, showDivider)

    /** Shows or hides the rows with the given tags (tag to visibility), animated; the recorded tags are done. */
    fun animateChanges(changes: Map<String, Int>) {
        // Begun before any visibility change, so the transition on extraContainer records the
        // starting layout. Tags with no matching view in container are skipped.
        com.transitionseverywhere.TransitionManager.beginDelayedTransition(extraContainer, null)
        for ((tag, visibility) in changes) {
            container.findViewWithTag<View>(tag)?.visibility = visibility
        }
        // Cleared after every call, whatever tags changes held.
        pendingTags.clear()
    }
}
