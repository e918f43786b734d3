/*
 * RecyclerView row holder for one charge-type entry: it finds the row's container, name and
 * description views once, by resource name through ResourceUtil, and keeps them with the owning
 * adapter so binding code can reuse them without repeated lookups.
 */
package com.valtero.paysdk.charge.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valtero.sdk.common.util.ResourceUtil;

public class ChargeTypeViewHolder extends RecyclerView.ViewHolder {
	final ChargeTypeAdapter adapter;
	View payItemLayout;
	TextView payNameView;
	TextView payDesView;

	public ChargeTypeViewHolder(ChargeTypeAdapter adapter, View v,
			Context context) {
		super(v);
		this.adapter = adapter;
		payItemLayout = v.findViewById(ResourceUtil.getId(context,"id", "payItemLayout"));
		payNameView = ((TextView) v.findViewById(ResourceUtil.getId(context,"id", "payNameView")));
		payDesView = ((TextView) v.findViewById(ResourceUtil.getId(context,"id", "payDesView")));
	}
    
}
