/*
 * Turns an XML reply into a BillResponse holding a status code, bill number, out_order_id and
 * message, each read from the text of its own element. The string's bytes are streamed through an
 * Android pull parser, and fields are filled only after an ldmnq start tag creates the result
 * object. Null, blank or ldmnq-free input yields null.
 */
package com.valtero.paysdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class BillResponse {
    public int status;
    public String billNo;
    public String outOrderId;
    public String msg;

    /**
     * Elements met before ldmnq are skipped because obj is still null, and a second ldmnq replaces
     * the object, dropping fields read earlier. Any parse or number error is caught and printed,
     * and the object built so far is returned:
     * <ldmnq><billno>B1</billno><status>x</status></ldmnq> gives billNo B1 with status left at 0.
     */
    public static BillResponse parse(String xml) {
        BillResponse billResponse = null;
        ByteArrayInputStream stream = null;
        if(xml != null && !xml.trim().equals("")) {
            Object obj = null;
            try {
                stream = new ByteArrayInputStream(xml.getBytes());
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "utf-8");
                for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType=parser.next()) {
                    String tagName = parser.getName();
                    if(eventType == XmlPullParser.START_TAG) {
                        if("ldmnq".trim().equals(tagName)) {
                            billResponse = new BillResponse();
                            obj = billResponse;
                        }
                        if("status".trim().equals(tagName)) {
                            if(obj!=null) {
                                // Integer.valueOf needs bare digits: <status>1</status> gives 1,
                                // while empty text or surrounding spaces throw and end the loop.
                                billResponse.status = Integer.valueOf(parser.nextText());
                            }
                        } else if("billno".trim().equals(tagName)) {
                            if(obj!=null) {
                                billResponse.billNo = parser.nextText();
                            }
                        } else if("out_order_id".trim().equals(tagName)) {
                            if(obj!=null) {
                                billResponse.outOrderId = parser.nextText();
                            }
                        } else if("msg".trim().equals(tagName)) {
                            if(obj!=null) {
                                billResponse.msg = parser.nextText();
                            }
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if(stream!=null) {
                    try {
                        stream.close();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return billResponse;
    }
}
