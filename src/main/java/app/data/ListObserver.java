/*
 * Delivers one LiveData emission to a callback. On the first change it casts the value to a List,
 * removes itself from the LiveData so later emissions are ignored, and then hands the list on.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Attached to LiveData<> to fetch results
 */
public class ListObserver implements Observer {
  public final ChatMessageRepository.Callback callback;
  public final LiveData liveData;

  @Override
  public void onChanged(Object newData) {
    List result = (List) newData;
    liveData.removeObserver(ListObserver.this);
    callback.onResult(result);
  }

  public ListObserver(ChatMessageRepository repository, LiveData liveData, ChatMessageRepository.Callback callback) {
    this.liveData = liveData;
    this.callback = callback;
  }
}
