/*
 * File helpers that create a fixed folder tree under external storage rooted at the comp folder,
 * list image files in a folder, and delete single files or whole folder trees. createDir makes one
 * level at a time, so every path builder creates each parent in order before its child, and
 * returns the deepest path it built.
 */
package com.jalnerix.appselfddbx.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统类
 * 文件操作类
 */
public class FileUtils {
	/**
	 * Read once, when the class loads, and then shared by every instance.
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory().toString();
	public static final String COMPKEY="P1017";
	public static int isRun = 0;

	private Context context;
	private final String loginFileName = "lgnInfo.xml";
	private String comp = "estar";
	private String url = "http://203.0.113.10:5858/claim/taskNum";

	/**
	 * 无参构造器
	 */
	public FileUtils() {

    }
	/**
	 * 带参构造器
	 * @param context
	 */
	public FileUtils(Context context) {
		this.context = context;
	}


	private String createEstrDir() {
		// The parent folder is created first because createDir uses mkdir, which cannot create a
		// folder whose parent is missing.
		createDir(SDCARD + "/" + comp);
		createDir(SDCARD + "/" + comp+"/"+ "config");
		return SDCARD + "/" + comp+"/"+"config";
	}
	private String createDataDir(String md) {
		DateFormat sdf = new SimpleDateFormat("yyyyMM");
		sdf.format(new Date());
		createDir(SDCARD + "/" + comp);
		createDir(SDCARD + "/" + comp+"/"+COMPKEY);
		createDir(SDCARD + "/" + comp+"/"+COMPKEY+"/"+"data");
		// Produces "<sdcard>/estar/P1017/data/<md>". Each of the four levels must exist before the
		// next one can be created.
		createDir(SDCARD + "/" + comp+"/"+COMPKEY+"/"+"data"+"/"+md);
		return SDCARD + "/" + comp+"/"+COMPKEY+"/"+"data"+"/"+md;
	}

	//图片存储路径
	public String getImageDataPath(){
		createDir(SDCARD + "/" + comp);
		createDir(SDCARD + "/" + comp + "/" + "image");
		createDir(SDCARD + "/" + comp + "/" + "image");
		return SDCARD + "/" + comp + "/" + "image";
	}

	//菜单图片存储路径
	public String getMenuImageDataPath(String str){
		createDir(SDCARD + "/" + comp);
		createDir(SDCARD + "/" + comp + "/" + "image");
		createDir(SDCARD + "/" + comp + "/" + "image");
		createDir(SDCARD + "/" + comp + "/" + "image"+"/"+str);
		return SDCARD + "/" + comp + "/" + "image"+"/"+str;
	}
	/**
	 * 删除数据文件
	 * @param path
	 * @throws Exception
	 */
	public void deleteData(String path) throws Exception{
		// Nothing is deleted when external storage is not mounted, and no error is reported in
		// that case.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File file = new File(path);
			if(file.exists()){
                file.delete();
			}
		}
	}


	/**
	 * 创建目录
	 * @param filepath
	 */
	public void createDir(String filepath) {
		File file = new File(filepath);

		if (!file.exists()) {
			// mkdir makes only the last path element. If the parent is missing, no folder is
			// created and no exception is thrown.
			file.mkdir();
		}
	}

	/**
	 * 获取path下图片文件路径列表
	 * @param mdPath
	 * @return
	 */
	public List<String> getFileList(String mdPath){
		List<String> imageList = new ArrayList<String>();
		File md = new File(mdPath);
		// An existing path must be a directory, since listFiles on a plain file gives null and the
		// loop then reads its length.
		if (md.exists()){
			File[] files = md.listFiles();
			for(int i=0;i<files.length;i++){
				File file = files[i];
                // The full path of each direct child is kept when its extension passes
                // isImageFile. Subfolders are not searched.
                if(isImageFile(file.getPath())){
					imageList.add(file.getPath());
				}
			}

		}
		return imageList;
	}

	private boolean isImageFile(String fName){
		// Takes the text after the last dot and lower-cases it, so "a/b.JPG" gives "jpg" and
		// matches. A name with no dot gives lastIndexOf -1, so the whole path is compared and it
		// never matches.
		boolean re = false;
		//获取文件扩展名
		String end = fName.substring(fName.lastIndexOf(".") + 1,
				fName.length()).toLowerCase();
		if(end.equals("jpg")||end.equals("gif")||end.equals("png")||end.equals("jpeg")||end.equals("bmp")){
			re = true;
		}
		return re;
	}

	/**
	 * 删除文件夹及其下所有文件
	 * @param dir
	 */
	public void deleteAllFile(File dir) {
		// Depth first: children are removed before their parent, because File.delete removes a
		// directory only when it is empty.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteAllFile(files[i]);
			}
		}
		dir.delete();
	}
}
