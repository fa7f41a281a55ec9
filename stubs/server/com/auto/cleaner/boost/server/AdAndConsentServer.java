/*
 * A plain stand-in for the two servers that RetrofitProvider names and that cannot be had here:
 * the ad server (http://api-server.example/) and the consent server
 * (http://consent-server.example:8081/). It is not part of the app: the pom adds this folder to
 * the test sources, and AppLauncher starts it on 127.0.0.1. It answers the three calls that
 * ApiInterface makes and nothing else, from the two files beside it: privacy-policy.html and
 * ads.json (the ads listed for each app key).
 */
package com.auto.cleaner.boost.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds two loopback HTTP servers, one for each port given, and routes the three paths through
 * handler. handler answers with the JSON that getAds, getConsent or postSelection builds, but only
 * for an exact path and the expected method. ads.json and privacy-policy.html are read again on
 * every call, so edits to them take effect without a restart. The servers listen only after
 * start(), and stop(0) closes them without waiting for calls still in progress.
 */
public class AdAndConsentServer {

    /** The folder of this file, from the project's folder (where Maven runs the tests). */
    private static final Path DATA = Paths.get("stubs/server/com/auto/cleaner/boost/server");

    private final Gson gson = new Gson();
    private final HttpServer adServer;
    private final HttpServer consentServer;
    /** The posted choices: isAgree by packageName. */
    private final Map<String, Boolean> selections = new ConcurrentHashMap<>();

    public AdAndConsentServer(int adPort, int consentPort) throws IOException {
        adServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), adPort), 0);
        adServer.createContext("/app/getAds", handler("GET", this::getAds));
        consentServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), consentPort), 0);
        consentServer.createContext("/consent/privacy-policy", handler("GET", this::getConsent));
        consentServer.createContext("/consent/policy-button", handler("POST", this::postSelection));
    }

    public void start() {
        adServer.start();
        consentServer.start();
    }

    public void stop() {
        adServer.stop(0);
        consentServer.stop(0);
    }

    /** GET /app/getAds?appKey=...: the ads listed for that key, an empty list for a key with none. */
    private JsonObject getAds(HttpExchange exchange) throws IOException {
        String appKey = "";
        String query = exchange.getRequestURI().getQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("appKey=")) {
                appKey = param.substring("appKey=".length());
            }
        }
        JsonObject ads;
        try (Reader reader = Files.newBufferedReader(DATA.resolve("ads.json"))) {
            ads = gson.fromJson(reader, JsonObject.class);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.add("data", ads.has(appKey) ? ads.get(appKey) : new JsonArray());
        return response;
    }

    /** GET /consent/privacy-policy: the policy file's text. */
    private JsonObject getConsent(HttpExchange exchange) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("privacyPolicy", new String(Files.readAllBytes(DATA.resolve("privacy-policy.html")), StandardCharsets.UTF_8));
        return response;
    }

    /** POST /consent/policy-button {"packageName", "isAgree"}: keeps and prints the choice. */
    private JsonObject postSelection(HttpExchange exchange) {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String packageName = body.get("packageName").getAsString();
        boolean isAgree = body.get("isAgree").getAsBoolean();
        selections.put(packageName, isAgree);
        System.out.println("consent stand-in: packageName=" + packageName + " isAgree=" + isAgree);
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        return response;
    }

    /**
     * Sends the call's JSON answer: 404 for a longer path (a context matches by prefix), 405 when
     * the call came with another method.
     */
    private HttpHandler handler(String method, Answer answer) {
        return exchange -> {
            if (!exchange.getHttpContext().getPath().equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
            } else if (!method.equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                byte[] bytes = gson.toJson(answer.answer(exchange)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        };
    }

    private interface Answer {
        JsonObject answer(HttpExchange exchange) throws IOException;
    }
}
