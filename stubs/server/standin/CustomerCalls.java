package standin;

import java.util.Map;

/** Customer jobs: log in, link a policy, area, referee, profile, level and counts. */
class CustomerCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
