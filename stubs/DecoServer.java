/*
 * Stand-in for the app's content server (the real one can't be had). It answers the pack lists
 * RequestListPackage and RequestListPackageById from stubs/packs.txt as 3DES-encrypted, Base64
 * XML, and makes every image itself, one solid colour each: previews as plain PNG, icon and
 * wallpaper files as PNG encrypted the same way, at the size that iconSizeId / wppSizeId pick.
 *
 * Run from the project root:  java stubs/DecoServer.java [port] [data file]   (8765, stubs/packs.txt)
 * The app's URLs keep their own host names; the app reaches this server as its HTTP proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), and image URLs name the host asked for.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class DecoServer {

    /** The protocol's shared 3DES key: the app's TrippleDesEncryption holds the same. */
    static final byte[] KEY = "DecoLandContentKey2014!#".getBytes(StandardCharsets.US_ASCII);
    static final Map<String, String> ICON_SIZES = Map.of("1", "36x36", "2", "48x48", "3", "72x72", "4", "96x96", "5", "144x144");
    static final Map<String, String> WALLPAPER_SIZES = Map.of("1", "480x800", "2", "720x1280", "3", "1080x1920");

    /** id, type, character, name, free, icon names */
    static final List<String[]> packs = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/packs.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                packs.add(line.split("\\|", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", DecoServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("DecoServer: " + packs.size() + " packs, listening on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/");
            byte[] body;
            if (path.endsWith("/RequestListPackage") || path.endsWith("/RequestListPackageById")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/SanrioDecoServer";
                body = encrypt(listXml(base, query(exchange.getRequestURI().getRawQuery()),
                        path.endsWith("ById")).getBytes(StandardCharsets.UTF_8));
            } else if (parts.length >= 3 && (parts[parts.length - 3].equals("img") || parts[parts.length - 3].equals("enc"))) {
                // .../img/<w>x<h>/<name>.png is a plain PNG, .../enc/<w>x<h>/<name>.png an encrypted one
                byte[] png = png(parts[parts.length - 2], parts[parts.length - 1]);
                body = parts[parts.length - 3].equals("img") ? png : encrypt(png);
            } else {
                send(exchange, 404, "not found".getBytes());
                return;
            }
            send(exchange, 200, body);
        } catch (Exception e) {
            try {
                send(exchange, 400, String.valueOf(e).getBytes());
            } catch (Exception ignored) {
            }
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws Exception {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /**
     * The packs of type ptid (of character charId when given; among the ids in pid when byId),
     * page pageIndex of limit. The paging elements follow the items, and only when there are some.
     */
    static String listXml(String base, Map<String, String> q, boolean byId) {
        String type = q.get("ptid");
        List<String> ids = byId ? Arrays.asList(q.getOrDefault("pid", "").split(",")) : null;
        List<String[]> found = new ArrayList<>();
        for (String[] p : packs) {
            if (p[1].equals(type) && (ids == null || ids.contains(p[0]))
                    && (!q.containsKey("charId") || p[2].equals(q.get("charId")))) {
                found.add(p);
            }
        }
        int page = Integer.parseInt(q.getOrDefault("pageIndex", "1"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "12"));
        int from = Math.min((page - 1) * limit, found.size());
        int to = Math.min(from + limit, found.size());
        String iconSize = ICON_SIZES.getOrDefault(q.get("iconSizeId"), "48x48");
        String wallpaperSize = WALLPAPER_SIZES.getOrDefault(q.get("wppSizeId"), "480x800");

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<packs>\n");
        for (String[] p : found.subList(from, to)) {
            String id = p[0];
            xml.append("<item><pack_id>").append(id).append("</pack_id><name>").append(escape(p[3]))
                    .append("</name><free>").append(p[4]).append("</free><pack_type_id>").append(p[1])
                    .append("</pack_type_id><charecter_id>").append(p[2]).append("</charecter_id>\n");
            xml.append("<pv_pack><pack>").append(base).append("/img/150x200/pack-").append(id).append("-1.png</pack><pack>")
                    .append(base).append("/img/150x200/pack-").append(id).append("-2.png</pack></pv_pack>\n");
            if (p[1].equals("1")) {
                xml.append("<pv_deco><deco>").append(base).append("/img/150x200/deco-").append(id).append(".png</deco></pv_deco>\n");
            }
            if (!p[5].isEmpty()) {
                xml.append("<icon_pack>");
                String[] icons = p[5].split(",");
                for (int i = 0; i < icons.length; i++) {
                    String file = "icon-" + id + "-" + (i + 1) + ".png";
                    xml.append("<icon><icon_id>").append(i + 1).append("</icon_id><icon_name>").append(escape(icons[i]))
                            .append("</icon_name><image>").append(base).append("/img/96x96/").append(file)
                            .append("</image><url>").append(base).append("/enc/").append(iconSize).append('/').append(file)
                            .append("</url></icon>");
                }
                xml.append("</icon_pack>\n");
            }
            if (!p[1].equals("3")) {
                String file = "wallpaper-" + id + ".png";
                xml.append("<wallpaper_pack><wallpaper><image>").append(base).append("/img/150x250/").append(file)
                        .append("</image><url>").append(base).append("/enc/").append(wallpaperSize).append('/').append(file)
                        .append("</url></wallpaper></wallpaper_pack>\n");
            }
            xml.append("</item>\n");
        }
        if (from < to) {
            xml.append("<pageIndex>").append(page).append("</pageIndex><fCurrentPageAmount>").append(from + 1)
                    .append("</fCurrentPageAmount><tCurrentPageAmount>").append(to).append("</tCurrentPageAmount><totalAmount>")
                    .append(found.size()).append("</totalAmount><totalPage>").append((found.size() + limit - 1) / limit)
                    .append("</totalPage>\n");
        }
        return xml.append("</packs>\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A PNG of the given size in one colour that follows from the file's name. */
    static byte[] png(String size, String name) throws Exception {
        String[] wh = size.split("x");
        BufferedImage image = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** 3DES (DESede, ECB, PKCS5 padding) under the shared key, as Base64 text. */
    static byte[] encrypt(byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        return Base64.getEncoder().encode(cipher.doFinal(plain));
    }
}
