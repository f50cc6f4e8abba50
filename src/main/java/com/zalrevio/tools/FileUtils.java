/*
 * Works with files rooted at the external storage directory. SDPATH is fixed when an instance is
 * built and is prefixed to every relative name, so createSDFile, isFileExist and getFile all
 * resolve against it. isAvailableSize compares free space there with a size string. The static
 * writeFile and getFileValue save and read a single UTF-8 text file, weather.ini, at the storage
 * root.
 */
package com.zalrevio.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class FileUtils {
   private String SDPATH=null;

   public FileUtils() {
       // Ends with a slash so names are appended directly, e.g. "a.apk" becomes the storage path
       // followed by /a.apk.
       SDPATH = Environment.getExternalStorageDirectory() + "/";
   }

   public String getSDPATH(){
       return SDPATH;
   }
   
   /**
    * 在SD卡上创建文件
    * 
    * @throws Exception
    */
   public File createSDFile(String fileName) throws Exception {
       // Parent folders are not created, so a name inside a missing folder makes createNewFile
       // throw.
       File file = new File(SDPATH + fileName);
       if(!file.exists())
           file.createNewFile();
       return file;
   }

   /**
    * 判断SD卡上的文件夹是否存在
    */
   public boolean isFileExist(String fileName){
       File file = new File(SDPATH + fileName);
       return file.exists();
   }

   /**
    * 获取SD卡上的文件
    */
   public File getFile(String path) {
      File file=new File(SDPATH + path);
      return file;
   }
   
   
   //用于apk 路径
   public String getApkPath(){
	   // Both branches return the storage root as an absolute path with a trailing slash.
	   File file = new File(getSDPATH());
	   if(file.exists()){
		   return file.getAbsolutePath()+"/";
	   }else{
		   return file.getAbsolutePath()+"/";
	   }
   }
   
   
   @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public boolean isAvailableSize(String apk_size,Context context){
		
		boolean is_available=true;
		try {
			
			File path = new File(SDPATH);
			StatFs stat = new StatFs(path.getPath());
			long blockSize;
			long availableBlocks;
			// The int getters are used on older releases and the long getters from JELLY_BEAN_MR2
			// on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize=stat.getBlockSize();
				availableBlocks= stat.getAvailableBlocks();
			}else{
				blockSize=stat.getBlockSizeLong();
				availableBlocks= stat.getAvailableBlocksLong();
			}
			
			// Free space in whole megabytes, rounded down by the integer division.
			long availableSize=availableBlocks*blockSize/1024/1024;
			// Strips an MB suffix in any letter case and drops any fraction, so "4.5MB" gives 4.
			// reqSize is then 5, and the check needs more than twice that, 10 MB, free: 10 MB
			// fails and 11 MB passes.
			String remove_Mb=apk_size.replace("MB", "").replace("mb", "")
					.replace("Mb", "").replace("mB", "");
			if(remove_Mb.contains(".")){
				remove_Mb=remove_Mb.substring(0, remove_Mb.indexOf("."));
			}
			
			int reqSize=Integer.parseInt(remove_Mb)+1;
			
			if((availableSize-(reqSize<<1))<=0){
				is_available=false;
			}
			
			
		} catch (Exception e) {
			// Any failure, such as a non-numeric size or an unreadable path, is only logged and
			// leaves the result true.
			Log.d("FileUtils", e.toString());
		}
		return is_available;
	}
   
   public static boolean  writeFile(String content){
       boolean state=false;
       try { 
    	   // An existing file is deleted and recreated first, then content is written as UTF-8.
    	   // The method returns true only when write, flush and close all succeed.
    	   File file=new File(Environment.getExternalStorageDirectory(), "weather.ini");
    	   if(file.exists()){
    		   file.delete();
    		   file.createNewFile();
    	   }
       try { 
           FileOutputStream os = new FileOutputStream(file); 
           OutputStreamWriter osw = new OutputStreamWriter(os, "utf-8"); 
           osw.write(content); 
           osw.flush(); 
           osw.close(); 
           state=true;
       } catch (Exception e) { 
           e.printStackTrace(); 
       } 
       }catch (Exception e) { 
           state=false; 
       } 
       return state; 
   }
   
   public static String  getFileValue(){
	   String value=null;
       try { 
    	   // Reads the same weather.ini that writeFile saves and decodes it as UTF-8; a missing
    	   // file or any error returns null.
    	   File file=new File(Environment.getExternalStorageDirectory(), "weather.ini");
    	   if(file.exists()){
    		  FileInputStream content=new FileInputStream(file);
    		  // The buffer is sized with available(), which for a file stream gives the bytes
    		  // remaining.
    		  byte[] buf=new byte[content.available()];
    		  content.read(buf);
    		  String str=new String(buf,"utf-8");
    		  value=str;
    		  content.close();
    	   }
       }catch (Exception e) { 
           e.printStackTrace(); 
       } 
       return value; 
   }
   
}
