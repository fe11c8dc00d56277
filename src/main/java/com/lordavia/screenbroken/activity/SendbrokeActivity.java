/*
 * Lets the user pick a gallery photo and stamp crack effects onto it, then saves the result and
 * offers a share dialog. onCreate launches the picker, and onActivityResult resolves the pick to a
 * file path; after 1.5 s, loadImage fills croppedBitmap, which becomes the surface view's
 * background. The crack menu item runs a worker thread that captures the surface view and draws
 * one effect bitmap at each touch point the view recorded. It saves the image, stores a path in
 * preferences, and reports to messageHandler, which closes the loading dialog and, on success,
 * adds the share fragment.
 */
package com.lordavia.screenbroken.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.dialog.ShareDialogFragment;
import com.lordavia.screenbroken.util.ImageSaver;
import com.lordavia.screenbroken.util.PrefsHelper;
import com.lordavia.screenbroken.view.ErrorDialog;
import com.lordavia.screenbroken.view.MySurfaceview;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import screenshot.core.util.ScreenshotUtil;

/**
 * Toolbar menu taps arrive through menuItemListener rather than this onClick, which handles no
 * view ids.
 */
public class SendbrokeActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Written by loadImage and read right after by the delayed runnable in onActivityResult; it
	 * stays null when the path is null or the loader returns nothing.
	 */
	private Bitmap croppedBitmap=null;
	/**
	 * Filesystem path read from the MediaStore DATA column of the picked image, not the content
	 * URI itself.
	 */
	private String srcPath;
	private LinearLayout adBottomLayout;
	private MySurfaceview surfaceView ;
	private ProgressBarCircularIndeterminate progressBar;
	private FrameLayout contentLayout;
	private List<Bitmap> effectBitmaps=new ArrayList<>();//存放特效图片的列表
	private Bitmap effectBitmap4,effectBitmap3,effectBitmap6;
	private Toolbar toolbar;
	/**
	 * Shown when the crack item is tapped and closed by messageHandler once the worker thread
	 * reports back.
	 */
	private com.gc.materialdesign.b.a_2 loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendbroke);
		// The picker result only arrives through onActivityResult after onCreate returns, so the
		// views that initViews looks up are in place by then.
		openGallery();
		initViews();
		initMenuListener();
	}

	/**
	 * Needs toolbar, so it must run after initViews has assigned it.
	 */
	private void initMenuListener() {
		toolbar.setOnMenuItemClickListener(menuItemListener);
	}

