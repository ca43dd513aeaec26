package standin;

import java.util.Map;

/** Integral details and the manager's channel binding. */
class IntegralCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
