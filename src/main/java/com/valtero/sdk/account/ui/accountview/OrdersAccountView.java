/*
 * Lists the account's recharge and payment records in a RecyclerView, reading them from
 * AccountManager each time the view is refreshed. The constructor only stores the context. The
 * first initView call, which resetView makes, builds the layout; later calls only swap the
 * adapter's list and toggle the empty-state image. Each row shows a signed amount, the order name,
 * a payment-source label chosen from chargeType and the date, with a divider hidden under the last
 * row.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.data.Order;

import java.util.List;

public class OrdersAccountView extends BaseAccountView {


    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Created once along with the layout and reused; updateData replaces its list on each refresh.
     */
    private OrdersAdapter adapter;

    private ImageView bkEmptyView;
    /**
     * These codes are matched against Order.chargeType in onBindViewHolder; NoPay has no case
     * there, so code 0 shows the default label like any unknown code.
     */
    private static final int NoPay =0;//未支付
    private static final int WeChatPay = 1;//微信支付
    private static final int AlipayPay =2;//支付宝支付
    private static final int WeChatScanPay =3;//微信扫码支付
    private static final int AlipayScanPay =4;//支付宝扫码支付
    private static final int LDCoinPay =5;//福豆	
    private static final int CASH_COUPON =6;//现金券抵扣	


    /**
     * The listener argument is not stored and nothing is inflated here, so the view stays empty
     * until resetView or initView runs.
     */
    public OrdersAccountView(Context context, final OnClickListener listener) {
        super(context);
        mContext = context;

    }

    @Override
    public String getTitle() {
        return "充值记录";
    }


    public void initView(Context context) {
        // recyclerView doubles as the built-once flag: it is set only inside this block, so
        // inflation and adapter setup happen on the first call only.
        if (recyclerView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            View v = factory.inflate(getResources().getIdentifier("ld_account_order", "layout",
                    context.getPackageName()), this);

            bkEmptyView = (ImageView) v.findViewById(getResources().getIdentifier("bkEmptyView", "id",
                    context.getPackageName()));
            recyclerView = (RecyclerView) v.findViewById(getResources().getIdentifier("recyclerView", "id",
                    context.getPackageName()));
            recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            adapter = new OrdersAdapter(this);
            recyclerView.setAdapter(adapter);

        }
        List<Order> list = AccountManager.getInstance().getOrders();
        // A null or empty list shows the placeholder; when there are orders it is made INVISIBLE
        // rather than GONE, so the image keeps its layout space.
        if (list == null || list.isEmpty()) {
            bkEmptyView.setVisibility(View.VISIBLE);
        } else {
            bkEmptyView.setVisibility(View.INVISIBLE);
        }

        // The list is fetched again instead of reusing list, and a null result is fine because
        // getItemCount then reports zero.
        adapter.updateData(AccountManager.getInstance().getOrders());
    }

    @Override
    public void resetView() {
        if (mContext != null) {
            initView(mContext);
        }
    }

    public class OrdersAdapter extends RecyclerView.Adapter{
        final OrdersAccountView accountView;
        private List itemList;

        public OrdersAdapter(OrdersAccountView accountView) {
            this.accountView = accountView;
        }

        @Override
        public int getItemCount() {
            return itemList != null ? itemList.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The adapter is declared raw, so the framework calls this override; it casts to the
            // nested ViewHolder, which onCreateViewHolder always returns, and delegates.
            onBindViewHolder((ViewHolder) holder, position);
        }

        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // A position beyond the current list leaves the row's text views untouched instead of
            // throwing.
            if (itemList != null && position < itemList.size()) {

                try {
                    Order bean = (Order) itemList.get(position);
                    // Names containing "雷币充值" show amount as-is in green with a plus sign. Every
                    // other order is treated as cents: amount "1500" becomes 1500 × 0.01 = 15.00
                    // and is shown as "-15.00" in dark grey.
                    if (bean.name.contains("雷币充值")) {
                        viewHolder.amountView.setTextColor(Color.parseColor("#00CD00"));
                        viewHolder.amountView.setText("+" + bean.amount);
                    } else {
                        float money = Float.valueOf(bean.amount) * 0.01f;
                        viewHolder.amountView.setTextColor(Color.parseColor("#2b2b2b"));
                        viewHolder.amountView.setText("-" + String.format("%.2f", money));
                    }


                    viewHolder.nameView.setText(bean.name);

                    String pay_method="未知来源";
                    switch (bean.chargeType){

                        case WeChatPay:
                            pay_method="微信支付";
                            break;
                        case AlipayPay:
                            pay_method="支付宝支付";
                            break;
                        case WeChatScanPay:
                            pay_method="微信扫码支付";
                            break;
                        case AlipayScanPay:
                            pay_method="支付宝扫码支付";
                            break;
                        case LDCoinPay:
                            pay_method="福豆支付";
                            break;
                        case CASH_COUPON:
                            pay_method="现金券抵扣";
                            break;
                        default:
                              break;
                    }

                    viewHolder.pay_source.setText(pay_method);
                    viewHolder.timeView.setText(bean.date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Hides only the last row's divider: with 3 orders, position 2 gets GONE while
            // positions 0 and 1 get VISIBLE. Both states are set explicitly because holders are
            // recycled.
            if (itemList != null && itemList.size()-1 == position) {
                viewHolder.orders_line.setVisibility(View.GONE);
            } else {
                viewHolder.orders_line.setVisibility(View.VISIBLE);
            }
        }




        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(accountView.getResources().getIdentifier("ld_account_order_item", "layout",
                    viewGroup.getContext().getPackageName()), viewGroup, false);
            // The holder gets the parent's context so it can resolve view ids by name in the host
            // package.
            return new ViewHolder(this, view, viewGroup.getContext());
        }

        public void updateData(List list) {
            itemList = list;
            // Triggers a full rebind; the adapter keeps the caller's list reference itself.
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView timeView;
            public TextView amountView;
            public TextView pay_source;
            public  View orders_line;
            final OrdersAdapter adapter;

            public ViewHolder(OrdersAdapter adapter, View view, Context context) {
                super(view);
                this.adapter = adapter;
                nameView = (TextView) view.findViewById(accountView.getResources().getIdentifier("nameView", "id",
                        context.getPackageName()));

                pay_source = (TextView) view.findViewById(accountView.getResources().getIdentifier("pay_source", "id",
                        context.getPackageName()));


                timeView = (TextView) view.findViewById(accountView.getResources().getIdentifier("timeView", "id",
                        context.getPackageName()));

                amountView = (TextView) view.findViewById(accountView.getResources().getIdentifier("amountView", "id",
                        context.getPackageName()));

                orders_line = view.findViewById(accountView.getResources().getIdentifier("orders_line", "id",
                        context.getPackageName()));



            }
        }
    }


}
