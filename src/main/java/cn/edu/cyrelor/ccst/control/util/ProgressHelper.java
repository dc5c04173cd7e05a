/*
 * Gathers the app's shared helpers: HTTP form posts and page fetches, toggles for loading
 * indicators and messages, preference saving, network checks, and a local store for OA items.
 * Static methods work on their own, and each network call builds its own DefaultHttpClient and
 * swallows failures, reporting them as null or an empty string. The one state shared between
 * network calls is AppConstants.cookie, which loginWithUsername both sends and overwrites. An
 * instance opens a writable database in its constructor and keeps it for insertOaItems,
 * queryOaItems and queryOaCursor until closeDatabase closes it.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.cyrelor.ccst.R;
import cn.edu.cyrelor.ccst.control.db.DatabaseHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 各种功能帮助类。
 */
public class ProgressHelper {

    /** 数据库帮助类对象。 */
    private DatabaseHelper myDatabaseHelper;

    /** 数据库对象。 */
    private SQLiteDatabase db;

    /**
     * 构造函数。
     *
     * @param context 上下文环境
     */
    public ProgressHelper(Context context) {
        // Opens the writable database at once, so every instance holds an open handle until
        // closeDatabase; the static helpers never touch it.
        myDatabaseHelper = new DatabaseHelper(context);
        db = myDatabaseHelper.getWritableDatabase();
    }

    /**
     * 显示进度对话框。
     *
     * @param context 上下文环境
     * @param titleId 标题资源ID
     * @param messageId 消息资源ID
     * @return 进度对话框
     */
    public static ProgressDialog showProgressDialog(Context context,
            int titleId, int messageId) {
        // The dialog is indeterminate, can be cancelled with Back and is already showing when
        // returned, so the caller keeps the reference to dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(titleId);
        dialog.setMessage(context.getResources().getString(messageId));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }

    /**
     * 在图书馆检索中，格式化检索字符串。
     *
     * @param activity 活动对象
     * @param searchType 检索类型
     * @return 检索字符串
     */
    public static String formatSearchTerm(Activity activity, String searchType) {
        String reslut = searchType;

        // Compares the chosen type against each localized label in turn, and the first match puts
        // its fixed prefix before the label itself, e.g. a type equal to lib_author's text yields
        // "AU^AUTHOR^AUTHORS^Author Processing^" followed by that text; a type matching no label
        // is returned unchanged.
        if (activity.getResources().getString(R.string.lib_phrase).equals(
                searchType)) {
            reslut = "GENERAL^SUBJECT^GENERAL^^" + searchType;
        } else if (activity.getResources().getString(R.string.lib_author)
                .equals(searchType)) {
            reslut = "AU^AUTHOR^AUTHORS^Author Processing^";
            reslut = reslut + searchType;
        } else if (activity.getResources().getString(R.string.lib_title)
                .equals(searchType)) {
            reslut = "TI^TITLE^SERIES^Title Processing^";
            reslut = reslut + searchType;
        } else if (activity.getResources().getString(R.string.lib_subject)
                .equals(searchType)) {
            reslut = "SU^SUBJECT^SUBJECTS^^";
            reslut = reslut + searchType;
        } else if (activity.getResources().getString(R.string.lib_series)
                .equals(searchType)) {
            reslut = "SER^SERIES^SERIES^Title Processing^";
            reslut = reslut + searchType;
        } else if (activity.getResources().getString(R.string.lib_periodical)
                .equals(searchType)) {
            reslut = "PER^PERTITLE^SERIES^Title Processing^";
            reslut = reslut + searchType;
        }
        return reslut;
    }

