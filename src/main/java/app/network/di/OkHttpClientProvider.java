/*
 * Supplies OkHttpClient instances to dependency injection by calling
 * NetworkModule.provideOkHttpClient on every get(), so each call builds a new client with its own
 * Cache object over the same "responses" directory.
 */
package app.network.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Provider<OkHttpClient> {
  private final NetworkModule module;

  public OkHttpClientProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClientProvider create(NetworkModule module) {
    return new OkHttpClientProvider(module);
  }

  public static OkHttpClient provideInstance(NetworkModule module) {
    return proxyProvideOkHttpClient(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance) {
    // A null client from the module fails here with this message.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
