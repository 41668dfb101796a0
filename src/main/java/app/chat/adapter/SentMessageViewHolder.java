/*
 * Shows a message sent by the local user and reacts to taps and long presses on its text. The
 * constructor looks up the views and registers the holder as the text's click and long-click
 * handler. Each tap toggles the date, acknowledgement and star icons and restyles the bubble, and
 * dateVisible flips so taps alternate between showing and hiding. A long press either runs a debug
 * command or sends the adapter position to the action listener. message must be set before any
 * tap, since taps and applyClusterStyle read it.
 */
package app.chat.adapter;

import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import app.chat.MessageAdapter;
import app.core.BuildConfig;
import app.compose.host.AppUtils;
import androidx.appcompat.view.ContextThemeWrapper;

public class SentMessageViewHolder extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Tells what the next tap does: true shows the date and uses the clicked styles, false hides
     * them and uses the plain ones. Starting true makes the first tap reveal.
     */
    public boolean dateVisible = true;
    /**
     * When true, taps leave the acknowledgement icon as it is.
     */
    public boolean showAcks = false;
    public TextView dateText;
    public TextView contentText;
    public TextView messageDateText;
    public TextView tapForOptions;
    public FrameLayout messageContainer;
    public ImageView notDeliveredIcon;
    public ImageView starredIcon;
    public ImageView acksChecksIcon;
    public ConstraintLayout messageContainerLayout;
    public ChatRoomMessage message;
    /**
     * Receives the adapter position on a long press.
     */
    public final MessageAdapter.MessageActionListener actionListener;

    public SentMessageViewHolder(View itemView, MessageAdapter.MessageActionListener actionListener) {
        super(itemView);
        dateText = itemView.findViewById(R.id.date);

        contentText = itemView.findViewById(R.id.content_text);
        messageDateText = itemView.findViewById(R.id.message_date_tv);
        messageContainer = itemView.findViewById(R.id.message_container);
        tapForOptions = itemView.findViewById(R.id.tap_for_options);
        notDeliveredIcon = itemView.findViewById(R.id.message_not_delivered);
        starredIcon = itemView.findViewById(R.id.message_starred);
        acksChecksIcon = itemView.findViewById(R.id.acks_checks);
        messageContainerLayout = itemView.findViewById(R.id.message_container_ll);

        // The content text, not the whole item, is the tap target; resetOptions puts this click
        // handler back.
        contentText.setOnClickListener(this);
        contentText.setOnLongClickListener(this);
        this.actionListener = actionListener;
    }

    @Override
    public void setupViews(View itemView) {

    }

    /**
     * Returns the row to its plain state: hides the tap hint and the not-delivered icon, drops any
     * click handler on the container layout and makes the holder handle taps on the text again.
     */
    public final void resetOptions() {
        // reset icons and options
        tapForOptions.setVisibility(View.GONE);
        notDeliveredIcon.setVisibility(View.GONE);
        messageContainerLayout.setOnClickListener(null);
        contentText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Show extra info
        messageDateText.setVisibility(dateVisible ? View.VISIBLE : View.GONE);
        if (!showAcks) {
            acksChecksIcon.setVisibility(dateVisible ? View.VISIBLE : View.GONE);
        }

        // A starred message keeps its star as it is; for others the star flips between GONE and
        // VISIBLE, and an INVISIBLE star becomes GONE.
        if (!message.getIsStarred())
            starredIcon.setVisibility(starredIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        // Uses the value before it flips: the first tap styles the bubble as clicked, the second
        // as plain.
        applyClusterStyle(dateVisible);

        dateVisible = !dateVisible;
    }

    @Override
    public boolean onLongClick(View view) {
        // In debug builds a message holding a debug command runs it instead of opening the options.
        if (BuildConfig.DEBUG_MODE && new LongPressHandler(message).onLongClick(view)) return true;
        // Returning true consumes the event, so no click follows the long press.
        actionListener.onMessageLongClick(getAdapterPosition());

        return true;
    }

    public final void applyClusterStyle(boolean userClicked){
        // Apply the style of the message's cluster position and its margins
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) messageContainerLayout.getLayoutParams();
        // Only the top and bottom margins change; left and right are kept from the current layout
        // params. Top and bottom start at 10 and are overridden per cluster status below.
        int leftMargin = marginLayoutParams.leftMargin;
        int topMargin = 10;
        int rightMargin = marginLayoutParams.rightMargin;
        int bottomMargin = 10;

        ContextThemeWrapper cont = null;

        // Adjacent bubbles of one cluster get 1 on their facing sides: a start gets 10 on top and
        // 1 below, a middle 1 and 1, an end 1 on top and 10 below, and any other status keeps 10
        // and 10.
        switch (message.getClusterStatus()){
            case ClusterStart:
            case ClusterStartFinal:
                bottomMargin = 1;
                topMargin = 10;
                if(userClicked) {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterStartUserClicked);
                } else {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterStartUser);
                }
                break;
            case ClusterMiddle:
            case ClusterMiddleFinal:
                topMargin = 1;
                bottomMargin = 1;
                if(userClicked) {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterMidUserClicked);
                } else {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterMidUser);
                }
                break;
            case ClusterEnd:
            case ClusterEndFinal:
                topMargin = 1;
                bottomMargin = 10;
                if(userClicked) {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterEndUserClicked);
                } else {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterEndUser);
                }
                break;
            default:
                if(userClicked) {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.DefaultClusterConfigClicked);
                } else {
                    cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.DefaultClusterConfigUser);
                }
                break;
        }


        // Each attribute's position is its index in the TypedArray: 0 to 3 are the corners
        // clockwise from top-left, and 4 is the background color.
        int[] attrs = {R.attr.topLeftRadiusCluster,
                R.attr.topRightRadiusCluster,
                R.attr.bottomRightRadiusCluster,
                R.attr.bottomLeftRadiusCluster,
                R.attr.backgroudColorCluster};

        TypedArray typedArray = cont.getTheme().obtainStyledAttributes(cont.getThemeResId(), attrs);

        // Grab the style information for this cluster position
        int topLeftRadius = typedArray.getDimensionPixelSize(0, 20);
        int topRightRadius = typedArray.getDimensionPixelSize(1, 20);
        int bottomRightRadius = typedArray.getDimensionPixelSize(2, 20);
        int bottomLeftRadius = typedArray.getDimensionPixelSize(3, 20);
        int backgroundColor = typedArray.getColor(4, 0xffff0000);
        // The TypedArray must not be read after recycle, so every value is copied out first.
        typedArray.recycle();

        ShapeDrawable gd = new ShapeDrawable();
        // RoundRectShape takes eight values, an x and a y radius per corner clockwise from
        // top-left. Each corner gets the same value twice, so a radius of 20 gives a circular
        // 20-pixel corner.
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;
        // Null inset and inner radii give a solid shape with no hole.
        gd.setShape(new RoundRectShape(radii, null, null)); //create background with rounded corner

        gd.getPaint().setColor(backgroundColor);


        // Replace the drawable
        messageContainer.setBackground(gd);
        // Then set the margins
        marginLayoutParams.setMargins(leftMargin,
                AppUtils.dpToPx(topMargin),
                rightMargin,
                AppUtils.dpToPx(bottomMargin));

        // Setting the params again makes the layout pick up the new margins.
        messageContainerLayout.setLayoutParams(marginLayoutParams);
    }

}
