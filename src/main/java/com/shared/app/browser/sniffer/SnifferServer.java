/*
 * Runs a minimal HTTP/1.1 file server bound to 127.0.0.1. start opens the socket and an accept
 * thread, and the accept thread hands each connection to a thread of its own. stop closes the
 * socket, which ends the accept loop. Each connection gets one answer to a single GET or HEAD
 * request: the file under root, 405 or 404. The connection is then closed. Request paths are
 * URL-decoded and canonicalized and must resolve inside root.
 */
package com.shared.app.browser.sniffer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The app's own local HTTP server on loopback: serves the files under the sniffer's data
 * directory (downloaded HLS playlists and segments) so the player can play them by URL
 * http://127.0.0.1:PORT/relative/path.
 */
public class SnifferServer {
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private File root;

    public synchronized void start(int port, String dir) {
        // A second start while running is ignored, even with another port or directory.
        if (serverSocket != null) return;
        root = new File(dir);
        try {
            // Allows up to 16 pending connections. Port 0 lets the system pick a free port, which
            // getPort then reports.
            serverSocket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            e.printStackTrace();
            // After a bind failure serverSocket stays null, so getPort returns -1 and a later
            // start can try again.
            return;
        }
        // Captured so that the loop keeps checking this socket after stop nulls the field.
        final ServerSocket socket = serverSocket;
        acceptThread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    final Socket client = socket.accept();
                    new Thread(() -> serve(client), "SnifferServer-client").start();
                } catch (IOException e) {
                    // accept throws once stop has closed the socket, which ends the loop.
                    break;
                }
            }
        }, "SnifferServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        // The field is read once into a local, so a concurrent stop can't null it between the
        // check and the use.
        ServerSocket socket = serverSocket;
        return socket == null ? -1 : socket.getLocalPort();
    }

    public synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        serverSocket = null;
        acceptThread = null;
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            String line;
            // Headers are read up to the blank line and dropped. As a result, Range is never
            // honoured and the whole file is always sent.
            while ((line = reader.readLine()) != null && !line.isEmpty()) { /* headers ignored */ }
            OutputStream out = s.getOutputStream();
            if (requestLine == null) return;
            // For example, "GET /hls/a.ts HTTP/1.1" gives method "GET" and path "/hls/a.ts".
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                respond(out, "405 Method Not Allowed", "text/plain", 0);
                return;
            }
            String path = parts[1];
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            path = URLDecoder.decode(path, "UTF-8");
            // Canonicalizing resolves ".." and links. For example, "/../x" resolves outside root
            // and then fails the prefix check below.
            File file = new File(root, path).getCanonicalFile();
            // The trailing separator keeps a sibling such as root + "2" from passing the check.
            // Root itself and directories are also answered with 404.
            if (!file.getPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
                byte[] body = "Not Found".getBytes(StandardCharsets.UTF_8);
                respond(out, "404 Not Found", "text/plain", body.length);
                out.write(body);
                return;
            }
            // The Content-Length is the file's length. HEAD gets the same headers without the
            // body.
            respond(out, "200 OK", contentType(file.getName()), file.length());
            if (parts[0].equals("GET")) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static void respond(OutputStream out, String status, String type, long length) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Matches the extension case-insensitively; unknown types are sent as generic binary.
     */
    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".ts")) return "video/mp2t";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }
}
