/*
 * Holds one recommended app's record: id, download url, saved file name and path, package name and
 * version code. The fields are package-private, and only the name, package and version have
 * getters.
 */
package cn.dalvotor.control.reco;

public class RecommendInfo {

    long id;
    String url;
    String saveName;
    String savePath;
    String packageName;
    int versionCode;
    public String getSaveName() {
        return saveName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "RecommendInfo [id=" + id + ", url=" + url + ", saveName="
                + saveName + ", savePath=" + savePath + ", packageName="
                + packageName + ", versionCode=" + versionCode + "]";
    }
}
