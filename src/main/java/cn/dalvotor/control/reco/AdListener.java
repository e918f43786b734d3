/*
 * Receives the floating ad view's close and click notifications.
 */
package cn.dalvotor.control.reco;

public interface AdListener {
		void onAdClose();
		void onAdClick();
	}