//打开相册选择要照的相片
	private void openGallery() {
		Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1 is the only one onActivityResult acts on.
		startActivityForResult(intent, 1);
	}

	private void initViews() {
		adBottomLayout=(LinearLayout) findViewById(R.id.lv_ads_sendbroke_bottom);
		surfaceView=(MySurfaceview) findViewById(R.id.surfaceview_send);
		// Kept hidden until the picked image has been set as its background.
		surfaceView.setVisibility(View.GONE);
		progressBar=(ProgressBarCircularIndeterminate) findViewById(R.id.progress_send);
		progressBar.setBackgroundColor(getResources().getColor(R.color.material));
		contentLayout=(FrameLayout) findViewById(R.id.contentlayout);
		toolbar= (Toolbar) findViewById(R.id.toolbar_send);
		toolbar.setTitle(getResources().getString(R.string.crack_photo));
		toolbar.setTitleTextColor(getResources().getColor(R.color.colorwhite));
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_back_white);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingDialog = new com.gc.materialdesign.b.a_2(this, "       Loading...");
		if("com.lordavia.screenbroken.cn".equals("com.lordavia.screenbroken.pro")){
			adBottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			default:
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if("com.lordavia.screenbroken.cn".equals("com.lordavia.screenbroken.pro")){
			getMenuInflater().inflate(R.menu.menu_send_pro, menu);
		}else{
			getMenuInflater().inflate(R.menu.menu_send, menu);
		}
		if(BaseApplication.isRestrictedChannel()){
			menu.findItem(R.id.action_ad).setVisible(false);
		}
		return true;
	}

	/**创建以当前时间命名的图片文件对象，文件夹无法创建时返回null
	 * */
	private File createImageFile(String suffix){
		// Only builds a File object; nothing is written here, and the folder is created only if
		// missing. The result is null solely when the folder is absent and mkdirs fails.
		File storageFolder=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+File.separator);
		File image=null;
		//判断该文件夹是否存在
		if(!storageFolder.exists()){
			image=null;
			//文件夹不存在并且无法创建新文件夹时
			if(!storageFolder.mkdirs())
			{
			}else{
				// The name is the prefix, then day, month, four-digit year, an underscore, hour
				// and minute, then .jpg, so two calls in the same minute yield the same path.
				String fileName=suffix+new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date())+".jpg";
				image=new File(storageFolder.getPath()+File.separator+fileName);
			}

		}else{
			String fileName=suffix+new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date())+".jpg";
			image=new File(storageFolder.getPath()+File.separator+fileName);
		}
		return image;
	}

	/** 处理相册选择结果，延时加载选中的图片 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("test",""+resultCode);
		// Backing out of the picker (RESULT_CANCELED) closes this screen. Other result codes do
		// nothing.
		switch(resultCode){
			case Activity.RESULT_OK:
				switch(requestCode){
					case 1:
						// Queries only the DATA column and reads its first row to turn the content
						// URI into a file path.
						Uri uri=data.getData();
						String[] proj={MediaStore.Images.Media.DATA};
						Cursor cursor=this.getContentResolver().query(uri,proj, null,null,null);
						cursor.moveToFirst();
						int column_index=cursor.getColumnIndex(proj[0]);
						srcPath=cursor.getString(column_index);
						cursor.close();
						Log.d("srcpath","src_path="+srcPath);
						// Created on the main thread, so the runnable runs on the UI thread 1500
						// ms later and may touch views.
						Handler hand=new Handler();
						hand.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									loadImage(srcPath);
								} catch (Exception e) {
									ErrorDialog dialog = new ErrorDialog( SendbrokeActivity.this);
									dialog.setTitle("Unknown Error");
									dialog.setTitleTextSize(18.0F);
									dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											finish();
										}
									});
									dialog.show();

								}


								BitmapDrawable drawable = new BitmapDrawable(croppedBitmap);
								surfaceView.setBackground(drawable);
								surfaceView.setVisibility(View.VISIBLE);
							}
						}, 1500);
						break;
					default:
						break;
				}
				break;
			case Activity.RESULT_CANCELED:
				finish();
				break;
		}
	}

	/* 把路径图片加载到内容区域 */
	private void loadImage(String srcPath) {
		if(srcPath != null){
			cn.jarlen.photoedit.a.a_2 pictureLoader=new cn.jarlen.photoedit.a.a_2(SendbrokeActivity.this);
			// The loader gets the path and the content layout; a null bitmap closes the screen.
			croppedBitmap = pictureLoader.a(srcPath, contentLayout);
			if(croppedBitmap == null){
				finish();
			}

			//保存图片
			ImageSaver.saveBitmapAsJpeg(croppedBitmap);
		}

	}

	/**
	 * Bound to the main looper because it is created with the activity, so the worker thread's
	 * message 0 can safely dismiss the dialog and show the share fragment, and message 1 dismiss it.
	 */
	private Handler messageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					if(loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					// Also after the screen was left; the dialog then shows when it comes back.
					getSupportFragmentManager().beginTransaction().add(new ShareDialogFragment(),"dlg_share").commitAllowingStateLoss();
					break;
				case 1:
					loadingDialog.dismiss();
					break;
				default:
			}
			super.handleMessage(msg);
		}
	};

	/** 点击菜单后在截图上绘制破碎特效并保存 */
	private Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
				case R.id.action_crack:
					loadingDialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Captures the surface view as currently drawn, with the picked image
							// as its background, and uses that as the canvas.
							Bitmap bitmap= ScreenshotUtil.getInstance().captureView(surfaceView);
							effectBitmap4 = BitmapFactory.decodeResource(getResources(),R.drawable.effect_4);
							effectBitmap3 = BitmapFactory.decodeResource(getResources(),R.drawable.effect_3);
							effectBitmap6 = BitmapFactory.decodeResource(getResources(),R.drawable.effect_6);

							// Appended in this order, so a pic value of 0 selects effect_4, 1
							// selects effect_3 and 2 selects effect_6.
							effectBitmaps.add(effectBitmap4);
							effectBitmaps.add(effectBitmap3);
							effectBitmaps.add(effectBitmap6);
							Canvas canvas=new Canvas(bitmap);
							// getXs, getYs and getPics are read as parallel sequences, one entry
							// per touch, with the count taken from getXs.
							for (int i=0;i<surfaceView.getXs().size();i++){
								Paint pen=new Paint();
								Log.d("test","执行"+i+"次刷新");
								// Centres each effect on its touch point. For example, a
								// 200-pixel-wide effect at x 500 is drawn from x 400.
								canvas.drawBitmap(effectBitmaps.get(surfaceView.getPics().get(i)), surfaceView.getXs().elementAt(i)-effectBitmaps.get(surfaceView.getPics().get(i)).getWidth()/2,surfaceView.getYs().elementAt(i)-effectBitmaps.get(surfaceView.getPics().get(i)).getHeight()/2, pen);
							}
							// The drawn bitmap is saved by ScreenshotUtil under the ScreenCrop
							// name before any path is recorded.
							ScreenshotUtil.getInstance().saveBitmap(SendbrokeActivity.this,bitmap,"ScreenCrop");
							// Stores a Pictures path made of the ScreenCrop prefix and the current
							// minute under the Screen_File key. Without a Pictures folder nothing was
							// saved: message 1 only closes the loading dialog.
							File imageFile = createImageFile("ScreenCrop");
							if (imageFile != null) {
								PrefsHelper.putString("Screen_File", imageFile.toString());
							}
							Message message = new Message();
							message.what = imageFile != null ? 0 : 1;
							messageHandler.sendMessage(message);
						}
					}).start();

					break;
			}
			return true;
		}
	};
}
