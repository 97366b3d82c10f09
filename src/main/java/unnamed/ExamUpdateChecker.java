/*
 * Asks a server whether a newer build of the app exists, tells the user, and downloads and
 * installs the new package. startUpdate launches CheckVersionTask, which posts the category id and
 * installed version code and turns the server's reply code into a message for messageHandler. That
 * handler shows an up-to-date, error, optional-update or forced-update dialog. Confirming an
 * update calls showProgressDialog, which starts DownloadThread; the thread saves the package to a
 * cache directory and reports to downloadHandler with what 1 (progress), 2 (install) or 3 (open
 * downloadUrl in a viewer instead). downloadUrl, apkPath, progress and cancelled are the state
 * those steps share, so startUpdate must run before any dialog or download.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiming.categoryId_47.R;
import com.sydalor.global.SydalorApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 类名: ExamUpdateChecker<br>
 * 描述: 检查版本更新，下载并安装新版本<br>
 */
public class ExamUpdateChecker {

    /**
     * Created in startUpdate and dismissed by whichever result dialog or network-failure toast
     * appears first.
     */
    public LoadingDialog loadingDialog;
    /**
     * True for a check the user asked for. It shows the spinner and allows the up-to-date dialog,
     * so a background check with a current version shows nothing.
     */
    public boolean showLoading;
    public Handler messageHandler;
    public Handler downloadHandler;
    public Context context;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Set on the main thread by the progress dialog's cancel button and polled by DownloadThread
     * after each chunk it writes.
     */
    public boolean cancelled;
    /**
     * Download percentage written by DownloadThread and read by downloadHandler when it receives
     * what 1.
     */
    public int progress;
    /**
     * downloadUrl comes from the server reply via messageHandler, apkPath is set by DownloadThread
     * once the file name is known, and the last three are filled in by CheckVersionTask before its
     * request.
     */
    public String downloadUrl, apkPath, categoryId, currentVersion, appType;
    /**
     * Once set by the forced-update case, showUpdateDialog labels its button for updating and
     * starts the download when it is tapped.
     */
    public boolean forceUpdate;

