/*
 * Stand-in for the chameleon host's extra-info server (a game's server, not rebuilt), part of
 * StandInServer: checks the sign the way DiyibojuheChannelAPI.buy builds it, with the pay secret of
 * the setting pay-sign, and answers ret 1 and the product (good_id, a whole number: the game id followed
 * by the amount in extra_info); ret 0 when the sign doesn't match. Start option: --pay-sign= (default demoPaySign).
 */
package com.dorrivan.standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChameleonEndpoints {

    static void register(final StandInServer s) {
        if (!s.settings.containsKey("pay-sign")) {
            s.settings.put("pay-sign", "demoPaySign");
        }
        s.route("/chameleon/extra_info", new StandInServer.Endpoint() {
            public String answer(Map<String, String> f, String body) throws IOException {
                String sign = StandInServer.md5("channel_id=" + f.get("channel_id") + "&game_channel_id="
                        + f.get("game_channel_id") + "&game_id=" + f.get("game_id") + "&order_sn=" + f.get("order_sn")
                        + "&pay_sign=" + s.settings.get("pay-sign") + "&time=" + f.get("time"));
                if (!sign.equals(f.get("sign"))) {
                    return StandInServer.json("ret", 0, "msg", "sign error").toString();
                }
                Matcher money = Pattern.compile("\"real_pay_money\"\\s*:\\s*(\\d+)")
                        .matcher(URLDecoder.decode(f.get("extra_info"), "UTF-8"));
                String goodId = f.get("game_id") + (money.find() ? money.group(1) : "0");
                return StandInServer.json("ret", 1, "content", StandInServer.json("good_id", goodId)).toString();
            }
        });
    }
}
