/*
 * Runs the account center as a popup that slides in from the left edge and shows one page at a
 * time, backed by a stack of BaseAccountView pages. The constructor inflates the layout, shows the
 * window and starts the account data requests. Clicks on tagged views reach onClick, which either
 * pushes a lazily built page or goes back. Back, outside touches and dismiss() pop one page until
 * the root account page or loading page is on top, or a close was requested; then the window
 * slides out. A second popup holds a loading animation over the same area while data loads.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtero.sdk.account.api.AccountManager;
import com.valtero.sdk.account.api.UserApiClient;
import com.valtero.sdk.account.data.UserCenter;
import com.valtero.sdk.account.response.AccountInfo;
import com.valtero.sdk.account.ui.accountview.AccountManagerView;
import com.valtero.sdk.account.ui.accountview.AccountMsgView;
import com.valtero.sdk.account.ui.accountview.AccountPageView;
import com.valtero.sdk.account.ui.accountview.BaseAccountView;
import com.valtero.sdk.account.ui.accountview.CouponsAccountView;
import com.valtero.sdk.account.ui.accountview.GiftBagAccountView;
import com.valtero.sdk.account.ui.accountview.LoadingView;
import com.valtero.sdk.account.ui.accountview.ModifyPasswordView;
import com.valtero.sdk.account.ui.accountview.OrdersAccountView;
import com.valtero.sdk.account.ui.accountview.UnbindPhoneView;
import com.valtero.sdk.account.ui.accountview.VerifyIdCardView;
import com.valtero.sdk.account.ui.stackview.weight.CircleImageView;
import com.valtero.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Stack;

public class UserCenterPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Raw stack of BaseAccountView pages with the root at the bottom; its top is the page shown in
     * centerView and mirrored in mCurrentView, and the same instance can sit in it more than once.
     */
    private Stack mViewStack = new Stack();
    PopupWindow loadDataPopupWindow;
    int mPopupWindowWidth;
    Toast mToast;
    Activity mActivity;
    /**
     * When true, dismiss() closes the whole window with the slide-out animation instead of going
     * back one page; set by the close and quit actions.
     */
    boolean isUserClickClose = false;
    boolean isUserClear = true;
    boolean isShowPopupWindow = true;
    /**
     * Starts as the constructor's isFloat argument and is turned off by the quit action.
     */
    boolean isShowFlyingBall = false;
    /**
     * Text for the VIP level toast; showVipLevelInfo shows nothing while it is null or empty.
     */
    String mVipInfoText;
    // 弹层View
    FrameLayout mUserCenterDialogLayout;

    private boolean isLandscape;
    private TextView titleView;
    private ImageView backView;
    ImageView vipImageView;
    private RelativeLayout centerView;
    private CircleImageView profile_image;

    // 横竖屏的View
    private BaseAccountView mCurrentView;
    AccountPageView accountPageView;
    private GiftBagAccountView giftBagAccountView;
    private OrdersAccountView ordersAccountView;
    private CouponsAccountView couponsAccountView;
    private VerifyIdCardView verifyIdCardView;
    private ModifyPasswordView modifyPasswordView;
    private AccountManagerView accountManagerView;
    private AccountMsgView accountMsgView;
    private UnbindPhoneView unbindPhoneView;
    private LoadingView loadingView;

    /**
     * Integer tags stored on clickable views with setTag and read back in onClick to pick the
     * action.
     */
    static public final int OPERATE_JUMP_ACCOUNT_PAGE = 1000;
    static public final int OPERATE_JUMP_ACCOUNT_BIND_PHONE = 2000;
    static public final int OPERATE_JUMP_ACCOUNT_CHANGE_PHONE = 3000;
    static public final int OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD = 4000;
    static public final int OPERATE_JUMP_ACCOUNT_GIFT_BAG = 5000;
    static public final int OPERATE_JUMP_ACCOUNT_ORDER = 6000;
    static public final int OPERATE_JUMP_ACCOUNT_COUPONS = 7000;
    static public final int OPERATE_JUMP_ACCOUNT_QUIT = 8000;
    static public final int OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD = 9000;
    static public final int OPERATE_JUMP_ACCOUNT_MSG = 10000;
    static public final int OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER = 11000;
    static public final int OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD = 12000;
    static public final int OPERATE_JUMP_ACCOUNT_BACK = 13000;
    static public final int OPERATE_JUMP_ACCOUNT_CLOSE = 14000;
    static public final int OPERATE_JUMP_SHOW_VIP_LEVEL = 15000;
    public static final int OPERATE_JUMP_RELOAD_DATA = 17000;

    /**
     * 底层popupWindow
     */
    void showPopupWindow() {
        // The loading overlay is only shown over an open account window, so nothing happens after
        // the main popup has closed.
        if (!isShowing()) {
            return;
        }
        //加载视图
        View mView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourceId(mActivity, "layout", "ld_user_center_loading"), null);
        //获取ImageView

        ImageView loadingImage = mView.findViewById(ResourceUtil.getResourceId(mActivity, "id", "kkk_loading_img"));
        //获取动画
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        //开始动画
        animationDrawable.start();
        //设置popupWindow视图
        loadDataPopupWindow = new PopupWindow(mActivity);
        // Same window settings as the main popup, but with a semi-transparent black background
        // that dims the area under the loading animation.
        loadDataPopupWindow.setContentView(mView);
        loadDataPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        loadDataPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        loadDataPopupWindow.setFocusable(true);
        loadDataPopupWindow.setTouchable(true);
        loadDataPopupWindow.setOutsideTouchable(true);
        loadDataPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        loadDataPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.START, 0, 0);

        // Read only after showAtLocation: a view inflated with a null root has no layout params
        // until the popup attaches it, so this cast would get null if moved earlier.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView
                .getLayoutParams();
        // Gives the overlay the main popup's measured width so it covers the same strip instead of
        // wrapping the animation image.
        params.width = mPopupWindowWidth;
        mView.setLayoutParams(params);

        // PopupDismissHandler receives the loading image so it can act on the running animation
        // when the overlay closes.
        loadDataPopupWindow.setOnDismissListener(new PopupDismissHandler(this, loadingImage));
    }


    /**
     * Calls PopupWindow.dismiss directly, skipping this class's dismiss() override with its
     * back-stack and animation logic, and drops the overlay reference.
     */
    public void superDismiss() {
        loadDataPopupWindow = null;
        super.dismiss();
    }

    void closeToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * isUserClear is false only while the overlay's dismiss runs, so its dismiss listener, called
     * synchronously, can tell this path from other closes; isShowPopupWindow stays false
     * afterwards.
     */
    void dismissLoadDataWindow() {
        isUserClear = false;
        isShowPopupWindow = false;
        if (loadDataPopupWindow != null && loadDataPopupWindow.isShowing()) {
            loadDataPopupWindow.dismiss();
        }
        isUserClear = true;
    }


    /**
     * Looks up layouts and ids by name at runtime, so renaming a resource compiles fine but leaves
     * a null here and fails at the setTag calls below.
     */
    private void findViews(Context mActivity) {
        View contentView = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("ld_user_center_dialog_layout", "layout", mActivity.getPackageName()), null);
        // 最重要的一个layout，它在父layout中添加布局
        mUserCenterDialogLayout = contentView.findViewById(this.mActivity.getResources().getIdentifier("user_center_dialog_layout", "id", this.mActivity.getPackageName()));
        // 各个页面的容器
        centerView = contentView.findViewById(mActivity.getResources().getIdentifier("centerLayout", "id", mActivity.getPackageName()));
        // 标题
        titleView = contentView.findViewById(mActivity.getResources().getIdentifier("titleView", "id", mActivity.getPackageName()));
        // 返回图标
        backView = contentView.findViewById(mActivity.getResources().getIdentifier("backView", "id", mActivity.getPackageName()));
        // vip图标
        vipImageView = contentView.findViewById(mActivity.getResources().getIdentifier("vipImageView", "id", mActivity.getPackageName()));
        // profile头像
        profile_image = contentView.findViewById(mActivity.getResources().getIdentifier("profile_image", "id", mActivity.getPackageName()));

        // These tags are what onClick switches on; a registered view without an Integer tag would
        // throw when onClick unboxes it.
        backView.setTag(OPERATE_JUMP_ACCOUNT_BACK);
        backView.setOnClickListener(this);

        vipImageView.setTag(OPERATE_JUMP_SHOW_VIP_LEVEL);
        vipImageView.setOnClickListener(this);

        // Showing the window happens inside this call, so every view field above must be looked up
        // before it.
        setPopupWindow(contentView, mActivity);
    }

    /**
     * Each page getter creates its view on first use and keeps it, so a page keeps its state
     * between visits; pushView2Stack calls resetView on every show.
     */
    private AccountManagerView getAccountManagerView() {
        if (accountManagerView == null) {
            accountManagerView = new AccountManagerView(mActivity, this);
        }
        return accountManagerView;
    }

    private BaseAccountView getAccountPageView() {
        if (accountPageView == null) {
            accountPageView = new AccountPageView(mActivity, this);
        }
        return accountPageView;
    }

    private BaseAccountView getCouponsAccountView() {
        if (couponsAccountView == null) {
            // Orientation is passed once at construction, so a page built in portrait keeps that
            // layout after a rotation.
            couponsAccountView = new CouponsAccountView(mActivity, this, isLandscape);
        }

        return couponsAccountView;
    }

    private BaseAccountView getGiftBagAccountView() {
        if (giftBagAccountView == null) {
            giftBagAccountView = new GiftBagAccountView(mActivity);
        }
        return giftBagAccountView;
    }


    LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(mActivity, this);
        }
        return loadingView;
    }

    private ModifyPasswordView getModifyPwdView() {
        if (modifyPasswordView == null) {
            modifyPasswordView = new ModifyPasswordView(mActivity, this);
        }
        return modifyPasswordView;
    }

    private AccountMsgView getMsgView() {
        if (accountMsgView == null) {
            accountMsgView = new AccountMsgView(mActivity, this);
        }
        return accountMsgView;
    }

    private BaseAccountView getOrdersAccountView() {

        if (ordersAccountView == null) {
            ordersAccountView = new OrdersAccountView(mActivity, this);
        }
        return ordersAccountView;
    }

    private UnbindPhoneView getUnbindPhoneView() {

        if (unbindPhoneView == null) {
            unbindPhoneView = new UnbindPhoneView(mActivity, this);
        }
        return unbindPhoneView;
    }

    /**
     * Starts four independent requests; each reply comes back through a listener object holding
     * this popup.
     */
    private void getUserData(int delayMillis) {
        try {
            Handler mHandler = new Handler(Looper.getMainLooper());
            // The refresh task runs on the main thread after delayMillis ms: 666 from the
            // constructor, 0 from the reload action.
            mHandler.postDelayed(new PopupRefreshTask(this), delayMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AccountManager.getInstance().verifyAccount(mActivity, new AccountLoadListener(this));

        //获取账号的信息
        if (YflService.accountService != null) {
            // VIP info is only requested when a logged-in account is present.
            UserApiClient.getInstance(mActivity).getVipInfo(YflService.accountService.username, YflService.accountService.avatarUrl, new VipInfoCallback(this));
        }

        AccountManager.getInstance().refreshUserInfo(mActivity, new AccountInfoListener(this));
    }

    private VerifyIdCardView getVerifyIdCardView() {
        if (verifyIdCardView == null) {
            verifyIdCardView = new VerifyIdCardView(mActivity, this, isLandscape);
        }
        return verifyIdCardView;
    }

    /*
     * 栈操作
     */
    private View popViewFromStack() {
        View topView;
        // Going back needs at least two pages; with one page, or once the window has closed, the
        // popup is dismissed and null tells callers nothing was popped.
        if (mViewStack.size() > 1 && isShowing()) {
            ((BaseAccountView) mViewStack.pop()).clearFocus();
            // After the pop the page below becomes current again, and its header and content are
            // rebuilt just as on a push.
            mCurrentView = (BaseAccountView) (topView = (BaseAccountView) mViewStack.peek());
            setAccountAndVip();
            mCurrentView.resetView();
            centerView.removeAllViews();
            centerView.addView(topView);
            topView.requestFocus();
            return topView;
        } else {
            dismiss();
        }
        return null;
    }

    // 压入View
    void pushView2Stack(BaseAccountView mView) {
        // Pushes made while the window is not showing are ignored, so the stack and page state are
        // left as they were.
        if (!isShowing()) {
            return;
        }
        // 关闭toast
        closeToast();

        centerView.removeAllViews();
        // 清除当前页面的焦点
        if (mViewStack.size() > 0) {
            ((View) mViewStack.peek()).clearFocus();
        }
        // The stack allows duplicates: pushing a page that is already below, for example the root
        // page through the reload action, adds a second entry, and going back from it shows the
        // same page again.
        mViewStack.push(mView);

        mCurrentView = mView;
        setAccountAndVip();
        mCurrentView.resetView();
        centerView.removeAllViews();
        centerView.addView(mView);
        mView.requestFocus();
    }

    /*
     * 设置请求用户登录的Title和vip状态
     */

    void setAccountAndVip() {
        // The root and loading pages use a header with the avatar and a left-offset title; all
        // other pages get a centered title and a back arrow.
        if (mCurrentView instanceof AccountPageView || mCurrentView instanceof LoadingView) {
            backView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
            // 75 dp converted to pixels with the screen density, for example 150 px at density
            // 2.0.
            titleParam.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, mActivity.getResources().getDisplayMetrics()), 0, 0, 0);
            titleView.setLayoutParams(titleParam);
            profile_image.setVisibility(View.VISIBLE);
            // 未就绪时不更新vip图标和标题
            if (!YflService.sdkReady || YflService.accountService == null || vipImageView == null) {
                // This early return also skips the setText at the end, so the title keeps its
                // previous text until the SDK is ready and an account is present.
                return;
            }
            //当前有vip信息，展示vip图标，否则不展示
            UserCenter userCenter = AccountManager.getInstance().getAccountData();
            // A level of "0" or no level hides the icon; any other level picks a drawable by name,
            // for example level "3" gives "ld_vip3".
            if (userCenter != null && userCenter.vipLevel != null && !userCenter.vipLevel.equals("0")) {
                String picName = String.format("ld_vip%s", userCenter.vipLevel);
                vipImageView.setVisibility(View.VISIBLE);
                vipImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, mActivity.getResources().getIdentifier(picName, "drawable", mActivity.getPackageName())));
            } else {
                vipImageView.setVisibility(View.GONE);
            }

        } else {
            titleView.setGravity(Gravity.CENTER);
            vipImageView.setVisibility(View.GONE);
            profile_image.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            // Copies the current params before adding CENTER_IN_PARENT, so the size set on the
            // title is kept.
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                    titleView.getLayoutParams());
            titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(titleParam);
        }
        // Each page supplies its own title text through getTitle.
        titleView.setText(mCurrentView.getTitle());
    }

    // 头像显示
    void showUserAvatar() {
        AccountInfo info = YflService.accountService;
        if (info != null) {
            // The image is loaded from the cardId field, and only when it is non-empty.
            if (info.cardId != null && !info.cardId.equals("")) {
                ImageLoader.getInstance().displayImage(info.cardId, profile_image);
            }
        }
    }


    private void setLayoutWidth(View content, Context mActivity) {
        // Runs after showAtLocation, so this push is the one that puts the root page on the stack.
        pushView2Stack(getAccountPageView());
        // The screen width and height read here are handed to LayoutWidthListener, which runs on
        // each global layout of the content.
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics realMetric = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(realMetric);
            // 横竖屏所对应的宽度和高度
            final int checkWidth = realMetric.widthPixels;
            final int checkHeight = realMetric.heightPixels;
            // 获取要展示的布局的宽度
            content.getViewTreeObserver().addOnGlobalLayoutListener(
                    new LayoutWidthListener(this, content, checkWidth, checkHeight));
        }
    }

    /*
     * 设置popuwindow的布局
     */
    private void setPopupWindow(View content, Context mActivity) {
        // Wraps content horizontally, fills the height and takes focus, so it catches back presses
        // and outside touches.
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // pushView2Stack ignores calls while the window is not showing, and this one comes before
        // showAtLocation, so it leaves the stack untouched.
        pushView2Stack(getAccountPageView());
        showAtLocation(this.mActivity.getWindow().getDecorView(), Gravity.START, 0, 0);
        setLayoutWidth(content, mActivity);
        // The dismiss and touch handlers are attached only after the window is on screen.
        setOnDismissListener(new FloatViewRestoreListener(this));
        setTouchInterceptor(new PopupTouchInterceptor(this));

    }

    // 开启关闭popupWindow动画

    /**
     * @param state    true表示弹层滑入，false表示弹层滑出
     * @param listener 动画结束后的回调
     */
    void startPopWindowAnimation(final boolean state, CompletionCallback listener) {
        // Needs the inflated dialog layout and a visible window; otherwise the callback is never
        // called.
        if (mUserCenterDialogLayout == null || !isShowing()) {
            return;
        }

        float startX;
        float toX;
        // The slide uses the measured popup width. With a width of 600 px, sliding in moves from
        // -600 to 0 and sliding out from 0 to -600, so the layout leaves through the left edge.
        if (state) {
            // 滑入时x轴方向的起点
            startX = -mPopupWindowWidth;
            // 滑入时x轴方向的终点
            toX = 0;
        } else {
            // 滑出时x轴方向的起点
            startX = 0;
            // 滑出时x轴方向的终点
            toX = -mPopupWindowWidth;
        }

        TranslateAnimation mTranslateAnimation = new TranslateAnimation(startX,
                toX, 0, 0);
        // 300 ms; fillAfter keeps the layout at its end position, so after sliding out it stays
        // off screen until the window is gone.
        mTranslateAnimation.setDuration(300);
        mTranslateAnimation.setFillAfter(true);
        mUserCenterDialogLayout.startAnimation(mTranslateAnimation);
        mUserCenterDialogLayout.startAnimation(mTranslateAnimation);
        // The listener gets the direction and the callback so it can act once the slide ends.
        mTranslateAnimation.setAnimationListener(new AnimationEndListener(this, state, listener));
    }

    // dialog的退出动画
    @Override
    public void dismiss() {
		/*
		 * mCurrentView，表示当前位于mViewStack最上层的要展示的布局，
		 * isUserClickClose，表示是否点击了关闭按钮或退出账号
		 */
        if (isUserClickClose || mCurrentView == null || mCurrentView instanceof AccountPageView || mCurrentView instanceof LoadingView) {
			/*
             * 动画：state为false，弹层向左移走
			 * 之后popupWindow被彻底消失
			 */
            startPopWindowAnimation(false, new PopupDismissListener(this));
        } else {
			/*
			 * 将mViewStack最外层的View移除，并将下一层的View设置到ViewGroup下
			 */
            popViewFromStack();
        }
    }

    /**
     * Every click registered here carries one of the OPERATE_JUMP tags; default ignores unknown
     * tags.
     */
    @Override
    public void onClick(View v) {
        switch ((int) v.getTag()) {
            case OPERATE_JUMP_ACCOUNT_BACK:
                // Null means there was no page to go back to and the window is closing, which is
                // reported to the login listener with code 1.
                if (popViewFromStack() == null && YflService.loginStatusListener != null) {
                    YflService.loginStatusListener.onError(1, "");
                }
                break;
            case OPERATE_JUMP_ACCOUNT_PAGE:     //用户中心页面
                pushView2Stack(getAccountPageView());
                break;
            case OPERATE_JUMP_ACCOUNT_BIND_PHONE://跳转到绑定手机号页面
                LoginActivity.startForResult(mActivity, 42);
                break;
            case OPERATE_JUMP_ACCOUNT_CHANGE_PHONE://跳转到解绑手机号页面

                pushView2Stack(getUnbindPhoneView());
                break;
            case OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD: //跳转到修改密码页面
                LoginActivity.startForResult(mActivity, 41);
                break;
            case OPERATE_JUMP_ACCOUNT_GIFT_BAG:  // 礼包
                pushView2Stack(getGiftBagAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_ORDER: // 订单
                pushView2Stack(getOrdersAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_COUPONS: // 代金券
                pushView2Stack(getCouponsAccountView());
                break;
            case OPERATE_JUMP_ACCOUNT_MSG:  // 消息信息
                pushView2Stack(getMsgView());
                // The message page is shown first, then the root page refreshes its indicator,
                // since it stays in the stack below.
                if (accountPageView != null) {
                    accountPageView.updateHotShow(mActivity);
                }
                break;
            case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER:
                pushView2Stack(getAccountManagerView());
                break;
            case OPERATE_JUMP_ACCOUNT_QUIT: // 退出账号
                if (YflService.loginStatusListener != null) {
                    YflService.loginStatusListener.onError(0, "");
                }
                // The listener is told about the quit (code 0) even if the activity is finishing;
                // the window only slides out if it is not.
                if (!mActivity.isFinishing()) {
                    isShowFlyingBall = false;
                    isUserClickClose = true;
                    dismiss();
                }
                break;
            case OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD:
                pushView2Stack(getVerifyIdCardView());
                break;
            case OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD:
                pushView2Stack(getModifyPwdView());
                break;
            case OPERATE_JUMP_ACCOUNT_CLOSE:
                // The button is disabled before dismissing so repeated taps cannot start the close
                // animation again.
                v.setEnabled(false);
                isUserClickClose = true;
                dismiss();
                break;
            case OPERATE_JUMP_SHOW_VIP_LEVEL:
                // A toast with TOP|LEFT gravity is reused and shown again; in any other case a new
                // one is built.
                if (mToast == null || mToast.getGravity() != (Gravity.TOP | Gravity.LEFT)) {
                    //获取信息
                    showVipLevelInfo();
                } else {
                    //再次显示提示框
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.show();
                }
                break;
            case OPERATE_JUMP_RELOAD_DATA:  //重新加载数据
                // Shows the root page first, then fetches with no delay.
                pushView2Stack(getAccountPageView());
                getUserData(0);
                break;
            default:
                break;
        }
    }

    private void showVipLevelInfo() {
        try {
            // Builds a toast with a custom view placed next to the VIP icon; any failure is
            // printed and no toast appears.
            if (mVipInfoText != null && !mVipInfoText.equals("")) {
                //获取视图
                View mView = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("ld_vip_level_info_layout", "layout", mActivity.getPackageName()), null);
                //获取textView
                TextView vip_info = mView.findViewById(mActivity.getResources().getIdentifier("vip_level_info_tv", "id", mActivity.getPackageName()));
                //设置文本
                vip_info.setText(mVipInfoText);

                // 获取vipImageView在window中的位置
                int[] location = new int[2];
                // Position in window coordinates, read at click time, so the toast follows the
                // icon's current place.
                vipImageView.getLocationInWindow(location);
                final int imageLeft = location[0];
                final int imageTop = location[1];

                // This toast is shown before it is placed; the final position is applied on the
                // next layout pass by PopupToastLayoutListener.
                Toast toast = new Toast(mActivity);
                toast.setView(mView);
                toast.show();

                mView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupToastLayoutListener(this, toast, mView, imageLeft, imageTop));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup shows itself and starts loading data from inside its constructor.
     */
    public UserCenterPopupWindow(Activity mActivity, boolean isFloat) {
        super(mActivity);
        isShowFlyingBall = isFloat; // 退出账号是否出现浮标
        this.mActivity = mActivity;
        // Orientation is read once here and handed to the pages built later.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        // mActivity and isLandscape must be set first: findViews uses this.mActivity and, through
        // the push, builds pages.
        findViews(mActivity);
        // 666 ms delay before the refresh task runs.
        getUserData(666);
    }
}
