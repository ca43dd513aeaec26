/*
 * Walks the product screens: the insurance-type list leads to a product list and then a product
 * page, while an unreadable type list and the culture page's timeout cover the failure paths.
 * checkPage is shared by both WebView screens and drives their WebViewClient by hand to check the
 * loading dialog.
 */
package com.jalnerix.appselfddbx.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.jsinterfaces.JsObject;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 产品险种选择, 产品列表, 产品内容 and the culture page (other-version screens). */
public class ProductTest extends AppTestBase {

    /** A page of the screen: loaded in its WebView with JsObject as "javaToJS"; loaded, the dialog goes; timed out, the timeout page. */
    private static void checkPage(Activity screen, String url) {
        // ProductWebViewActivity keeps its WebView under fortune_webview; any other screen passed
        // here uses car_addition_webview.
        WebView web = screen.findViewById(screen instanceof ProductWebViewActivity ? R.id.fortune_webview : R.id.car_addition_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("javaToJS") instanceof JsObject);
        // The loading dialog stays up until the page finishes; calling onPageStarted and
        // onPageFinished directly simulates a real load and must dismiss it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void productTypesListProductsAndOpenOne() {
        Activity types = start(intent(ProductInsuranceInfo.class));
        ListView typeList = types.findViewById(R.id.product_listview);
        waitUntil(() -> typeList.getAdapter() != null);
        // The loading dialog is gone once the list has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("机动车辆保险 | \n意外健康保险 | \n", rows(typeList));

        // The first type opens the product list; the second product there opens its page with
        // product=12.
        tapRow(typeList, 0);
        Intent products = nextScreen();
        assertOpens(ProductList.class, products);
        Activity list = start(products);
        assertTrue(visibleText(list).startsWith("产品列表"));
        ListView productList = list.findViewById(R.id.product_listview);
        assertEquals("交强险 | \n机动车商业保险 | \n", rows(productList));

        tapRow(productList, 1);
        Intent product = nextScreen();
        assertOpens(ProductWebViewActivity.class, product);
        checkPage(start(product), server.url() + "/report/html/product/syx.html?product=12");
    }

    @Test
    public void unreadableListIsToldAndCultureTimesOut() {
        // A bare string in the type list makes the answer unreadable: the result is a
        // network-error toast, no adapter and no dialog left open.
        server.store().list("productTypes").add("坏");
        Activity types = start(intent(ProductInsuranceInfo.class));
        waitUntil(() -> "网络异常，请检查网络后重试。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((ListView) types.findViewById(R.id.product_listview)).getAdapter());

        ProductAderviseActivity culture = (ProductAderviseActivity) start(intent(ProductAderviseActivity.class));
        String title = text(culture, R.id.top_title);
        // The top title is non-empty and is the first visible text.
        assertTrue(title.length() > 0 && visibleText(culture).startsWith(title + " | "));
        checkPage(culture, server.url() + "/report/html/force_score.html");
        // Message 1 on the screen's handler is the timeout path; once it is processed the WebView
        // switches to the bundled timeout page.
        culture.handler.sendEmptyMessage(1);
        step();
        assertEquals("file:///android_asset/html/timeout_error.html", shadowOf(culture.webView).getLastLoadedUrl());
    }
}
