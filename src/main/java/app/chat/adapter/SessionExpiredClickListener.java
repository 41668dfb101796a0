/*
 * A shared single-instance click listener that only shows a toast saying the live session has
 * expired; it changes no state.
 */
package app.chat.adapter;

import android.view.View;

import app.util.AppExtensionsKt;

public final class SessionExpiredClickListener implements View.OnClickListener {
    public static final SessionExpiredClickListener INSTANCE = new SessionExpiredClickListener();

    @Override
    public final void onClick(View view) {
        AppExtensionsKt.showToast("The live session has expired");
    }
}
