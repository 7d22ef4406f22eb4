/*
 * Builds MyProfilePresenter objects for a Dagger graph from twelve stored providers, one per
 * constructor argument. create wraps a set of providers in a new factory, get pulls one value from
 * every provider and passes them to newInstance, and newInstance calls the presenter constructor
 * directly, so callers that already hold the dependencies can skip providers. The only state is
 * the providers set at construction, so the same factory can serve any number of get calls.
 */
package com.m360.android.profile.myprofile.presenter;

import com.m360.android.navigation.GroupsNavigator;
import com.m360.android.navigation.SettingsNavigator;
import com.m360.android.navigation.TrainingsNavigator;
import com.m360.android.navigation.UserFeedNavigator;
import com.m360.android.profile.myprofile.MyProfileContract;
import com.m360.android.profile.myprofile.core.interactor.LoadDetailedMeInteractor;
import com.m360.android.profile.userprofile.ui.UserHeaderUiModelMapper;
import com.m360.android.validations.ui.ValidationsNavigator;
import com.m360.mobile.dashboard.navigation.MySessionsNavigator;
import com.m360.mobile.validations.validations.core.interactor.GetPendingValidationCountInteractor;
import com.m360.mobile.validations.validations.core.interactor.HasAccessToValidationsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * As a Factory, this type is the Provider Dagger calls whenever a MyProfilePresenter is requested;
 * Factory adds no methods beyond get.
 */
public final class MyProfilePresenter_Factory implements Factory<MyProfilePresenter> {
  /**
   * Supplies the coroutine scope that is handed to the presenter as its first constructor
   * argument.
   */
  private final Provider<CoroutineScope> uiScopeProvider;

  /**
   * Supplies the view the presenter is bound to, typed by the MyProfileContract interface rather
   * than a concrete screen class.
   */
  private final Provider<MyProfileContract.View> viewProvider;

  private final Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider;

  private final Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider;

  private final Provider<SettingsNavigator> settingsNavigatorProvider;

  private final Provider<TrainingsNavigator> trainingsNavigatorProvider;

  private final Provider<UserFeedNavigator> userFeedNavigatorProvider;

  private final Provider<GroupsNavigator> groupsNavigatorProvider;

  private final Provider<ValidationsNavigator> validationsNavigatorProvider;

  private final Provider<MySessionsNavigator> mySessionsNavigatorProvider;

  /**
   * Paired with the access check below; both interactors are passed through unchanged to the
   * presenter.
   */
  private final Provider<GetPendingValidationCountInteractor> pendingValidationsInteractorProvider;

  private final Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider;

  /**
   * Only stores the providers; none is called here, so no dependency is built until get runs.
   */
  public MyProfilePresenter_Factory(Provider<CoroutineScope> uiScopeProvider,
      Provider<MyProfileContract.View> viewProvider,
      Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<TrainingsNavigator> trainingsNavigatorProvider,
      Provider<UserFeedNavigator> userFeedNavigatorProvider,
      Provider<GroupsNavigator> groupsNavigatorProvider,
      Provider<ValidationsNavigator> validationsNavigatorProvider,
      Provider<MySessionsNavigator> mySessionsNavigatorProvider,
      Provider<GetPendingValidationCountInteractor> pendingValidationsInteractorProvider,
      Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider) {
    this.uiScopeProvider = uiScopeProvider;
    this.viewProvider = viewProvider;
    this.detailedMeLoaderProvider = detailedMeLoaderProvider;
    this.userHeaderUiModelMapperProvider = userHeaderUiModelMapperProvider;
    this.settingsNavigatorProvider = settingsNavigatorProvider;
    this.trainingsNavigatorProvider = trainingsNavigatorProvider;
    this.userFeedNavigatorProvider = userFeedNavigatorProvider;
    this.groupsNavigatorProvider = groupsNavigatorProvider;
    this.validationsNavigatorProvider = validationsNavigatorProvider;
    this.mySessionsNavigatorProvider = mySessionsNavigatorProvider;
    this.pendingValidationsInteractorProvider = pendingValidationsInteractorProvider;
    this.hasAccessToValidationsInteractorProvider = hasAccessToValidationsInteractorProvider;
  }

  @Override
  public MyProfilePresenter get() {
    // Every call resolves all twelve providers once each, left to right in this order; whether an
    // argument is a fresh object or a shared one is decided by that provider, not here. If any
    // provider throws, no presenter is built and the exception reaches the caller.
    return newInstance(uiScopeProvider.get(), viewProvider.get(), detailedMeLoaderProvider.get(), userHeaderUiModelMapperProvider.get(), settingsNavigatorProvider.get(), trainingsNavigatorProvider.get(), userFeedNavigatorProvider.get(), groupsNavigatorProvider.get(), validationsNavigatorProvider.get(), mySessionsNavigatorProvider.get(), pendingValidationsInteractorProvider.get(), hasAccessToValidationsInteractorProvider.get());
  }

  /**
   * Static entry point for building the factory; it does the same as the constructor and keeps no
   * cache, so two calls yield two separate factories.
   */
  public static MyProfilePresenter_Factory create(Provider<CoroutineScope> uiScopeProvider,
      Provider<MyProfileContract.View> viewProvider,
      Provider<LoadDetailedMeInteractor> detailedMeLoaderProvider,
      Provider<UserHeaderUiModelMapper> userHeaderUiModelMapperProvider,
      Provider<SettingsNavigator> settingsNavigatorProvider,
      Provider<TrainingsNavigator> trainingsNavigatorProvider,
      Provider<UserFeedNavigator> userFeedNavigatorProvider,
      Provider<GroupsNavigator> groupsNavigatorProvider,
      Provider<ValidationsNavigator> validationsNavigatorProvider,
      Provider<MySessionsNavigator> mySessionsNavigatorProvider,
      Provider<GetPendingValidationCountInteractor> pendingValidationsInteractorProvider,
      Provider<HasAccessToValidationsInteractor> hasAccessToValidationsInteractorProvider) {
    return new MyProfilePresenter_Factory(uiScopeProvider, viewProvider, detailedMeLoaderProvider, userHeaderUiModelMapperProvider, settingsNavigatorProvider, trainingsNavigatorProvider, userFeedNavigatorProvider, groupsNavigatorProvider, validationsNavigatorProvider, mySessionsNavigatorProvider, pendingValidationsInteractorProvider, hasAccessToValidationsInteractorProvider);
  }

  /**
   * Takes already-resolved dependencies and skips the providers; the parameter order must stay in
   * step with both get and the MyProfilePresenter constructor, since all three pass the same
   * twelve values in the same sequence.
   */
  public static MyProfilePresenter newInstance(CoroutineScope uiScope, MyProfileContract.View view,
      LoadDetailedMeInteractor detailedMeLoader, UserHeaderUiModelMapper userHeaderUiModelMapper,
      SettingsNavigator settingsNavigator, TrainingsNavigator trainingsNavigator,
      UserFeedNavigator userFeedNavigator, GroupsNavigator groupsNavigator,
      ValidationsNavigator validationsNavigator, MySessionsNavigator mySessionsNavigator,
      GetPendingValidationCountInteractor pendingValidationsInteractor,
      HasAccessToValidationsInteractor hasAccessToValidationsInteractor) {
    return new MyProfilePresenter(uiScope, view, detailedMeLoader, userHeaderUiModelMapper, settingsNavigator, trainingsNavigator, userFeedNavigator, groupsNavigator, validationsNavigator, mySessionsNavigator, pendingValidationsInteractor, hasAccessToValidationsInteractor);
  }
}
