package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server (not part of this project): a small HTTP server on
 * 127.0.0.1 that sends codes, logs in, registers, resets passwords and stores uploaded files.
 * Answers are BaseModel JSON: {"success", "message", "data"}. A sent code is not delivered by SMS
 * here; {@link #sentCode} tells it, as a phone would.
 */
public class BackendServer {

    public final Gson gson = new Gson();
    public final SecureRandom random = new SecureRandom();
    /** "phone:codeType" to {code, uuid}. */
    public final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** phone to password ("" until one is set). */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** token to phone. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** The headers of the last request, as the server saw them. */
    public volatile Map<String, String> lastHeaders = new LinkedHashMap<>();
    public final File uploadDir;
    public final HttpServer server;

    public BackendServer(int port) throws IOException {
        uploadDir = Files.createTempDirectory("uploads").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to this phone for this code type, or null. */
    public String sentCode(String phone, int codeType) {
        String[] sent = codes.get(phone + ":" + codeType);
        return sent == null ? null : sent[0];
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        lastHeaders = headers;
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(uploadDir, new File(path).getName());
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0], "image/jpeg");
            return;
        }
        Object answer;
        try {
            if (path.equals("/api/file/upload")) {
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                JsonObject json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                answer = answer(path, json == null ? new JsonObject() : json);
            }
        } catch (RuntimeException e) {
            answer = fail("请求有误: " + e.getMessage());
        }
        if (answer == null) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    public Map<String, Object> answer(String path, JsonObject json) {
        String phone = text(json, "userPhone");
        switch (path) {
            case "/api/sms/sendCode": {
                if (!phone.matches("\\d{11}")) {
                    return fail("手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                String uuid = UUID.randomUUID().toString();
                codes.put(phone + ":" + json.get("codeType").getAsInt(), new String[]{code, uuid});
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("uuid", uuid);
                return ok(data);
            }
            case "/api/login/code":
                if (!checkCode(json, 1)) {
                    return fail("验证码错误");
                }
                accounts.putIfAbsent(phone, "");
                return ok(login(phone));
            case "/api/register":
                if (accounts.containsKey(phone)) {
                    return fail("该手机号已注册");
                }
                if (!checkCode(json, 2)) {
                    return fail("验证码错误");
                }
                accounts.put(phone, "");
                return ok(login(phone));
            case "/api/login/password": {
                String stored = accounts.get(phone);
                if (stored == null || stored.isEmpty() || !stored.equals(text(json, "password"))) {
                    return fail("账号或密码错误");
                }
                return ok(login(phone));
            }
            case "/api/password/reset":
                if (!accounts.containsKey(phone)) {
                    return fail("该手机号未注册");
                }
                if (text(json, "password").isEmpty()) {
                    return fail("请输入密码");
                }
                if (!checkCode(json, 3)) {
                    return fail("验证码错误");
                }
                accounts.put(phone, text(json, "password"));
                return ok(null);
            default:
                return null;
        }
    }

    /** True when the code and uuid are the ones last sent to the phone for this type; a code is used once. */
    public boolean checkCode(JsonObject json, int codeType) {
        String key = text(json, "userPhone") + ":" + codeType;
        String[] sent = codes.get(key);
        if (sent == null || !sent[0].equals(text(json, "code")) || !sent[1].equals(text(json, "uuid"))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    public Map<String, Object> login(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", phone);
        data.put("token", token);
        data.put("tokenHead", "c-token");
        return data;
    }

    /** Stores the first file part of a multipart/form-data body and answers its URL. */
    public Map<String, Object> upload(String contentType, byte[] body) throws IOException {
        if (contentType == null || !contentType.contains("boundary=")) {
            return fail("没有文件");
        }
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int nameAt = partHeaders.indexOf("filename=\"");
            if (nameAt >= 0) {
                String fileName = new File(partHeaders.substring(nameAt + 10, partHeaders.indexOf('"', nameAt + 10))).getName();
                String stored = UUID.randomUUID().toString().substring(0, 8) + "_" + fileName;
                byte[] content = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                Files.write(new File(uploadDir, stored).toPath(), content);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("fileUrl", url() + "files/" + stored);
                return ok(data);
            }
            start = next;
        }
        return fail("没有文件");
    }

    public static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("success", true);
        model.put("message", "成功");
        model.put("data", data);
        return model;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("success", false);
        model.put("message", message);
        return model;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on the given port (default 8089, the app's base_url) until stopped. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in at " + server.url());
    }
}
