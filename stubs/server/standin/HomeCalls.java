// Stand-in for the insurer's server: the home and web-page calls.
package standin;

import com.google.gson.JsonObject;

import java.util.Map;

/** Home, web pages and updates: the violation-lookup address (the area and version calls are in StartCalls). */
class HomeCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        calls.put("qAndroidIllegalUrlAction.getIllegalUrl", HomeCalls::illegalUrl);
    }

    /** The address of the violation-lookup page, as configured in the state. */
    static JsonObject illegalUrl(Call c) {
        String url = Store.str(c.store.object("illegal"), "illegalUrl");
        if (url.isEmpty()) {
            throw new StandInServer.Fail("违章查询暂未开通");
        }
        JsonObject data = new JsonObject();
        data.addProperty("illegalUrl", url);
        return data;
    }
}
