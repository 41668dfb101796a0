/*
 * Binds an audio chat message row and keeps its play controls in step with a player it reaches
 * only through the EventBus. A tap on the play/pause view posts an AudioEvent carrying the media
 * URL, a fresh AudioStatus and this holder's playbackCallback. The player then calls that
 * callback, which edits the shared playbackState in place and passes it to updatePlayback to
 * redraw the time, seek bar and icon. The binder must set message before calling bindSenderInfo or
 * bindUserMessage, because both reach applyClusterLayout, which reads the message's cluster
 * status. The status codes used are 0, 3 for playing, 4 for stopped and 5 for paused.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.TransitionManager;

import audio.AudioEvent;
import app.chat.AudioStatus;
import app.chat.MessageAdapter;
import app.compose.host.AppUtils;
import app.network.NetworkUtils;
import app.player.PlaybackCallback;
import androidx.appcompat.view.ContextThemeWrapper;
import app.util.AppExtensionsKt;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.customViews.PlayPauseView;
import com.solretor.talkspaceapp.messageAcks.AckStatus;

import java.util.concurrent.TimeUnit;

public class AudioMessageViewHolder extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView dateText;
    public TextView therapistName;
    public PlayPauseView playPauseView;
    public ProgressBar loadingProgressBar;
    public SeekBar seekBar;
    public RelativeLayout audioContainer;
    public RelativeLayout errorContainer;
    public TextView messageDateText;
    public TextView audioTimeText;
    public LinearLayout mtaContainer;
    public ImageView notDeliveredImage;
    public TextView therapistNameLabel;
    public ImageView acksImage;
    /**
     * Posted as is with every AudioEvent from onClick, and stays null until a binder assigns it.
     */
    public String mediaUrl = null;
    /**
     * Holds the status seen on the previous updatePlayback; -1 matches no case there, so the first
     * update never flips the icon.
     */
    public int lastPlayState = -1;
    /**
     * bindSenderInfo sets this true for therapist senders and false otherwise; while it is true,
     * onLongClick does not forward the press.
     */
    public boolean isOwnMessage = false;
    /**
     * Chooses the status that onClick requests: true asks for 3 and false for 5; updatePlayback
     * flips it together with the icon.
     */
    public boolean playNext = true;
    /**
     * While this is true, the bind methods leave the play/pause view's visibility and colour
     * untouched; showMessageContent and showAudioError both clear it.
     */
    public boolean isLocked = false;
    public final MessageAdapter.MessageActionListener longPressListener;
    public ChatRoomMessage message;
    /**
     * Shared with the playback callbacks, which change it in place; while it is null those
     * callbacks, apart from onError, do nothing.
     */
    public AudioStatus playbackState;
    /**
     * Its ordinal picks the icon in updateAcksIcon.
     */
    public AckStatus acksState = AckStatus.NONE;
    public TextView tapForOptionsText;
    public AppCompatImageView starredRightImage;
    public AppCompatImageView starredLeftImage;
    /**
     * Sent to the player with every posted AudioEvent, so that progress and status changes come
     * back to this holder.
     */
    public final PlaybackCallback playbackCallback;

    public AudioMessageViewHolder(@NonNull View itemView, @NonNull MessageAdapter.MessageActionListener longPressListener) {
        super(itemView);
        this.longPressListener = longPressListener;

        this.dateText = itemView.findViewById(R.id.date);
        this.therapistName = itemView.findViewById(R.id.therapist_name);
        this.playPauseView = itemView.findViewById(R.id.play_pause_view);
        this.loadingProgressBar = itemView.findViewById(R.id.audio_indeterminate_progress_bar);
        this.seekBar = itemView.findViewById(R.id.audio_seekBar);
        this.audioContainer = itemView.findViewById(R.id.message_container_audio);
        this.errorContainer = itemView.findViewById(R.id.message_container_audio_error);
        this.messageDateText = itemView.findViewById(R.id.message_date_tv);
        this.audioTimeText = itemView.findViewById(R.id.audio_time_tv);
        this.mtaContainer = itemView.findViewById(R.id.mta_container);
        this.acksImage = itemView.findViewById(R.id.acks_checks);
        this.tapForOptionsText = itemView.findViewById(R.id.tap_for_options);
        this.notDeliveredImage = itemView.findViewById(R.id.message_not_delivered);
        this.therapistNameLabel = itemView.findViewById(R.id.therapist_name_label);
        this.starredRightImage = itemView.findViewById(R.id.message_starred_right);
        this.starredLeftImage = itemView.findViewById(R.id.message_starred_left);
        // Status values: 3 = playing, 4 = stopped, 5 = paused
        this.playbackCallback = new PlaybackCallback() {
            @Override
            public void onProgress(long progress, long totalDuration) {
                // Events that arrive before any playbackState exists are dropped; only progress
                // changes here, and the status stays as it was.
                if (playbackState != null) {
                    playbackState.progress = progress;
                    updatePlayback(playbackState);
                }

            }

            @Override
            public void onStarted(long totalDuration) {
                // totalDuration is ignored; the duration shown comes from the state already held.
                if (playbackState != null) {
                    playbackState.currentStatus = 3;
                    updatePlayback(playbackState);
                }

            }

            @Override
            public void onPaused() {
                if (playbackState != null) {
                    playbackState.currentStatus = 5;
                    updatePlayback(playbackState);
                }

            }

            @Override
            public void onError() {
                // Has no null check because it touches no state fields, so the error view appears
                // even before any playback state exists.
                showAudioError();
            }

            @Override
            public void onCompleted() {
                // Completion rewinds to 0 and marks status 5, not 4; with progress 0 and status 5
                // formatPlaybackTime shows the total duration, so a finished 125000 ms clip reads
                // 02:05 again.
                if (playbackState != null) {
                    playbackState.progress = 0L;
                    playbackState.currentStatus = 5;
                    updatePlayback(playbackState);
                }

            }

            @Override
            public void onStopped() {
                // Status 4 always makes formatPlaybackTime show the total duration, whatever the
                // progress.
                if (playbackState != null) {
                    playbackState.progress = 0L;
                    playbackState.currentStatus = 4;
                    updatePlayback(playbackState);
                }

            }
        };
    }


    /**
     * Shows rawDuration when rawCurrentState is true and resetState is false, and rawProgress
     * otherwise, as zero-padded minutes:seconds from milliseconds. Example: 65000 ms gives 1
     * minute and 65 - 60 = 5 seconds, so 01:05. Minutes above 99 widen to three digits and are
     * never rolled into hours.
     */
    public static String formatDuration(long rawProgress, long rawDuration, boolean rawCurrentState, boolean resetState) {
        long progress = !resetState && rawCurrentState ? rawDuration : rawProgress;
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(progress), TimeUnit.MILLISECONDS.toSeconds(progress) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress)));
    }

    public static String formatPlayerTime(@NonNull MediaPlayer player, boolean resetState, boolean rawCurrentState) {
        return formatDuration((long) player.getCurrentPosition(), player.getDuration(), resetState, rawCurrentState);
    }

    /**
     * Shows the total duration when the state is stopped (4), or sits at progress 0 with status 0
     * or 5, unless the caller's resetState is true; otherwise it shows progress. Example: status
     * 5, progress 0 and total 125000 ms give 02:05, while status 3 at 30000 ms gives 00:30.
     */
    public static String formatPlaybackTime(@NonNull AudioStatus state, boolean resetState) {
        boolean shouldReset = state.currentStatus == 4 || state.progress == 0L && (state.currentStatus == 0 || state.currentStatus == 5);
        return formatDuration(state.progress, state.totalDuration, shouldReset, resetState);
    }

    /**
     * With a clustering separator, the name goes in the label and the role suffix in
     * therapistName; without one, the name goes in therapistName and the label is hidden and
     * blanked. It then lays out the bubble as another sender's message and picks therapist or
     * non-therapist colours.
     */
    public void bindSenderInfo(boolean hasClusteringSeparator, boolean isTherapist) {
        if (hasClusteringSeparator) {
            if (isTherapist) {
                therapistNameLabel.setVisibility(View.VISIBLE);
                therapistNameLabel.setText(message.getSenderDisplayName());
                therapistName.setText(" | Moderator");
            } else {
                therapistNameLabel.setVisibility(View.VISIBLE);
                therapistNameLabel.setText(message.getSenderDisplayName());
                therapistName.setText(" | Peer");
            }
        } else {
            therapistNameLabel.setVisibility(View.GONE);
            therapistName.setText(message.getSenderDisplayName());
            therapistNameLabel.setText("");
        }
        therapistName.setVisibility(View.VISIBLE);
        // Other senders' bubbles align to the start edge, while bindUserMessage uses the end edge.
        mtaContainer.setGravity(Gravity.START);
        // Runs after the name views were made visible, so middle and end cluster positions hide
        // them again.
        applyClusterLayout(isTherapist, false);
        if (isTherapist) {
            // Marks therapist messages so that onLongClick will not forward them.
            isOwnMessage = true;
            seekBar.setProgressDrawable(AppExtensionsKt.getDrawable(R.drawable.audio_therapist_progress_bar));
            audioTimeText.setTextColor(AppExtensionsKt.color(R.color.solretor_gray));
            if (!isLocked) {
                playPauseView.setVisibility(View.VISIBLE);
                playPauseView.setIconColorInt(AppExtensionsKt.color(R.color.solretor_gray));
            }
        } else {
            seekBar.setProgressDrawable(AppExtensionsKt.getDrawable(R.drawable.audio_couple_progress_bar));
            audioTimeText.setTextColor(AppExtensionsKt.color(R.color.white));
            if (!isLocked) {
                playPauseView.setVisibility(View.VISIBLE);
                playPauseView.setIconColorInt(-1);
            }
            isOwnMessage = false;
        }

    }

    @Override
    public void setupViews(View view) {

    }

    @Override
    public void onClick(View v) {
        // While the error view is shown, a tap retries the load instead of sending a play or pause
        // request.
        if (errorContainer.getVisibility() == View.VISIBLE) {
            retryAudioLoad();
        } else {
            // Requests the state opposite to the current icon: playNext true asks for 3 and false
            // asks for 5.
            int state = playNext ? 3 : 5;
            // playbackState is read without a null check; the play/pause view gets this listener
            // only in updatePlayback, which sets playbackState first.
            AudioStatus nextState = new AudioStatus(playbackState.totalDuration, playbackState.progress, state, playbackState.mediaId);
            // A new AudioStatus is posted instead of changing the current one, so the displayed
            // state changes only when the player answers through playbackCallback.
            org.greenrobot.eventbus.EventBus.getDefault().post(new AudioEvent(mediaUrl, nextState, playbackCallback));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only messages that bindSenderInfo did not mark as own, and that are not locked, reach
        // the listener.
        if (!isOwnMessage && !isLocked) {
            longPressListener.onMessageLongClicked(getBindingAdapterPosition());
        }

        // Returns true in every case, so the long press is consumed even when nothing was
        // forwarded.
        return true;
    }

    /**
     * Replaces the held state, redraws the time and seek bar, flips the play/pause icon on status
     * changes and reattaches this as the icon's click listener. It ends by showing the content
     * view, so any progress tick also clears an error view or spinner.
     */
    public final void updatePlayback(@NonNull AudioStatus newState) {
        playbackState = newState;

        String timeText = formatPlaybackTime(playbackState, false);
        audioTimeText.setText(timeText);

        // The seek bar takes the raw millisecond progress, truncated to int.
        seekBar.setProgress((int) playbackState.progress);

        switch (playbackState.currentStatus) {
            case 0:
            case 3:
                // Switches to the pause icon only when coming from 5, 0 or 4, so repeated status-3
                // ticks leave the icon alone; from the initial -1 nothing changes.
                if (lastPlayState == 5 || lastPlayState == 0 || lastPlayState == 4) {
                    playPauseView.setToPause(true);
                    playNext = false;
                }
                break;
            case 4:
            case 5:
                // Switches back to the play icon only from 3 or 0; a 5 after a 4, or a repeated 5,
                // changes nothing.
                if (lastPlayState == 3 || lastPlayState == 0) {
                    playPauseView.setToPlay(true);
                    playNext = true;
                }
                break;
        }

        // Recorded after the switch so that the next call compares against this status.
        if (lastPlayState != playbackState.currentStatus) {
             lastPlayState = playbackState.currentStatus;
        }

        playPauseView.setOnClickListener(this);

        this.showMessageContent();
    }

    /**
     * Sets the visibility of the name, date and acknowledgement views, the bubble's corner radii
     * and colour, and its vertical margins from the message's cluster position. The style depends
     * on that position and then on isMyMessage first and isTherapist second. Top/bottom margins in
     * dp are 10/1 at the start, 1/1 in the middle, 1/10 at the end and 10/10 otherwise; the
     * horizontal margins keep their current values.
     */
    public final void applyClusterLayout(boolean isTherapist, boolean isMyMessage) {
        ContextThemeWrapper themeContext;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mtaContainer.getLayoutParams();

        int left = lp.leftMargin;
        // These defaults are in dp and are converted with dpToPx when applied; each case below
        // adjusts them.
        int top = 10;
        int right = lp.rightMargin;
        int bottom = 1;

        switch (message.getClusterStatus()) {
            case ClusterStart:
            case ClusterStartFinal:
                therapistName.setVisibility(View.VISIBLE);
                therapistNameLabel.setVisibility(View.VISIBLE);
                messageDateText.setVisibility(View.GONE);
                acksImage.setVisibility(View.GONE);

                if (isMyMessage) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterStartUser);
                } else if (isTherapist) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterStartTherapist);
                } else {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterStartCouple);
                }
                break;

            case ClusterMiddle:
            case ClusterMiddleFinal:
                therapistName.setVisibility(View.GONE);
                therapistNameLabel.setVisibility(View.GONE);
                messageDateText.setVisibility(View.GONE);
                acksImage.setVisibility(View.GONE);

                if (isMyMessage) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterMidUser);
                } else if (isTherapist) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterMidTherapist);
                } else {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterMidCouple);
                }

                // Middle rows sit 1 dp from both neighbours.
                top = bottom; // 1dp
                break;

            case ClusterEnd:
            case ClusterEndFinal:
                therapistName.setVisibility(View.GONE);
                therapistNameLabel.setVisibility(View.GONE);
                messageDateText.setVisibility(View.VISIBLE);
                updateAcksIcon();

                if (isMyMessage) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterEndUser);
                } else if (isTherapist) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterEndTherapist);
                } else {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.ClusterEndCouple);
                }

                // Swaps the defaults so that an end row sits 1 dp from the row above and 10 dp
                // from the next.
                bottom = top; // 10dp
                top = 1;               // 1dp
                break;

            default:
                therapistName.setVisibility(View.VISIBLE);
                therapistNameLabel.setVisibility(View.VISIBLE);
                messageDateText.setVisibility(View.VISIBLE);
                updateAcksIcon();

                if (isMyMessage) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.DefaultClusterConfigUser);
                } else if (isTherapist) {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.DefaultClusterConfigTherapist);
                } else {
                    themeContext = new ContextThemeWrapper(audioContainer.getContext(), R.style.DefaultClusterConfigCouple);
                }

                // A message outside any cluster gets 10 dp on both sides.
                bottom = top;
                break;
        }
        // Read corner style from theme
        TypedArray ta = themeContext.getTheme().obtainStyledAttributes(
                themeContext.getThemeResId(),
                new int[]{
                        R.attr.topLeftRadiusCluster,
                        R.attr.topRightRadiusCluster,
                        R.attr.bottomRightRadiusCluster,
                        R.attr.bottomLeftRadiusCluster,
                        R.attr.backgroudColorCluster
                }
        );

        // Each radius falls back to 20 px, and the colour to red, when the chosen style lacks the
        // attribute; the indices follow the order of the attribute array above.
        int topLeft = ta.getDimensionPixelSize(0, 20);
        int topRight = ta.getDimensionPixelSize(1, 20);
        int bottomRight = ta.getDimensionPixelSize(2, 20);
        int bottomLeft = ta.getDimensionPixelSize(3, 20);
        int backgroundColor = ta.getColor(4, Color.RED);
        // Must come after every read, because the TypedArray is not used again.
        ta.recycle();
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // RoundRectShape takes x/y radius pairs clockwise from the top-left corner, so each
        // corner's value appears twice.
        shapeDrawable.setShape(new RoundRectShape(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, null, null));
        shapeDrawable.getPaint().setColor(backgroundColor);
        audioContainer.setBackground(shapeDrawable);
        lp.setMargins(
                left,
                AppUtils.dpToPx(top),
                right,
                AppUtils.dpToPx(bottom)
        );
        mtaContainer.setLayoutParams(lp);

        // Own messages never show the name views, which overrides the cluster-start case above.
        if (isMyMessage) {
            therapistName.setVisibility(View.GONE);
            therapistNameLabel.setVisibility(View.GONE);
        }
    }


    /**
     * Relies on the declaration order of AckStatus: ordinals 0, 1 and 2 map to the sent, delivered
     * and read icons, and any other ordinal hides the icon, so reordering the enum changes which
     * icon is shown.
     */
    public void updateAcksIcon() {
        // Animates the icon's change within mtaContainer.
        TransitionManager.beginDelayedTransition(mtaContainer, null);
        // Acknowledgement icon by the ordinal of the acks state
        switch (acksState.ordinal()) {
            case 0:
                acksImage.setImageResource(R.drawable.ic_acks_sent);
                acksImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                acksImage.setImageResource(R.drawable.ic_acks_delivered);
                acksImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                acksImage.setImageResource(R.drawable.ic_acks_read);
                acksImage.setVisibility(View.VISIBLE);
                break;
            default:
                acksImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the row from the loading or error view to the normal audio view and unlocks it. It
     * shows the left star for the local user's messages and the right star for everyone else's.
     */
    public void showMessageContent() {
        isLocked = false;
        loadingProgressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        audioContainer.setVisibility(View.VISIBLE);
        // Long press is attached to the bubble here, so it works only once the content is shown.
        audioContainer.setOnLongClickListener(this);
        if (message.isSenderTheLocalUser()) {
            starredRightImage.setVisibility(View.GONE);
            starredLeftImage.setVisibility(View.VISIBLE);
        } else {
            starredRightImage.setVisibility(View.VISIBLE);
            starredLeftImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from the callback's onError and from an offline retry; both stars are hidden so they
     * do not show over the error view.
     */
    public void showAudioError() {
        isLocked = false;
        audioContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        starredRightImage.setVisibility(View.GONE);
        starredLeftImage.setVisibility(View.GONE);
    }

    /**
     * Checks connectivity first. When offline it shows a toast and keeps the error view; when
     * online it passes the message's media id to scrollToMessage, which asks the chat room's view
     * model to load it. The error view stays until a later updatePlayback calls
     * showMessageContent.
     */
    public final void retryAudioLoad() {
        Context context = messageDateText.getContext();
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
            showAudioError();
            return;
        }
        this.scrollToMessage(message.getMediaIdLong());

    }

    /**
     * Lays out the local user's own bubble, aligned to the end edge with the user cluster style.
     * isOwnMessage is set to false, so a long press is forwarded unless the row is locked.
     */
    public void bindUserMessage() {
        boolean isTherapist = false;
        this.isOwnMessage = isTherapist;
        therapistName.setVisibility(View.GONE);
        therapistNameLabel.setVisibility(View.GONE);
        mtaContainer.setGravity(Gravity.END);
        // Passing isMyMessage as true makes applyClusterLayout pick the user styles and hide the
        // name views.
        applyClusterLayout(false, true);
        seekBar.setProgressDrawable(AppExtensionsKt.getDrawable(R.drawable.audio_user_progress_bar));
        audioTimeText.setTextColor(AppExtensionsKt.color(R.color.white));
        if (!isLocked) {
            playPauseView.setVisibility(View.VISIBLE);
            playPauseView.setIconColorInt(-1);
        }
    }
}
