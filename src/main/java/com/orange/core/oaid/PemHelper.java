/*
 * Supplies the certificate text that OaidHelper passes to the OAID SDK, taken from the app's
 * assets or from a file downloaded through CDNHelper. The file name is the package name plus
 * .cert.pem, and it serves both as the asset name and as the last part of the download URL built
 * from the pem_address string resource. pemHasDownload records that a download has finished during
 * this object's life; OaidHelper reads it through isNewPem, and readPemContent then returns the
 * local copy.
 */
package com.orange.core.oaid;

import android.content.Context;
import android.content.res.AssetManager;

import com.orange.core.log.LogUtils;
import com.orange.core.resource.ResourceUtil;
import com.orange.core.utils.CDNHelper;
import com.orange.core.utils.ContextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

public class PemHelper {

    private AtomicBoolean pemHasDownload = new AtomicBoolean(false);
    private CDNHelper cdnHelper;

    public PemHelper(){
        //初始化本地下载
        File pemFile = CDNHelper.getApkFile(getPemName());
        String pemName2 = ResourceUtil.findStringByName("pem_address");
        // Adds a missing slash, so a pem_address of files/pem becomes files/pem/ before the file
        // name is added.
        if(!pemName2.endsWith("/"))
            pemName2 = pemName2 + "/";
        String pemUrl = pemName2 + getPemName();
        cdnHelper = new CDNHelper(pemFile, pemUrl);
    }

    public String readPemContent() {
        return cdnHelper.readLocalFile();
    }

    public String readAssetsContent(){
        Context ctx = ContextUtil.getApplicationContext();
        AssetManager assetManager = ctx.getAssets();
        String fileName = getPemName();
        LogUtils.v("开始获取" + fileName + "的内容");
        // Each line gets a newline after it, so lines a and b give a\nb\n. A missing asset is
        // logged and gives an empty string, which OaidHelper treats as no PEM.
        StringBuilder returnString = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    returnString.append(line).append('\n');
                }
            }
        }catch (Throwable e){
            LogUtils.v("获取" + fileName + "失败：" + e.getMessage());
            e.printStackTrace();
        }
        return returnString.toString();
    }

    public void downLoadPem(PemDownloadCallback downloadCallback) {
        cdnHelper.downCDNFile(new CDNHelper.CDNDownloadCallback() {
            @Override
            public void downloadFinish() {
                // Set before the caller is told, so isNewPem already returns true inside the
                // caller's downloadFinish.
                pemHasDownload.set(true);
                if(downloadCallback != null){
                    downloadCallback.downloadFinish();
                }
            }
        });
    }

    public interface PemDownloadCallback{
        void downloadFinish();

    }

    public boolean isNewPem(){
        return pemHasDownload.get();
    }

    private String getPemName(){
        Context ctx = ContextUtil.getApplicationContext();
        String packageName=ctx.getPackageName();
        // For example, package com.example.game gives com.example.game.cert.pem.
        return packageName + ".cert.pem";
    }

}
