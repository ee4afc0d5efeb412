/*
 * Checks a server-supplied VersionModel against the installed version code, offers the update in a
 * dialog, downloads the APK to a fixed cache file and hands it to the installer. All state lives
 * in static fields that init fills, so init must run before update. update then shows either the
 * upgrade prompt or, for manual checks only, an up-to-date notice. Confirming the prompt reuses a
 * previously downloaded file when its SHA-1 matches, or else starts DownloadFileAsyncTask. The
 * task shows progress in a ProgressDialog or in a custom-layout notification, checks the hash when
 * it finishes, and deletes the file on any mismatch or error.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RemoteViews;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.VersionModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

public class AppUpdateUtils {
        /**
         * One id is reused for the progress notification and the download-complete notification,
         * so each post replaces the previous one and cancel(NOTIFY_ID) clears whichever is
         * showing.
         */
        private static final int NOTIFY_ID = 20000;
        private static VersionModel mAppVersion;
        // 本地版本号
        private static String mVersionName;
        private static int mVersionCode;
    /**
     * Absolute path of the downloaded APK, set by init; the download task and the SHA-1 check both
     * read and write this one file, so a new download overwrites the last.
     */
    public static String mLocalFilepath;

        private static DownloadFileAsyncTask mDownloadFileAsyncTask;
        /**
         * Set by cancelUpDate on the UI thread and polled per chunk by the background download
         * loop; onPreExecute resets it so an earlier cancel doesn't stop a new download.
         */
        private static boolean hasCancel = false;
        /**
         * True for background checks, which suppresses the already-up-to-date dialog.
         */
        private static boolean mIsAuto = false;

        private static Context mContext;
        private static Activity mActivity;
        /**
         * Chooses the progress UI: true shows a ProgressDialog, false shows a notification with a
         * progress bar.
         */
        private static boolean mShowProgressDialog = false;
        //下载的动态
        private static Notification mNotification;
        private static NotificationManager mNotificationManager;
        private static NotificationCompat.Builder builder;
    private static ProgressDialog mProgressDialog;


    /**
     * Divides by 1048576 (1024 × 1024), so 5242880 bytes gives "5.00MB" with two decimals.
     */
    public static String byteToMb(long m) {
        float b = m / 1048576f;
        return String.format("%.2fMB", b);
    }

        /**
         * Must run before update: it caches the installed version code and name, the new
         * VersionModel and the download path. The dialogs use the activity as their context, while
         * the notification service is fetched from the separate context argument.
         */
        public static void init(Context context, Activity activity, VersionModel newAv, boolean isauto, boolean showProgressDialog) {
            mIsAuto = isauto;
            mActivity = activity;
            mShowProgressDialog = showProgressDialog;
            mContext = mActivity;
            mNotificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            mVersionCode = getVerCode(mContext);
            mVersionName = getVerName(mContext);
            mAppVersion = newAv;
            String dirPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.files);
            String mFileName = "/new_xg_school.apk";
            mLocalFilepath = dirPath+mFileName;
        }

       /**
        * Returns -1 if the package lookup fails, which is below any server version code of 0 or
        * more, so update would then treat the server version as newer.
        */
       public static int getVerCode(Context context) {
            int verCode = -1;
            try {
                verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
            return verCode;
        }

        public static String getVerName(Context context) {
            String verName = "";
            try {
                verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
            return verName;
        }

        public static String getPackName(Context context) {
            String verName = "";
            try {
                verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (PackageManager.NameNotFoundException e) {

            }
            return verName;
        }

        /**
         * Compares only the integer version codes, and an equal or lower server code counts as up
         * to date; e.g. server 12 against local 11 shows the upgrade prompt, while 11 against 11
         * does not.
         */
        public static void update() {
            if (mAppVersion.getVersionCode() > mVersionCode) {
                doNewVersionUpdate();
            } else {
                notNewVersionShow();
            }
        }

        /**
         * 已是最新版本时提示（自动检查时不提示）
         */
        private static void notNewVersionShow() {
            if (!mIsAuto) {
                StringBuffer sb = new StringBuffer();
                sb.append("当前版本:" + mVersionName);
                sb.append(",\n已是最新版,无需更新");
                AlertDialog d;
                d = new AlertDialog.Builder(mContext).setTitle("提示").setMessage(sb.toString())
                        .setPositiveButton("确认", (dialog, which) -> {
                            dialog.dismiss();
                        }).create();
                d.show();
            }
        }

        // 检查到有新版本
        private static void doNewVersionUpdate() {
            boolean isForce;
            // An is_force of 0 makes the dialog cancelable and lets the confirm click close it;
            // any other value keeps the dialog open and uncancelable while the download runs.
            if(mAppVersion.getIs_force() == 0) {
                isForce = true;
            } else {
                isForce = false;
            }

            StringBuffer sb = new StringBuffer();
            sb.append("当前版本:" + mVersionName);
            sb.append(", 发现新版本:" + mAppVersion.getVersion()).append("\n");
            sb.append("更新内容：\n\n");
            // Tips may use <br> and ';' as separators, and both become line breaks: "a;b<br>c"
            // turns into "a;b\nc", splits into "a" and "b\nc", and prints as lines a, b and c.
            String content = mAppVersion.getTips().replace("<br>", "\n");
            if (content.contains(";")) {
                String[] up = content.split(";");
                for (String s : up) {
                    sb.append(s).append("\n");
                }
            } else {
                sb.append(content).append("\n");
            }
            sb.append("\n是否更新?");

            AlertDialog ad;
            // A "0" in URL_FORCED_UPDATE adds a "not now" button; any other value leaves confirm
            // as the only button.
            if (Constants.URL_FORCED_UPDATE.equals("0")) {
                ad = new AlertDialog.Builder(mContext).setTitle("更新提示").setMessage(sb.toString())
                        .setPositiveButton("确认", null).setCancelable(isForce)
                        .setNegativeButton("暂不更新", (dialog, whichButton) -> dialog.dismiss()).create();
            } else {
                ad = new AlertDialog.Builder(mContext).setTitle("更新提示").setMessage(sb.toString())
                        .setPositiveButton("确认", null).setCancelable(isForce).create();
            }
            ad.show();
            // The confirm listener is attached after show because getButton returns the button
            // only once the dialog is shown, and replacing its click listener stops AlertDialog
            // from dismissing itself, so the dialog can stay up when force is false.
            Button theButton = ad.getButton(DialogInterface.BUTTON_POSITIVE);
            boolean force = isForce;
            AlertDialog dialog = ad;
            theButton.setOnClickListener(v -> {
                updateFile(mAppVersion.getUpgrade_url());
                if (force) {
                    dialog.dismiss();
                }
            });

        }



        // 本地文件校验一致则直接安装，否则重新下载
        private static void updateFile(final String path) {
            File file = new File(mLocalFilepath);
            final String sha1 = mAppVersion.getSha1();
            // With no expected SHA-1 the local file is not reused, since matchesExpectedSha1 would
            // accept any leftover file; a fresh download is started instead.
            if(!TextUtils.isEmpty(sha1)){
                if (matchesExpectedSha1(file)) {
                    APKUtils.install(mActivity, file);
                } else {
                    try {
                        mDownloadFileAsyncTask = new DownloadFileAsyncTask();
                        mDownloadFileAsyncTask.execute(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    mDownloadFileAsyncTask = new DownloadFileAsyncTask();
                    mDownloadFileAsyncTask.execute(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        public static void cancelUpDate() {
            // Only the first cancel takes effect; the flag ends the read loop at the next chunk,
            // and a cancelled AsyncTask skips onPostExecute, so no install follows.
            if (mDownloadFileAsyncTask!=null&&!mDownloadFileAsyncTask.isCancelled()) {
                hasCancel = true;
                mDownloadFileAsyncTask.cancel(true);
            }
        }

    private static class DownloadFileAsyncTask extends AsyncTask<String, Integer, String>{
        private int tempv;
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                // Asking for an uncompressed body keeps getContentLength equal to the bytes
                // actually read, which the percentage below divides by.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                int length = connection.getContentLength();
                try (InputStream input = new BufferedInputStream(connection.getInputStream());
                     FileOutputStream output = new FileOutputStream(mLocalFilepath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        if (hasCancel) {
                            cancel(true);
                            break;
                        }
                        total += count;
                        // total is a long, so total*100 cannot overflow for large files; e.g.
                        // 524288 of 2097152 bytes gives 25.
                        publishProgress((int) (total * 100 / length));
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A non-null result signals failure to onPostExecute; null means the stream was
                // read without an exception.
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (mShowProgressDialog) {
                if (values[0] != tempv) {
                    mProgressDialog.setProgress(values[0]);
                }
            } else {
                // publishProgress fires for every 1 KB chunk, so the notification is re-posted
                // only when the whole percentage changes.
                if (values[0] != tempv) {
                    RemoteViews contentView = mNotification.contentView;
                    contentView.setTextViewText(R.id.rate, values[0] + "%");
                    contentView.setProgressBar(R.id.progress, 100, values[0], false);
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    tempv = values[0];
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            File apkFile = new File(mLocalFilepath);
            // Any download error or hash mismatch discards the file and removes whichever progress
            // UI was shown, so a later confirm downloads afresh instead of installing a bad file.
            if (result != null || !matchesExpectedSha1(apkFile)) {
                LogUtils.i("install------->sha1 mismatch");
                apkFile.delete();
                if (mShowProgressDialog) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                } else {
                    mNotificationManager.cancel(NOTIFY_ID);
                }
                return;
            }
            if (mShowProgressDialog) {
                LogUtils.i("install------->1");
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                APKUtils.install(mActivity, new File(mLocalFilepath));
            } else {
                LogUtils.i("install------->2");
                // In notification mode the install waits for the user: the progress layout is
                // dropped and a finished notification is posted whose tap opens the APK with the
                // package-archive MIME type, granting the installer read access to the URI.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(IntentUtils.toUri(mContext, new File(mLocalFilepath)), "application/vnd.android.package-archive");
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotification.contentView = null;
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle("下载完成");
                builder.setContentText("文件已下载完毕，点击进行安装~");
                builder.setContentIntent(contentIntent);
                builder.setAutoCancel(true);
                mNotification = builder.build();
                mNotificationManager.notify(NOTIFY_ID, mNotification);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hasCancel = false;
            if (mShowProgressDialog) {
                showProgressDialog();
            } else {
                tempv = 0;
                CharSequence tickerText = "开始下载";
                long when = System.currentTimeMillis();
                // The builder is kept in a field because onPostExecute reuses it for the
                // download-complete notification.
                builder = new NotificationCompat.Builder(mContext);
                builder.setTicker(tickerText);
                builder.setWhen(when);
                mNotification = builder.build();
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                // The custom layout supplies the fileName, rate and progress views that
                // onProgressUpdate fills.
                RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_update);
                contentView.setTextViewText(R.id.fileName, "更新文件下载中……");
                mNotification.contentView = contentView;
                Intent intent = new Intent();
                PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mNotification.contentIntent = contentIntent;
                mNotificationManager.notify(NOTIFY_ID, mNotification);
            }
        }
    }

        /**
         * An empty expected hash accepts any file; a missing or unreadable file yields an empty
         * actual hash and fails. Leading zeros are stripped on both sides because getFileSHA1
         * drops them, and case and surrounding spaces in the expected value are ignored.
         */
        private static boolean matchesExpectedSha1(File file) {
            String expected = mAppVersion.getSha1();
            if (TextUtils.isEmpty(expected)) {
                return true;
            }
            String actual = getFileSHA1(file);
            if (TextUtils.isEmpty(actual)) {
                return false;
            }
            return actual.replaceFirst("^0+", "")
                    .equalsIgnoreCase(expected.trim().replaceFirst("^0+", ""));
        }

        /**
         * Streams the file through SHA-1 in 1 KB blocks and renders the digest as a positive
         * BigInteger in hex, so a digest starting with byte 0x0a prints as "a…" and can be shorter
         * than 40 characters. Returns an empty string for a missing file or any read error.
         */
        private static String getFileSHA1(File file) {
            if (file.exists()) {
                final byte[] buffer = new byte[1024];
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("SHA-1");
                    FileInputStream in = new FileInputStream(file);
                    int len;
                    while (true) {
                        len = in.read(buffer, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        digest.update(buffer, 0, len);
                    }
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
                BigInteger bigInt = new BigInteger(1, digest.digest());
                return bigInt.toString(16);
            } else {
                return "";
            }
        }



        /**
         * Max is 100 to match the percentages from doInBackground; the positive button is
         * relabelled to cancel the download through cancelUpDate.
         */
        private static void showProgressDialog() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle("正在下载");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage("请稍候...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE, "取消更新",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelUpDate();
                        }
                    });
            mProgressDialog.show();
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
    }
