/*
 * Registers a new account from a user name that is either an email address or a mobile number,
 * plus a password typed twice and a ticked consent box. Register_click checks the input, fills the
 * shared params map, builds a Handler, shows the loading dialog and runs registerTask on a new
 * thread. registerTask posts to the server and turns the server's code into a message code that
 * the Handler understands. On success the Handler saves the account and customer id, then either
 * opens city selection or runs SubjectLoadTask, which fetches the user's subjects and opens the
 * main screen. initViews must run before any click, because it creates params and the dialog.
 */
package com.sydalor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;
import com.sydalor.utils.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LoadingDialog;
import unnamed.PrefsUtil;
import unnamed.ResponseParser;
import unnamed.SubjectInfo;
import unnamed.SubjectParser;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    public Intent intent;
    public EditText userNameET;// 用户名输入控件
    public EditText editText_UserMain_passWord_news;// 密码输入控件
    public EditText editText_UserMain_passWord_Repeat;// 密码再次确认输入控件
    public TextView textView_register_clause;
    public CheckBox checkBoxConsent;// 同意用户协议
    /**
     * These hold the values from the last click and are read again by the Handler after success to
     * save the account.
     */
    public String userName;
    public String passWord;
    public String conPassWord;

    /**
     * A new Handler is made on each valid register click; registerTask sends to whichever one is
     * current when it finishes.
     */
    public Handler handler;
    public Message message;
    public LoadingDialog dialogHelper;
    /**
     * Created once in initViews and reused by every attempt, with each key overwritten. The
     * background thread in registerTask also reads it.
     */
    public Map<String,Object> params;

    /**
     * matches() needs the whole string to fit the platform email pattern, not just part of it.
     */
    public static boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts exactly eleven digits that start with 1. For example "13812345678" passes, while
     * "23812345678" and "1381234567" fail. The pattern is compiled again on each call.
     */
    public static boolean isValidPhone(String string) {
        Pattern pattern = Pattern.compile("1\\d{10}");
        Matcher matcher = pattern.matcher(string);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serves both the register button and the back button. All three fields are read and trimmed
     * first, even for the back button.
     */
    public void Register_click(View view) {
        userName = userNameET.getText().toString().trim();
        passWord = editText_UserMain_passWord_news.getText().toString().trim();
        conPassWord = editText_UserMain_passWord_Repeat.getText().toString().trim();

        switch (view.getId()) {
        case R.id.button_register:
            // Checks run in a fixed order: password length, then the two passwords matching, then
            // consent, then the user name format. For example a five-character password such as
            // "12345" fails; six to sixteen characters inclusive pass.
            if (passWord.length() > 16 || passWord.length() < 6) {
                Toast.makeText(this, "密码长度为6-16位数!", Toast.LENGTH_SHORT).show();
            } else if (!passWord.equals(conPassWord)) {
                Toast.makeText(this, "两次输入的密码不同!", Toast.LENGTH_SHORT).show();
            } else if (!checkBoxConsent.isChecked()) {
                Toast.makeText(this, "请先同意用户协议!", Toast.LENGTH_SHORT).show();
            } else {
                // Any '@' sends the name to the email check; every other name is treated as a
                // phone number. A break in these branches leaves the switch, so no request is
                // sent.
                if (userName.indexOf("@") != -1) {
                    if (!isValidEmail(userName)) {
                        Toast.makeText(this, "你输入的邮箱格式不正确，请重新检查输入!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    // The length check comes before the pattern so the user gets the more specific
                    // message; "abc" fails here and never reaches isValidPhone.
                    if (userName.length() != 11) {
                        Toast.makeText(this, "你输入的手机号长度不对，请输入正确的11位手机号码!", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        if (!isValidPhone(userName)) {
                            Toast.makeText(this, "你输入的手机号码格式不正确，请重新检查输入!", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }

                params.put("userName", userName);
                params.put("passWord", passWord);

                // phoneCode is always sent as "-1". Server code 202 still comes back as -5 and
                // shows the wrong-code message.
                params.put("phoneCode", "-1");

                //获取categoryId
                SydalorApp app = (SydalorApp) getApplication();
                String categoryId = app.getCategoryId();
                params.put("categoryId", categoryId);

                // Built on the main thread, so handleMessage runs on the UI thread, where toasts
                // and startActivity are called. It is assigned before the thread starts, so
                // registerTask never finds it null on the first attempt.
                handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // registerTask only produces 200, 500, -1, -5 and 400. All of them are
                        // handled below, so the dialog is always dismissed.
                        dialogHelper.dismissLoading();
                        String data = null;
                        switch (msg.what) {
                        case 200:
                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                            PrefsUtil.saveAccount(RegisterActivity.this, userName, passWord);
                            try {
                                // msg.obj is the response's data string and must hold
                                // "customerId". If parsing fails, the user is sent to the login
                                // screen, because the account was already saved above.
                                JSONObject json = new JSONObject(msg.obj.toString());
                                data = json.getString("customerId");
                                ((SydalorApp) getApplication()).setCustomerId(data);

                                SydalorApp app = (SydalorApp) getApplication();
                                boolean isSmallCategory = app.isSmallCategory();

                                //如果有大类, 且用户没有选择过地区时, 跳到选择地区页面
                                if (isSmallCategory && !PrefsUtil.hasSelectedCity(RegisterActivity.this)) {
                                    Intent intent = new Intent(RegisterActivity.this, CityActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    // SubjectLoadTask reads the customer id from the application,
                                    // so setCustomerId must happen before it runs.
                                    new SubjectLoadTask().execute();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                RegisterActivity.this.startActivity(intent);
                                finish();
                            }
                            break;
                        // For 500 the obj carries the server's own message text, which is shown as
                        // it is.
                        case 500:
                            Toast.makeText(RegisterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                            break;
                        case -1:
                            Toast.makeText(RegisterActivity.this, "该用户已存在!", Toast.LENGTH_SHORT).show();
                            break;
                        case -5:
                            Toast.makeText(RegisterActivity.this, "手机验证码错误!", Toast.LENGTH_SHORT).show();
                            break;
                        case 400:
                            Toast.makeText(RegisterActivity.this, "网络异常!", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                };

                dialogHelper.showLoading();
                // registerTask is one shared Runnable field; each valid click starts a new thread
                // running it.
                new Thread(registerTask).start();
            }
            break;

        case R.id.imageButton_personal_back:
            finish();
            break;
        }
    }

    public final void initViews() {
        userNameET = (EditText) findViewById(R.id.editText_userName);
        editText_UserMain_passWord_news = (EditText) findViewById(R.id.editText_UserMain_passWord_news);
        editText_UserMain_passWord_Repeat = (EditText) findViewById(R.id.editText_UserMain_passWord_Repeat);
        textView_register_clause = (TextView) findViewById(R.id.textView_register_clause);
        checkBoxConsent = (CheckBox) findViewById(R.id.checkBox_consent);

        dialogHelper = new LoadingDialog(this);
        params = new HashMap<>();

        textView_register_clause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(RegisterActivity.this,
                        LicenseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        initViews();
    }

    /**
     * Runs off the main thread and maps server codes to Handler codes: 200 becomes 200 with the
     * data, 203 becomes 500 with the server message, 201 becomes -1 (user exists) and 202 becomes
     * -5. Any other code, or a null reply, becomes 400. For example, a server code of 201 makes
     * the Handler show "该用户已存在!".
     */
    public Runnable registerTask = new Runnable() {

        @Override
        public void run() {
            // A fresh Message is made for each run, because a Message that has already been sent
            // cannot be sent again.
            message = new Message();

            String postResult = ApiClient.postSignedParams("customer/register.do", params);
            if (postResult != null) {
                ApiResponse response = ResponseParser.parse(postResult);
                int code = response.getC();
                String msg = response.getM();
                String data = response.getData();

                switch (code) {

                case 200:
                    message.what = 200;
                    message.obj = data;
                    break;

                case 203:
                    message.what = 500;
                    message.obj = msg;
                    break;

                case 201:
                    message.what = -1;
                    break;

                case 202:
                    message.what = -5;
                    break;
                default:
                    message.what = 400;
                    break;
                }
            } else {
                message.what = 400;
            }
            // sendMessage queues the message for the Handler's thread, which is the main thread.
            handler.sendMessage(message);
        }
    };

    /**
     * Loads every subject for the current customer and category, then opens MainActivity on the
     * subject saved before, or on the first one.
     */
    public class SubjectLoadTask extends AsyncTask<Object, Object, List<SubjectInfo>> {
        @Override
        public List<SubjectInfo> doInBackground(Object... objects) {

            String customerId = ((SydalorApp) getApplication()).getCustomerId();
            String categoryId = ((SydalorApp) getApplication()).getCategoryId();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("customerId", ((SydalorApp) getApplication()).getCustomerId());
            params.put("categoryId", ((SydalorApp) getApplication()).getCategoryId());

            // If either id is null, the task returns null without a request, and onPostExecute
            // shows the network toast.
            if (customerId == null || categoryId == null) {
                return null;
            } else {
                String json = ApiClient.postSignedParams("common/getUserAllSubjects.do", params);
                if (json != null) {
                    ApiResponse response = ResponseParser.parse(json);
                    String data = response.getData();
                    // Code 205 opens city selection and finishes this screen from inside
                    // doInBackground. It returns null so that onPostExecute does not open the main
                    // screen.
                    if (response.getC() == 205) {
                        Intent intent = new Intent(RegisterActivity.this, CityActivity.class);
                        startActivity(intent);
                        finish();
                        return null;
                    }
                    return SubjectParser.parse(data);
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(List<SubjectInfo> subjects) {
            super.onPostExecute(subjects);
            // An empty list is handled the same way as a failure.
            if (subjects == null || subjects.size() <= 0) {
                // After a 205 the city screen is already open and this one finishing.
                if (!isFinishing()) {
                    Toast.makeText(RegisterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // The default is index 0. If a saved subjectId matches, its index is used, and when
            // there are duplicates the last match wins. For example, saved "s2" with the list [s1,
            // s2] gives index 1.
            int subjectIndex = 0;
            String subjectId = PrefsUtil.getString(RegisterActivity.this, "subjectId");
            if (!TextUtils.isEmpty(subjectId)) {
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjectId.equals(subjects.get(i).getSubjectId())) {
                        subjectIndex = i;
                    }
                }
            }

            SydalorApp app = (SydalorApp) getApplication();
            app.setSubjectId(subjects.get(subjectIndex).getSubjectId());

            //进入主页
            Intent intent = new Intent();
            intent.putExtra("SectionNumber", 0);
            intent.putExtra("SubjectIndex", subjectIndex);
            // The cast throws ClassCastException if the runtime list is not Serializable.
            intent.putExtra("SubjectList", (Serializable) subjects);

            intent.setClass(RegisterActivity.this, MainActivity.class);
            startActivity(intent);
            // Passing 0 for both animations turns off the transition animation.
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
