package standin;

import java.util.Map;

/** Manager side: login, SMS code, customers, sent messages, payment requests, videos. */
class SalesCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
