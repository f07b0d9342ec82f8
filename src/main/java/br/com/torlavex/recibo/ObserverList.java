package br.com.torlavex.recibo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Helper class to hold a list of observers. Each observer is notified of events
 * being broadcast. Observers can also be added to the observer
 * list during broadcasting.
 *
 */
class ObserverList<L>  {
  /**
   * The list of observers.
   */
  private List<L> items = new ArrayList<L>();

  /**
   * Interface to be implemented by the client and passed to
   * ObserverList.forEachItem().
   */
  public interface Callback<L> {
     void onItem(L item);
  }

  /**
   * Adds an observer to the current list.
   */
  public void add(L item) {
    items.add(item);
  }

  /**
   * Execute a callback on all observers in observer list. It's safe to call
   * forEachItem from callback.
   */
  public void forEachItem(Callback<L> callback)
  {
    // Iterates over a snapshot. Observers added by a callback are not visited in this pass, and
    // the loop does not hit a ConcurrentModificationException.
    ArrayList<L> saved=new ArrayList<L>(items);

    Iterator<L> iterator = saved.iterator();
    while(iterator.hasNext()) {
      callback.onItem(iterator.next());
    }
  }


};
