/*
 * Shows the account's messages in a list and records which ones were shown. The constructor
 * inflates nothing; the first resetView call builds the layout, and each later call reloads the
 * messages from AccountManager. When there are messages, their ids are saved under the user-prefs
 * key msgSet. AccountPageView.updateHotShow compares that set with the current ids to decide
 * whether to show its new-message dot. The inner MsgAdapter binds each message to an item row and
 * passes taps to ActionHandler.
 */
package com.valtero.sdk.account.ui.accountview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.response.AccountMessage;
import com.valtero.sdk.account.response.MessageList;
import com.valtero.sdk.common.storage.prefs.PrefsManager;
import com.valtero.sdk.common.util.ActionHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountMsgView extends BaseAccountView {
    private ImageView bkEmptyView;
    /**
     * Kept from the constructor because resetView takes no argument and the adapter's click
     * handler needs a context.
     */
    Context mContext;
    private RecyclerView recyclerView;

    public AccountMsgView(Context context, OnClickListener onClickListener) {
        super(context);
        mContext = context;
    }

    /**
     * Turns each message id into a string so the result can be stored as a string set; repeated
     * ids collapse, so ids 3, 7, 7 give {"3", "7"}.
     */
    private Set getMsgSet(List msgList) {
        Set set = new HashSet();
        for (AccountMessage msg : (List<AccountMessage>) msgList) {
            set.add(String.valueOf(msg.id));
        }
        return set;
    }

    private void initView(Context context) {
        // recyclerView doubles as the built-once flag: the layout is inflated into this view only
        // on the first call, and later calls reuse bkEmptyView and recyclerView.
        if (recyclerView == null) {
            View accountMsgLayout = LayoutInflater.from(context).inflate(getResources().getIdentifier("ld_account_msg_layout", "layout", context.getPackageName()), this);
            bkEmptyView = accountMsgLayout.findViewById(getResources().getIdentifier("bkEmptyView", "id", context.getPackageName()));
            recyclerView = accountMsgLayout.findViewById(getResources().getIdentifier("msg_recyclerView", "id", context.getPackageName()));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        MessageList userInfo = AccountManager.getInstance().getUserInfo();
        // Only type 1 with a non-empty message list counts as having messages; anything else,
        // including a null result, shows the empty image and clears the adapter.
        if (userInfo != null && userInfo.type == 1 && userInfo.messages != null && userInfo.messages.size() > 0) {
            // Saving the displayed ids here marks them as seen, so the page's new-message dot
            // stays hidden until the id set changes.
            PrefsManager.getUserPrefs().putStringSet(context, "msgSet", getMsgSet(userInfo.messages));
            recyclerView.setAdapter(new MsgAdapter(userInfo.messages));
            bkEmptyView.setVisibility(GONE);
        } else {
            bkEmptyView.setVisibility(VISIBLE);
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    public void resetView() {
        if (mContext != null) initView(mContext);
    }

    public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {
        private List itemList;

        public MsgAdapter(List list) {
            itemList = list;
        }

        @Override
        public int getItemCount() {
            return this.itemList != null ? this.itemList.size() : 0;
        }

        @Override
        public void onBindViewHolder(AccountMsgView.MsgAdapter.ViewHolder viewHolder, int position) {
            if (this.itemList == null || position >= this.itemList.size()) {
                return;
            }
            // A failure while binding one row is printed and swallowed, so the other rows still
            // bind.
            try {
                final AccountMessage msg = (AccountMessage) itemList.get(position);
                // Visibility is set in both branches because view holders are reused; otherwise a
                // reused holder would keep the previous row's image visibility.
                if (msg.imageUrl != null && !msg.imageUrl.equals("")) {
                    viewHolder.msg_img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(msg.imageUrl, viewHolder.msg_img);
                } else {
                    viewHolder.msg_img.setVisibility(View.GONE);
                }
                viewHolder.msg_tv.setText(msg.content);
                viewHolder.msg_time_tv.setText(msg.time);
                viewHolder.msg_content_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // msg is captured as final, so each row's handler acts on its own
                        // message's actionType and actionParam.
                        ActionHandler.handleAction(mContext, msg.actionType, msg.actionParam);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public AccountMsgView.MsgAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            // Inflated with attachToRoot false because the RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(getResources().getIdentifier("ld_account_msg_item_layout", "layout", viewGroup.getContext().getPackageName()), viewGroup, false);
            return new ViewHolder(itemView, viewGroup.getContext());
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView msg_img;
            public ImageView msg_logo;

            public TextView msg_time_tv;
            public TextView msg_tv;
            public LinearLayout msg_content_layout;

            /**
             * Child ids are resolved by name against the item view's context package, the same way
             * the row layout was found.
             */
            public ViewHolder(View view, Context context) {
                super(view);
                msg_logo = view.findViewById(getResources().getIdentifier("msg_logo", "id", context.getPackageName()));
                msg_img = view.findViewById(getResources().getIdentifier("msg_img", "id", context.getPackageName()));
                msg_tv = view.findViewById(getResources().getIdentifier("msg_tv", "id", context.getPackageName()));
                msg_time_tv = view.findViewById(getResources().getIdentifier("msg_time_tv", "id", context.getPackageName()));
                msg_content_layout = view.findViewById(getResources().getIdentifier("msg_content_layout", "id", context.getPackageName()));
            }
        }
    }

}
