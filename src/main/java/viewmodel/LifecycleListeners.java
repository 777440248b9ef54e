package viewmodel;

import java.util.HashSet;
import java.util.Set;

import t2.c_2;

/** Holds cleared listeners and notifies them when the ViewModel is destroyed. */
public final class LifecycleListeners implements t2.a_2, c_2 {
  @SuppressWarnings("unused")
  private boolean destroyed;

  private final Set<a3.a_2> listeners;

  public LifecycleListeners() {
    destroyed = false;
    // Starts empty. Because this is a HashSet, a listener added twice is kept only once.
    listeners = new HashSet<>();
  }

  /** Notifies the listeners that the ViewModel has been destroyed. */
  public void notifyDestroyed() {
    v2.b_2.a();
    destroyed = true;
    // Listeners are notified in HashSet order, which is unspecified.
    for (a3.a_2 listener : listeners) {
      listener.a();
    }
  }
}
