/*
 * Supplies the Retrofit used for version checks by running NetworkModule.provideVersionRetrofit on
 * a client pulled from clientProvider. Nothing is remembered between calls, so each get() repeats
 * both steps.
 */
package app.network.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class VersionRetrofitProvider implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public VersionRetrofitProvider(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Same work as the static provideInstance, fed with the stored module and client provider.
    return provideInstance(module, clientProvider);
  }

  public static VersionRetrofitProvider create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new VersionRetrofitProvider(module, clientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    // A client is taken on every call; reuse depends on clientProvider.
    return proxyProvideVersionRetrofit(module, clientProvider.get());
  }

  public static Retrofit proxyProvideVersionRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideVersionRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
