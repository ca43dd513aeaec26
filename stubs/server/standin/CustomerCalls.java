// Stand-in for the insurer's server: the customer calls (log in, link a policy, area, referee, profile).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

/** Customer jobs: log in, link a policy, area, referee, profile, level and counts. */
class CustomerCalls {

    /** What a device last submitted, sent back by getInitialCustInfo. */
    private static final String[] PROFILE = {"custName", "identifyNumber", "licenceNo", "comCode", "comName",
            "usercode", "fromUserCode", "fromUserName", "fromUserIdentity"};

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidUpdateCustInfo.getInitialCustInfo", CustomerCalls::deviceProfile);
        calls.put("qAndroidUpdateCustInfo.getUpdateCustInfo", CustomerCalls::updateProfile);
        calls.put("qAndroidConfirmInfo.confirmInfo", CustomerCalls::confirm);
        calls.put("qAndroidNewLoginSendMessAction.NewLoginSendMess", CustomerCalls::sendCode);
        calls.put("qAndroidNewCustLoginAction.newCustLogin", CustomerCalls::login);
        calls.put("qAndroidRecoUserSearch.recoUserSearch", CustomerCalls::referees);
        calls.put("qAndroidGetCustCarStatistics.getCustCarStatistics", CustomerCalls::level);
        calls.put("qAndroidCountCaseMessAction.getCountCaseMess", CustomerCalls::counts);
        for (String name : new String[]{"qAndroidUpdateCustInfo.getInitialCustInfo", "qAndroidConfirmInfo.confirmInfo",
                "qAndroidNewLoginSendMessAction.NewLoginSendMess", "qAndroidNewCustLoginAction.newCustLogin"}) {
            StandInServer.NO_SESSION.add(name);
        }
    }

    static JsonObject deviceProfile(Call c) {
        JsonObject device = c.device();
        JsonObject info = new JsonObject();
        for (String key : PROFILE) {
            info.addProperty(key, Store.str(device, key));
        }
        JsonObject manager = c.store.find("managers", "usercode", Store.str(device, "usercode"));
        info.addProperty("userName", Store.str(manager, "userName"));
        info.addProperty("userMobile", Store.str(manager, "mobile"));
        return Store.with("custInfo", info);
    }

    /** Saves the edited profile on the customer (when known) and on the device. */
    static JsonObject updateProfile(Call c) {
        c.data.addProperty("mobile", c.str("custMobile"));
        JsonObject customer = c.customer();
        if (customer != null) {
            copy(c, customer, "custName", "identifyNumber", "licenceNo", "mobile", "usercode", "fromUserCode", "fromUserName", "fromUserIdentity");
        }
        copy(c, c.device(), PROFILE);
        copy(c, c.device(), "mobile");
        return new JsonObject();
    }

    /** Links a policy: the customer's manager and referee, remembered for the device. */
    static JsonObject confirm(Call c) {
        JsonObject policy = match(c);
        if (policy == null) {
            throw new StandInServer.Fail("未查询到保单信息");
        }
        JsonObject customer = c.store.find("customers", "custNo", Store.str(policy, "custNo"));
        copy(c, c.device(), "custName", "identifyNumber", "licenceNo", "policyNo");
        return links(new JsonObject(), c, customer);
    }

    /** The policy named by plate (queryType 2) or number (3) whose customer has the name and ID number sent. */
    static JsonObject match(Call c) {
        String key = c.str("queryType").equals("3") ? "policyNo" : "licenseNo";
        String value = c.str("queryType").equals("3") ? c.str("policyNo") : c.str("licenceNo");
        for (JsonObject policy : c.store.all("policies", key, value.isEmpty() ? null : value)) {
            JsonObject customer = c.store.find("customers", "custNo", Store.str(policy, "custNo"));
            if (Store.str(customer, "custName").equals(c.str("custName"))
                    && Store.str(customer, "identifyNumber").equalsIgnoreCase(c.str("identifyNumber"))) {
                return policy;
            }
        }
        return null;
    }

    /** Makes a 6-digit code for the mobile; the console stands in for the phone's SMS. */
    static JsonObject sendCode(Call c) {
        c.store.sendCode(c.str("mobile"), c.str("mobile"), "您的验证码是");
        return new JsonObject();
    }

    /** Checks the SMS code; a matched customer gets a new login token, others log in as named guests. */
    static JsonObject login(Call c) {
        String code = c.store.codes.get(c.str("mobile"));
        if (code == null || !code.equals(c.str("checkNo"))) {
            throw new StandInServer.Fail("验证码错误，请重新输入");
        }
        c.store.codes.remove(c.str("mobile"));
        JsonObject area = c.store.find("areas", "comCode", c.str("comCode"));
        c.data.addProperty("comCode", Store.str(area, "comCode"));
        c.data.addProperty("comName", Store.str(area, "comName"));
        JsonObject device = c.device();
        copy(c, device, "custName", "identifyNumber", "licenceNo", "policyNo", "mobile", "comCode", "comName",
                "usercode", "fromUserCode", "fromUserName", "fromUserIdentity");
        JsonObject policy = match(c);
        JsonObject customer = policy == null ? null : c.store.find("customers", "custNo", Store.str(policy, "custNo"));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject who = customer != null ? customer : device;
        String token = "";
        if (customer != null) {
            copy(c, customer, "mobile", "comCode", "comName", "usercode", "fromUserCode", "fromUserName", "fromUserIdentity");
            token = UUID.randomUUID().toString().replace("-", "");
            customer.addProperty("loginToken", token);
            device.addProperty("custNo", Store.str(customer, "custNo"));
            list = custNoList(c.store, policy);
            links(data, c, customer);
        }
        data.add("perCustNoInfoList", list);
        data.addProperty("loginToken", token);
        data.addProperty("comCode", Store.str(who, "comCode"));
        data.addProperty("comName", Store.str(who, "comName"));
        return data;
    }

    /** Referees whose mobile or code is the text typed. */
    static JsonObject referees(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("referees")) {
            JsonObject r = e.getAsJsonObject();
            if (c.str("mobile").equals(Store.str(r, "mobile")) || c.str("mobile").equalsIgnoreCase(Store.str(r, "fromUserCode"))) {
                list.add(referee(r));
            }
        }
        return Store.with("recoUserList", list);
    }

    static JsonObject level(Call c) {
        JsonObject customer = c.customer();
        if (customer == null) {
            throw new StandInServer.Fail("未查询到客户信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("clsLevel", Store.str(customer, "clsLevel"));
        data.addProperty("levelName", Store.str(customer, "levelName"));
        return data;
    }

    /** Claims on the listed policies and the customer's unread messages. */
    static JsonObject counts(Call c) {
        int cases = 0;
        for (JsonElement e : c.data.getAsJsonArray("statusSearchList")) {
            cases += c.store.all("claims", "policyNo", Store.str(e.getAsJsonObject(), "policyNo")).size();
        }
        int unread = 0;
        for (JsonObject m : c.store.all("messages", "receiver", Store.str(c.customer(), "custNo"))) {
            unread += "0".equals(Store.str(m, "read")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("countCase", String.valueOf(cases));
        data.addProperty("countMess", String.valueOf(unread));
        return data;
    }

    /** The one-row customer-number list of the policy's customer. */
    static JsonArray custNoList(Store store, JsonObject policy) {
        JsonObject customer = store.find("customers", "custNo", Store.str(policy, "custNo"));
        JsonObject cust = new JsonObject();
        cust.addProperty("custNo", Store.str(customer, "custNo"));
        cust.addProperty("custNoEncrypt", Store.str(customer, "custNoEncrypt"));
        cust.addProperty("policyNo", Store.str(policy, "policyNo"));
        JsonArray list = new JsonArray();
        list.add(cust);
        return list;
    }

    /** The customer's manager (left out when none, so a manager picked on the form stays) and referee. */
    private static JsonObject links(JsonObject data, Call c, JsonObject customer) {
        JsonObject manager = StartCalls.managerInfo(c.store, Store.str(customer, "usercode"));
        if (manager != null) {
            data.add("userInfo", manager);
        }
        data.add("recoUserInfo", referee(customer));
        return data;
    }

    private static JsonObject referee(JsonObject from) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"fromUserCode", "fromUserName", "fromUserIdentity"}) {
            r.addProperty(key, Store.str(from, key));
        }
        return r;
    }

    /** Copies the non-empty fields sent; a policy number is kept as the device's plate-or-policy text. */
    private static void copy(Call c, JsonObject to, String... keys) {
        for (String key : keys) {
            if (!c.str(key).isEmpty()) {
                to.addProperty(key.equals("policyNo") ? "licenceNo" : key, c.str(key));
            }
        }
    }
}
