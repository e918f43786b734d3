/*
 * Notified when an ad image cannot be downloaded or shown.
 */
package cn.dalvotor.control.reco;

public interface LoadCallback{
    void onFailed();
}
