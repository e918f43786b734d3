/*
 * Receives whether a PollingQuery poll saw status 1 or 2 before its retries ran out.
 */
package com.valtero.paysdk.charge.impl;

interface PayQueryListener {
    void onResult(boolean suss);
}
