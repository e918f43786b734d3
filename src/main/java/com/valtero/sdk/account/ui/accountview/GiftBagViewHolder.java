/*
 * Holds the views of one gift-bag row. Each view is found by resource name through the adapter's
 * account view resources and the given context's package name. GiftBagAdapter reads and writes
 * these fields on every bind. A view of the wrong type in the layout makes its cast here throw,
 * and a missing id leaves the field null.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class GiftBagViewHolder extends RecyclerView.ViewHolder {
    final GiftBagAdapter adapter;
    public ImageView iconView;
    public TextView nameView;
    public TextView numberView;
    /**
     * Must be a Button in the layout. The adapter changes its text, colour, background and click
     * listener for each row.
     */
    public Button copyView;
    public TextView contentView;
    /**
     * A divider that the adapter hides only on the last row.
     */
    public View giftbag_line;
    /**
     * Shown for gifts that can be claimed, and hidden when a code can be copied.
     */
    public TextView gift_receive_desc;

    public GiftBagViewHolder(GiftBagAdapter adapter, View itemView, Context context) {
        super(itemView);
        this.adapter = adapter;
        iconView = (ImageView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("iconView", "id",
                context.getPackageName()));
        nameView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("nameView", "id",
                context.getPackageName()));
        numberView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("numberView",
                "id",
                context.getPackageName()));
        copyView = (Button) itemView.findViewById(adapter.accountView.getResources().getIdentifier("copyView",
                "id",
                context.getPackageName()));
        contentView = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier("contentView",
                "id",
                context.getPackageName()));
        giftbag_line = itemView.findViewById(adapter.accountView.getResources().getIdentifier("giftbag_line", "id",
                context.getPackageName()));
        gift_receive_desc = (TextView) itemView.findViewById(adapter.accountView.getResources().getIdentifier
                ("gift_receive_desc",
                        "id",
                        context.getPackageName()));
    }
}
