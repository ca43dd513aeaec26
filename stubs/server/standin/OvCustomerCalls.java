// Stand-in for the insurer's server: the calls of the other-version customer screens.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

/** Calls of the other-version customer screens: account, registration, customer information, area, referee. */
class OvCustomerCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidRegist.pdaRegist", OvCustomerCalls::pdaRegist);
        StandInServer.NO_SESSION.add("qAndroidRegist.pdaRegist");
        StandInServer.Handler confirm = calls.get("qAndroidConfirmInfo.confirmInfo");
        calls.put("qAndroidConfirmInfo.confirmInfo", c -> {
            JsonObject policy = match(c);
            JsonObject data = confirm.handle(c);
            // the old registration screen (it sends authNum) reads the customer numbers too
            if (c.data.has("authNum")) {
                data.add("perCustNoInfoList", CustomerCalls.custNoList(c.store, policy));
            }
            return data;
        });
        // flag 1: the bound referee, 2: search by mobile or code, 3: bind the chosen one
        StandInServer.Handler search = calls.get("qAndroidRecoUserSearch.recoUserSearch");
        calls.put("qAndroidRecoUserSearch.recoUserSearch", c -> {
            if ("1".equals(c.str("flag"))) {
                c.data.addProperty("mobile", Store.str(c.customer() != null ? c.customer() : c.device(), "fromUserCode"));
            }
            return "3".equals(c.str("flag")) ? bindReferee(c) : search.handle(c);
        });
    }

    /** The policy to link; a company (queryType 6) names it by number. */
    static JsonObject match(Call c) {
        if ("6".equals(c.str("queryType"))) {
            c.data.addProperty("queryType", "3");
        }
        return CustomerCalls.match(c);
    }

    /** Without authNum: sends an SMS code. With it: checks the code and links the device to the policy's customer. */
    static JsonObject pdaRegist(Call c) {
        if (c.str("authNum").isEmpty()) {
            return CustomerCalls.sendCode(c);
        }
        if (!c.str("authNum").equals(c.store.codes.get(c.str("mobile")))) {
            throw new StandInServer.Fail("验证码错误，请重新输入");
        }
        JsonObject policy = match(c);
        if (policy == null) {
            throw new StandInServer.Fail("未查询到保单信息");
        }
        JsonObject customer = c.store.find("customers", "custNo", Store.str(policy, "custNo"));
        String usercode = c.str("usercode").isEmpty() ? Store.str(customer, "usercode") : c.str("usercode");
        JsonObject manager = StartCalls.managerInfo(c.store, usercode);
        if (manager == null && !c.str("usercode").isEmpty()) {
            throw new StandInServer.Fail("未查询到该推荐人");
        }
        c.store.codes.remove(c.str("mobile"));
        customer.addProperty("mobile", c.str("mobile"));
        customer.addProperty("usercode", manager == null ? "" : usercode);
        JsonObject device = c.device();
        for (String key : new String[]{"custNo", "custName", "identifyNumber", "licenceNo", "mobile", "comCode", "comName", "usercode"}) {
            device.addProperty(key, Store.str(customer, key));
        }
        JsonObject data = new JsonObject();
        data.add("perCustNoInfoList", CustomerCalls.custNoList(c.store, policy));
        data.add("userInfo", manager == null ? new JsonObject() : manager);
        data.addProperty("comCode", Store.str(customer, "comCode"));
        return data;
    }

    /** Binds a referee of the directory to the customer (when known) and the device. */
    static JsonObject bindReferee(Call c) {
        JsonObject referee = c.store.find("referees", "fromUserCode", c.str("fromUserCode"));
        if (referee == null) {
            throw new StandInServer.Fail("未查询到该推荐人");
        }
        for (JsonObject who : new JsonObject[]{c.customer(), c.device()}) {
            for (String key : new String[]{"fromUserCode", "fromUserName", "fromUserIdentity"}) {
                if (who != null) {
                    who.addProperty(key, Store.str(referee, key));
                }
            }
        }
        c.message = "绑定成功";
        return new JsonObject();
    }
}
