/*
 * Binds a list of Integer payment-type codes to RecyclerView rows inflated from the
 * ld_charge_list_item layout, setting each row's label, top icon and click listener. The parent
 * ChargeListView supplies the game id, context and resources, and clicks go through
 * ChargeTypeClickListener to the shared ChargeCallback. The coin balance and order cost passed in
 * decide whether the coin row is enabled.
 */
package com.valtero.paysdk.charge.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtero.paysdk.charge.callback.ChargeCallback;
import com.valtero.sdk.common.util.ResourceUtil;

import java.util.ArrayList;

public class ChargeTypeAdapter extends RecyclerView.Adapter<ChargeTypeViewHolder> {
        final ChargeListView listView;
        /**
         * Raw list of Integer codes: 1 WeChat, 2 WeChat QR, 3 Alipay, 4 Alipay QR, 5 coins.
         */
        private ArrayList chargeList;
        private int totalCoins;
        private int payAmountCoin;
        ChargeCallback onItemClick;

        public ChargeTypeAdapter(ChargeListView chargeListView, ArrayList productData, int totalCoins, int payCoins, ChargeCallback onItemClick) {
            super();
            this.listView = chargeListView;
            this.chargeList = productData;
            this.onItemClick = onItemClick;
            this.totalCoins = totalCoins;
            this.payAmountCoin = payCoins;
        }

        @Override
        public ChargeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout id is looked up by name at runtime; if the resource is missing, the id is
            // 0 and inflate throws.
            View view = LayoutInflater.from(parent.getContext()).inflate(listView.getResources().getIdentifier("ld_charge_list_item", "layout", parent.getContext().getPackageName()), parent, false);
            return new ChargeTypeViewHolder(this, view, parent.getContext());
        }

        @Override
        public void onBindViewHolder(ChargeTypeViewHolder holder, int position) {
            // A null list or an out-of-range position leaves the recycled row unchanged.
            if(this.chargeList != null && position < this.chargeList.size()) {
                try {
                    // A non-Integer element throws ClassCastException here, which the catch below
                    // logs before any of the row is set.
                    int type = ((Integer)this.chargeList.get(position)).intValue();
                    holder.payItemLayout.setOnClickListener(new ChargeTypeClickListener(this,type));
                    // Resets the description, enabled state and visibility first, because a
                    // recycled holder may carry state from a coin row.
                    holder.payDesView.setVisibility(View.GONE);
                    holder.payItemLayout.setEnabled(true);
                    holder.payItemLayout.setVisibility(View.VISIBLE);
                    // Codes outside 1 to 5 get only the reset and the click listener, so the row
                    // keeps whatever text and icon the recycled holder had.
                    switch(type) {
                        case 1:
                            holder.payNameView.setText("微信支付");
                            // The hint text is set, but the description view stays GONE from the
                            // reset above.
                            holder.payDesView.setText("（安装插件）");
                            holder.payNameView.setCompoundDrawablesWithIntrinsicBounds(0, ResourceUtil.getId(listView.getContext(), "drawable", "ld_ic_weixin"), 0, 0);
                            break;
                        case 2:
                            holder.payNameView.setText("微信扫码支付");
                            holder.payNameView.setCompoundDrawablesWithIntrinsicBounds(0, ResourceUtil.getId(listView.getContext(), "drawable", "ld_ic_weixin_code"), 0, 0);
                            break;
                        case 3:
                            holder.payNameView.setText("支付宝支付");
                            holder.payNameView.setCompoundDrawablesWithIntrinsicBounds(0, ResourceUtil.getId(listView.getContext(), "drawable", "ld_ic_zhifubao"), 0, 0);
                            break;
                        case 4:
                            holder.payNameView.setText("支付宝扫码支付");
                            holder.payNameView.setCompoundDrawablesWithIntrinsicBounds(0, ResourceUtil.getId(listView.getContext(), "drawable", "ld_ic_zifubao_code"), 0, 0);
                            break;
                        case 5:
                            // Hides the coin row for the game whose id equals
                            // ChargeListView.LDQ_GAME_ID; a null gameId throws here and is caught
                            // below.
                            if(listView.gameId.equals(ChargeListView.LDQ_GAME_ID)) {
                                holder.payItemLayout.setVisibility(View.GONE);
                                return;
                            }

                            holder.payNameView.setText("福豆支付");
                            holder.payDesView.setVisibility(View.VISIBLE);
                            holder.payNameView.setCompoundDrawablesWithIntrinsicBounds(0, ResourceUtil.getId(listView.getContext(), "drawable", "ld_ic_fudou"), 0, 0);
                            holder.payDesView.setText("现余:" + this.totalCoins + "福豆");
                            // Disables the row when the balance is short, e.g. 80 coins against a
                            // cost of 100; equal values stay enabled.
                            if(this.totalCoins < this.payAmountCoin) {
                                holder.payItemLayout.setEnabled(false);
                            }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public int getItemCount() {
            return this.chargeList != null?this.chargeList.size():0;
        }
    }
