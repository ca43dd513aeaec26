/*
 * Shows the product category array and handles taps on it. It dismisses the progress dialog, keeps
 * the array and lists each name in a simple text list. It then registers itself as that list's
 * click handler, so a tap opens ProductList with the matching ProductVO as the "info" extra.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.jalnerix.appselfddbx.bean.ProductVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出取到的险种；点选一个险种打开其产品列表
 */
class ProductSuccessListener implements Response.Listener<ProductVO[]>, AdapterView.OnItemClickListener {

    private final ProductInsuranceInfo act;
    private ProductVO[] products;

    ProductSuccessListener(ProductInsuranceInfo act) {
        this.act = act;
    }

    @Override
    public void onResponse(ProductVO[] response) {
        act.progressDialog.dismiss();
        // Kept so a tap can map a row back to its ProductVO. Names are added in array order, so
        // row i is products[i].
        products = response;
        List<String> names = new ArrayList<String>();
        for (ProductVO product : response) {
            names.add(product.getName());
        }
        act.productListView.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, names));
        // Registered only after products is set, so a click never sees the array unset.
        act.productListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // putExtra with a ProductVO compiles only if it is Serializable or Parcelable.
        act.startActivity(new Intent(act, ProductList.class).putExtra("info", products[position]));
    }
}
