/*
 * 대역(stand-in): 부모 웹 서버의 승인/거부 엔드포인트 POST /api/push_decide.php 만 흉내 낸다.
 * 실제 서버가 아니다. 받은 토큰들을 대기 중인 요청으로 들고 있다가, 폼 필드 token·decision 으로
 * 승인(approve)/거부(deny)를 받으면 처리하고 그 토큰을 지운다. 127.0.0.1 에서만 연다.
 *   java stubs/PushDecideServer.java <port> <token>...
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class PushDecideServer {
    final Set<String> pending = ConcurrentHashMap.newKeySet();
    /** 처리한 결정: 토큰 → approve|deny */
    public final Map<String, String> decided = new ConcurrentHashMap<>();
    final HttpServer http;

    public PushDecideServer(int port, String... tokens) throws IOException {
        pending.addAll(Arrays.asList(tokens));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/push_decide.php", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String kv : body.split("&")) {
            String[] p = kv.split("=", 2);
            if (p.length == 2) form.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), URLDecoder.decode(p[1], StandardCharsets.UTF_8));
        }
        String tok = form.get("token"), dec = form.get("decision");
        if (!"POST".equals(ex.getRequestMethod()) || tok == null || !("approve".equals(dec) || "deny".equals(dec))) {
            reply(ex, 400, false, "잘못된 요청이에요.");
        } else if (!pending.remove(tok)) {
            reply(ex, 404, false, "이미 처리했거나 없는 요청이에요.");
        } else {
            decided.put(tok, dec);
            System.out.println("decision " + dec + " token " + tok);
            reply(ex, 200, true, "approve".equals(dec) ? "승인했어요" : "거부했어요");
        }
    }

    static void reply(HttpExchange ex, int code, boolean ok, String message) throws IOException {
        byte[] out = ("{\"ok\":" + ok + ",\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    public static void main(String[] args) throws IOException {
        PushDecideServer s = new PushDecideServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("PushDecideServer on 127.0.0.1:" + s.port() + " pending " + s.pending);
    }
}
