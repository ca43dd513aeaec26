package standin;

import java.util.Map;

/** Home, web pages and updates: violation-lookup address, area from the newest policy, pages. */
class HomeCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
