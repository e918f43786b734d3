package cn.dalvotor.commonsdk.fuctionactivity;

import android.widget.Toast;

class ErrorToastRunnable implements Runnable {

    final DalvotorRealNameActivity activity;
    final String message;
    ErrorToastRunnable(DalvotorRealNameActivity dalvotorRealNameActivity, String str) {
        this.activity = dalvotorRealNameActivity;
        this.message = str;
    }
    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
