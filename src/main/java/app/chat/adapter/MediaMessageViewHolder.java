/*
 * Renders an image message in the chat list. The constructor caches views and registers the holder
 * as the click and long-click handler for the image, error and loading containers. A bind must set
 * message before calling bindAsUser or bindSender, since both use it and then run
 * applyClusterStyle. applyClusterStyle picks a theme and layout from the message's cluster
 * position and sender side, builds the rounded background, re-inflates the image view and starts a
 * Glide load, or retries when there is no usable URL. The shared flags isUser, acks, mediaError
 * and hasBorder are read there and in updateAcksIcon, so they must be set before those calls.
 */
package app.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.transition.TransitionManager;

import app.chat.MessageAdapter;
import app.compose.host.AppUtils;
import app.network.NetworkUtils;
import app.resources.ColorResources;
import app.util.AppExtensionsKt;
import androidx.appcompat.view.ContextThemeWrapper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.SolreTorApplication;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity;
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment;
import com.solretor.talkspaceapp.messageAcks.AckStatus;
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity;

public class MediaMessageViewHolder extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView dateText;
    public PorterShapeImageView imageHolder;
    public FrameLayout imageContainer;
    public TextView messageDate;
    public RelativeLayout errorContainer;
    public RelativeLayout loadingContainer;
    public TextView therapistName;
    public LinearLayout container;
    /**
     * Starts as NONE; updateAcksIcon picks the tick icon from its ordinal.
     */
    public AckStatus acks = AckStatus.NONE;
    /**
     * Set false by bindSender and true by bindAsUser; it chooses the user or therapist style and
     * whether sender names stay hidden.
     */
    public boolean isUser = true;
    /**
     * Set true only by showMediaError; when set, applyClusterStyle paints the error container with
     * the error color.
     */
    public boolean mediaError = false;
    /**
     * When true, applyClusterStyle outlines the loading container with a 1px gray stroke that
     * follows the bubble's corner radii.
     */
    public boolean hasBorder = false;
    public final MessageAdapter.MessageActionListener listener;
    public ImageView acksChecks;
    public TextView tapForOptions;
    public ImageView notDelivered;
    public ProgressBar progressBar;
    public TextView therapistNameLabel;
    /**
     * Must be non-null before bindSender, bindAsUser, applyClusterStyle or retryMediaDownload,
     * which use it directly; only onClick checks it for null.
     */
    public ChatRoomMessage message;
    public AppCompatImageView starredLeft;
    public AppCompatImageView starredRight;

    @Override
    public void setupViews(View view) {

    }

    public MediaMessageViewHolder(View view, MessageAdapter.MessageActionListener listener) {
        super(view);
        dateText = itemView.findViewById(R.id.date);
        imageHolder = itemView.findViewById(R.id.mti_image_holder);
        imageContainer = itemView.findViewById(R.id.message_container_image);
        imageContainer.setOnClickListener(this);
        imageContainer.setOnLongClickListener(this);
        messageDate = itemView.findViewById(R.id.message_date_tv);
        errorContainer = itemView.findViewById(R.id.message_error_container_image);
        errorContainer.setOnClickListener(this);
        loadingContainer = itemView.findViewById(R.id.message_loading_container_image);
        loadingContainer.setOnClickListener(this);
        therapistName = itemView.findViewById(R.id.therapist_name);
        container = itemView.findViewById(R.id.mti_container);
        acksChecks = itemView.findViewById(R.id.acks_checks);
        tapForOptions = itemView.findViewById(R.id.tap_for_options);
        notDelivered = itemView.findViewById(R.id.message_not_delivered);
        therapistNameLabel = itemView.findViewById(R.id.therapist_name_label);
        starredRight = itemView.findViewById(R.id.message_starred_right);
        starredLeft = itemView.findViewById(R.id.message_starred_left);
        this.listener = listener;
        progressBar = itemView.findViewById(R.id.progress_bar);
        // SRC_IN keeps the spinner's shape and replaces its color with the media error text color.
        progressBar.getIndeterminateDrawable().setColorFilter(ColorResources.Resolver.resolve(progressBar.getContext(), R.color.media_error_text_color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Hides the status views and removes their click handlers, so a recycled row keeps no stale
     * handlers, then redraws the ticks from the current acks.
     */
    public final void resetStatusViews() {
        tapForOptions.setVisibility(View.GONE);
        notDelivered.setVisibility(View.GONE);
        tapForOptions.setOnClickListener(null);
        notDelivered.setOnClickListener(null);
        messageDate.setVisibility(View.VISIBLE);
        updateAcksIcon();
    }

    /**
     * With primary set, the label shows the display name and therapistName shows only the role
     * suffix, for example " | Moderator". Otherwise the label is hidden and therapistName holds
     * the name. Passing a null primary, or a null moderator while primary is true, throws on
     * unboxing.
     */
    public void bindSender(Boolean primary, Boolean moderator) {
        isUser = false;
        therapistName.setVisibility(View.VISIBLE);
        if (primary) {
            if (moderator) {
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
        // Other people's media is aligned to the start; bindAsUser aligns to the end.
        container.setGravity(Gravity.START);
        applyClusterStyle();
    }

    /**
     * Keeps the container's left and right margins and sets its top and bottom margins in dp. Both
     * start at 10dp and drop to 1dp on any side that touches a neighbour in the same cluster:
     * start gives 10/1, middle 1/1, end 1/10, and any other status keeps 10/10.
     */
    public final void applyClusterStyle() {
        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        int left = containerParams.leftMargin;
        int top = 10;
        int right = containerParams.rightMargin;
        int bottom = 10;
        int layout;
        ContextThemeWrapper ctw;

        // Start rows show sender names and hide the date and ticks. Middle rows hide all four. End
        // rows show the date and ticks and hide the names. Any other status shows everything and
        // uses the plain round_image_view layout.
        switch (message.getClusterStatus()) {
            case ClusterStart:
            case ClusterStartFinal:
                therapistName.setVisibility(View.VISIBLE);
                therapistNameLabel.setVisibility(View.VISIBLE);
                messageDate.setVisibility(View.GONE);
                acksChecks.setVisibility(View.GONE);
                if (isUser) {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.ClusterStartUser);
                    layout = R.layout.round_image_view_user_start;
                } else {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.ClusterStartTherapist);
                    layout = R.layout.round_image_view_other_start;
                }
                bottom = 1;
                break;
            case ClusterMiddle:
            case ClusterMiddleFinal:
                therapistName.setVisibility(View.GONE);
                therapistNameLabel.setVisibility(View.GONE);
                messageDate.setVisibility(View.GONE);
                acksChecks.setVisibility(View.GONE);
                if (isUser) {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.ClusterMidUser);
                    layout = R.layout.round_image_view_user_middle;
                } else {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.ClusterMidTherapist);
                    layout = R.layout.round_image_view_other_middle;
                }
                top = 1;
                bottom = 1;
                break;
            case ClusterEnd:
            case ClusterEndFinal:
                therapistName.setVisibility(View.GONE);
                therapistNameLabel.setVisibility(View.GONE);
                messageDate.setVisibility(View.VISIBLE);
                updateAcksIcon();
                if (isUser) {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.ClusterEndUser);
                    layout = R.layout.round_image_view_user_end;
                } else {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.ClusterEndTherapist);
                    layout = R.layout.round_image_view_other_end;
                }
                top = 1;
                break;
            default:
                therapistName.setVisibility(View.VISIBLE);
                therapistNameLabel.setVisibility(View.VISIBLE);
                messageDate.setVisibility(View.VISIBLE);
                updateAcksIcon();
                if (isUser) {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.DefaultClusterConfigUser);
                } else {
                    ctw = new ContextThemeWrapper(imageContainer.getContext(), R.style.DefaultClusterConfigTherapist);
                }
                layout = R.layout.round_image_view;
        }

        // The order of the attribute array sets the TypedArray indexes: 0 top-left, 1 top-right, 2
        // bottom-right, 3 bottom-left, 4 background color. A missing radius falls back to 20px and
        // a missing color to red.
        TypedArray ta = ctw.getTheme().obtainStyledAttributes(
                ctw.getThemeResId(),
                new int[]{
                        R.attr.topLeftRadiusCluster,
                        R.attr.topRightRadiusCluster,
                        R.attr.bottomRightRadiusCluster,
                        R.attr.bottomLeftRadiusCluster,
                        R.attr.backgroudColorCluster
                }
        );

        ta.getDimensionPixelSize(2, 20);
        ta.getDimensionPixelSize(3, 20);
        ta.getDimensionPixelSize(0, 20);
        ta.getDimensionPixelSize(1, 20);

        int radiiTopLeft = ta.getDimensionPixelSize(0, 20);
        int radiiTopRight = ta.getDimensionPixelSize(1, 20);
        int radiiBottomRight = ta.getDimensionPixelSize(2, 20);
        int radiiBottomLeft = ta.getDimensionPixelSize(3, 20);
        int backgroundColor = ta.getColor(4, Color.RED); // default fallback

        // Recycled only after the last read, because a recycled TypedArray cannot be read again.
        ta.recycle();


        ShapeDrawable sd = new ShapeDrawable();
        // RoundRectShape takes eight values, an x and a y radius for each corner, clockwise from
        // the top-left.
        float[] outerRadii = new float[]{
                radiiTopLeft, radiiTopLeft, // top-left
                radiiTopRight, radiiTopRight, // top-right
                radiiBottomRight, radiiBottomRight, // bottom-right
                radiiBottomLeft, radiiBottomLeft    // bottom-left
        };
        // Null inset and inner radii give a solid filled shape with no hole.
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        sd.setShape(rr);
        sd.getPaint().setColor(backgroundColor);

        imageContainer.setBackground(sd);


        // The previous image view is removed first so each call holds exactly one. inflate with a
        // root attaches the layout and returns that root, so findViewById finds the newly inflated
        // holder.
        imageContainer.removeAllViews();
        // The inflater comes from a context themed with the cluster style, so the layout's
        // attributes resolve against that style.
        LayoutInflater li = (LayoutInflater) new ContextThemeWrapper(imageContainer.getContext(), ctw.getTheme()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageHolder = li.inflate(layout, imageContainer).findViewById(R.id.mti_image_holder);

        String mediaUrl = message.getMediaUrl();
        if (!AppUtils.isUrl(mediaUrl)) {
            mediaUrl = "file://" + mediaUrl;
        } else {
            if (TextUtils.equals(mediaUrl, "null"))
                mediaUrl = "";
        }
        if (mediaUrl.isEmpty() || TextUtils.equals(mediaUrl, "file://null")) {
            retryMediaDownload();
        } else {
            // Center-crops to 200x270dp converted to pixels and shows the green color until the
            // bitmap arrives.
            RequestOptions requestOptions = new RequestOptions().centerCrop().override(AppUtils.dpToPx(200), AppUtils.dpToPx(270)).placeholder(R.color.solretor_green);
            // Passing the application instance to Glide ties the request to the application rather
            // than to an activity or fragment lifecycle.
            RequestBuilder<Bitmap> request = Glide.with(SolreTorApplication.instance).asBitmap().load(mediaUrl).apply(requestOptions);
            // The listener is built with this holder.
            request.listener(new ImageLoadListener2(this));
            request.into(imageHolder);
        }

        if (mediaError) {
            // The same drawable also backs imageContainer, so after this change both views draw
            // with the error color.
            sd.getPaint().setColor(ColorResources.Resolver.resolve(errorContainer.getContext(), R.color.solretor_media_error));
            errorContainer.setBackground(sd);
        }

        if (hasBorder) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadii(outerRadii);
            shape.setStroke(1, ColorResources.Resolver.resolve(imageContainer.getContext(), R.color.explosive_gray));
            loadingContainer.setBackground(shape);
        }

        // The top and bottom values are dp and are converted here; left and right are already
        // pixels from the existing params.
        containerParams.setMargins(left, AppUtils.dpToPx(top), right, AppUtils.dpToPx(bottom));
        container.setLayoutParams(containerParams);

        // Runs last, so user rows hide sender names even when the cluster switch made them
        // visible.
        if (isUser) {
            therapistName.setVisibility(View.GONE);
            therapistNameLabel.setVisibility(View.GONE);
        }
    }

    public void updateAcksIcon() {
        // Animates the icon and visibility changes inside the container.
        TransitionManager.beginDelayedTransition(container, null);

        // acknowledgement states by position: sent, delivered, read
        switch (acks.ordinal()) {
            case 0:
                acksChecks.setImageResource(R.drawable.ic_acks_sent);
                acksChecks.setVisibility(View.VISIBLE);
                break;
            case 1:
                acksChecks.setImageResource(R.drawable.ic_acks_delivered);
                acksChecks.setVisibility(View.VISIBLE);
                break;
            case 2:
                acksChecks.setImageResource(R.drawable.ic_acks_read);
                acksChecks.setVisibility(View.VISIBLE);
                break;
            // Any other ordinal hides the ticks; reordering AckStatus changes which icon each
            // state gets.
            default:
                acksChecks.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A visible error container takes precedence: the tap retries the download instead of
        // opening the viewer.
        if (errorContainer.getVisibility() == View.VISIBLE) {
            retryMediaDownload();
            return;
        }

        if (message == null) return;

        Long mediaId = message.getMediaIdLong();
        // A null or zero media id means the media is not ready, so a toast is shown and no viewer
        // opens.
        if (mediaId != null && mediaId != 0L) {
            Intent intent = new Intent(SolreTorApplication.instance, DisplayMediaActivity.class);
            intent.putExtra("media_id", message.getMediaIdLong());

            AppCompatActivity activity = AppExtensionsKt.findActivity(itemView.getContext());
            // When the chat room fragment is the dashboard's current fragment, it is marked paused
            // before the viewer starts.
            if (activity instanceof DashboardNavHostActivity) {
                Fragment currentFragment = ((DashboardNavHostActivity) activity).getCurrentFragment();
                if (currentFragment instanceof ChatRoomFragment) {
                    ((ChatRoomFragment) currentFragment).isPaused = true;
                }
            }
            view.getContext().startActivity(intent);
        } else {
            AppExtensionsKt.showToast("Your media is not ready yet.\nPlease try again in a few seconds.");
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Only the user's own media, with no error showing, reports its adapter position. The
        // method always returns true, so the long press is consumed and no click follows it.
        if (errorContainer.getVisibility() != View.VISIBLE)
            if (isUser) {
                listener.onMessageLongPress(getAdapterPosition());
            }
        return true;
    }

    /**
     * Marks the row as the user's own, hides sender names, aligns the bubble to the end and
     * restyles it.
     */
    public void bindAsUser() {
        isUser = true;
        therapistName.setVisibility(View.GONE);
        therapistNameLabel.setVisibility(View.GONE);
        container.setGravity(Gravity.END);
        applyClusterStyle();
    }

    /**
     * Clears hasBorder and swaps the image and loading views for the error container; while that
     * container is visible, a tap retries the download.
     */
    public final void showMediaError() {
        mediaError = true;
        hasBorder = false;
        imageContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        starredRight.setVisibility(View.GONE);
        starredLeft.setVisibility(View.GONE);
    }

    public final void retryMediaDownload() {
        // debug text is built but never logged
        new StringBuilder("file debug: ").append(message.getMediaIdLong());
        // When online, the message's media id is passed to scrollToMessage. When offline, a toast
        // is shown and the row switches to the error state.
        if (NetworkUtils.isConnected(messageDate.getContext())) {
            scrollToMessage(message.getMediaIdLong());
        } else {
            Toast.makeText(messageDate.getContext(), "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
            showMediaError();
        }
    }

}
