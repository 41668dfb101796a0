/*
 * Provides the shared base for notification banner holders. It inflates normal_notification_banner
 * through BannerViewHolder and exposes the title, description, close, icon and action views of
 * that layout.
 */
package app.chat.banner

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.findViewInHolder
import com.solretor.talkspaceapp.R

/**
 * Base holder for notification banners
 */
abstract class NotificationBannerHolder<T : BannerViewHolder.BannerData> :
    BannerViewHolder<T> {

    /**
     * Each view is looked up once, on first access, and then cast. A view of another widget type
     * fails that cast at this first access, not at construction.
     */
    val titleView: TextView by lazy { findViewInHolder(R.id.title_textView) as TextView }
    val descriptionView: TextView by lazy { findViewInHolder(R.id.description_textView) as TextView }
    val closeImageView: AppCompatImageView by lazy { findViewInHolder(R.id.close_imageView) as AppCompatImageView }
    val iconImageView: AppCompatImageView by lazy { findViewInHolder(R.id.icon_imageView) as AppCompatImageView }
    val actionView: TextView by lazy { findViewInHolder(R.id.action_textView) as TextView }

    constructor(parent: ViewGroup) :
            super(parent, R.layout.normal_notification_banner)

}
