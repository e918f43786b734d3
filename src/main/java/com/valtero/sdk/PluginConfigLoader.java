/*
 * Loads a plugin description from an XML asset and reflectively creates the plugin object it
 * names. One process-wide instance holds the parsed PluginInfo. loadPluginConfig must run first to
 * fill it, and createPluginInstance then reads the class name from it, so calling them in the
 * other order yields null. Read, parse and instantiation failures are printed and turned into null
 * or false rather than thrown.
 */
package com.valtero.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginConfigLoader {
    /**
     * Set only by loadPluginConfig; it is null until then, and null again after a failed load.
     */
    private PluginInfo pluginConfig;
    private static PluginConfigLoader instance;

    private PluginConfigLoader() {
    }

    public static synchronized PluginConfigLoader getInstance() {
        if (instance == null) {
            instance = new PluginConfigLoader();
        }
        return instance;
    }

    /**
     * 读取assets中指定路径的文件内容
     */
    private static String readAssetText(final Context context, final String path) {
        String result = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is;
            is = assetManager.open(path);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line endings, so each line gets a newline added back; a two-line
            // file comes out with both lines ending in a newline.
            while ((line = br.readLine()) != null) {
                sb.append(line).append('\n');
            }
            result = sb.toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This block runs even after the return inside the try block, so the readers are
            // closed on success as well as on failure.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 解析xml文件内容
     */
    public PluginInfo parsePluginConfig(Context context, String path) {
        String xmlText = readAssetText(context, path);
        if (xmlText == null) {
            Log.e("YflMgUtil", "fail to load xml, " + path);
            return null;
        }
        XmlPullParser pullParse = Xml.newPullParser();
        try {
            pullParse.setInput(new StringReader(xmlText));
            int event = pullParse.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagname = pullParse.getName();
                        // Only the first plugin element is used; parsing stops as soon as it is
                        // found, and any later plugin elements are ignored.
                        if ("plugin".equals(tagname)) {
                            PluginInfo pluginInfo = new PluginInfo(this);
                            // Attributes are read by position, not by name, so the element's first
                            // attribute must be the class name and its second the title.
                            pluginInfo.pluginName = pullParse.getAttributeValue(0);
                            pluginInfo.pluginTitle = pullParse.getAttributeValue(1);
                            Log.d("YflMgUtil", "Curr Supported Plugin: " + pluginInfo.pluginTitle + "; "
                                               + "pluginName:" + pluginInfo.pluginName);
                            return pluginInfo;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                event = pullParse.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a parse error, or when the document has no plugin element.
        return null;
    }

    /**
     * 创建对象
     */
    public Object createPluginInstance(Context context) {
        Class pluginClass = null;
        try {
            if (pluginConfig == null || pluginConfig.pluginName == null) {
                return null;
            }
            // The configured name must be a fully qualified class name that this class's class
            // loader can find.
            pluginClass = Class.forName(pluginConfig.pluginName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (pluginClass != null) {
            Object pluginInstance = null;
            try {
                // Needs a no-argument constructor; any failure to find or invoke it, including an
                // exception thrown by the constructor, yields null.
                pluginInstance = pluginClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return pluginInstance;
        }
        return null;
    }

    public boolean loadPluginConfig(Context context) {
        // The asset path is fixed; a missing or unparsable file leaves pluginConfig null and
        // returns false.
        pluginConfig = parsePluginConfig(context, "plugin/yflsdk_config.xml");
        return pluginConfig != null;
    }
}
