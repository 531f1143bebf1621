/*
 * Connects the game to an online account and score API: initialise creates the API object,
 * publishes it in a static field and logs in silently on the UI thread. checkCustomerStatus and
 * sendScore read that static field, so initialise must run before them.
 */
package uk.co.pellatra.android;

public class PellatraInfinitGameModule
{

    private static PellatraInfinitGameModule instance = null;    
    private PellatraActivity activity = null;

    public native void bindModule();

    public static PellatraInfinitGameModule getInstance()
    {
        if (instance == null)
            instance = new PellatraInfinitGameModule();
        return instance;
    }

    /**
     * Binds to the core, starts the tournament API and logs in silently. The login shows its
     * network dialog, so it runs on the UI thread.
     */
    public final void initialise(PellatraActivity activity, String gameId, int partnerId)
    {
        this.activity = activity;
        bindModule();
        final com.torvaren.API.InfinitApi api = new com.torvaren.API.InfinitApi();
        com.torvaren.API.ProductConfig.accountInfo = api;
        api.init(activity, gameId, partnerId);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                api.quietLogin(null, null);
            }
        });
    }

    public boolean checkCustomerStatus(){
        // True only when the account status string equals the API's customer status constant.
        return com.torvaren.API.ProductConfig.accountInfo.getAccountStatus().equals(com.torvaren.API.InfinitApi.statusCustomer);	
    }
	
    public void sendScore(int score)
    {
        com.torvaren.API.InfinitApi api = com.torvaren.API.ProductConfig.accountInfo;
        // Each score is sent with a timestamp taken at the moment of the call.
        api.sendScore(score, com.torvaren.API.InfinitApi.currentTimestamp());
    }

    public void showInfinitGamePopup()
    {
        com.torvaren.API.InfinitApi.startViewMenu(activity);
    }
}
