/*
 * Builds the account login screen and holds the state that its small helper listeners read and
 * write. The constructor binds the views, tags each button for the caller's click listener,
 * prefills the current account and posts a task that creates the saved-account popup once the
 * username row can be measured. toggleAccountPopup shows or hides that popup and sets the arrow,
 * while the item, clear and dismiss listeners write back into the package-private fields here.
 * submitLogin and startFastRegister show a progress dialog and send their request, and
 * LoginCallback or FastRegisterCallback close the dialog and report back.
 */
package com.valtero.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.adapter.AccountListAdapter;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.api.SessionManager;
import com.valtero.sdk.account.response.KeyValue;
import com.valtero.sdk.common.util.DialogHelper;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.List;

public class LoginView extends BaseView {
    EditText usernameInput;
    Button loginButton;
    EditText passwordInput;
    /**
     * Created by a field initializer, so it exists before the constructor body calls bindViews,
     * which attaches it to both inputs.
     */
    private TextView.OnEditorActionListener editorListener = new LoginEnterKeyListener(this);
    PopupWindow accountPopup;
    RelativeLayout usernameLayout;
    View.OnClickListener clickListener;
    /**
     * Raw list of KeyValue entries from SessionManager; null or empty means there is nothing to
     * pick, and the arrow is hidden.
     */
    List savedAccounts;
    ImageView arrowIcon;
    Activity activity;

