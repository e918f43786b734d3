/*
 * Hosts the account screens in one FrameLayout and switches between them by integer codes. onClick
 * reads a code from a view's tag. Some codes create a page on first use, keep it in a field for
 * reuse and show it. Others tell an existing page to submit or request something, and unknown
 * codes do nothing. The first page comes from a pageId intent extra routed through onClick, or
 * else from the account service level, and finishWithResult hands a status and description back to
 * the caller.
 */
package com.valtero.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valtero.sdk.account.ui.stackview.AccountCompleteView;
import com.valtero.sdk.account.ui.stackview.AgreementView;
import com.valtero.sdk.account.ui.stackview.BaseView;
import com.valtero.sdk.account.ui.stackview.BindPhoneView;
import com.valtero.sdk.account.ui.stackview.FastRegisterView;
import com.valtero.sdk.account.ui.stackview.ForgetPasswordView;
import com.valtero.sdk.account.ui.stackview.LoginCompleteView;
import com.valtero.sdk.account.ui.stackview.LoginView;
import com.valtero.sdk.account.ui.stackview.PhoneVerifyView;
import com.valtero.sdk.account.ui.stackview.RegisterPhoneView;
import com.valtero.sdk.account.ui.stackview.RegisterView;
import com.valtero.sdk.common.util.ResourceUtil;
import com.valtero.sdk.common.util.ToastUitl;

public class LoginActivity extends Activity implements View.OnClickListener {
	/**
	 * The page last passed to showPage; the back and Enter handling both branch on it.
	 */
	private BaseView currentPage;
	private LoginView loginPage;
	private RegisterView accountRegisterPage;
	private RegisterPhoneView phoneRegisterPage;
	private FastRegisterView fastRegisterPage;
	private ForgetPasswordView findPasswordPage;
	private AgreementView agreementPage;
	private BindPhoneView bindPhonePage;
	private LoginCompleteView switchPage;
	private AccountCompleteView accountCompletePage;
	private PhoneVerifyView phoneVerifyPage;
	/**
	 * Plain BaseView shown for code 23; like switchPage it gets a transparent background.
	 */
	private BaseView basePage;

	/**
	 * Single root view reused for every page; showPage swaps its only child.
	 */
	private FrameLayout container;

