package com.torvaren.API;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the game portal web service. Every request uses the static httpClient, which only
 * quietLogin creates, so quietLogin must have run with network before any other call. All
 * instances share that client and its cookies. init must run first, since most methods use
 * activity. Requests block the calling thread through all tries and waits.
 */
public final class InfinitApi {

	/**
	 * Shared by all instances. getCookies replaces it with the client's cookie list.
	 */
	public static List cookies = null;
	/**
	 * Shared by all instances and replaced by every quietLogin.
	 */
	public static HttpClient httpClient = null;
	static HttpResponse quietLoginResponse;
	static HttpResponse newEmailResponse;
	static HttpResponse sendScoreResponse;
	static HttpResponse subscriptionResponse;
	static HttpResponse changeDeviceResponse;
	static HttpResponse statusResponse;
	static JSONObject quietLoginJson;
	static JSONObject newEmailJson;
	static JSONObject scoreJson;
	static JSONObject subscriptionJson;
	static JSONObject changeDeviceJson;
	static JSONObject statusJson;
	/**
	 * Any value other than 1 turns off the debug logs. Some Log.e calls run regardless.
	 */
	public static int debugEnabled = 1;
	public static int actionNone = 0;
	public static String baseUrl = "https://api.gameplatform.example";
	public static String changeDevicePath = "/changeDevice.php";
	public static String quietLoginPath = "/quietLogin.php";
	public static String newEmailPath = "/newEmail.php";
	public static String saveScorePath = "/saveScore.php";
	public static String subscriptionPath = "/secureSubscription.php";
	public static String statusPath = "/status.php";
	public static String editCustomerPath = "/editCustomer.php";
	public static String saveLocalScore = "saveLocalScore";
	public static String timeGetScore = "timeGetScore";
	/**
	 * Account status codes, compared with the account_status the server returns.
	 */
	public static String statusCustomer = "C";
	public static String statusNotCustomer = "NC";
	public static String statusCustomerEmail = "CE";
	public static String statusCustomerNoRenew = "CNR";
	/**
	 * Number of resets that ends in the failure dialog in runBuyProcess.
	 */
	static int maxResets = 3;
	private static boolean testMode = false;
	Object proxyTarget;
	Method proxyMethod;
	SharedPreferences preferences;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	ArrayList categories;
	ArrayList messages;
	Activity activity;
	String udid;
	String nickname;
	String email;
	String playerId;
	String avatar;
	String accountStatus;
	String deviceToken;
	String message;
	String locale;
	String messageCode;
	String deviceVersion;
	String deviceModel;
	String age;
	String gender;
	String startSubscription;
	String endSubscription;
	String gameId;
	String bestScoreDate;
	String emailStatus;
	boolean checkStatusPending;
	boolean sendScorePending;
	boolean quietLoginPending;
	boolean newEmailPending;
	boolean statusPending;
	int partnerId;
	boolean pushAlert;
	boolean pushBadge;
	boolean pushSound;
	String appName;
	String appVersion;
	int currentAction;
	int resetCount;
	int bestScore;
	int pendingAction;
	boolean resetAllowed;
	Dialog dialog;
	EditText editText;
	/**
	 * Public mirrors of the profile fields, refreshed after each parse and each quiet login.
	 */
	public String nicknameCopy;
	public String emailCopy;
	public String accountStatusCopy;
	public String messageCopy;
	public String ageCopy;
	public String genderCopy;
	public Drawable avatarDrawable;
	public boolean renewable;
	private int productChoice;
	boolean subscriptionPending;
	boolean changeDevicePending;
	boolean networkAvailable;
	ProgressDialog progressDialog;
	public String avatarCopy;
	int notificationCount;

	/**
	 * Sets the ids and device values sent with every call, and the profile stored by the last
	 * login ("" where none is stored).
	 */
	public final void init(Activity activity, String gameId, int partnerId)
	{
		this.activity = activity;
		this.gameId = gameId;
		this.partnerId = partnerId;
		udid = android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		appName = activity.getString(StringIds.app_name);
		try
		{
			appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e)
		{
			appVersion = "";
		}
		deviceVersion = android.os.Build.VERSION.RELEASE;
		deviceModel = android.os.Build.MODEL;
		// The push token comes from its own preferences file, not the default one that holds the
		// profile. It is "" until one is stored.
		deviceToken = activity.getSharedPreferences("com.torvaren.View", Context.MODE_PRIVATE).getString("REG KEY", "");
		categories = new ArrayList();
		messages = new ArrayList();
		// These keys match the ones parseResponse writes.
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		playerId = stored.getString("player_id", "");
		email = stored.getString("email", "");
		nickname = stored.getString("nickname", "");
		age = stored.getString("age", "");
		gender = stored.getString("gender", "");
		startSubscription = stored.getString("start_subscription", "");
		endSubscription = stored.getString("end_subscription", "");
		accountStatus = stored.getString("account_status", "");
		emailStatus = stored.getString("email_status", "");
		nicknameCopy = nickname;
		emailCopy = email;
		accountStatusCopy = accountStatus;
		ageCopy = age;
		genderCopy = gender;
		// The avatar is not stored, so avatarCopy stays empty until a quiet login returns status
		// "C".
		avatarCopy = "";
	}

