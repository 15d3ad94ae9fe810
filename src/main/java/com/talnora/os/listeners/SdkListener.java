/*
 * Dispatches indirect SDK requests to account operations: login with name and password, login by
 * device MAC address or Facebook id, registration, password change, password recovery and account
 * binding. sdkRequest reads the request type and its positional content values, then calls a
 * private helper. Each helper builds a login-module command, sets a localized progress message and
 * the language, attaches a callback and runs the command asynchronously on the Activity. The
 * advertiser, partner and language fields are shared state that sdkRequest fills before any helper
 * reads them. Callbacks parse the response into LoginParameters, save encrypted credentials on
 * code 1000 and notify through sdkNotifyChange.
 */
package com.talnora.os.listeners;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.game.contants.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunBindCmd;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;
import com.talnora.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd;
import com.talnora.platform.login.comm.execute.EfunUserLoginCmd;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.us.util.EfunHelper;

public class SdkListener extends SdkManager {
    /**
     * Advertiser name sent with the login, register and bind commands; it is loaded lazily from
     * the Efun.db store and then cached for later requests.
     */
    private String advertisersName;
    /**
     * Partner name sent alongside advertisersName, loaded and cached in the same way.
     */
    private String partnerName;
    /**
     * Lowercased form of paramLanguage, used only as a prefix for string resource names; for
     * example "EN" becomes "en", which turns "progress_msg" into "en_progress_msg".
     */
    private String language;
    /**
     * Language exactly as Controls returns it, refreshed on every sdkRequest and handed unchanged
     * to each command through setLanguage.
     */
    private String paramLanguage;

    /**
     * @param context 上下文
     * @param request 封装间接调用请求信息的实体类
     */
    @Override
    public void sdkRequest(final Context context, Request request) {
        // The value is reloaded only while it is empty, so once a non-empty value is read it stays
        // cached for this instance even if the stored value later changes.
        if (EfunStringUtil.isEmpty(advertisersName)) {
            advertisersName = EfunDatabase.getSimpleString(context, "Efun.db",
                    "ADS_ADVERTISERS_NAME");
        }
        if (EfunStringUtil.isEmpty(partnerName)) {
            partnerName = EfunDatabase.getSimpleString(context, "Efun.db",
                    "ADS_PARTNER_NAME");
        }

        /** 处理多语言环境 */
        paramLanguage = Controls.instance().getAssignLanguage();
        // Both language fields are recomputed on every request, before the switch, because the
        // helpers below read the fields rather than taking the language as a parameter.
        language = paramLanguage.toLowerCase();
        // Content values are positional, and their meaning depends on the request type; each case
        // assumes the array holds at least as many entries as it reads, otherwise indexing throws.
        String[] values = request.getContentValues();

        // Types 4 to 6, and any other type not listed, fall through to default and do nothing.
        switch (request.getRequestType()) {
            case 1:
                /** 用户使用Efun平台注册的账号直接登录游戏 */
                String account = values[0];
                String pass = values[1];
                loginWithEfun(context, account, pass);
                break;
            case 2:
                /** 用户使用当前设备的MAC地址自动登录游戏 */
                loginWithMac(context);
                break;
            case 3:
                /** 用户使用Facebook账号登录游戏，需要传递Facebook平台的id给SDK做处理 */
                String fbId = values[0];
                loginWithFacebook(context, fbId);
                break;

            case 7:
                // 注册
                String account_register = values[0];
                String pass_register = values[1];
                String confirmPassword = values[2];
                String email = values[3];
                // The confirmation is checked inside register before any command is built.
                register(context, account_register, pass_register,
                        confirmPassword, email);
                break;
            case 8:
                // 修改密码
                String account_reset_password = values[0];
                String oldPassword = values[1];
                String newPassword = values[2];
                String confirmPasswordReset = values[3];
                resetPassword(context, account_reset_password, oldPassword,
                        newPassword, confirmPasswordReset);
                break;
            case 9:
                // 找回密码
                String account_retrieve_password = values[0];
                String email1 = values[1];
                retrievePassword(context, account_retrieve_password, email1);
                break;
            case 10:
                // 绑定MAC账号
                String account_bindMac = values[0];
                String passBindMac = values[1];
                String confirmPasswordBindMac = values[2];
                String emailBindMac = values[3];
                // For a MAC binding, the third-party id is the MAC address read from the device
                // rather than a request value; index 0 is the account name it is bound to.
                bindAccount(context,
                        "mac",
                        EfunLocalUtil.getLocalMacAddress(context),
                        account_bindMac,
                        passBindMac,
                        confirmPasswordBindMac,
                        emailBindMac);
                break;
            case 11:
                // 绑定FB账号
                String fbName = values[0];
                String password = values[1];
                String confirmPasswordBindFb = values[2];
                String emailBindFb = values[3];
                // For a Facebook binding the id comes last, at index 4, while indices 0 to 3 are
                // laid out as in the MAC case.
                String fbId1 = values[4];
                bindAccount(context,
                        "fb",
                        fbId1,
                        fbName,
                        password,
                        confirmPasswordBindFb,
                        emailBindFb);
                break;

            case 12:
                // 以code 1101结束登录流程
                LoginParameters loginParameters = new LoginParameters();
                // Ends the login flow without any command: observers are notified with a null code
                // first, then the login listener receives parameters that carry only code 1101.
                loginParameters.setCode("1101");
                sdkNotifyChange(null);
                getEfunLoginListener().onFinishLoginProcess(loginParameters);
                break;

            default:
                break;
        }
    }


