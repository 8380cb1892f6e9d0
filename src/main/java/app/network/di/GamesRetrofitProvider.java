/*
 * Builds the games Retrofit for injection by handing an OkHttpClient from clientProvider to
 * NetworkModule.provideGamesRetrofit. Nothing is cached here: each get() pulls a client again and
 * calls the module again.
 */
package app.network.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class GamesRetrofitProvider implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public GamesRetrofitProvider(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The instance path and the static provideInstance path do the same work with the same two
    // inputs.
    return provideInstance(module, clientProvider);
  }

  public static GamesRetrofitProvider create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new GamesRetrofitProvider(module, clientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    // Whether the client is shared between calls depends only on clientProvider.
    return proxyProvideGamesRetrofit(module, clientProvider.get());
  }

  public static Retrofit proxyProvideGamesRetrofit(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // If the module returns null, this throws NullPointerException with this message, so null is
    // never injected.
    return Preconditions.checkNotNull(instance.provideGamesRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
