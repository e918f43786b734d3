/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package cn.dalvotor.commonsdk.entry;

public class CommonSdkLoginInfo {

}
