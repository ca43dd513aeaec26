/*
 * Configures the global Universal Image Loader and displays ad, icon and notice images into
 * ImageViews with preset placeholder and caching options. getInstance lazily creates one shared
 * helper, whose constructor configures the loader before any load call can run. Each load method
 * only picks an options set and passes the URL to the loader's shared instance.
 */
package com.jalnerix.appselfddbx.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenronix.myphone.R;

/**
 * 图片加载 工具类 
 */

public class ImageLoadHelper {

    private static ImageLoadHelper instance;

    /**
     * Not synchronized, and the context is used only on the first call; later calls ignore theirs.
     */
    public static ImageLoadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoadHelper(context);
        }
        return instance;
    }

    /**
     * Also public, so creating a helper directly runs initImageLoader again.
     */
    public ImageLoadHelper(Context context) {
        initImageLoader(context);
    }

    /**
     * The placeholder is shown for a null or empty URL and on failure. Images are cached in memory
     * and on disk and decoded as RGB_565, two bytes per pixel.
     */
    DisplayImageOptions adOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.bg_ad_default)
            .showImageOnFail(R.mipmap.bg_ad_default).cacheInMemory(true) // 加载图片时会在内存中加载缓存
            .cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置最常用的解码规则
            .build();

    /**
     * Same settings as adOptions.
     */
    DisplayImageOptions iconOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.bg_ad_default)
            .showImageOnFail(R.mipmap.bg_ad_default).cacheInMemory(true) // 加载图片时会在内存中加载缓存
            .cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置最常用的解码规则
            .build();

    /**
     * Differs only in using the shape_notice drawable as the placeholder.
     */
    DisplayImageOptions noticesOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.shape_notice)
            .showImageOnFail(R.drawable.shape_notice)
            .cacheInMemory(true) // 加载图片时会在内存中加载缓存
            .cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
            .bitmapConfig(Bitmap.Config.RGB_565)// 设置最常用的解码规则
            .build();


    /**
     * 加载广告图 默认图 bg_ad_default
     */
    public void loadAdImage(String imgUrl,ImageView imageView){
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imgUrl,imageView,adOptions);
    }

    /**
     * 加载通告图 默认图 shape_notice
     */
    public void loadNoticeImage(String imgUrl,ImageView imageView){
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imgUrl,imageView,noticesOptions);
    }

    /**
     * 加载Icon图 默认图 bg_ad_default
     */
    public void loadIconImage(String imgUrl,ImageView imageView){
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imgUrl,imageView,iconOptions);
    }

    /**
     * NORM_PRIORITY - 2 gives priority 3. Only one size of each image is kept in memory, disk file
     * names are MD5 hashes of the URI, and LIFO loads the most recently queued image first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

}
