/*
 * Checks InputCheckUtils validators on MaterialEditText fields under Robolectric. Each validator
 * returns whether the input passes and, when it fails, puts a message on the offending field. The
 * messages show which case was hit, such as an empty field or a wrong value.
 */
package com.wf.yuhang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputCheckUtilsTest {

  /**
   * Each call makes a new field, unattached to any layout, so no error text carries over from one
   * case to the next.
   */
  private MaterialEditText field(String text) {
    MaterialEditText editText = new MaterialEditText(RuntimeEnvironment.getApplication());
    editText.setText(text);
    return editText;
  }

  @Test
  public void phoneMustBeElevenDigitsWithAKnownPrefix() {
    MaterialEditText phone = field("13812345678");
    assertTrue(InputCheckUtils.isPhoneLegal(phone));
    assertNull(phone.getError());
    // This has eleven digits but the prefix 120, which the phone check rejects.
    phone = field("12012345678");
    assertFalse(InputCheckUtils.isPhoneLegal(phone));
    assertEquals("手机号码有误", phone.getError().toString());
    // A single space counts as empty, giving the missing-number message instead of the
    // wrong-number one.
    phone = field(" ");
    assertFalse(InputCheckUtils.isPhoneLegal(phone));
    assertEquals("请填写手机号", phone.getError().toString());
  }

  @Test
  public void userNameAndPasswordTakeSixToSixteenLettersOrDigits() {
    assertTrue(InputCheckUtils.isUserNameLegal(field("abc123")));
    // This is five characters, one below the minimum of six.
    assertFalse(InputCheckUtils.isUserNameLegal(field("abc12")));
    // The underscore fails, because only letters and digits are allowed.
    assertFalse(InputCheckUtils.isUserNameLegal(field("abc_123")));
    // Seventeen digits are one over the maximum of sixteen.
    assertFalse(InputCheckUtils.isPasswordLegal(field("12345678901234567")));
    MaterialEditText password = field("");
    assertFalse(InputCheckUtils.isPasswordLegal(password));
    assertEquals("请输入密码", password.getError().toString());
  }

  @Test
  public void repeatedPasswordMustMatchExactly() {
    assertTrue(InputCheckUtils.isPasswordRepeatOK(field("abc123"), field("abc123")));
    // The two values differ only in case, which is still a mismatch, and the error goes on the
    // repeat field.
    MaterialEditText repeat = field("ABC123");
    assertFalse(InputCheckUtils.isPasswordRepeatOK(field("abc123"), repeat));
    assertEquals("重复密码与密码不一致", repeat.getError().toString());
    // An empty code is rejected when the second argument is an empty StringBuilder.
    assertFalse(InputCheckUtils.isVerificationOK(field(""), new StringBuilder()));
  }
}
