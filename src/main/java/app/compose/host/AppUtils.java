/*
 * Static helpers for an Android app: copying a stream to a file, converting dp and sp to pixels
 * with the application's display metrics, formatting seconds as minutes and seconds, finding a
 * media folder, hiding the keyboard, testing a URL prefix, and showing one-button dialogs. The
 * dialog helpers attach their OK button to the shared cancel listeners or to a
 * FinishActivityListener that can close the activity. Each dialog helper catches
 * WindowManager.BadTokenException and only prints it.
 */
package app.compose.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.SolreTorApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@Instrumented
public class AppUtils
{
    /**
     * Copies in 1024-byte chunks until read returns -1, then closes the given input stream. Errors
     * are printed and give false, so the caller can tell a failed or partial copy from a complete one.
     */
    public static boolean copyStream(InputStream input, String path)
    {
        // Declared outside the try so the finally block can close whatever was opened; it stays
        // null if the FileOutputStream constructor fails.
        OutputStream output = null;
        try{
            int read;
            output = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            // A read may return fewer bytes than the buffer holds, so only the first read bytes
            // are written; a 2500-byte input gives writes of 1024, 1024 and 452.
            while (( read = input.read(buffer)) != -1){
                output.write(buffer,0,read);
            }
            input.close();
            output.flush();
            output.close();
            return true;
        } catch (FileNotFoundException fnfe){
            fnfe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This also runs after the success return, and close errors are ignored here so they
            // cannot turn a finished copy into an exception.
            try { input.close(); } catch (Exception ignored) {}
            if (output != null) try { output.close(); } catch (Exception ignored) {}
        }
        return false;
    }

    public static int dpToPx(int dp)
    {
        float density = SolreTorApplication.instance.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds non-negative results to the nearest pixel: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dp * density + 0.5);
    }

    public static String formatTime(int secs)
    {
        // Minutes are not capped at 59: 125 gives "02:05" and 3725 gives "62:05".
        return padTwoDigits(secs / 60) + ":" + padTwoDigits(secs % 60);
    }

    public static String padTwoDigits(int i)
    {
        // Only 0 to 9 get a leading zero; 7 gives "07", while 42 and -3 come back as "42" and
        // "-3".
        if (i < 0 || i > 9)
            return i + "";
        else
            return "0" + i;
    }

    public static String getMediaDirectory()
    {
        // The path is relative, so it resolves against the process working directory, and the same
        // string is returned whether or not mkdirs succeeded.
        File f = new File("Media");
        if (!f.exists())
            f.mkdirs();
        return f.getPath();
    }

    public static void hideKeyboard(Activity app)
    {
        // The window token is taken from the focused view, so with nothing focused the method
        // returns without hiding anything.
        if(app.getCurrentFocus() == null) return;
        InputMethodManager imm = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(app.getCurrentFocus().getWindowToken(), 0);
    }

    public static boolean isUrl(String url)
    {
        // Only the start of the string is checked, and null gives false.
        return url != null && (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"));
    }

    /**
     * Uses the framework builder passed in and takes string resource ids for title and message;
     * because the dialog is not cancelable, only OK closes it, and FinishActivityListener then
     * finishes the activity when closeActivity is true.
     */
    public static void showAlertDialog(Activity activity, AlertDialog.Builder alert, int title, int message, boolean closeActivity)
    {
        try
        {

            // The message resource is read through a TextView, and only its text is passed to
            // setMessage.
            final TextView tv = new TextView(activity);
            tv.setText(activity.getResources().getString(message));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            alert.setTitle(activity.getResources().getString(title)).setMessage(tv.getText())
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(R.string.alert_ok), new FinishActivityListener(closeActivity,activity));
            AlertDialog dialog = alert.create();
            dialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            // This exception means the activity's window can no longer host a dialog; it is
            // printed and no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * Same as showAlertDialog but for any Context, with an OK button that only cancels the dialog.
     */
    public static void showDialog(Context context, AlertDialog.Builder alert, int title, int message)
    {
        try
        {

            final TextView tv = new TextView(context);
            tv.setText(context.getResources().getString(message));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            alert.setTitle(context.getResources().getString(title)).setMessage(tv.getText())
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.alert_ok), CancelOnClickListener.instance);
            AlertDialog dialog = alert.create();
            dialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Takes plain strings instead of resource ids and builds its own AppCompat builder; back and
     * outside taps do not dismiss it, so only OK does.
     */
    public static void showMessageDialog(Context context, String title,String message)
    {
        try
        {
            Builder alert = new Builder(context);
            alert.setTitle(title).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.alert_ok), CancelDialogOkListener.instance);
                    androidx.appcompat.app.AlertDialog dialog = alert.create();
            dialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Like showMessageDialog, but isCancel decides whether back or an outside tap may also dismiss
     * the dialog.
     */
    public static void showCancelableMessageDialog(Context context, String title,String message,boolean isCancel)
    {
        try
        {
            Builder alert = new Builder(context);
            alert.setTitle(title).setMessage(message)
                    .setCancelable(isCancel)
                    .setPositiveButton(context.getResources().getString(R.string.alert_ok), CancelDialogOptionListener.instance);
            androidx.appcompat.app.AlertDialog dialog = alert.create();
            dialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }


    public static int spToPx(float sp)
    {
        Resources r = SolreTorApplication.instance.getResources();
        // applyDimension scales sp by the scaled density, and the cast truncates instead of
        // rounding: 14 sp at 2.75 gives 38.5, returned as 38.
        float variable = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,r.getDisplayMetrics());
        return (int) variable;
    }
}
