/*
 * Builds a Serializable PayOrderResponse from an XML reply whose data sits in attributes of state
 * elements rather than in element text. Two parsers share one loop shape. parseState copies the
 * orderString, value, desc, code__url and referer attributes. parseFull copies those plus appid,
 * prepayid, partnerid, package, noncestr, timestamp and sign. Both create the object on an ldmnq
 * start tag, and both return null for null or blank input or when no ldmnq tag is seen.
 */
package com.valtero.paysdk.charge.response;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;

//XML解析
public class PayOrderResponse implements Serializable{

    public String orderString;

    /**
     * Stays -1 when no value attribute is read.
     */
    public int value = -1;

    /**
     * Starts as an empty string, so it is non-null even when no desc attribute is present.
     */
    public String desc = "";

    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageName;

    public String nonceStr;

    /**
     * Kept as the attribute's raw text, with no numeric conversion.
     */
    public String timestamp;

    public String sign;

    /**
     * Read from the attribute spelled code__url, with two underscores.
     */
    public String codeUrl;

    public String referer;

    /**
     * The state element has to follow the ldmnq start tag. If it comes first, result is still
     * null, the first assignment throws NullPointerException, the catch prints it, and null comes
     * back. Attribute names are compared exactly and case-sensitively, unknown ones are ignored,
     * and a later state element overwrites earlier values. On an error such as value="abc", the
     * catch keeps the partly filled object, so attributes listed before value are set and those
     * after it are not.
     */
    public static PayOrderResponse parseState(String xml){
        PayOrderResponse result = null;
        ByteArrayInputStream stream = null;
        if(xml != null && !xml.trim().equals("")) {
            try {
                stream = new ByteArrayInputStream(xml.getBytes());
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "utf-8");
                for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType=parser.next()) {
                    String tagName = parser.getName();
                    if(eventType == XmlPullParser.START_TAG) {
                        if("ldmnq".trim().equals(tagName)) {
                            result = new PayOrderResponse();
                        }
                        if("state".trim().equals(tagName)) {
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attrName = parser.getAttributeName(i);
                                String attrValue = parser.getAttributeValue(i);
                                if (attrName.equals("orderString")) {
                                    result.orderString = attrValue;
                                } else if (attrName.equals("value")) {
                                    // Integer.valueOf throws on non-digits or spaces, which stops
                                    // parsing of the whole document.
                                    result.value = Integer.valueOf(attrValue);
                                } else if (attrName.equals("desc")) {
                                    result.desc = attrValue;
                                } else if(attrName.equals("code__url")) {
                                    result.codeUrl = attrValue;
                                } else if(attrName.equals("referer")) {
                                    result.referer = attrValue;
                                }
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
        return result;
    }

    /**
     * Same flow and error handling as parseState, with seven more attributes copied. For example,
     * <ldmnq><state appid="A" value="0" sign="S"/></ldmnq> yields appId A, value 0 and sign S,
     * with desc still empty and the other strings null.
     */
    public static PayOrderResponse parseFull(String xml){
        PayOrderResponse result = null;
        ByteArrayInputStream stream = null;
        if(xml != null && !xml.trim().equals("")) {
            try {
                stream = new ByteArrayInputStream(xml.getBytes());
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(stream, "utf-8");
                for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType=parser.next()) {
                    String tagName = parser.getName();
                    if(eventType == XmlPullParser.START_TAG) {
                        if("ldmnq".trim().equals(tagName)) {
                            result = new PayOrderResponse();
                        }
                        if("state".trim().equals(tagName)) {
                            int count = parser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                String attrName = parser.getAttributeName(i);
                                String attrValue = parser.getAttributeValue(i);
                                if (attrName.equals("appid")) {
                                    result.appId = attrValue;
                                } else if (attrName.equals("prepayid")) {
                                    result.prepayId = attrValue;
                                } else if (attrName.equals("partnerid")) {
                                    result.partnerId = attrValue;
                                } else if (attrName.equals("package")) {
                                    result.packageName = attrValue;
                                } else if (attrName.equals("noncestr")) {
                                    result.nonceStr = attrValue;
                                } else if (attrName.equals("timestamp")) {
                                    result.timestamp = attrValue;
                                } else if (attrName.equals("sign")) {
                                    result.sign = attrValue;
                                } else if (attrName.equals("value")) {
                                    // A bad number here stops the loop, leaving the attributes
                                    // after it in the tag unread.
                                    result.value = Integer.valueOf(attrValue);
                                } else if (attrName.equals("desc")) {
                                    result.desc = attrValue;
                                } else if (attrName.equals("code__url")) {
                                    result.codeUrl = attrValue;
                                } else if (attrName.equals("orderString")) {
                                    result.orderString = attrValue;
                                } else if(attrName.equals("referer")) {
                                    result.referer = attrValue;
                                }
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
        return result;
    }
}
