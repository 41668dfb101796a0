/*
 * Declares a paged source that loads MediaUri values as LiveData for a page number and saves a
 * MediaUri.
 */
package app.chat;

import androidx.lifecycle.LiveData;

/**
 * LiveData-compatible data source.
 */

public abstract class MessageDataSource {
    public abstract LiveData<MediaUri> loadMessages(int currentPage);
    public abstract void setCurrentPage(int currentPage);
    public abstract void saveMessage(MediaUri filePath);
}
