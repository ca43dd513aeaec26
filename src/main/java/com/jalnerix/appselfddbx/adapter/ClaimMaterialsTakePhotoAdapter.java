/*
 * Shows taken photos as a grid of images. Each bind looks the bitmap up in the shared
 * ImageLruCache by its toString key. On a miss it shows the bitmap at once and stores it in the
 * cache on a background pool thread, so later binds of the same object hit the cache.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnerix.appselfddbx.utils.ImageLruCache;
import com.zenronix.myphone.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClaimMaterialsTakePhotoAdapter extends BaseAdapter {
	private Context context;
	private List<Bitmap> mList;
	// One pool for the binds of every grid (the screen makes a new adapter after each photo)
	private static final ExecutorService service = Executors.newFixedThreadPool(5);
	public ClaimMaterialsTakePhotoAdapter(List<Bitmap> mList,Context con){
		this.mList=mList;
		this.context=con;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.claim_gridview_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.claim_gridview_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// A null entry leaves the image view untouched, so a recycled cell keeps the picture it
		// showed before.
		final Bitmap bit=mList.get(position);
		
		if(bit != null){
			// The key is the bitmap object's toString text, so a hit needs that same string to
			// have been stored earlier.
			Bitmap bitmap = ImageLruCache.getInstance().getLruCache(bit.toString());
			if(bitmap != null){			
				holder.image.setImageBitmap(bitmap);
			}else{
				// 在子线程中放入缓存
				holder.image.setImageBitmap(bit);
				service.submit(new Runnable() {
					@Override
					public void run() {
						// This runs off the UI thread; until the task finishes, repeat binds miss
						// the cache and queue another store of the same bitmap.
						ImageLruCache.getInstance().putLruCache(bit.toString(),bit);
					}
				});
			}
		}
		return convertView;
	}
	
	class Holder{
		ImageView image;
	}
}
