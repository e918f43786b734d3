/*
 * Action that runs after the base dialog's action view has closed it.
 */
package com.valtero.sdk.account.dialog;

public interface ActionCallback {
    void onAction();
}
