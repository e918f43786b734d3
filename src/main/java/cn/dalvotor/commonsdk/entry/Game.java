/*
 * Bundles four identifiers: cp, game and server ids as ints defaulting to 0, and a channel id
 * String defaulting to empty.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 游戏信息
 * 
 */
public class Game {

	/**
	 * These fields have package access, so other classes in cn.dalvotor.commonsdk.entry can read or
	 * write them without going through the accessors.
	 */
	int cpId = 0;
	int gameId = 0;
	String channelId = "";
	int serverId = 0;

	public String getChannelId() {
		return channelId;
	}

	public int getCpId() {
		return cpId;
	}

	public int getGameId() {
		return gameId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
