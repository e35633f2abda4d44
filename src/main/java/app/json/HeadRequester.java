/*
 * Opens a plain HttpURLConnection per call. head sends a HEAD request and wraps the final URL, the
 * headers and the status in Result. fetch issues a GET and reads the whole body into memory, and
 * decode turns that body into UTF-8 text. Both use 10 second connect and read timeouts and always
 * disconnect before returning.
 */
package app.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Plain HTTP probes of sniffed media: HEAD (redirects followed) for the final URL and headers, GET for a body. */
public final class HeadRequester {
    private HeadRequester() {}

    /** The final URL after redirects and the response headers. */
    public static final class Result {
        private final String finalUrl;
        private final Map<String, List<String>> headers;
        private final int code;

        Result(String finalUrl, Map<String, List<String>> headers, int code) {
            this.finalUrl = finalUrl;
            this.headers = headers;
            this.code = code;
        }

        public String getFinalUrl() { return finalUrl; }
        public String getRealUrl() { return finalUrl; }
        public Map<String, List<String>> getHeaders() { return headers; }
        /** The HTTP status of the final response. */
        public int getCode() { return code; }
    }

    public static Result head(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("HEAD");
            // HttpURLConnection does not follow a redirect that changes protocol, such as http to
            // https. In that case finalUrl stays the requested URL and code is the 3xx status.
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getResponseCode sends the request, and the header map is captured before the
            // disconnect in finally.
            int code = conn.getResponseCode();
            return new Result(conn.getURL().toString(), conn.getHeaderFields(), code);
        } finally {
            conn.disconnect();
        }
    }

    public static Result request(String url) throws IOException { return head(url); }

    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // getInputStream throws IOException for an HTTP error status, so only successful
            // bodies are returned.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return out.toByteArray();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static String decode(byte[] body) {
        // A null body decodes to an empty string.
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }
}
