/*
 * Same one-shot pattern for a Long result. The first emission is cast to Long, the observer
 * detaches so it fires only once, and then the callback receives the value.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Attached to LiveData<> to fetch results
 */
public class LongObserver implements Observer {
  public final ChatMessageRepository.Callback callback;
  public final LiveData liveData;

  @Override
  public void onChanged(Object newData) {
    Long result = (Long) newData;
    liveData.removeObserver(LongObserver.this);
    callback.onResult(result);
  }

  public LongObserver(ChatMessageRepository repository, LiveData liveData,
      ChatMessageRepository.Callback callback) {
    this.liveData = liveData;
    this.callback = callback;
  }
}
