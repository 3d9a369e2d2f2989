/*
 * Moves a file by renaming it into a target directory, creating that directory first. It returns
 * the new path, or an empty string when the rename fails or throws.
 */
package com.solmelix.uitl;

import android.util.Log;

import java.io.File;

public class FileMover {
    /**
     * getInstance builds a new FileMover on each call and overwrites this field.
     */
    public static FileMover instance = null;
    public static FileMover getInstance(){
        instance = new FileMover();
        return instance;
    }
    // 将文件移动到指定目录
    public String moveFile(String startPathName,String fileName,String endPathName){
        try {
            File files = new File(startPathName);
            String realPathName = "";
            File tmpFile = new File(endPathName);
            if (!tmpFile.exists()) {
                tmpFile.mkdirs();
            }
            String separator = File.separator ;
            Log.i("aa","文件目标路径："+endPathName+separator+fileName);
            // renameTo reports only a boolean, and a move across file systems may return false;
            // this method turns either failure into an empty result.
            boolean isSuccess = files.renameTo(new File(endPathName+separator+fileName));
            if (isSuccess) {
                System.out.println("File is moved successful!");
                Log.i("aa", "文件移动成功！文件名：《{}》 目标路径：{}" + fileName + endPathName);
            } else {
                System.out.println("File is failed to move!");
                Log.i("aa", "文件移动失败！文件名：《{}》 起始路径：{}" + fileName + startPathName);
            }
            realPathName = isSuccess ? endPathName + separator + fileName : "";
            return realPathName ;
        }catch (Exception e){
            Log.i("aa", "文件移动异常！文件名：《{}》 起始路径：{}" + fileName + startPathName);
            return "" ;
        }

    }

}
