/*
 * Keeps a vertical stack of chat-room notice entries inside one ConstraintLayout, adding,
 * removing, positioning and animating them. Each add method checks the ordered holder list for its
 * type, builds a holder, hands it to addBanner and then styles it. addBanner inserts the holder,
 * resizes the container, fixes drawing order and adds or rebinds a MultipleBannersHeaderHolder
 * once two entries are counted. It then recomputes positions through updateBannerPositions and
 * starts an entrance animation. The live chat entry is tracked in liveChatBanner and appended at
 * the end, and adjustedBannerCount leaves it out, so other entries are inserted ahead of it and
 * the header logic ignores it. removeBannerAt mirrors addBanner, dropping the header again when
 * only one other entry would remain, and currentAnimator holds the entrance animation that is
 * running.
 */
package app.ui.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.chat.banner.BannerViewHolder
import app.chat.banner.BehavioralHealthHolder
import app.chat.banner.CardDeclinedHolder
import app.chat.banner.EmailVerificationHolder
import app.chat.banner.IntroLvsReminderHolder
import app.chat.banner.LiveChatBannerHolder
import app.chat.banner.LvsContextualReminderHolder
import app.chat.banner.MultipleBannersHeaderHolder
import app.chat.banner.PartnerInviteBannerHolder
import app.chat.banner.ReactivationBannerHolder
import app.animation2.AnimationUpdateListener
import app.clicks.ClickHandler
import app.network.MathUtils
import ui.listeners.ClickListener
import app.util.*
import app.chat.banner.BannerClickListener
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.chat.model.ActiveLiveChatResponse
import com.solretor.talkspaceapp.chat.model.Client
import com.solretor.talkspaceapp.common.pojo.ClientReactivationResponse
import kotlin.jvm.JvmOverloads

/**
 * Every entry's itemView is added to the container passed in; its height is set from the entry
 * count, and entries are stacked in it by setting translationY.
 */
class BannerManager(var bannerListLayout: ConstraintLayout) {
    /**
     * Set in updateLiveChatBanner before its holder is added, so adjustedBannerCount already
     * leaves it out while addBanner runs; it is cleared before removal for the same reason.
     */
    var liveChatBanner: LiveChatBannerHolder? = null
    /**
     * The entrance animation most recently started; every animating branch of addBanner cancels it
     * and stores its own set, so sets started here don't run over each other.
     */
    var currentAnimator: AnimatorSet? = null

    companion object {
        /**
         * Height of one entry, the result of 83f.dpToPxInt(); addBanner and removeBannerAt set the
         * container height to the entry count times this value, so three entries give three times
         * it.
         */
        val BANNER_HEIGHT_DP = 83f.dpToPxInt()

        /** The entry height under the name the chat room reads. */
        val BANNER_HEIGHT get() = BANNER_HEIGHT_DP

        /** [BannerManager.applyScale] for the animator listeners, which pass the manager. */
        @JvmStatic
        fun applyScale(manager: BannerManager, view: View, scaleValue: Float) = manager.applyScale(view, scaleValue)
    }

    /** The shown entries under the name the chat room reads. */
    val banners get() = bannerViewHolderList
    /**
     * Returns the same list as banners.
     */
    val bannerMap get() = bannerViewHolderList
    /**
     * Reads and writes bannerListLayout; a new value is used by later adds and removes, while
     * views already added stay in the container they were added to.
     */
    var bannerLayout: ConstraintLayout
        get() = bannerListLayout
        set(value) { bannerListLayout = value }

    /** Whether the client has no past session to show; the chat room's observer sets it. */
    var hasNoLastSession = false

    /**
     * Method form of assigning hasNoLastSession.
     */
    fun setNoLastSession(noLastSession: Boolean) {
        hasNoLastSession = noLastSession
    }

    /** The entry count under the call form the chat room uses. */
    @JvmName("bannerCountNow")
    fun getBannerCount() = bannerCount

    /** Rebinds the header's task count and lays the entries out again, e.g. in a new layout. */
    fun updateHeader() {
        (bannerViewHolderList.firstOrNull() as? MultipleBannersHeaderHolder)?.bindPendingTasks(
            BannerViewHolder.PendingTasksData(adjustedBannerCount)
        )
        // Also runs when the first entry is not a header; then only the positions are recomputed.
        updateBannerPositions()
    }

    // The banner calls under the names the chat room and its observer use.
    fun showReactivationBanner(fragment: Fragment, response: ClientReactivationResponse) =
        addReactivationBanner(fragment, response)

    /**
     * Same as showReactivationBanner; both add only when no reactivation entry is shown.
     */
    fun showReactivation(fragment: Fragment, response: ClientReactivationResponse) =
        addReactivationBanner(fragment, response)

    /**
     * There is no flag here to hide this entry; only removeBanner takes it away.
     */
    fun showBehavioralHealthBanner(lastSessionDate: String, daysSinceSession: Int) =
        addBehavioralHealthBanner(lastSessionDate, daysSinceSession)

    /**
     * false removes the reminder; true with null data throws, unless the reminder is already
     * shown.
     */
    fun setLvsReminderBannerVisible(isNeeded: Boolean, bannerData: BannerViewHolder.LvsContextualReminderData?) =
        addLvsContextualBanner(isNeeded, bannerData)

