/*
 * Lets the user write a post with text, up to nine picked images and an optional topic, then sends
 * it. Picked image paths come back through onActivityResult into selectedImages, and
 * refreshImageGrid redraws them. The post button calls sendMoment, which compresses the images on
 * a background thread and records a CRC32 for each compressed file in attachCrcs. uploadMoment
 * then builds a multipart request on the main thread. On success, onMomentPosted posts an IntEvent
 * with code 1021 on the default EventBus, hides the keyboard and closes the screen.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.MomentTopic;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class MomentEditActivity extends BaseActivity
{
	EmojiconEditText contentEditText;
	TextView tipsTextView;

	private GridLayout gridLayout;

	private int imageSize;
	private int imageMargin;

	/**
	 * Absolute file paths from the image picker, kept to at most nine by refreshImageGrid; the
	 * picker receives this list so it can show the current selection.
	 */
	ArrayList<String> selectedImages = new ArrayList<String>();
	/**
	 * Paths of the compressed copies written by compressImages; cleared and rebuilt on each send.
	 */
	ArrayList<String> uploadedPaths = new ArrayList<String>();
	/**
	 * Semicolon-terminated CRC32 values of the compressed files, in the same order as
	 * uploadedPaths; two files give "crcA;crcB;", and no images give an empty string.
	 */
	String attachCrcs = "";

	private TitleBar titleBar;
	private EmojiconTextView topicTextView;
	private LinearLayout addTopicView;
	/**
	 * Not null once initViews has run, because a blank topic is put in place when the intent
	 * carries none.
	 */
	MomentTopic topic;

    /**
     * Tells the topic picker's result apart from the image picker's result, which onActivityResult
     * reads under request code 1991.
     */
    private static final int TOPIC_REQUEST_CODE = 2223;

	ProgressDialogUtil progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Resizes the window when the soft keyboard opens instead of panning it, so the edit box
		// and image grid stay reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_moment_edit);

		initViews();
	}
	
	public static void startActivity(Context context)
	{
		Intent intent = new Intent(context, MomentEditActivity.class);
		context.startActivity(intent);
	}

	public static void startActivity(Activity from, MomentTopic topic)
	{
		Intent intent = new Intent(from, MomentEditActivity.class);
		intent.putExtra("topic_moment", topic);
		from.startActivity(intent);
	}

	private void initViews()
	{
		// Null when the screen was opened through startActivity(Context); the null case is handled
		// further down.
		topic = getIntent().getParcelableExtra("topic_moment");
		progressDialog = new ProgressDialogUtil(this);
		// Each grid tile is 72dp square, with a 2dp gap on its right and bottom edges.
		imageSize = (int) UIUtils.dp2px(this, 72);
		imageMargin = (int) UIUtils.dp2px(this, 2);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.initTitleBarInfo("", -1, -1, getString(R.string.btn_cancel), getString(R.string.post));
		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener()
		{
			@Override
			public void onLeftButtonClick(View v)
			{
				UIUtils.setHideSoftInput(MomentEditActivity.this, contentEditText);
				MomentEditActivity.this.finish();
			}

			@Override
			public void onRightButtonClick(View v)
			{
				sendMoment();
			}
		});
		tipsTextView = (TextView) findViewById(R.id.tips_tv);
		topicTextView = (EmojiconTextView) findViewById(R.id.topic_tv);
		contentEditText = (EmojiconEditText) findViewById(R.id.content_et);
		gridLayout = (GridLayout) findViewById(R.id.grid_layout);
		addTopicView = (LinearLayout)findViewById(R.id.add_topic_view);

		// With nothing selected yet, this draws only the add tile.
		refreshImageGrid();
		contentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Counts the trimmed text, so leading and trailing spaces are not counted. From
				// 170 characters on, the tip shows 180 minus the length; for example, 175
				// characters shows 5.
				String content = contentEditText.getText().toString().trim();
				if(content.length() >= 170){
					tipsTextView.setVisibility(View.VISIBLE);
					int lenLeft = 180 - content.length();
					String tips = "还可以输入{0}字";
					tips = tips.replace("{0}", ""+lenLeft);
					tipsTextView.setText(tips);
				}else{
					tipsTextView.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		if(topic != null) {
			settopicTitle(topic);
		}else{
			// Topic id 0 with an empty title, so uploadMoment can always read both fields without
			// null checks.
			topic = new MomentTopic();
			topic.setTopic_id(0);
			topic.setTopic_title("");
		}
		addTopicView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MomentEditActivity.this,DynamicTopicListActivity.class);
				startActivityForResult(intent,TOPIC_REQUEST_CODE);
			}
		});
	}

	private void refreshImageGrid(){
		// Drops a tenth entry if one is present, then rebuilds every tile from scratch.
		if(selectedImages.size() > 9)
		{
			selectedImages.remove(9);
		}
		gridLayout.removeAllViews();
		for(String path : selectedImages){
			ImageView imageView = createImageView();
			ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageUtils.getOptions());
			gridLayout.addView(imageView);
		}
		// trailing add-image button
		if(selectedImages.size() < 9){
			ImageView imageView = createImageView();
			gridLayout.addView(imageView);
		}
	}

	/**
	 * Every tile, image or add tile, starts with the add drawable and a listener that opens the
	 * picker; for image tiles, ImageLoader then replaces the drawable with the photo.
	 */
	private ImageView createImageView()
	{
		ImageView imageView = new ImageView(MomentEditActivity.this);
		imageView.setBackgroundColor(getResources().getColor(R.color.white_color));
		imageView.setImageResource(R.drawable.btn_add_img);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams imageLp = new ViewGroup.LayoutParams(imageSize, imageSize);
		GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(imageLp);
		layoutParams.bottomMargin = imageMargin;
		layoutParams.rightMargin = imageMargin;
		imageView.setLayoutParams(layoutParams);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker gets the current list and a limit of 9; its selection is read back in
				// onActivityResult under request code 1991.
				ImageUtils.startPickPhoto(MomentEditActivity.this, selectedImages, 9, true);
			}
		});
		return imageView;
	}

	final void sendMoment()
	{
		progressDialog.show(getString(R.string.sending_moment));
		// Compression runs off the main thread, and onPostExecute runs back on the main thread, so
		// uploadMoment can touch views and the progress dialog.
		new AsyncTask<List<String>, Void, List<String>>()
		{

			@Override
			protected List<String> doInBackground(List<String>... params)
			{
				return compressImages(params);
			}

			@Override
			protected void onPostExecute(List<String> strings)
			{
				uploadMoment(strings);
			}
		}.execute(selectedImages);
	}

	/**
	 * Each picked file is compressed to a bitmap and saved as a new file, and the CRC32 of that
	 * saved file's bytes is appended. Any exception clears both results, so the caller gets an
	 * empty list.
	 */
	protected List<String> compressImages(List<String>... params)
	{
		uploadedPaths.clear();
		attachCrcs = "";
		try
		{
			for (String fileName : params[0])
			{
				Bitmap b = ImageUtils.compressImage(this, fileName);
				String upname = ImageUtils.saveBitmap2file(this, b);
				attachCrcs += FileUtils.getCrc32(FileUtils.getBytes(upname)) + ";";
				uploadedPaths.add(upname);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			uploadedPaths.clear();
			attachCrcs = "";
		}
		// Returns the field itself, so the list uploadMoment receives is uploadedPaths.
		return uploadedPaths;
	}

	protected void uploadMoment(List<String> strings)
	{
		// An empty result while images were selected means compression failed; a text-only post
		// has both sizes at zero and goes on.
		if (strings.size() == 0 && selectedImages.size() > 0)
		{
			UIUtils.showSuperToast(this, "\u597d\u50cf\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u91cd\u65b0\u8bd5\u8bd5\u5450", SuperCardToast.ToastBackground.TOAST_ORANGE);
			progressDialog.hide();
			return;
		}

		MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
		for (String fileName : strings)
		{
			// One attach[] part per compressed file, in the same order as the CRCs in attachCrcs.
			multipartTypedOutput.addPart("attach[]", new TypedFile("image/jpg", new File(fileName)));
		}

		String content = contentEditText.getText().toString().trim();

		multipartTypedOutput.addPart("attach_file", new TypedString(attachCrcs));
		multipartTypedOutput.addPart("content", new TypedString(content));
		// Sent as a decimal string; 0 when no topic was chosen.
		multipartTypedOutput.addPart("topic_id", new TypedString(topic.getTopic_id()+""));
		multipartTypedOutput.addPart("topic_title", new TypedString(topic.getTopic_title()));

		MomentsRetrofitUtil.postMoment(this, multipartTypedOutput,content, topic.getTopic_id(), topic.getTopic_title(), attachCrcs, new NetCallback(MomentEditActivity.this)
		{
			@Override
			public void onSuccess(Object t, Response response)
			{
				onMomentPosted(((NetWorkResult<Object>) t), response);
			}

			@Override
			public void onFailure(RetrofitError error)
			{
				// On failure only the dialog closes, so the text and images stay in place for
				// another try.
				progressDialog.hide();
			}
		});
	}

	public void onMomentPosted(NetWorkResult<Object> response, Response r)
	{
		progressDialog.hide();
		// Subscribers to EventBus receive event code 1021 when a post succeeds.
		IntEvent intEvent = new IntEvent(1021);
		EventBus.getDefault().post(intEvent);
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(
					MomentEditActivity.this.getWindow().getDecorView().getWindowToken(), 0);
		}
		MomentEditActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result from the image picker replaces the whole selection with the returned list.
		if (requestCode == 1991)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				ArrayList<String> result = data.getStringArrayListExtra("select_result");
				selectedImages.clear();
				selectedImages.addAll(result);
				refreshImageGrid();
			}
		}else if (requestCode == TOPIC_REQUEST_CODE)
		{
			// The topic object is updated in place on OK; the keyboard is shown again on any
			// result, including cancel.
			if(resultCode == Activity.RESULT_OK){
				topic.setTopic_title(data.getExtras().getString("topicTitle"));
				topic.setTopic_id(data.getExtras().getInt("topicId"));
				settopicTitle(topic);
			}
			UIUtils.showSoftInput(this);
		}
	}


	public void settopicTitle(MomentTopic topic){

		// Wraps the title in hash signs; for example, a title "abc" shows as "#abc#".
		topicTextView.setText("#"+topic.getTopic_title()+"#");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page start here and page end in onPause use the same page name, so each
		// visible period is timed.
		TCAgent.onPageStart(this, "动态编辑");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, "动态编辑");
	}
}
