/*
 * Part of the stand-in for the shop's server; see StoreServer. The app sends one request with
 * unencoded JSON in its URL ("...movetowishlistfromcart&products=[{"productid":"12"}]"), which a
 * real web server takes but com.sun.net.httpserver refuses (java.net.URI). This front listens on
 * the public port, percent-encodes characters java.net.URI does not allow in each request line,
 * and relays the bytes to the HttpServer behind it and back.
 */
package com.alterix.storeserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class RequestLineFront {

    private final ServerSocket serverSocket;
    private final int backendPort;
    private volatile boolean running = true;

    RequestLineFront(int backendPort) throws IOException {
        this.backendPort = backendPort;
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "store-server-front");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void close() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = serverSocket.accept();
                Thread t = new Thread(() -> serve(client), "store-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client; Socket backend = new Socket(InetAddress.getByName("127.0.0.1"), backendPort)) {
            Thread back = new Thread(() -> pump(backend, c), "store-server-back");
            back.setDaemon(true);
            back.start();
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(backend.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null || !StoreServer.answering) {
                    break;
                }
                if (line.isEmpty()) {
                    continue;
                }
                out.write((fixRequestLine(line) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                boolean chunked = false;
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    out.write((h + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        String name = h.substring(0, colon).trim();
                        String value = h.substring(colon + 1).trim();
                        if (name.equalsIgnoreCase("Content-Length")) {
                            length = Long.parseLong(value);
                        } else if (name.equalsIgnoreCase("Transfer-Encoding") && value.toLowerCase().contains("chunked")) {
                            chunked = true;
                        }
                    }
                }
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                if (chunked) {
                    copyChunked(in, out);
                } else {
                    copy(in, out, length);
                }
                out.flush();
                if (h == null) {
                    break;
                }
            }
            backend.shutdownOutput();
            back.join(60000);
        } catch (IOException | InterruptedException | RuntimeException ignored) {
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** "POST /a?b=[{"c":1}] HTTP/1.1" -> "POST /a?b=[%7B%22c%22:1%7D] HTTP/1.1". */
    static String fixRequestLine(String line) {
        int s1 = line.indexOf(' ');
        int s2 = line.lastIndexOf(' ');
        if (s1 < 0 || s2 <= s1) {
            return line;
        }
        String target = line.substring(s1 + 1, s2);
        StringBuilder sb = new StringBuilder();
        byte[] bytes = target.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            boolean escape = b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escape || (b > 0x20 && b < 0x7f && "\"#<>{}|\\^`".indexOf(b) < 0)) {
                sb.append((char) b);
            } else {
                sb.append('%').append(String.format("%02X", b));
            }
        }
        return line.substring(0, s1 + 1) + sb + line.substring(s2);
    }

    private static boolean isHex(byte c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                byte[] bytes = b.toByteArray();
                int len = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, len, StandardCharsets.ISO_8859_1);
            }
            b.write(c);
        }
        return b.size() > 0 ? new String(b.toByteArray(), StandardCharsets.ISO_8859_1) : null;
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buf = new byte[8192];
        while (length > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, length));
            if (n < 0) {
                return;
            }
            out.write(buf, 0, n);
            length -= n;
        }
    }

    private static void copyChunked(InputStream in, OutputStream out) throws IOException {
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                return;
            }
            out.write((sizeLine + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int semi = sizeLine.indexOf(';');
            long size = Long.parseLong((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
            if (size == 0) {
                String trailer;
                while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    out.write((trailer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                }
                out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            copy(in, out, size);
            String crlf = readLine(in);
            out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
            if (crlf == null) {
                return;
            }
        }
    }
}
