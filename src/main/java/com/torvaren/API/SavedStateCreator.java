/*
 * Parcelable creator that rebuilds WorkspaceAPI.SavedState objects from a Parcel and makes arrays
 * of them with every slot null.
 */
package com.torvaren.API;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator
	implements android.os.Parcelable.Creator
{

	public final Object createFromParcel(Parcel parcel)
	{
		return new WorkspaceAPI.SavedState(parcel);
	}

	public final Object[] newArray(int size)
	{
		return new WorkspaceAPI.SavedState[size];
	}
}