    /**
     * 在图书馆检索中，检索图书信息。
     *
     * @param srcUrl 图书信息URL
     * @return 图书信息；读取失败时为空字符串，不返回已读到的部分
     */
    @SuppressWarnings({ "static-access", "null" })
    public static String readUrlText(String srcUrl) {
        String content = "";
        URL url = null;
        BufferedReader br = null;
        try {
            // Reads the stream as GBK, trimming each line and appending it with no separator, so
            // the lines "  <p>" and " a " become "<p>a".
            url = new URL(srcUrl);

            br = new BufferedReader(new InputStreamReader(url
                    .openStream(), "gbk"));
            String buf = "";

            while ((buf = br.readLine()) != null) {
                buf = buf.trim();
                content += buf;
            }
            br.close();
            return content;
        } catch (Exception e) {
            System.err.println(e);
            content = "";
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * 在图书馆登录中，登录操作。
     *
     * @param userName 用户名
     * @param password 密码
     * @param loginUri 登录URI
     * @return 返回信息
     */
    @SuppressWarnings("null")
    public static String loginWithUsername(String userName,
            String password, String loginUri) {
        DefaultHttpClient client = new DefaultHttpClient();
        String strResult = "";

        // The password field carries hashPassword's hex digest, not the plain text, and
        // save_cookie is always sent as "none".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("j_username", userName));
        params.add(new BasicNameValuePair("j_password", hashPassword(userName,
                password)));
        params.add(new BasicNameValuePair("save_cookie", "none"));

        HttpPost post = new HttpPost(loginUri);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
            // Sends whatever AppConstants.cookie holds, and this method refreshes that value below
            // after a successful login.
            post.setHeader("Cookie", AppConstants.cookie);
            HttpResponse response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // The form is encoded as GB2312, but the reply is decoded as UTF-8.
                strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
                // Only the first stored cookie is kept, rewritten as name=value for the next
                // request's Cookie header; if there are no cookies, the old value stays.
                List<Cookie> cookies = client.getCookieStore().getCookies();
                if (!cookies.isEmpty()) {
                    Cookie sessionId = cookies.get(0);
                    AppConstants.cookie = sessionId.getName() + "=" + sessionId.getValue();
                }
            }
        } catch (UnsupportedEncodingException e) {
            System.out.println("UnsupportedEncodingException");
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            System.out.println("ClientProtocolException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("IOException");
        } finally {
            // The client is shut down on every path, so each call opens new connections; a non-200
            // status or an exception leaves the empty string as the result.
            client.getConnectionManager().shutdown();
        }
        return strResult;
    }

    /**
     * 在图书馆选择中，提交操作。
     *
     * @param userName 用户ID
     * @param selectionType 选择类型
     * @param change_book 选中的项目
     * @param selectionUri 提交URI
     * @return 返回信息
     */
    public static String submitSelection(String userName, String selectionType,
            String[] change_book, String selectionUri) {
        DefaultHttpClient client = new DefaultHttpClient();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userName));
        params.add(new BasicNameValuePair("selection_type", selectionType));
        // Each selected item becomes its own form field with the value "on", as a checked checkbox
        // would post, e.g. {"a","b"} adds a=on and b=on; an empty array sends only user_id and
        // selection_type.
        for (int i = 0; i < change_book.length; i++) {
            params.add(new BasicNameValuePair(change_book[i], "on"));
        }

