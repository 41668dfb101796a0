/*
 * A shared, stateless click listener, reached through INSTANCE, that does nothing.
 */
package app.chat.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
