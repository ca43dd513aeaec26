// Stand-in for the insurer's server: the manager-side calls (login, customers, messages, payment requests, videos).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** Manager side: login, SMS code, customers, sent messages, payment requests, videos. */
class SalesCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidUserLogin.login", SalesCalls::login);
        calls.put("qAndroidUserLogin.sendAuthNum", SalesCalls::sendCode);
        calls.put("qAndroidIntegralWrite.integralWrite", SalesCalls::record);
        calls.put("qAndroidCustList.getCustList", SalesCalls::custList);
        calls.put("qAndroidUserCustListAllAction.getUserCustListAll", SalesCalls::custListAll);
        calls.put("qAndroidSendMessAction.sendMess", SalesCalls::payNotice);
        calls.put("qAndroidManaSendAction.getSendMessInfo", c -> HelpCalls.page(c, "sender", c.str("sender")));
        calls.put("qAndroidImageStorageAction.getImageStorageInfo", c -> Store.with("imageInfoList", c.store.list("videos")));
    }

    /** Password (flag 0) or the last SMS code sent (flag 1), used up by the login. */
    static JsonObject login(Call c) {
        String code = c.str("userCode");
        JsonObject m = c.store.find("managers", "usercode", code);
        boolean sms = "1".equals(c.str("flag"));
        String expected = m == null ? null : sms ? c.store.codes.get(code) : Store.str(m, "password");
        if (expected == null || !expected.equals(c.str("passwd"))) {
            throw new StandInServer.Fail(sms ? "验证码错误" : "工号或密码错误");
        }
        c.store.codes.remove(code);
        JsonObject data = new JsonObject();
        data.addProperty("userCode", code);
        data.addProperty("userName", Store.str(m, "userName"));
        data.addProperty("deptCode", Store.str(m, "deptCode"));
        data.addProperty("deptCodeMake", Store.str(m, "makeComcode"));
        return data;
    }

    /** Sends a login code to the manager's mobile (the console). */
    static JsonObject sendCode(Call c) {
        JsonObject m = c.store.find("managers", "usercode", c.str("userCode"));
        if (m == null) {
            throw new StandInServer.Fail("工号不存在");
        }
        String mobile = Store.str(m, "mobile");
        c.store.sendCode(c.str("userCode"), mobile, "客户经理登录验证码");
        c.message = "验证码已发送至尾号" + mobile.substring(mobile.length() - 4) + "的手机";
        return new JsonObject();
    }

    /** Logs a user action (flag 6: manager login). */
    static JsonObject record(Call c) {
        JsonObject entry = c.data.deepCopy();
        entry.addProperty("time", System.currentTimeMillis());
        c.store.list("integralLog").add(entry);
        return new JsonObject();
    }

    /** 1 installs and 2 prospects: the manager's devices of that level; 3 customers; 4 those with policies. */
    static JsonObject custList(Call c) {
        String type = c.str("custType");
        JsonArray list = new JsonArray();
        if ("1".equals(type) || "2".equals(type)) {
            for (JsonObject d : c.store.all("devices", "usercode", c.str("usercode"))) {
                if (type.equals(Store.str(d, "custType"))) {
                    list.add(row(Store.str(d, "custNo").isEmpty() ? Store.str(d, "imei") : Store.str(d, "custNo"), d, ""));
                }
            }
        } else if ("3".equals(type) || "4".equals(type)) {
            for (JsonObject cust : c.store.all("customers", "usercode", c.str("usercode"))) {
                String custNo = Store.str(cust, "custNo");
                StringBuilder tails = new StringBuilder();
                for (JsonObject p : c.store.all("policies", "custNo", custNo)) {
                    String no = Store.str(p, "policyNo");
                    tails.append(tails.length() > 0 ? "," : "").append(no.substring(no.length() - 6));
                }
                if ("3".equals(type) || tails.length() > 0) {
                    list.add(row(custNo, cust, tails.toString()));
                }
            }
        }
        return Store.with("custInfoList", list);
    }

    /** Every customer of the manager, for a payment request. */
    static JsonObject custListAll(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject cust : c.store.all("customers", "usercode", c.str("usercode"))) {
            list.add(row(Store.str(cust, "custNo"), cust, ""));
        }
        return Store.with("custInfoList", list);
    }

    /** The manager's payment request: a pay notice (type 16) of the order to the customer. */
    static JsonObject payNotice(Call c) {
        if (c.store.find("customers", "custNo", c.str("custNo")) == null) {
            throw new StandInServer.Fail("未查询到该客户");
        }
        JsonObject order = null;
        for (JsonObject o : c.store.all("payOrders", "applicationNo", c.str("applicationNo"))) {
            if (c.str("paymentNo").equals(Store.str(o, "paymentNo"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new StandInServer.Fail("未查询到支付信息");
        }
        JsonObject m = HelpCalls.message(c.store, "16", c.str("custNo"), c.str("userCode"), "2", "在线缴费通知",
                "您的投保单" + c.str("applicationNo") + "待缴费" + Store.str(order, "amount") + "元，请点击完成支付。");
        for (String key : new String[]{"applicationNo", "paymentNo", "checkNo"}) {
            m.addProperty(key, Store.str(order, key));
        }
        m.addProperty("batchNo", Store.str(c.store.find("premiums", "applicationNo", c.str("applicationNo")), "batchNo"));
        return new JsonObject();
    }

    /** A row of the app's CustListVO. */
    private static JsonObject row(String custCode, JsonObject who, String policyTails) {
        JsonObject r = new JsonObject();
        r.addProperty("custCode", custCode);
        for (String key : new String[]{"custName", "mobile", "licenceNo", "instalDate"}) {
            r.addProperty(key, Store.str(who, key));
        }
        r.addProperty("policyTailNo", policyTails);
        return r;
    }
}
