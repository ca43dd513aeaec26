package standin;

import java.util.Map;

/** Service cards, WeChat share records and the survey with its prize. */
class CardCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
