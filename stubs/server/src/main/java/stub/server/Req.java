/*
 * Stand-in for the app's REST backend (test/development only): the parsed form of one HTTP request.
 * Reads application/x-www-form-urlencoded bodies (repeated keys kept in order, e.g. ids[]), query
 * strings and multipart/form-data bodies (file parts such as image or images[]).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one request from an HttpExchange: the constructor first decodes the raw query string into
 * fields, then reads the body with a byte cap of maxBody. If the body is over the cap, it sets
 * tooLarge and leaves the body unparsed, so fields hold only query values. Otherwise, a
 * Content-Type starting with multipart/ sends the body through the boundary scan, which puts named
 * text parts in fields and parts with a filename in files; any other non-empty body is decoded as
 * form pairs. Fields keep every value per key in arrival order, and str and integer read the last
 * one.
 */
final class Req {

    /** One file part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    final String method;
    final String path;
    final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();
    final List<Part> files = new ArrayList<Part>();
    final HttpExchange exchange;
    boolean tooLarge;

    Req(HttpExchange ex, long maxBody) throws IOException {
        this.exchange = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query);
        byte[] body = readAll(ex.getRequestBody(), maxBody);
        if (body == null) {
            tooLarge = true;
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0) {
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in, long max) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        boolean over = false;
        while ((n = in.read(buf)) > 0) {
            total += n;
            if (total > max) {
                over = true; // keep draining so the connection stays usable
                continue;
            }
            out.write(buf, 0, n);
        }
        return over ? null : out.toByteArray();
    }

    private void add(String k, String v) {
        List<String> l = fields.get(k);
        if (l == null) {
            l = new ArrayList<String>();
            fields.put(k, l);
        }
        l.add(v);
    }

    private void parseForm(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(dec(k), dec(v));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String ct) {
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() >= 2)
                    boundary = boundary.substring(1, boundary.length() - 1);
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // skip CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            parsePart(body, start, end);
            pos = next;
        }
    }

    private void parsePart(byte[] body, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, sep, start);
        if (h < 0 || h > end) return;
        String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
        int dataStart = h + 4;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        String name = null, filename = null, ctype = null;
        for (String line : headers.split("\r\n")) {
            String low = line.toLowerCase();
            if (low.startsWith("content-disposition:")) {
                name = attr(line, "name");
                filename = attr(line, "filename");
            } else if (low.startsWith("content-type:")) {
                ctype = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) {
            files.add(new Part(name, filename, ctype, data));
        } else {
            add(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- field access -------------------------------------------------------------------------

    boolean has(String k) {
        List<String> l = fields.get(k);
        return l != null && !l.isEmpty();
    }

    /** Last value of a field (Laravel/PHP semantics for a doubled key), or null. */
    String str(String k) {
        List<String> l = fields.get(k);
        return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
    }

    String str(String k, String def) {
        String v = str(k);
        return v == null ? def : v;
    }

    List<String> all(String k) {
        List<String> l = fields.get(k);
        return l == null ? new ArrayList<String>() : l;
    }

    int integer(String k, int def) {
        String v = str(k);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    List<Part> files(String name) {
        List<Part> out = new ArrayList<Part>();
        for (Part p : files) if (p.name.equals(name)) out.add(p);
        return out;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }
}
