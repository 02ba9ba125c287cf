/*
 * Stand-in for the Aliyun OSS picture storage that service/OssUploader talks to through the OSS
 * Android SDK. With a numeric-IP endpoint the SDK addresses objects path style, /<bucket>/<key>:
 * PUT stores the body (200 with an ETag), GET returns it (404 when absent), DELETE removes it (204).
 * PUT and DELETE are served only when their Authorization header ("OSS <keyId>:<signature>") names
 * an access key id that BackendServer's /oss/token issued; any other gets 403. GET needs none: the
 * bucket is public-read, as the app shows pictures by their plain URLs.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ObjectStore implements HttpHandler {

    private final Set<String> keyIds = new HashSet<>();
    /** "bucket/key" -> content */
    private final Map<String, byte[]> objects = new LinkedHashMap<>();
    private final Map<String, String> types = new HashMap<>();

    synchronized void issue(String keyId) {
        keyIds.add(keyId);
    }

    synchronized void put(String name, byte[] body, String type) {
        objects.put(name, body);
        types.put(name, type);
    }

    synchronized byte[] get(String name) {
        return objects.get(name);
    }

    synchronized Set<String> names() {
        return new LinkedHashSet<>(objects.keySet());
    }

    private synchronized boolean authorized(String authorization) {
        if (authorization == null || !authorization.startsWith("OSS ") || authorization.indexOf(':') < 0) {
            return false;
        }
        // Only the access key id between "OSS " and the first colon is checked, and the signature
        // after it is ignored; real OSS recomputes the signature and refuses a mismatch with 403.
        return keyIds.contains(authorization.substring(4, authorization.indexOf(':')));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            if (!"GET".equals(ex.getRequestMethod())
                    && !authorized(ex.getRequestHeaders().getFirst("Authorization"))) {
                error(ex, 403, "AccessDenied", "The access key id is not one this server issued.");
                return;
            }
            int slash = path.indexOf('/', 1);
            if (slash < 0 || slash == path.length() - 1) {
                error(ex, 400, "InvalidObjectName", "Only objects (/<bucket>/<key>) are stored here.");
                return;
            }
            // Any bucket name is accepted, and objects are stored under it as given; real OSS
            // answers 404 NoSuchBucket for a bucket that does not exist.
            String name = path.substring(1);
            switch (ex.getRequestMethod()) {
                case "PUT": {
                    byte[] body = BackendServer.readAll(ex.getRequestBody());
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    put(name, body, type == null ? "application/octet-stream" : type);
                    ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                    ex.sendResponseHeaders(200, -1);
                    break;
                }
                case "GET": {
                    byte[] body;
                    String type;
                    synchronized (this) {
                        body = objects.get(name);
                        type = types.get(name);
                    }
                    if (body == null) {
                        error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                    } else {
                        ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                        BackendServer.send(ex, 200, type, body);
                    }
                    break;
                }
                case "DELETE":
                    synchronized (this) {
                        objects.remove(name);
                        types.remove(name);
                    }
                    ex.sendResponseHeaders(204, -1);
                    break;
                default:
                    error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } finally {
            ex.close();
        }
    }

    /** An OSS-style XML error body, which the SDK turns into a ServiceException. */
    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        BackendServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] body) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
