/*
 * Drives the account screens against the journal server: login, logout, registration, a forgotten
 * password or user name, and a password change. It checks toasts, alert dialogs, started intents
 * and the userInfo preferences. The static helpers type text, click and idle the main looper, and
 * wait for a toast or an alert. Activity results are handed between screens by hand with
 * receiveResult. Tests that need an SMS code type the value server.code returns for that phone.
 */
package com.wf.yuhang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wf.yuhang.AppTestBase;
import com.wf.yuhang.R;
import com.wf.yuhang.activity.ForgetNameActivity;
import com.wf.yuhang.activity.ForgetPasswordActivity;
import com.wf.yuhang.activity.LoginActivity;
import com.wf.yuhang.activity.MainActivity;
import com.wf.yuhang.activity.RegisterActivity;
import com.wf.yuhang.activity.ResetPasswordActivity;
import com.wf.yuhang.activity.ResetPasswordForForgetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

  /**
   * The same preference file the app keeps its user in; the tests both seed it and check it.
   */
  static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
  }

  static void signIn(long userId, String userName) {
    // commit, not apply, so the user is stored before the next activity is built and reads it.
    prefs().edit().putLong("userId", userId).putString("userName", userName).commit();
  }

  static <T extends Activity> T open(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().visible().get();
  }

  /** MainActivity on the mine tab, once its login or user centre page is in place. */
  static MainActivity mineTab() {
    MainActivity main = open(MainActivity.class, null);
    // The mine page fills in asynchronously; waiting for either the login button or the logout
    // entry covers both the logged-out and the logged-in page.
    click(main, R.id.tab_mine);
    waitUntil(() -> main.findViewById(R.id.btn_login) != null || main.findViewById(R.id.mine_logout) != null);
    return main;
  }

  static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  static void click(View view) {
    view.performClick();
    // Idling the main looper after the click runs whatever the click posted, so the next step sees
    // its effect.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void click(Activity activity, int id) {
    click(activity.findViewById(id));
  }

  static void waitToast(String text) {
    // reset clears the latest toast, so a later wait for the same text cannot match this one.
    waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    ShadowToast.reset();
  }

  /** Waits for the alert with this message and taps its positive button. */
  static void confirm(String message) {
    // String.valueOf turns the dialog's CharSequence message, null included, into a comparable
    // string.
    waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    // Tapping the positive button runs the dialog's handler, and the click helper then idles the
    // looper so that handler's posted work completes.
    click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
  }

  static String title(Activity activity) {
    return ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString();
  }

  static Intent waitStarted(Activity activity) {
    // peek leaves the intent queued, so nextStarted can still take it afterwards.
    waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    return nextStarted(activity);
  }

  private static void logInWith(Activity activity, String name, String password) {
    type(activity, R.id.et_user_name, name);
    type(activity, R.id.et_user_pwd, password);
    click(activity, R.id.btn_login);
  }

  @Test
  public void logInOnTheMineTabStoresTheUserAndShowsTheUserCentre() {
    MainActivity main = mineTab();
    assertEquals("用户登录", title(main));
    logInWith(main, "zhangsan", "123456");
    waitUntil(() -> main.findViewById(R.id.mine_logout) != null);
    // zhangsan with 123456 logs in as user id 1, and the phone and picture path returned with it
    // are stored next to the name.
    assertEquals(1, prefs().getLong("userId", -1));
    assertEquals("zhangsan 13800000001 upload/head/1.png", prefs().getString("userName", "") + " "
        + prefs().getString("phone", "") + " " + prefs().getString("picture", ""));
    assertEquals("我的", title(main));
    assertEquals("zhangsan", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
  }

  @Test
  public void theLoginScreenRefusesMistakesThenLogsInByPhoneAndCloses() {
    MainActivity main = open(MainActivity.class, null);
    click(main, R.id.iv_head_down);
    // The login screen is built from the intent the download tap started, so it receives what
    // MainActivity sent.
    LoginActivity login = open(LoginActivity.class, nextStarted(main));
    // The refusals come in order: empty name, empty password, unknown user, wrong password. Each
    // toast is awaited and cleared before the next attempt.
    click(login, R.id.btn_login);
    waitToast("用户名不能为空");
    logInWith(login, "lisi", "");
    waitToast("密码不能为空");
    logInWith(login, "nobody1313", "abc123");
    waitToast("用户不存在！");
    logInWith(login, "lisi", "123456");
    waitToast("用户名密码不正确！");
    // A phone number in the name field logs in as lisi, user id 2.
    logInWith(login, "13800000002", "abc123");
    waitUntil(login::isFinishing);
    assertEquals("lisi", prefs().getString("userName", ""));
    assertEquals(2, prefs().getLong("userId", -1));
    // MainActivity, still open under the login screen, updates its title after the login.
    assertEquals("我的", title(main));
  }

  @Test
  public void aLoginOnAnotherScreenShowsTheUserCentreOnTheStoppedMineTab() {
    ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup().visible();
    MainActivity main = screen.get();
    click(main, R.id.tab_mine);
    waitUntil(() -> main.findViewById(R.id.btn_login) != null);
    // The state is saved and the activity stopped, as when another screen covers it on a device.
    screen.pause().saveInstanceState(new Bundle()).stop();
    LoginActivity login = open(LoginActivity.class, new Intent(main, LoginActivity.class));
    logInWith(login, "zhangsan", "123456");
    waitUntil(login::isFinishing);
    // Restarting and resuming must bring up the user centre for the login that happened while the
    // screen was stopped.
    screen.restart().resume();
    waitUntil(() -> main.findViewById(R.id.mine_logout) != null);
  }

  @Test
  public void logOutClearsTheUserAndShowsTheLoginPageAgain() {
    // A stored id and name make the mine tab open on the user centre, with no login.
    signIn(1, "zhangsan");
    MainActivity main = mineTab();
    assertEquals("我的", title(main));
    click(main, R.id.mine_logout);
    waitUntil(() -> main.findViewById(R.id.btn_login) != null);
    // Logout must remove the id as well as the name; -1 is only the default for an absent key.
    assertEquals(-1, prefs().getLong("userId", -1));
    assertFalse(prefs().contains("userName"));
    assertEquals("用户登录", title(main));
  }

  @Test
  public void registerWithAnSmsCodeThenLogInWithTheNewAccount() {
    MainActivity main = mineTab();
    click(main, R.id.tv_register);
    Intent request = nextStarted(main);
    ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, request).setup().visible();
    RegisterActivity register = screen.get();
    type(register, R.id.et_phone, "13900001310");
    click(register, R.id.btn_getVerification);
    Button send = register.findViewById(R.id.btn_getVerification);
    // After the code is sent, the button counts down to a resend and stays disabled meanwhile.
    waitUntil(() -> send.getText().toString().startsWith("重新发送("));
    assertFalse(send.isEnabled());
    type(register, R.id.et_verification, server.code("13900001310"));
    type(register, R.id.et_user_name, "acctnew1310");
    type(register, R.id.et_user_password, "pass1310");
    type(register, R.id.et_user_password_repeat, "pass1310");
    click(register, R.id.btn_register);
    confirm("是否立即登录");
    assertTrue(register.isFinishing());
    // as on a device, the finished screen is destroyed, which stops its resend countdown
    screen.pause().stop().destroy();
    // The result the register screen set is handed to MainActivity as the reply to its request,
    // and the new account then shows on the user centre.
    shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(register).getResultIntent());
    waitUntil(() -> main.findViewById(R.id.mine_logout) != null);
    assertEquals("acctnew1310", prefs().getString("userName", ""));
  }

  @Test
  public void registerRefusesATakenNameARegisteredPhoneAndAWrongCode() {
    RegisterActivity register = open(RegisterActivity.class, null);
    MaterialEditText name = register.findViewById(R.id.et_user_name);
    name.setText("zhangsan");
    name.requestFocus();
    // Moving focus from the name field to the phone field makes the screen check the name with the
    // server, and the error shows on the name field.
    register.findViewById(R.id.et_phone).requestFocus();
    waitUntil(() -> "用户名已存在".equals(String.valueOf(name.getError())));
    type(register, R.id.et_phone, "13800000001");
    click(register, R.id.btn_getVerification);
    // A phone that already has an account is refused when a code is requested.
    waitToast("手机号码已被注册");
    type(register, R.id.et_phone, "13900001311");
    // With every other field valid, a wrong code alone makes the registration fail.
    type(register, R.id.et_verification, "000000");
    type(register, R.id.et_user_name, "acctcode1311");
    type(register, R.id.et_user_password, "pass1311");
    type(register, R.id.et_user_password_repeat, "pass1311");
    click(register, R.id.btn_register);
    waitToast("验证码有误，请重新输入！");
  }

  @Test
  public void forgotPasswordChecksTheSmsCodeSetsANewPasswordAndLogsIn() {
    MainActivity main = mineTab();
    click(main, R.id.tv_forget_password);
    Intent request = nextStarted(main);
    ActivityController<ForgetPasswordActivity> screen = Robolectric.buildActivity(ForgetPasswordActivity.class, request).setup().visible();
    ForgetPasswordActivity forget = screen.get();
    type(forget, R.id.et_phone, "13900001303");
    click(forget, R.id.btn_getVerification);
    waitUntil(() -> ((Button) forget.findViewById(R.id.btn_getVerification)).getText().toString().startsWith("重新发送"));
    // The wrong code goes first, then the issued one, so both outcomes of the check are seen.
    type(forget, R.id.et_verification, "000000");
    click(forget, R.id.btn_next);
    waitToast("验证码有误，请重新输入！");
    type(forget, R.id.et_verification, server.code("13900001303"));
    click(forget, R.id.btn_next);
    Intent next = waitStarted(forget);
    // The next screen's intent carries the verified phone on to the password reset.
    assertEquals("13900001303", next.getStringExtra("phone"));
    ResetPasswordForForgetActivity reset = open(ResetPasswordForForgetActivity.class, next);
    type(reset, R.id.et_user_password, "new1303x");
    type(reset, R.id.et_user_password_repeat, "new1303x");
    click(reset, R.id.btn_submit);
    confirm("是否立即登录");
    // Results go back by hand twice: from the reset screen to the forget screen, which then
    // finishes, and from the forget screen to MainActivity, which logs in.
    shadowOf(forget).receiveResult(next, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
    assertTrue(forget.isFinishing());
    screen.pause().stop().destroy();
    shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
    waitUntil(() -> main.findViewById(R.id.mine_logout) != null);
    // The account on the server for phone 13900001303 is acctforget, and the new password logs it
    // in.
    assertEquals("acctforget", prefs().getString("userName", ""));
  }

  @Test
  public void forgotUserNameIsSentToTheRegisteredPhoneAndClosesBothScreens() {
    ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
    click(forget, R.id.tv_forget_userName);
    Intent request = nextStarted(forget);
    ForgetNameActivity name = open(ForgetNameActivity.class, request);
    type(name, R.id.et_phone, "13900000000");
    click(name, R.id.btn_submit);
    // An unregistered phone gets a toast, not the confirming alert.
    waitToast("该手机号未注册");
    type(name, R.id.et_phone, "13900001303");
    click(name, R.id.btn_submit);
    confirm("用户名已发送至手机 13900001303");
    assertTrue(name.isFinishing());
    // The name screen's result code and data are passed on, and in response the forget screen
    // finishes too.
    shadowOf(forget).receiveResult(request, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
    assertTrue(forget.isFinishing());
  }

  @Test
  public void changePasswordFromTheUserCentreRefusesAWrongOldOne() {
    // Signs in directly as user 1304; the old password that later succeeds is acct1304.
    signIn(1304, "acctchange");
    MainActivity main = mineTab();
    click(main, R.id.mine_changePWD);
    ResetPasswordActivity reset = open(ResetPasswordActivity.class, nextStarted(main));
    type(reset, R.id.et_user_password_org, "wrong1304");
    type(reset, R.id.et_user_password, "new1304x");
    type(reset, R.id.et_user_password_repeat, "new1304x");
    click(reset, R.id.btn_submit);
    waitToast("原密码不正确");
    type(reset, R.id.et_user_password_org, "acct1304");
    // Only the old password is retyped; the two new password fields keep their earlier text.
    click(reset, R.id.btn_submit);
    confirm("密码重置成功");
    assertTrue(reset.isFinishing());
  }
}
