/*
 * Holds a url and two parameter strings, all starting as empty strings, behind a lazily created
 * shared instance.
 */
package cn.dalvotor.commonsdk.entry;

public class CommonDataShowInfo {
    private String url;
    private String uploadParameter;
    private String resultParameter;

    private static CommonDataShowInfo instance;

    /**
     * Creates the shared instance on first call; because the constructor is public, objects built
     * with new are separate and do not see its values.
     */
    public static CommonDataShowInfo getInstance() {
        if (instance == null) {
            instance = new CommonDataShowInfo();
        }
        return instance;
    }

    public CommonDataShowInfo() {
        this.url = "";
        this.uploadParameter = "";
        this.resultParameter = "";
    }

    public String getResultParameter() {
        return resultParameter;
    }

    public String getUploadParameter() {
        return uploadParameter;
    }

    public String getUrl() {
        return url;
    }

    public void setResultParameter(String resultParameter) {
        this.resultParameter = resultParameter;
    }

    public void setUploadParameter(String uploadParameter) {
        this.uploadParameter = uploadParameter;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
