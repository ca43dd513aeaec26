/*
 * Opens the product web page for the tapped row, passing that product's url as the "url" extra.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点选产品打开其详情页
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

    private final ProductList act;

    ProductItemClickListener(ProductList act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes productInfos directly, so the list must match the adapter's rows in
        // order, with no header rows before them.
        act.startActivity(new Intent(act, ProductWebViewActivity.class).putExtra("url", act.productInfos.get(position).getUrl()));
    }
}
