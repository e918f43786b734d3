/*
 * Inflates a vertical card-payment form into itself, binding the amount, card number and password
 * inputs and the confirm and cancel buttons by resource name through ResourceUtil. The hosting
 * context must be a ChargeActivity, because cancel delegates to that activity's back handling.
 * Callers read the entered values through the getters.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.paysdk.charge.ChargeActivity;
import com.valtero.sdk.common.util.ResourceUtil;

public class ChargeCardView extends LinearLayout {

	 EditText etMoney;
	 EditText etCardNumber;
	 EditText etPwd;
	 Button btnConfirm;
	 Button btnCancel;
	TextView tvHint;
	ChargeActivity activity;

	public ChargeCardView(Context context) {
		super(context);
		init(context,null);
	}

	public ChargeCardView(Context context, ICardView cardView) {
		super(context);
		init(context,cardView);
	}

	private void init( Context context,  ICardView cardView){
		// This cast throws ClassCastException for any other context, so the view can only be built
		// inside ChargeActivity.
		activity = (ChargeActivity) context;

		LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context,"layout","ld_charge_card"), this);
		// Fills its parent in both directions. The orientation is set after inflation, and the
		// inflated children are then stacked vertically.
		setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setOrientation(LinearLayout.VERTICAL);

		tvHint = (TextView) findViewById(ResourceUtil.getResourceId(context,"id","tv_pay_type"));

		etMoney = (EditText) findViewById(ResourceUtil.getResourceId(context,"id","et_money"));
		etCardNumber = (EditText) findViewById(ResourceUtil.getResourceId(context,"id","et_card_number"));
		etPwd = (EditText) findViewById(ResourceUtil.getResourceId(context,"id","et_pwd"));

		btnConfirm = (Button) findViewById(ResourceUtil.getResourceId(context,"id","confirm"));
		btnCancel = (Button) findViewById(ResourceUtil.getResourceId(context,"id","cancel"));
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.handleBackAction();
			}
		});

		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

	}

	public interface ICardView {

		void cardPayStart(String cardNumber, String money, String pwd);
	}

	/**
	 * Returns the field's current text, which is an empty string when nothing has been typed. Null
	 * is returned only when the field was not found in the layout; getMoney and getPwd below
	 * behave the same way.
	 */
	public String getCardNumber() {
		 if (etCardNumber != null) {
			 return etCardNumber.getText().toString();
		 }
		 return null;
	}

	public String getMoney() {
		 if (etMoney != null) {
		 	 return etMoney.getText().toString();
		 }
		 return null;
	}

	public String getPwd() {
		 if (etPwd != null) {
		 	 return etPwd.getText().toString();
		 }
		 return null;
	}

}