    public ExamUpdateChecker(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    /**
     * Splits a three-digit code into digits. For example, 123 gives "1.2.3", 5 gives "0.0.5", and
     * 1234 gives "12.3.4" because everything above the hundreds digit stays in the first part.
     */
    public static String formatVersionName(int vCode) {
        int hundreds = vCode / 100;
        int tens = (vCode - hundreds * 100) / 10;
        int ones = vCode % 10;
        return hundreds + "." + tens + "." + ones;
    }

    /**
     * Returns the installed package's versionCode as a string. If the package lookup throws, the
     * initial 100 is returned as "100".
     */
    public final String readVersionCode() {
        int versionCode = 100;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            if (TextUtils.isEmpty(versionCode + "")) return "100";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode + "";
    }

    /**
     * 方法: readVersionNameAndCode<br>
     * 参数 @return <br>
     * 描述: 读取版本名和版本号，用于显示
     */
    public final String readVersionNameAndCode() {
        // Produces a display string such as "2.1.0 (210)" from versionName and versionCode. If the
        // lookup throws, "100" is kept.
        String nameAndCode = "100";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            nameAndCode = versionName + " (" + versionCode + ")";
            if (TextUtils.isEmpty(nameAndCode)) return "100";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return nameAndCode;
    }

    /**
     * Must be called on a thread with a Looper, normally the main thread, because both Handlers
     * use the no-argument constructor and bind to the calling thread.
     */
    public void startUpdate() {
        loadingDialog = new LoadingDialog(context);
        if (showLoading) {
            loadingDialog.showLoading();
        }
        // messageHandler is assigned only after execute(), which is enough: onPostExecute is
        // posted to the main thread, so when this method runs there it finishes before any result
        // is dispatched.
        new CheckVersionTask().execute();
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Codes -17 and -13 both mean the installed build is current, and the dialog
                    // appears only for a check the user started.
                    case -17:
                        if (showLoading) {
                            showUpdateDialog("当前为最新版本！");
                        }
                        break;
                    case -16:
                        showUpdateDialog("其他");
                        break;
                    // forceUpdate is set before the dialog is built so its button reads as an
                    // update action.
                    case -15:
                        forceUpdate = true;
                        showUpdateDialog("亲，有重大更改必须更新哟！");
                        // Assigned after the dialog is shown but before any click can run, since
                        // clicks are handled later on this same thread.
                        downloadUrl = ((VersionInfo) msg.obj).getUrl();
                        break;
                    case -14:
                        VersionInfo apkInfo = (VersionInfo) msg.obj;
                        downloadUrl = apkInfo.getUrl();
                        showNewVersion(apkInfo);
                        break;
                    case -13:
                        if (showLoading) {
                            showUpdateDialog("当前为最新版本！");
                        }
                        break;
                    case 500:
                        showUpdateDialog("抱歉，服务器异常！");
                        break;
                }
            }
        };
        // Creating downloadHandler here binds it to this thread before any DownloadThread can send
        // to it.
        initDownloadHandler();
    }

    public class CheckVersionTask extends AsyncTask<String, Void, VersionInfo> {

        @Override
        public VersionInfo doInBackground(String... params) {
            // These run on the background thread and fill the shared fields that the request map
            // reads.
            categoryId = SydalorApp.getInstance().getCategoryId();
            currentVersion = readVersionCode();
            appType = "Android";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("categoryId", categoryId);
            map.put("version", currentVersion);
            map.put("appType", appType);
            map.put("product", "qiming");
            // A null reply is passed on as null and treated as a network failure in onPostExecute.
            String resultStr = ApiClient.postSignedParams("version/checkVersion2.do", map);
            if (resultStr != null) {
                return JsonParser.fromJson(resultStr, VersionInfo.class);
            }
            return null;
        }

        @Override
        public void onPostExecute(VersionInfo info) {
            super.onPostExecute(info);
            if (info != null) {
                int c = info.getC();
                String url = info.getUrl();
                Message message = new Message();
                // Only 201 and 202 attach the VersionInfo, because only their handler cases read
                // msg.obj for the download URL.
                switch (c) {
                    case 200://新版
                        message.what = -13;
                        break;
                    case 201://旧版更新
                        message.what = -14;
                        message.obj = info;
                        break;
                    case 202://强制更新
                        message.what = -15;
                        message.obj = info;
                        break;
                    case 203://服务器异常
                        message.what = 500;
                        break;
                    case 204://其他
                        message.what = -16;
                        break;
                    case 205://新版
                    case 206:
                        message.what = -17;
                        break;
                    default:
                        // An unlisted reply code sends no message, so no dialog appears.
                        return;
                }
                messageHandler.sendMessage(message);
            } else {
                // Reached when the request returned nothing or could not be parsed. The spinner is
                // closed and a short network-error toast is shown.
                loadingDialog.dismissLoading();
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 方法: buildUpdateMessage<br>
     * 参数 @param info<br>
     * 参数 @return <br>
     * 描述: 构造更新信息
     */
    public final String buildUpdateMessage(VersionInfo info) {
        // For example, a reply with v=210 on an installed "2.0.0 (200)" yields "发现新版本: 2.1.0" and
        // then a line with the current version and the question.
        StringBuilder sb = new StringBuilder();
        String newVer = formatVersionName(info.getV());
        sb.append("发现新版本: ").append(newVer).append('\n');
        sb.append("你当前使用的版本是: ").append(readVersionNameAndCode()).append("，是否更新？");
        String updateInfo = info.getMsg();
        // The release-notes section is appended only when the server sent a non-empty message.
        if (updateInfo != null && !updateInfo.isEmpty()) {
            sb.append("\n\n新功能:\n").append(updateInfo);
        }
        return sb.toString();
    }

    /**
     * 显示新版本
     *
     * @param apkInfo
     */
    public final void showNewVersion(final VersionInfo apkInfo) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_newversion, null);
        TextView updata_textview_content = (TextView) view.findViewById(R.id.textview_version_content);
        updata_textview_content.setText(buildUpdateMessage(apkInfo));
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set after show(), so it replaces the content AlertDialog builds on
        // first display.
        dialog.getWindow().setContentView(view);
        loadingDialog.dismissLoading();
        Button button_exit_cancel = (Button) view.findViewById(R.id.button_exit_cancel);
        button_exit_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button button_exit_ok = (Button) view.findViewById(R.id.button_exit_ok);
        button_exit_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accepting closes this dialog and starts the download with its progress dialog.
                dialog.dismiss();
                showProgressDialog();
            }
        });
    }

    /**
     * 方法: showUpdateDialog<br>
     * 描述: 显示提示对话框，强制更新时确认后开始下载
     *
     * @param string
     */
    public final void showUpdateDialog(String string) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView updata_textview_exitcontent = (TextView) view.findViewById(R.id.textview_updata_dialog_reminder_content);
        updata_textview_exitcontent.setText(string);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        loadingDialog.dismissLoading();
        Button button_updata_update = (Button) view.findViewById(R.id.button_updata_Otherdialog_OK);
        button_updata_update.setText(forceUpdate ? "立即更新" : "确认");
        button_updata_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a forced update starts the download from this button; otherwise the button
                // just closes the notice.
                if (forceUpdate) {
                    showProgressDialog();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 方法: installApkFile<br>
     * 参数 @param apkFile<br>
     * 描述: 安装应用程序
     */
    public final void installApkFile(File apkFile) {
        // 获取授权："chmod"是授予权限的关键字，"644"使安装包对安装程序可读，仅本应用可写
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // The process is started and its outcome ignored, so a failing chmod does not stop the
            // install attempt.
            new ProcessBuilder("chmod", "644", apkFile.toString()).start();
        } catch (IOException e) {
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String applicationId = context.getPackageName();
            uri = FileProvider.getUriForFile(context, applicationId + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        // This MIME type is what routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 线程: DownloadThread<br>
     * 描述: 下载安装包，失败时改为打开下载页
     */
    public class DownloadThread extends Thread {
        @Override
        public void run() {
            // Prefers the external cache and falls back to internal storage. If neither exists,
            // what 3 sends the user to the download page.
            File file = context.getExternalCacheDir();
            if (file == null) {
                file = context.getCacheDir();
            }
            if (file == null) {
                downloadHandler.sendEmptyMessage(3);
                return;
            }
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File apkFile = null;
            try {
                URL url = new URL(downloadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setConnectTimeout(1000 * 10);
                httpURLConnection.setReadTimeout(1000 * 10);
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                // Asking for the uncompressed body keeps getContentLength equal to the bytes
                // actually read, so the percentage adds up.
                httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                httpURLConnection.connect();

                float allLength = httpURLConnection.getContentLength();
                int count = 0;
                inputStream = httpURLConnection.getInputStream();

                // The last URL path segment becomes the file name. For example,
                // ".../files/app.apk" is saved as "app.apk" in the cache directory.
                String name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
                apkFile = new File(file, name);
                apkPath = apkFile.toString();
                boolean isFinish = false;
                fileOutputStream = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                int read = 0;
                while (true) {
                    read = inputStream.read(buffer);
                    count += read;
                    float percent = (float) count;
                    // For example, 512,000 bytes read of 1,024,000 gives progress 50. A message is
                    // sent for every chunk read.
                    progress = (int) (percent / allLength * 100);
                    downloadHandler.sendEmptyMessage(1);
                    // A non-positive read marks the end of the stream, which counts as a finished
                    // download.
                    if (read <= 0) {
                        isFinish = true;
                        break;
                    } else {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // Cancelling is checked after each chunk is written, so at most one more chunk
                    // is saved after the button is tapped.
                    if (cancelled) {
                        break;
                    }
                }
                fileOutputStream.close();
                inputStream.close();
                if (isFinish) {
                    // A finished file is installed only if its signing certificates match the
                    // installed app's. Otherwise it is deleted and the user is sent to the
                    // download page.
                    if (hasSameSignature(apkFile)) {
                        downloadHandler.sendEmptyMessage(2);
                    } else {
                        apkFile.delete();
                        downloadHandler.sendEmptyMessage(3);
                    }
                } else {
                    // A cancelled download leaves no file and sends no message.
                    apkFile.delete();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed downloadUrl falls back to opening it through the download page.
                downloadHandler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                // A download broken off leaves no partial file behind.
                if (apkFile != null) {
                    apkFile.delete();
                }
                downloadHandler.sendEmptyMessage(3);
            } finally {
                // Closes whatever is still open after an exception, and drops the connection.
                IoUtils.closeSilently(fileOutputStream);
                IoUtils.closeSilently(inputStream);
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the archive parses, carries at least one signature, and the installed
     * package's signature array equals it element by element in the same order. Signature.equals
     * compares the encoded bytes. A missing archive or a failed lookup returns false.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager manager = context.getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 方法: showProgressDialog<br>
     * 描述: 显示下载进度对话框
     */
    public final void showProgressDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.update_progress, null);
        progressDialog = new AlertDialog.Builder(context).create();
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.getWindow().setContentView(layout);
        // progressBar is assigned before the thread starts, so the first progress message already
        // has a bar to update.
        progressBar = (ProgressBar) layout.findViewById(R.id.progress_updata);
        Button button_updata_cancel = (Button) layout.findViewById(R.id.button_updata_cancel);
        button_updata_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                // The flag stops DownloadThread after its current chunk, and the thread then
                // deletes the partial file.
                cancelled = true;
            }
        });
        new DownloadThread().start();
    }

    /**
     * 方法: openDownloadPage<br>
     * 描述: 跳转到下载页
     */
    public final void openDownloadPage() {
        // Hands downloadUrl as it is to whatever app handles ACTION_VIEW for that URI, typically a
        // browser.
        Uri url = Uri.parse(downloadUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(url);
        context.startActivity(intent);
    }

    /**
     * 描述: 处理下载进度、下载完成后的安装以及下载失败
     */
    public final void initDownloadHandler() {
        // Bound to the thread that called startUpdate, so DownloadThread's messages update views
        // on that thread.
        downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        progressBar.setProgress(progress);
                        break;

                    case 2:
                        // apkPath is set by DownloadThread before it sends what 2. If the file is
                        // gone, nothing happens.
                        File apkFile = new File(apkPath);
                        if (!apkFile.exists()) {
                            return;
                        }
                        // 安装文件
                        installApkFile(apkFile);
                        break;

                    case 3:
                        openDownloadPage();
                        break;
                }
            }
        };
    }
}
