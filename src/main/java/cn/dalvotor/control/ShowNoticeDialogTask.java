/*
 * Builds the notice dialog for CommonSdkImpl.mActivity, stores it in impl.dialog and shows it.
 * Without an image it uses a text CommonDialog with url, title, content and align; with an image
 * it uses a NoticeAdDialog whose picture is chosen by screen orientation.
 */
package cn.dalvotor.control;

import android.content.res.Configuration;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.log.Logger2;
import cn.dalvotor.commonsdk.util.CommonDialog;
import cn.dalvotor.commonsdk.util.NoticeAdDialog;

class ShowNoticeDialogTask implements Runnable {
   final CommonSdkImpl impl;
   final String image;
   final String url;
   final String title;
   final String content;
   final String align;
   final String url_type;
   final String image_land;

   ShowNoticeDialogTask(CommonSdkImpl impl, String image, String url, String title, String content, String align, String url_type, String image_land) {
      this.impl = impl;
      this.image = image;
      this.url = url;
      this.title = title;
      this.content = content;
      this.align = align;
      this.url_type = url_type;
      this.image_land = image_land;
   }

   @Override
   public void run() {
      if(TextUtils.isEmpty(this.image)) {
         Logger2.log("newNoticeDialog");
         // content and align are used only by this text dialog; the image dialog receives neither.
         this.impl.dialog = CommonDialog.show(CommonSdkImpl.mActivity, this.url, this.title, this.content, this.align, null, this.url_type);
      } else {
         Logger2.log("newNoticeAdDialog");
         // Portrait uses the normal image, landscape the landscape one
         if(CommonSdkImpl.mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.impl.dialog = NoticeAdDialog.show(CommonSdkImpl.mActivity, this.image, this.url, this.title, this.url_type);
         } else {
            this.impl.dialog = NoticeAdDialog.show(CommonSdkImpl.mActivity, this.image_land, this.url, this.title, this.url_type);
         }
      }

      // Both branches assign impl.dialog, so the dialog shown here is always the one just built.
      this.impl.dialog.show();
   }
}
