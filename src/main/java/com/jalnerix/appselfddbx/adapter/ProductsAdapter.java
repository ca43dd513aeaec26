/*
 * Shows homepage products as rows that each display the product image from imageUrl. Rows are
 * recycled, and each call asks ImageLoadHelper to load the image for the current position.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnerix.appselfddbx.bean.InsuranceProductsVO;
import com.jalnerix.appselfddbx.helper.ImageLoadHelper;
import com.zenronix.myphone.R;

import java.util.List;

/**
 * 首页热销产品，每行显示产品图片（imageUrl）。
 */
public class ProductsAdapter extends BaseAdapter {
    private Context mContext;
    private List<InsuranceProductsVO> mProducts;

    public ProductsAdapter(Context context, List<InsuranceProductsVO> products) {
        this.mContext = context;
        this.mProducts = products;
    }

    @Override
    public int getCount() {
        // The list must not be null. An empty list shows no rows.
        return mProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_product must be an ImageView for the cast on the line below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product, parent, false);
        }
        // A recycled row is given the current position's url every time, so it shows this
        // product's image.
        ImageLoadHelper.getInstance(mContext).loadIconImage(mProducts.get(position).getImageUrl(), (ImageView) convertView);
        return convertView;
    }
}
