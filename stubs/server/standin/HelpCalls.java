// Stand-in for the insurer's server: the help, message, premium and payment-order calls.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Help requests to the manager, messages and read marks, premiums and payment orders. */
class HelpCalls {

    /** Messages per page of getPushMessInfo. */
    static final int PAGE = 10;

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidManaSendAction.getPushInfo", HelpCalls::push);
        calls.put("qAndroidManaSendAction.getPushMessInfo", c -> page(c, "receiver", c.str("userNo")));
        calls.put("qAndroidPushInfoManaAction.writeReadInfo", HelpCalls::markRead);
        calls.put("qAndroidPayPremiumAction.getPayPremium", HelpCalls::premiums);
        calls.put("qAndroidPayInfoQueryAction.payInfoQuery", HelpCalls::payOrders);
        routes.put("/report/payment/do_pay_ment.htm", HelpCalls::pay);
        routes.put("/report/payment/do_pay_confirm.htm", HelpCalls::pay);
    }

    /** A customer's or device's request to the manager (userNo) becomes a message of its pushType. */
    static JsonObject push(Call c) {
        if (c.store.find("managers", "usercode", c.str("userNo")) == null) {
            throw new StandInServer.Fail("未找到客户经理");
        }
        message(c.store, c.str("pushType"), c.str("userNo"), c.str("sender"), c.str("senderType"), c.str("pushTitle"), c.str("pushContent"));
        return new JsonObject();
    }

    /** Adds an unread message, stamped now, and returns it (also for the manager's pay notices). */
    static JsonObject message(Store store, String type, String receiver, String sender, String senderType,
                              String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(store.list("messages").size() + 1));
        m.addProperty("pushType", type);
        m.addProperty("receiver", receiver);
        m.addProperty("sender", sender);
        m.addProperty("senderType", senderType);
        m.addProperty("pushTitle", title);
        m.addProperty("pushContent", content);
        m.addProperty("pushTime", String.valueOf(System.currentTimeMillis()));
        m.addProperty("read", "0");
        store.list("messages").add(m);
        return m;
    }

    /** The messages whose key (receiver or sender) is who and whose type is listed, newest first, paged. */
    static JsonObject page(Call c, String key, String who) {
        List<String> types = Arrays.asList(c.str("pushType").split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : c.store.all("messages", key, who)) {
            if (types.contains(Store.str(m, "pushType"))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(Store.str(b, "pushTime")), Long.parseLong(Store.str(a, "pushTime"))));
        int from = (Math.max(1, Integer.parseInt(c.str("pageIndex").isEmpty() ? "1" : c.str("pageIndex"))) - 1) * PAGE;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) {
            list.add(found.get(i));
        }
        return Store.with("getMessVOList", list);
    }

    /**
     * A push/news URL (pushinfo.do: to userNo, senderPushinfo.do: from sender): the messages whose key is the JSON
     * body's field, of its listed pushTypes, 10 a page.
     */
    static String pushInfo(Store store, Map<String, String> params, String key, String field) {
        JsonObject request = new Gson().fromJson(params.get("body"), JsonObject.class);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("message", "");
        answer.add("pushInfoVOs", page(new Call(store, request, "", ""), key, Store.str(request, field)).get("getMessVOList"));
        return answer.toString();
    }

    /** Marks every message to the user (customer number, IMEI or manager code) read. */
    static JsonObject markRead(Call c) {
        for (JsonObject m : c.store.all("messages", "receiver", c.str("userNo"))) {
            m.addProperty("read", "1");
        }
        return new JsonObject();
    }

    static JsonObject premiums(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject p : c.store.all("premiums", "custCode", c.str("custCode"))) {
            list.add(p);
        }
        return Store.with("payPremiumList", list);
    }

    /** Payment orders of the application, else of the payment and check numbers; none is a failure. */
    static JsonObject payOrders(Call c) {
        JsonArray list = new JsonArray();
        String application = c.str("applicationNo");
        for (JsonElement e : c.store.list("payOrders")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = application.isEmpty()
                    ? !c.str("paymentNo").isEmpty() && c.str("paymentNo").equals(Store.str(o, "paymentNo")) && c.str("checkNo").equals(Store.str(o, "checkNo"))
                    : application.equals(Store.str(o, "applicationNo"));
            if (match) {
                list.add(o);
            }
        }
        if (list.size() == 0) {
            throw new StandInServer.Fail("未查询到支付信息");
        }
        return Store.with("payInfoQueryList", list);
    }

    /** The payment page: pays the orders and premiums of payNo. */
    static String pay(Store store, Map<String, String> params) {
        List<JsonObject> orders = store.all("payOrders", "paymentNo", params.get("payNo"));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", orders.isEmpty() ? "0" : "1");
        answer.addProperty("message", orders.isEmpty() ? "未查询到支付信息" : "支付成功");
        answer.addProperty("payNo", params.get("payNo"));
        answer.addProperty("premium", params.get("premium"));
        orders.addAll(store.all("premiums", "paymentNo", params.get("payNo")));
        for (JsonObject o : orders) {
            o.addProperty("payFlag", "0");
            o.addProperty("paymentStatus", "1");
        }
        return answer.toString();
    }
}
