/*
 * Stores the server's seconds since epoch in the module, writing through
 * PellatraOpenFeintModule.getInstance() rather than the module field. Only success is handled.
 */
package uk.co.pellatra.android;

import com.openfeint.api.resource.ServerTimestamp;

final class TimestampCallback extends ServerTimestamp.GetCB
{
     final PellatraOpenFeintModule module;

     TimestampCallback(PellatraOpenFeintModule module)
     {
         this.module = module;
     }

    @Override
    public final void onSuccess(ServerTimestamp timestamp)
    {
        PellatraOpenFeintModule.getInstance().setSecondsSinceEpoch(timestamp.secondsSinceEpoch);
    }
}
