// Stand-in for the insurer's server: one call of the main endpoint, with its data, headers and state.
package standin;

import com.google.gson.JsonObject;

/** One call of the main endpoint: its data, the caller's headers and the state. */
public class Call {

    public final Store store;
    public final JsonObject data;
    /** Header u: the customer number, or the device's IMEI before a customer is known. */
    public final String u;
    /** Header t: the login token. */
    public final String t;
    /** The result message sent with a success. */
    public String message = "";

    Call(Store store, JsonObject data, String u, String t) {
        this.store = store;
        this.data = data;
        this.u = u;
        this.t = t;
    }

    /** A data field as text, "" when absent. */
    public String str(String key) {
        return Store.str(data, key);
    }

    /** The customer named by the data's custNo, or else by header u; null for a guest. */
    public JsonObject customer() {
        String custNo = str("custNo");
        if (custNo.isEmpty() || "0".equals(custNo)) {
            custNo = u;
        }
        return store.find("customers", "custNo", custNo);
    }

    /** The device profile of the data's imei (or header u), made on first use. */
    public JsonObject device() {
        String imei = str("imei").isEmpty() ? str("IMEI") : str("imei");
        if (imei.isEmpty() && store.find("customers", "custNo", u) == null) {
            imei = u;
        }
        JsonObject device = store.find("devices", "imei", imei);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("imei", imei);
            store.list("devices").add(device);
        }
        return device;
    }

    /** A known customer whose token is not the one sent must log in again (code 9). */
    void checkSession() {
        JsonObject customer = store.find("customers", "custNo", u);
        String token = Store.str(customer, "loginToken");
        if (customer != null && !token.isEmpty() && !token.equals(t)) {
            throw new StandInServer.Fail("9", "用户登录信息失效，请重新登录");
        }
    }
}
