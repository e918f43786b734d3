/*
 * Shows a list of saved accounts, each a KeyValue whose key is displayed as the username. Rows are
 * inflated from layout and id names resolved at runtime, and their views are cached in a holder
 * kept in the view's tag. Each row's clear button gets a ClearClickListener bound to that row's
 * position. The listener edits the same accounts list held here and calls the empty listener when
 * the list runs out.
 */
package com.valtero.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.sdk.account.response.KeyValue;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
  private Context context = null;
  /**
   * Package-visible so ClearClickListener can remove entries and test emptiness directly; this is
   * the very list object passed to the constructor, so removals change the caller's list too.
   */
  List accounts = null;
  AccountClearCallback emptyListener = null;

  public AccountListAdapter(Context context, List data) {
    this.context = context;
    accounts = data;
  }

  public void setEmptyListener(AccountClearCallback lis) {
    emptyListener = lis;
  }

  @Override
  public int getCount() {
    if (accounts == null) {
      return 0;
    } else {
      // Caps the row count at four: with six saved accounts only positions 0 to 3 are shown, while
      // the list still holds all six.
      if (accounts.size() > 4) {
        // 多余4个仅显示4个
        return 4;
      } else {
        return accounts.size();
      }

    }
  }

  @Override
  public Object getItem(int position) {
    return accounts.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    KeyValue kv = (KeyValue) accounts.get(position);
    AccountItemHolder itemHolder = null;

    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          ResourceUtil.getResourceId(context, "layout", "ld_login_select_item"), null);
      itemHolder = new AccountItemHolder(this);
      itemHolder.clearView = (ImageView) convertView.findViewById(ResourceUtil.getResourceId(context, "id",
          "login_select_account_clear"));
      itemHolder.usernameView = (TextView) convertView.findViewById(ResourceUtil.getResourceId(context, "id",
          "login_select_account_username"));
      convertView.setTag(itemHolder);
    } else {
      itemHolder = (AccountItemHolder) convertView.getTag();
    }

    // 显示
    itemHolder.usernameView.setText(kv.key);

    // 监听
    itemHolder.clearView.setOnClickListener(new ClearClickListener(this, position));

    return convertView;
  }
}
