/*
 * Shows a message from someone other than the local user, a therapist or moderator or a peer, and
 * reacts to taps on its text. bindMessage must run first: it stores the message, fills the
 * timestamp, name, content and date, and caps the bubble width by text length. showPeerName or
 * showModeratorName then sets the name layout, the text colors and isTherapist, and applies the
 * unclicked style. Taps toggle the time and star and switch between clicked and plain styles, and
 * long presses send the adapter position to the action listener. updateStarIcon picks the star's
 * image and visibility.
 */
package app.chat.adapter;

import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import app.chat.MessageAdapter;
import app.clicks.ClickHandler;
import app.compose.host.AppUtils;
import androidx.appcompat.view.ContextThemeWrapper;
import app.util.AppExtensionsKt;

public class TherapistMessageViewHolder extends MessageViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView dateText;
    public TextView therapistNameLabel;
    public TextView therapistName;
    public TextView contentText;
    public TextView messageDateText;
    public FrameLayout messageContainer;
    public ConstraintLayout messageContainerLayout;
    public ImageView starredIcon;
    /**
     * Chooses therapist styles (true) or couple styles (false) in applyClusterStyle. showPeerName
     * sets it false, showModeratorName sets it true, and taps reuse it.
     */
    public boolean isTherapist = true;
    /**
     * Set by showModeratorName; when true, updateStarIcon shows the star even for an unstarred
     * message.
     */
    public boolean keepStarVisible = false;
    public ChatRoomMessage message;
    /**
     * Tells what the next tap does: true shows the time and applies the clicked style, false hides
     * it and applies the plain one.
     */
    public boolean timeVisible = true;
    public final MessageAdapter.MessageActionListener actionListener;

    public TherapistMessageViewHolder(View itemView, MessageAdapter.MessageActionListener actionListener) {
        super(itemView);
        dateText = itemView.findViewById(R.id.date);

        therapistName = itemView.findViewById(R.id.therapist_name);
        therapistNameLabel = itemView.findViewById(R.id.therapist_name_label);
        contentText = itemView.findViewById(R.id.content_text);
        messageDateText = itemView.findViewById(R.id.message_date_tv);
        messageContainer = itemView.findViewById(R.id.message_container);
        messageContainerLayout = itemView.findViewById(R.id.message_container_ll);
        starredIcon = itemView.findViewById(R.id.message_starred);

        this.actionListener = actionListener;

        // The content text is the tap and long-press target for the whole message.
        contentText.setOnClickListener(this);
        contentText.setOnLongClickListener(this);
    }

    @Override
    public void setupViews(View itemView) {

    }

    public void bindMessage(ChatRoomMessage message, boolean showTimestamp) {
        // Stored first because the show methods, taps, updateStarIcon and applyClusterStyle all
        // read it.
        this.message = message;
        setTimestampView(showTimestamp, dateText, message.getCreatedAtDateString());
        therapistName.setText(message.getSenderDisplayName());

        String contentString = message.getMessageContentString();
        StringBuilder title = new StringBuilder();
        if (contentString.contains("\\u2122"))
            title.append(contentString.replace("\\u2122", "\u2122"));
        else
            title.append(contentString);
        // Newlines become <br /> before HTML parsing, because the parser treats raw newlines as
        // spaces; toString then drops the spans, leaving plain text with entities decoded. For
        // example "a\nb" becomes "a<br />b" and comes back as a and b on separate lines.
        String content = Html.fromHtml(title.toString().replace("\n", "<br />")).toString();
        contentText.setText(content);
        // Links are found in the plain text first, so replaceUrlSpans has URL spans to work on.
        Linkify.addLinks(contentText, Linkify.ALL);
        replaceUrlSpans(contentText);

        messageDateText.setText(formatDate(message.getCreatedAtDateString()));

        // Limit the bubble width by the length of the text
        int len = content.length();
        // Cloning copies the layout's current constraints, so only the bubble's end constraint
        // changes.
        ConstraintSet messageContainerSet = new ConstraintSet();
        messageContainerSet.clone(messageContainerLayout);
        // Longer text lets the bubble end at a farther guideline: over 180 characters uses
        // guideline_big, 111 to 180 uses guideline_medium, and 110 or fewer uses guideline_small.
        // A 150-character message ends at guideline_medium.
        if (len > 180) {
            messageContainerSet.connect(R.id.message_container,
                    ConstraintSet.END, R.id.guideline_big, ConstraintSet.START, 0);
        } else if (len > 110) {
            messageContainerSet.connect(R.id.message_container,
                    ConstraintSet.END, R.id.guideline_medium, ConstraintSet.START, 0);
        } else {
            messageContainerSet.connect(R.id.message_container,
                    ConstraintSet.END, R.id.guideline_small, ConstraintSet.START, 0);
        }
        // Writes the changed constraints back to the layout.
        messageContainerSet.applyTo(messageContainerLayout);
    }


    /**
     * showPeerLabel is unboxed, so it must not be null. With the label, the peer name goes in the
     * label and the name view is hidden but holds " | Peer"; without it, the name view shows the
     * peer name and the label is cleared and hidden.
     */
    public void showPeerName(String peerName, Boolean showPeerLabel) {
        isTherapist = false;
        if (showPeerLabel) {
            therapistNameLabel.setVisibility(View.VISIBLE);
            therapistNameLabel.setText(peerName);
            therapistName.setVisibility(View.GONE);
            therapistName.setText(" | Peer");
        } else {
            therapistNameLabel.setVisibility(View.GONE);
            therapistNameLabel.setText("");
            therapistName.setVisibility(View.VISIBLE);
            therapistName.setText(peerName);
        }
        // Both show methods set the text and link colors, so whichever ran last decides them;
        // peers get the not_user_link link color.
        contentText.setTextColor(AppExtensionsKt.color(R.color.solretor_black));
        contentText.setLinkTextColor(AppExtensionsKt.color(R.color.not_user_link));

        // Couple styles, unclicked. applyClusterStyle shows both name views at a cluster start or
        // default position and hides both in the middle or at the end, overriding the visibility
        // set above.
        applyClusterStyle(false, false);
    }

    /**
     * Reads the message, so bindMessage must run first; both Boolean parameters are unboxed and
     * must not be null. The label layout mirrors showPeerName, with " | Moderator" in the hidden
     * name view.
     */
    public void showModeratorName(Boolean showModeratorLabel, Boolean shouldShowStar) {
        isTherapist = true;
        // Remembered for updateStarIcon.
        keepStarVisible = shouldShowStar;

        if (showModeratorLabel) {
            therapistNameLabel.setVisibility(View.VISIBLE);
            therapistNameLabel.setText(message.getSenderDisplayName());
            therapistName.setVisibility(View.GONE);
            therapistName.setText(" | Moderator");
        } else {
            therapistNameLabel.setVisibility(View.GONE);
            therapistNameLabel.setText("");
            therapistName.setVisibility(View.VISIBLE);
            therapistName.setText(message.getSenderDisplayName());
        }
        contentText.setTextColor(AppExtensionsKt.color(R.color.solretor_black));
        contentText.setLinkTextColor(AppExtensionsKt.color(R.color.therapist_link));
        // Therapist styles, unclicked.
        applyClusterStyle(true, false);
    }

    @Override
    public void onClick(View view) {
        // The first tap shows the time and applies the clicked style; the second hides it and
        // applies the plain one.
        messageDateText.setVisibility(timeVisible ? View.VISIBLE : View.GONE);
        // A starred message keeps its star; otherwise the star flips between GONE and VISIBLE, and
        // an INVISIBLE star becomes GONE.
        if (!message.getIsStarred()) {
            starredIcon.setVisibility(starredIcon.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        applyClusterStyle(isTherapist, timeVisible);

        timeVisible = !timeVisible;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the event, so no click follows.
        actionListener.onMessageLongClick(getAdapterPosition());
        return true;
    }

    /**
     * A starred message gets the full star and any other gets the outline. The star shows when
     * starred or when keepStarVisible is set, and is GONE otherwise. A new ClickHandler is
     * attached on each call.
     */
    public void updateStarIcon(){
        if(message.getIsStarred()){
            starredIcon.setImageResource(R.drawable.ic_round_star_full);
        } else {
            starredIcon.setImageResource(R.drawable.ic_round_star_border);
        }

        if(message.getIsStarred() || keepStarVisible){
            starredIcon.setVisibility(View.VISIBLE);
        } else {
            starredIcon.setVisibility(View.GONE);
        }
        starredIcon.setOnClickListener(new ClickHandler(this));
    }

    /**
     * Also sets the name views: both are shown at a cluster start or default position, and both
     * are hidden in the middle or at the end. isTherapist picks therapist or couple styles, and
     * isClicked picks their clicked variants.
     */
    public final void applyClusterStyle(boolean isTherapist, boolean isClicked){
        // Apply the style of the message's cluster position and its margins
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) messageContainerLayout.getLayoutParams();
        int leftMargin = marginLayoutParams.leftMargin;
        int topMargin = 10;
        int rightMargin = marginLayoutParams.rightMargin;
        int bottomMargin = 10;
        // Every branch of the switch assigns cont, so it is set when read below.
        ContextThemeWrapper cont = null;

        // Margins follow the same pattern as the sent bubble: start gets 10 above and 1 below,
        // middle 1 and 1, end 1 above and 10 below, and any other status 10 and 10.
        switch (message.getClusterStatus()){
            case ClusterStart:
            case ClusterStartFinal:
                therapistName.setVisibility(View.VISIBLE);
                therapistNameLabel.setVisibility(View.VISIBLE);
                bottomMargin = 1;
                if(isTherapist){
                    if(isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterStartTherapistClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterStartTherapist);
                    }
                } else {
                    if(isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterStartCoupleClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterStartCouple);
                    }
                }
                break;
            case ClusterMiddle:
            case ClusterMiddleFinal:
                therapistName.setVisibility(View.GONE);
                therapistNameLabel.setVisibility(View.GONE);
                topMargin = 1;
                bottomMargin = 1;
                if(isTherapist){
                    if (isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterMidTherapistClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterMidTherapist);
                    }
                } else {
                    if (isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterMidCoupleClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterMidCouple);
                    }
                }
                break;
            case ClusterEnd:
            case ClusterEndFinal:
                therapistName.setVisibility(View.GONE);
                therapistNameLabel.setVisibility(View.GONE);
                topMargin = 1;
                bottomMargin = 10;
                if(isTherapist){
                    if(isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterEndTherapistClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterEndTherapist);
                    }
                } else {
                    if(isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterEndCoupleClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.ClusterEndCouple);
                    }
                }
                break;
            default:
                therapistName.setVisibility(View.VISIBLE);
                therapistNameLabel.setVisibility(View.VISIBLE);
                if(isTherapist){
                    if(isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.DefaultClusterConfigTherapistClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.DefaultClusterConfigTherapist);
                    }
                } else {
                    if(isClicked){
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.DefaultClusterConfigCoupleClicked);
                    } else {
                        cont = new ContextThemeWrapper(messageContainer.getContext(), R.style.DefaultClusterConfigCouple);
                    }
                }
                break;
        }

        // Each attribute's position is its TypedArray index: 0 to 3 are the corners clockwise from
        // top-left, and 4 is the background color.
        int[] attrs = {R.attr.topLeftRadiusCluster,
                R.attr.topRightRadiusCluster,
                R.attr.bottomRightRadiusCluster,
                R.attr.bottomLeftRadiusCluster,
                R.attr.backgroudColorCluster};

        TypedArray typedArray = cont.getTheme().obtainStyledAttributes(cont.getThemeResId(), attrs);
        typedArray.getDimensionPixelSize(2, 20);
        typedArray.getDimensionPixelSize(3, 20);
        typedArray.getDimensionPixelSize(0, 20);
        typedArray.getDimensionPixelSize(1, 20);

        // Grab the style information for this cluster position
        int topLeftRadius = typedArray.getDimensionPixelSize(0, 20);
        int topRightRadius = typedArray.getDimensionPixelSize(1, 20);
        int bottomRightRadius = typedArray.getDimensionPixelSize(2, 20);
        int bottomLeftRadius = typedArray.getDimensionPixelSize(3, 20);
        int backgroundColor = typedArray.getColor(4, 0xffff0000);
        // No reads follow recycle; the values are already copied into locals.
        typedArray.recycle();

        ShapeDrawable gd = new ShapeDrawable();
        // Eight values, an x and a y radius per corner clockwise from top-left, with the same
        // value twice per corner for circular corners.
        float[] radii = new float[8];
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;
        gd.setShape(new RoundRectShape(radii, null, null)); //create background with rounded corner
        gd.getPaint().setColor(backgroundColor);


        // Replace the drawable
        messageContainer.setBackground(gd);
        // Then set the margins
        marginLayoutParams.setMargins(leftMargin,
                AppUtils.dpToPx(topMargin),
                rightMargin,
                AppUtils.dpToPx(bottomMargin));

        // Reassigning the params makes the layout apply the new margins.
        messageContainerLayout.setLayoutParams(marginLayoutParams);
    }
}
