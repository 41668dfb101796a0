// Stands in for com.appboy.Appboy, the old Braze entry point (no registry serves com.appboy): each call is handed
// on to the served com.braze.Braze, which has the same methods.
package com.appboy;

import android.content.Context;

import com.braze.Braze;

public class Appboy {
    private static Appboy instance;
    private final Braze braze;

    private Appboy(Braze braze) {
        this.braze = braze;
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(Braze.getInstance(context));
        }
        return instance;
    }

    public void logCustomEvent(String eventName) {
        braze.logCustomEvent(eventName);
    }

    public void changeUser(String userId) {
        braze.changeUser(userId);
    }

    public void requestContentCardsRefresh(boolean fromOfflineStorage) {
        braze.requestContentCardsRefresh(fromOfflineStorage);
    }

    public java.util.List<com.braze.models.cards.Card> getCachedContentCards() {
        return braze.getCachedContentCards();
    }

    public void setRegisteredPushToken(String token) {
        braze.setRegisteredPushToken(token);
    }
}
