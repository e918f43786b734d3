package cn.dalvotor.control.reporter.http;

public enum HttpMode {
    Get(1),
    Post(2);
    private int Code;
    HttpMode(int v) {
        this.Code = v;
    }
    public int getCode() { return this.Code; }
    @Override
    public String toString() {
        // Compares codes rather than identity, so any constant whose code is not 1 prints as
        // "POST".
        return getCode() == Get.getCode() ? "GET" : "POST";
    }
}
