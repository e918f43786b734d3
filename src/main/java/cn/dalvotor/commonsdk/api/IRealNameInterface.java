/*
 * Plugin contract with a single argument-free call that opens real-name handling.
 */
package cn.dalvotor.commonsdk.api;

public interface IRealNameInterface extends CommonInterface {

    void openRealName();

}
