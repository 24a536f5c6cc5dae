/*
 * Stand-in for the gamecenter server (a game's server, not rebuilt), added to StandInServer under
 * /gamecenter/: reports, guest accounts and their login, and the billing service, which answers
 * unpaid unless the "gamecenter-paid" setting is "true" (only a test sets it, in-process), and the
 * float window's page.
 * Requests are signed as the client's RequestSigner signs them, with the "gamecenter-key" setting.
 */
package com.dorrivan.standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GamecenterEndpoints {

    /** The reports the stand-in accepted, in order of arrival. */
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<Map<String, String>>();

    private GamecenterEndpoints() {
    }

    static void register(final StandInServer s) {
        s.settings.put("gamecenter-key", "demoGamecenterKey");
        s.settings.put("gamecenter-paid", "false");
        final Map<String, String[]> accounts = new HashMap<String, String[]>(); // name -> pwd, user id
        s.route("/gamecenter/report/submit", (f, body) -> {
            String type = String.valueOf(f.get("submit_type"));
            String need = "app_id,time,channel,submit_type";
            if (type.matches("LOGIN|REG|PAY")) {
                need += ",user_id";
            }
            if (type.equals("PAY")) {
                need += ",order_id,order_money";
            }
            if (type.matches("ENTER_GAME|CREATE_ROLE")) {
                need += ",user_id,role_id,role_name,role_level";
            }
            String refused = refusal(s, f, need);
            if (refused != null) {
                return refused;
            }
            reports.add(f);
            return StandInServer.json("status", 1).toString();
        });
        s.route("/gamecenter/user/guest", (f, body) -> {
            String refused = refusal(s, f, "app_id,time");
            if (refused != null) {
                return refused;
            }
            String name;
            int userId;
            synchronized (accounts) {
                userId = 200001 + accounts.size();
                name = "guest" + userId;
                accounts.put(name, new String[]{StandInServer.md5(name + System.nanoTime()).substring(0, 10), String.valueOf(userId)});
            }
            return StandInServer.json("status", 1, "name", name, "pwd", accounts.get(name)[0], "user_id", userId).toString();
        });
        s.route("/gamecenter/user/login", (f, body) -> {
            String refused = refusal(s, f, "app_id,time,name,pwd");
            if (refused != null) {
                return refused;
            }
            String[] account;
            synchronized (accounts) {
                account = accounts.get(f.get("name"));
            }
            if (account == null || !account[0].equals(f.get("pwd"))) {
                return StandInServer.json("status", 0, "info", "账号或密码错误").toString();
            }
            return StandInServer.json("status", 1, "user_id", Long.parseLong(account[1]),
                    "token", StandInServer.md5(f.get("name") + ":" + System.nanoTime())).toString();
        });
        s.route("/gamecenter/pay/order", (f, body) -> {
            String refused = refusal(s, f, "app_id,time,user_id,order_id,money");
            if (refused != null) {
                return refused;
            }
            if (!Boolean.parseBoolean(s.settings.get("gamecenter-paid"))) {
                return StandInServer.json("status", 0, "info", "订单未支付").toString();
            }
            return StandInServer.json("status", 1, "order_id", "GC" + f.get("order_id")).toString();
        });
        s.route("/gamecenter/float/index.html", (f, body) -> "<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>游戏中心</h3><button onclick=\"dybJs.openGame('dybgame://open?from=float')\">打开游戏</button>"
                + "<p><input type=\"file\" accept=\"image/*\"></p></body></html>");
    }

    /** The answer refusing a request with a wrong sign or without a needed field, or null. */
    private static String refusal(StandInServer s, Map<String, String> f, String needed) {
        TreeMap<String, String> signed = new TreeMap<String, String>(f);
        signed.remove("sign");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        if (!StandInServer.md5(sb + "key=" + s.settings.get("gamecenter-key")).equals(f.get("sign"))) {
            return StandInServer.json("status", 0, "info", "sign error").toString();
        }
        for (String field : needed.split(",")) {
            if (f.get(field) == null || f.get(field).isEmpty()) {
                return StandInServer.json("status", 0, "info", "missing " + field).toString();
            }
        }
        return null;
    }
}
