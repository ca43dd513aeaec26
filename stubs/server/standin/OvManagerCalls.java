// Stand-in for the insurer's server: the calls of the other-version manager screens.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/** Push and news URLs of the other-version manager screens: help requests to the manager, the manager's sent messages. */
class OvManagerCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        routes.put("/report/receive.do", OvManagerCalls::receive);
        routes.put("/report/senderPushinfo.do", (store, params) -> HelpCalls.pushInfo(store, params, "sender", "sender"));
    }

    /** A PushInfoVo to a manager (userNo) is kept by HelpCalls.push; its failure is answered as status E00. */
    static String receive(Store store, Map<String, String> params) {
        JsonObject answer = new JsonObject();
        try {
            HelpCalls.push(new Call(store, new Gson().fromJson(params.get("body"), JsonObject.class), "", ""));
            answer.addProperty("status", "1");
            answer.addProperty("message", "发送成功");
        } catch (StandInServer.Fail f) {
            answer.addProperty("status", "E00");
            answer.addProperty("message", f.getMessage());
        }
        return answer.toString();
    }
}
