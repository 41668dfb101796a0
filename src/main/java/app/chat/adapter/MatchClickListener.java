/*
 * One click-listener class that serves two callers, chosen by which constructor builds it: kind 0
 * for the button on a matching message and kind 1 for a therapist card. Each constructor stores
 * its arguments in the shared fields target, payload, matchId and extra, and onClick casts them
 * back according to kind, so what each field holds depends on kind. For kind 0 it checks
 * connectivity and opens the in-platform matching overlay with the match, room and therapist
 * details. For any other kind it opens the therapist profile with a shared-element transition, but
 * only while the adapter's showTrailing flag is set.
 */
package app.chat.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.chatroom.ChatMediaViewModel;
import app.matching2.TherapistCardAdapter;
import app.network.NetworkUtils;
import app.room.subscription.RoomSubscription;
import app.util.AppExtensionsKt;

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity;
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity;
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity;

public final class MatchClickListener implements View.OnClickListener {
    /**
     * Kind 0: the MatchingMessageViewHolder; kind 1: the TherapistCardAdapter.
     */
    public final Object target;
    /**
     * Kind 0: the ChatRoomMessage; kind 1: the view that is animated as the shared element.
     */
    public final Object payload;
    /**
     * Kind 0: the match id; kind 1: the therapist id, sent as therapistId.
     */
    public final int matchId;
    /**
     * Kind 0: the match type string; kind 1: the Activity that starts the profile.
     */
    public final Object extra;
    /**
     * Set to 0 or 1 by the constructors; onClick treats any value other than 0 as kind 1.
     */
    public final int kind;

    public MatchClickListener(MatchingMessageViewHolder target, ChatRoomMessage message, int matchId, String matchtype) {
        kind = 0;
        this.target = target;
        this.payload = message;
        this.matchId = matchId;
        this.extra = matchtype;
    }

    public MatchClickListener(TherapistCardAdapter target, int idMatch, View sharedElement, Activity activity) {
        kind = 1;
        this.target = target;
        this.matchId = idMatch;
        this.payload = sharedElement;
        this.extra = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                MatchingMessageViewHolder holder = (MatchingMessageViewHolder) this.target;
                ChatRoomMessage message = (ChatRoomMessage) this.payload;
                int matchId = this.matchId;
                String matchtype = (String) this.extra;

                // Offline taps only show a toast and launch nothing.
                if (NetworkUtils.isConnected(v.getContext())) {
                    // Stays true unless the host is the dashboard activity and the view model
                    // currently holds a subscription, in which case it takes that subscription's
                    // status.
                    boolean isB2B = true;

                    AppCompatActivity activity = AppExtensionsKt.findActivity(holder.itemView.getContext());
                    if (activity instanceof DashboardNavHostActivity) {
                        ChatMediaViewModel viewModel = AppExtensionsKt.getViewModelFromActivity(ChatMediaViewModel.class, activity);

                        RoomSubscription subscription = viewModel.mediaUploadState.getValue(); // may be null

                        if (subscription != null) {
                            isB2B = subscription.getSubscription().getStatus();
                        }
                    }

                    // Both ids are parsed from strings, so a null or non-numeric group or user id
                    // throws NumberFormatException before the intent is built.
                    int roomId = Integer.parseInt(message.getGroupIdString());
                    int currentTherapistId = Integer.parseInt(message.getUserIdString());

                    Intent intent = new Intent(holder.matchingButton.getContext(), InPlatformMatchingOverlayActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("match_type", matchtype);
                    intent.putExtra("therapist_name", message.getSenderDisplayName());
                    intent.putExtra("room_id", roomId);
                    intent.putExtra("current_therapist_id", currentTherapistId);
                    // The primary flag comes from the holder's constructor, not from the message.
                    intent.putExtra("current_therapist_is_primary", holder.primary);
                    intent.putExtra("IS_B2B", isB2B);
                    intent.putExtra("action", 300);
                    holder.matchingButton.getContext().startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                TherapistCardAdapter adapter = (TherapistCardAdapter) this.target;
                int therapist = this.matchId;
                View containerView = (View) this.payload;
                Activity activity = (Activity) this.extra;

                // The flag is cleared before launching, so further taps do nothing until something
                // sets showTrailing to true again.
                if (adapter.showTrailing) {
                    adapter.showTrailing = false;
                    Intent intent = new Intent(v.getContext(), TherapistProfileActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("therapistId", therapist);
                    // Bundle values come from adapter fields as they stand: startSpacing as
                    // current_therapist_id, spanCount as room_id, endSpacing as match_id and
                    // subtitle as therapist_name.
                    b.putInt("current_therapist_id", adapter.startSpacing);
                    b.putInt("room_id", adapter.spanCount);
                    b.putInt("match_id", adapter.endSpacing);
                    b.putString("therapist_name", adapter.subtitle);
                    intent.putExtras(b);

                    // "containerView" is the transition name that the launched activity must give
                    // its view for the shared-element animation to match.
                    final Pair<View, String>[] pairs = new Pair[]{new Pair<>(containerView, "containerView")};
                    final ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(activity, pairs);
                    // Request code 1 returns the profile's result to this activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 1, options.toBundle());
                }
                break;
        }
    }
}
