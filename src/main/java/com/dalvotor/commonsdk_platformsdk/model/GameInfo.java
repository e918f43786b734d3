/*
 * Adds one app_game_url string to the result fields inherited from BaseResultInfo and is
 * Serializable with serialVersionUID fixed at 1. Its toString prints only the URL, not the
 * inherited fields.
 */
package com.dalvotor.commonsdk_platformsdk.model;

import java.io.Serializable;

public class GameInfo extends BaseResultInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    String app_game_url;

    public String getApp_game_url() {
        return app_game_url;
    }

    public void setApp_game_url(String app_game_url) {
        this.app_game_url = app_game_url;
    }

    @Override
    public String toString() {
        return "GameInfo{" +
                "app_game_url='" + app_game_url + '\'' +
                '}';
    }
}
