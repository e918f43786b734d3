/*
 * Shows a real-name verification form inside the account view. initView reads the shared account
 * in YflService.accountService. If a verified name is already stored in gameId, both fields show
 * masked copies of the stored name and card number, are locked, and the submit button is hidden.
 * Otherwise the button validates the typed values and sends them through UserApiClient; on success it
 * stores them back into the account and calls initView again so the form redraws in its locked
 * state. Every request's info text is shown as a toast.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valtero.sdk.YflService;
import com.valtero.sdk.account.api.ApiCallBack;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.response.ApiResult;
import com.valtero.sdk.common.util.ActionHandler;
import com.valtero.sdk.common.util.ToastUitl;

public class VerifyIdCardView  extends BaseAccountView{

    EditText verify_name;
    EditText verify_id_card;


    public VerifyIdCardView(Context context, OnClickListener close, boolean hasGuest) {
        super(context);
        initView(context);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {

    }

    public void initView(final Context context){
        LayoutInflater li = LayoutInflater.from(context);
        // The layout and view ids are looked up by name at run time, and inflating with this as
        // root attaches the form to the view itself, in place of the form drawn before.
        removeAllViews();
        View view = li.inflate(getResources().getIdentifier("ld_account_verify_id_card", "layout", context.getPackageName()), this);
        verify_name = view.findViewById(getResources().getIdentifier("verify_name", "id", context.getPackageName()));
        verify_id_card = view.findViewById(getResources().getIdentifier("verify_id_card", "id", context.getPackageName()));
        Button submit_verify_btn = view.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
        final AccountInfo account = YflService.accountService;
        // A non-empty gameId is taken as the sign that verification already happened; the name
        // lives in gameId and the card number in channel, as written on success below.
        if (account != null && account.gameId != null && !account.gameId.equals("")){
            replaceSymbol(verify_name, account.gameId, 1, account.gameId.length());
            // Keeps the first three and last four characters of the card number; for an
            // 18-character number, positions 3 to 13 become 11 asterisks.
            replaceSymbol(verify_id_card, account.channel, 3, account.channel.length()-4);
            submit_verify_btn.setVisibility(View.GONE);
        }else if (account != null){
            submit_verify_btn.setVisibility(View.VISIBLE);
            submit_verify_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String name = verify_name.getText().toString();
                    final String card = verify_id_card.getText().toString();
                    if (ActionHandler.checkIdentity(context, card, name)){
                        UserApiClient.getInstance(context).verifyIdCard(account.username, account.avatarUrl, card, name, new ApiCallBack() {
                            @Override
                            public void onFinish(String result) {
                                ApiResult apiResult = ApiResult.parse(result, "verify");
                                // Only type 1 counts as success; any other type leaves the account
                                // unchanged but still shows its message.
                                if (apiResult.type == 1){
                                    account.gameId = name;
                                    account.channel = card;
                                    YflService.accountService = account;
                                    // Re-running initView now takes the locked branch because
                                    // gameId is set, so the fields are masked and the button is
                                    // hidden.
                                    initView(context);
                                }
                                ToastUitl.ToastMessage(context, apiResult.info);
                            }
                        });
                    }


                }
            });
        }else {
            ToastUitl.ToastMessage(context, "登录信息异常");
        }


    }

    /**
     * Replaces the characters from startIndex up to endIndex with the same number of asterisks,
     * then turns the field into read-only grey text. Example: "张三丰" with 1 and 3 gives "张**". If
     * the range is invalid, such as a card shorter than four characters giving a negative end,
     * substring throws before the field is locked, so the unmasked text is shown and stays
     * editable.
     */
    private void replaceSymbol(EditText editText, String str, int startIndex, int endIndex){
        try{
            StringBuilder builder = new StringBuilder();
            for (int i = startIndex; i < endIndex; i++) {
                builder.append("*");
            }
            editText.setText(str.replace(str.substring(startIndex, endIndex), builder.toString()));
            editText.setTextColor(Color.parseColor("#a2a2a2"));
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }catch (Exception e){
            editText.setText(str);
        }
    }
}
