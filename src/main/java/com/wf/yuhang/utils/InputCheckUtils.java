/*
 * Validates the phone, verification code, username, password and repeated-password fields of the
 * register and login screens. Each check reads a MaterialEditText, treats null text as empty, and
 * returns whether it passed. Most checks also write an error message onto the field on failure and
 * clear it with setError(null) on success, so callers only need to combine the booleans. The
 * verification check only reports a failure and leaves the field's error alone on success. Blank
 * input is tested first, so a blank field gets a "please fill in" message rather than a format
 * message.
 */
package com.wf.yuhang.utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.regex.Pattern;

/**
 * 注册登录页输入框检测工具类
 */
public class InputCheckUtils {
    /**
     * 检测手机号是否合法
     */
    public static boolean isPhoneLegal(MaterialEditText met_checkPhone) {
        // A null Editable is mapped to an empty string so the blank check below rejects it instead
        // of throwing.
        String checkPhone = met_checkPhone.getText() == null ? "" : met_checkPhone.getText().toString();
        if (StringUtils.isNotBlank(checkPhone)) {
            // The three patterns each need a 3-digit prefix from their own list followed by
            // exactly 8 digits, so a number of 11 digits in total. For example, "13412345678"
            // matches the first pattern through 13[4-9]. "1341234567" (10 digits) matches none and
            // gets the error.
            String checkPhoneRePre = "^((13[4-9])|(15([0-2]|[7-9]))|(18[23478])|(178)|(147))[\\d]{8}$";
            String checkPhoneRePre2 = "^((133)|(153)|(18[019])|(177))[\\d]{8}$";
            String checkPhoneRePre3 = "^((13[0-2])|(145)|(15[5-6])|(176)|(18[5-6]))[\\d]{8}$";
            boolean res = Pattern.compile(checkPhoneRePre).matcher(checkPhone).matches()
                    || Pattern.compile(checkPhoneRePre2).matcher(checkPhone).matches()
                    || Pattern.compile(checkPhoneRePre3).matcher(checkPhone).matches();
            if (res) {
                // Clearing the error removes any message left by an earlier failed check.
                met_checkPhone.setError(null);
                return true;
            } else {
                met_checkPhone.setError("手机号码有误");
                return false;
            }
        } else {
            met_checkPhone.setError("请填写手机号");
            return false;
        }
    }

    /**
     * 检测验证码是否合法
     */
    public static boolean isVerificationOK(MaterialEditText met_verification, StringBuilder codeResSB) {
        //只检测验证码是否已填写
        String correctcodeStr = met_verification.getText() == null ? "" : met_verification.getText().toString();
        // Only emptiness is checked here. The codeResSB argument is not read.
        if (StringUtils.isNotBlank(correctcodeStr)) {
            return true;
        } else {
            met_verification.setError("请输入验证码");
            return false;
        }
    }

    /**
     * 检测用户名是否合法
     */
    public static boolean isUserNameLegal(MaterialEditText met_username) {
        String usernameStr = met_username.getText() == null ? "" : met_username.getText().toString();
        if (StringUtils.isNotBlank(usernameStr)) {
            // Only ASCII letters and digits are allowed, with a length of 6 to 16. "abc123"
            // passes, while "abc12" (5 chars) and "abc_123" (underscore) fail.
            String checkUserNameRe = "^([a-z]|[A-Z]|[0-9]){6,16}$";
            boolean res = Pattern.compile(checkUserNameRe).matcher(usernameStr).matches();
            if (res) {
                met_username.setError(null);
                return true;
            } else {
                met_username.setError("用户名只能是数字或字母，且长度不低于6位");
                return false;
            }
        } else {
            met_username.setError("请输入用户名");
            return false;
        }
    }

    /**
     * 检测是否为合法密码
     */
    public static boolean isPasswordLegal(MaterialEditText met_password) {
        String passwordStr = met_password.getText() == null ? "" : met_password.getText().toString();
        if (StringUtils.isNotBlank(passwordStr)) {
            // This is the same rule as usernames. A 17-character password fails even though the
            // message only mentions the minimum length.
            String checkPswRe = "^([a-z]|[A-Z]|[0-9]){6,16}$";
            boolean res = Pattern.compile(checkPswRe).matcher(passwordStr).matches();
            if (res) {
                met_password.setError(null);
                return true;
            } else {
                met_password.setError("密码只能是数字或字母，且长度不低于6位");
                return false;
            }
        } else {
            met_password.setError("请输入密码");
            return false;
        }
    }

    /**
     * 检测重复密码
     */
    public static boolean isPasswordRepeatOK(MaterialEditText met_password, MaterialEditText met_passwordRepeat) {
        String passwordStr = met_password.getText() == null ? "" : met_password.getText().toString();
        String verifyPasswordStr = met_passwordRepeat.getText() == null ? "" : met_passwordRepeat.getText().toString();
        // Only the repeat field is tested for blank. The first password is compared as-is, so an
        // empty password with a non-blank repeat counts as a mismatch.
        if (StringUtils.isNotBlank(verifyPasswordStr)) {
            boolean sameRes = passwordStr.equals(verifyPasswordStr);
            if (sameRes) {
                met_passwordRepeat.setError(null);
            } else {
                met_passwordRepeat.setError("重复密码与密码不一致");
            }
            // The error is set or cleared before returning, so the field shows the outcome of the
            // comparison.
            return sameRes;
        } else {
            met_passwordRepeat.setError("请重复密码");
            return false;
        }
    }
}
