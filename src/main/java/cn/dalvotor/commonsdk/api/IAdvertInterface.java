/*
 * Advert plugin contract that adds a single argument-free registration call to CommonInterface.
 */
package cn.dalvotor.commonsdk.api;

public interface IAdvertInterface extends CommonInterface{
	void setRegister();
}
