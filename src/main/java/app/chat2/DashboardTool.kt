/*
 * Base class for a dashboard tool card whose title, description, icon and coming-soon flag can be
 * read by Gson. bind copies these into a ToolViewHolder and routes clicks to onBindExtras.
 * Subclasses decide whether two tools, and their content, are the same.
 */
package app.chat2

import com.google.gson.annotations.SerializedName
import app.util.applyCardElevation
import app.util.setVisibleIf
import app.ui.state.ToolViewHolder

/**
 * Generic bindable Dashboard Tool.
 */
abstract class DashboardTool {

    @SerializedName("title")
    var title: String = ""

    @SerializedName("description")
    private var description: String = ""

    @SerializedName("icon-resource-id")
    var iconResourceId: Int = 0

    @SerializedName("coming-soon")
    private var comingSoon: Boolean = false

    val isComingSoon: Boolean
        get() = comingSoon

    /**
     * Open so that subclasses can compute the text; bind reads the description through this
     * method, not through the field.
     */
    open fun getDescription(): CharSequence? = description

    fun setDescription(value: String) {
        description = value
    }

    abstract fun isSameTool(otherDashboardTool: DashboardTool): Boolean

    abstract fun hasSameContent(otherDashboardTool: DashboardTool): Boolean

    open fun bind(dashboardToolViewHolder: ToolViewHolder) {
        dashboardToolViewHolder.titleTextView.text = title
        dashboardToolViewHolder.descriptionTextView.text = getDescription()
        with(dashboardToolViewHolder.iconImageView) {
            setImageResource(iconResourceId)
            applyCardElevation()
        }
        // onBindExtras runs on each click, not while binding.
        dashboardToolViewHolder.itemView.setOnClickListener {
            onBindExtras(dashboardToolViewHolder)
        }
        // Shown only when comingSoon is true.
        dashboardToolViewHolder.comingSoonTextView.setVisibleIf({ isComingSoon })
    }

    open fun onBindExtras(dashboardToolViewHolder: ToolViewHolder) {
        //Do-nothing by default, override to react to clicks on the tool
    }
}
