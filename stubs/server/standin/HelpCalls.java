package standin;

import java.util.Map;

/** Help requests to the manager, messages and read marks, premiums and payment orders. */
class HelpCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
