package com.obrevio.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * Changes the avatar: takes a photo or picks one from the gallery. The caller gets result code 1 with the camera's
 * or the gallery's reply as it came: the picked image's Uri as its data, or the photo's Bitmap under the extra
 * "data". Cancel, or a cancelled camera or gallery, answers nothing.
 */
public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// Without EXTRA_OUTPUT, the camera returns only a small thumbnail Bitmap in the "data"
			// extra.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
			break;
		case R.id.btn_pick_photo:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 2);
			break;
		// Cancel, or any other view, closes with no result.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 are not told apart. Either reply is passed on under result code 1.
		if (resultCode == RESULT_OK && data != null) {
			setResult(1, data);
		}
		// Closes on every reply, including a cancelled or empty one.
		finish();
	}
}
