/*
 * Supplies IAppVersionApiService instances to dependency injection. get() fetches a Retrofit from
 * the injected provider on every call and hands it to NetworkModule.provideAppVersionApiService,
 * so nothing is cached between calls.
 */
package app.network.di;

import dagger.internal.Preconditions;

import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppVersionApiServiceProvider implements Provider<IAppVersionApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppVersionApiServiceProvider(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IAppVersionApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AppVersionApiServiceProvider create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppVersionApiServiceProvider(module, retrofitProvider);
  }

  public static IAppVersionApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The host this service uses is the base URL of whatever Retrofit this provider returns at
    // call time.
    return proxyProvideAppVersionApiService(module, retrofitProvider.get());
  }

  public static IAppVersionApiService proxyProvideAppVersionApiService(NetworkModule instance,
      Retrofit retrofit) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppVersionApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
