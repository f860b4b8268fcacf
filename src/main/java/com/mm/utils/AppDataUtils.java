/*
 * Stores the signed-in user's profile, login token and aid in the private preferences file "info",
 * keeps a separate login marker in "info_logined", and writes images and byte data into a folder
 * on external storage. Each getter opens the same file and returns a default when the key was
 * never written: an empty string for text and 1 for sex. clearUserInfo wipes only "info", so the
 * marker survives and isLogined stays true afterwards. File helpers build paths by appending to
 * baseDir, which ends with a slash. saveBitmap, saveStream and saveBitmapToDir first create that
 * folder when it is missing.
 */
package com.mm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppDataUtils {
	/**
	 * Tag used by the Log calls in createDir and saveBitmapToDir.
	 */
	private static String logTag="FileUtils";
	//后缀名加/，例如/sdcard/mianmian/
	public static String baseDir=Environment.getExternalStorageDirectory().getPath()+"/mianmian/";
	
	
	/**
	 * commit writes synchronously before returning, and the key lives in "info", so clearUserInfo
	 * removes it too.
	 */
	public static void saveAid(Context context,String aid){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userinfo.edit();
		editor.putString("aid", aid);
		editor.commit();
	}
	/**
	 * All three keys go out in one commit, so they are stored together; hasUserInfo later looks
	 * only at userID.
	 */
	public static void saveUserInfo(Context context,String userID,int sex,String nick){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userinfo.edit();
		editor.putString("userID", userID);
		editor.putString("nick", nick);
		editor.putInt("sex", sex);
		editor.commit();
	}
	/**
	 * expires_in is kept as the text passed in, not converted to a number or an absolute time.
	 */
	public static void saveLoginToken(Context context,String openid,String access_token,
			String expires_in){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userinfo.edit();
		editor.putString("openid", openid);
		editor.putString("access_token", access_token);
		editor.putString("expires_in", expires_in);
		editor.commit();
	}

	public static String getUserId(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return userinfo.getString("userID", "");
	}
	public static String getNick(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return userinfo.getString("nick", "");
	}
	public static int getSex(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		// A sex that was never saved reads as 1.
		return userinfo.getInt("sex", 1);
	}
	public static String getOpenid(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return userinfo.getString("openid", "");
	}
	public static String getAccessToken(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return userinfo.getString("access_token", "");
	}
	public static String getExpiresIn(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return userinfo.getString("expires_in", "");
	}
	public static String getAid(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return userinfo.getString("aid", "");
	}
	/**
	 * contains tests only whether the key exists, so a userID saved as an empty string still
	 * counts as present, while getUserId returns "" both then and when nothing was saved.
	 */
	public static boolean hasUserInfo(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		if(userinfo.contains("userID")){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Removes every key in "info" (user, token and aid together) but leaves the marker in
	 * "info_logined".
	 */
	public static void clearUserInfo(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userinfo.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * The stored value "1" is never read back; isLogined only checks that the key exists, and
	 * nothing here removes it.
	 */
	public static void markLogined(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info_logined", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userinfo.edit();
		editor.putString("logined", "1");
		editor.commit();
	}
	public static boolean isLogined(Context context){
		SharedPreferences userinfo = context.getSharedPreferences("info_logined", Context.MODE_PRIVATE);
		if(userinfo.contains("logined")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 创建文件夹
	 * @param dirPath baseDir + dirPath
	 * @return
	 */
	public static File createDir(String dirPath){
		// The File is built before the mount check, so the same path comes back even when storage
		// is not mounted and nothing was created. mkdir makes only the last segment, so with a
		// nested dirPath whose parent is missing the logged result is false.
		File dir = new File(baseDir+dirPath);  	
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ //判断是否已经加载了SD卡
        	Log.i(logTag, "创建文件夹:" + dir.getAbsolutePath());
	        boolean result =dir.mkdir();
	        Log.i(logTag, "创建文件夹 结果:" + result);
        }
        return dir;
	}
	
	public static void initTempFiles() {
		// Makes sure the base folder exists before the two placeholder files are created inside
		// it.
		if(!fileExists("")){
			createDir("");
		}
		File file1=new File(baseDir+"temp1.png");
		File file2=new File(baseDir+"temp2.png");
		// isFile is false when the file is missing, so an empty file is made; an IOException is
		// only printed and the method carries on.
		if(!file1.isFile()){
			try {
				file1.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!file2.isFile()){
			try {
				file2.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public static void deleteTempFiles(){
		File file1=new File(baseDir+"temp1.png");
		File file2=new File(baseDir+"temp2.png");
		if(file1.isFile()){
			file1.delete();
		}
		if(file2.isFile()){
			file2.delete();
		}
		if(file1.exists()){
			
		}
		if(file2.exists()){
			
		}
	}
	
	
    /**
     * path is used as given, not joined to baseDir, yet the base folder is still created first. A
     * null bitmap writes nothing. PNG is lossless, so the quality of 100 does not change the
     * output.
     */
    public static void saveBitmap(Bitmap bitmap,String path){
    	if(!fileExists("")){
            createDir("");
        }
    	if(bitmap!=null){//如果不是空
    		try{
    			File file = new File(path);
    			FileOutputStream stream = new FileOutputStream(file);
    			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    			stream.flush();
    			stream.close(); 	
    		}catch (IOException e){
    			e.printStackTrace();
    		}
    	}
    }
    
    
    /**
     * Writes the whole buffered content to path; FileOutputStream truncates any existing file
     * first.
     */
    public static void saveStream(ByteArrayOutputStream stream,String path){
    	if(!fileExists("")){
            createDir("");
        }
    	if(stream!=null){//如果不是空
    		try{
    			File file = new File(path);
    			FileOutputStream fout = new FileOutputStream(file);
    			stream.writeTo(fout);
    			fout.flush();
        		fout.close();	
    		}catch (IOException e){
    			e.printStackTrace();
    		}
    	}
    }
    
    
    
    /**
     *  
     * @param bitmap
     * @param name 没有后缀名
     */
    public static void saveBitmapToDir(Bitmap bitmap,String name) {    	   
    	// bitmap must not be null: compress would then throw a NullPointerException, which neither
    	// catch handles. The name gets ".png" and is placed in baseDir, e.g. "avatar" becomes
    	// baseDir + "avatar.png". Any existing file of that name is deleted first.
    	Log.d(logTag, "保存图片");
	    try {
	         if (!fileExists("")) {
	        	 createDir("");
	         }
	         File file = new File(baseDir, name+".png");
	         if(file.exists()){
	        	 file.delete();
	         }
	         FileOutputStream fout = new FileOutputStream(file);
	         bitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
	         fout.flush();
	         fout.close();
	         Log.d(logTag,"已经保存");
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }  
	}
    /**
     * 判断是否存在这个文件。
     * @param relativePath 比如：abc/bce.png
     * @return
     */
    public static boolean fileExists(String relativePath){
    	// An empty relativePath checks baseDir itself. The result comes from exists, so a
    	// directory at the path also returns true.
    	File file=new File(baseDir+relativePath);     	
       	if(file.isFile()){                		
       	}          	
        return file.exists();
    }
    
    

}
