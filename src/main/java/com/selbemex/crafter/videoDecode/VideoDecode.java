/*
 * Downloads an encoded media file, restores its masked 1024-byte head and saves the result as
 * test.mp4 in the external cache directory, then asks the system to play it. onCreate starts Load
 * on a background thread. Load reads a 16-byte header, checks signature and version bytes, and
 * takes byte 5 as the key. It builds a key stream from origin, unmasks the head and copies the
 * rest of the body unchanged.
 */
package com.selbemex.crafter.videoDecode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.StorageUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDecode extends Activity{
    // The media host follows the "crafter.mediaHost" setting when it is set, like the app's other hosts.
    String videoPath = System.getProperty("crafter.mediaHost", "http://media.example/") + "x/22.sgk";
    String origin = "ORIGIN_KEY_PLACEHOLDER";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viedeo_decode);
        Thread t = new Thread(new Load());
        t.start();

        // Only logs the bytes of a fixed string and an XOR result; nothing here feeds the
        // download.
        String test = "1245678";
        byte[] bytes = test.getBytes();
        for(byte b : bytes){
            LogUtil.e("","----"+b);
        }
        LogUtil.e("","55^75 "+(55^75));
    }

    class Load implements Runnable{

        @Override
        public void run() {
            URL url = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                url = new URL(videoPath);
                conn = (HttpURLConnection) url.openConnection();
                // Any response code other than 200 skips decoding without a message; connection
                // errors go to the catch.
                if(conn != null && conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    is = conn.getInputStream();
                    byte[] heads = new byte[16]; //文件头
                    // readFully blocks until exactly 16 bytes arrive and throws EOFException on a
                    // shorter stream, which the catch below logs.
                    new DataInputStream(is).readFully(heads);
                    if(checkSGK(heads) && checkVersion(heads)){
                        int key = getKey(heads);
                        byte[] charKey = getCharKey(key);
                        byte[] heanArray = new byte[1024]; //head
                        // The new DataInputStream wraps the same stream, so reading resumes right
                        // after the 16 header bytes.
                        new DataInputStream(is).readFully(heanArray);
                        for(int i = 0;i < heanArray.length;i++)
                            heanArray[i] =  (byte) (charKey[i]^heanArray[i] );
                        LogUtil.e("","hean array==== " + new String(heanArray));
                        File f = new File(StorageUtils.getExternalCacheDir(VideoDecode.this).getAbsoluteFile() , "test.mp4");
                        if(!f.exists())
                            f.createNewFile();
                        Log.e("", f.getAbsolutePath());
                        fos = new FileOutputStream(f);
                        fos.write(heanArray);
                        byte[] buf = new byte[2048];
                        int len = 0;
                        // The remaining body is copied unchanged in 2048-byte chunks until read
                        // returns -1.
                        while ((len = is.read(buf)) != -1){
                            fos.write(buf, 0,len);
                        }
                        Intent t = new Intent(Intent.ACTION_VIEW);
                        t.setDataAndType(Uri.fromFile(f), "video/mp4");
                        startActivity(t);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if(fos != null)
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        boolean checkSGK(byte[] heanArray){
            // A match on any one of bytes 0 to 2 is enough, since the tests are joined with ||.
            if(heanArray != null && (115 == heanArray[0] || 103 == heanArray[1] || 107 == heanArray[2]))
                return true;
            return false;
        }
        boolean checkVersion(byte[] heanArray){
            if(heanArray != null && 49 == heanArray[3])
                return true;
            return false;
        }
        /**
         * The byte is signed, so a stored value above 127 comes back negative and getCharKey
         * throws IllegalArgumentException.
         */
        int getKey(byte heanArray[]){
            return  heanArray[5];
        }
        /**
         * Takes origin from index key and doubles the string until it has at least 1024 chars. It
         * then encodes the string and XORs each of the first 1024 bytes with key. For example, a
         * 10-char tail grows 10, 20, 40 … 1280 before the loop stops.
         */
        byte[] getCharKey(int key){
            if (key < 0 || key >= origin.length()) {
                throw new IllegalArgumentException("key index out of range: " + key);
            }
            String kyeSub = origin.substring(key);
            LogUtil.e("","kyesub == "+kyeSub);
            // repeat the key material until it covers the 1024-byte head
            while(kyeSub.length() < 1024){
                   kyeSub += kyeSub;
            }
            LogUtil.e("","kyesub == "+kyeSub);
            byte[] te = kyeSub.getBytes();
            LogUtil.e(""," byte array zu before= "+new String(te));
            for(int i = 0;i < 1024;i++){
                te[i] ^= key;
            }
            LogUtil.e("", " byte array zu after = " + new String(te));
            return te;
        }
    }
}
