/*
 * Base for chat banner view holders, together with the data classes they bind. Subclasses supply a
 * layout and a banner type. The base looks up the shared card and divider views lazily, converts
 * its dp spacings to pixels once per holder, and finds the hosting chat room fragment through the
 * item view's context.
 */
package app.chat.banner

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import app.chat.adapter.findFragment
import app.experiment.ExperimentData
import app.ui.animation.BannerManager.BannerType
import app.ui.state.BaseViewHolder
import app.util.dpToPx
import app.util.dpToPxInt
import app.util.findViewInHolder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import java.lang.ref.WeakReference

abstract class BannerViewHolder<T : BannerViewHolder.BannerData>(
    parent: ViewGroup,
    @LayoutRes layoutId: Int
) : BaseViewHolder<T>(parent, layoutId) {

    abstract val bannerType: BannerType

    /**
     * Looked up on first access and cached for the rest of the holder's life.
     */
    val cardView by lazy { findViewInHolder<CardView>(R.id.cardView) }
    val bottomDividerView by lazy { findViewInHolder<View>(R.id.bottom_divider_view) }

    /**
     * JvmField exposes this to Java callers as a plain public field, with no getter or setter.
     */
    @JvmField var expanded = false

    // Common dimensions for banners
    val smallSpacing = 7f.dpToPx()
    /**
     * Unlike its neighbours, this spacing is rounded to whole pixels as an Int.
     */
    val tinySpacing = 5f.dpToPxInt()
    val mediumSpacing = 10f.dpToPx()
    val largeSpacing = 12f.dpToPx()

    /**
     * The nullable cast lets a missing fragment through as null, but a fragment of another type
     * throws ClassCastException.
     */
    fun getChatRoomFragment(): ChatRoomFragment? =
        itemView.context.findFragment() as ChatRoomFragment?

    val baseOffset: Float get() = 69f.dpToPx()

    /**
     * Recomputed on every read as the view's current translation plus the fixed 69 dp offset, so
     * with translationY at 0 it equals baseOffset.
     */
    val adjustedTranslationY: Float get() = itemView.translationY + baseOffset

    /** The fragment and the banner type under the names the banner click code reads. */
    val chatRoomFragment: ChatRoomFragment?
        @JvmName("chatRoomFragmentOrNull") get() = getChatRoomFragment()
    val type: BannerType get() = bannerType

    abstract class BannerData

    class ReactivationData(
        fragment: Fragment,
        val reactivation: ClientReactivationResponse
    ) : BannerData() {
        /**
         * Held weakly so this data does not keep the fragment alive; get() may return null once
         * the fragment is collected.
         */
        val fragmentRef = WeakReference(fragment)
    }

    class LiveChatData(val activeChat: ActiveLiveChatResponse?) : BannerData()

    class EmailVerificationData : BannerData()

    class CardDeclinedData : BannerData()

    class LastSessionData(val lastSessionDate: String?, val daysSinceSession: Int) : BannerData()

    class PendingTasksData(var pendingTaskCount: Int) : BannerData()

    class PlaceholderData : BannerData()

    class LvsContextualReminderData(
        val reminderType: LvsReminderType,
        val reminderTimestamp: Long
    ) : BannerData() {
        enum class LvsReminderType {
            NoPreviousSession,
            LastSessionUnderThreeMonthsAgo,
            LastSessionOverThreeMonthsAgo
        }
    }

    class IntroLvsReminderData(
        val therapistName: String,
        val startTime: Long,
        experimentData: ExperimentData
    ) : BannerData()
}
