/* Stand-in of the game's own server, which can't be had here: its login check and its orders, on loopback. */
package com.melvetro.gameserver;

import com.melvetro.unisdk.channel.ucimpl.UcApiConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** Serves UcApiConstants.LOGIN_URL and ORDER_URL, at the address that the platform settings name. */
public final class GameServerStub {

    private GameServerStub() {
    }

    public static HttpServer start() throws IOException {
        URI login = URI.create(UcApiConstants.LOGIN_URL);
        HttpServer server = HttpServer.create(new InetSocketAddress(login.getHost(), login.getPort()), 0);
        server.createContext(login.getPath(), exchange -> reply(exchange, login(form(exchange))));
        server.createContext(URI.create(UcApiConstants.ORDER_URL).getPath(), exchange -> reply(exchange, order(form(exchange))));
        server.start();
        return server;
    }

    /** Checks an SDK session token; one token always gives the same ids. */
    static Map<String, Object> login(Map<String, String> form) {
        String token = form.getOrDefault("token", "");
        if (token.isEmpty()) {
            return Map.of("ret", 1, "msg", "empty token");
        }
        String userId = md5(token).substring(0, 16);
        String uniUserId = form.get("game_id") + "_" + form.get("channel_id") + "_" + userId;
        return Map.of("ret", 0, "data", Map.of("uni_user_id", uniUserId, "user_id", userId));
    }

    /** Makes an order with a new order_id and signs it. */
    static Map<String, Object> order(Map<String, String> form) {
        String uniUserId = form.getOrDefault("uni_user_id", "");
        String amount = form.getOrDefault("amount", "");
        if (uniUserId.isEmpty() || !amount.matches("\\d+")) {
            return Map.of("ret", 2, "msg", "uni_user_id and a whole amount are needed");
        }
        String orderId = System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
        String sign = md5(orderId + amount + uniUserId + form.get("game_role_id") + form.get("server_id")
                + form.get("product_id") + form.get("custom_data"));
        return Map.of("ret", 0, "data", Map.of("order_id", orderId, "amount", amount, "sign", sign));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        byte[] body = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
