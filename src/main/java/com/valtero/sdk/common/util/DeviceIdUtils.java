/*
 * Builds a device identifier by reading one system property, or a second one if the first is
 * empty, and hashing its URL-encoded form with Md5Utils.md5. It returns EMPTY_ID when neither
 * property has a value. It also checks the hash against a file under the external Pictures
 * directory: it writes the hash when it can create the file, and deletes the file when the stored
 * content differs.
 */
package com.valtero.sdk.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class DeviceIdUtils {

    public final static String EMPTY_ID = "";


    public static String getDeviceId(Context context) {
        String mechineId = ActionHandler.getSystemProperty(context, "ro.product.cmid");
        if (mechineId == null || mechineId.equals(EMPTY_ID)) {
            mechineId = ActionHandler.getSystemProperty(context, "phone.mechineid");
        }
        String hashedId = null;
        // When neither property has a value, the method returns EMPTY_ID at once and never touches
        // the file.
        if (mechineId != null && !mechineId.equals("")) {

            hashedId = Md5Utils.md5(URLEncoder.encode(mechineId).getBytes());
        } else {
            return EMPTY_ID;
        }


        File file = null;

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";

        file = new File(rootPath + "" );


        // Every branch returns the freshly computed hash. A matching stored value is equal to it,
        // and a mismatch deletes the file but still returns hashedId.
        if (!file.exists()) {
            try {
                boolean res = file.createNewFile();
                if (res) {
                    file = new File(rootPath, "" );
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(hashedId.getBytes());
                    fos.close();
                    return hashedId;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {

                FileInputStream fis = new FileInputStream(file);
                byte[] b = new byte[fis.available()];
                fis.read(b);
                String storedId = new String(b, "UTF-8");
                fis.close();

                if (storedId.equals(hashedId)) {

                    return storedId;
                } else {
                    file.delete();
                    return hashedId;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when createNewFile returns false or an exception was caught; the computed hash
        // is still returned.
        return hashedId;
    }
}
