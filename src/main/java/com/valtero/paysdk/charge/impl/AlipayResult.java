/*
 * Copies the resultStatus, result and memo entries of the Alipay result map into fields and
 * ignores other keys.
 */
package com.valtero.paysdk.charge.impl;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class AlipayResult {
    final AlipayPayer payer;

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(AlipayPayer payer, Map rawResult) {
        this.payer = payer;
        // With a null map all three fields stay null, and AlipayResultHandler treats a null status
        // as unrecognised.
        if(rawResult == null) {
            return;
        }

        Iterator<String> keys = rawResult.keySet().iterator();

        while(keys.hasNext()) {
            String key = keys.next();

            if(TextUtils.equals(key, "resultStatus")) {
                // Values are cast to String, so a non-String value under one of these keys throws
                // ClassCastException.
                this.resultStatus = (String) rawResult.get(key);
            }
            else if(TextUtils.equals(key, "result")) {
                this.result = (String) rawResult.get(key);
            }
            else if(TextUtils.equals(key, "memo")) {
                this.memo = (String) rawResult.get(key);
            }
        }
    }

    public String getResultStatus()
    {
        return resultStatus;
    }

    public String getResult()
    {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
