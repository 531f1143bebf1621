package uk.co.pellatra.android;

public class PellatraInfinitGameModule
{

    private static PellatraInfinitGameModule instance = null;    
    private PellatraActivity activity = null;

    public native void bindModule();

    /**
     * True only when the customer status equals the expected value.
     */
    public boolean checkCustomerStatus(){
        return com.torvaren.API.j.a.c().equals(com.torvaren.API.k.k);	
    }
	
    public void sendScore(int i)
    {
        com.torvaren.API.k api = com.torvaren.API.j.a;
        api.a(i, com.torvaren.API.k.d());
    }

    public void showInfinitGamePopup()
    {
        com.torvaren.API.k.a(activity);
    }
}
