/*
 * Reads a status code and message from the text of status and msg elements inside an ldmnq element
 * of an XML reply. Null or blank input, or input without ldmnq, gives null.
 */
package com.valtero.paysdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;

public class StatusResponse {
    public int status;
    public String msg;
    /**
     * Fields before the ldmnq tag are ignored, and a later ldmnq starts a fresh object.
     * <ldmnq><status>0</status><msg>done</msg></ldmnq> gives status 0 and msg done.
     * <status>ok</status> makes Integer.valueOf throw, and the method returns null.
     */
    public static StatusResponse parse(String xml) {
        StatusResponse statusResponse = null;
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
                            statusResponse = new StatusResponse();
                            obj = statusResponse;
                        }
                        if("status".trim().equals(tagName)) {
                            if(obj!=null) {
                                // An ldmnq with no status element leaves status at 0, the int
                                // default, which a caller cannot tell apart from a sent 0.
                                statusResponse.status = Integer.valueOf(parser.nextText());
                            }
                        } else if("msg".trim().equals(tagName)) {
                            if(obj!=null) {
                                statusResponse.msg = parser.nextText();
                            }
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
                // a partly parsed response is discarded
                statusResponse = null;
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
        return statusResponse;
    }
}
