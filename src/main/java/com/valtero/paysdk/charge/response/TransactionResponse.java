/*
 * Parses an XML reply into a state code and a transaction id, taken from the text of the state and
 * transactionID elements that follow an ldmnq start tag. Null, blank or ldmnq-free input returns
 * null, and so does any parse or number error.
 */
package com.valtero.paysdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class TransactionResponse {
    public int state;
    public String transactionId;

    /**
     * Tag names match exactly, so a lower-case transactionid is skipped. For
     * <ldmnq><state>2</state><transactionID>T9</transactionID></ldmnq> the result has state 2 and
     * transactionId T9. With no state element, state stays 0.
     */
    public static TransactionResponse parse(String xml) {
        TransactionResponse transactionResponse = null;
        if(xml != null && !xml.trim().equals("")) {
            ByteArrayInputStream stream = null;
            Object obj = null;
            try {
                stream = new ByteArrayInputStream(xml.getBytes());
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "utf-8");
                for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType=parser.next()) {
                    String tagName = parser.getName();
                    if(eventType == XmlPullParser.START_TAG) {
                        if("ldmnq".trim().equals(tagName)) {
                            transactionResponse = new TransactionResponse();
                            obj = transactionResponse;
                        }
                        if("state".trim().equals(tagName)) {
                            if(obj!=null) {
                                // Here state is element text read by nextText, not an attribute as
                                // in PayOrderResponse.
                                transactionResponse.state = Integer.valueOf(parser.nextText());
                            }
                        } else if("transactionID".trim().equals(tagName)) {
                            if(obj!=null) {
                                transactionResponse.transactionId = parser.nextText();
                            }
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
                // a partly parsed response is discarded
                transactionResponse = null;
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
        return transactionResponse;
    }

}
