/*
 * Click handler whose action depends on a kind fixed at construction. Kind 0, used by the shared
 * expiredSessionListener, shows a toast saying the live video session has expired.
 */
package app.chat.adapter;

import android.view.View;

import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity;

import app.util.AppExtensionsKt;

/**
 * Click listeners selected by kind; kind 0 reports the expired live video session.
 */
public final class SessionClickListener implements View.OnClickListener {

    /**
     * Shared instances hold no per-view state beyond their kind, so one object can be attached to
     * any number of views.
     */
    public static final SessionClickListener expiredSessionListener = new SessionClickListener(0);
    public static final SessionClickListener signUpListener = new SessionClickListener(1);

    public final int kind;

    public SessionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                int viewType = LiveSessionViewHolder.VIEW_TYPE;
                AppExtensionsKt.showToast("The live video session has expired");
                break;
            default:
                SignUpOneScreenActivity.Companion instance = SignUpOneScreenActivity.Companion;
                break;
        }
    }
}
