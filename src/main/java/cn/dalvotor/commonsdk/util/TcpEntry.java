package cn.dalvotor.commonsdk.util;

/**
 * /proc/net/tcp 的一行: "sl: local_address:port rem_address:port st ..." (十六进制)
 */
class TcpEntry {

    long remoteAddress;
    int localPort;

    /**
     * @param elements 一行按 \W+ 拆开的各段 (行首空白会留下一个空段)
     */
    static TcpEntry parse(String[] elements) {
        int offset = elements.length > 0 && elements[0].length() == 0 ? 1 : 0;
        TcpEntry entry = new TcpEntry();
        entry.localPort = Integer.parseInt(elements[offset + 2], 16);
        entry.remoteAddress = Long.parseLong(elements[offset + 3], 16);
        return entry;
    }
}
