/*
 * Builds the app's repository from the remote data source and a local data source that needs a
 * Context and the scheduler provider from provideSettings. Both methods are static, so callers use
 * this class without creating an instance.
 */
package alrelio.android.consumer;

import android.content.Context;

import alrelio.android.consumer.data.source.AlrelioRepository;
import alrelio.android.consumer.data.source.local.AlrelioLocalDataSource;
import alrelio.android.consumer.data.source.remote.AlrelioRemoteDataSource;
import alrelio.android.consumer.util.scheduler.AppSchedulers;
import alrelio.android.consumer.util.scheduler.SchedulerProvider;

public class ServiceLocator {
    public static AlrelioRepository createRepository(Context context) {
        // Rejects a null Context before any data source is obtained.
        com.google.gson.internal.$Gson$Preconditions.checkNotNull(context);
        return AlrelioRepository.getInstance(AlrelioRemoteDataSource.getInstance(),
                AlrelioLocalDataSource.getInstance(context, provideSettings()));
    }

    public static SchedulerProvider provideSettings() {
        return AppSchedulers.getInstance();
    }
}
