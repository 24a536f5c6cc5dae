/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the login JSON the host hands to the game.
 */
package prj.chameleon.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {

    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channel,
                                               boolean guest, String others) {
        try {
            return new JSONObject().put("uid", uid).put("name", name).put("session_id", sessionId)
                    .put("channel", channel).put("guest", guest).put("others", others);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
