/*
 * Keeps a list pinned to its top: once registered on a RecyclerView adapter, every change callback
 * it overrides scrolls the fragment's RecyclerView back to position 0. Inserts, removals, moves
 * and content changes are all treated the same way.
 */
package app.tortarex;

import androidx.recyclerview.widget.RecyclerView;

import com.solretor.talkspaceapp.dralaLio.DralaLioFragment;

public final class ScrollToTopObserver extends RecyclerView.AdapterDataObserver {
   
   /**
    * Supplies the RecyclerView through getRecyclerView() each time a callback fires, so the view
    * is looked up at that moment and not stored here.
    */
   public final DralaLioFragment fragment;
   
   @Override
   public void onChanged() {
      this.fragment.getRecyclerView().scrollToPosition(0);
   }
   
   @Override
   public void onItemRangeChanged(int positionStart, int itemCount) {
      this.fragment.getRecyclerView().scrollToPosition(0);
   }
   
   @Override
   public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
      this.fragment.getRecyclerView().scrollToPosition(0);
   }
   
   @Override
   public void onItemRangeInserted(int positionStart, int itemCount) {
      this.fragment.getRecyclerView().scrollToPosition(0);
   }
   
   @Override
   public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      // A move scrolls to the top no matter which positions were swapped, for example moving an
      // item from 3 to 8.
      this.fragment.getRecyclerView().scrollToPosition(0);
   }
   
   @Override
   public void onItemRangeRemoved(int positionStart, int itemCount) {
      this.fragment.getRecyclerView().scrollToPosition(0);
   }
   
   public ScrollToTopObserver(DralaLioFragment fragment) {
      super();
      this.fragment = fragment;
   }
}
