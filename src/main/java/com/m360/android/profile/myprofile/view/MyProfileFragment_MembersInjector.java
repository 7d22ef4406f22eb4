/*
 * Fills the injectable fields of a MyProfileFragment from three providers. injectMembers first
 * runs the injection of the fragment's DaggerFragment base, then assigns the presenter and the
 * remote config repository, pulling one value from each provider per call. The static inject
 * methods set a single field alone, which lets other injectors reuse them without going through
 * injectMembers.
 */
package com.m360.android.profile.myprofile.view;

import com.m360.android.core.config.data.RemoteConfigRepository;
import com.m360.android.profile.myprofile.MyProfileContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class MyProfileFragment_MembersInjector implements MembersInjector<MyProfileFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MyProfileContract.Presenter> presenterProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public MyProfileFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProfileContract.Presenter> presenterProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  public static MembersInjector<MyProfileFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MyProfileContract.Presenter> presenterProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new MyProfileFragment_MembersInjector(androidInjectorProvider, presenterProvider, remoteConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(MyProfileFragment instance) {
    // The base class's Android injector is set before the fragment's own fields, matching the
    // superclass-first order of member injection.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRemoteConfigRepository(instance, remoteConfigRepositoryProvider.get());
  }

  public static void injectPresenter(MyProfileFragment instance,
      MyProfileContract.Presenter presenter) {
    // Writes the field directly, so presenter must stay visible from this package; making it
    // private would stop this line compiling.
    instance.presenter = presenter;
  }

  public static void injectRemoteConfigRepository(MyProfileFragment instance,
      RemoteConfigRepository remoteConfigRepository) {
    instance.remoteConfigRepository = remoteConfigRepository;
  }
}
