/*
 * A dialog for editing app id, game id, channel id and the test or official environment.
 * setActivity must be called before the dialog is created, because onCreate reads the shared
 * config through that activity and onCreateView inflates and resolves resources with it. The
 * fields start with the current config values. Confirm copies the edits back through
 * ConfirmClickListener, and cancel closes the dialog through DismissClickListener.
 */
package cn.dalvotor.commonsdk.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.util.ResourceUtils;

/**
 * 更改测试/正式环境参数
 *
 */
public class MySwitchEnvironmentDialog extends DialogFragment{
    /**
     * Package-private so ConfirmClickListener can read the inputs directly.
     */
    EditText appIdInput;
    EditText channelIdInput;
    EditText gameIdInput;
    RadioButton testEnvironmentRadio;
    private RadioButton officialEnvironmentRadio;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * The instance returned for the activity; ConfirmClickListener writes the edits into this
     * object.
     */
    CommonSdkClientConfigInfo configInfo;
    /**
     * Supplied by setActivity rather than taken from the fragment, and used as the context for
     * config, inflation and toasts.
     */
    Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the config here so it is ready before onCreateView fills the fields.
        configInfo = CommonSdkClientConfigInfo.getInstance(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        ///加载view, layout的xml
        View view = View.inflate(activity, activity.getResources().getIdentifier("dalvotor_dialog_switch_environment", "layout", activity.getPackageName()), null);

        appIdInput = (EditText) view.findViewById(ResourceUtils.getId("dalvotor_editview_input_appId"));
        channelIdInput = (EditText) view.findViewById(ResourceUtils.getId("dalvotor_editview_input_channelId"));
        gameIdInput = (EditText) view.findViewById(ResourceUtils.getId("dalvotor_editview_input_gameId"));
        testEnvironmentRadio = (RadioButton) view.findViewById(ResourceUtils.getId("dalvotor_rb_environment_test"));
        officialEnvironmentRadio = (RadioButton) view.findViewById(ResourceUtils.getId("dalvotor_rb_environment_official"));
        confirmButton = (Button) view.findViewById(ResourceUtils.getId("dalvotor_btn_confirm"));
        cancelButton = (Button) view.findViewById(ResourceUtils.getId("dalvotor_btn_cancel"));


        ///设置数据到editView中
        appIdInput.setText(configInfo.getAppId());
        channelIdInput.setText(configInfo.getChannelId());
        gameIdInput.setText(configInfo.getGameId());

        // The stored flag decides which of the two radios starts checked.
        RadioButton radio = configInfo.isTestEnvironment() ? testEnvironmentRadio : officialEnvironmentRadio;
        radio.setChecked(true);


        ///设置button点击事件
        cancelButton.setOnClickListener(new DismissClickListener(this));

        confirmButton.setOnClickListener(new ConfirmClickListener(this));


        return view;
    }

}
