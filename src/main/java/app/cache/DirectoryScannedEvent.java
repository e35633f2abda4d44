/*
 * Immutable: the path is fixed when the event is built and only read afterwards, and nothing here
 * checks it for null.
 */
package app.cache;

/**
 * Bus event: the junk scan has reached a folder (JunkScanner posts it; the scan screen shows the path).
 */
public class DirectoryScannedEvent {

  private final String path;

  public DirectoryScannedEvent(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
