/*
 * Stand-in for the analysis server that com.velvonex.sdk.analysis posts its JSON to (a game's
 * server, not rebuilt): /analysis/report takes a JSON POST and answers 200; /analysis/fail
 * answers every request with HTTP 500, for the client's retries.
 */
package com.dorrivan.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

final class AnalysisEndpoints {

    private AnalysisEndpoints() {
    }

    static void register(StandInServer s, HttpServer http) {
        s.route("/analysis/report", new StandInServer.Endpoint() {
            public String answer(Map<String, String> f, String body) {
                return StandInServer.json("code", 200).toString();
            }
        });
        http.createContext("/analysis/fail", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                while (in.read() >= 0) {
                    // drain the posted JSON
                }
                System.out.println("stand-in <- /analysis/fail -> 500");
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
    }
}
