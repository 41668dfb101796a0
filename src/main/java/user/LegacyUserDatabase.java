package user;

import com.solretor.talkspaceapp.SolreTorApplication;

import app.data.ChatDbHelper;

/**
 * The pre-Room SQLite database (ChatDbHelper, file solretorDatabase) whose userTable held the
 * signed-in user. SolretorRoomDatabase.MIGRATION_10_11 reads that row through helper and then
 * empties the table.
 */
public class LegacyUserDatabase {
  private static LegacyUserDatabase instance;

  public final ChatDbHelper helper;

  private LegacyUserDatabase(ChatDbHelper helper) {
    this.helper = helper;
  }

  public static synchronized LegacyUserDatabase getInstance() {
    if (instance == null) {
      instance = new LegacyUserDatabase(new ChatDbHelper(SolreTorApplication.getInstance().getApplicationContext()));
    }
    return instance;
  }
}
