/*
 * Shows one card per TherapistProfile and then one trailing card that offers a new round of
 * matching or a way to contact someone. getItemCount adds one extra slot, and getItemViewType
 * marks that last slot as type 1. onBindViewHolder then fills the same inflated layout either with
 * profile data or with fixed text and a button. The init block scans all names once to set
 * hasLongName, which binding later reads to pad short names. The activity is held only weakly, and
 * binding stops once it is gone.
 */
package app.matching2

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.LinkClickListener
import app.chat.adapter.MatchClickListener
import app.matching.listener.ConfirmSessionClickListener
import app.matching.listener.ContactActionListener
import app.matching.ui.ButtonOutlineProvider
import app.therapist2.TherapistProfile
import app.util.inflate
import app.util.loadImage
import com.makeramen.roundedimageview.RoundedImageView
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import java.lang.ref.WeakReference

/**
 * cardWidth, itemMargin and screenHeight are pixel values, and a value of 0 skips the sizing step
 * that uses it. therapists should not change after construction, because hasLongName is computed
 * from it only once and getItemCount reads its size directly.
 */
class TherapistCardAdapter
(
        activity: Activity?,
        val therapists: List<TherapistProfile>,
        val cardWidth: Int,
        val itemMargin: Int,
        val screenHeight: Int,
        @JvmField val startSpacing: Int,
        @JvmField val spanCount: Int,
        @JvmField val endSpacing: Int,
        @JvmField val subtitle: String,
        val listener: CardActionListener,
        val hasMatchingAgent: Boolean,
        val showContactSupport: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // A weak reference keeps the adapter from holding a finished activity in memory;
    // onBindViewHolder skips binding once it has been cleared.
    val activityRef: WeakReference<Activity?>
    // With 3 therapists this returns 4, and an empty list still shows the trailing card.
    override fun getItemCount(): Int {
        //add 1 so the card to display please try again display
        return therapists.size + 1
    }

    // Only the slot right after the last therapist is type 1, for example position 3 when there
    // are 3 therapists. RecyclerView recycles holders per view type, so the visibility and
    // line-count changes made for type 1 stay with type 1 holders.
    override fun getItemViewType(position: Int): Int {
        if (position == therapists.size) {
            // This is get matched again recycleview cell
            return 1
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates TherapistViewHolder.
        val viewHolder = holder as TherapistViewHolder
        // When the activity has been collected, the holder keeps whatever it showed before.
        val activity = activityRef.get() ?: return

        // Bind the data
        when (viewHolder.itemViewType) {
            0 -> {
                val current = therapists[position]
                viewHolder.therapistImage.loadImage(current.imageUrl)

                // Joins the non-empty license types with commas; types "LCSW", "" and "PhD" give
                // "LCSW, PhD". When no license has a type, the degree line is hidden below.
                val degreesString = StringBuilder()
                for (license in current.licenses) {
                    if (!TextUtils.isEmpty(license.type)) {
                        if (degreesString.isEmpty()) degreesString.append(license.type) else degreesString.append(", ").append(license.type)
                    }
                }
                val therapistName = current.info.firstName + " " + current.info.lastName
                // add an empty line to short names when another name is long
                if (hasLongName && therapistName.length < 22) {
                    // The limit of 22 is below the 25 used in init. For example, "Ann Lee" (7
                    // characters) gets a trailing newline whenever any name in the list is longer
                    // than 25 characters.
                    viewHolder.nameText.text = therapistName + "\n"
                } else {
                    viewHolder.nameText.text = therapistName
                }
                if (degreesString.isEmpty()) {
                    viewHolder.degreeText.visibility = View.GONE
                } else {
                    viewHolder.degreeText.visibility = View.VISIBLE
                    viewHolder.degreeText.text = degreesString.toString()
                }
                viewHolder.licenseIcon.visibility = View.VISIBLE

                viewHolder.descText.text = current.info.description
                viewHolder.descText.text = current.info.description

                val sb = StringBuilder()
                // "time-off" is checked first, then "available". A null availability or any other
                // status falls through to "Off today" with the not-available icon.
                if (current.info.availability != null && TextUtils.equals(current.info.availability.status, "time-off")) {
                    sb.append("On time off")
                    viewHolder.availabilityIcon.setImageResource(R.drawable.therapist_availability_on_time_off)
                } else {
                    if (current.info.availability != null && TextUtils.equals(current.info.availability.status, "available")) {
                        sb.append("Working today")
                        viewHolder.availabilityIcon.setImageResource(R.drawable.therapist_availability)
                    } else {
                        sb.append("Off today")
                        viewHolder.availabilityIcon.setImageResource(R.drawable.therapist_availability_not_available)
                    }
                }
                viewHolder.availabilityText.visibility = View.VISIBLE
                viewHolder.availabilityIcon.visibility = View.VISIBLE
                viewHolder.availabilityText.text = sb.toString()
                val therapistId = current.therapistId

                //single click listener for anywhere
                val rab = viewHolder.container
                if (itemMargin != 0) {
                    // Set the margin for the first card and clear it for the others
                    val params = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
                    // The margins are rewritten on every bind because holders are reused: a holder
                    // first bound at position 0 must lose its left margin when it later shows
                    // another position.
                    params.setMargins(if (position == 0) itemMargin else 0, 0, 0, 0)
                    viewHolder.itemView.layoutParams = params
                }
                // One MatchClickListener serves the button, name, degree and description, so all
                // four act the same for this therapistId. The listener also receives the card's
                // container and the activity.
                val listener: View.OnClickListener = MatchClickListener(
                        this,
                        therapistId, rab, activity)
                viewHolder.readMoreButton.setOnClickListener(listener)
                viewHolder.nameText.setOnClickListener(listener)
                viewHolder.degreeText.setOnClickListener(listener)
                viewHolder.descText.setOnClickListener(listener)
                val therapistVideoUrl = current.videoUrl
                // Both the play button and the photo open the video through LinkClickListener.
                // Without a URL the listeners are cleared, so a reused holder cannot open a
                // previous therapist's video.
                if (!TextUtils.isEmpty(therapistVideoUrl)) {
                    viewHolder.playButton.visibility = View.VISIBLE
                    val linkClickListener = LinkClickListener(therapistVideoUrl, 1)
                    viewHolder.playButton.setOnClickListener(linkClickListener)
                    viewHolder.therapistImage.setOnClickListener(linkClickListener)
                } else {
                    viewHolder.playButton.visibility = View.GONE
                    viewHolder.playButton.setOnClickListener(null)
                    viewHolder.therapistImage.setOnClickListener(null)
                }
            }
            1 -> {

                // Default image for the get matched again card.
                viewHolder.therapistImage.setImageResource(R.drawable.get_matched_again_image)
                // Hides the profile-only parts, so the trailing card shows just the image, title,
                // text and button.
                viewHolder.imageOverlay.visibility = View.INVISIBLE
                viewHolder.licenseIcon.visibility = View.GONE
                viewHolder.degreeText.visibility = View.GONE
                viewHolder.descText.visibility = View.VISIBLE
                //Keep only 8 lines of text in the get_matched_again card to accomodate both texts and button
                viewHolder.descText.setLines(8)
                viewHolder.availabilityText.visibility = View.INVISIBLE
                viewHolder.playButton.visibility = View.GONE
                viewHolder.playButton.setOnClickListener(null)
                viewHolder.therapistImage.setOnClickListener(null)
                viewHolder.availabilityText.visibility = View.GONE
                viewHolder.availabilityIcon.visibility = View.GONE
                if (itemMargin != 0) {
                    val params = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams
                    // The trailing card gets the margin on its right side, mirroring the left
                    // margin given to the first therapist card.
                    params.setMargins(0, 0, itemMargin, 0)
                    viewHolder.itemView.layoutParams = params
                }
                viewHolder.nameText.text = "Not happy with these options?"
                viewHolder.descText.text = "It\u2019s important that you feel comfortable with therapist you choose. If you\u2019re not excited about these matches, let\u2019s search again. You won\u2019t be able choose these therapists again if you ask for new matches."

                // With fewer than 3 matches left, offer support or a matching agent instead of matching again
                if (therapists.size < 3) {
                    // The checks run in order, so showContactSupport takes precedence over
                    // hasMatchingAgent. The last two branches show the same label and differ only
                    // in the code (1 or 2) passed to ContactActionListener.
                    if (showContactSupport) {
                        viewHolder.readMoreButton.setText(R.string.Contact_support)
                        viewHolder.readMoreButton.setOnClickListener(ContactActionListener(this, activity, 0))
                    } else if (hasMatchingAgent) {  // show matching agent in case it exists
                        viewHolder.readMoreButton.text = "Talk to a Matching Agent"
                        viewHolder.readMoreButton.setOnClickListener(ContactActionListener(this, activity, 1))
                    } else {
                        viewHolder.readMoreButton.text = "Talk to a Matching Agent"
                        viewHolder.readMoreButton.setOnClickListener(ContactActionListener(this, activity, 2))
                    }
                } else {
                    // With 3 or more therapists, the button asks for new matches through
                    // ConfirmSessionClickListener, which receives this adapter.
                    viewHolder.readMoreButton.text = "Get matched again"
                    val cbl = ConfirmSessionClickListener(this)
                    viewHolder.readMoreButton.setOnClickListener(cbl)
                }
            }
        }
    }

    // viewType is not read here: both kinds of card inflate the same layout and differ only in
    // what onBindViewHolder sets.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = R.layout.ipm_therapistprofile_cardview_new.inflate(parent)
        return TherapistViewHolder(v)
    }

    // The holder is inner so its constructor can read the adapter's cardWidth and screenHeight. It
    // looks up every view once, so binding makes no findViewById calls.
    inner class TherapistViewHolder : RecyclerView.ViewHolder {
        val container: ConstraintLayout
        val therapistImage: RoundedImageView
        val imageOverlay: ImageView
        val playButton: ImageView
        val licenseIcon: ImageView
        val nameText: TextView
        val degreeText: TextView
        val descText: TextView
        val availabilityText: TextView
        val availabilityIcon: ImageView
        val readMoreButton: TextView

        @SuppressLint("ObsoleteSdkInt")
        constructor(itemView: View) : super(itemView) {
            container = itemView.findViewById(R.id.ipm_container)
            therapistImage = itemView.findViewById(R.id.ipm_therapist_iv)
            imageOverlay = itemView.findViewById(R.id.ipm_therapist_iv_overlay)
            playButton = itemView.findViewById(R.id.ipm_therapist_play_button)
            licenseIcon = itemView.findViewById(R.id.ipm_license_icon)
            nameText = itemView.findViewById(R.id.ipm_therapist_name_tv)
            degreeText = itemView.findViewById(R.id.ipm_therapist_degree_tv)
            descText = itemView.findViewById(R.id.ipm_therapist_desc_tv)
            availabilityText = itemView.findViewById(R.id.ipm_therapist_availability_tv)
            availabilityIcon = itemView.findViewById(R.id.imp_therapist_availability_iv)
            readMoreButton = itemView.findViewById(R.id.ipm_readMore_buttn)
            // Forces the card width only when cardWidth is non-zero; otherwise the width from the
            // layout stays.
            if (cardWidth != 0) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.width = cardWidth
                itemView.layoutParams = params
            }
            val scale = itemView.context.resources.displayMetrics.density
            // Converts dp to px with rounding. At density 2.0, 530 dp becomes 1060 px and 600 dp
            // becomes 1200 px. On a screen taller than 1200 px the card is fixed at 1060 px;
            // otherwise the layout height stays.
            val maxHeight = (530 * scale + 0.5f).toInt()
            val minHeight = (600 * scale + 0.5f).toInt()
            if (screenHeight != 0 && screenHeight > minHeight) {
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                params.height = maxHeight
                itemView.layoutParams = params
            }

            // Outlines and elevation use the application's resources and density. The elevation is
            // 15 dp in pixels, for example 30 px at density 2.0.
            readMoreButton.outlineProvider = ButtonOutlineProvider(SolreTorApplication.instance.resources, 0.9f, 0.25f, Math.round(-2 * SolreTorApplication.instance.resources.displayMetrics.density), false)
            readMoreButton.elevation = 15 * SolreTorApplication.instance.resources.displayMetrics.density
            playButton.outlineProvider = ButtonOutlineProvider(SolreTorApplication.instance.resources, 0.9f, 1f, Math.round(-1 * SolreTorApplication.instance.resources.displayMetrics.density), true)
            playButton.elevation = 15 * SolreTorApplication.instance.resources.displayMetrics.density
        }
    }

    interface CardActionListener {

    }

    // This declaration must stay above the init block. Initializers and init run in source order,
    // so below it this "= false" would overwrite the value set there.
    var hasLongName = false
    @JvmField var showTrailing = true

    init {
        // Stops at the first name longer than 25 characters, counting the joining space. A
        // 13-letter first name plus a 13-letter last name gives 27 and sets the flag.
        for (info in therapists) {
            val therapistName = info.info.firstName + " " + info.info.lastName
            if (therapistName.length > 25) {
                hasLongName = true
                break
            }
        }
        activityRef = WeakReference(activity)
    }
}

/** A copy of the profile's licenses, empty when it has none. */
private val TherapistProfile.licenses: List<app.therapist2.License>
    get() = getLicenses()
