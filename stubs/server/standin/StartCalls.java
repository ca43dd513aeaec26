// Stand-in for the insurer's server: the calls the app makes while it starts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** What the app asks while it starts: customer type, push id, manager, ads, products, version. */
class StartCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidWriteCustIntegrel.writeCustIntegrel", StartCalls::writeCustType);
        calls.put("qAndroidManaSendAction.getMessInfo", StartCalls::bindPushId);
        StandInServer.NO_SESSION.add("qAndroidManaSendAction.getMessInfo");
        calls.put("qAndroidUpdateUserComCodeAction.getUpdateUserComCode", StartCalls::currentManager);
        calls.put("qAndroidCarProductUrlAction.getCarProductUrl", c -> c.store.object("ads"));
        calls.put("qAndroidGetIsuranceProductsAction.getProducts", StartCalls::products);
        calls.put("qAndroidQueryUpdateArea.searchArea", StartCalls::areas);
        calls.put("qAndroidQueryUpdateArea.updateArea", StartCalls::updateArea);
        routes.put("/report/getverinfo.do", StartCalls::version);
    }

    /** Records how far the device's user is known: 1 installed, 2 mobile and plate, 3 customer. */
    static JsonObject writeCustType(Call c) {
        JsonObject device = c.device();
        if (!device.has("instalDate")) {
            device.addProperty("instalDate", String.format("%tF", System.currentTimeMillis()));
        }
        for (String key : new String[]{"custType", "custNo", "custName", "mobile", "licenceNo", "usercode"}) {
            if (!c.str(key).isEmpty()) {
                device.addProperty(key, c.str(key));
            }
        }
        return new JsonObject();
    }

    /** Binds (status 1) or unbinds (status 0) the device's push id to the customer or manager. */
    static JsonObject bindPushId(Call c) {
        JsonObject device = c.device();
        boolean bind = "1".equals(c.str("status"));
        device.addProperty("deviceCID", c.str("deviceCID"));
        device.addProperty("pushCustNo", bind ? c.str("custNo") : "");
        device.addProperty("pushUserNo", bind ? c.str("userNo") : "");
        return new JsonObject();
    }

    /** The manager of the customer, else of the device, with validstatus; none gives validstatus 0. */
    static JsonObject currentManager(Call c) {
        JsonObject customer = c.customer();
        String code = Store.str(customer != null ? customer : c.device(), "usercode");
        JsonObject info = managerInfo(c.store, code);
        if (info == null) {
            info = new JsonObject();
            info.addProperty("validstatus", "0");
        }
        return info;
    }

    static JsonObject areas(Call c) {
        return Store.with("custAreaVOList", c.store.list("areas"));
    }

    /** Sets the customer's (else the device's) area from the area dictionary. */
    static JsonObject updateArea(Call c) {
        JsonObject area = c.store.find("areas", "comCode", c.str("comCode"));
        if (area == null) {
            throw new StandInServer.Fail("未查询到该地区");
        }
        JsonObject customer = c.customer();
        for (JsonObject who : new JsonObject[]{customer, c.device()}) {
            if (who != null) {
                who.addProperty("comCode", Store.str(area, "comCode"));
                who.addProperty("comName", Store.str(area, "comName"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("comCode", Store.str(area, "comCode"));
        data.addProperty("comName", Store.str(area, "comName"));
        return data;
    }

    /** A manager as the app's UserInfoResponseVO reads it, or null when unknown. */
    static JsonObject managerInfo(Store store, String usercode) {
        JsonObject m = store.find("managers", "usercode", usercode);
        if (m == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"usercode", "userName", "comcode", "comCName", "mobile", "telPhone",
                "makeComcode", "makeComCName", "validstatus"}) {
            info.addProperty(key, Store.str(m, key));
        }
        return info;
    }

    /** Products of the customer's area or the manager's branch; those with no comCode are for all. */
    static JsonObject products(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.list("products")) {
            String com = Store.str(e.getAsJsonObject(), "comCode");
            if (com.isEmpty() || sameBranch(com, c.str("custComCode")) || sameBranch(com, c.str("comCode"))) {
                list.add(e);
            }
        }
        return Store.with("insuranceProductsList", list);
    }

    private static boolean sameBranch(String a, String b) {
        return b.length() >= 4 && a.startsWith(b.substring(0, 4));
    }

    /** The version check: an update when the app's versionCode is below the latest one. */
    static String version(Store store, Map<String, String> params) {
        JsonObject latest = store.object("version");
        JsonObject answer = new JsonObject();
        int version = Integer.parseInt(params.getOrDefault("version", "0"));
        boolean newer = latest.get("versionCode").getAsInt() > version;
        answer.addProperty("isUpdate", newer ? "1" : "0");
        answer.addProperty("type", Store.str(latest, "type"));
        answer.addProperty("remark", newer ? Store.str(latest, "remark") : "");
        answer.addProperty("downloadUrl", newer ? Store.str(latest, "downloadUrl") : "");
        JsonArray array = new JsonArray();
        array.add(answer);
        return array.toString();
    }
}
