/*
 * Opens the app's SQLite database at schema version 22 and migrates older installs. onCreate
 * builds nothing, and onUpgrade switches on the old version with fall-through. Versions 1 to 11
 * first add an integer column to userTable and then continue into the branch for 12 to 21, which
 * drops four tables. Any other old version does nothing.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;

import app.util.AppExtensionsKt;

@Instrumented
public class ChatDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
     * each new version needs a case below.
     */
    private static final int DATABASE_VERSION = 22;
    private static final String DATABASE_NAME = "solretorDatabase";

    // Adds the privateTalkId column to the user table
    public static final StringBuilder addPrivateTalkIdSql = new StringBuilder("ALTER TABLE ").append("userTable").append(" ADD COLUMN ").append("privateTalkId").append(" INTEGER");

    public ChatDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Worked cases: oldVersion 5 runs the ALTER and then the drops; oldVersion 15 runs only
        // the drops; oldVersion 22 or higher hits default.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // This runs outside the try, so if it throws, the upgrade throws too.
                db.execSQL(addPrivateTalkIdSql.toString());
                // fall through to drop the old tables
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                AppExtensionsKt.log("Migrating SQLiteDB: Dropping friend referral table");
                // The four drops share one try, so the first one that throws skips the rest. The
                // exception is only logged, and onUpgrade still returns normally.
                try {
                    db.execSQL("DROP TABLE 'lanvoVex'");
                    db.execSQL("DROP TABLE 'welcomeTheme'");
                    db.execSQL("DROP TABLE 'adjustAttrib'");
                    db.execSQL("DROP TABLE 'roomTable'");
                } catch (Exception e) {
                    AppExtensionsKt.log("CATCH!!!! Dropping friend referral table didn't work or doesn't exist");
                }
            default:
                break;
        }
    }
}
