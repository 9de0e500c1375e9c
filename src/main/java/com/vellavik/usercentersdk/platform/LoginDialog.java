/*
 * Shows the account login form, prefilled from the shared UserInforApplication singleton. A single
 * onClick handles every button and tells them apart by view tag. Password login stores the input
 * in the singleton, checks the network, then dismisses itself and opens AccountLoginingDialog.
 * Register, retrieve-password and visitor login open their own dialogs on top of this one, while
 * the Google and Facebook buttons hand off to third-party login singletons. onCreate must run
 * before any click or key event, because it assigns every view field. The back key either brings
 * back the previous dialog or reports a failure and finishes the host activity.
 */
package com.vellavik.usercentersdk.platform;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavik.usercentersdk.platform.floatingbar.function.VistorPromptDialog;
import com.vellavik.usercentersdk.thirdparty.FacebookLogin;
import com.vellavik.usercentersdk.thirdparty.GoogleLogin;
import com.vellavik.usercentersdk.util.BaseHelper;
import com.vellavik.usercentersdk.util.CharsWatcher;
import com.vellavik.usercentersdk.util.PublicToolUtil;
import com.vellavik.usercentersdk.util.ResourceManager;
import com.vellavik.usercentersdk.util.UserInforApplication;

import java.util.List;

/**
 * 登录对话框
 *
 */
