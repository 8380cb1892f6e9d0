package app.network.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SmbaRetrofitProvider implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  public SmbaRetrofitProvider(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, clientProvider);
  }

  public static SmbaRetrofitProvider create(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return new SmbaRetrofitProvider(module, clientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module, Provider<OkHttpClient> clientProvider) {
    return proxyProvideSmbaRetrofit(module, clientProvider.get());
  }

  public static Retrofit proxyProvideSmbaRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideSmbaRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
