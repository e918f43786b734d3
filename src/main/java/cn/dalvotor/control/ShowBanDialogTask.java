/*
 * Runnable that shows the ban dialog with the stored title and content on CommonSdkImpl.mActivity
 * through outer.showBanDialog.
 */
package cn.dalvotor.control;

class ShowBanDialogTask implements Runnable {
    final CommonSdkImpl outer;
    final String title;
    final String content;

    ShowBanDialogTask(CommonSdkImpl outer, String title, String content) {
        this.outer = outer;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        outer.showBanDialog(CommonSdkImpl.mActivity, title, content);
    }
}
