/*
 * Contact screen with four tap targets handled in one onClick. The call area asks for confirmation
 * through DialogActivity and opens the dialer once it is confirmed. The copy text puts the
 * aboutus_weixin string on the clipboard. The QR image is saved as a JPEG into a fixed folder on
 * external storage and registered with the gallery. Back finishes the screen. Request code 100
 * links doRellayHelp to onActivityResult.
 */
package com.garnerel.common.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.util.AppHelper;
import com.dorlevel.tools.util.ErrorReporter;
import com.dorlevel.tools.view.DialogActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：联系我们
 */
public class ContactusActivity extends Activity implements View.OnClickListener {
	private final String TAG = "AboutusActivity";
	private Button btn_title_menu_back;
	private LinearLayout call_layout;//点击电话的图层
	private ImageView img_weixin;//公众号图标
	private TextView txt_copy;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactus);
		
		call_layout = (LinearLayout) findViewById(R.id.call_layout);
		call_layout.setOnClickListener(this);
		txt_copy = (TextView) findViewById(R.id.txt_copy);
		txt_copy.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.contactus_label);
		img_weixin = (ImageView) findViewById(R.id.img_weixin);
		img_weixin.setOnClickListener(this);
		btn_title_menu_back = (Button) findViewById(R.id.btn_title_menu_back);
		btn_title_menu_back.setOnClickListener(this);
	
	}


	@Override
	public void onClick(View v) {
		if (v == call_layout) {
			doRellayHelp();
		}else if (v==txt_copy) {
			//获得剪贴板管理器  
			ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);  
			//把文本数据添加到剪贴板  
			cmb.setPrimaryClip(ClipData.newPlainText("text", getString(R.string.aboutus_weixin)));  
			AppHelper.showToastRes(ContactusActivity.this, R.string.aboutus_copy);
		}else if (v==img_weixin) {
			 //把二维码保存到相册
			try {
				// Decodes the bundled QR drawable each time, because the bitmap is recycled after
				// every save.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_qrcode);
				File downloadDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
				if (!downloadDir.exists()) {
					// The result of mkdir is not checked. If the folder cannot be made, the write
					// below throws FileNotFoundException, which is printed and ends the save with no toast.
					downloadDir.mkdir();
				}
				// The name comes from the current time in milliseconds, so saves made in different
				// milliseconds never overwrite each other.
				final String filename = System.currentTimeMillis() + ".jpg";
				File picFile = new File(downloadDir, filename);
				try {
					FileOutputStream fos = new FileOutputStream(picFile);
					// Quality 100 keeps the JPEG as close to the drawable as the format allows.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				try {
					// Also inserts the picture into the MediaStore gallery. A failure here is
					// printed and the save still continues to the toast.
					MediaStore.Images.Media.insertImage(getContentResolver(), picFile.getAbsolutePath(), filename, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Asks the media scanner to index the file that was written, so it shows up in
				// gallery apps.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://" + picFile.getAbsolutePath())));
				
				// The bitmap is not used after this point, so its pixel memory is freed right
				// away.
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
				
				// Reached only when the picture was written; a failed gallery insert above is only
				// printed.
				AppHelper.showToastRes(ContactusActivity.this, R.string.aboutus_save);
			} catch (Exception e) {
				// Any other failure, such as a failed decode or storage access, is logged and no
				// toast is shown.
				ErrorReporter.logThrowable("", e);
			}
	        
		}else if (v == btn_title_menu_back) {
			this.finish();
		}
	}
	
	/**
	 * 做点击电话之后的处理；
	 */
	private void doRellayHelp(){
		// The dialog shows the menu_hint_1 string, which is also the number dialled later.
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("message", getString(R.string.menu_hint_1));
		// Request code 100 must match the check in onActivityResult.
		startActivityForResult(intent, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as backing out of the dialog, dials nothing.
		if (requestCode == 100 && resultCode==202) { // 确认后拨打电话
			// ACTION_DIAL only opens the dialer with the number filled in. The user still has to
			// place the call.
			startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + getString(R.string.menu_hint_1))));
		}
	}
}
