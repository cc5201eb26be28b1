/*
 * Replacement for the app's backend and for WeChat's web sign-in API, neither of which can be had
 * here (stubs/server). It binds this machine's loopback address only and answers every
 * NetApiService request from the state in Store: form posts under appapi/app/ and the multipart
 * upload, always HTTP 200 in the envelope the app reads, after checking the "signature" header as
 * GtDigestUtils makes it. It also serves the pictures, uploads, update file, QR code and pages whose
 * URLs it hands out. Start it alone with: java -cp <classes> server.Server [port]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yx.tools.commontools.throwException.GtDigestUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Server {
    private final HttpServer http;
    final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private Server(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        // Binds the loopback address and speaks plain HTTP, so only this machine can reach it, and
        // the WeChat part is answered here rather than over HTTPS on WeChat's own host as the real
        // web API is.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = Server.class.getResourceAsStream("seed.json")) {
            store = new Store(gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class), base);
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on port (0: any free one). */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    /** The root URL, ending in "/". */
    public String url() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("Replacement server at " + server.url() + " (WeChat web API at " + server.url() + "sns/)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("appapi/app/")) {
                api(exchange, path.substring("appapi/app/".length()));
            } else if (path.equals("goodsapi/goods/uploadFile")) {
                upload(exchange);
            } else if (path.equals("sns/oauth2/access_token")) {
                send(exchange, 200, "application/json", gson.toJson(store.wxToken(query)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("sns/userinfo")) {
                send(exchange, 200, "application/json", gson.toJson(store.wxUserInfo(query)).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
                send(exchange, 200, "image/png", png(Integer.parseInt(path.substring(4, 10), 16)));
            } else if (path.equals("qrcode.png")) {
                send(exchange, 200, "image/png", qrCode(store.url(store.config.get("landingUrl").getAsString())));
            } else if (path.equals("files/kmapp.apk")) {
                send(exchange, 200, "application/vnd.android.package-archive", apk());
            } else if (store.files.containsKey(path)) {
                send(exchange, 200, "image/jpeg", store.files.get(path));
            } else if (path.equals("agreement.html") && store.agreements.containsKey(query.get("type"))) {
                page(exchange, store.agreements.get(query.get("type")));
            } else if (path.equals("goods/buy") && store.goods(query.get("goodsId")) != null) {
                page(exchange, "<h3>" + store.goods(query.get("goodsId")).get("goodsName").getAsString() + "</h3>");
            } else if (path.equals("app/download")) {
                page(exchange, "<a href=\"" + store.url("files/kmapp.apk") + "\">下载</a>");
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange exchange, String endpoint) throws IOException {
        Map<String, String> fields = parse(new String(read(exchange), StandardCharsets.UTF_8));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!signed(exchange, fields)) {
            reply.put("result", 1001);
            reply.put("message", "签名错误");
            reply.put("data", null);
        } else {
            try {
                String message = "操作成功";
                Object data = answer(endpoint, fields);
                if (endpoint.equals("user/captcha")) message = "验证码发送成功";
                if (endpoint.equals("user/binding")) message = "绑定成功";
                reply.put("result", 0);
                reply.put("message", message);
                reply.put("data", data);
            } catch (Store.Refused e) {
                reply.put("result", 1);
                reply.put("message", e.getMessage());
                reply.put("data", null);
            }
        }
        send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String endpoint, Map<String, String> fields) {
        switch (endpoint) {
            case "user/wxLogin": return store.wxLogin(fields);
            case "user/captcha": return store.captcha(fields);
            case "user/binding": store.bindPhone(fields); return null;
            case "user/certification": store.certify(fields); return null;
            case "user/friends": return Store.page(store.friendList(fields), fields);
            case "account/info": return store.accountInfo(fields);
            case "account/profit": return store.profit(fields);
            case "account/spread": return store.spread(fields);
            case "account/capital": return store.capital(fields);
            case "account/receipts": return Store.page(store.receipts(fields), fields);
            case "account/cashed": return Store.page(store.cashed(fields), fields);
            case "account/availableCashed": return store.available(store.user(fields));
            case "account/cashedTax": return store.cashedTax(fields);
            case "account/applyCashed": return store.applyCashed(fields);
            case "order/rebates": return Store.page(store.rebates(fields), fields);
            case "order/capital": return Store.page(store.capitalLines(fields), fields);
            case "config/advert": return store.url(store.config.get("advert").getAsString());
            case "config/update": return update();
            case "config/qrcode": return store.url(store.config.get("qrcode").getAsString());
            case "goods/banner": return store.banners(fields);
            case "goods/goods": return Store.page(store.hotGoods(fields), fields);
            case "goods/detail":
                JsonObject goods = store.goods(fields.get("goodsId"));
                if (goods == null) throw new Store.Refused("商品不存在");
                return store.goodsJson(goods);
            case "goods/shareGoods": store.share(fields); return null;
            case "goods/saleArea": return store.regions;
            case "agreement/agreement":
                Map<String, Object> agreement = new HashMap<>();
                agreement.put("content", store.agreement(fields.get("type")));
                return agreement;
            default: throw new Store.Refused("接口不存在");
        }
    }

    private Map<String, Object> update() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"appVersion", "appDesc", "status"}) out.put(key, store.config.get(key));
        out.put("appUrl", store.url("files/kmapp.apk"));
        return out;
    }

    /** Multipart upload: the text parts are signed, the "file" part is stored. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(read(exchange), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String boundary = type == null || !type.contains("boundary=") ? null : "--" + type.substring(type.indexOf("boundary=") + 9);
        if (boundary != null) {
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) continue;
                if (headers.contains("filename=")) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                } else {
                    fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!signed(exchange, fields)) {
            reply.put("code", 1001);
            reply.put("message", "签名错误");
        } else {
            try {
                reply.put("value", store.upload(file));
                reply.put("code", 0);
                reply.put("message", "上传成功");
            } catch (Store.Refused e) {
                reply.put("code", 1);
                reply.put("message", e.getMessage());
            }
        }
        send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private boolean signed(HttpExchange exchange, Map<String, String> fields) {
        String signature = exchange.getRequestHeaders().getFirst("signature");
        return signature != null && signature.equals(GtDigestUtils.createServerHeaderDigestSign(new HashMap<String, Object>(fields)));
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> out = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    private static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void page(HttpExchange exchange, String html) throws IOException {
        send(exchange, 200, "text/html", ("<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 300x200 picture of one colour. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 300; x++) image.setRGB(x, y, rgb);
        return png(image);
    }

    private static byte[] qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            return png(image);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update offered by config/update: a file of 256 KiB with a known pattern. */
    private static byte[] apk() {
        // Unlike a real update, these bytes are not an APK, which is a zip archive: the first byte
        // is zero, not the zip signature, so the platform's package installer would refuse the
        // file. It only gives a download of known size and content.
        byte[] bytes = new byte[256 * 1024];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        return bytes;
    }
}