    /**
     * 账号选择下拉框的创建
     *
     * @param mActivity     上下文
     * @param popupWidth     下拉框的宽度
     * @param usernameLayoutHeight 用户名布局的高度（未使用）
     */
    final void showAccountPopup(Activity mActivity, int popupWidth, int usernameLayoutHeight) {
        // Builds a new PopupWindow on each call and replaces accountPopup; the popup is not shown
        // here, only in toggleAccountPopup.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View contentView = inflater.inflate(ResourceUtil.getResourceId(mActivity, "layout", "ld_login_select"), null);
        ListView accountList = (ListView) contentView.findViewById(ResourceUtil.getResourceId(mActivity, "id", "login_select_list_view"));
        AccountListAdapter accountAdapter = new AccountListAdapter(mActivity, savedAccounts);
        accountAdapter.setEmptyListener(new ClearAccountListener(this));//账户清除时的操作
        accountList.setAdapter(accountAdapter);
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
        // The same arrow rule is repeated in toggleAccountPopup; for example, with one entry keyed
        // as the current uid the arrow ends invisible, and with two entries it stays visible.
        if ((savedAccounts == null) || (savedAccounts.isEmpty())) {
            //保存的账户为空或者不存在===>就隐藏起来箭头
            arrowIcon.setVisibility(View.INVISIBLE);
        } else {
            arrowIcon.setVisibility(View.VISIBLE);
            //保存的账户只有一个，且账户==》登录的账号==》则也隐藏
            if ((savedAccounts.size() == 1) && (YflService.accountService != null) && (YflService.accountService.uid != null)) {
                KeyValue savedAccount = (KeyValue) savedAccounts.get(0);
                if (YflService.accountService.uid.equals(savedAccount.key)) {
                    arrowIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Width follows the username row, height wraps the list, and focusable true lets the popup
        // take focus while it is open.
        accountPopup = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setBackgroundDrawable(mActivity.getResources().getDrawable(ResourceUtil.getResourceId(mActivity, "drawable", "ld_login_select_item_bg")));
        //弹出窗的布局消失后的监听事件
        accountPopup.setOnDismissListener(new PopupDismissListener(this, mActivity));
    }


    /**
     * The listener is stored on the view because LoginCallback and FastRegisterCallback read this
     * field later; bindViews itself uses the parameter.
     */
    public LoginView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_login_account");
        this.clickListener = clickListener;
        bindViews(activity, clickListener);
    }

    private void bindViews(Activity activity, View.OnClickListener clickListener) {
        // Kept because LoginEnterKeyListener and OpenDownloadLinkListener read it after
        // construction.
        this.activity = activity;
        this.usernameLayout = ((RelativeLayout) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username_layout")));
        this.passwordInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_password")));
        this.usernameInput = ((EditText) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_username")));
        TextView forgetPwdBtn = (TextView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_forget_password"));
        this.loginButton = ((Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_login")));
        Button registerButton = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_register"));
        RelativeLayout selectLayout = (RelativeLayout) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_select_chick"));
        this.arrowIcon = (ImageView) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_select"));
        forgetPwdBtn.setTag(4);
        forgetPwdBtn.setOnClickListener(clickListener);
        this.loginButton.setTag(5);
        this.loginButton.setOnClickListener(clickListener);
        registerButton.setTag(8);//注册按钮的标记
        registerButton.setOnClickListener(clickListener);
        Button quickRegister = (Button) this.rootView.findViewById(ResourceUtil.getResourceId(activity, "id", "login_account_fast_register"));
        quickRegister.setTag(25);//快速注册的按钮
        quickRegister.setOnClickListener(clickListener);
        selectLayout.setTag(3);
        selectLayout.setOnClickListener(clickListener);
        // The arrow starts hidden and becomes visible only when showAccountPopup or
        // toggleAccountPopup finds accounts to offer.
        this.arrowIcon.setVisibility(View.INVISIBLE);
        // Accounts load before the popup task is posted, so the task builds its adapter from the
        // loaded list.
        loadAccounts();
        // Until the posted task runs, accountPopup is null and toggleAccountPopup returns without
        // showing anything.
        postPopupShow(activity);
        this.passwordInput.setOnEditorActionListener(this.editorListener);
        this.usernameInput.setOnEditorActionListener(this.editorListener);
        //设置底部文字
        setBottomText(activity);
    }

    private void setBottomText(Context context) {
        TextView tv = (TextView) ResourceUtil.findViewByName(context, "ld_login_account_version_tv", rootView);
        Log.d("setBottomText", "version = " + tv);
        // A non-empty reservedM in the init response turns the label into an underlined blue link
        // that opens that value; otherwise the label shows a fixed version text.
        if (YflService.initResponse != null && YflService.initResponse.reservedM != null && !YflService.initResponse.reservedM.equals("")) {
            tv.setText("快来下载云帆APP，享受更多福利！");
            tv.setTextSize(9.0F);
            tv.setTextColor(Color.parseColor("#0099FF"));
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);//抗锯齿
            tv.setOnClickListener(new OpenDownloadLinkListener(this));
        } else {
            tv.setText("当前版本: V1.2.5");
        }
    }

    /**
     * 待用户名布局测量完成后创建下拉框
     *
     * @param activity 上下文
     */
    private void postPopupShow(Activity activity) {
        // Posting to the row defers the size read until after construction, when the row has not
        // been measured yet and would report zero.
        this.usernameLayout.post(new PopupSizeRunnable(this, activity));
    }

    //加载账户信息
    public void loadAccounts() {

        // Replaces savedAccounts, which the item listener and the toggle logic read; the inputs
        // are refilled only when an account service exists and both views are bound.
        this.savedAccounts = SessionManager.getInstance().getUserList();
        if ((YflService.accountService != null) && (this.usernameInput != null) && (this.passwordInput != null)) {
            usernameInput.setText(YflService.accountService.uid);
            passwordInput.setText(YflService.accountService.token);
        }
    }

    /**
     * 构造登录账户的请求
     */
    public void submitLogin(Activity activity) {
        // The username is trimmed but the password is sent exactly as typed, so spaces in a
        // password are kept.
        String username = this.usernameInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString();
        // The dialog is handed to LoginCallback, which dismisses it when the reply arrives.
        Dialog progressDialog = DialogHelper.showProgress(activity, "账号登录中", false);
        UserApiClient.getInstance(activity).login(username, password, new LoginCallback(this, progressDialog, username, password, activity));
    }

    /**
     * 构造快速注册的请求
     */
    public void startFastRegister(Activity activity) {
        Dialog progressDialog = DialogHelper.showProgress(activity, "快速注册中", false);
        // Quick register reads no input here; FastRegisterCallback closes the dialog and passes
        // the result back to this view.
        UserApiClient.getInstance(activity).quickRegister(new FastRegisterCallback(this, progressDialog, activity));
    }

    /**
     * 点击账户选择按钮后的弹出框
     */
    public void toggleAccountPopup(Context activity) {
        // Visibility is recomputed on every tap because loadAccounts may have replaced the list
        // since the popup was built.
        if ((this.savedAccounts == null) || (this.savedAccounts.isEmpty())) {
            this.arrowIcon.setVisibility(View.INVISIBLE);
        } else {
            this.arrowIcon.setVisibility(View.VISIBLE);
            // With one saved account equal to the current uid, the arrow is hidden, yet the code
            // below still toggles the popup.
            if ((this.savedAccounts.size() == 1) && (YflService.accountService != null) && (YflService.accountService.uid != null)) {
                KeyValue savedAccount = (KeyValue) this.savedAccounts.get(0);
                if (YflService.accountService.uid.equals(savedAccount.key)) {
                    this.arrowIcon.setVisibility(View.INVISIBLE);
                }
            }
            // Covers a tap that arrives before PopupSizeRunnable has built the popup.
            if (this.accountPopup == null) {
                return;
            }
            // An open popup is closed with the arrow set to down, and a closed one is shown under
            // the username row with the arrow set to up; PopupDismissListener also resets the
            // arrow for closes that do not pass through here.
            if (this.accountPopup.isShowing()) {
                arrowIcon.setImageResource(ResourceUtil.getResourceId(activity, "drawable", "ld_login_register_arrow_down"));
                accountPopup.dismiss();
            } else {
                arrowIcon.setImageResource(ResourceUtil.getResourceId(activity, "drawable", "ld_login_register_arrow_up"));
                accountPopup.showAsDropDown(this.usernameLayout);
            }
        }
    }
}
