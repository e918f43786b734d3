/*
 * Reports whether /proc/net/tcp lists a connected socket on the same local port as a listening
 * one. It reads the table line by line into TcpEntry objects, then matches ports in two passes. It
 * returns false when WRITE_EXTERNAL_STORAGE is not granted, when no listener is found, or when
 * reading or parsing fails.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import android.support.v4.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DebugDetector {
    private static String tracerPidKey = "TracerPid";

    public static boolean isDebuggerConnected(Context context) throws IOException {

    	int permission =  ActivityCompat.checkSelfPermission(context,
    	            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    	     if(permission != PackageManager.PERMISSION_GRANTED) {     	          	
    	         return false;    	         
    	     }  
    	     
        BufferedReader br = null;
        try {
            // 1000 is the reader's buffer size in characters.
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")),1000);
            // skip the header line
            br.readLine();

            List<TcpEntry> entries = new ArrayList<TcpEntry>();

            String line = null;
            while ((line = br.readLine()) != null) {
                // Splitting on non-word characters separates addresses and ports at the colons;
                // TcpEntry.parse interprets the tokens by position.
                String[] elements = line.split("\\W+");

                TcpEntry entry = TcpEntry.parse(elements);
                entries.add(entry);
            }
            br.close();

            // port of the first entry without a remote peer
            int serverPort = -1;
            // An entry whose remote address is 0 is taken as a listener; only the first one is
            // used, so other listeners are not checked.
            for (TcpEntry entry : entries) {
                if (entry.remoteAddress == 0) {
                    serverPort = entry.localPort;
                    break;
                }
            }

            if (serverPort != -1) {
                // A listener on port 8000 and another entry with local port 8000 and a nonzero
                // remote address together give true.
                for (TcpEntry entry : entries) {
                    if (entry.remoteAddress != 0) {
                        if (entry.localPort == serverPort) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // The reader may already be closed after the loop; closing a BufferedReader twice has
            // no effect.
            if (br != null) {
                br.close();
            }
        }
        return false;
    }
}
