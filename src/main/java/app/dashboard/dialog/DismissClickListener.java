/*
 * Closes whichever dialog it is attached to, whatever button is clicked, using one shared INSTANCE
 * created when the class loads.
 */
package app.dashboard.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

   public static final DismissClickListener INSTANCE;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   static {
      DismissClickListener listener = new DismissClickListener();
      INSTANCE = listener;
   }
}
