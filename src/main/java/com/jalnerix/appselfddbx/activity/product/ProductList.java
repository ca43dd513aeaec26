/*
 * Lists the products passed in by the starting screen. The ProductVO under the "info" intent extra
 * supplies the list shown through ProductListAdapter, and taps go to ProductItemClickListener with
 * this activity.
 */
package com.jalnerix.appselfddbx.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.ProductListAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.ProductInfoVO;
import com.jalnerix.appselfddbx.bean.ProductVO;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

public class ProductList extends BaseActivity {
	
	private ListView productListView;
	
	private ProductVO productInfo;
	
	private TextView titleText;
	
	List<ProductInfoVO> productInfos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the product_insurance layout, so the same list and title ids apply.
		setContentView(R.layout.product_insurance);
		productListView = (ListView) findViewById(R.id.product_listview);
		titleText = (TextView) findViewById(R.id.top_title);
		titleText.setText("产品列表");
		productInfos = new ArrayList<ProductInfoVO>();
		
		//接收请求信息
		Intent productIntent = getIntent();
		productInfo = (ProductVO) productIntent.getSerializableExtra("info");
		// Replaces the empty list made above with the ProductVO's own list, so the intent must
		// carry "info"; getLis() is called on it directly.
		productInfos = productInfo.getLis();
		productListView.setAdapter(new ProductListAdapter(productInfos, this));
		productListView.setOnItemClickListener(new ProductItemClickListener(this));
	}

}
