/*
 * Supplies SettingsPresenter instances as a javax.inject Provider by passing each request to
 * SettingsModule.createPresenter. The calls run get, then provideInstance, then
 * proxyProvidePresenter, and Preconditions.checkNotNull rejects a null result with the given
 * message.
 */
package de.belvetix.spieletipps.presentation.settings;


import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsModule_ProvidePresenterFactory implements Provider {
    private final SettingsModule module;

    public SettingsModule_ProvidePresenterFactory(SettingsModule module) {
        this.module = module;
    }

    @Override
    public SettingsPresenter get() {
        return provideInstance(this.module);
    }

    public static SettingsModule_ProvidePresenterFactory create(SettingsModule module) {
        return new SettingsModule_ProvidePresenterFactory(module);
    }

    public static SettingsPresenter provideInstance(SettingsModule module) {
        return proxyProvidePresenter(module);
    }

    public static SettingsPresenter proxyProvidePresenter(SettingsModule instance) {
        // Nothing is cached here; each get call reaches createPresenter, which builds a new
        // SettingsPresenterImpl every time.
        return Preconditions.checkNotNull(instance.createPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
