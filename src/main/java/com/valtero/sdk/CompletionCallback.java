/*
 * Single-method callback for signalling that some piece of work has completed.
 */
package com.valtero.sdk;

interface CompletionCallback {

    void onCompleted();
}
