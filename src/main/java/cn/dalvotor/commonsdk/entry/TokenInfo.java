/*
 * Holds OAuth-style token data. pareJson builds an instance from a JSON string and fills only the
 * access token and its expiry.
 */
package cn.dalvotor.commonsdk.entry;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInfo {

	private String accessToken;
	/**
	 * A boxed Long that stays null until set. pareJson always sets it to a non-null value.
	 */
	private Long expiresIn;
	private String refreshToken;
	private String scope;
	private String message;

	/**
	 * pareJson never sets this field, so it stays 0 unless the caller calls setStartTime.
	 */
	private long startTime;

	public String getAccessToken() {
		return accessToken;
	}

	public Long getExpiresIn() {
		return expiresIn;
	}

	public String getMessage() {
		return message;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getScope() {
		return scope;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(Long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns null for null or empty input, and for text that fails to parse; in that case the
	 * JSONException is printed and swallowed. Otherwise a missing "access_token" yields "" and a
	 * missing "expires_in" yields 0, so input "{}" gives a TokenInfo with accessToken "" and
	 * expiresIn 0. refreshToken, scope and message stay null.
	 */
	public static TokenInfo pareJson(String jsonData) {

		TokenInfo info = null;

		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject object = new JSONObject(jsonData);

				String accessToken = object.optString("access_token");
				// optLong returns a primitive long, which autoboxing wraps into the Long field.
				Long expires = object.optLong("expires_in");

				info = new TokenInfo();

				info.setAccessToken(accessToken);
				info.setExpiresIn(expires);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return info;
	}

}
