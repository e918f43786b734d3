/*
 * Receives whether a ChargeQuery poll saw status 1 or 2 before its retries ran out.
 */
package com.valtero.paysdk.charge.impl;

interface ChargeQueryListener {
    void onResult(boolean suss);
}
