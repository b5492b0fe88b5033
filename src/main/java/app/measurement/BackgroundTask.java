/*
 * Runnable that packs one of several jobs into generic Object fields and picks the job by kind
 * inside run(). Kind 0 fetches user properties through a measurement service client's remote
 * service, converts them to a Bundle and hands that Bundle to a callback on every exit path:
 * success, not connected, RemoteException or any other failure. Kind 1 and every other value
 * forward the stored request, listener, exception and flag to a handler method. Any throwable
 * leaving run() passes through rethrow unchanged.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import com.google.android.gms.internal.ads.BH;
import com.google.android.gms.internal.ads.GH;
import com.google.android.gms.internal.ads.JH;
import com.google.android.gms.internal.ads.LF;
import com.google.android.gms.internal.ads.NH;
import com.google.android.gms.internal.ads.eG;

import java.io.IOException;

public final class BackgroundTask implements Runnable {
	/**
	 * Selects the branch in run(); the user-property constructor always sets 0, the other
	 * constructor takes it from the caller.
	 */
	public final int kind;
	public final Object source;
	public final Object payload;
	public final Object request;
	public final Object listener;
	public final Object target;
	public final boolean flag;


	/**
	 * Constructor for the forwarding branches; source and payload must have the types run() casts
	 * them to for the chosen kind, or run() fails with ClassCastException.
	 */
	public BackgroundTask(Object source, Object payload, BH request, GH listener, IOException target, boolean flag, int kind) {
		this.kind = kind;
		this.source = source;
		this.payload = payload;
		this.request = request;
		this.listener = listener;
		this.target = target;
		this.flag = flag;
	}

	/**
	 * Maps the arguments onto the shared fields: appName to source, key to payload, includePii to
	 * flag, callback to listener and service to target, the layout case 0 reads back.
	 */
	public BackgroundTask(MeasurementServiceClient service, String appName, String key, UserPropertyRequest request, boolean includePii, com.google.android.gms.internal.measurement.a0_2 callback) {
		this.kind = 0;
		this.source = appName;
		this.payload = key;
		this.request = request;
		this.flag = includePii;
		this.listener = callback;
		this.target = service;
	}

	@Override
	public final void run() {
		try {
			switch (this.kind) {
				case 0:
					Object request = this.request;
					Object appName = this.source;
					Object callback = this.listener;
					Object client = this.target;
					// Starts empty, so the callback receives an empty Bundle whenever the fetch
					// does not complete.
					Bundle result = new Bundle();
					RemoteException remoteError;
					Throwable failure;
					// Label l1 is left by break only after a RemoteException, which jumps to the
					// logging block below; the other paths return from inside it.
					l1: {
						MeasurementRemoteService remoteService;
						try {
							try {
								// never taken; lets the compiler accept the RemoteException handler
								if (false) {
									throw (RemoteException) null;
								}
								remoteService = ((MeasurementServiceClient) client).remoteService;
							} catch (RemoteException e) {
								remoteError = e;
								break l1;
							}
						} catch (Throwable e) {
							// Any other failure still delivers the current Bundle before
							// rethrowing, so the callback is not skipped.
							failure = e;
							((MeasurementServiceClient) client).utils().deliverBundle((com.google.android.gms.internal.measurement.a0_2) callback, result);
							throw failure;
						}
						Object key = this.payload;
						label214: {
							try {
								try {
									if (false) {
										throw (RemoteException) null;
									}
									// Without a service the error is logged and the break skips to
									// the delivery after label214, which sends the empty Bundle.
									if (remoteService == null) {
										((MeasurementServiceClient) client).getLogger().error.log(appName, key, "Failed to get user properties; not connected to service");
										break label214;
									}

									com.google.android.gms.common.internal.G_2.i((UserPropertyRequest) request);
									// result is replaced only after getUserProperties returns; if
									// the call throws, result stays empty.
									result = BundleConverter.toBundle(remoteService.getUserProperties((String) appName, (String) key, this.flag, (UserPropertyRequest) request));
									((MeasurementServiceClient) client).afterRemoteCall();
								} catch (RemoteException e) {
									remoteError = e;
									break l1;
								}
							} catch (Throwable e) {
								failure = e;
								((MeasurementServiceClient) client).utils().deliverBundle((com.google.android.gms.internal.measurement.a0_2) callback, result);
								throw failure;
							}
							((MeasurementServiceClient) client).utils().deliverBundle((com.google.android.gms.internal.measurement.a0_2) callback, result);
							return;
						}
						((MeasurementServiceClient) client).utils().deliverBundle((com.google.android.gms.internal.measurement.a0_2) callback, result);
						return;
					}
					// Reached only through break l1 after a RemoteException; the exception is
					// logged, then whatever result holds is delivered.
					try {
						((MeasurementServiceClient) client).getLogger().error.log(appName, remoteError, "Failed to get user properties; remote exception");
					} catch (Throwable e) {
						failure = e;
						((MeasurementServiceClient) client).utils().deliverBundle((com.google.android.gms.internal.measurement.a0_2) callback, result);
						throw failure;
					}
					((MeasurementServiceClient) client).utils().deliverBundle((com.google.android.gms.internal.measurement.a0_2) callback, result);
					return;
				case 1:
					// Kind 1 unpacks payload as a Pair of Integer and JH and passes both with the
					// stored request, listener, exception and flag.
					eG handler = (eG) ((LF) ((com.google.android.gms.internal.atv_ads_framework.n0_2) this.source).H).i;
					Pair pair = (Pair) this.payload;
					handler.m((Integer) pair.first, (JH) pair.second, (BH) this.request, (GH) this.listener, (IOException) this.target, this.flag);
					return;
				default:
					// Every other kind takes its JH from source and passes a fixed 0 where kind 1
					// passes the Pair's Integer.
					JH mediaKey = (JH) ((com.google.android.gms.internal.atv_ads_framework.n0_2) this.source).y;
					((NH) this.payload).m(0, mediaKey, (BH) this.request, (GH) this.listener, (IOException) this.target, this.flag);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable, checked or not,
		// propagates unchanged and the method never returns normally.
		throw (T) thrown;
	}
}
