/*
 * One socket line of /proc/net/tcp, split on runs of non-word characters (so element 0 is the
 * empty text before the slot number): 1 slot, 2/3 local address and port, 4/5 remote address and
 * port (hex), 6 state, 7/8 tx/rx queue, 9/10 timer, 11 retransmits, 12 uid, 13 timeout, 14 inode.
 */
package com.valtero.sdk.security;

public class TcpEntry {
    public int remotePort;
    public int inode;

    public static TcpEntry parse(String[] fields) {
        TcpEntry entry = new TcpEntry();
        entry.remotePort = Integer.parseInt(fields[5], 16);
        entry.inode = Integer.parseInt(fields[14]);
        return entry;
    }
}
