package deeplink;

import java.util.concurrent.ExecutorService;

/**
 * Keeps the ExecutorService passed to its constructor in a private field.
 */
public class ExecutorHolder {
  private ExecutorService executor;

  public ExecutorHolder(ExecutorService executor) {
    this.executor = executor;
  }
}