    /**
     * false removes the intro reminder; true with null data throws, unless that reminder is
     * already shown.
     */
    fun setIntroLvsReminderBannerVisible(isNeeded: Boolean, bannerData: BannerViewHolder.IntroLvsReminderData?) =
        addIntroLvsBanner(isNeeded, bannerData)

    fun setPastDue(isNeeded: Boolean) = addCardDeclinedBanner(isNeeded)

    fun setEmailUnverified(isNeeded: Boolean) = addEmailVerificationBanner(isNeeded)

    /**
     * false also stops the live chat tick and forgets the holder, so a later true builds a new
     * one.
     */
    fun setLiveChat(isNeeded: Boolean, response: ActiveLiveChatResponse?) = updateLiveChatBanner(isNeeded, response)

    fun hasBanner(bannerType: BannerType) = hasBannerOfType(bannerType)

    /**
     * Removes only the first entry of that type; nothing happens if none is shown.
     */
    fun removeBanner(bannerType: BannerType) = removeBannerOfType(bannerType)

    /**
     * Entries in display order from the top: the header, when present, sits at 0 and the live chat
     * entry at the end; updateBannerPositions places each one relative to the one before it.
     */
    @JvmField val bannerViewHolderList = ArrayList<BannerViewHolder<*>>()

    /**
     * Callers pass adjustedBannerCount as the index for regular entries, which puts them ahead of
     * the live chat entry, and bannerCount for the live chat entry itself. The header is inserted
     * by a recursive call that stops right after drawing order is fixed, so inserting it neither
     * recurses further nor animates.
     */
    fun addBanner(banner: BannerViewHolder<*>, index: Int) {
        bannerViewHolderList.add(index, banner)

        // Height uses the full count, header and live chat included; e.g. two regular entries plus
        // the header give three entry heights.
        bannerListLayout.layoutParams.height = bannerCount * BANNER_HEIGHT_DP
        bannerListLayout.addView(banner.itemView)

        // bringToFront runs from the last entry to the first, so the first entry ends up drawn on
        // top and each later one sits beneath the one before it, which matters because entries
        // overlap through translation.
        bannerViewHolderList.reversed().forEach { it.itemView.bringToFront() }

        // A header insert stops here; the call that inserted it finishes the bookkeeping.
        if (banner is MultipleBannersHeaderHolder) return

        // adjustedBannerCount is read after the insert and counts the header: the second regular
        // entry makes it 2, the header is added, and the count bound to it is then 3. From the
        // third regular entry on, the existing header just gets the new count.
        if (adjustedBannerCount == 2) {
            val header = MultipleBannersHeaderHolder(bannerListLayout)
            addBanner(header, 0)
            header.bindPendingTasks(
                BannerViewHolder.PendingTasksData(adjustedBannerCount)
            )
        } else if (adjustedBannerCount > 2) {
            (bannerViewHolderList.firstOrNull() as? MultipleBannersHeaderHolder)?.bindPendingTasks(
                BannerViewHolder.PendingTasksData(adjustedBannerCount)
            )
        }

        // Positions are laid out before the animators below read adjustedTranslationY from
        // neighbouring entries.
        updateBannerPositions()

        // The live chat entry animates from a start offset taken from the entry it follows.
        if (banner is LiveChatBannerHolder) {
            currentAnimator?.cancel()
            currentAnimator = null

            val bannerItemView = banner.itemView
            val bannerCardView = banner.cardView
            
            val initialTranslationY =
                when (adjustedBannerCount) {
                    0 -> 0f
                    1 -> bannerViewHolderList[0].adjustedTranslationY
                    else -> {
                        val header =
                            bannerViewHolderList.firstOrNull() as? MultipleBannersHeaderHolder
                        if (header != null && header.expanded2)
                            bannerViewHolderList[bannerViewHolderList.size - 2].adjustedTranslationY
                        else
                            bannerViewHolderList[0].adjustedTranslationY
                    }
                }

            // Entrance start state: marked expanded, scaled to 0.95 and given a 1dp card elevation
            // before the two steps run.
            banner.expanded = true
            applyScale(bannerItemView, 0.95f)
            bannerCardView.cardElevation = 1f.dpToPx()

            AnimatorSet().apply {
                // Two steps run back to back: a 200 ms decelerating move, then a 150 ms
                // accelerating step whose update listener gets this manager and the card, and
                // whose end listener gets the holder.
                playSequentially(
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 200
                        interpolator = DecelerateInterpolator()
                        addUpdateListener(
                            TranslateAnimatorListener(
                                bannerItemView,
                                initialTranslationY,
                                this,
                                0
                            )
                        )
                    },

                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 150
                        interpolator = AccelerateInterpolator()
                        // ItemElevationListener gets the same start offset as the first step, so
                        // both steps work from one value.
                        addUpdateListener(
                            ItemElevationListener(
                                bannerItemView,
                                initialTranslationY,
                                this,
                                this@BannerManager,
                                bannerCardView,
                                0
                            )
                        )
                        addListener(
                            CardElevationFixedListener(
                                this@BannerManager,
                                bannerItemView,
                                bannerCardView,
                                banner
                            )
                        )
                    })
            }.also {
                // Stored before start so a later addBanner can cancel it midway.
                currentAnimator = it
                it.start()
            }

        } else if (adjustedBannerCount == 1) {
            // Exactly one regular entry: the first in the list animates in place, with no start
            // offset passed to its listeners.
            currentAnimator?.cancel()
            currentAnimator = null

            bannerViewHolderList.firstOrNull()?.let {
                val bannerItemView = it.itemView
                val bannerCardView = it.cardView

                it.expanded = true
                applyScale(bannerItemView, 0.95f)
                bannerCardView.cardElevation = 1f.dpToPx()

                AnimatorSet().apply {
                    playSequentially(
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 200
                            interpolator = DecelerateInterpolator()
                            addUpdateListener(
                                AnimationUpdateListener(
                                    bannerItemView,
                                    this
                                )
                            )
                        },

                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 150
                            interpolator = AccelerateInterpolator()
                            addUpdateListener(
                                ResetElevationListener(
                                    bannerItemView,
                                    this,
                                    this@BannerManager,
                                    bannerCardView
                                )
                            )
                            addListener(
                                CardElevationConditionalListener(
                                    this@BannerManager,
                                    bannerItemView,
                                    bannerCardView,
                                    it
                                )
                            )
                        }
                    )
                }.also { set ->
                    currentAnimator = set
                    set.start()
                }
            }

        } else if (adjustedBannerCount >= 3) {
            // With three or more counted, the header is at index 0, so the cast holds; expanded2
            // decides between sliding the new entry in and nudging the stack.
            if ((bannerViewHolderList[0] as MultipleBannersHeaderHolder).expanded2) {
                currentAnimator?.cancel()
                currentAnimator = null

                val newBannerItemView = banner.itemView
                val newBannerCardView = banner.cardView

                // The new entry sits at adjustedBannerCount - 1, so this reads the entry just
                // before it: with [header, A, B] plus C the count becomes 4 and index 2 is B.
                val initialTranslationY =
                    bannerViewHolderList[adjustedBannerCount - 2].adjustedTranslationY

                banner.expanded = true
                applyScale(newBannerItemView, 0.95f)
                newBannerCardView.cardElevation = 1f.dpToPx()

                AnimatorSet().apply {
                    playSequentially(
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 200
                            interpolator = DecelerateInterpolator()
                            addUpdateListener(
                                TranslateAnimatorListener(
                                    newBannerItemView,
                                    initialTranslationY,
                                    this,
                                    1
                                )
                            )
                        },

                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 150
                            interpolator = AccelerateInterpolator()
                            addUpdateListener(
                                ItemElevationListener(
                                    newBannerItemView,
                                    initialTranslationY,
                                    this,
                                    this@BannerManager,
                                    newBannerCardView,
                                    1
                                )
                            )
                            addListener(
                                CardElevationEndListener(
                                    this@BannerManager,
                                    newBannerItemView,
                                    newBannerCardView,
                                    banner
                                )
                            )
                        })
                }.also {
                    currentAnimator = it
                    it.start()
                }
            } else {
                // Header not expanded2: the new entry is not animated itself; every entry is
                // marked expanded and only the last entry in the list moves.
                currentAnimator?.cancel()
                currentAnimator = null

                if (adjustedBannerCount >= 3) {
                    // The last entry is the live chat entry whenever one is shown.
                    bannerViewHolderList.lastOrNull()?.let {
                        val bannerItemView = it.itemView
                        val initialTranslationY = bannerItemView.translationY
                        // A fixed 7dp target; OvershootInterpolator(8f) makes the progress exceed
                        // 1 before settling at 1, so the entry overshoots the target.
                        val targetTranslationY = 7f.dpToPxInt()

                        bannerViewHolderList.forEach { holder ->
                            holder.expanded = true
                        }

                        AnimatorSet().apply {
                            playSequentially(
                                ValueAnimator.ofFloat(0f, 1f).apply {
                                    duration = 300
                                    interpolator = OvershootInterpolator(8f)
                                    addUpdateListener(
                                        ProgressTranslateListener(
                                            bannerItemView,
                                            initialTranslationY,
                                            targetTranslationY,
                                            this
                                        )
                                    )
                                    // The end listener receives the entry's starting translation
                                    // and this manager.
                                    addListener(TranslationResetListener(
                                        bannerItemView,
                                        initialTranslationY,
                                        this@BannerManager
                                    ))
                                }
                            )
                        }.also { set ->
                            currentAnimator = set
                            set.start()
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the entry once; while one is shown, further calls change nothing, including its date
     * text. Like the other add methods, it inserts the holder before styling it, so addBanner's
     * layout and animation start on the unstyled view.
     */
    fun addBehavioralHealthBanner(lastSessionDate: String, daysSinceSession: Int) {
        if (!hasBannerOfType(BannerType.BehavioralHealth)) {
            val behavioralHealthHolder =
                BehavioralHealthHolder(bannerListLayout)
            // Inserted at adjustedBannerCount, ahead of any live chat entry.
            addBanner(behavioralHealthHolder, adjustedBannerCount)

            val lastSessionData =
                BannerViewHolder.LastSessionData(lastSessionDate, daysSinceSession)

            // 30dp converted once and used as the start margin of both title and description.
            val bodyHorizontalMargin = 30f.dpToPxInt()

            // Title styling is the same in every notice entry built here: bold sans-serif at 17sp,
            // one shared colour resource and the 30dp start margin.
            with(behavioralHealthHolder.titleView) {
                setText(R.string.Continue_to_your_next_session.getText())
                setTextColor(R.color.solretor_green_deactivated.getColor())
                applyTypeface("sans-serif", Typeface.BOLD)
                textSize = 17f
                layoutParams.let { lp ->
                    (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                        start = bodyHorizontalMargin
                    )
                }
            }

            behavioralHealthHolder.descriptionView.let { view ->
                // The text is only filled in when the view is shown
                view.setVisibleIf(
                    condition = { lastSessionDate.isNotEmpty() },
                    onVisible = {
                        view.setLastSessionText(lastSessionDate, daysSinceSession, bodyHorizontalMargin)
                    }
                )
            }

            // Close, icon and action views are hidden in every notice entry built here, so only
            // title and description show.
            behavioralHealthHolder.closeImageView.setGone()
            behavioralHealthHolder.iconImageView.setGone()
            behavioralHealthHolder.actionView.setGone()

            // The whole row is the click target; the listener gets the holder and the session date
            // data.
            behavioralHealthHolder.itemView.setOnClickListener(
                BannerClickListener(behavioralHealthHolder, lastSessionData)
            )
        }
    }

    fun addReactivationBanner(
        fragment: Fragment,
        clientReactivationResponse: ClientReactivationResponse
    ) {
        // Adds once per type; a second call while the entry is shown keeps the old response.
        if (!hasBannerOfType(BannerType.Reactivation)) {
            val reactivationHolder =
                ReactivationBannerHolder(bannerListLayout)
            addBanner(reactivationHolder, adjustedBannerCount)

            val reactivationData =
                BannerViewHolder.ReactivationData(fragment, clientReactivationResponse)

            // If the reference yields null, the entry stays in the list but gets no text, margins
            // or click listener.
            reactivationData.fragmentRef.get()?.let { fragment ->
                val bodyHorizontalMargin = 30f.dpToPxInt()

                with(reactivationHolder.titleView) {
                    setText(R.string.Resubscribe_to_continue_therapy.getText())
                    setTextColor(R.color.solretor_green_deactivated.getColor())
                    applyTypeface("sans-serif", Typeface.BOLD)
                    textSize = 17f
                    layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                reactivationHolder.descriptionView.let { view ->
                    view.setVisible()

                    // An empty roomExpirationDate selects the not-monitored text; otherwise the
                    // date goes through formatDate(true) into the ended-date string.
                    view.text =
                        reactivationData.reactivation.roomExpirationDate.let {
                            if (it.isEmpty()) {
                                R.string.This_room_is_not_being_monitored.getText()
                            } else {
                                R.string.Your_subscription_ended_date.getText(
                                    it.formatDate(true)
                                )
                            }
                        }

                    view.layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                reactivationHolder.closeImageView.setGone()
                reactivationHolder.iconImageView.setGone()
                reactivationHolder.actionView.setGone()

                // The click listener gets the fragment taken from the reference as well as the
                // response data.
                reactivationHolder.itemView.setOnClickListener(
                    ClickListener(reactivationHolder, fragment, reactivationData)
                )
            }
        }
    }

    /**
     * true adds the entry if it is missing; false removes it, and repeated calls either way change
     * nothing.
     */
    fun addCardDeclinedBanner(isNeeded: Boolean) {
        if (isNeeded) {
            if (!hasBannerOfType(BannerType.CardDeclined)) {
                val cardDeclinedHolder =
                    CardDeclinedHolder(bannerListLayout)
                addBanner(cardDeclinedHolder, adjustedBannerCount)

                val bodyHorizontalMargin = 30f.dpToPxInt()

                with(cardDeclinedHolder.titleView) {
                    setText(R.string.Your_card_was_declined.getText())
                    setTextColor(R.color.solretor_green_deactivated.getColor())
                    applyTypeface("sans-serif", Typeface.BOLD)
                    textSize = 17f
                    layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                cardDeclinedHolder.descriptionView.let { view ->
                    view.setVisible()

                    view.text =
                        R.string.Update_payment_details_to_avoid_cancellation.getText()

                    view.layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                cardDeclinedHolder.closeImageView.setGone()
                cardDeclinedHolder.iconImageView.setGone()
                cardDeclinedHolder.actionView.setGone()

                // ClickHandler receives only the holder; no data is passed with it.
                cardDeclinedHolder.itemView.setOnClickListener(
                    ClickHandler(cardDeclinedHolder)
                )
            }
        } else {
            removeBannerOfType(BannerType.CardDeclined)
        }
    }

    fun addEmailVerificationBanner(isNeeded: Boolean) {
        if (isNeeded) {
            if (!hasBannerOfType(BannerType.EmailVerification)) {
                val emailVerificationHolder =
                    EmailVerificationHolder(bannerListLayout)
                addBanner(emailVerificationHolder, adjustedBannerCount)

                val bodyHorizontalMargin = 30f.dpToPxInt()

                with(emailVerificationHolder.titleView) {
                    setText(R.string.Verify_your_email_address.getText())
                    setTextColor(R.color.solretor_green_deactivated.getColor())
                    applyTypeface("sans-serif", Typeface.BOLD)
                    textSize = 17f
                    layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                emailVerificationHolder.descriptionView.let { view ->
                    view.setVisible()

                    view.text =
                        R.string.For_added_securitycomma_please_verify_your_emailperiod.getText()

                    view.layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                emailVerificationHolder.closeImageView.setGone()
                emailVerificationHolder.iconImageView.setGone()
                emailVerificationHolder.actionView.setGone()

                emailVerificationHolder.itemView.setOnClickListener(
                    ClickHandler(emailVerificationHolder)
                )
            }
        } else {
            removeBannerOfType(BannerType.EmailVerification)
        }
    }

    @JvmOverloads
    fun addIntroLvsBanner(
        isNeeded: Boolean,
        bannerData: BannerViewHolder.IntroLvsReminderData? = null
    ) {
        if (isNeeded) {
            if (!hasBannerOfType(BannerType.IntroLvsReminder)) {
                // Checked only when the reminder is absent and before anything is added, so a
                // throw leaves list and layout untouched.
                val bannerData = bannerData
                    ?: throw RuntimeException("bannerData must be non-null when isNeeded == true")

                val introLvsHolder =
                    IntroLvsReminderHolder(bannerListLayout)
                addBanner(introLvsHolder, adjustedBannerCount)

                val bodyHorizontalMargin = 30f.dpToPxInt()

                with(introLvsHolder.titleView) {
                    setText(R.string.Book_your_first_live_intro_session.getText())
                    setTextColor(R.color.solretor_green_deactivated.getColor())
                    applyTypeface("sans-serif", Typeface.BOLD)
                    textSize = 17f
                    layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                introLvsHolder.descriptionView.let { view ->
                    view.setVisible()

                    // therapistName fills the string's placeholder.
                    view.text =
                        R.string.Discuss_your_therapy_goals_with_.getText(bannerData.therapistName)

                    view.layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                introLvsHolder.closeImageView.setGone()
                introLvsHolder.iconImageView.setGone()
                introLvsHolder.actionView.setGone()

                introLvsHolder.itemView.setOnClickListener(
                    BannerClickListener(introLvsHolder, bannerData)
                )
            }
        } else {
            removeBannerOfType(BannerType.IntroLvsReminder)
        }
    }

    /**
     * Matches on each holder's bannerType; true if any entry of that type is shown.
     */
    fun hasBannerOfType(bannerType: BannerType) =
        bannerViewHolderList.any { it.bannerType == bannerType }

    /**
     * While needed, creates the holder once and then refreshes its text, dot tint and timer from
     * each non-null response; a null response leaves the previous display as it was.
     */
    fun updateLiveChatBanner(isNeeded: Boolean, response: ActiveLiveChatResponse?) {
        if (isNeeded) {
            if (liveChatBanner == null) {
                liveChatBanner =
                    LiveChatBannerHolder(bannerListLayout)
                // Appended at bannerCount, the end of the list, after liveChatBanner is set, so
                // addBanner's adjusted count already leaves it out and the live chat branch runs.
                addBanner(liveChatBanner!!, bannerCount)
            }

            liveChatBanner?.let {
                if (response != null) {
                    val callStartedAt: String? = response.callStartedAt

                    it.descriptionTextView.applyTypeface()
                    // Clears a tick posted by an earlier update before deciding whether to post a
                    // new one, so the waiting states below leave no timer running from here.
                    it.handler.removeCallbacks(it.tickRunnable)

                    val currentUserId = SolreTorApplication.instance.currentUserId

                    // Before the call starts, join times tell three states apart: the current
                    // user's client, matched by userID, has not joined (a missing client counts
                    // the same), the provider has not joined, or both have joined. Each state
                    // resets the time text and tints the dot with the same colour resource.
                    if (callStartedAt == null) {
                        val currentClient: Client? =
                            response.clients.firstOrNull { client ->
                                client.userID == currentUserId
                            }

                        val therapistJoinedAt: String? = response.therapist.joinedAt

                        if (currentClient?.joinedAt == null) {
                            it.descriptionTextView.text = R.string.Waiting_for_you_to_join.getText()

                            it.dotView.backgroundTintList =
                                ColorStateList.valueOf(R.color.dashboard_text_color_medium.getColor())
                            it.timeTextView.text = "00:00"
                        } else {
                            if (therapistJoinedAt == null) {
                                it.descriptionTextView.text =
                                    R.string.Waiting_for_your_provider_to_join.getText()

                                it.dotView.backgroundTintList =
                                    ColorStateList.valueOf(R.color.dashboard_text_color_medium.getColor())
                                it.timeTextView.text = "00:00"
                            } else {
                                // Both have joined; the call itself has not started yet.
                                it.descriptionTextView.text = R.string.A_live_session_is_about_to_startPeriod.getText()

                                it.dotView.backgroundTintList =
                                    ColorStateList.valueOf(R.color.dashboard_text_color_medium.getColor())
                                it.timeTextView.text = "00:00"
                            }
                        }
                    } else {
                        it.descriptionTextView.text = R.string.Live_chat_session.getText()

                        // Once the call has started, the dot takes a fixed ARGB colour instead of
                        // the resource colour used while waiting.
                        it.dotView.backgroundTintList =
                            ColorStateList.valueOf(Color.parseColor("#FF54E54C"))

                        // callStartedAt is parsed with the pattern yyyy-MM-dd HH:mm:ss; its millis
                        // become startTimeMillis for updateTime.
                        it.startTimeMillis = callStartedAt.parseDate("yyyy-MM-dd HH:mm:ss").time

                        with(it) {
                            // updateTime shows the elapsed time at once; the tick is posted one
                            // second later.
                            updateTime()

                            handler.postDelayed(tickRunnable, 1000L)
                        }
                    }
                }
            }
        } else {
            // The tick is cancelled and the field cleared before removal, and the order matters:
            // with [header, A, B, live chat], removal leaves 3 entries and adjustedBannerCount 3,
            // so the header is rebound. Were the field still set, the count would be 2 and
            // removeBannerAt would drop the header too.
            liveChatBanner?.handler?.removeCallbacks(liveChatBanner!!.tickRunnable)
            liveChatBanner = null
            removeBannerOfType(BannerType.LiveChat)
        }
    }

    fun addLvsContextualBanner(
        isNeeded: Boolean,
        bannerData: BannerViewHolder.LvsContextualReminderData?
    ) {
        if (isNeeded) {
            // The data check and the insert happen only when no reminder of this type is shown.
            if (!hasBannerOfType(BannerType.LvsContextualReminder)) {
                val bannerData = bannerData
                    ?: throw RuntimeException("bannerData must be non-null when isNeeded == true")

                val lvsHolder =
                    LvsContextualReminderHolder(bannerListLayout)
                addBanner(lvsHolder, adjustedBannerCount)

                val bodyHorizontalMargin = 30f.dpToPxInt()

                // Each reminder type maps to a title and a description string; the when covers all
                // three types.
                val (titleTextRes, descriptionTextRes) = when (bannerData.reminderType) {
                    BannerViewHolder.LvsContextualReminderData.LvsReminderType.NoPreviousSession -> Pair(
                        R.string.Schedule_your_initial_evaluation,
                        R.string.Get_started_with_your_psychiatric_care
                    )

                    BannerViewHolder.LvsContextualReminderData.LvsReminderType.LastSessionUnderThreeMonthsAgo -> Pair(
                        R.string.Schedule_your_next_follow_up,
                        R.string.We_recommend_a_follow_up
                    )

                    BannerViewHolder.LvsContextualReminderData.LvsReminderType.LastSessionOverThreeMonthsAgo -> Pair(
                        R.string.Youre_due_for_a_follow_up_session,
                        R.string.Schedule_a_follow_up
                    )
                }

                with(lvsHolder.titleView) {
                    setText(titleTextRes.getText())
                    setTextColor(R.color.solretor_green_deactivated.getColor())
                    applyTypeface("sans-serif", Typeface.BOLD)
                    textSize = 17f
                    layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                lvsHolder.descriptionView.let { view ->
                    view.setVisible()
                    view.text = descriptionTextRes.getText()

                    view.layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                lvsHolder.closeImageView.setGone()
                lvsHolder.iconImageView.setGone()
                lvsHolder.actionView.setGone()

                lvsHolder.itemView.setOnClickListener(
                    BannerClickListener(lvsHolder, bannerData)
                )
            }
        } else {
            removeBannerOfType(BannerType.LvsContextualReminder)
        }
    }

    /**
     * true builds the partner-invite entry if it is missing; false removes it.
     */
    fun addPartnerInviteBanner(isNeeded: Boolean) {
        if (isNeeded) {
            if (!hasBannerOfType(BannerType.PartnerInvite)) {
                val partnerInviteHolder =
                    PartnerInviteBannerHolder(bannerListLayout)
                addBanner(partnerInviteHolder, adjustedBannerCount)

                val bodyHorizontalMargin = 30f.dpToPxInt()

                with(partnerInviteHolder.titleView) {
                    setText(R.string.Add_your_partner_to_the_room.getText())
                    setTextColor(R.color.solretor_green_deactivated.getColor())
                    applyTypeface("sans-serif", Typeface.BOLD)
                    textSize = 17f
                    layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                partnerInviteHolder.descriptionView.let { view ->
                    view.setVisible()

                    view.text =
                        R.string.Invite_your_partner_to_begin_couples_therapy.getText()

                    view.layoutParams.let { lp ->
                        (lp as? ConstraintLayout.LayoutParams)?.setRelativeMargins(
                            start = bodyHorizontalMargin
                        )
                    }
                }

                partnerInviteHolder.closeImageView.setGone()
                partnerInviteHolder.iconImageView.setGone()
                partnerInviteHolder.actionView.setGone()

                partnerInviteHolder.itemView.setOnClickListener(
                    ClickHandler(partnerInviteHolder)
                )
            }
        } else {
            removeBannerOfType(BannerType.PartnerInvite)
        }
    }

    /**
     * Undoes what addBanner set up: the container height, drawing order, header and positions. An
     * index outside the list throws from ArrayList.removeAt before any view changes. No exit
     * animation runs, and currentAnimator is left alone.
     */
    fun removeBannerAt(index: Int) {
        val removedBanner =
            bannerViewHolderList.removeAt(index)

        val removedBannerItemView = removedBanner.itemView

        bannerListLayout.removeView(removedBannerItemView)
        bannerListLayout.layoutParams.height = bannerCount * BANNER_HEIGHT_DP

        bannerViewHolderList.reversed().forEach { it.itemView.bringToFront() }

        // Removing the header ends here, which also ends the recursive call below.
        if (removedBanner is MultipleBannersHeaderHolder) return

        // Read after removal: with [header, A, B], removing B leaves 2 (header and A), so the
        // header is removed too and A stands alone; at 3 or more the header gets the new count.
        if (adjustedBannerCount == 2) {
            removeBannerAt(0)
        } else if (adjustedBannerCount > 2) {
            (bannerViewHolderList.firstOrNull() as? MultipleBannersHeaderHolder)?.bindPendingTasks(
                BannerViewHolder.PendingTasksData(adjustedBannerCount)
            )
        }

        // Skipped once the list is empty.
        if (bannerViewHolderList.isNotEmpty()) updateBannerPositions()
    }

    /**
     * Only the first entry of the type is removed; with none shown nothing changes.
     */
    fun removeBannerOfType(bannerType: BannerType) {
        val indexToRemove =
            bannerViewHolderList.indexOfFirst { it.bannerType == bannerType }

        if (indexToRemove != -1) {
            removeBannerAt(indexToRemove)
        }
    }

    /**
     * All entries, header and live chat included.
     */
    val bannerCount get() = bannerViewHolderList.size

    /**
     * Leaves out one entry whenever liveChatBanner is set; e.g. [header, A, B, live chat] gives 3.
     */
    val adjustedBannerCount get() = bannerCount - (if (liveChatBanner == null) 0 else 1)

    /**
     * Sets translation, visibility, corner radius, elevation, margins, divider and expanded on
     * every entry from its index and the header's animationProgress. Without a header the progress
     * is 1, the same state as a finished transition. Entries are visited from the top because each
     * reads the adjustedTranslationY of the one before it.
     */
    fun updateBannerPositions() {
        val multipleBannersHeaderHolder =
            bannerViewHolderList.firstOrNull() as? MultipleBannersHeaderHolder

        val transitionProgress: Float =
            multipleBannersHeaderHolder?.animationProgress ?: 1f

        bannerViewHolderList.forEachIndexed { index, currentBanner ->
            val adjustedAllBannerCount = bannerCount
            val adjustedActualBannerCount = adjustedBannerCount
            val oneLessBannerCount = adjustedAllBannerCount - 1

            // isLastBanner counts the live chat entry, so while it is shown no regular entry is
            // last.
            val isLastBanner = index == oneLessBannerCount

            val previousBannerAdjustedTranslationY =
                if (index == 0)
                    0f
                else
                    bannerViewHolderList[index - 1].adjustedTranslationY

            // True while the live chat banner is part of the list
            val isRoundingOff: Boolean =
                adjustedAllBannerCount > adjustedActualBannerCount

            // smallSpacing is taken off the last entry's offset only when no live chat entry is
            // shown; otherwise the overlap is 0.
            val clampedRoundedOverlap =
                if (!isRoundingOff && isLastBanner) currentBanner.smallSpacing else 0f

            when (adjustedAllBannerCount) {
                // A lone entry, regular or live chat, is shown as one full card with no offset or
                // divider.
                1 -> {
                    currentBanner.itemView.setVisible()
                    currentBanner.itemView.translationY = 0f
                    currentBanner.cardView.radius = currentBanner.mediumSpacing
                    currentBanner.cardView.cardElevation = currentBanner.largeSpacing
                    currentBanner.cardView.setAllMargins(0)
                    currentBanner.bottomDividerView.setGone()
                    currentBanner.bottomDividerView.alpha = 1f

                    currentBanner.expanded = false
                }

                else -> {
                    when (index) {
                        0 -> {
                            // Header at index 0: progress 0 gives it full corners and elevation
                            // unless live chat is shown, and 1 flattens it with a divider. Values
                            // in between scale radius and elevation down with the progress; e.g.
                            // progress 0.25 keeps 75 percent of mediumSpacing as the radius.
                            if (currentBanner is MultipleBannersHeaderHolder) {
                                currentBanner.itemView.translationY = 0f

                                // Only exact 0f and 1f take the end-state branches; any other
                                // value takes the interpolated branch.
                                when (transitionProgress) {
                                    0f -> {
                                        currentBanner.cardView.radius =
                                            if (isRoundingOff) 0f else currentBanner.mediumSpacing
                                        currentBanner.cardView.cardElevation =
                                            if (isRoundingOff) 0f else currentBanner.largeSpacing
                                        currentBanner.bottomDividerView.setVisibleIf(
                                            { !isRoundingOff }
                                        )
                                        currentBanner.bottomDividerView.alpha = 1f

                                    }

                                    1f -> {
                                        currentBanner.cardView.radius = 0f
                                        currentBanner.cardView.cardElevation = 0f
                                        currentBanner.bottomDividerView.setVisible()
                                        currentBanner.bottomDividerView.alpha = 1f
                                    }

                                    else -> {
                                        currentBanner.cardView.radius =
                                            if (isRoundingOff) 0f else currentBanner.mediumSpacing - currentBanner.mediumSpacing * transitionProgress
                                        currentBanner.cardView.cardElevation =
                                            if (isRoundingOff) 0f else currentBanner.largeSpacing - MathUtils.clamp(
                                                transitionProgress,
                                                0f,
                                                1f
                                            ) * currentBanner.largeSpacing
                                        currentBanner.bottomDividerView.setVisible()
                                        currentBanner.bottomDividerView.alpha =
                                            if (isRoundingOff) 1f else transitionProgress
                                    }
                                }
                            } else {
                                // A first entry that is not a header, e.g. one regular entry plus
                                // the live chat entry, is drawn flat with a divider and no offset.
                                currentBanner.itemView.setVisible()
                                currentBanner.itemView.translationY = 0f
                                currentBanner.cardView.radius = 0f
                                currentBanner.cardView.cardElevation = 0f
                                currentBanner.cardView.setAllMargins(0)
                                currentBanner.bottomDividerView.setVisible()
                                currentBanner.bottomDividerView.alpha = 1f

                                currentBanner.expanded = false
                            }
                        }

                        else -> {
                            // The live chat entry sits right at its predecessor's value as a full
                            // card, whatever the progress.
                            if (currentBanner is LiveChatBannerHolder) {
                                currentBanner.itemView.setVisible()
                                currentBanner.itemView.translationY = previousBannerAdjustedTranslationY
                                currentBanner.cardView.radius = currentBanner.mediumSpacing
                                currentBanner.cardView.cardElevation = currentBanner.largeSpacing
                                currentBanner.cardView.setAllMargins(0)
                                currentBanner.bottomDividerView.setVisible()
                                currentBanner.bottomDividerView.alpha = 1f

                                currentBanner.expanded = false
                            } else {
                                when (transitionProgress) {
                                    0f -> {
                                        // Progress 0: the last entry stays visible, raised by
                                        // baseOffset minus the overlap and given small side
                                        // margins, while earlier entries are hidden one baseOffset
                                        // above their predecessor.
                                        if (isLastBanner) {
                                            currentBanner.itemView.setVisible()
                                            currentBanner.itemView.translationY =
                                                previousBannerAdjustedTranslationY - (currentBanner.baseOffset - clampedRoundedOverlap)
                                            currentBanner.cardView.radius =
                                                currentBanner.mediumSpacing
                                            currentBanner.cardView.cardElevation =
                                                currentBanner.largeSpacing
                                            currentBanner.cardView.setMargins(
                                                left = currentBanner.tinySpacing,
                                                right = currentBanner.tinySpacing
                                            )
                                        } else {
                                            currentBanner.itemView.translationY =
                                                previousBannerAdjustedTranslationY - currentBanner.baseOffset
                                            currentBanner.itemView.setGone()
                                        }

                                        currentBanner.expanded = true
                                    }

                                    1f -> {
                                        // Progress 1: every entry sits at its predecessor's value
                                        // with no margins; only the last keeps corners and
                                        // elevation and shows no divider.
                                        currentBanner.itemView.setVisible()
                                        currentBanner.itemView.translationY =
                                            previousBannerAdjustedTranslationY
                                        currentBanner.cardView.radius =
                                            if (isLastBanner) currentBanner.mediumSpacing else 0f
                                        currentBanner.cardView.cardElevation =
                                            if (isLastBanner) currentBanner.largeSpacing else 0f
                                        currentBanner.cardView.setAllMargins(0)
                                        currentBanner.bottomDividerView.setVisibleIf({ !isLastBanner })
                                        currentBanner.bottomDividerView.alpha = 1f

                                        currentBanner.expanded = false
                                    }

                                    else -> {
                                        currentBanner.itemView.setVisible()
                                        // Moves linearly from prev - baseOffset + overlap at
                                        // progress 0 to prev at 1; e.g. prev 100, baseOffset 40,
                                        // overlap 0 and progress 0.5 give 60 + 40 × 0.5 = 80.
                                        currentBanner.itemView.translationY =
                                            (previousBannerAdjustedTranslationY - currentBanner.baseOffset + clampedRoundedOverlap) + (currentBanner.baseOffset - clampedRoundedOverlap) * transitionProgress
                                        currentBanner.cardView.radius =
                                            if (isLastBanner) currentBanner.mediumSpacing else (currentBanner.mediumSpacing - currentBanner.mediumSpacing * transitionProgress)
                                        currentBanner.cardView.cardElevation =
                                            if (isLastBanner) currentBanner.largeSpacing else (currentBanner.largeSpacing - MathUtils.clamp(
                                                transitionProgress,
                                                0f,
                                                1f
                                            ) * currentBanner.largeSpacing)
                                        // The side margin shrinks from tinySpacing to 0 and is
                                        // truncated; tinySpacing 8 at progress 0.3 gives 5.6, so
                                        // 5.
                                        val adjustedMargin =
                                            (currentBanner.tinySpacing - currentBanner.tinySpacing * transitionProgress).toInt()
                                        currentBanner.cardView.setMargins(
                                            left = adjustedMargin,
                                            right = adjustedMargin
                                        )
                                        currentBanner.bottomDividerView.setVisibleIf(
                                            { !isLastBanner }
                                        )
                                        // The divider fades in with the progress, while the last
                                        // entry keeps it hidden.
                                        currentBanner.bottomDividerView.alpha = transitionProgress

                                        currentBanner.expanded = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each holder reports one of these through bannerType; hasBannerOfType and removeBannerOfType
     * match on it, and every add method checks it first, so at most one entry of each type is
     * added here.
     */
    enum class BannerType {
        MultipleBannersHeader,

        Reactivation,
        EmailVerification,
        BehavioralHealth,
        PartnerInvite,
        LvsContextualReminder,
        CardDeclined,
        LiveChat,
        IntroLvsReminder
    }

    /**
     * Scales both axes equally; addBanner uses 0.95 for the entrance start state.
     */
    fun applyScale(view: View, scaleValue: Float) {
        view.scaleX = scaleValue
        view.scaleY = scaleValue
    }
}