    @Override
    public String sdkClauseContent(Context context) {
        // Always returns null, so no clause text is supplied.
        return null;
    }

    /**
     * 使用Efun平台注册用户登录游戏
     *
     * @param context
     * @param userName
     * @param password
     */
    private void loginWithEfun(Context context, String userName, String password) {
        // Passes on the cached advertiser and partner names, which sdkRequest has already loaded.
        efunLogin(context, userName, password, advertisersName, partnerName);
    }

    /**
     * 使用MAC地址登录游戏
     *
     * @param context
     */
    private void loginWithMac(Context context) {
        // MAC and Facebook login share one path; only the id and the trailing tag ("mac" or "fb")
        // differ, with "android" as the platform.
        efunThirdPlatformLoginOrReg(context, EfunLocalUtil.getLocalMacAddress(context),
                advertisersName,
                partnerName,
                "android",
                "mac");
    }

    /**
     * 使用Facebook登录游戏
     *
     * @param context
     * @param fbId
     */
    private void loginWithFacebook(Context context, String fbId) {
        efunThirdPlatformLoginOrReg(context,
                fbId,
                advertisersName,
                partnerName,
                "android",
                "fb");
    }

    /**
     * 注册
     *
     * @param context
     * @param userName
     * @param password
     * @param confirmPassword
     * @param email
     */
    private void register(Context context,
                          String userName,
                          String password,
                          String confirmPassword,
                          String email) {
        // A confirmation that differs from the password shows the register page's own message and
        // registers nothing.
        if (!password.equals(confirmPassword)) {
            // The toast text comes from a resource name that gets the lowercased language as a
            // prefix when one is set, e.g. "en_toast_frond_behind_password_different".
            Toast.makeText(context, EfunResourceUtil.findStringByName(context, TextUtils.isEmpty(language)
                    ? "toast_frond_behind_password_different" : language + "_toast_frond_behind_password_different"), Toast.LENGTH_SHORT).show();
            return;
        }
        // This line is reached only when both passwords match, so a single password goes to the
        // register command.
        efunRegister(context, userName, password, email, advertisersName, partnerName, "android");
    }

    /**
     * 重置密码
     *
     * @param context
     * @param oldPassword
     * @param newPassword
     * @param confirmPasswordReset
     */
    private void resetPassword(Context context,
                               String userName,
                               String oldPassword,
                               String newPassword,
                               String confirmPasswordReset) {
        // On code 1000 the callback stores the new password, so the saved LOGIN_PASSWORD matches
        // the changed account.
        efunResetPassword(context, userName, oldPassword, newPassword);
    }

    /**
     * 找回密码（仅找回Efun平台账号密码）
     *
     * @param context
     * @param userName
     * @param email
     */
    private void retrievePassword(Context context, String userName, String email) {
        efunRetrievePassword(context, userName, email);
    }


