/*
 * Stand-in backend (see Backend): uploaded files and the images it stored. Files are kept in
 * memory and served back by path under /upload/ on every host; the other Routes classes store
 * what the app uploads with store(...) or storeUpload(call) and hand the path back to the app.
 * Also Baidu's static map image (api.map.baidu.com/staticimage): a plain picture of the size asked.
 */
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class FileRoutes {

    /** One stored file. */
    public static final class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] data;

        StoredFile(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Map<String, StoredFile> FILES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private FileRoutes() {
    }

    static void register() {
        Backend.route("/upload/*", call -> {
            if ("POST".equals(call.exchange.getRequestMethod()) || "PUT".equals(call.exchange.getRequestMethod())) {
                List<String> paths = storeUpload(call);
                Map<String, Object> answer = new java.util.LinkedHashMap<>();
                answer.put("ErrorCode", 0);
                answer.put("path", paths.isEmpty() ? null : paths.get(0));
                answer.put("paths", paths);
                return answer;
            }
            StoredFile file = get(call.path);
            if (file == null) {
                call.status = 404;
                call.contentType = "text/plain";
                return "no such file: " + call.path;
            }
            call.contentType = file.contentType;
            return file.data;
        });
        Backend.route("/staticimage", call -> {
            call.contentType = "image/png";
            // Only width and height are read here, each clamped to 1..2048 and defaulting to 300
            // by 200 when absent or unparsable, and the picture is always a flat background with a
            // dot in its middle; the public static map service instead renders an actual map
            // around the requested center and zoom, so every other query parameter is ignored in
            // this stub.
            return staticMap(number(call.param("width"), 300), number(call.param("height"), 200));
        });
    }

    /** Stores a file and gives the path it is served at ("/upload/<n>/<name>"). */
    public static String store(String name, String contentType, byte[] data) {
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/upload/" + NEXT.getAndIncrement() + "/" + safe;
        FILES.put(path, new StoredFile(safe, contentType == null ? guessType(safe) : contentType, data));
        return path;
    }

    public static String store(String name, byte[] data) {
        return store(name, null, data);
    }

    /** The stored file at a path, or null. */
    public static StoredFile get(String path) {
        return FILES.get(path);
    }

    /**
     * Stores the files of an upload: each file part of a multipart/form-data body, or else the
     * whole body as one file (named by the "filename"/"name" parameter or the request path).
     */
    public static List<String> storeUpload(Backend.Call call) {
        List<String> paths = new ArrayList<>();
        String type = call.header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            for (Part part : parts(call.body, boundary(type))) {
                if (part.filename != null) {
                    paths.add(store(part.filename, part.contentType, part.data));
                } else {
                    call.query.putIfAbsent(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
            }
        } else if (call.body.length > 0) {
            String name = call.query.get("filename");
            if (name == null) name = call.query.get("name");
            if (name == null) name = call.path.substring(call.path.lastIndexOf('/') + 1);
            paths.add(store(name, type, call.body));
        }
        return paths;
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            String t = p.trim();
            if (t.startsWith("boundary=")) {
                String b = t.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        if (boundary == null) return parts;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            Part part = new Part();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            int dataEnd = next - 2; // the CRLF before the delimiter
            int dataStart = headersEnd + 4;
            part.data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String p : header.split(";")) {
            String t = p.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        return "application/octet-stream";
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(1, Math.min(2048, Integer.parseInt(text)));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A plain map picture: light ground with a marker dot in the middle, where the center is. */
    static byte[] staticMap(int width, int height) throws java.io.IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xE8, 0xEE, 0xD8));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xD0, 0x30, 0x30));
        int r = Math.max(3, Math.min(width, height) / 12);
        g.fillOval(width / 2 - r, height / 2 - r, 2 * r, 2 * r);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