@SuppressLint("NewApi")
public class LoginDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the two-argument constructor and null otherwise; the back key shows it again
     * when VistorPromptDialog.LoginImmediately is set.
     */
    private Dialog mLastDialog;// 上一个dialog(有 游客登录提示框)

    private TextView mRegisterButton;//注册

    private Button mLoginButton;//登录
    private TextView mvisitorLoginButton; //游客登录


    private Button mGoogleLoginButton;//google登录
    private Button mFacebookButton;//facebook登录


    private CheckBox mPasswordContrl;//密码控制
    private EditText mUserid;// 用户id
    private EditText mPassword;// 密码
    private View mUsernameContainer;//用户名列表显示控件
    private int mHeight = 0;

    private TextView mRetrievePassword;//找回密码
    /**
     * Host activity used for toasts, string resources, network checks and finish() when the login
     * flow is abandoned.
     */
    private Activity mWrapperActivity;//当前容器
    private ImageButton mDeleteText;//清除内容

    private ImageButton mclose;

    private ListView mListView;
    private List<UserBean> mHistoryList;

    private String TAG = "kongzhongsdk";

    private View.OnClickListener mToggleRemberPassword = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Leaves mLastDialog null, so a back press in LoginImmediately mode only dismisses this
     * dialog.
     */
    public LoginDialog(Activity context) {
        super(context, ResourceManager.kz_sdk_dialog_style);// 设置样式

        mWrapperActivity = context;// 设置上下文
    }

    //构造函数 保存并关闭上一个对话框
    public LoginDialog(Activity context, Dialog dialog) {
        super(context, ResourceManager.kz_sdk_dialog_style);// 设置样式

        this.mLastDialog = dialog;
        // The passed dialog is dismissed at once and must be non-null, or this dereference throws.
        mLastDialog.dismiss();
        mWrapperActivity = context;// 设置上下文
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView below, because Android only
        // accepts window features before content is added.
        super.onCreate(savedInstanceState);

        // 设置不能通过点击空白地方来取消对话框
        this.setCanceledOnTouchOutside(false);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取布局
        View view = getLayoutInflater().inflate(
                ResourceManager.kz_sdk_login_dialog_xml, null);

        // 根据全局的方向设置布局
        if (UserInforApplication.getInstance().getmScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            // 设置布局和大小
            setContentView(view,
                    new ActionBar.LayoutParams(
                            ResourceManager.kz_sdk_dialog_layout_width, ActionBar.LayoutParams.WRAP_CONTENT));

        } else {
            // 设置布局和大小
            setContentView(view,
                    new ActionBar.LayoutParams(
                            ResourceManager.kz_sdk_hint_dialog_layout_width_orientation, ActionBar.LayoutParams.WRAP_CONTENT));
        }


        // 注册按钮
        mRegisterButton = (TextView) view
                .findViewWithTag("kz_sdk_login_dialog_register_button");
        // 登录按钮
        mLoginButton = (Button) view
                .findViewWithTag("kz_sdk_login_dialog_login_button");
        // userid编辑框
        mUserid = (EditText) view
                .findViewWithTag("kz_sdk_login_dialog_userid_edittext");
        // The watcher is attached before the prefill, so the prefilled text also passes through
        // it.
        mUserid.addTextChangedListener(new CharsWatcher(mUserid));
        mUserid.setText(UserInforApplication.getInstance().getmPassportName());


        // password编辑框
        mPassword = (EditText) view
                .findViewWithTag("kz_sdk_login_dialog_password_edittext");
        mPassword.addTextChangedListener(new CharsWatcher(mPassword));
        // The password field is prefilled from the singleton, just like the user id above.
        mPassword.setText(UserInforApplication.getInstance().getPassword());

        // 找回密码按钮
        mRetrievePassword = (TextView) view
                .findViewWithTag("kz_sdk_login_dialog_retrievepassword_textview");

        //用户名列表控件
        mListView = (ListView) view.findViewWithTag("kz_sdk_login_dialog_userlist_listview");

        // 用户名列表控件
        mUsernameContainer = view
                .findViewWithTag("kz_sdk_login_username_container");

        //全局布局监听
        mUsernameContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                            }
                        });
        // 关闭按钮
        mclose = (ImageButton) view
                .findViewWithTag("kz_sdk_modify_login_close");
        // The close button starts hidden, so its branch in onClick runs only if something shows
        // the button again.
        mclose.setVisibility(View.GONE);

        mWrapperActivity.getSharedPreferences("kz_sdk_configuration", Activity.MODE_PRIVATE);


        // 删除按钮
        mDeleteText = (ImageButton) view
                .findViewWithTag("kz_sdk_delete_content_text");

        // 密码是否可见
        mPasswordContrl = (CheckBox) view
                .findViewWithTag("kz_sdk_password_control");
        mPasswordContrl
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A checked box selects the masked password variation and an unchecked box
                        // the visible one, so checked means hidden, not shown.
                        if (isChecked) {
                            mPassword.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        } else {
                            mPassword.setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                    }
                });


        //Google登录按钮
        mGoogleLoginButton = (Button) view
                .findViewWithTag("kz_sdk_login_google_button");

        //Facebook登录按钮
        mFacebookButton = (Button) view
                .findViewWithTag("kz_sdk_login_facebook_button");

        //游客登录按钮
        mvisitorLoginButton = (TextView) view
                .findViewWithTag("kz_sdk_visitor_login_button");
        // This static flag also decides the back-key branch in onKeyDown; while it is set, the
        // visitor entry is hidden.
        if (VistorPromptDialog.LoginImmediately) {
            mvisitorLoginButton.setVisibility(View.GONE);
        }


        // 注册事件监听
        mRegisterButton.setOnClickListener(this);
        // Every button shares this listener, and onClick matches them by tag string rather than by
        // view identity, so a tag must stay in step with the layout.
        mLoginButton.setOnClickListener(this);
        mRetrievePassword.setOnClickListener(this);
        mDeleteText.setOnClickListener(this);
        mclose.setOnClickListener(this);
        mGoogleLoginButton.setOnClickListener(this);
        mFacebookButton.setOnClickListener(this);
        mvisitorLoginButton.setOnClickListener(this);

    }

    /**
     * 保存输入的用户名和密码
     */
    private void saveInput() {

        // Copies both fields into the singleton and marks the user type as "2"; empty strings are
        // stored as they are.
        String username = mUserid.getText().toString();
        String password = mPassword.getText().toString();
        // 设置用户名和密码
        UserInforApplication.getInstance().setmPassportName(username);
        UserInforApplication.getInstance().setPassword(password);

        // 设置用户类型
        UserInforApplication.getInstance().setmUserType("2");
    }


    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {

        // 普通登录
        if (v.getTag().equals("kz_sdk_login_dialog_login_button")) {
            // The input is saved before validation, so even empty values or a login stopped by the
            // network check overwrite the stored name and password.
            saveInput();
            String userId = mUserid.getText().toString();
            String password = mPassword.getText().toString();

            // Both fields must be non-empty; for example, user "abc" with an empty password skips
            // this block and reaches the toast below.
            if (!userId.equals("") && !password.equals("")) {

                // 检测是否有网络 true有网络 false不可用
                if (!PublicToolUtil.isNetworkAvailable(mWrapperActivity)) {
                    Toast.makeText(
                            mWrapperActivity,
                            mWrapperActivity.getResources().getString(
                                    ResourceManager.kz_sdk_network_hint),
                            Toast.LENGTH_SHORT).show();
                    // Returning here keeps this dialog open so the user can retry once the network
                    // is back.
                    return;
                }

                // 关闭对话框
                dismiss();
                // 账号登录
                Dialog dialog = new AccountLoginingDialog(mWrapperActivity, this);
                // This dialog is dismissed first and then handed to the new logining dialog as its
                // second argument.
                dialog.show();

            }
            // 输入账号或密码为空
            if (userId.equals("") || password.equals("")) {
                // This check is the exact complement of the one above, so an empty field always
                // gets this toast and never a login attempt.
                Toast.makeText(mWrapperActivity,
                        mWrapperActivity.getResources().getString(
                                ResourceManager.kz_sdk_account_password_no_null),
                        Toast.LENGTH_SHORT).show();
            }

        }

        // 注册
        if (v.getTag().equals("kz_sdk_login_dialog_register_button")) {
            // 检测是否有网络 true有网络 false不可用
            if (!PublicToolUtil.isNetworkAvailable(mWrapperActivity)) {
                // Registration is blocked without a network, but unlike login this dialog is not
                // dismissed before the register dialog opens.
                Toast.makeText(
                        mWrapperActivity,
                        mWrapperActivity.getResources().getString(
                                ResourceManager.kz_sdk_network_hint),
                        Toast.LENGTH_SHORT).show();
                // Returning skips all later tag checks, though a view carries only one of these
                // tags anyway.
                return;
            }
            // 获取对话框
            // 注册
            Dialog dialog = new OverseasAccountRegister(mWrapperActivity, this);
            // 显示对话框
            dialog.show();

        }
        // 找回密码
        if (v.getTag().equals("kz_sdk_login_dialog_retrievepassword_textview")) {
            // 设置用户名
            UserInforApplication.getInstance().setmPassportName(
                    mUserid.getText().toString());

            // 获取对话框
            Dialog dialog = new GetMessageVerificationCode(mWrapperActivity, this);
            // 显示对话框
            dialog.show();
        }
        // 关闭按钮
        if (v.getTag().equals("kz_sdk_modify_login_close")) {
            // 关闭对话框
            dismiss();
            // Closing ends the host activity as well, not just this dialog.
            mWrapperActivity.finish();
        }
        // 删除文本内容
        if (v.getTag().equals("kz_sdk_delete_content_text")) {
            // 设置为空
            mUserid.setText("");
            // Only the fields are cleared; the singleton keeps the old name and password until the
            // next saveInput.
            mPassword.setText("");

        }
        //google账号登录
        if (v.getTag().equals("kz_sdk_login_google_button")) {
            // Boolean.valueOf gives true only for the string "true", ignoring case, so a missing
            // or null preference counts as not logged out.
            boolean isLogouted = Boolean.valueOf(BaseHelper.getPreference(mWrapperActivity, "com.vellavik.logout"));
            Log.d(TAG, "hasLogoutBefore===" + isLogouted);
            if (!isLogouted) {
                GoogleLogin.getInstance().login();
            } else {

                // After an earlier logout, the old Google session is logged out first and login is
                // called again right after.
                GoogleLogin.getInstance().logout();

                GoogleLogin.getInstance().login();
            }

        }

        //Facebook登录
        if (v.getTag().equals("kz_sdk_login_facebook_button")) {
            // Facebook login is asked for only the public profile and friends permissions.
            String[] permissions = {"public_profile", "user_friends"};
            FacebookLogin.getInstance().login(permissions);
        }

        //游客登录
        if (v.getTag().equals("kz_sdk_visitor_login_button")) {
            // Visitor login opens without the network check that password login and register use.
            Dialog dialog = new VisitorLoginingDialog(mWrapperActivity, this);
            dialog.show();
        }

    }

    private void setUserList() {
    }

    private void setListView() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key is read from the event, not the keyCode parameter; for key-down events the two
        // hold the same value.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (VistorPromptDialog.LoginImmediately) {
                // Clearing the flag means a later LoginDialog shows the visitor button again and
                // takes the failure branch on back.
                VistorPromptDialog.LoginImmediately = false;
                if (mLastDialog != null) {
                    mLastDialog.show();
                }
                dismiss();
            } else {

                if (UserInforApplication.getInstance().getmLoginListener() != null) {

                    Log.i(TAG, "click back");
                    // -1 reports that the user backed out of login; nothing is reported when no
                    // listener is set.
                    UserInforApplication.getInstance().getmLoginListener().onFailed(-1);
                }
                dismiss();
                // The dialog is dismissed before the activity finishes, in both the listener and
                // no-listener cases.
                mWrapperActivity.finish();
            }
        }

        // super still runs for the back key and every other key, so default dialog key handling is
        // kept.
        return super.onKeyDown(keyCode, event);
    }
}