	// Reminds a customer whose subscription does not renew, once a day, until NotificationAlarm
	// has posted three reminders. It is scheduled once: NotificationAlarm logs in again itself.
	private void scheduleSubscriptionEndAlarm()
	{
		Intent intent = new Intent(activity, NotificationAlarm.class);
		// FLAG_NO_CREATE returns a pending intent only if one with request code 777 and an equal
		// intent already exists. So a later login neither restarts the daily cycle nor resets
		// notificationCount.
		if (android.app.PendingIntent.getBroadcast(activity, 777, intent, android.app.PendingIntent.FLAG_NO_CREATE) != null)
			return;
		notificationCount = 0;
		android.app.PendingIntent alarm = android.app.PendingIntent.getBroadcast(activity, 777, intent, android.app.PendingIntent.FLAG_CANCEL_CURRENT);
		android.app.AlarmManager alarmManager = (android.app.AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device. The first reminder is due one day from now and then
		// repeats daily; Android may deliver repeating alarms late.
		alarmManager.setRepeating(android.app.AlarmManager.RTC, System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, alarm);
	}

	public static void setTestMode(boolean value)
	{
		testMode = value;
	}

	/**
	 * Any failure to start ViewMenu, such as a missing manifest entry, returns false instead of
	 * throwing.
	 */
	public static boolean startViewMenu(Context context)
	{
		boolean result = false;
		try
		{
			Intent intent = new Intent();
			intent.setClass(context, ViewMenu.class);
			context.startActivity(intent);
			result = true;
		}
		catch (Exception exception)
		{
			result = false;
		}
		return result;
	}

	// Locks the activity to the orientation it currently has.
	static void lockOrientation(InfinitApi api)
	{
		switch (api.activity.getResources().getConfiguration().orientation)
		{
		case android.content.res.Configuration.ORIENTATION_PORTRAIT:
			api.activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
			api.activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		// A square or undefined orientation leaves the requested orientation unchanged.
		default:
			break;
		}
	}

	static boolean isValidEmail(String value)
	{
		if (value.contains("@") && !value.startsWith("@") && !value.endsWith("@") && !value.contains(" "))
		{
			String domain = value.substring(value.indexOf("@") + 1);
			if (!domain.contains(".") || domain.startsWith(".") || domain.endsWith("."))
				return false;
		} else
		{
			return false;
		}
		return true;
	}

	public final void setDeviceToken(String token)
	{
		deviceToken = token;
	}

	/**
	 * Never returns null.
	 */
	public final String getAccountStatus()
	{
		return accountStatus != null ? accountStatus : "";
	}

	/**
	 * Posts one score for the stored player. Returns false when a send is under way, the status is
	 * not "C", or every try failed; otherwise returns true.
	 */
	public final boolean sendScore(int score, String date)
	{
		boolean statut = true;
		// Set before the checks below, so it stays set when the call returns early. parseResponse
		// then also reads messages from the next reply it handles.
		sendScorePending = true;
		// sendScoreResponse is non-null only from a reply until the end of a send. A call made in
		// that window returns false without sending.
		if (sendScoreResponse != null)
		{
			statut = false;
		} else
		if (!accountStatus.equals(statusCustomer))
		{
			statut = false;
		} else
		{
			// A null or empty date means now, in UTC, from currentTimestamp.
			if (date == null || date.equals(""))
				date = currentTimestamp();
			// Only the first score sent while bestScore is 0 is kept. Later scores, higher or not,
			// never replace it, and a score of 0 leaves it at 0.
			if (bestScore == 0)
			{
				bestScore = score;
				bestScoreDate = date;
			}
			String tPlayerId = playerId;
			// The date and ids go into the URL unencoded, so they must not hold spaces or other
			// characters a URI cannot carry. The same values also go in the form body, where the
			// game and partner ids are named game_id and PartnerID.
			String option = "?playerid=" + tPlayerId + "&score=" + score + "&date=" + date + "&gameid=" + gameId + "&partnerid=" + partnerId;
			String optionPost = baseUrl + saveScorePath + option;
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForSendScore; Login request: " + optionPost);
			httpPost = new HttpPost(optionPost);
			entity = null;
			InputStream is = null;
			response = null;
			java.util.List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("playerid", tPlayerId));
			nameValuePairs.add(new BasicNameValuePair("score", String.valueOf(score)));
			nameValuePairs.add(new BasicNameValuePair("date", date));
			nameValuePairs.add(new BasicNameValuePair("game_id", gameId));
			nameValuePairs.add(new BasicNameValuePair("PartnerID", String.valueOf(partnerId)));
			boolean doTry = true;
			int currentRetry = ProductConfig.retryCount;
			String errorMessage;
			// The body runs at most retryCount + 1 times; a retryCount of 2 gives three tries.
			// doTry turns false once the reply has been handled. An exception before that point
			// leaves it true and the loop tries again. The 3 s wait applies only to an exception
			// caught by the last clause whose text names a connect timeout or refused host.
			for (; doTry && currentRetry >= 0; currentRetry--)
				try
				{
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					response = httpClient.execute(httpPost);
					sendScoreResponse = response;
					if (response.getStatusLine().getStatusCode() == 200)
					{
						entity = response.getEntity();
						if (entity != null)
						{
							is = entity.getContent();
							if (debugEnabled == 1)
								Log.e("log_tag", "Response: " + response.toString());
							String result = readStream(is);
							scoreJson = parseResponse(result);
							is.close();
						}
					}
					doTry = false;
					entity.consumeContent();
					is.close();
				}
				catch (UnsupportedEncodingException ex)
				{
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Unsupported Encoding Exception " + ex.toString());
					ex.printStackTrace();
				}
				catch (ClientProtocolException ex)
				{
					ex.printStackTrace();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				catch (Exception e)
				{
					Log.e("log_tag", "Error parsing data " + e.toString());
					errorMessage = e.toString();
					Log.e("log_tag", "Error parsing data " + errorMessage);
					if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
						try
						{
							// Waits 3000 ms before the next try. An interrupt still leaves doTry
							// set, so the loop goes on.
							Thread.sleep(3000L);
							Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
							doTry = true;
						}
						catch (InterruptedException e1)
						{
							doTry = true;
							e1.printStackTrace();
						}
				}

			// Cleared on every path, so the next sendScore is not turned away by the check above.
			sendScoreResponse = null;
			// Every try failed, so the score was not saved.
			if (doTry)
				statut = false;
			if (debugEnabled == 1)
			{
				Log.e("log_tag", "Response: " + response);
				Log.e("log_tag", "InfinitAPI.callAPIForSendScore; Call to new email successful. Continuing the process");
			}
		}
		return statut;
	}

	/**
	 * Reads the whole stream in the default charset (UTF-8 on Android) and ends each line with
	 * "\n", so "a\r\nb" becomes "a\nb\n". The stream is always closed. A read error returns the
	 * text read so far.
	 */
	private static String readStream(InputStream in)
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		try
		{
			String line = null;
			while ((line = reader.readLine()) != null)
				sb.append(line + "\n");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Logs the device in and loads the profile into the fields. Without network it shows an alert
	 * and returns false with nothing sent. Otherwise it replaces httpClient and stores the target
	 * and method for triggerProxyTarget, then returns true even when every try failed. The
	 * networkAvailable set here is what requestNewEmail and checkUserStatus test later.
	 */
	public final boolean quietLogin(Object target, Method method)
	{
		quietLoginPending = true;
		NetworkChecker networkChecker = new NetworkChecker();
		networkAvailable = networkChecker.isNetworkAvailable(activity);
		String deviceLanguage = Locale.getDefault().getLanguage();
		if (networkAvailable)
		{
			// Only French and Spanish get their own locale. Every other language, such as "de", is
			// sent as en_US.
			if (deviceLanguage.equals("fr"))
				deviceLanguage = "fr_FR";
			else
			if (deviceLanguage.equals("es"))
				deviceLanguage = "es_ES";
			else
				deviceLanguage = "en_US";
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.getLocale: Current Locale;" + deviceLanguage);
			locale = deviceLanguage;
			// Spaces are removed, so "My Game" becomes "MyGame". udid and deviceToken go into the
			// URL as they are; the other device values go through Uri.encode.
			String tAppName = appName.replace(" ", "");
			// In the URL the push flags read true or false. In the form body below they read
			// enabled or disabled.
			String params = "?udid=" + udid + "&partnerid=" + partnerId + "&locale=" + locale + "&devicetoken=" + deviceToken + "&appname=" + tAppName + "&appversion=" + Uri.encode(appVersion) + "&deviceversion=" + Uri.encode(deviceVersion) + "&pushalert=" + pushAlert + "&pushbadge=" + pushBadge + "&pushsound=" + pushSound + "&devicemodel=" + Uri.encode(deviceModel) + "&os=android";
			String quietLoginWithUDID = baseUrl + quietLoginPath + params;
			String url = baseUrl + quietLoginPath;
			if (debugEnabled == 1)
			{
				Log.e("log_tag", "InfinitAPI.callAPIForQuietLogin; --- Quiet Login --- ");
				Log.e("log_tag", "InfinitAPI.callAPIForQuietLogin; URL: " + url);
				Log.e("log_tag", "InfinitAPI.callAPIForQuietLogin; Params: " + params);
			}
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.loadProxyObject; target" + target);
			proxyTarget = target;
			proxyMethod = method;
			// A new client starts with an empty cookie store, so cookies from an earlier session
			// are not sent again. Every other call reuses this client.
			httpClient = new DefaultHttpClient();
			httpPost = new HttpPost(quietLoginWithUDID);
			response = null;
			entity = null;
			java.util.List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("udid", udid));
			nameValuePairs.add(new BasicNameValuePair("partnerid", String.valueOf(partnerId)));
			nameValuePairs.add(new BasicNameValuePair("locale", locale));
			nameValuePairs.add(new BasicNameValuePair("devicetoken", deviceToken));
			nameValuePairs.add(new BasicNameValuePair("appname", tAppName));
			nameValuePairs.add(new BasicNameValuePair("appversion", appVersion));
			nameValuePairs.add(new BasicNameValuePair("deviceversion", deviceVersion));
			String alert = "disabled";
			if (pushAlert)
				alert = "enabled";
			nameValuePairs.add(new BasicNameValuePair("pushalert", alert));
			String badge = "disabled";
			String sound = "disabled";
			if (pushBadge)
				badge = "enabled";
			nameValuePairs.add(new BasicNameValuePair("pushbadge", badge));
			if (pushSound)
				sound = "enabled";
			nameValuePairs.add(new BasicNameValuePair("pushsound", sound));
			nameValuePairs.add(new BasicNameValuePair("devicemodel", deviceModel));
			nameValuePairs.add(new BasicNameValuePair("os", "android"));
			InputStream is = null;
			boolean doTry = true;
			int currentRetry = ProductConfig.retryCount;
			String errorMessage;
			// Same retry rules as in sendScore.
			for (; doTry && currentRetry >= 0; currentRetry--)
				try
				{
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					response = httpClient.execute(httpPost);
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI: didReceiveResponse");
					switch (response.getStatusLine().getStatusCode())
					{
					case 200:
						Log.e("log_tag", "InfinitAPI.connection: theHeaders" + response.getAllHeaders());
						List receivedCookies = getCookies(httpClient);
						if (receivedCookies.size() > 0)
							cookies = receivedCookies;
						break;

					default:
						Log.e("log_tag", "InfinitAPI.connection: the response code was not 200");
						break;
					}
					quietLoginResponse = response;
					if (response.getStatusLine().getStatusCode() == 200)
					{
						entity = response.getEntity();
						if (entity != null)
						{
							is = entity.getContent();
							if (debugEnabled == 1)
								Log.e("log_tag", "Response: " + response.toString());
							String result = readStream(is);
							quietLoginJson = parseResponse(result);
							is.close();
							getCookies(httpClient);
						}
					}
					doTry = false;
					entity.consumeContent();
				}
				catch (UnsupportedEncodingException ex)
				{
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callAPIForQuietLogin; Unsupported Encoding Exception " + ex.toString());
					ex.printStackTrace();
				}
				catch (ClientProtocolException ex)
				{
					ex.printStackTrace();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				catch (Exception e)
				{
					Log.e("log_tag", "Error parsing data " + e.toString());
					errorMessage = e.toString();
					Log.e("log_tag", "Error parsing data " + errorMessage);
					if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
						try
						{
							Thread.sleep(3000L);
							Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
							doTry = true;
						}
						catch (InterruptedException e1)
						{
							doTry = true;
							e1.printStackTrace();
						}
				}

			// The copies are refreshed whether or not a try got through.
			nicknameCopy = nickname;
			accountStatusCopy = accountStatus;
			messageCopy = message;
			ageCopy = age;
			genderCopy = gender;
			// Status CNR schedules the daily reminder. The call does nothing when a reminder is
			// already pending.
			if (isCustomerNoRenew())
				scheduleSubscriptionEndAlarm();
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForQuietLogin; Call to quietLogin successful. Continuing the process");
			// emailCopy follows email only when renewable is set and the status is C, CE or CNR.
			if (renewable && isAnyCustomer())
			{
				if (isCustomerEmailState())
				{
					emailCopy = email;
					if (response.getStatusLine().getStatusCode() == 200)
						;
				} else
				if (isCustomerNoRenew())
				{
					emailCopy = email;
					if (response.getStatusLine().getStatusCode() == 200)
						;
				} else
				if (isCustomer())
				{
					emailCopy = email;
					if (response.getStatusLine().getStatusCode() == 200)
						;
				} else
				if (accountStatus.equals(statusNotCustomer))
				{
					emailCopy = email;
					response.getStatusLine().getStatusCode();
				}
			}
		} else
		{
			Log.e("log_tag", "No internet");
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle("GAME PORTAL");
			alertDialogBuilder.setMessage(StringIds.infinitgame_errornetconnexion).setCancelable(false).setNegativeButton(StringIds.infinitgame_ok, new NoInternetListener(this));
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			Log.d("InfinitAPI - callAPIquietLogin -Line 1072 - Cookie", String.valueOf(cookies == null ? 0 : cookies.size()));
			return false;

		}

		return true;
	}

	/**
	 * Returns the cookie list of a DefaultHttpClient and also puts it in the static cookies field.
	 * Any other client type throws inside; the exception is caught and the call returns null with
	 * the field unchanged.
	 */
	private static List getCookies(HttpClient httpClient)
	{
		List cookies = null;
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.getCookies; Will retrieve cookie from DefaultHttpClient");
		try
		{
			DefaultHttpClient defaultHttpClient = (DefaultHttpClient)httpClient;
			CookieStore cookieStore = defaultHttpClient.getCookieStore();
			cookies = cookieStore.getCookies();
			if (cookies.isEmpty())
			{
				System.out.println("None");
			} else
			{
				for (int i = 0; i < cookies.size(); i++)
					System.out.println("- " + ((Cookie)cookies.get(i)).getName());

			}
			InfinitApi.cookies = cookies;
		}
		catch (Exception e)
		{
			if (debugEnabled == 1)
			{
				String message = "InfinitAPI.getCookies; Error while retrieving cookie from DefaultHttpClient: " + e.toString();
				Log.e("log_tag", message);
			}
		}
		return cookies;
	}

	/**
	 * Formats now in UTC as yyyy-MM-dd_HH:mm:ss. The underscore keeps the value free of spaces for
	 * the unencoded URL in sendScore.
	 */
	public static String currentTimestamp()
	{
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		Date currentLocalTime = cal.getTime();
		DateFormat dateF = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
		dateF.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateF.format(currentLocalTime).toString();
	}

	public static boolean isTestMode()
	{
		return testMode;
	}

	/**
	 * Which fields this reads depends on the pending flags set before the request. statusPending
	 * or checkStatusPending read only account_status and email_status and store nothing. Otherwise
	 * each set flag adds its own fields. A missing key throws JSONException and returns null;
	 * fields read before that key keep their new values.
	 */
	private JSONObject parseResponse(String data)
	{
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.loadJSONToSelf; Will parse data: " + data);
		JSONObject jsonResponse = null;
		try
		{
			jsonResponse = new JSONObject(data);
			if (statusPending || checkStatusPending)
			{
				accountStatus = jsonResponse.getString("account_status");
				emailStatus = jsonResponse.getString("email_status");
			} else
			{
				if (quietLoginPending)
				{
					playerId = jsonResponse.getString("player_id");
					email = jsonResponse.getString("email");
					nickname = jsonResponse.getString("nickname");
					accountStatus = jsonResponse.getString("account_status");
					productChoice = jsonResponse.getInt("product_choice");
					age = jsonResponse.getString("age");
					gender = jsonResponse.getString("gender");
					startSubscription = jsonResponse.getString("start_subscription");
					endSubscription = jsonResponse.getString("end_subscription");
					emailStatus = jsonResponse.getString("email_status");
					accountStatusCopy = accountStatus;
					// Only status "C" carries an avatar. It is downloaded here, on the thread that
					// runs the request.
					if (accountStatus.equals("C"))
					{
						avatar = jsonResponse.getString("avatar");
						avatarCopy = avatar;
						avatarDrawable = loadAvatarDrawable(avatarCopy);
					}
					// Categories are appended, never replaced, so each quiet login in the same
					// instance adds the list again.
					JSONArray temp = jsonResponse.getJSONArray("listCat");
					for (int i = 0; i < temp.length(); i++)
					{
						String category = temp.getString(i);
						categories.add(category);
					}

				}
				if (newEmailPending)
				{
					// Each entry adds its text and then its code, so even indexes hold texts and
					// odd indexes hold codes. Neither list is cleared here, so both grow with
					// every response. messageCode ends as the last entry's code, or keeps its
					// earlier value when the array is empty.
					JSONArray messagesHeard = jsonResponse.getJSONArray("messages");
					for (int i = 0; i < messagesHeard.length(); i++)
					{
						JSONObject message_m = messagesHeard.getJSONObject(i);
						messageCode = message_m.getString("code");
						message = message_m.getString("message");
						messages.add(message);
						messages.add(messageCode);
					}

					// Only a reply whose last message code is "20002" replaces the profile fields.
					// Other codes only add to messages.
					if (messageCode.equals("20002"))
					{
						playerId = jsonResponse.getString("player_id");
						email = jsonResponse.getString("email");
						nickname = jsonResponse.getString("nickname");
						accountStatus = jsonResponse.getString("account_status");
						age = jsonResponse.getString("age");
						gender = jsonResponse.getString("gender");
						startSubscription = jsonResponse.getString("start_subscription");
						endSubscription = jsonResponse.getString("end_subscription");
						emailStatus = jsonResponse.getString("email_status");
					}
				}
				if (quietLoginPending || sendScorePending || checkStatusPending || subscriptionPending || changeDevicePending)
				{
					JSONArray messagesHeard = jsonResponse.getJSONArray("messages");
					for (int i = 0; i < messagesHeard.length(); i++)
					{
						JSONObject message_m = messagesHeard.getJSONObject(i);
						messageCode = message_m.getString("code");
						message = message_m.getString("message");
						messages.add(message);
						messages.add(messageCode);
					}

				}
				// The profile is stored only when a status is held, under the keys init reads
				// back. A reply that leaves account_status empty does not touch the stored
				// profile. commit writes on this thread before returning.
				if (!accountStatus.equals(""))
				{
					String storePlayerId = playerId;
					String storeEmail = email;
					String storeNickname = nickname;
					String storeAge = age;
					String storeGender = gender;
					String storeStartSubscription = startSubscription;
					String storeEndSubscription = endSubscription;
					String storeAccountStatus = accountStatus;
					String storeEmailStatus = emailStatus;
					preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
					SharedPreferences.Editor et = preferences.edit();
					et.putString("player_id", storePlayerId);
					et.putString("email", storeEmail);
					et.putString("nickname", storeNickname);
					et.putString("age", storeAge);
					et.putString("gender", storeGender);
					et.putString("start_subscription", storeStartSubscription);
					et.putString("end_subscription", storeEndSubscription);
					et.putString("account_status", storeAccountStatus);
					et.putString("email_status", storeEmailStatus);
					et.commit();
				}
			}
			// The flags are cleared only after a full parse. A JSONException jumps past here, so
			// the flags stay set for the next response this instance parses.
			if (quietLoginPending)
				quietLoginPending = false;
			if (newEmailPending)
				newEmailPending = false;
			if (statusPending)
				statusPending = false;
			if (sendScorePending)
				sendScorePending = false;
			if (checkStatusPending)
				checkStatusPending = false;
			if (subscriptionPending)
				subscriptionPending = false;
			if (changeDevicePending)
				changeDevicePending = false;
			nicknameCopy = nickname;
			accountStatusCopy = accountStatus;
			messageCopy = message;
			ageCopy = age;
			genderCopy = gender;
		}
		catch (JSONException e)
		{
			jsonResponse = null;
			e.printStackTrace();
		}
		return jsonResponse;
	}

	public final int getProductChoice()
	{
		return productChoice;
	}

	/**
	 * Reads start_subscription as yyyy-MM-dd HH:mm:ss and shows it in local time, as if the stored
	 * value were UTC. At UTC+1 without daylight time, "10:00:00" parses as 09:00 UTC; adding
	 * 3,600,000 ms gives 10:00 UTC, shown as 11:00. A null value, or the "" that init defaults to,
	 * gives "".
	 */
	public final String formatStartSubscription()
	{
		String startSubscriptionString = "";
		String datePattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
		if (startSubscription != null)
		{
			TimeZone tz = TimeZone.getDefault();
			Date currentDate = new Date();
			boolean inDaylightTime = tz.inDaylightTime(currentDate);
			long dateLong = tz.getRawOffset();
			// 0x36ee80L is 3,600,000 ms, one hour. It is added when the current date is in
			// daylight time; the subscription date itself plays no part.
			if (inDaylightTime)
				dateLong += 0x36ee80L;
			boolean isNegative = false;
			// Subtracting the size of a negative offset is the same as adding it, so at UTC-5 five
			// hours come off.
			if (dateLong < 0L)
			{
				isNegative = true;
				dateLong = -dateLong;
			} else
			{
				isNegative = false;
			}
			try
			{
				Date d = simpleDateFormat.parse(startSubscription);
				if (isNegative)
					d = new Date(d.getTime() - dateLong);
				else
					d = new Date(d.getTime() + dateLong);
				// Flags 17 are FORMAT_SHOW_DATE (16) plus FORMAT_SHOW_TIME (1), so both date and
				// time are shown.
				startSubscriptionString = DateUtils.formatDateTime(activity, d.getTime(), 17);
				Log.e("log_tag", "date : " + startSubscriptionString);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return startSubscriptionString;
	}

	/**
	 * Same rules as formatStartSubscription, applied to end_subscription.
	 */
	public final String formatEndSubscription()
	{
		String endSubscriptionString = "";
		String datePattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
		if (endSubscription != null)
		{
			TimeZone tz = TimeZone.getDefault();
			Date currentDate = new Date();
			boolean inDaylightTime = tz.inDaylightTime(currentDate);
			long dateLong = tz.getRawOffset();
			if (inDaylightTime)
				dateLong += 0x36ee80L;
			boolean isNegative = false;
			if (dateLong < 0L)
			{
				isNegative = true;
				dateLong = -dateLong;
			} else
			{
				isNegative = false;
			}
			try
			{
				Date d = simpleDateFormat.parse(endSubscription);
				if (isNegative)
					d = new Date(d.getTime() - dateLong);
				else
					d = new Date(d.getTime() + dateLong);
				endSubscriptionString = DateUtils.formatDateTime(activity, d.getTime(), 17);
				Log.e("log_tag", "date : " + endSubscriptionString);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		return endSubscriptionString;
	}

	/**
	 * Text for logs only. Code 0 is no action, 1 to 8 are single calls, and 100 to 103 and 110 are
	 * steps of runBuyProcess. Any other code reads "API Action unknown".
	 */
	private String describeAction()
	{
		Object describeString = "API Action unknown";
		switch (currentAction)
		{
		case -1: 
			describeString = "API Action unknown";
			break;

		case 0:
			describeString = "API Has no action";
			break;

		case 1:
			describeString = "API is in Quiet Login";
			break;

		case 2:
			describeString = "API is in New Email";
			break;

		case 3:
			describeString = "API is sending Score";
			break;

		case 4:
			describeString = "API is changing device";
			break;

		case 5:
			describeString = "API is checking user status";
			break;

		case 6:
			describeString = "API is launching email validation reminder";
			break;

		case 7:
			describeString = "API is purchasing";
			break;

		case 8:
			describeString = "API is editing customer";
			break;

		case 100: 
			describeString = "API is launching the buying process";
			break;

		case 101: 
			describeString = "API is checking the user status in buy process";
			break;

		case 102: 
			describeString = "API is launching the 1 month purchasing";
			break;

		case 103: 
			describeString = "API is launching the in-app renewal purchasing";
			break;

		case 110: 
			describeString = "API is resetting the in-app renewal purchasing";
			break;
		}
		return (String)describeString;
	}

	/**
	 * Stores a known code as it is. Any other value becomes -1.
	 */
	private void setAction(int action)
	{
		switch (action)
		{
		case -1: 
			currentAction = -1;
			break;

		case 0:
			currentAction = 0;
			break;

		case 1:
			currentAction = 1;
			break;

		case 2:
			currentAction = 2;
			break;

		case 3:
			currentAction = 3;
			break;

		case 4:
			currentAction = 4;
			break;

		case 5:
			currentAction = 5;
			break;

		case 6:
			currentAction = 6;
			break;

		case 7:
			currentAction = 7;
			break;

		case 8:
			currentAction = 8;
			break;

		case 100: 
			currentAction = 100;
			break;

		case 101: 
			currentAction = 101;
			break;

		case 102: 
			currentAction = 102;
			break;

		case 103: 
			currentAction = 103;
			break;

		case 110: 
			currentAction = 110;
			break;

		default:
			currentAction = -1;
			break;
		}
	}

	/**
	 * Calls the method stored by quietLogin on its target with one argument, "", so the method
	 * must take a single parameter a String can be passed to. Nothing happens when either value is
	 * null. Failures, including exceptions thrown inside the method, are only logged.
	 */
	private void triggerProxyTarget()
	{
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.triggerProxyTargetMethod; target" + proxyTarget);
		if (proxyTarget != null && proxyMethod != null)
			try
			{
				proxyMethod.invoke(proxyTarget, new Object[] {
					""
				});
			}
			catch (IllegalArgumentException e1)
			{
				e1.printStackTrace();
				return;
			}
			catch (IllegalAccessException e1)
			{
				e1.printStackTrace();
				return;
			}
			catch (InvocationTargetException e1)
			{
				e1.printStackTrace();
				return;
			}
	}

	private boolean isCustomer()
	{
		return accountStatus.equals(statusCustomer);
	}

	private boolean isAnyCustomer()
	{
		boolean isAnyCustomer = false;
		if (accountStatus.equals(statusCustomer) || accountStatus.equals(statusCustomerNoRenew) || accountStatus.equals(statusCustomerEmail))
			isAnyCustomer = true;
		return isAnyCustomer;
	}

	private boolean isCustomerEmailState()
	{
		return accountStatus.equals(statusCustomerEmail);
	}

	private boolean isCustomerNoRenew()
	{
		return accountStatus.equals(statusCustomerNoRenew);
	}

	public final void setProductChoice(int productChoice)
	{
		this.productChoice = productChoice;
	}

	/**
	 * Uses networkAvailable from the last quietLogin and does not check it again. Without network
	 * it returns true with nothing sent and newEmailPending left set. Returns false only when
	 * every try failed.
	 */
	public final boolean requestNewEmail(String newEmail)
	{
		newEmailPending = true;
		if (networkAvailable)
		{
			// The URL carries the address lowercased and unencoded. The form body keeps it as
			// given.
			String option = "?email=" + newEmail.toLowerCase() + "&partnerid=" + partnerId;
			String optionPost = baseUrl + newEmailPath + option;
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Request: " + optionPost);
			httpPost = new HttpPost(optionPost);
			entity = null;
			InputStream is = null;
			response = null;
			java.util.List nameValuePairs = new ArrayList();
			nameValuePairs.add(new BasicNameValuePair("email", newEmail));
			nameValuePairs.add(new BasicNameValuePair("partnerid", String.valueOf(partnerId)));
			boolean doTry = true;
			int currentRetry = ProductConfig.retryCount;
			String errorMessage;
			// Same retry rules as in sendScore.
			for (; doTry && currentRetry >= 0; currentRetry--)
				try
				{
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					response = httpClient.execute(httpPost);
					newEmailResponse = response;
					if (response.getStatusLine().getStatusCode() == 200)
					{
						entity = response.getEntity();
						if (entity != null)
						{
							is = entity.getContent();
							if (debugEnabled == 1)
								Log.e("log_tag", "Response: " + response.toString());
							String result = readStream(is);
							newEmailJson = parseResponse(result);
							is.close();
						}
					}
					doTry = false;
					entity.consumeContent();
				}
				catch (UnsupportedEncodingException ex)
				{
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Unsupported Encoding Exception " + ex.toString());
					ex.printStackTrace();
				}
				catch (ClientProtocolException ex)
				{
					ex.printStackTrace();
				}
				catch (IOException ex)
				{
					ex.printStackTrace();
				}
				catch (Exception e)
				{
					Log.e("log_tag", "Error parsing data " + e.toString());
					errorMessage = e.toString();
					Log.e("log_tag", "Error parsing data " + errorMessage);
					if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
						try
						{
							Thread.sleep(3000L);
							Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
							doTry = true;
						}
						catch (InterruptedException e1)
						{
							doTry = true;
							e1.printStackTrace();
						}
				}

			// Every try failed, so the address was not changed.
			if (doTry)
				return false;
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Call to new email successful. Continuing the process");
		} else
		{
			Log.e("log_tag", "No internet");
		}
		return true;
	}

	/**
	 * Sends the address as given, with no network check, and returns true whatever the outcome.
	 */
	public final boolean changeDevice(String newEmail)
	{
		changeDevicePending = true;
		String option = "?email=" + newEmail + "&partnerid=" + partnerId;
		String optionPost = baseUrl + changeDevicePath + option;
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.callAPIForChangeDevice; Login request: " + optionPost);
		httpPost = new HttpPost(optionPost);
		entity = null;
		InputStream is = null;
		response = null;
		java.util.List nameValuePairs;
		nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("email", newEmail));
		nameValuePairs.add(new BasicNameValuePair("partnerid", String.valueOf(partnerId)));
		boolean doTry = true;
		int currentRetry = ProductConfig.retryCount;
		String errorMessage;
		for (; doTry && currentRetry >= 0; currentRetry--)
			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				response = httpClient.execute(httpPost);
				changeDeviceResponse = response;
				if (response.getStatusLine().getStatusCode() == 200)
				{
					entity = response.getEntity();
					if (entity != null)
					{
						is = entity.getContent();
						if (debugEnabled == 1)
							Log.e("log_tag", "Response: " + response.toString());
						String result = readStream(is);
						changeDeviceJson = parseResponse(result);
						is.close();
					}
				}
				doTry = false;
				entity.consumeContent();
				is.close();
			}
			catch (UnsupportedEncodingException ex)
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Unsupported Encoding Exception " + ex.toString());
				ex.printStackTrace();
			}
			catch (ClientProtocolException ex)
			{
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			catch (Exception e)
			{
				Log.e("log_tag", "Error parsing data " + e.toString());
				errorMessage = e.toString();
				Log.e("log_tag", "Error parsing data " + errorMessage);
				if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
					try
					{
						Thread.sleep(3000L);
						Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
						doTry = true;
					}
					catch (InterruptedException e1)
					{
						doTry = true;
						e1.printStackTrace();
					}
			}

		if (debugEnabled == 1)
		{
			Log.e("log_tag", "Response: " + response);
			Log.e("log_tag", "InfinitAPI.callAPIForChangeDevice; Call to new email successful. Continuing the process");
		}
		return true;
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through Play or create profile. Always
	 * returns true.
	 */
	final boolean showMessageDialog(String message)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle("GAME PORTAL");
		alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(activity.getString(StringIds.infinitgame_btnPlay), new PlayDialogListener(this)).setNegativeButton(activity.getString(StringIds.infinitgame_createprofile), new CreateProfileListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		return true;
	}

	/**
	 * Posts to changeDevicePath with no form body. The reply goes to changeDeviceResponse and its
	 * JSON to subscriptionJson. Returns true on every path.
	 */
	public final boolean checkSubscription()
	{
		String option = "?";
		String optionPost = baseUrl + changeDevicePath + option;
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.callAPIForCheckSubcription; Login request: " + optionPost);
		httpPost = new HttpPost(optionPost);
		entity = null;
		InputStream is = null;
		response = null;
		boolean doTry = true;
		int currentRetry = ProductConfig.retryCount;
		String errorMessage;
		for (; doTry && currentRetry >= 0; currentRetry--)
			try
			{
				response = httpClient.execute(httpPost);
				changeDeviceResponse = response;
				if (response.getStatusLine().getStatusCode() == 200)
				{
					entity = response.getEntity();
					if (entity != null)
					{
						is = entity.getContent();
						if (debugEnabled == 1)
							Log.e("log_tag", "Response: " + response.toString());
						String result = readStream(is);
						subscriptionJson = parseResponse(result);
						is.close();
					}
				}
				doTry = false;
				entity.consumeContent();
				is.close();
			}
			catch (UnsupportedEncodingException ex)
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Unsupported Encoding Exception " + ex.toString());
				ex.printStackTrace();
			}
			catch (ClientProtocolException ex)
			{
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			catch (Exception e)
			{
				Log.e("log_tag", "Error parsing data " + e.toString());
				errorMessage = e.toString();
				Log.e("log_tag", "Error parsing data " + errorMessage);
				if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
					try
					{
						Thread.sleep(3000L);
						Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
						doTry = true;
					}
					catch (InterruptedException e1)
					{
						doTry = true;
						e1.printStackTrace();
					}
			}

		if (debugEnabled == 1)
		{
			Log.e("log_tag", "Response: " + response);
			Log.e("log_tag", "InfinitAPI.callAPIForCheckSubcription; Call to new email successful. Continuing the process");
		}
		return true;
	}

	/**
	 * Uses networkAvailable from the last quietLogin. statusPending makes parseResponse read only
	 * account_status and email_status and store nothing. Returns true on every path.
	 */
	public final boolean checkUserStatus()
	{
		statusPending = true;
		if (networkAvailable)
		{
			String option = "";
			String optionPost = baseUrl + statusPath + option;
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForCheckUserStatus; Error parsing data: " + optionPost);
			httpPost = new HttpPost(optionPost);
			entity = null;
			InputStream is = null;
			response = null;
			boolean doTry = true;
			int currentRetry = ProductConfig.retryCount;
			String errorMessage;
			for (; doTry && currentRetry >= 0; currentRetry--)
				try
				{
					response = httpClient.execute(httpPost);
					statusResponse = response;
					if (response.getStatusLine().getStatusCode() == 200)
					{
						entity = response.getEntity();
						if (entity != null)
						{
							is = entity.getContent();
							if (debugEnabled == 1)
								Log.e("log_tag", "Response: " + response.toString());
							String result = readStream(is);
							statusJson = parseResponse(result);
							is.close();
						}
					}
					doTry = false;
					entity.consumeContent();
					is.close();
				}
				catch (Exception ex)
				{
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callAPIForCheckUserStatus; Error connecting to new email webservice: " + ex.toString());
					Log.e("log_tag", "Error parsing data " + ex.toString());
					errorMessage = ex.toString();
					Log.e("log_tag", "Error parsing data " + errorMessage);
					if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
						try
						{
							Thread.sleep(3000L);
							Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
							doTry = true;
						}
						catch (InterruptedException e)
						{
							doTry = true;
							e.printStackTrace();
						}
				}

			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForCheckUserStatus; Call to new email successful. Continuing the process");
		} else
		{
			Log.e("log_tag", "No internet");
		}
		return true;
	}

	/**
	 * Steps through a purchase by currentAction. Any code not handled goes to 100, then 100 to
	 * 101. 101 picks the next step by status, 102 and 103 post the subscription, and 110 restarts
	 * from 100. Each level of the recursion ends with its own checkUserStatus call.
	 */
	public final boolean runBuyProcess()
	{
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; currentAPIAction: " + describeAction());
		switch (currentAction)
		{
		case 100:
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the checkStatus");
			// The 101 step runs on the status already held, because checkUserStatus runs only
			// after the step returns.
			setAction(101);
			runBuyProcess();
			checkUserStatus();
			break;

		case 101:
			if (isCustomer())
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Customer is C, no action, abort");
				currentAction = 0;
				quietLogin(proxyTarget, proxyMethod);
			} else
			if (!isAnyCustomer())
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Customer is C, no action, abort");
				String storedMessage = message;
				showResendDialog();
			} else
			if (isCustomerNoRenew())
			{
				if (debugEnabled == 1)
				{
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the in-app renewal purchasing");
					Log.e("log_tag", "Commercial message: ");
				}
				setAction(103);
				runBuyProcess();
			} else
			if (isCustomerEmailState())
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the purchasing of 1 month");
				setAction(102);
				runBuyProcess();
			}
			if (!isCustomer())
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the email validation reminder");
				if (!isAnyCustomer())
				{
					String storedMessage = message;
					showResendDialog();
				} else
				if (email.equals(""))
				{
					setAction(102);
					runBuyProcess();
				} else
				{
					setAction(102);
					runBuyProcess();
				}
			} else
			if (isCustomerEmailState())
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the purchasing of 1 month");
				setAction(102);
				runBuyProcess();
			} else
			if (isCustomerNoRenew())
			{
				if (debugEnabled == 1)
				{
					Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the in-app renewal purchasing");
					Log.e("log_tag", "Commercial message:");
				}
				setAction(103);
				runBuyProcess();
			} else
			{
				boolean extraCondition = false;
				if (accountStatus.equals(statusCustomer) || accountStatus.equals(statusCustomerNoRenew))
					extraCondition = true;
				if (!extraCondition)
				{
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the email validation reminder");
					String message = activity.getString(StringIds.infinitgame_validateemailforfreesub) + activity.getString(StringIds.infinitgame_currentemail) + email;
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callModalPopupForResendValidationEmail; Message :" + message);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
					alertDialogBuilder.setTitle("GAME PORTAL");
					alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("OK", new ChangeEmailListener(this)).setNegativeButton(activity.getString(StringIds.infinitgame_resendmail) + " " + activity.getString(StringIds.infinitgame_changeemail), new ResendEmailListener(this));
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else
				{
					if (debugEnabled == 1)
						Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Customer is C, no action, abort");
					currentAction = 0;
					quietLogin(proxyTarget, proxyMethod);
					triggerProxyTarget();
				}
			}
			break;

		case 102:
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the purchase of 1 month --");
			launchPurchase();
			break;

		case 103:
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Will launch the in-app renewal purchasing --");
			launchPurchase();
			break;

		case 110:
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess; Reset purchase process");
			setAction(100);
			// resetCount is never cleared here. With maxResets 3, the first and second resets
			// restart the purchase; the third and any later one show the failure dialog instead.
			resetCount = resetCount + 1;
			if (resetCount < maxResets)
			{
				runBuyProcess();
			} else
			{
				String message = activity.getString(StringIds.infinitgame_error3purchasefails);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
				alertDialogBuilder.setTitle("GAME PORTAL");
				alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(activity.getString(StringIds.infinitgame_cancel), new PurchaseCancelListener(this)).setNegativeButton("OK", new PurchaseOkListener(this));
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				// Without resetAllowed, the action ends and the proxy target is told at once. With
				// it, currentAction stays 100.
				if (!resetAllowed)
				{
					currentAction = 0;
					triggerProxyTarget();
				}
			}
			break;

		default:
			setAction(100);
			runBuyProcess();
			break;
		}
		checkUserStatus();
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.callAPIForBuyProcess");
		return true;
	}

	/**
	 * Codes 102 and 103 both go to postSubscription, which tells them apart. Any other action
	 * posts nothing. Returns false on every path.
	 */
	private boolean launchPurchase()
	{
		boolean result = false;
		if (currentAction == 102)
		{
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForPurchaseSubcription; Will launch purchasing of 1 month free");
			postSubscription();
		} else
		if (currentAction == 103)
		{
			if (debugEnabled == 1)
				Log.e("log_tag", "InfinitAPI.callAPIForPurchaseSubcription; Will launch loadProductInfo");
			postSubscription();
		}
		return result;
	}

	/**
	 * Posts a receipt for productChoice 1, 2 or 3. With billing, choices 2 and 3 add
	 * ProductConfig.token and renewable=true; choice 1 does neither, and any other choice posts an
	 * empty body to the bare path. Without billing every choice posts a receipt, and a choice
	 * outside 1 to 3 gives product_id "null".
	 */
	public final void secureSubscription()
	{
		List receiptContainer = new ArrayList();
		String receipt = "";
		String option = "";
		if (ProductConfig.billingSupported)
		{
			if (productChoice == 1)
			{
				// Values go into the JSON text unescaped, so a quote in the package name or token
				// would break the receipt.
				receipt = "{\"package_name\": \"" + activity.getPackageName() + "\"," + "\"product_id\": \"" + "infinitgame1week\"" + "}";
				receiptContainer.add(new BasicNameValuePair("receipt", receipt));
				option = "?partnerid=" + partnerId + "&product=" + productChoice;
			} else
			if (productChoice == 2)
			{
				receipt = "{\"package_name\": \"" + activity.getPackageName() + "\"," + "\"product_id\": \"" + "infinitsub1month\"," + "\"product_token\": \"" + ProductConfig.token + "\"}";
				receiptContainer.add(new BasicNameValuePair("receipt", receipt));
				option = "?partnerid=" + partnerId + "&product=" + productChoice + "&renewable=" + true;
			} else
			if (productChoice == 3)
			{
				receipt = "{\"package_name\": \"" + activity.getPackageName() + "\"," + "\"product_id\": \"" + "infinitsub1year\"," + "\"product_token\": \"" + ProductConfig.token + "\"}";
				receiptContainer.add(new BasicNameValuePair("receipt", receipt));
				option = "?partnerid=" + partnerId + "&product=" + productChoice + "&renewable=" + true;
			}
		} else
		{
			String productId = null;
			if (productChoice == 1)
				productId = "infinitgame1week";
			else
			if (productChoice == 2)
				productId = "infinitgame1month";
			else
			if (productChoice == 3)
				productId = "infinitgame1year";
			receipt = "{\"package_name\": \"" + activity.getPackageName() + "\"," + "\"product_id\": \"" + productId + "\"}";
			receiptContainer.add(new BasicNameValuePair("receipt", receipt));
			option = "?partnerid=" + partnerId + "&product=" + productChoice;
		}
		String optionPost = baseUrl + subscriptionPath + option;
		if (debugEnabled == 1)
			Log.i("log_tag", "Login request: " + optionPost);
		httpPost = new HttpPost(optionPost);
		response = null;
		entity = null;
		InputStream is = null;
		if (debugEnabled == 1)
			Log.e("log_tag", "Post Data:  " + option);
		boolean doTry = true;
		int currentRetry = ProductConfig.retryCount;
		String errorMessage;
		for (; doTry && currentRetry >= 0; currentRetry--)
			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(receiptContainer));
				response = httpClient.execute(httpPost);
				subscriptionResponse = response;
				Log.e("log_tag", "secureSubcriptionConnection = " + subscriptionResponse.toString());
				if (response.getStatusLine().getStatusCode() == 200)
				{
					entity = response.getEntity();
					if (entity != null)
					{
						is = entity.getContent();
						if (debugEnabled == 1)
							Log.e("log_tag", "Response: " + response.toString());
						String result = readStream(is);
						subscriptionJson = parseResponse(result);
						is.close();
					}
				}
				doTry = false;
				entity.consumeContent();
			}
			catch (UnsupportedEncodingException ex)
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.callAPIForNewEmail; Unsupported Encoding Exception " + ex.toString());
				ex.printStackTrace();
			}
			catch (ClientProtocolException ex)
			{
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			catch (Exception e)
			{
				Log.e("log_tag", "Error parsing data " + e.toString());
				errorMessage = e.toString();
				Log.e("log_tag", "Error parsing data " + errorMessage);
				if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
					try
					{
						Thread.sleep(3000L);
						Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
						doTry = true;
					}
					catch (InterruptedException e1)
					{
						doTry = true;
						e1.printStackTrace();
					}
			}

		if (debugEnabled == 1)
		{
			Log.e("log_tag", "Response: " + response);
			Log.e("log_tag", "InfinitAPI.callAPIForResendEmailValidation; Call to new email successful. Continuing the process");
		}
	}

	private void postSubscription()
	{
		// subscriptionPending makes parseResponse read the messages in the reply.
		subscriptionPending = true;
		if (debugEnabled == 1)
			Log.e("log_tag", "InfinitAPI.checkSubscription; API will auto-describe; " + describeAction());
		String option = "";
		// A 102 request carries the fixed receipt "freeReceipt". Any action other than 102 or 103
		// posts to the bare path. No form body is sent.
		if (currentAction == 102)
			option = "?partnerid=" + partnerId + "&product=" + productChoice + "&receipt=" + "freeReceipt";
		else
		if (currentAction == 103)
			option = "?partnerid=" + partnerId + "&product=" + productChoice;
		String optionPost = baseUrl + subscriptionPath + option;
		if (debugEnabled == 1)
			Log.e("log_tag", "Login request: " + optionPost);
		httpPost = new HttpPost(optionPost);
		response = null;
		entity = null;
		InputStream is = null;
		if (debugEnabled == 1)
			Log.e("log_tag", "Post Data:  " + option);
		boolean doTry = true;
		int currentRetry = ProductConfig.retryCount;
		String errorMessage;
		for (; doTry && currentRetry >= 0; currentRetry--)
			try
			{
				response = httpClient.execute(httpPost);
				subscriptionResponse = response;
				if (response.getStatusLine().getStatusCode() == 200)
				{
					entity = response.getEntity();
					if (entity != null)
					{
						is = entity.getContent();
						if (debugEnabled == 1)
							Log.e("log_tag", "Response: " + response.toString());
						String result = readStream(is);
						subscriptionJson = parseResponse(result);
						is.close();
					}
				}
				doTry = false;
				entity.consumeContent();
			}
			catch (UnsupportedEncodingException ex)
			{
				if (debugEnabled == 1)
					Log.e("log_tag", "InfinitAPI.SubscribeClient; Unsupported Encoding Exception " + ex.toString());
				ex.printStackTrace();
			}
			catch (ClientProtocolException ex)
			{
				ex.printStackTrace();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			catch (Exception e)
			{
				Log.e("log_tag", "Error parsing data " + e.toString());
				errorMessage = e.toString();
				Log.e("log_tag", "Error parsing data " + errorMessage);
				if (errorMessage.contains("org.apache.http.conn.ConnectTimeoutException") || errorMessage.contains("Connection timed out") || errorMessage.contains("org.apache.http.conn.HttpHostConnectException"))
					try
					{
						Thread.sleep(3000L);
						Log.d("log_tag", "rerun the loop after 1000 millisecond" + errorMessage);
						doTry = true;
					}
					catch (InterruptedException e1)
					{
						doTry = true;
						e1.printStackTrace();
					}
			}

		if (debugEnabled == 1)
		{
			Log.e("log_tag", "Response: " + response);
			Log.e("log_tag", "InfinitAPI.callAPIForResendEmailValidation; Call to new email successful. Continuing the process");
		}
	}

	/**
	 * The buttons come from the inflated layout, not the builder. The OK listener also gets the
	 * layout. The dialog is kept in the field dialog. Always returns true.
	 */
	private boolean showResendDialog()
	{
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogLayout = inflater.inflate(LayoutIds.infinitgame_dialogapi, null);
		Button cancelButton = (Button)dialogLayout.findViewById(ViewIds.dialog_api_cancel);
		cancelButton.setOnClickListener(new CancelDialogListener(this));
		Button okButton = (Button)dialogLayout.findViewById(ViewIds.dialog_api_Ok);
		okButton.setOnClickListener(new OkDialogListener(this, dialogLayout));
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setView(dialogLayout);
		dialog = dialogBuilder.create();
		dialog.show();
		return true;
	}

	/**
	 * An IOException gives null. Bytes that are not an image give a drawable with no bitmap, since
	 * decodeByteArray then returns null.
	 */
	private static Drawable loadAvatarDrawable(String url)
	{
		BitmapDrawable d = null;
		try
		{
			byte bitmapBytes[] = Downloader.download(url);
			Bitmap mIcon = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
			d = new BitmapDrawable(mIcon);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return d;
	}

}