    /**
     * 绑定账号
     *
     * @param platform
     * @param thirdPlateId
     * @param userName
     * @param password
     * @param confirmPassword
     * @param email
     */
    private void bindAccount(Context mContext, String platform, String thirdPlateId, String userName, String password, String confirmPassword, String email) {
        // Reorders the arguments for the helper: the tag "mac" or "fb" goes into its thirdPlate
        // slot and "android" into platForm, the same order used for third-party login.
        efunBindMacOrAccount(mContext, thirdPlateId,
                userName,
                password,
                email,
                platform,
                "android",
                advertisersName,
                partnerName);
    }

    /**
     * 绑定MAC地址或FB账号
     *
     * @param mContext
     * @param thirdPlateId
     * @param userName
     * @param password
     * @param email
     * @param thirdPlate
     * @param platForm
     * @param advertisersName
     * @param partnerName
     */
    private void efunBindMacOrAccount(final Context mContext, String thirdPlateId, final String userName, final String password,
                                      String email, String thirdPlate, String platForm, String advertisersName, String partnerName) {

        // Both the third-party id and the account name pass through EfunHelper.getUserName before
        // the command is built, while the credentials saved on success use the userName as given.
        EfunBindCmd efunCommon = new EfunBindCmd(mContext, EfunHelper.getUserName(mContext, thirdPlateId),
                EfunHelper.getUserName(mContext, userName), password,
                email, thirdPlate, platForm,
                advertisersName, partnerName);

        /** 初始化progress框内容 */
        String msg = "";
        // The resource lookup falls back to the name without a prefix when no language is set;
        // with language "en" the key is "en_progress_msg".
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(mContext, language + "_" + "progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        efunCommon.setCommandMsg(msg);
        efunCommon.setLanguage(paramLanguage);

        // The callback runs after the asynchronous command finishes; the context and credentials
        // it reads are captured as final parameters.
        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand what) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(what.getResponse());
                    // Only a missing result or an empty code counts as a failure here; a null code
                    // goes to the else branch, fails the 1000 check and shows the server message.
                    if (loginParameters == null || "".equals(loginParameters.getCode())) {
                        showToastSysError(mContext);
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        // On code 1000 the bound account becomes the saved login, encrypted with
                        // EfunCipher, and observers are notified; the server message is shown
                        // whatever the code.
                        if ("1000".equals(resultCode)) {
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userName));
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(password));
                            sdkNotifyChange(resultCode);
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while parsing or saving is printed and swallowed, so the user
                    // sees no further message.
                    e.printStackTrace();
                }
            }

        });
        // The context is cast to Activity, so every caller must pass an Activity, or the cast
        // throws ClassCastException before the command runs.
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);

    }

    /**
     * 重置Efun用户密码
     */
    private void efunResetPassword(final Context mContext, final String userName, final String password, final String newPassword) {
        // Only the account name goes through getUserName; the old and new passwords are sent as
        // given.
        EfunChangePasswordCmd efunCommon = new EfunChangePasswordCmd(mContext, EfunHelper.getUserName(mContext, userName), password, newPassword);
        /** 初始化progress框内容 */
        String msg = "";
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(mContext, language + "_" + "progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        efunCommon.setCommandMsg(msg);
        efunCommon.setLanguage(paramLanguage);

        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand what) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(what.getResponse());
                    if (loginParameters == null || "".equals(loginParameters.getCode())) {

                        showToastSysError(mContext);
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userName));
                            // Saves newPassword rather than the old password held in the parameter
                            // named password, so the stored login matches the changed account.
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(newPassword));
                            sdkNotifyChange(resultCode);
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);

    }

    /**
     * 用户登录Efun平台
     */
    private void efunLogin(final Context mContext, final String userName, final String password, String advertisersName, String partnerName) {
        /** 产品推荐和GA需要记录的参数 */
        EfunHelper.sharePreferrence(mContext, userName);

        EfunUserLoginCmd efunCommon = new EfunUserLoginCmd(mContext, EfunHelper.getUserName(mContext, userName),
                password,
                advertisersName, partnerName);

        /** 初始化progress框内容 */
        String msg = "";
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(mContext, language + "_" + "progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        efunCommon.setCommandMsg(msg);
        efunCommon.setLanguage(paramLanguage);

        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand what) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(what.getResponse());
                    // Unlike the bind, reset and recovery callbacks, this one also treats a null
                    // code as a failure and shows the timeout message.
                    if (loginParameters == null || loginParameters.getCode() == null || "".equals(loginParameters.getCode())) {

                        showToastSysError(mContext);
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        // On success the credentials are saved, the parsed parameters go to the
                        // login listener and then observers are notified; unlike bind, reset and
                        // recovery, no toast is shown on success. Any other code only shows the
                        // server message.
                        if ("1000".equals(resultCode)) {
                            Log.i("yang", "加密前        " + userName);
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userName));
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(password));
                            Log.i("yang", "logWith");
                            getEfunLoginListener().onFinishLoginProcess(loginParameters);
                            sdkNotifyChange(resultCode);
                        } else {
                            Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
    }

    /**
     * 第三方平台自动用户注册登录接口：facebook/mac
     */
    private void efunThirdPlatformLoginOrReg(final Context mContext, String thirdPlateId, String advertisersName, String partnerName,
                                             String platForm, String thirdPlate) {
        /** 产品推荐和GA需要记录的参数 */
        EfunHelper.sharePreferrence(mContext, thirdPlateId);
        // The command receives the getUserName form of the id, followed by advertiser, partner,
        // platform and tag in that order.
        EfunThirdPlatLoginOrRegCmd efunCommon = new EfunThirdPlatLoginOrRegCmd(mContext, EfunHelper.getUserName(mContext, thirdPlateId),
                advertisersName, partnerName, platForm, thirdPlate);
        /** 初始化progress框内容 */
        String msg = "";
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(mContext, language + "_" + "progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        efunCommon.setCommandMsg(msg);
        efunCommon.setLanguage(paramLanguage);

        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand what) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(what.getResponse());
                    if (loginParameters == null || loginParameters.getCode() == null || "".equals(loginParameters.getCode())) {

                        showToastSysError(mContext);
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        // Both 1000 and 1006 finish the login; nothing is saved locally on this
                        // path, since it carries only a third-party id and no password.
                        if ("1000".equals(resultCode) || "1006".equals(resultCode)) {
                            getEfunLoginListener().onFinishLoginProcess(loginParameters);
                            sdkNotifyChange(resultCode);
                        } else {
                            Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
    }

    //请求失败时提示网络超时
    private void showToastSysError(Context mContext) {
        // Used when a response cannot be parsed into a result with a code; the key gets the same
        // language prefix, e.g. "en_notify_internet_time_out".
        String tip = "";
        if (!TextUtils.isEmpty(language)) {
            tip = EfunResourceUtil.findStringByName(mContext, language + "_notify_internet_time_out");
        } else {
            tip = EfunResourceUtil.findStringByName(mContext, "notify_internet_time_out");
        }
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();

    }

    /**
     * 找回密码
     *
     * @param mContext
     * @param userName
     * @param email
     */
    private void efunRetrievePassword(final Context mContext, final String userName, final String email) {
        EfunForgetPasswordCmd efunCommon = new EfunForgetPasswordCmd(mContext,
                EfunHelper.getUserName(mContext, userName), email);

        /** 初始化progress框内容 */
        String msg = "";
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(mContext, language + "_" + "progress_msg");
        } else {
            msg = EfunResourceUtil.findStringByName(mContext, "progress_msg");
        }
        efunCommon.setCommandMsg(msg);
        efunCommon.setLanguage(paramLanguage);

        efunCommon.setCallback(new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand what) {
                try {
                    LoginParameters loginParameters = EfunHelper.StrToLoginParameters(what.getResponse());
                    if (loginParameters == null || "".equals(loginParameters.getCode())) {

                        showToastSysError(mContext);
                    } else {
                        String resultCode = loginParameters.getCode();
                        String resultMessage = loginParameters.getMessage();
                        if ("1000".equals(resultCode)) {
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_USERNAME",
                                    EfunCipher.encryptEfunData(userName));
                            // After recovery the saved password is replaced by the encrypted empty
                            // string, while the account name is kept.
                            EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_PASSWORD",
                                    EfunCipher.encryptEfunData(""));
                            sdkNotifyChange(resultCode);
                        }
                        Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // Like the other helpers, this returns at once, and the result arrives only through the
        // callback.
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
    }

}
