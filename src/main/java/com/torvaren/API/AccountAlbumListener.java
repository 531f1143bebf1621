package com.torvaren.API;

import android.content.Intent;
import android.view.View;

/**
 * Album button of the account picture dialog: picks the new picture from the gallery.
 */
final class AccountAlbumListener implements View.OnClickListener
{
	final ViewMenu menu;

	AccountAlbumListener(ViewMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		// Dismissed first, so the dialog is gone when the picker returns. The result arrives under
		// ViewMenu.ALBUM.
		menu.accountDialog.dismiss();
		menu.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), ViewMenu.ALBUM);
	}
}
