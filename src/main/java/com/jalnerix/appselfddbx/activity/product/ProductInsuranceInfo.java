/*
 * Shows the product insurance type list screen. onCreate displays a cancelable loading dialog,
 * creates a Volley request queue and queues a ProductRequest for the configured product list URL.
 * The request's success and error listeners both receive this activity.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalnerix.appselfddbx.app.AppConfig;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.zenronix.myphone.R;

public class ProductInsuranceInfo extends BaseActivity{
	
	private TextView titleText;
	ListView productListView;
	
	ProgressDialog progressDialog;
	
	private RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_insurance);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("产品险种选择");
		productListView = (ListView) findViewById(R.id.product_listview);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载数据...");
		progressDialog.show();
		progressDialog.setCancelable(true);
		//请求服务器数据
		requestQueue = Volley.newRequestQueue(this);
		ProductRequest productRequest = new ProductRequest(this, AppConfig.getProductListUrl(), new ProductSuccessListener(this), new ProductErrorListener(this));
		// Adding the request starts it on Volley's worker threads; onCreate returns before any
		// listener is called.
		requestQueue.add(productRequest);
	}

}