        HttpPost post = new HttpPost(selectionUri);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
            HttpResponse response = client.execute(post);
            String line = null;
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // Returns the body decoded as GB2312; any non-200 status or caught exception falls
                // through to null.
                line = EntityUtils.toString(response.getEntity(), "gb2312");
                return line;
            }
        } catch (UnsupportedEncodingException e) {
            System.out.println("UnsupportedEncodingException");
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            System.out.println("ClientProtocolException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("IOException");
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * 下载页面。
     *
     * @param fileUri 文件URI
     * @param characterSet 字符集
     * @return Jsoup文档
     */
    public static Document fetchDocument(String fileUri, String characterSet) {
        DefaultHttpClient client = new DefaultHttpClient();
        String strResult = "";
        HttpGet get = new HttpGet(fileUri);
        try {
            HttpResponse response = client.execute(get);
            // A non-200 status returns null without reading the body, and the finally block still
            // aborts the request.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            strResult = EntityUtils.toString(response.getEntity(), characterSet);
            return Jsoup.parse(strResult);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            System.out.println("GetHttp*****ClientProtocolException");
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            System.out.println("GetHttp*****ConnectTimeoutException");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            System.out.println("GetHttp*****IllegalArgumentException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("GetHttp*****IOException");
        } finally {
            // abort() runs on every path, including after a successful parse, to release the
            // connection held by the request.
            get.abort();
            System.out.println("GetHttp*****abort()");
        }
        // Reached only after a caught exception, so callers get null both for an HTTP error and
        // for a network failure.
        return null;
    }

    /**
     * 设置返回按钮监听器。
     *
     * @param activity 活动对象
     */
    public static void setBackButtonListener(final Activity activity) {

        // The current layout must contain a Button with id top_back_btn; if there is none,
        // findViewById returns null and the next line throws.
        Button backBtn = (Button) activity.findViewById(R.id.top_back_btn);
        backBtn.setOnClickListener( new FinishOnClickListener(activity));

    }

    /**
     * 显示无图书信息。
     *
     * @param activity 活动对象
     * @param msgId 消息ID
     */
    public static void showNoBookMessage(Activity activity, int msgId) {

        // Requires a TextView nobook_tv in the current layout; hideNoBookMessage undoes this by
        // setting it to GONE.
        TextView tv = (TextView) activity.findViewById(R.id.nobook_tv);
        tv.setText(msgId);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * 保存偏好设置。
     *
     * @param context 上下文环境
     * @param key 键值对的键
     * @param value 键值对的值
     */
    public static void savePreference(Context context, String key, String value) {

        // All settings share the private file "jlu.ccst.settings", so any reader must open the
        // same name to see these values.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "jlu.ccst.settings", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    /**
     * 显示加载进度条。
     *
     * @param progress 加载进度条
     * @param refreshButton 刷新按钮
     */
    public static void showLoading(ProgressBar progress,
            ImageButton refreshButton) {

        // Paired with hideLoading: the bar and the refresh button are shown in turn, and GONE also
        // frees the button's layout space.
        progress.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * 显示加载进度条。
     *
     * @param progress 加载进度条
     * @param refreshButton 刷新按钮
     * @param layout 布局
     */
    public static void showLoadingWithLayout(ProgressBar progress,
            ImageButton refreshButton, LinearLayout layout) {

        // Same as showLoading, but also reveals the enclosing layout; hideLoadingWithLayout hides
        // all three again.
        layout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * 判断移动网络是否连接。
     *
     * @param context 上下文环境
     * @return true 网络已经连接
     */
    public static boolean isMobileNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // TYPE_MOBILE asks only about the cellular network; the Wi-Fi state is checked separately
        // by isWifiConnected.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // 没有移动网络的设备上可能为null
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 将位图压缩为PNG字节数组，并回收位图。
     *
     * @param originalBitmap 位图
     * @param doRecycle 未使用，位图总是被回收
     * @return 字节数组
     */
    public static byte[] bitmapToPngBytes(Bitmap originalBitmap,
            boolean doRecycle) {
        byte[] resultBytes = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality argument of 100.
        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Because of this recycle, the caller must not draw or read the bitmap once this method
        // returns.
        originalBitmap.recycle();
        resultBytes = out.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; toByteArray has already copied the
            // bytes.
            out.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return resultBytes;
    }

    /**
     * 计算用户密码的散列值。
     *
     * @param userName 用户名
     * @param password 密码
     * @return 用户密码的散列值
     */
    public static String hashPassword(String userName, String password) {
        MessageDigest md;
        try {
            // If the digest cannot be created, the method returns an empty string, which
            // loginWithUsername would then send as the password.
            md = MessageDigest.getInstance("MD5");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
        // The digest input is the literal "UIMS" followed by the user name and the password with
        // no separators, so user "ab" with password "c" hashes the same as user "a" with password
        // "bc".
        char[] paramters = ("UIMS" + userName + password).toCharArray();
        byte[] array = new byte[paramters.length];
        for (int i = 0; i < paramters.length; i++) {
            // Each char is narrowed to its low 8 bits, which keeps ASCII input byte for byte,
            // while a char above 0xFF keeps only its low byte.
            array[i] = (byte) paramters[i];
        }

        byte[] hashedPasswordBytes = md.digest(array);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hashedPasswordBytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, e.g. -1 becomes 255 and prints
            // "ff"; values below 16 get a leading zero, so 10 prints "0a", and the 16-byte MD5
            // digest always gives 32 lowercase hex digits.
            int intValue = hashedPasswordBytes[i] & 255;
            if (intValue < 16)
                sb.append("0");
            sb.append(Integer.toHexString(intValue));
        }
        return sb.toString();

    }

    /**
     * 检查用户密码的合法性。
     *
     * @param userName 用户名
     * @param password 密码
     * @param checkPasswordUri 密码合法性检查URI
     * @return 用户密码的合法性
     */
    public static String checkPassword(String userName,
            String password, String checkPasswordUri) {
        DefaultHttpClient client = new DefaultHttpClient();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userName));
        params.add(new BasicNameValuePair("alt_id", ""));
        // Unlike loginWithUsername, the password is sent as entered, not hashed, and alt_id is
        // sent empty.
        params.add(new BasicNameValuePair("password", password));
        HttpPost post = new HttpPost(checkPasswordUri);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
            HttpResponse response = client.execute(post);
            String line = null;
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // As in submitSelection, a non-200 status or a caught exception yields null, and
                // no cookie is sent or stored.
                line = EntityUtils.toString(response.getEntity(), "gb2312");
                return line;
            }
        } catch (UnsupportedEncodingException e) {
            System.out.println("UnsupportedEncodingException");
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            System.out.println("ClientProtocolException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("IOException");
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * 通过动画设置返回按钮监听器。
     *
     * @param activity 活动对象
     */
    public static void setBackButtonListenerWithAnimation(final Activity
            activity) {

        // Same lookup as setBackButtonListener, but the listener also plays the slide animations
        // on exit.
        Button backBtn = (Button) activity.findViewById(R.id.top_back_btn);
        backBtn.setOnClickListener( new FinishWithAnimListener(activity));

    }

    /**
     * 分享文本。
     *
     * @param activity 活动对象
     * @param text 文本
     */
    public static void shareText(Activity activity, String text) {
        Intent sendIntent = new Intent();
        // Builds an ACTION_SEND text intent whose subject is the app name; the chooser titled with
        // share_info lets the user pick the receiving app.
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.SUBJECT",
                activity.getResources().getString(R.string.app_name));
        sendIntent.putExtra("android.intent.extra.TEXT", text);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(
                Intent.createChooser(sendIntent,
                        activity.getResources().getString(R.string.share_info)
                )
        );
    }

    /**
     * 隐藏加载进度条。
     *
     * @param progress 加载进度条
     * @param refreshButton 刷新按钮
     */
    public static void hideLoading(ProgressBar progress,
            ImageButton refreshButton) {

        // Undoes showLoading: the bar disappears and the refresh button comes back so the user can
        // retry.
        progress.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载进度条。
     *
     * @param progress 加载进度条
     * @param refreshButton 刷新按钮
     * @param layout 布局
     */
    public static void hideLoadingWithLayout(ProgressBar progress,
            ImageButton refreshButton, LinearLayout layout) {

        // Undoes showLoadingWithLayout, hiding the layout together with the bar.
        layout.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示信息。
     *
     * @param context 上下文环境
     * @param msgId 消息资源ID
     */
    public static void showToast(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断Wifi是否连接。
     *
     * @param context 上下文环境
     * @return 是否连接Wifi
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 没有Wifi的设备上可能为null
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 在默认登录中，登录操作。
     *
     * @param userID 用户ID
     * @param password 密码
     * @param loginUri 登录URI
     * @return 返回信息
     */
    public static String loginWithId(String userID, String password,
            String loginUri) {
        DefaultHttpClient client = new DefaultHttpClient();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", userID));
        params.add(new BasicNameValuePair("pw", password));
        // submit2 carries the submit button's label text as the form would post it, encoded as
        // GB2312 with the other fields.
        params.add(new BasicNameValuePair("submit2", "登 录"));
        HttpPost post = new HttpPost(loginUri);
        try {
            post.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
            HttpResponse response = client.execute(post);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // Unlike loginWithUsername, a failure here returns null rather than an empty
                // string, and no cookie is kept.
                return EntityUtils.toString(response.getEntity(), "gb2312");
            }
        } catch (UnsupportedEncodingException e) {
            System.out.println("UnsupportedEncodingException");
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            System.out.println("ClientProtocolException");
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("IOException");
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * 隐藏无图书信息。
     *
     * @param activity 活动对象
     */
    public static void hideNoBookMessage(Activity activity) {

        // Same nobook_tv lookup as showNoBookMessage; calling it while the view is already hidden
        // changes nothing.
        TextView tv = (TextView) activity.findViewById(R.id.nobook_tv);
        tv.setVisibility(View.GONE);
    }

    /**
     * 升级数据库。
     */
    public void upgradeDatabase() {
        // Calls the helper's onUpgrade directly with old and new version both 1, so it runs
        // whatever that method does regardless of the version stored in the database.
        myDatabaseHelper.onUpgrade(db, 1, 1);
    }

    /**
     * 插入OA项目。
     *
     * @param list 插入项目列表
     */
    public void insertOaItems(List<Map<String, String>> list) {
        // When the database is closed, the call does nothing, so items passed after closeDatabase
        // are dropped.
        if (db.isOpen()) {
            db.beginTransaction(); // 开始事务
            // All rows share one transaction: an exception before setTransactionSuccessful makes
            // endTransaction roll back every row this call inserted.
            try {
                for (Map<String, String> item : list) {
                    ContentValues values = new ContentValues();
                    // Map keys differ from the column names: info goes to author, time to
                    // issueDate and oalink to infoUrl, and queryOaItems maps them back; a missing
                    // key stores null.
                    values.put("title", item.get("title"));
                    values.put("author", item.get("info"));
                    values.put("issueDate", item.get("time"));
                    values.put("infoUrl", item.get("oalink"));
                    db.insert("oa", null, values);
                }
                db.setTransactionSuccessful(); // 设置事务处理成功
            } finally {
                db.endTransaction(); // 处理完成
            }
        }
    }

    /**
     * 查询OA项目。
     *
     * @return 查询结果列表
     */
    public List<Map<String, String>> queryOaItems() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Cursor cursor = queryOaCursor();
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<String, String>();
            // Every column, _id included, is read as a string, and the column names are turned
            // back into the keys that insertOaItems accepts.
            map.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
            map.put("title", cursor.getString(cursor.getColumnIndex("title")));
            map.put("info", cursor.getString(cursor.getColumnIndex("author")));
            map.put("time", cursor.getString(cursor.getColumnIndex("issueDate")));
            map.put("oalink", cursor.getString(cursor.getColumnIndex("infoUrl")));
            list.add(map);
        }
        // The cursor from queryOaCursor is closed here after the last row; an empty table yields
        // an empty list, never null.
        cursor.close();
        return list;
    }

    /**
     * 查询OA游标。
     *
     * @return 游标
     */
    public Cursor queryOaCursor() {
        // Returns every oa row with no ORDER BY, and the caller owns the cursor and must close it;
        // unlike insertOaItems there is no isOpen check, so this must run before closeDatabase.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM oa", null);
        return cursor;
    }

    /**
     * 关闭数据库。
     */
    public void closeDatabase() {
        // The isOpen check makes a second call harmless; after closing, insertOaItems does
        // nothing, and queries on this instance can no longer run.
        if (db.isOpen()) {
            db.close(); // 关闭数据库，释放资源
        }
    }
}
