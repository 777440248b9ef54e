package deeplink;

import java.util.concurrent.ExecutorService;

/**
 * Keeps the ExecutorService passed to its constructor in a private field.
 */
public class ExecutorWrapper {
  private ExecutorService executor;

  public ExecutorWrapper(ExecutorService executor) {
    this.executor = executor;
  }
}
