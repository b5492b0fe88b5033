/*
 * Delayed task whose onInactive reaction depends on mode: mode 0 logs and disconnects a connected
 * service client, and any other mode only logs a warning that tasks have waited a long time.
 */
package app.measurement;

public final class InactivityTask extends DelayedTask {
	public final int mode;
	public final MeasurementServiceClient service;

	public InactivityTask(MeasurementServiceClient client, TaskQueue queue, int mode) {
		super(queue);
		this.mode = mode;
		this.service = client;
	}

	@Override
	public final void onInactive() {
		int mode = this.mode;
		MeasurementServiceClient client = this.service;
		switch (mode) {
			case 0:
				// The thread check runs before the connection state is read; an already
				// disconnected client returns without logging.
				client.checkOnThread();
				if (!client.isConnected())
					return;
				client.getLogger().info.log("Inactivity, disconnecting from the service");
				client.disconnect();
				return;
			default:
				client.getLogger().warning.log("Tasks have been queued for a long time");
				return;
		}
	}
}
