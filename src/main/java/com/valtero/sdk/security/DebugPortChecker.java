/*
 * Scans /proc/net/tcp for a debug connection. It parses every socket entry and takes the inode of
 * the first one whose remote port is 0. It then reports true if another entry with a non-zero
 * remote port shares that inode.
 */
package com.valtero.sdk.security;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 调试端口检测
 */
public class DebugPortChecker {
    private static String tracerPidTag = "TracerPid";

    public static boolean hasDebugConnection() throws IOException {
        BufferedReader reader = null;
        boolean hasConnection = false;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")), 1 * 1000);
            // Skips the column header line.
            reader.readLine();
            ArrayList<TcpEntry> entries = new ArrayList<TcpEntry>();
            do {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Each line is split on runs of non-word characters before parsing.
                entries.add(TcpEntry.parse(line.split("\\W+")));
            } while (true);
            reader.close();

            int listenInode = -1;
            for (TcpEntry entry : entries) {
                if (entry.remotePort == 0) {
                    listenInode = entry.inode;
                    break;
                }
            }

            if (listenInode != -1) {
                for (TcpEntry entry : entries) {
                    if (entry.remotePort != 0 && entry.inode == listenInode) {
                        hasConnection = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including an unparsable line, leaves the result false.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return hasConnection;
    }
}
