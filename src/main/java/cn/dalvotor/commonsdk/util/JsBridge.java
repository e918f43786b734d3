/*
 * JavaScript interface object that holds the DalvotorActivity whose WebView registers it and a
 * host Activity; DalvotorActivity passes itself as both.
 */
package cn.dalvotor.commonsdk.util;

import android.app.Activity;

public class JsBridge {
  
      private Activity hostActivity;
      final DalvotorActivity activity;
        
          /**

           * webActivity包含的webView将使用JsBridge来进行Js交互

           * @param webActivity

           * @param host 宿主Activity

           */
       public JsBridge(DalvotorActivity webActivity, Activity host) {
          activity=webActivity;
          this.hostActivity = host;
        }
              
   }
