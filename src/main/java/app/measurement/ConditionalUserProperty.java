/*
 * Parcelable record of a conditional user property: a named value with its origin, creation time
 * and active state, plus a trigger event name, trigger timeout, time-to-live and the event params
 * tied to triggering, timing out and expiry. An instance is built field by field or copied from
 * another one. writeToParcel serializes every field under numbered keys 2 through 12 inside one
 * framed block, and the shared CREATOR handles the other direction.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.AbstractParcelable;
import app.creators.ParcelCreator;
import app.parcel.ParcelWriter;

public final class ConditionalUserProperty extends AbstractParcelable {

	/**
	 * Shallow copy: value and the three EventParams references are shared with the source
	 * instance, not duplicated.
	 */
	public ConditionalUserProperty(ConditionalUserProperty conditionalUserProperty) {
		com.google.android.gms.common.internal.G_2.i(conditionalUserProperty);
		this.name = conditionalUserProperty.name;
		this.origin = conditionalUserProperty.origin;
		this.value = conditionalUserProperty.value;
		this.creationTime = conditionalUserProperty.creationTime;
		this.active = conditionalUserProperty.active;
		this.triggerEventName = conditionalUserProperty.triggerEventName;
		this.triggerEvent = conditionalUserProperty.triggerEvent;
		this.triggerTimeout = conditionalUserProperty.triggerTimeout;
		this.timedOutEvent = conditionalUserProperty.timedOutEvent;
		this.timeToLive = conditionalUserProperty.timeToLive;
		this.expiredEvent = conditionalUserProperty.expiredEvent;
	}

	public ConditionalUserProperty(String name, String origin, PropertyValue value, long creationTime, boolean active, String triggerEventName, EventParams triggerEvent, long triggerTimeout, EventParams timedOutEvent, long timeToLive, EventParams expiredEvent) {
		this.name = name;
		this.origin = origin;
		this.value = value;
		this.creationTime = creationTime;
		this.active = active;
		this.triggerEventName = triggerEventName;
		this.triggerEvent = triggerEvent;
		this.triggerTimeout = triggerTimeout;
		this.timedOutEvent = timedOutEvent;
		this.timeToLive = timeToLive;
		this.expiredEvent = expiredEvent;
	}

	public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator(12);
	public boolean active;
	public long creationTime;
	public final EventParams expiredEvent;
	public String name;
	public String origin;
	public EventParams timedOutEvent;
	public final long timeToLive;
	public String triggerEventName;
	public final EventParams triggerEvent;
	public long triggerTimeout;
	public PropertyValue value;

	@Override
	public final void writeToParcel(android.os.Parcel dest, int flags) {
		// begin opens a framed block and returns its start position, which finish uses to close
		// it; every field write must fall between the two calls.
		int start = ParcelWriter.begin(20293, dest);
		ParcelWriter.writeString(dest, 2, this.name);
		ParcelWriter.writeString(dest, 3, this.origin);
		ParcelWriter.writeParcelable(dest, 4, this.value, flags);
		// Primitive fields are written as a header carrying the key and byte size (8 for long, 4
		// for int) followed by the raw value, while strings and parcelables go through helpers.
		long longValue = this.creationTime;
		ParcelWriter.writeHeader(dest, 5, 8);
		dest.writeLong(longValue);
		// The boolean is stored as an int, 1 for true and 0 for false.
		int activeFlag = this.active ? 1 : 0;
		ParcelWriter.writeHeader(dest, 6, 4);
		dest.writeInt(activeFlag);
		ParcelWriter.writeString(dest, 7, this.triggerEventName);
		ParcelWriter.writeParcelable(dest, 8, this.triggerEvent, flags);
		// The key numbers identify each field in the written data, so they must stay stable when
		// fields are added or reordered.
		longValue = this.triggerTimeout;
		ParcelWriter.writeHeader(dest, 9, 8);
		dest.writeLong(longValue);
		ParcelWriter.writeParcelable(dest, 10, this.timedOutEvent, flags);
		ParcelWriter.writeHeader(dest, 11, 8);
		dest.writeLong(this.timeToLive);
		ParcelWriter.writeParcelable(dest, 12, this.expiredEvent, flags);
		ParcelWriter.finish(start, dest);
	}

}
