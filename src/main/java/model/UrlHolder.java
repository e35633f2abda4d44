/*
 * An immutable carrier of one url, read back through url().
 */
package model;

/** Event posted when a video was detected on the page at url. */
public class UrlHolder {
    private final String url;

    public UrlHolder(String url) { this.url = url; }

    public String url() { return url; }
}
