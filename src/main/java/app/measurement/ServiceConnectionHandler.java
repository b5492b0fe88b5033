/*
 * ServiceConnection shared by two bindings and chosen by kind. Kind 1 keeps a weak reference to a
 * j7_2. When a Custom Tabs service connects, it wraps the binder in a client and stores it there.
 * If a pending launch is set, it builds a VIEW intent tied to the session, starts it and unbinds.
 * Kind 0 serves the install referrer: it wraps the binder as the referrer service and posts a
 * ConnectionTask to the controller's dispatcher, logging each failure. On disconnect, kind 0 only
 * logs and kind 1 clears the stored client and session.
 */
package app.measurement;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.actions.MultiAction;
import app.browser.TabsClient;
import app.dispatch.TaggedHolder;
import app.intents.IntentBuilder;
import app.links.Serializer;
import app.session.TabsSession;
import app.tabs.TabsCallback;
import app.tabs.TabsService;
import app.tabs.TabsServiceProxy;
import app.tabs.TabsServiceStub;
import app.tasks.ConnectionTask;

import com.google.android.gms.internal.ads.Wu;
import com.google.android.gms.internal.ads.j7_2;

import java.lang.ref.WeakReference;

public final class ServiceConnectionHandler implements ServiceConnection {
	public final int kind;
	/**
	 * For kind 1 a WeakReference to the j7_2, so this connection does not keep it alive; for kind
	 * 0 the InstallReferrerHelper.
	 */
	public final Object target;

	public ServiceConnectionHandler(j7_2 kind) {
		this.kind = 1;
		this.target = new WeakReference(kind);
	}

	public ServiceConnectionHandler(InstallReferrerHelper kind, String target) {
		this.kind = 0;
		this.target = kind;
		// Here payload holds the string; for kind 1 it must be set to a Context before the service
		// connects, or onServiceConnected throws.
		this.payload = target;
	}

	public Object payload;