	/**
	 * Always reports RESULT_OK to the caller, so success or failure has to be read from the status
	 * and desc extras.
	 */
	public static void finishWithResult(Activity activity, int status, String desc) {
		Intent intent = new Intent();
		intent.putExtra("status", status);
		intent.putExtra("desc", desc);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	private void showPage(BaseView page) {
		// Clearing first keeps exactly one page in the container, so pages never stack on top of
		// each other.
		container.removeAllViews();
		container.addView(page.rootView);
		setContentView(container);
		container.requestFocus();
		currentPage = page;
		// Nothing resets this color, so once set it stays for any page shown later.
		if (page == switchPage || page == basePage) {
			container.setBackgroundColor(Color.parseColor("#00000000"));
		}

	}

	/**
	 * Builds a throwaway View tagged with the requested code and feeds it to onClick, so a launch
	 * by code follows the same switch as a tap. A new View has no id, so code 12 matches none of
	 * its branches. Any code other than -1 returns true even if onClick ignores it: code 2, for
	 * example, leaves onCreate showing no page.
	 */
	private boolean handlePageIdExtra() {
		if (getIntent() != null) {
			int pageId = getIntent().getIntExtra("pageId", -1);
			if (pageId != -1) {
				View v = new View(this);
				v.setTag(pageId);
				onClick(v);
				return true;
			}
		}
		return false;
	}

	/**
	 * The page code doubles as the request code, so callers can tell results apart by it; false
	 * means starting the activity threw.
	 */
	public static boolean startForResult(Activity activity, int pageId) {
		try {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("pageId", pageId);
			activity.startActivityForResult(intent, pageId);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Creates the login page on first need and reuses that same instance afterwards.
	 */
	private void showLoginPage() {
		if (loginPage == null) {
			loginPage = new LoginView(this, this);
		}
		showPage(loginPage);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
		// Inside one specific host package, back on the login page falls through to the default
		// behavior, which finishes the activity.
		if (getPackageName().equals("com.android.flysilkworm") && currentPage instanceof LoginView) {
			super.onBackPressed();
			return;
		}
		// After cancel and showLoginPage, currentPage is the login page, so the next check also
		// passes and shows the login page a second time.
		if (currentPage != null && switchPage != null && currentPage == switchPage) {
			switchPage.cancel();
			showLoginPage();
		}

		// Back does nothing on the phone verify, agreement, account completion and bind phone
		// pages, or when no page is shown. Every other page, including the login page itself, is
		// replaced by the login page.
		if (currentPage != null && currentPage != phoneVerifyPage && currentPage != agreementPage
				&& currentPage != accountCompletePage && currentPage != bindPhonePage) {
			showLoginPage();
		}
	}

	// The view's tag carries either a page to show or an action code for the current page.
	@Override
	public void onClick(View view) {
		// The tag must be an Integer; unboxing a missing tag throws a NullPointerException.
		int pageId = (Integer) view.getTag();
		// Drops clicks that arrive once finishing has begun.
		if (isFinishing()) {
			return;
		}
		// Cases that break set target and are shown at the end. Most cases that return act on an
		// existing page and leave the screen as it is.
		BaseView target = null;
		switch (pageId) {
			// Action codes check their page for null because it may never have been created; then
			// the click is simply dropped.
			case 1:
				if (switchPage != null) {
					switchPage.completeAndContinue(LoginActivity.this);
				}
				return;
			case 10:
				if (accountRegisterPage != null) {
					accountRegisterPage.submitRegister(LoginActivity.this);
				}
				return;
			// One code serves three get-code buttons, and the clicked view's resource id picks
			// which page acts. These branches assume the matching page field is already set.
			case 12:
				int viewId = view.getId();
				if (viewId == ResourceUtil.getResourceId(LoginActivity.this, "id", "register_phone_get_code")) {
					phoneRegisterPage.requestCode(LoginActivity.this);
				} else if (viewId == ResourceUtil.getResourceId(this, "id", "find_account_password_get_code")) {
					findPasswordPage.requestCode(LoginActivity.this);
				} else if (viewId == ResourceUtil.getResourceId(this, "id", "bind_phone_get_code")) {
					bindPhonePage.requestBindCode(LoginActivity.this);
				}
				return;
			case 14:
				if (phoneRegisterPage != null) {
					phoneRegisterPage.submitRegister(LoginActivity.this);
				}
				return;
			case 3:
				if (loginPage != null) {
					loginPage.toggleAccountPopup(LoginActivity.this);
				}
				return;
			case 30:
				if (findPasswordPage != null) {
					findPasswordPage.submitNewPassword(LoginActivity.this);
				}
				return;
			// Codes 26, 42 and 50 show the same bind phone page and differ only in the flags given
			// to updateBackButton: false/false, true/false and true/true.
			case 26:
				bindPhonePage = (bindPhonePage == null) ? (new BindPhoneView(LoginActivity.this, this)) : bindPhonePage;
				bindPhonePage.updateBackButton(LoginActivity.this, false, false);
				target = bindPhonePage;
				break;
			case 27:
				if (bindPhonePage != null) {
					bindPhonePage.submitBind(LoginActivity.this, this);
				}
				return;
			// Codes 41 and 4 show the same password page, passing true and false to
			// setOpenLoginOnFinish.
			case 41:
				findPasswordPage = (findPasswordPage == null) ? (new ForgetPasswordView(LoginActivity.this, this))
						: findPasswordPage;
				findPasswordPage.setOpenLoginOnFinish(LoginActivity.this, true);
				target = findPasswordPage;
				break;
			case 42:
				bindPhonePage = (bindPhonePage == null) ? (new BindPhoneView(LoginActivity.this, this)) : bindPhonePage;
				bindPhonePage.updateBackButton(this, true, false);
				target = bindPhonePage;
				break;
			case 5:
				if (loginPage != null) {
					loginPage.submitLogin(LoginActivity.this);
				}
				return;
			case 50:
				bindPhonePage = (bindPhonePage == null) ? (new BindPhoneView(LoginActivity.this, this)) : bindPhonePage;
				bindPhonePage.updateBackButton(LoginActivity.this, true, true);
				target = bindPhonePage;
				break;
			case 60:
				phoneVerifyPage = (phoneVerifyPage == null) ? new PhoneVerifyView(LoginActivity.this, this)
						: phoneVerifyPage;
				phoneVerifyPage.applyMode(LoginActivity.this, true, true);
				target = phoneVerifyPage;
				break;
			// Shows a toast asking the user to bind a phone after a failed login, then returns to
			// the login page.
			case 70:
				ToastUitl.ToastMessage(LoginActivity.this, "登录失败，请绑定手机！");
				showLoginPage();
				return;
			// Codes 31 and 32 share one page; 32 passes true to fillAccountInfo and 31 passes
			// false.
			case 31:
			case 32:
				accountCompletePage = (accountCompletePage == null) ? new AccountCompleteView(LoginActivity.this, this)
						: accountCompletePage;
				if (pageId == 32) {
					accountCompletePage.fillAccountInfo(true);
				} else {
					accountCompletePage.fillAccountInfo(false);
				}
				target = accountCompletePage;
				break;
			case 33:
				agreementPage = (agreementPage == null) ? new AgreementView(LoginActivity.this, this) : agreementPage;
				// Forwards the clicked view's id, with this activity as listener, before the
				// agreement page is shown.
				agreementPage.setAgreementClickListener(this, this, view.getId());
				target = agreementPage;
				break;
			case 40:
				// Finishes directly rather than through finishWithResult, so no status or desc
				// extras are set here.
				finish();
				return;
			case 11:
				// Unlike showLoginPage, this path also calls loadAccounts before showing the page.
				loginPage = (loginPage == null) ? new LoginView(LoginActivity.this, this) : loginPage;
				loginPage.loadAccounts();
				target = loginPage;
				break;
			case 6:
				accountRegisterPage = (accountRegisterPage == null) ? new RegisterView(LoginActivity.this, this) : accountRegisterPage;
				target = accountRegisterPage;
				break;
			case 8:
				phoneRegisterPage = phoneRegisterPage == null ? new RegisterPhoneView(LoginActivity.this, this) : phoneRegisterPage;
				target = phoneRegisterPage;
				break;
			case 24:
				fastRegisterPage = (fastRegisterPage == null) ? new FastRegisterView(LoginActivity.this, this) : fastRegisterPage;
				target = fastRegisterPage;
				break;
			case 4:
				findPasswordPage = findPasswordPage == null ? new ForgetPasswordView(LoginActivity.this, this) : findPasswordPage;
				findPasswordPage.setOpenLoginOnFinish(LoginActivity.this, false);
				target = findPasswordPage;
				break;
			case 23:
				basePage = basePage == null ? new BaseView(LoginActivity.this) : basePage;
				target = basePage;
				break;
			case 25:
				if (loginPage != null) {
					loginPage.startFastRegister(LoginActivity.this);
				}
				return;
			// These listed codes, and any code not handled above, are ignored.
			case 2:
			case 7:
			case 9:
			case 13:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			default:
				return;

		}
		// Reached only from cases that break, and each of them assigns a non-null target.
		showPage(target);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.container = new FrameLayout(this);
		// Touching outside the window finishes the activity only inside one specific host package.
		setFinishOnTouchOutside(getPackageName().equals("com.android.flysilkworm"));
		// A pageId extra takes priority. Otherwise account service level 1 selects the switch
		// page, and any other level or a null service selects the login page.
		if (!handlePageIdExtra()) {
			BaseView target;
			if (YflService.accountService != null && YflService.accountService.level == 1) {
				switchPage = new LoginCompleteView(this, this);
				target = switchPage;
			} else {
				loginPage = new LoginView(this, this);
				target = loginPage;
			}
			showPage(target);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Enter submits whichever of the login, phone register or account register pages is
		// showing. The key is then still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (currentPage instanceof LoginView) {
				if (loginPage != null) {
					loginPage.submitLogin(LoginActivity.this);
				}

			} else if (currentPage instanceof RegisterPhoneView) {
				if (phoneRegisterPage != null) {
					phoneRegisterPage.submitRegister(LoginActivity.this);
				}
			} else if (currentPage instanceof RegisterView) {
				if (accountRegisterPage != null) {
					accountRegisterPage.submitRegister(LoginActivity.this);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Lifecycle changes are forwarded to the SdkManager singleton after the platform handling
		// runs.
		SdkManager.getInstance().onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkManager.getInstance().onActivityResume(this);
	}
}
