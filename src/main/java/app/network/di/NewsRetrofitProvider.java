/*
 * Builds the news Retrofit for injection by passing a client from clientProvider to
 * NetworkModule.provideNewsRetrofit. No instance is held: every get() reaches the client provider
 * and then the module anew.
 */
package app.network.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NewsRetrofitProvider implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NewsRetrofitProvider(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Delegates to the static path, so both routes behave identically.
    return provideInstance(module, clientProvider);
  }

  public static NewsRetrofitProvider create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NewsRetrofitProvider(module, clientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    // The client is requested on each call; any sharing is up to clientProvider.
    return proxyProvideNewsRetrofit(module, clientProvider.get());
  }

  public static Retrofit proxyProvideNewsRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    // Fails fast with NullPointerException and this message when the module gives null.
    return Preconditions.checkNotNull(instance.provideNewsRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
