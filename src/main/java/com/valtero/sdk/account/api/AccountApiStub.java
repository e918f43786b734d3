/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.valtero.sdk.account.api;

class AccountApiStub {
}
