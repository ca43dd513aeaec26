// Stand-in for the insurer's server: the calls of the other-version news, buying, claim, complaint and account screens.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Calls of the other-version news, web, buying, claim lookup, materials, complaint and claim-account screens. */
class OvServiceCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        // ClaimMaterialsActivity lists policies (statusSearchList); PaymentAmountProvideAct asks for the customer's accounts
        calls.put("qAndroidInfoFace.getFaceInfo", c -> c.data.has("statusSearchList") ? claims(c) : accounts(c));
        calls.put("qAndroidSendMail.sendMail", OvServiceCalls::mail);
        routes.put("/report/pushinfo.do", (store, params) -> HelpCalls.pushInfo(store, params, "receiver", "userNo"));
    }

    /** The open claims on the listed policies, with their policy's dates and status (1 in force, 0 not). */
    static JsonObject claims(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : PolicyCalls.claims(c).getAsJsonArray("accidentList")) {
            JsonObject claim = e.getAsJsonObject();
            JsonObject policy = c.store.find("policies", "policyNo", Store.str(claim, "policyNo"));
            claim.add("startDate", policy.get("startDate"));
            claim.add("endDate", policy.get("endDate"));
            boolean inForce = policy.getAsJsonObject("endDate").get("time").getAsLong() > System.currentTimeMillis();
            claim.addProperty("policyStatus", inForce ? "1" : "0");
            list.add(claim);
        }
        return Store.with("searchList", list);
    }

    /** The customer's accounts for claim payments. */
    static JsonObject accounts(Call c) {
        JsonObject customer = c.customer();
        if (customer == null) {
            throw new StandInServer.Fail("未查询到客户信息");
        }
        JsonArray list = new JsonArray();
        c.store.all("accounts", "custNo", Store.str(customer, "custNo")).forEach(list::add);
        return Store.with("searchList", list);
    }

    /** Keeps a consultation, complaint or suggestion (type 1..3) with its text. */
    static JsonObject mail(Call c) {
        if (c.str("message").trim().isEmpty()) {
            throw new StandInServer.Fail("留言内容不能为空");
        }
        JsonObject mail = c.data.deepCopy();
        mail.add("time", Store.date(System.currentTimeMillis()));
        c.store.list("mails").add(mail);
        c.message = "留言提交成功，我们会尽快与您联系";
        return new JsonObject();
    }
}
