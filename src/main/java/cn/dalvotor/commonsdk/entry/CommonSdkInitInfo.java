/*
 * Carries startup settings as a serializable bean: a launcher activity name, a product name,
 * orientation, debug and test-environment flags, and two int settings. Every field keeps its Java
 * default (null, false or 0) until its setter runs, and no setter checks its input.
 */
package cn.dalvotor.commonsdk.entry;

import java.io.Serializable;

public class CommonSdkInitInfo implements Serializable {

	private String launcherActivity;
	private boolean isMMPay;
	/**
	 * Exposed through isDebug and setDebug rather than through accessors named after the field.
	 */
	private boolean isTestDebug;
	private boolean isLandScape;
	private String productName;
	/**
	 * rate and location are plain ints with no range check and default to 0.
	 */
	private int rate;
	private int location;
	private boolean testEnvironment;

	public String getLauncherActivity() {
		return launcherActivity;
	}

	public void setLauncherActivity(String launcherActivity) {
		this.launcherActivity = launcherActivity;
	}

	public boolean isDebug() {
		return isTestDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isTestDebug = isDebug;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public boolean isMMPay() {
		return isMMPay;
	}

	public void setMMPay(boolean isMMPay) {
		this.isMMPay = isMMPay;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getLocation() {
		return location;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public boolean isLandScape() {
		return isLandScape;
	}

	public void setLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	public boolean isTestEnvironment() {
		return testEnvironment;
	}

	public void setTestEnvironment(boolean testEnvironment) {
		this.testEnvironment = testEnvironment;
	}

}
