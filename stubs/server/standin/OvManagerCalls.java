package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/** Push and news URLs of the other-version manager screens: help requests to the manager, the manager's sent messages. */
class OvManagerCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        routes.put("/report/receive.do", OvManagerCalls::receive);
        routes.put("/report/senderPushinfo.do", OvManagerCalls::sent);
    }

    /** A PushInfoVo to a manager (userNo) becomes an unread message of its pushType, as HelpCalls.push keeps it. */
    static String receive(Store store, Map<String, String> params) {
        JsonObject push = new Gson().fromJson(params.get("body"), JsonObject.class);
        JsonObject answer = new JsonObject();
        if (store.find("managers", "usercode", Store.str(push, "userNo")) == null) {
            answer.addProperty("status", "E00");
            answer.addProperty("message", "未找到客户经理");
            return answer.toString();
        }
        HelpCalls.message(store, Store.str(push, "pushType"), Store.str(push, "userNo"), Store.str(push, "sender"),
                Store.str(push, "senderType"), Store.str(push, "pushTitle"), Store.str(push, "pushContent"));
        answer.addProperty("status", "1");
        answer.addProperty("message", "发送成功");
        return answer.toString();
    }

    /** The messages the manager (sender) sent, of the listed pushTypes, 10 a page, answered as pushinfo.do answers. */
    static String sent(Store store, Map<String, String> params) {
        JsonObject request = new Gson().fromJson(params.get("body"), JsonObject.class);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", "");
        answer.add("pushInfoVOs", HelpCalls.page(new Call(store, request, "", ""), "sender",
                Store.str(request, "sender")).get("getMessVOList"));
        return answer.toString();
    }
}
