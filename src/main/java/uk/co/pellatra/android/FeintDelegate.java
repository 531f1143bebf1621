/*
 * OpenFeint delegate that only keeps the module reference and overrides no callbacks.
 */
package uk.co.pellatra.android;

import com.openfeint.api.OpenFeintDelegate;

final class FeintDelegate extends OpenFeintDelegate
{
    final PellatraOpenFeintModule module;

    FeintDelegate(PellatraOpenFeintModule module)
    {
        this.module = module;
    }
}
