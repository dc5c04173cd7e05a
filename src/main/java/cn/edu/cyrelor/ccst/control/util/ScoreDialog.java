/*
 * Shows a dialog with a name, a score and a grade point, and each button captures the dialog's
 * root view as a bitmap before dismissing. The confirm button builds a request from that bitmap
 * and a 150 by 150 PNG thumbnail and passes it to the object returned by j.a. The cancel button
 * writes the bitmap to the shared temp path and opens the system share chooser for that file.
 * onCreate binds the views and click listeners, so clicks can arrive only after it has run.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

import com.a.a.a.b.j;
import com.a.a.a.b.k;
import com.a.a.a.b.l;

import java.io.File;
import java.io.FileOutputStream;

public final class ScoreDialog extends Dialog implements android.view.View.OnClickListener {

	private Button confirmButton;
	private Button cancelButton;
	private int layoutId;

	private TextView nameTextView;
	private TextView scoreTextView;
	private TextView gpointTextView;

	private Context context;

	/**
	 * A null bitmap writes nothing. Returns whether the file was written; write errors are printed
	 * and return false, so the caller shares no stale or missing file.
	 */
	private static boolean saveBitmapToFile(Bitmap bitmap) {

		if (bitmap != null) {
			System.out.println("bitmap got!");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(
						AppConstants.tmpScreenshotPath);

				// PNG is lossless, so the quality argument of 100 has no effect; the finally block
				// still closes the stream after the return in the try.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			System.out.println("bitmap is NULL!");
		}
		return false;
	}

	/**
	 * Keeps the texts for onCreate; the layout is always dialog_jw_score and the theme is mystyle.
	 */
	public ScoreDialog(Context context, int layoutId, int id, String name,
			String score, String gpoint) {
		super(context, R.style.mystyle);
		this.context = context;
		this.layoutId = R.layout.dialog_jw_score;
		this.name = name;
		this.score = score;
		this.gpoint = gpoint;

	}

	private String name;
	private String score;
	private String gpoint;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_btn: {

			// The root view covers the whole dialog window that the button sits in, so the capture
			// shows the name, score and grade point.
			View holderView = view.getRootView();
			// 开启图像截取功能
			holderView.setDrawingCacheEnabled(true);
			// 抓取整个视图
			holderView.buildDrawingCache();
			// 获取抓取的位图
			Bitmap screenShotBitmap = holderView.getDrawingCache();
			com.a.a.a.b.d api = j.a(context, "YOUR_WX_APP_ID");
			k imgObj = new k(screenShotBitmap);

			l msg = new l();
			msg.e = imgObj;

			// 设置缩略图  
			Bitmap shareBmp = Bitmap.createScaledBitmap(screenShotBitmap,
					150, 150, true);
			// The thumbnail is scaled first because the source bitmap is recycled here.
			screenShotBitmap.recycle();
			msg.d = ProgressHelper.bitmapToPngBytes(shareBmp, true);

			// 构造一个Req  
			com.a.a.a.b.g req = new com.a.a.a.b.g();
			req.a_3 = String.valueOf(System
					.currentTimeMillis());
			req.b = msg;
			// The request holds the current time in milliseconds as a string, the message and the
			// value 1.
			req.c = 1;
			// 调用api接口发送数据
			api.a(req);
			this.dismiss();

		}
			break;
		case R.id.cancel_btn: {

			// Same capture as in the confirm case; here the bitmap goes to a file instead.
			View holderView = view.getRootView();
			// 开启图像截取功能
			holderView.setDrawingCacheEnabled(true);
			// 抓取整个视图
			holderView.buildDrawingCache();
			// 获取抓取的位图

			Bitmap screenShotBitmap = holderView.getDrawingCache();
			// Each share overwrites the previous screenshot at the shared temp path, then the
			// intent points at that file; a failed write shares nothing.
			boolean saved = saveBitmapToFile(screenShotBitmap);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(AppConstants.tmpScreenshotPath)));
			intent.putExtra(Intent.EXTRA_SUBJECT, "share subject");
			intent.putExtra(Intent.EXTRA_TEXT, "share text");
			if (saved)
				context.startActivity(Intent.createChooser(intent, "分享我的成绩给好友"));
			this.dismiss();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the views from the stored texts, with a label put in front of the grade point, and
	 * makes this dialog the click handler for both buttons.
	 */
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(layoutId);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);

		nameTextView = (TextView) findViewById(R.id.jw_dlg_name);
		scoreTextView = (TextView) findViewById(R.id.jw_dlg_score);
		gpointTextView = (TextView) findViewById(R.id.jw_dlg_gpoint);

		nameTextView.setText(name);
		scoreTextView.setText(score);
		gpointTextView.setText("绩点：" + gpoint);

		// ARGB value with full alpha, so both buttons get the same opaque blue text.
		confirmButton.setTextColor(0xFF1E90FF);
		cancelButton.setTextColor(0xFF1E90FF);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