	@Override
	public final void onServiceConnected(android.content.ComponentName componentName, android.os.IBinder iBinder) {
		Object ref = target;
		switch (kind) {
			case 1:
				// Kind 1 requires payload to be a Context at this point.
				Context appContext = (Context) payload;
				if (appContext == null)
					throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
				else {
					int stubMarker = TabsServiceStub.marker;
					TabsService tabsService;
					if (iBinder == null)
						tabsService = null;
					else {
						// An in-process binder returns its local interface, which is used
						// directly; otherwise the binder is wrapped in a proxy for cross-process
						// calls.
						IInterface localInterface = iBinder.queryLocalInterface(TabsService.DESCRIPTOR);
						if (localInterface != null && localInterface instanceof TabsService)
							tabsService = (TabsService) localInterface;
						else {
							TabsServiceProxy proxy = new TabsServiceProxy();
							tabsService = proxy;
							proxy.remote = iBinder;
						}
					}
					TabsClient client = new TabsClient(tabsService, componentName);
					j7_2 current = (j7_2) ((WeakReference) ref).get();
					// If the referent was already collected, the client is built but stored
					// nowhere and no launch happens.
					if (current != null) {
						current.b = client;
						// A RemoteException from invokeRemote is ignored so the launch below still
						// proceeds.
						try {
							((TabsServiceProxy) tabsService).invokeRemote();
						} catch (RemoteException e) {
						}

						// A non-null d marks a pending launch; its host may be a different j7_2
						// than current.
						Serializer launcher = current.d;
						if (launcher != null) {
							j7_2 host = (j7_2) launcher.host;
							TabsClient hostClient = host.b;
							// A session is created once per client and dropped when there is no
							// client.
							if (hostClient == null) {
								host.a = null;
							} else if (host.a == null) {
								host.a = hostClient.newSession(null);
							}

							TabsSession session = host.a;
							IntentBuilder builder = new IntentBuilder();
							Intent viewIntent = new Intent("android.intent.action.VIEW");
							builder.intent = viewIntent;
							builder.options = (new MultiAction(13));
							builder.flag = true;
							// Without a session the intent gets no session extras.
							if (session != null) {
								viewIntent.setPackage(((ComponentName) session.componentName).getPackageName());
								android.os.IBinder callbackBinder = ((TabsCallback) session.callback).asBinder();
								android.os.Bundle sessionExtras = new android.os.Bundle();
								sessionExtras.putBinder("android.support.customtabs.extra.SESSION", callbackBinder);
								PendingIntent sessionId = (PendingIntent) session.sessionId;
								if (sessionId != null) {
									sessionExtras.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId);
								}

								viewIntent.putExtras(sessionExtras);
							}

							TaggedHolder built = builder.build();
							Context context = (Context) launcher.context;
							// The package set from the session is then replaced by the value Wu.l
							// returns for the context.
							String packageName = Wu.l(context);
							Intent launchIntent = (Intent) built.first;
							launchIntent.setPackage(packageName);
							launchIntent.setData((android.net.Uri) launcher.uri);
							context.startActivity(launchIntent, (Bundle) built.second);
							// The context must be an Activity. Unbinding after the single launch
							// also clears the stored client, session and connection.
							Activity activity = (Activity) context;
							ServiceConnectionHandler connection = host.c;
							if (connection != null) {
								activity.unbindService(connection);
								host.b = null;
								host.a = null;
								host.c = null;
							}
						}
					}
				}
				break;
			default:
				InstallReferrerHelper referrerHelper = (InstallReferrerHelper) ref;
				// A null binder is only logged; nothing is posted.
				if (iBinder == null) {
					MeasurementLogger logger = referrerHelper.owner.logger;
					MeasurementController.ensureInitialized(logger);
					logger.warning.log("Install Referrer connection returned with null binder");
				} else
					try {
						int binderMarker = com.google.android.gms.internal.measurement.I_2.x;
						android.os.IInterface localInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
						com.google.android.gms.internal.measurement.J_2 referrerService;
						// Same in-process check as kind 1, keyed by the referrer service
						// descriptor; otherwise the binder is wrapped with that descriptor and the
						// argument 3.
						if (localInterface instanceof com.google.android.gms.internal.measurement.J_2)
							referrerService = (com.google.android.gms.internal.measurement.J_2) localInterface;
						else
							referrerService = new com.google.android.gms.internal.measurement.L_2(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 3);
						if (referrerService == null) {
							MeasurementLogger logger = referrerHelper.owner.logger;
							MeasurementController.ensureInitialized(logger);
							logger.warning.log("Install Referrer Service implementation was not found");
						} else {
							MeasurementLogger logger = referrerHelper.owner.logger;
							MeasurementController.ensureInitialized(logger);
							logger.info.log("Install Referrer Service connected");
							TaskDispatcher dispatcher = referrerHelper.owner.taskDispatcher;
							MeasurementController.ensureInitialized(dispatcher);
							// The referrer call runs on the dispatcher's thread rather than in
							// this binder callback, and this handler is passed to the task twice.
							dispatcher.post(new ConnectionTask(this, referrerService, this));
						}
					} catch (RuntimeException e) {
						MeasurementLogger logger = referrerHelper.owner.logger;
						MeasurementController.ensureInitialized(logger);
						logger.warning.log(e, "Exception occurred while calling Install Referrer API");
					}

		}

	}

	@Override
	public final void onServiceDisconnected(android.content.ComponentName componentName) {
		switch (this.kind) {
			case 0:
				MeasurementLogger logger = ((InstallReferrerHelper) this.target).owner.logger;
				MeasurementController.ensureInitialized(logger);
				logger.info.log("Install Referrer Service disconnected");
				return;
			default:
				// Clears the stored client and session so the disconnected service is not used
				// again; the stored connection is kept.
				j7_2 ref = (j7_2) ((WeakReference) this.target).get();
				if (ref != null) {
					ref.b = null;
					ref.a = null;
				}
		}
	}
}
