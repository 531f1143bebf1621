/*
 * Activity that shows a paged account and tournament menu inside a WorkspaceAPI container,
 * choosing its pages, badges, buttons and texts from the account status held in
 * ProductConfig.accountInfo. onCreate first fetches the game's contest data as JSON, which decides
 * the leaderboard layout. It then inflates the pages, adds them to the workspace in order and
 * looks up each page's views right after adding it. setupListeners wires the buttons for the
 * current status and runs again after each purchase result. A picked account picture passes
 * through the static ProductConfig.defaultImage field from onActivityResult to onResume, which
 * rounds it and stores it as the avatar.
 */
package com.torvaren.API;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMenu extends Activity{
	/**
	 * Base address of the leaderboard service; loadContest appends the game id to it as the last
	 * query value.
	 */
	public static String leaderboardUrl = "http://api.scores.example/getLeaderboard.php?gameid=";

	/**
	 * Static, so all instances share it; the static block sets it to 1 once, when the class loads.
	 */
	private static int pageFlag;
	private static final Object lock = new Object();
	/**
	 * The paging container set as the content view; pages are added to it in pageViews order.
	 */
	WorkspaceAPI workspace;

	ImageView updateImage;
	EditText nameEdit, emailEdit;
	Spinner ageSpinner, genderSpinner;

	Button installButton, updateButton, playTournamentsButton, closeMainButton, closeTournamentsButton, closeLeaderboardButton, closeLastButton,  
	account_icon1, account_icon2, account_icon3, 
	playTournamentsCnrButton, playTournamentsCeNcButton;
	TextView installText, infoText, gameNameText, prize1, prize2, prize3;
	/**
	 * waitDialog is set by showWaitDialog, and accountDialog by onCreateDialog.
	 */
	Dialog accountDialog, waitDialog;
	String enteredNickname, enteredEmail, enteredAge, enteredGender;
	ImageView cnrBadge, cencBadge, cnrBadge2, cencBadge2, cnrBadge3, cencBadge3;

	View mainView, subscriptionView, leaderboardView, lastView;
	/**
	 * Index in this list is the page number matched by the setup switch in onCreate, so NC and CE
	 * accounts get three pages and all other statuses get four.
	 */
	ArrayList pageViews;
	ProgressBar progressBar;
	
	/**
	 * Filled by loadContest, in server order: one JSONObject per leaderboard entry here, and the
	 * prize strings in prizes.
	 */
	ArrayList leaderboardEntries;
	/**
	 * Stays -1 when no contest id could be read, and onCreate then inflates the plain leaderboard
	 * layout instead of the contest one.
	 */
	int contestId = -1;
	ArrayList prizes;
	/**
	 * Holds the URLs downloadImages saves by their last path segment; it must be created before
	 * onCreate calls downloadImages.
	 */
	ArrayList imageUrls;
	ArrayList pendingList;	 
	ListView rankList;
	
	boolean updating = false;

	// Request codes of the account picture, from the camera or the album.
	static final int CAMERA = 18;
	static final int ALBUM = 19;
	
	static {
		pageFlag = 1;
	}

	public ViewMenu() {
	}

	/**
	 * Handles picture results from the camera or album, and purchase results. A purchase intent
	 * carries an inapp bundle: result 0 means bought, 1 canceled and any other value an error,
	 * while res picks the plan as week 1, month 2 or year 3, per the toasts. Example: result 0
	 * with res 2 stores product choice 2, secures the subscription, tries a quiet login and
	 * finishes.
	 */
	@Override
	protected void onActivityResult(int id, int rc, Intent retour) {
		Log.e("Log_Tag", "id=" + id + "  rc=" + rc + " retour=" + retour);
		// Picture results are handled apart from purchases and never reach setupListeners.
		if (id == CAMERA || id == ALBUM) {
			// onResume shows the picture and keeps it as the avatar.
			if (rc == RESULT_OK && retour != null)
				ProductConfig.defaultImage = readPicture(id, retour);
			return;
		}
		// Any other request code still falls through to the purchase handling below after this
		// toast.
		if (id != 17)
			showToast("Not good ID ");

		// A result other than RESULT_OK only shows a toast; handling then goes on with the intent,
		// if there is one.
		if (rc != RESULT_OK) {
			showToast("Error");
		}
		// Back in ProductManager gives no result.
		if (retour == null) {
			setupListeners();
			return;
		}
		// Expects the inapp bundle; getBundleExtra returns null when it is absent, and this line
		// then throws.
		int res = retour.getBundleExtra("inapp").getInt("res");
		int result = retour.getBundleExtra("inapp").getInt(
				"result");

		Log.e("Log_Tag", "id=" + id + "  res=" + res + " result=" + result);
		if (result == 0) {
			switch (res) {
			case 1:
				showToast(getString(StringIds.infinitgame_oneweekpurchased));
				ProductConfig.accountInfo.setProductChoice(1);
				ProductConfig.accountInfo.secureSubscription();
				break;
			case 2:
				showToast(getString(StringIds.infinitgame_onemonthpurchased));
				ProductConfig.accountInfo.setProductChoice(2);
				ProductConfig.accountInfo.secureSubscription();
				break;
			case 3:
				showToast(getString(StringIds.infinitgame_oneyearpurchased));
				ProductConfig.accountInfo.setProductChoice(3);
				ProductConfig.accountInfo.secureSubscription();
				break;
			}			
			// Login errors are only printed, so the purchase flow still reaches finish.
			try {
				ProductConfig.accountInfo.quietLogin(null, null);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			finish();
		} else if (result == 1) {
			switch (res) {
			case 1:
				showToast(getString(StringIds.infinitgame_oneweekpurchasedcanceled));
				break;
			case 2:
				showToast(getString(StringIds.infinitgame_onemonthpurchasedcanceled));
				break;
			case 3:
				showToast(getString(StringIds.infinitgame_oneyearpurchasedcanceled));
				break;
			}			
		} else{
			showToast(getString(StringIds.infinitgame_errorpurchase));
		}		
		// Reached in every purchase branch, even after finish, so the buttons follow the new
		// product choice: after choice 2 the first two plan buttons turn black and stop
		// responding.
		setupListeners();		
	}

	/**
	 * Order matters here: the lists must exist before loadContest fills them, and loadContest must
	 * run before inflation because contestId picks the leaderboard layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workspace = new WorkspaceAPI(this, null);
		workspace.onLayout(true, 50, 50, 50, 50);
		setContentView(workspace);
		
		// Folder that downloadImages writes into; mkdirs also creates any missing parent folders.
		File dirImage = new File("/sdcard/PlayHub/API/");
		if (!dirImage.exists()) {
			dirImage.mkdirs();
		}

		imageUrls = new ArrayList();
		pendingList = new ArrayList();
		leaderboardEntries = new ArrayList();
		prizes = new ArrayList();
		
		loadContest();
		
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList();

		mainView = inflater.inflate(LayoutIds.infinitgame_main_api, null);
		subscriptionView = inflater.inflate(LayoutIds.infinitgame_subscription_api, null);
		if (contestId == -1) {
			leaderboardView = inflater.inflate(LayoutIds.infinitgame_leaderboard_api, null);
		} else {
			leaderboardView = inflater.inflate(LayoutIds.infinitgame_leaderboardcontest_api, null);
		}
		lastView = inflater.inflate(LayoutIds.infinitgame_last_api, null);

		// NC and CE accounts get no fourth, account page, so each later use of that page's views
		// is guarded by status or a null check.
		if (ProductConfig.accountInfo.getAccountStatus().equals("NC") || ProductConfig.accountInfo.getAccountStatus().equals("CE")) {
			pageViews.add(mainView);
			pageViews.add(subscriptionView);
			pageViews.add(leaderboardView);
		} else {
			pageViews.add(mainView);
			pageViews.add(subscriptionView);
			pageViews.add(leaderboardView);
			pageViews.add(lastView);
		}
		
		downloadImages();
		for(int i = 0; i < pageViews.size(); i++) {
			// Each page is attached to the content view before its views are looked up, because
			// the activity's findViewById searches only the attached view tree.
			workspace.addView((View) pageViews.get(i));
			switch(i) {
			case 0: {
				installButton = (Button) findViewById(ViewIds.apibtninstall);
				closeMainButton = (Button) findViewById(ViewIds.btn_close_main_api);
				cnrBadge = (ImageView) findViewById(ViewIds.numberCNR);
				cencBadge = (ImageView) findViewById(ViewIds.numberCENC);				
				// Uses endsWith where the other pages use equals, so any status ending in CNR
				// shows the CNR badge; a status matching neither test keeps the layout's default
				// visibility.
				if (ProductConfig.accountInfo.getAccountStatus().endsWith("CNR")) {
					cencBadge.setVisibility(View.GONE);
					cnrBadge.setVisibility(View.VISIBLE);				
				} else if (ProductConfig.accountInfo.getAccountStatus().equals("CE") || ProductConfig.accountInfo.getAccountStatus().equals("NC")){
					cnrBadge.setVisibility(View.GONE);
					cencBadge.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 1: {
				cnrBadge2 = (ImageView) findViewById(ViewIds.numberCNR2);
				cencBadge2 = (ImageView) findViewById(ViewIds.numberCENC2);
				playTournamentsButton = (Button) findViewById(ViewIds.apibtnPlayTournaments);
				playTournamentsCnrButton = (Button) findViewById(ViewIds.apibtnPlayTournaments_CNR);
				playTournamentsCeNcButton = (Button) findViewById(ViewIds.apibtnPlayTournaments_CE_NC);
				closeTournamentsButton = (Button) findViewById(ViewIds.btn_close_tournamets_api);				
				if (ProductConfig.accountInfo.getAccountStatus().equals("CNR")) {
					playTournamentsButton.setVisibility(View.GONE);
					playTournamentsCnrButton.setVisibility(View.GONE);
					cencBadge2.setVisibility(View.GONE);
					cnrBadge2.setVisibility(View.VISIBLE);					
				} else if (ProductConfig.accountInfo.getAccountStatus().equals("CE") || ProductConfig.accountInfo.getAccountStatus().equals("NC")) {
					playTournamentsButton.setVisibility(View.GONE);
					playTournamentsCeNcButton.setVisibility(View.VISIBLE);
					cnrBadge2.setVisibility(View.GONE);
					cencBadge2.setVisibility(View.VISIBLE);
				}				
				account_icon1 = (Button) findViewById(ViewIds.account_icon1);
				account_icon2 = (Button) findViewById(ViewIds.account_icon2);
				account_icon3 = (Button) findViewById(ViewIds.account_icon3);
				prize1 = (TextView) findViewById(ViewIds.prize_1);
				prize2 = (TextView) findViewById(ViewIds.prize_2);
				prize3 = (TextView) findViewById(ViewIds.prize_3);
				// Every plan button opens the product screen; the first uses the one-argument
				// constructor, while the other two pass plan numbers 2 and 3.
				account_icon1.setOnClickListener(new OpenProductListener(this));
				account_icon2.setOnClickListener(new OpenProductListener(this, 2));
				account_icon3.setOnClickListener(new OpenProductListener(this, 3));
				break;
			}
			case 2: {
				rankList = (ListView) findViewById(ViewIds.contes_rank_api);
				// Color 0 is fully transparent, so the page background shows through the list.
				rankList.setBackgroundColor(0);
				rankList.setAdapter(new RankListAdapter(this, this));
				closeLeaderboardButton = (Button) findViewById(ViewIds.btn_close_leaderboard_api);
				cnrBadge3 = (ImageView) findViewById(ViewIds.numberCNR3);
				cencBadge3 = (ImageView) findViewById(ViewIds.numberCENC3);
				gameNameText = (TextView) findViewById(ViewIds.apiGameNameText);
				gameNameText.setText(ProductConfig.accountInfo.appName);
				if (ProductConfig.accountInfo.getAccountStatus().equals("CNR")) {
					cencBadge3.setVisibility(View.GONE);
					cnrBadge3.setVisibility(View.VISIBLE);
				} else if (ProductConfig.accountInfo.getAccountStatus().equals("CE") || ProductConfig.accountInfo.getAccountStatus().equals("NC")) {
					cnrBadge3.setVisibility(View.GONE);
					cencBadge3.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 3: {
				updateImage = (ImageView) findViewById(ViewIds.apiImageUpdate);				
				// When avatarCopy is empty, the bundled placeholder picture is shown instead of
				// avatarDrawable.
				if (!ProductConfig.accountInfo.avatarCopy.equals("")){
					updateImage.setBackgroundDrawable(ProductConfig.accountInfo.avatarDrawable);
				} else {
					updateImage.setBackgroundResource(DrawableRes.infinitgame_updateaccount_pic);
				}
				progressBar = (ProgressBar) findViewById(ViewIds.progressBarUpdateCustomer);
				nameEdit = (EditText) findViewById(ViewIds.account_editName);
				nameEdit.setText(ProductConfig.accountInfo.nicknameCopy);
				emailEdit = (EditText) findViewById(ViewIds.account_editEmail);
				emailEdit.setText(ProductConfig.accountInfo.email);
				ageSpinner = (Spinner) findViewById(ViewIds.account_detail_age);
				genderSpinner = (Spinner) findViewById(ViewIds.account_detail_gender);				
				updateButton = (Button) findViewById(ViewIds.apibtnUpdateLast);				
				closeLastButton = (Button) findViewById(ViewIds.btn_close_last_api);				
				installText = (TextView) findViewById(ViewIds.apiInstalltxt_last_api);				
				infoText = (TextView) findViewById(ViewIds.apiInfotxt_last_api);
				if (ProductConfig.accountInfo.getAccountStatus().equals("CNR")) {
					installText.setText(StringIds.infinitgame_accountSubCNR);
					infoText.setText(StringIds.infinitgame_accountInfoCNR);
				} else if (ProductConfig.accountInfo.getAccountStatus().equals("CE") || ProductConfig.accountInfo.getAccountStatus().equals("NC")) {
					updateButton.setVisibility(View.GONE);
					infoText.setVisibility(View.GONE);
				} else if (ProductConfig.accountInfo.getAccountStatus().equals("C")){
					installText.setText(StringIds.infinitgame_apilast);					
					String strEnd = ProductConfig.accountInfo.formatEndSubscription();
					String strStart = ProductConfig.accountInfo.formatStartSubscription();
					infoText.setText(getString(StringIds.infinitgame_from) + " " + strStart + "   " + getString(StringIds.infinitgame_to) + " " + strEnd);
				}
				break;
			}
			}
		}	
		
		// The spinners sit on the account page, which NC and CE accounts never get.
		if (ProductConfig.accountInfo.getAccountStatus().equals("C") || ProductConfig.accountInfo.getAccountStatus().equals("CNR")) {
			String[] ages = new String[100];
			for (int i=0; i<100; i++){
				// Entry i shows age i+1 after a tab, so ages 1 to 100 sit at indices 0 to 99.
				ages[i] = "\t"+Integer.toString(i+1);
			}
			ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ages);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ageSpinner.setAdapter(adapter);
			if (ProductConfig.accountInfo.ageCopy.equals("")) ProductConfig.accountInfo.ageCopy = "1";
			// Maps the stored age to its index, so ageCopy 30 selects index 29. An empty ageCopy
			// is first set to 1, giving index 0; a non-numeric value throws NumberFormatException,
			// and an age above 100 lies outside the list.
			ageSpinner.setSelection(Integer.valueOf(ProductConfig.accountInfo.ageCopy) - 1);

			String[] genders = new String[2];
			Log.e("tag", "gender : " + ProductConfig.accountInfo.genderCopy);
			// The stored gender goes first so that the spinner's default selection, index 0, shows
			// it; any value other than Female puts male first.
			if (ProductConfig.accountInfo.genderCopy.equals("Female")) {
				genders[0] = "  "+getResources().getString(StringIds.infinitgame_female);
				genders[1] = "  "+getResources().getString(StringIds.infinitgame_male);
			}else {
				genders[0] = "  "+getResources().getString(StringIds.infinitgame_male);
				genders[1] = "  "+getResources().getString(StringIds.infinitgame_female);
			}
			ArrayAdapter genderadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, genders);
			genderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			genderSpinner.setAdapter(genderadapter);
		}
		setupListeners();					
		// Keeps the soft keyboard hidden when the menu opens, even though the account page has
		// edit fields.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Only dialog id 0 is built: the sheet that offers camera, album or cancel for the account
	 * picture. Any other id stores null in accountDialog and returns it.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 0: {
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View alertDialogView = inflater.inflate(LayoutIds.infinitgame_account_dialog, null);			
			Button cancel = (Button) alertDialogView.findViewById(ViewIds.account_detail_dialog_Cancel);
			Button camera = (Button) alertDialogView.findViewById(ViewIds.account_detail_dialog_Camera);
			Button album = (Button) alertDialogView.findViewById(ViewIds.account_detail_dialog_Album);
			cancel.setOnClickListener(new AccountDialogCancelListener(this));
			camera.setOnClickListener(new AccountCameraListener(this));
			album.setOnClickListener(new AccountAlbumListener(this));

			builder.setView(alertDialogView);
			accountDialog = builder.create();
			break;
		} default : {
			accountDialog = null;
		}
		}
		return accountDialog;
	}

	@Override
	protected void onResume() {
		// Android calls onActivityResult before onResume, so a picture picked just now is already
		// in ProductConfig when this runs.
		super.onResume();
		// NC and CE accounts have no account page, so no avatar view.
		if (ProductConfig.avatar != null && updateImage != null) {
			Drawable d = new BitmapDrawable(ProductConfig.avatar);
			updateImage.setBackgroundDrawable(d);
			ViewGroup.LayoutParams params = updateImage.getLayoutParams();
			params.height = 55;
			params.width = 55;
			updateImage.setLayoutParams(params);
		}
		// Checked after the avatar block, so a picked picture overrides the saved avatar.
		// defaultImage stays set, so each later resume redraws it and stores it again.
		if (ProductConfig.defaultImage != null && updateImage != null) {
			// Draw the picked photo with rounded corners and keep it as the avatar
			Bitmap bitmap = ProductConfig.defaultImage;
			// Same size as the source and with an alpha channel, so the cut corners can be
			// transparent.
			final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = 15;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// The opaque rounded rectangle, with a corner radius of 15 pixels, marks where the
			// picture may appear.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the destination is already drawn, so the photo
			// takes the rounded shape and its corners stay transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

			Drawable http = new BitmapDrawable(output);
			updateImage.setBackgroundDrawable(http);
			ViewGroup.LayoutParams params1 = updateImage.getLayoutParams();
			params1.height = 80;
			params1.width = 80;
			updateImage.setLayoutParams(params1);
			// The rounded copy becomes the avatar, so the first block also draws it on later
			// resumes.
			ProductConfig.avatar = output;
		}
	}	

	/**
	 * Camera results carry a small bitmap in the data extra, while album results carry a content
	 * URI that is decoded here. A missing file returns null, which leaves defaultImage empty so
	 * onResume draws nothing new.
	 */
	private Bitmap readPicture(int id, Intent data) {
		if (id == CAMERA)
			return (Bitmap) data.getExtras().get("data");
		try {
			return android.graphics.BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
		} catch (java.io.FileNotFoundException e) {
			Log.e("Log_Tag", "Picture not found: " + data.getData());
			return null;
		}
	}

	/**
	 * Assigns click handlers by account status and runs again after purchase results, replacing
	 * earlier handlers. Each branch touches only views whose page exists for that status.
	 */
	private void setupListeners() {
		installButton.setOnClickListener(new InstallClickListener(this));

		if (ProductConfig.accountInfo.getAccountStatus().equals("C") || ProductConfig.accountInfo.getAccountStatus().equals("CNR")) {
			updateButton.setOnClickListener(new UpdateClickListener(this));
		}

		if (ProductConfig.accountInfo.getAccountStatus().equals("C")) {
		    // Each plan up to the product choice is shown in black and loses its click handler.
		    // For example, choice 2 disables plans 1 and 2 and leaves plan 3 clickable, and choice
		    // 0 disables none.
		    int size = ProductConfig.accountInfo.getProductChoice();
		    if (size > 0) {
				account_icon1.setTextColor(getResources().getColor(Colors.black));
				prize1.setTextColor(getResources().getColor(Colors.black));
				account_icon1.setOnClickListener(null);
		    }
		    if (size > 1) {
				account_icon2.setTextColor(getResources().getColor(Colors.black));
				prize2.setTextColor(getResources().getColor(Colors.black));
				account_icon2.setOnClickListener(null);
		    }
		    if (size > 2) {
				account_icon3.setTextColor(getResources().getColor(Colors.black));
				prize3.setTextColor(getResources().getColor(Colors.black));
				account_icon3.setOnClickListener(null);
		    }			
		    updateImage.setOnClickListener(new UpdateImageListener(this));
		    closeLastButton.setOnClickListener(new FinishOnClickListener(this));
			playTournamentsButton.setOnClickListener(new FinishOnClickListener(this));
		}

		if (ProductConfig.accountInfo.getAccountStatus().equals("CNR")) {
			closeLastButton.setOnClickListener(new FinishOnClickListener(this));
			playTournamentsCnrButton.setOnClickListener(new ShowEmailDialogListener(this));
		}

		// All three plan buttons are blackened and unhooked here, whatever the product choice.
		if (ProductConfig.accountInfo.getAccountStatus().equals("NC") || ProductConfig.accountInfo.getAccountStatus().equals("CE")) {
			account_icon1.setTextColor(getResources().getColor(Colors.black));
			prize1.setTextColor(getResources().getColor(Colors.black));
			account_icon1.setOnClickListener(null);
			account_icon2.setTextColor(getResources().getColor(Colors.black));
			prize2.setTextColor(getResources().getColor(Colors.black));
			account_icon2.setOnClickListener(null);
			account_icon3.setTextColor(getResources().getColor(Colors.black));
			prize3.setTextColor(getResources().getColor(Colors.black));
			account_icon3.setOnClickListener(null);
			playTournamentsCeNcButton.setOnClickListener(new ShowNameEmailDialogListener(this));
		}			
		closeMainButton.setOnClickListener(new ExitMenuListener(this));
		closeTournamentsButton.setOnClickListener(new CloseMenuListener(this));
		closeLeaderboardButton.setOnClickListener(new FinishOnClickListener(this));
		// Guards the NC and CE case, where the account page, and so this button, was never looked
		// up.
		if (closeLastButton != null) {
			closeLastButton.setOnClickListener(new FinishOnClickListener(this));
		}
	}

	private void showToast(String str) {
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG).show();
	}

	// True when player id, e-mail and nickname are all stored in the preferences
	static boolean hasAccount(ViewMenu menu) {
		// Missing keys read as empty strings, so any absent value counts as no account.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
		String playerId = prefs.getString("player_id", "");
		String email = prefs.getString("email", "");
		String nickname = prefs.getString("nickname", "");
		return !playerId.equals("") && !email.equals("") && !nickname.equals("");
	}

	// Hides the soft keyboard, then checks the address for a simple name@domain.tld shape
	static boolean isValidEmail(ViewMenu menu, String email) {
		InputMethodManager imm = (InputMethodManager) menu.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (menu.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(menu.getCurrentFocus().getWindowToken(), 0);
		}
		boolean valid;
		if (email.contains("@") && !email.startsWith("@") && !email.endsWith("@") && !email.contains(" ")) {
			String domain = email.substring(email.indexOf("@") + 1);
			valid = domain.contains(".") && !domain.startsWith(".") && !domain.endsWith(".");
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * Reads the contest id, prizes and leaderboard from one JSON reply. Each part has its own try,
	 * so a missing or malformed key skips only that part. A null reply leaves contestId at -1 and
	 * both lists empty. The id arrives as a string and is parsed, so a non-numeric value also
	 * keeps -1.
	 */
	private void loadContest() {
		JSONObject json = JsonFetcher.fetchJson(leaderboardUrl + ProductConfig.accountInfo.gameId);
		if (json != null) {
			try {
				contestId = Integer.parseInt(json.getString("contestid"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				JSONArray jsonArray = json.getJSONArray("prizes");
				for (int i = 0; i < jsonArray.length(); i++) {
					prizes.add(jsonArray.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				JSONArray jsonArray = json.getJSONArray("leaderboard");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					leaderboardEntries.add(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds and shows a new wait dialog on each call and stores it in menu.waitDialog so it can
	 * be dismissed later; any earlier reference is replaced, not dismissed.
	 */
	static void showWaitDialog(ViewMenu menu) {
		View view = ((LayoutInflater) menu.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(LayoutIds.infinitgame_dialogwaitapi, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(menu);
		builder.setView(view);
		menu.waitDialog = builder.create();
		menu.waitDialog.show();
	}

	/**
	 * Saves each URL's file in the image folder under its last path segment, and skips files that
	 * already exist, so the name works as a cache key. For example, a URL ending in /img/a.png is
	 * saved as a.png.
	 */
	private void downloadImages() {
		try {
			for(int i = 0; i < imageUrls.size(); i++) {
				String fileurl = (String) imageUrls.get(i);
				String filename = fileurl.substring(fileurl.lastIndexOf("/") + 1, fileurl.length());
				File file = new File("/sdcard/PlayHub/API/", filename);
				if(!file.exists()){
					HttpGet httpRequest = new HttpGet(fileurl);
					DefaultHttpClient httpclient = new DefaultHttpClient();

					try {
						HttpResponse resp = httpclient.execute(httpRequest);
						HttpEntity entity = resp.getEntity();
						try (InputStream is = entity.getContent(); FileOutputStream fos = new FileOutputStream(file)) {
							byte[] buffer = new byte[1024];

							// Copies in 1 KB chunks until read returns -1 at the end of the
							// stream; try-with-resources closes both streams even when an error
							// occurs.
							for (int count = -1; (count = is.read(buffer)) != -1;){
								fos.write(buffer, 0, count);
							}
						}
					}catch(Exception e){
						// A partial file would be taken as downloaded next time.
						Log.e("Loi", String.valueOf(e));
						file.delete();
					}
				}

				Log.i("File Name ", i+ " ----: "+filename);
			}
		} catch(Exception e) {
			Log.e("Error Load Image", e.toString());
		}
	}

}
