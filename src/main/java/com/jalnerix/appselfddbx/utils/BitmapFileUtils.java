/*
 * Builds and creates folders under the external storage root inside a top folder named by comp,
 * for config, data and images, and offers helpers to delete files or whole folder trees and to
 * list image files in a folder. Every path getter calls createDir for each level from the top down
 * before returning the path, so the folders exist when the caller gets it.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类说明 : 文件操作常用类
 *
 */
public class BitmapFileUtils {
	
	/**
	 * Top-level folder name under external storage; every path this class builds starts with it.
	 */
	private String comp = "estar";
	
	private final String loginFileName = "lgnInfo.xml";
	
	/**
	 * 接口的URL
	 */
	private String url = "http://203.0.113.10:5858/example/taskNum";
	public static final String COMPKEY = "P1017";
	private Context context;
	
	public BitmapFileUtils(Context context) {
		this.context = context;
	}
	
	public BitmapFileUtils(){
		
	}
	
	/*
	 * SD卡文件路径
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().toString();
	public static int isRun = 0;
	/**
	 * Parents are created before children because createDir uses mkdir, which makes only the last
	 * path segment.
	 */
	private String createEstrDir() {
		createDir(BitmapFileUtils.SDCARD + "/" + comp);
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/config");
		return BitmapFileUtils.SDCARD + "/" + comp + "/config";
	}

	/**
	 * 创建数据存放的路径
	 * 
	 * @param folder
	 *            数据目录名
	 * @return
	 */
	private String createDataDir(String folder) {
		// Creates each level in turn and returns SDCARD/comp/P1017/data/folder.
		DateFormat format = new SimpleDateFormat("yyyyMM");
		String yearMonth = format.format(new Date());
		createDir(BitmapFileUtils.SDCARD + "/" + comp);
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/" + COMPKEY);
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/" + COMPKEY + "/data");
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/" + COMPKEY + "/data/" + folder);
		return BitmapFileUtils.SDCARD + "/" + comp + "/" + COMPKEY	+ "/data/" + folder;
  }
	
	/*
	 * 获取图片存储目录
	 */
	public String getImageDataPath() {
		createDir(BitmapFileUtils.SDCARD + "/" + comp);
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/image");
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/image");
		return BitmapFileUtils.SDCARD + "/" + comp + "/image";
	}
	
	
	/*
	 * 获取图片存储目录
	 */
	public String getMenuImageDataPath(String menuName) {
		createDir(BitmapFileUtils.SDCARD + "/" + comp);
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/image");
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/image");
		// menuName becomes one more subfolder under image, created last.
		createDir(BitmapFileUtils.SDCARD + "/" + comp + "/image/"+menuName);
		return BitmapFileUtils.SDCARD + "/" + comp + "/image/"+menuName;
	}
	
	/*
	 * 删除文件
	 */
	public void deleteData(String filepath) throws Exception {
		// Deletes only while external storage is mounted; otherwise it does nothing and throws
		// nothing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
			File file = new File(filepath);
			if (file.exists())
				file.delete();
		}
	}

	/*
	 * 创建目录
	 */
	public void createDir(String filepath) {
		File file = new File(filepath);
		if (!file.exists()) {
			// mkdir makes only the last folder and fails if the parent is missing; its result is
			// ignored, so a failure is not reported.
			file.mkdir();
		}
	}
	
	/*
	 * 删除文件或目录及其下所有文件
	 */
	public void deleteAllFile(File file){
		  // Children are deleted first, depth-first, because File.delete cannot remove a folder
		  // that still has content.
		  if(file.isDirectory()){//如果是目录
		   File[] f=file.listFiles();
		   for(int i=0;i<f.length;i++){
			   deleteAllFile(f[i]);
		   }
		  }
		  file.delete();
	}
	 /*
	  * 删除单张图片
	  */
	 public static void deleteBitmapFile(String filePath) {
		 // A null or empty path is ignored.
		 if(!TextUtils.isEmpty(filePath)){
		  final File file = new File(filePath);
		  if (file.exists()) {
		   file.delete();
		  }
		 }
	 }

	 /*
	  * 得到目录下的所有图片文件
	  */
	  public static List<String> getFileList(String mdPath){
		List<String> listFileName=new ArrayList<String>();
		File[] listFile = null;
		File mdDir = new File(mdPath);
		if(mdDir.exists()){
			listFile = mdDir.listFiles();
			// Looks only at direct children; subfolders are not searched.
			for(int i=0; i<listFile.length; i++){
				File tFile = listFile[i];
				if(isImageFile(tFile.getPath())){
					listFileName.add(tFile.getPath());
				}
			}
		}
		return listFileName;
	}
	  /*
	   * 判断是否是图片
	   */
	  private static boolean isImageFile(String fName){
		boolean re;
	    //获得文件后缀名
	    String end=fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();
	    if(end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")){
	        re = true;
	    }else{
	        re = false;
	    }
	    return re;
	}
	  
}
