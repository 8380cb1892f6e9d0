/*
 * Supplies IApiService instances to dependency injection. Each get() asks the Retrofit provider
 * for a Retrofit and passes it to NetworkModule.provideApiService, so every call returns a newly
 * created service proxy, not a cached one.
 */
package app.network.di;

import dagger.internal.Preconditions;

import de.belvetix.spieletipps.domain.abstraction.IApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements Provider<IApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiServiceProvider create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(module, retrofitProvider);
  }

  public static IApiService provideInstance(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideApiService(module, retrofitProvider.get());
  }

  public static IApiService proxyProvideApiService(NetworkModule instance, Retrofit retrofit) {
    // A null from the module fails here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
