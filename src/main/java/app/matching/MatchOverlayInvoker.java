/*
 * Adapts the overlay activity to a one-argument function: given a deeplink factory, it returns the
 * chat-room deeplink for the activity's room. The room id is read each time invoke runs, not when
 * the invoker is built, so later changes to it are seen.
 */
package app.matching;

import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity;

import app.deeplink.DashboardDeeplinkFactory;

import kotlin.jvm.functions.Function1;

public final class MatchOverlayInvoker implements Function1 {

    public final InPlatformMatchingOverlayActivity activity;

    public MatchOverlayInvoker(InPlatformMatchingOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object argument) {
        // argument is the DashboardDeeplinkFactory instance
        DashboardDeeplinkFactory factory = (DashboardDeeplinkFactory) argument;

        long roomId = activity.roomId;

        // Create the chat room deeplink for the activity's room
        return factory.createChatroomDeeplink(roomId);
    }
}
