/*
 * Supplies IGamesApiService instances to dependency injection. get() pulls a Retrofit from its
 * provider on each call and passes it to NetworkModule.provideGamesApiService, so every call
 * builds a fresh service proxy.
 */
package app.network.di;

import dagger.internal.Preconditions;

import de.belvetix.spieletipps.domain.abstraction.IGamesApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GamesApiServiceProvider implements Provider<IGamesApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GamesApiServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IGamesApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static GamesApiServiceProvider create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new GamesApiServiceProvider(module, retrofitProvider);
  }

  public static IGamesApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // Which host the games service talks to depends only on the Retrofit returned here.
    return proxyProvideGamesApiService(module, retrofitProvider.get());
  }

  public static IGamesApiService proxyProvideGamesApiService(NetworkModule instance,
      Retrofit retrofit) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGamesApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
