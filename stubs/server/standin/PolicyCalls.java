// Stand-in for the insurer's server: the policy and customer-manager calls.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Policies, their claims, and finding and linking the customer manager. */
class PolicyCalls {

    /** certifyStatus values of a closed claim. */
    static final List<String> CLOSED = Arrays.asList("01", "02", "09", "10");

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidGetCustInfo.getCustInfo", PolicyCalls::policies);
        calls.put("qAndroidPolicyClaim.getPolicyClaim", PolicyCalls::claims);
        calls.put("qAndroidgetUserInfo.initialUserInfo", PolicyCalls::myManager);
        calls.put("qAndroidgetUserInfo.getUserInfo", c -> manager(c, c.str("usercode")));
        calls.put("qAndroidgetUserInfo.UpdateUserInfo", PolicyCalls::linkManager);
        calls.put("qAndroidQueryCustomerInfo.getCustomerByMobile", PolicyCalls::managersByMobile);
    }

    /** The customer's car policies (custList) and other policies (noInsuranceList). */
    static JsonObject policies(Call c) {
        JsonObject customer = c.customer();
        JsonArray car = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject p : c.store.all("policies", "custNo", Store.str(customer, "custNo"))) {
            JsonObject policy = p.deepCopy();
            policy.remove("custNo");
            policy.remove("car");
            (p.get("car").getAsBoolean() ? car : other).add(policy);
        }
        JsonObject data = new JsonObject();
        data.add("custList", car);
        data.add("noInsuranceList", other);
        return data;
    }

    /** Claims on the listed policies; isEndCase "0" keeps the open ones, "2" all of them. */
    static JsonObject claims(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.data.getAsJsonArray("statusSearchList")) {
            JsonObject search = e.getAsJsonObject();
            for (JsonObject claim : c.store.all("claims", "policyNo", Store.str(search, "policyNo"))) {
                if ("2".equals(Store.str(search, "isEndCase")) || !CLOSED.contains(Store.str(claim, "certifyStatus"))) {
                    list.add(accident(claim));
                }
            }
        }
        return Store.with("accidentList", list);
    }

    /** A claim as the app's AccidentVO reads it. */
    static JsonObject accident(JsonObject claim) {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"registNo", "registNoEncrypt", "policyNo", "insuredName", "licenceNo",
                "reportDate", "dmgTm", "dmgAddress", "selfCheck", "rptStatus", "status"}) {
            if (claim.has(key)) {
                a.add(key, claim.get(key));
            }
        }
        return a;
    }

    /** The manager linked to the customer, else to the device; {} when none. */
    static JsonObject myManager(Call c) {
        JsonObject customer = c.customer();
        JsonObject info = StartCalls.managerInfo(c.store, Store.str(customer != null ? customer : c.device(), "usercode"));
        return info == null ? new JsonObject() : info;
    }

    static JsonObject manager(Call c, String usercode) {
        JsonObject info = StartCalls.managerInfo(c.store, usercode);
        if (info == null) {
            throw new StandInServer.Fail("未查询到客户经理，请核对工号");
        }
        return info;
    }

    /** Links the manager to the customer and to the device. */
    static JsonObject linkManager(Call c) {
        JsonObject info = manager(c, c.str("usercode"));
        JsonObject customer = c.customer();
        if (customer != null) {
            customer.addProperty("usercode", c.str("usercode"));
        }
        c.device().addProperty("usercode", c.str("usercode"));
        return info;
    }

    static JsonObject managersByMobile(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject m : c.store.all("managers", "mobile", c.str("mobile"))) {
            list.add(StartCalls.managerInfo(c.store, Store.str(m, "usercode")));
        }
        return Store.with("userManagerList", list);
    }
}
