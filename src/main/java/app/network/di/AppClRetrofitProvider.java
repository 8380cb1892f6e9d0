package app.network.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppClRetrofitProvider implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppClRetrofitProvider(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static AppClRetrofitProvider create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new AppClRetrofitProvider(module, clientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return proxyProvideAppClRetrofit(module, clientProvider.get());
  }

  public static Retrofit proxyProvideAppClRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideAppClRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
