/*
 * Builds the app's object graph by hand. The root component keeps the context and data modules
 * plus two cached repository providers; a retained component made through retainedComponentBuilder
 * hands out activity component builders, and each activity component creates a view-model factory
 * seeded with three view-model class names and a builder for view-model components. A view-model
 * component maps those names to providers that construct CameraVM, GalleryVM or MainVM on every
 * call, wrapping the root's shared repository in a new use-case object. Creation runs root,
 * retained, activity, then view-model component, each built from the one above.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.data.repository.MainRepositoryImpl;
import app.data.repository.MediaStoreRepository;
import app.data.repository2.MediaRepository;
import app.data.repository2.PermissionRepository;
import app.domain.usecase.MediaUseCases;
import app.domain.usecase.PermissionUseCases;
import app.module.DataModule;

import com.alvedex.retrocam.vintagecamera.ApplicationApp;
import com.alvedex.retrocam.vintagecamera.screen.MainActivity;
import com.alvedex.retrocam.vintagecamera.screen.MainVM;
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM;
import com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

public final class AppComponent extends SingletonComponent {

  public final DataModule dataModule;
  public final ApplicationContextModule contextModule;
  public final AppComponent self = this;

  /**
   * Wrapped by DoubleCheck, so the first get() creates the repository and later calls return that
   * same instance, shared by every view model that needs media.
   */
  public Provider<MediaRepository> provideMediaRepositoryProvider;
  /**
   * Cached the same way: one MainRepositoryImpl serves every MainVM.
   */
  public Provider<PermissionRepository> providePermissionRepositoryProvider;

  /**
   * The providers hold only this component and an id; they read the modules back from it lazily on
   * get().
   */
  public AppComponent(ApplicationContextModule appContextModule, DataModule appDataModule) {
    this.contextModule = appContextModule;
    this.dataModule = appDataModule;

    // Id 0 selects the media repository branch in RepositoryProvider.get(); id 1 selects the
    // permission repository.
    Provider<MediaRepository> mediaProvider = new RepositoryProvider<>(this, 0);
    // Wrap in a caching provider unless it already is one.
    this.provideMediaRepositoryProvider = !(mediaProvider instanceof DoubleCheck) ? DoubleCheck.provider(mediaProvider) : mediaProvider;
    Provider<PermissionRepository> permissionProvider = new RepositoryProvider<>(this, 1);
    this.providePermissionRepositoryProvider = !(permissionProvider instanceof DoubleCheck) ? DoubleCheck.provider(permissionProvider) : permissionProvider;
  }

  @Override
  public void initialize(ApplicationApp app) {

  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call gives a fresh builder, and each build a fresh retained component, while the
    // repositories stay shared through this root.
    return new RetainedComponentBuilder(self);
  }

  // Builds the repository selected by id.
  public static final class RepositoryProvider<T> implements Provider<T> {
    public final AppComponent component;
    public final int id;

    public RepositoryProvider(AppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Dispatch: 0 builds MediaStoreRepository from the application context, 1 builds
      // MainRepositoryImpl, and any other id, such as 2, throws AssertionError carrying that id.
      int id = this.id;
      if (id != 0) {
        if (id != 1) {
          throw new AssertionError(this.id);
        }
        // Fails with NullPointerException if the component was created without a data module.
        Objects.requireNonNull(component.dataModule);
        return (T) new MainRepositoryImpl();
      }
      AppComponent component = this.component;
      DataModule dataModule = component.dataModule;
      // The context comes from the application context module, so the repository holds the
      // application's context rather than an activity's.
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
      Objects.requireNonNull(dataModule);
      return (T) new MediaStoreRepository(context);
    }
  }

  /**
   * Builder with no settings: build() just creates a retained component bound to this root.
   */
  public static final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent component;

    public RetainedComponentBuilder(AppComponent component) {
      this.component = component;
    }

    @Override
    public RetainedComponentImpl build() {
      // A new retained component, with its own lifecycle provider, on every build().
      return new RetainedComponentImpl(component);
    }
  }

  /**
   * Per-view-model component; its three providers are created once per instance but are not
   * cached, so each get() yields a new view model.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponent {

    public final ViewModelComponentImpl self = this;
    public final AppComponent component;
    public final RetainedComponentImpl retainedComponent;
    public Provider<CameraVM> cameraVMProvider;
    public Provider<GalleryVM> galleryVMProvider;
    public Provider<MainVM> mainVMProvider;

    public ViewModelComponentImpl(AppComponent component, RetainedComponentImpl retainedComponentImpl, SavedStateHandle savedStateHandleParam) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;

      // Ids 0, 1 and 2 choose CameraVM, GalleryVM and MainVM in ViewModelInstanceProvider.get().
      this.cameraVMProvider = new ViewModelInstanceProvider<>(component, retainedComponentImpl, this, 0);

      this.galleryVMProvider = new ViewModelInstanceProvider<>(component, retainedComponentImpl, this, 1);

      this.mainVMProvider = new ViewModelInstanceProvider<>(component, retainedComponentImpl, this, 2);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys must be the fully qualified class names, the same strings listed in
      // ActivityComponentImpl.getHiltInternalFactoryFactory(); a mismatch leaves that view model
      // without a provider.
      MapBuilder mapBuilder = MapBuilder.newMapBuilder(3);
      Provider<CameraVM> cameraProvider = cameraVMProvider;
      mapBuilder.put("com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM", cameraProvider);
      Provider<GalleryVM> galleryProvider = galleryVMProvider;
      mapBuilder.put("com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM", galleryProvider);
      Provider<MainVM> mainProvider = mainVMProvider;
      mapBuilder.put("com.alvedex.retrocam.vintagecamera.screen.MainVM", mainProvider);
      // The map is returned read-only.
      return mapBuilder.build();
    }

    // Builds the view model selected by id.
    public static final class ViewModelInstanceProvider<T> implements Provider<T> {
      public final ViewModelComponentImpl viewModelComponent;
      public final int id;

      public ViewModelInstanceProvider(AppComponent component, RetainedComponentImpl retainedCImpl,
          ViewModelComponentImpl parentC, int id) {
        // Only the parent component and id are kept; the root is reached through parentC.component
        // when building.
        this.viewModelComponent = parentC;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Dispatch by id: 0 gives CameraVM and 1 gives GalleryVM, each with new MediaUseCases over
        // the cached media repository; 2 gives MainVM with new PermissionUseCases; any other id
        // throws AssertionError. Use-case objects are new per view model, but the repository
        // underneath is the root's single cached one.
        int id = this.id;
        if (id != 0) {
          if (id != 1) {
            if (id != 2) {
              throw new AssertionError(this.id);
            }
            ViewModelComponentImpl component = viewModelComponent;
            return (T) new MainVM(new PermissionUseCases(component.component.providePermissionRepositoryProvider.get()));
          }
          ViewModelComponentImpl component = viewModelComponent;
          return (T) new GalleryVM(new MediaUseCases(component.component.provideMediaRepositoryProvider.get()));
        }
        ViewModelComponentImpl component = viewModelComponent;
        return (T) new CameraVM(new MediaUseCases(component.component.provideMediaRepositoryProvider.get()));
      }
    }
  }

  /**
   * Activity-retained level: owns the lifecycle provider and creates activity component builders
   * that share this instance.
   */
  public static final class RetainedComponentImpl extends RetainedComponent {

    public final RetainedComponentImpl self = this;
    public final AppComponent component;
    public Provider lifecycleProvider;

    public RetainedComponentImpl(AppComponent component) {
      this.component = component;
      // The DoubleCheck wrapping below means one ActivityRetainedLifecycle per retained component,
      // returned by every getActivityRetainedLifecycle call.
      Provider<ActivityRetainedLifecycle> provider = new RetainedCImpl_LifecycleProvider<>(component, this, 0);
      // Wrap in a caching provider unless it already is one.
      this.lifecycleProvider = !(provider instanceof DoubleCheck) ? DoubleCheck.provider(provider) : provider;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call builds a new activity component builder sharing this retained component.
      return new ActivityComponentBuilderImpl(component, self);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast is needed because the field is a raw Provider.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    public static final class RetainedCImpl_LifecycleProvider<T> implements Provider<T> {

      public RetainedCImpl_LifecycleProvider(AppComponent component, RetainedComponentImpl retainedCImpl, int id) {
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Creates a new lifecycle on each call; caching comes only from the DoubleCheck wrapper
        // around this provider.
        return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
      }
    }
  }

  /**
   * Activity level: keeps the root and retained components so it can build the view-model factory
   * for them.
   */
  public static final class ActivityComponentImpl extends ActivityComponent {

    public final AppComponent component;

    public final RetainedComponentImpl retainedComponent;

    public ActivityComponentImpl(AppComponent component, RetainedComponentImpl retainedComponentImpl,
        Activity activityParam) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Obtained from the application context module, which was created with the BaseApplication
      // instance.
      Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule);
      Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
      // These names must stay identical to the map keys in ViewModelComponentImpl.getHiltViewModelMap().
      ArrayList list = new ArrayList<>(3);
      list.add("com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM");
      list.add("com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM");
      list.add("com.alvedex.retrocam.vintagecamera.screen.MainVM");
      // With three names this takes the last branch, giving an unmodifiable HashSet; the empty and
      // single-element branches apply only if the list holds zero or one name.
      Set set = list.isEmpty() ? Collections.emptySet()
          : list.size() == 1 ? Collections.singleton(list.get(0))
          : Collections.unmodifiableSet(new HashSet<>(list));
      // The factory uses this builder to create a view-model component per view model; all of them
      // share this activity's retained component.
      ViewModelComponentBuilder builder = new ViewModelComponentBuilder(component, retainedComponent);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, set, builder);
    }

    @Override
    public void inject(MainActivity arg0) {

    }

    @Override
    public void injectInto(CameraActivity arg0) {
    }
  }

  /**
   * Collects the saved-state handle, then builds a view-model component; if build() runs before
   * savedStateHandle(), null is passed on.
   */
  public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public SavedStateHandle savedStateHandle;
    public final AppComponent component;
    public final RetainedComponentImpl retainedComponent;

    public ViewModelComponentBuilder(AppComponent component, RetainedComponentImpl retainedComponentImpl) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelComponentImpl build() {
      return new ViewModelComponentImpl(component, retainedComponent, savedStateHandle);
    }
  }

  /**
   * Same two-step pattern for activities: activity(...) then build(); building without an activity
   * passes null.
   */
  public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {

    public Activity activity;
    public final AppComponent component;
    public final RetainedComponentImpl retainedComponent;

    public ActivityComponentBuilderImpl(AppComponent component, RetainedComponentImpl retainedComponentImpl) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityComponentImpl build() {
      return new ActivityComponentImpl(component, retainedComponent, activity);
    }
  }
}
