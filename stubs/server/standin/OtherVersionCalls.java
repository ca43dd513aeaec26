package standin;

import java.util.Map;

/** Calls made only by the screens of other versions of the app. */
class OtherVersionCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
