package standin;

import java.util.Map;

/** Claims: reports, rescue, survey photos, claim detail, assessment sheet, documents, rating. */
class ClaimCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
    }
}
