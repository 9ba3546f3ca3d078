/*
 * Low-level HTTP helpers built on HttpURLConnection: a JSON POST that returns the body text, and a
 * download that streams a URL into an existing file. Both open connections through
 * createHttpConnection and catch every Throwable, so they report failure by returning null or
 * false rather than by throwing. httpRequestJSON is the network step run by HttpRequestTask's
 * background thread, and it returns null for empty input, a non-200 status or any error.
 */
package com.orange.http;

import android.text.TextUtils;

import com.orange.core.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求
 */
public class RequestCore {

    /**
     * Json格式下的网络请求
     * @param jsonString 请求参数
     * @return 响应内容
     */
    public static String httpRequestJSON(String urlString, String jsonString, String tag){
        // The URL is logged before validation, so rejected calls still leave a log line.
        LogUtils.d(tag + urlString);
        // 参数判断
        if(TextUtils.isEmpty(urlString) || TextUtils.isEmpty(jsonString)){
            // HttpRequestTask treats this null as an empty result.
            return null;
        }
        HttpURLConnection conection = null;
        try {
            // 创建连接，参数编码后拼在地址之后
            conection = createHttpConnection(urlString + URLEncoder.encode(jsonString, "UTF-8"));
            // 设置连接属性
            conection.setDoOutput(true);// 使用 URL 连接进行输出
            conection.setDoInput(true);// 使用 URL 连接进行输入
            conection.setRequestMethod("POST");// 使用POST方法提交
            conection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // A 10000 ms connect timeout; no read timeout is set here.
            conection.setConnectTimeout(10000);
            // 建立连接
            conection.connect();
            // 获取输出流
            OutputStreamWriter oStreamWriter = new OutputStreamWriter(conection.getOutputStream());
            // 向服务器写入数据
            oStreamWriter.write(jsonString);
            // 刷新缓存
            oStreamWriter.flush();
            // 获取网络请求状态
            int code = conection.getResponseCode();
            LogUtils.d(tag + "requestCode:" + code);
            oStreamWriter.close();
            // Any other status returns null without reading the body.
            if (code == HttpURLConnection.HTTP_OK) {// 网络请求正常
                // 获取输入流
                BufferedInputStream iStream = new BufferedInputStream(conection.getInputStream());
                // 建立输出流
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int length;
                while ((length = iStream.read(buffer, 0, buffer.length)) != -1) {
                    dataStream.write(buffer, 0, length);
                }
                // The bytes are decoded with the platform default charset.
                String result = new String(dataStream.toByteArray());
                LogUtils.d(tag + "result:" + result);
                dataStream.close();
                iStream.close();
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // 断开连接，同时关闭未读完的流
            if (conection != null) {
                // Runs on every path, including success once the result string has been built.
                conection.disconnect();
            }
        }
        return null;
    }

    /**
     * 下载文件
     * @param urlString 下载路径
     * @param targetFile 文件地址
     */
    public static boolean downloadFile(String urlString, File targetFile) {
        // The target must already exist: it is not created here, and the method returns false if
        // it is absent.
        if (!targetFile.exists()) {
            return false;
        }
        InputStream iStream = null;
        OutputStream oStream = null;
        HttpURLConnection conection;
        try {// 创建连接
            conection = createHttpConnection(urlString);
            // 获取输入流
            iStream = new BufferedInputStream(conection.getInputStream());
        } catch (Throwable e) {
            // A failed connect returns false; no stream is open at this point.
            return false;
        }
        // 获取输出流
        try {
            oStream = new FileOutputStream(targetFile);
        } catch (Throwable e) {
            try {
                iStream.close();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            return false;
        }
        // 用来写入数据的一个字节空间
        byte[] buffer = new byte[5 * 1024 * 1024];
        int length;
        try {
            // 向文件流中写入数据
            while ((length = iStream.read(buffer)) != -1) {
                // 写入数据到指定路径
                oStream.write(buffer, 0, length);
            }
            // Reached only after a complete copy; on a read or write error, finally still closes
            // both streams.
            conection.disconnect();
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (oStream != null) {
                    oStream.close();
                }
                if (iStream != null) {
                    iStream.close();
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        return true;
    }

    private static HttpURLConnection createHttpConnection(String urlString) throws Throwable{
        URL url = new URL(urlString);
        // 普通http连接
        if(urlString.startsWith("http://")){
            return (HttpURLConnection) url.openConnection();
        }
        // https连接，使用系统默认的证书与域名校验
        return (HttpsURLConnection) url.openConnection();
    }

}
