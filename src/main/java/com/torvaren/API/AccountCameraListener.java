package com.torvaren.API;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Camera button of the account picture dialog: takes the new picture with the camera.
 */
final class AccountCameraListener implements View.OnClickListener
{
	final ViewMenu menu;

	AccountCameraListener(ViewMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		menu.accountDialog.dismiss();
		// No output address is given, so the camera returns only a small image in the result.
		menu.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ViewMenu.CAMERA);
	}
}
