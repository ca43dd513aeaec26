// Stand-in for the insurer's server: the integral and channel-binding calls.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Integral details and the manager's channel binding. */
class IntegralCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidMyIntegral.getIntegralType", IntegralCalls::integralTypes);
        calls.put("qAndroidMyIntegral.myIntegralSearch", c -> records(records(c, false)));
        calls.put("qAndroidMyIntegral.UserIntegrelSearch", c -> records(records(c, true)));
        calls.put("qAndroidgetAgreementName.searchUserAgreementInfo", IntegralCalls::binding);
        calls.put("qAndroidgetAgreementName.getAgreementName", IntegralCalls::agreements);
        calls.put("qAndroidgetAgreementName.saveUserAgreementInfo", IntegralCalls::save);
    }

    /** The records of the manager (usercode) or else of the customer; a guest has none. */
    static List<JsonObject> records(Call c, boolean manager) {
        if (manager || !c.str("usercode").isEmpty()) {
            if (c.store.find("managers", "usercode", c.str("usercode")) == null) {
                throw new StandInServer.Fail("0", "未查询到客户经理信息");
            }
            return c.store.all("integrals", "usercode", c.str("usercode"));
        }
        JsonObject customer = c.customer();
        return customer == null ? new ArrayList<>() : c.store.all("integrals", "custNo", Store.str(customer, "custNo"));
    }

    /** The records, newest first. */
    static JsonObject records(List<JsonObject> records) {
        records.sort((a, b) -> Long.compare(time(b), time(a)));
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        return Store.with("integralList", list);
    }

    static long time(JsonObject record) {
        return record.getAsJsonObject("integralDate").get("time").getAsLong();
    }

    /** The total and the sum of each kind of integral. */
    static JsonObject integralTypes(Call c) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject r : records(c, false)) {
            int points = Integer.parseInt(Store.str(r, "integral"));
            sums.merge(Store.str(r, "typeName"), points, Integer::sum);
            total += points;
        }
        JsonArray types = new JsonArray();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("typeName", e.getKey());
            type.addProperty("integral", String.valueOf(e.getValue()));
            types.add(type);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalIntegral", String.valueOf(total));
        data.add("integralTypeList", types);
        return data;
    }

    static JsonObject manager(Call c) {
        JsonObject manager = c.store.find("managers", "usercode", c.str("userCode"));
        if (manager == null) {
            throw new StandInServer.Fail("0", "业务员不存在");
        }
        return manager;
    }

    /** The manager's binding; empty fields when none is saved. */
    static JsonObject binding(Call c) {
        JsonObject manager = manager(c);
        JsonObject saved = c.store.find("channelBindings", "userCode", c.str("userCode"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"agentCode", "agentName", "agreementName", "agreementNo",
                "businessSourceCode", "businessSourceName"}) {
            data.addProperty(key, Store.str(saved, key));
        }
        data.addProperty("userCode", c.str("userCode"));
        data.addProperty("userName", Store.str(manager, "userName"));
        return data;
    }

    /** The agent of a business source and the agreements it holds. */
    static JsonObject agreements(Call c) {
        manager(c);
        JsonObject agent = agent(c.str("agentCode"), c.str("businessNature"), c);
        JsonArray list = new JsonArray();
        for (JsonObject a : c.store.all("agreements", "agentCode", c.str("agentCode"))) {
            JsonObject agreement = a.deepCopy();
            agreement.remove("agentCode");
            list.add(agreement);
        }
        JsonObject data = new JsonObject();
        data.addProperty("agentCode", c.str("agentCode"));
        data.addProperty("agentName", Store.str(agent, "agentName"));
        data.addProperty("businessNature", c.str("businessNature"));
        data.addProperty("businessNatureName", Store.str(c.store.find("businessSources", "code", c.str("businessNature")), "name"));
        data.add("reimbursementList", list);
        return data;
    }

    static JsonObject agent(String agentCode, String businessNature, Call c) {
        JsonObject agent = c.store.find("agents", "agentCode", agentCode);
        if (agent == null) {
            throw new StandInServer.Fail("0", "未查询到该代理人");
        }
        if (!businessNature.equals(Store.str(agent, "businessNature"))) {
            throw new StandInServer.Fail("0", "该代理人不属于所选业务来源");
        }
        return agent;
    }

    /** Binds the manager to the agent, business source and agreement, replacing an earlier binding. */
    static JsonObject save(Call c) {
        manager(c);
        JsonObject source = c.store.find("businessSources", "code", c.str("businessSourceCode"));
        if (source == null || !Store.str(source, "name").equals(c.str("businessSourceName"))) {
            throw new StandInServer.Fail("0", "业务来源不正确");
        }
        agent(c.str("agentCode"), c.str("businessSourceCode"), c);
        JsonObject agreement = c.store.find("agreements", "agreementNo", c.str("agreementNo"));
        if (agreement == null || !Store.str(agreement, "agentCode").equals(c.str("agentCode"))) {
            throw new StandInServer.Fail("0", "代理协议不存在");
        }
        JsonArray bindings = c.store.list("channelBindings");
        bindings.remove(c.store.find("channelBindings", "userCode", c.str("userCode")));
        bindings.add(c.data.deepCopy());
        c.message = "保存成功";
        return new JsonObject();
    }
}
