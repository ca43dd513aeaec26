// Stand-in for the insurer's server: the calls of the other-version guide, product and web screens.
package standin;

import java.util.Map;

/** Calls and URLs of the other-version guide, product and web screens. */
class OvGuideCalls {

    static void register(Map<String, StandInServer.Handler> calls, Map<String, StandInServer.Route> routes) {
        // 险种及其产品（AppConfig.getProductListUrl）; the version check is StartCalls' getverinfo.do
        routes.put("/report/product/productList.do", (store, params) -> store.list("productTypes").toString());
    }
}
