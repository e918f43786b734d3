/*
 * Fetches a URL over HttpURLConnection, buffers the whole body in memory, and writes it to a named
 * file inside a save directory, creating that directory if it is absent.
 */
package cn.dalvotor.commonsdk.api;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoader {

    /**
     * Only the connect timeout is set, at 10 seconds. fileName is joined to savePath with
     * File.separator, so savePath need not end with one. mkdir creates only the last directory
     * level, so savePath's parent must already exist. Any IOException reaches the caller.
     */
    public static void downLoadFromUrl(String urlStr,String fileName,String savePath) throws IOException{
        Log.i("DexActivity","downLoadFromUrl fileName=" + fileName + "  savePath=" + savePath);

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        //设置超时间为10秒
        conn.setConnectTimeout(10*1000);
        conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

        //得到输入流
        InputStream inputStream = conn.getInputStream();
        //获取字节数组
        byte[]  b = readInputStream(inputStream);
        //文件保存位置
        File fileDict = new File(savePath);
        if(!fileDict.exists()) {
            fileDict.mkdir();
        }
        File file = new File(fileDict + (File.separator) + fileName);
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        fileOutputStream.write(b);
        fileOutputStream.close();
        if (inputStream != null) {
            inputStream.close();
        }
    }

    /**
     * Copies the stream into a growing byte array in 1024-byte chunks until read returns -1, so
     * the whole body must fit in memory; the input stream itself is left open for the caller.
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException{
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer,0,len);
        }
        bos.close();
        return bos.toByteArray();
    }
}
