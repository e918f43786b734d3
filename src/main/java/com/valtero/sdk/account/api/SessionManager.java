/*
 * Keeps saved accounts as an encrypted JSON file on external storage, behind a singleton that
 * reads, adds, updates and removes entries. Each change reads the whole file, decrypts it with
 * SafeCrypto, parses it into KeyValue pairs with userName as key and password as value, edits the
 * list, and rewrites the file encrypted. Changes lock both the instance and the filePath string,
 * and reads lock filePath. getAccountRecord prefers sessions in AccountStore and seeds it from the
 * first saved user when AccountStore has none.
 */
package com.valtero.sdk.account.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.KeyValue;
import com.valtero.sdk.account.session.AccountStore;
import com.valtero.sdk.common.util.SafeCrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionManager {
  private static SessionManager instance = null;
  /**
   * Fixed when the instance is built; the same string object also serves as the lock shared by the
   * read and write methods.
   */
  String filePath = Environment.getExternalStorageDirectory() + "/yflsdk/yfl_user_info.properties";

  private SessionManager() {
  }

  public static SessionManager getInstance() {
    if (instance == null)
      instance = new SessionManager();
    return instance;
  }

  private void writeFile(String data, String filePath) {
    try {
      File cfgFile = new File(filePath);
      // Everything up to and including the last slash is taken as the directory, which is created
      // if it does not exist yet.
      String path = filePath.substring(0, filePath.lastIndexOf("/") + 1);
      File dir = new File(path);
      if (!dir.exists() || !dir.isDirectory()) {
        dir.mkdirs();
      }
      if (!cfgFile.exists() || !cfgFile.isFile())
        cfgFile.createNewFile();

      // Overwrites rather than appends, so each write replaces the whole file with one encrypted
      // string.
      FileWriter fr = new FileWriter(cfgFile, false);
      SafeCrypto safe = new SafeCrypto();
      fr.write(safe.encrypt(data));
      fr.close();

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Expects {"list":[{"userName":..,"password":..}]}; null or empty input returns null, missing
   * fields become empty strings through optString, and a failure partway returns the entries read
   * so far.
   */
  public static List parseUserList(String data) {
    List keyValueList = null;
    try {
      if (data != null && data.length() > 0) {
        JSONObject sdcardObj = new JSONObject(data);
        JSONArray list = sdcardObj.getJSONArray("list");
        keyValueList = new ArrayList();

        for (int i = 0; i < list.length(); i++) {
          JSONObject itemObj = list.getJSONObject(i);
          KeyValue kv = new KeyValue();
          kv.key = itemObj.optString("userName");
          kv.value = itemObj.optString("password");
          keyValueList.add(kv);
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return keyValueList;
  }

  /**
   * Skips saving when external storage is not mounted.
   */
  void saveUserIfMounted(KeyValue kv) {
    String state = Environment.getExternalStorageState();
    if (!state.equals(Environment.MEDIA_MOUNTED)) {
      return;
    }
    saveUser(kv);
  }

  private String readFile(String filePath) {
    String newPsw = "";
    String config = "";
    try {
      File pswFile = new File(filePath);
      if (!pswFile.exists() || !pswFile.isFile()) {
        config = "";
        return config;
      }

      BufferedReader readPswReader = new BufferedReader(new FileReader(pswFile));
      // Lines are joined with no separator before decrypting.
      while (null != (newPsw = readPswReader.readLine())) {
        config += newPsw;
      }
      readPswReader.close();

      // A missing or empty file gives "" and skips decryption, which parseUserList then turns into
      // null.
      if (!TextUtils.isEmpty(config)) {
        SafeCrypto safe = new SafeCrypto();
        config = safe.decrypt(config);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return config;
  }

  /**
   * 获取游戏平台中账号的记录
   * 
   * @param context
   *          context
   * @return
   */
  public AccountInfo getAccountRecord(Context context) {
    AccountInfo record = null;
    // get account list in local
    AccountStore store = AccountStore.getInstance(context);
    AccountInfo[] records = store.getAllSessions();
    // Sessions already in AccountStore take priority, and the first one is returned.
    if (records != null && records.length > 0) {
      record = records[0];
    } else {
      // Otherwise the first saved user fills a partial record, with the saved key as uid and the
      // saved value as token, and the record is stored so later calls find it in AccountStore.
      KeyValue pair = getFirstUser();
      if (pair != null) {
        record = new AccountInfo();
        // 设置不完整的AccountInfo对象属性,只满足获取相应uid&token即可
        record.uid = pair.key;
        record.token = pair.value;
        record.level = 0;
        record.status = 0;
        store.saveSession(record);
      }
    }

    return record;
  }

  public String toJsonString(List list) {
    try {
      // A null or empty list gives null rather than an object with an empty array.
      if (list != null && list.size() > 0) {
        JSONObject obj = new JSONObject();
        JSONArray jsonList = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
          KeyValue tmp = (KeyValue) list.get(i);
          JSONObject item = new JSONObject();
          item.put("userName", tmp.key);
          item.put("password", tmp.value);
          jsonList.put(item);
        }
        obj.put("list", jsonList);

        return obj.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public void saveRecordAsync(Context context, AccountInfo record) {
    // Runs SaveAccountTask on the shared thread pool, so this returns before the record is saved.
    ThreadManager.getInstance().execute(new SaveAccountTask(this, context, record));// 保存记录
  }

  /**
   * 保存账号信息
   */
  public synchronized void saveUser(KeyValue value) {
    if (value == null) {
      return;
    }
    try {
      Log.d("saveSDCard", "saveOrUpdateUserData = " + filePath);
      // The filePath lock makes this read-modify-write wait for getUserList and getFirstUser,
      // which take the same lock.
      synchronized (filePath) {
        String ret = readFile(filePath);
        List list = parseUserList(ret);
        List updatedList = new ArrayList();
        if (list != null && list.size() != 0) {
          boolean found = false;
          for (int i = 0; i < list.size(); i++) {
            KeyValue tmp = (KeyValue) list.get(i);
            // An entry with the same key is replaced in place and a new key goes first: saving c
            // into [a, b] gives [c, a, b], while saving b gives [a, new b].
            if (value.key.equals(tmp.key)) {
              updatedList.add(value);
              found = true;
            } else {
              updatedList.add(tmp);
            }
          }

          if (!found) {
            // 在之前列表中不存在时，加在首位
            updatedList.add(0, value);
          }

        } else {
          updatedList.add(value);
        }

        ret = toJsonString(updatedList);
        writeFile(ret, filePath);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized void removeUser(String key) {
    if (key == null) {
      return;
    }
    try {
      synchronized (filePath) {
        // getUserList takes the filePath lock again, which is allowed because Java monitors are
        // reentrant.
        List list = getUserList();
        if (list != null && list.isEmpty() == false) {
          for (int i = 0; i < list.size(); i++) {
            KeyValue tmp = (KeyValue) list.get(i);
            if (tmp.key.equals(key)) {
              // Each match is removed and the shortened list is written back right away.
              list.remove(i);
              String ret = toJsonString(list);
              writeFile(ret, filePath);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取账号列表
   */
  public List getUserList() {
    List list = null;
    Log.d("saveSDCard", "getUserList = " + filePath);
    try {
      synchronized (filePath) {
        String ret = readFile(filePath);
        list = parseUserList(ret);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return list;
  }

  /**
   * 返回列表第一个账号
   */
  public KeyValue getFirstUser() {
    try {
      synchronized (filePath) {
        File file = new File(filePath);
        // A missing file returns null without reading or parsing.
        if (file.exists()) {
          List list = getUserList();
          if (list != null && list.isEmpty() == false) {
            return (KeyValue) list.get(0);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
