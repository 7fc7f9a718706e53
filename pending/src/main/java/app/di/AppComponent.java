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

import b.v.c.j_2;

import com.alvedex.retrocam.vintagecamera.ApplicationApp;
import com.alvedex.retrocam.vintagecamera.screen.MainActivity;
import com.alvedex.retrocam.vintagecamera.screen.MainVM;
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM;
import com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM;

import e.r.a0;
import e.r.d0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Root graph holding the app context and data module; the two repository providers are cached, so
 * every view model shares the same repository instances.
 */
public final class AppComponent extends RetainedComponent {

  public final DataModule dataModule;
  public final i.a.a.c.d.a contextModule;
  public final AppComponent self = this;

  public k.a.a<MediaRepository> provideMediaRepositoryProvider;
  public k.a.a<PermissionRepository> providePermissionRepositoryProvider;

  public AppComponent(i.a.a.c.d.a appContextModule, DataModule appDataModule) {
    this.contextModule = appContextModule;
    this.dataModule = appDataModule;

    // Id 0 selects the media repository and id 1 the permission repository; any other id throws
    // when get() runs.
    k.a.a mediaProvider = new RepositoryProvider<>(this, 0);
    // Unused local; the cached provider itself holds the uninitialized sentinel.
    Object uninitialized = i.b.a.a;
    // Wrap in a caching provider unless it already is one.
    this.provideMediaRepositoryProvider = !(mediaProvider instanceof i.b.a) ? new i.b.a<>(mediaProvider) : mediaProvider;
    k.a.a permissionProvider = new RepositoryProvider<>(this, 1);
    this.providePermissionRepositoryProvider = !(permissionProvider instanceof i.b.a) ? new i.b.a<>(permissionProvider) : permissionProvider;
  }

  @Override
  public void initialize(ApplicationApp app) {

  }

  @Override
  public i.a.a.c.a.b_2 b() {
    // Returns a new wrapper on each call; it holds only this component.
    return new ViewComponentImpl(self);
  }

  // Builds the repository selected by id.
  public static final class RepositoryProvider<T> implements k.a.a<T> {
    public final AppComponent component;
    public final int id;

    public RepositoryProvider(AppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      int id = this.id;
      if (id != 0) {
        if (id != 1) {
          throw new AssertionError(this.id);
        }
        // The data module must be present even though this branch does not read it.
        Objects.requireNonNull(component.dataModule);
        return (T) new MainRepositoryImpl();
      }
      AppComponent component = this.component;
      DataModule dataModule = component.dataModule;
      Context context = component.contextModule.a;
      // A null application context fails here with a message, before any repository is built.
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
      Objects.requireNonNull(dataModule);
      j_2.e(context, "context");
      return (T) new MediaStoreRepository(context);
    }
  }

  public static final class ViewComponentImpl implements i.a.a.c.a.b_2 {
    public final AppComponent component;

    public ViewComponentImpl(AppComponent component) {
      this.component = component;
    }
  }

  /**
   * Providers here are not cached, so each get() builds a fresh view model; repositories still
   * come from the shared cached providers.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponent {

    public final ViewModelComponentImpl self = this;
    public final AppComponent component;
    public final RetainedComponentImpl retainedComponent;
    public k.a.a<CameraVM> cameraVMProvider;
    public k.a.a<GalleryVM> galleryVMProvider;
    public k.a.a<MainVM> mainVMProvider;

    /**
     * The saved-state handle parameter is accepted but not stored.
     */
    public ViewModelComponentImpl(AppComponent component, RetainedComponentImpl retainedComponentImpl, a0 savedStateHandleParam) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;

      this.cameraVMProvider = new ViewModelInstanceProvider<>(component, retainedComponentImpl, this, 0);

      this.galleryVMProvider = new ViewModelInstanceProvider<>(component, retainedComponentImpl, this, 1);

      this.mainVMProvider = new ViewModelInstanceProvider<>(component, retainedComponentImpl, this, 2);
    }

    @Override
    public Map<String, k.a.a<d0>> a() {
      // Keys must be the fully qualified class names, the same strings listed in
      // ActivityComponentImpl.a(); a mismatch leaves that view model without a provider.
      i.b.b_2 mapBuilder = new i.b.b_2<>(3);
      k.a.a<CameraVM> cameraProvider = cameraVMProvider;
      mapBuilder.a.put("com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM", cameraProvider);
      k.a.a<GalleryVM> galleryProvider = galleryVMProvider;
      mapBuilder.a.put("com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM", galleryProvider);
      k.a.a<MainVM> mainProvider = mainVMProvider;
      mapBuilder.a.put("com.alvedex.retrocam.vintagecamera.screen.MainVM", mainProvider);
      // The map is returned read-only; the empty branch cannot occur with three puts.
      return mapBuilder.a.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(mapBuilder.a);
    }

    // Builds the view model selected by id.
    public static final class ViewModelInstanceProvider<T> implements k.a.a<T> {
      public final ViewModelComponentImpl viewModelComponent;
      public final int id;

      /**
       * Only the parent component and id are kept; the other arguments are ignored.
       */
      public ViewModelInstanceProvider(AppComponent component, RetainedComponentImpl retainedCImpl,
          ViewModelComponentImpl parentC, int id) {
        this.viewModelComponent = parentC;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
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

  public static final class RetainedComponentImpl extends ServiceComponent {

    public final RetainedComponentImpl self = this;
    public final AppComponent component;
    public k.a.a lifecycleProvider;

    public RetainedComponentImpl(AppComponent component) {
      this.component = component;
      // Id is ignored; the provider always builds the same holder type.
      k.a.a provider = new RetainedCImpl_LifecycleProvider<>(component, this, 0);
      Object uninitialized = i.b.a.a;
      // Wrap in a caching provider unless it already is one.
      this.lifecycleProvider = !(provider instanceof i.b.a) ? new i.b.a<>(provider) : provider;
    }

    @Override
    public i.a.a.c.a.a a() {
      // Each call builds a new fragment component sharing this retained component.
      return new FragmentComponentImpl(component, self);
    }

    @Override
    public i.a.a.a b() {
      return (i.a.a.a) lifecycleProvider.get();
    }

    public static final class RetainedCImpl_LifecycleProvider<T> implements k.a.a<T> {

      public RetainedCImpl_LifecycleProvider(AppComponent component, RetainedComponentImpl retainedCImpl, int id) {
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        return (T) new i.a.a.c.c.c.d_2();
      }
    }
  }

  public static final class ActivityComponentImpl extends ActivityComponent {

    public final AppComponent component;

    public final RetainedComponentImpl retainedComponent;

    public ActivityComponentImpl(AppComponent component, RetainedComponentImpl retainedComponentImpl,
        Activity activityParam) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;
    }

    @Override
    public i.a.a.c.b.b_2 a() {
      // Resolves the Application from the app context; null fails on the next line.
      Application application = h.e.b.d.a.D1(component.contextModule.a);
      Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
      // These names must stay identical to the map keys in ViewModelComponentImpl.a().
      ArrayList list = new ArrayList<>(3);
      list.add("com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM");
      list.add("com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM");
      list.add("com.alvedex.retrocam.vintagecamera.screen.MainVM");
      // Three entries always give the unmodifiable HashSet branch.
      Set set = list.isEmpty() ? Collections.emptySet()
          : list.size() == 1 ? Collections.singleton(list.get(0))
          : Collections.unmodifiableSet(new HashSet<>(list));
      ViewModelComponentBuilder builder = new ViewModelComponentBuilder(component, retainedComponent);
      return new i.a.a.c.b.b_2(application, set, builder);
    }

    @Override
    public void inject(MainActivity arg0) {

    }

    @Override
    public void injectInto(CameraActivity arg0) {
    }
  }

  /**
   * Holds the graphs a view-model component is built from; savedStateHandle starts null until set.
   */
  public static final class ViewModelComponentBuilder implements i.a.a.c.a.c {
    public a0 savedStateHandle;
    public final AppComponent component;
    public final RetainedComponentImpl retainedComponent;

    public ViewModelComponentBuilder(AppComponent component, RetainedComponentImpl retainedComponentImpl) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;
    }
  }

  public static final class FragmentComponentImpl implements i.a.a.c.a.a {

    public Activity activity;
    public final AppComponent component;
    public final RetainedComponentImpl retainedComponent;

    public FragmentComponentImpl(AppComponent component, RetainedComponentImpl retainedComponentImpl) {
      this.component = component;
      this.retainedComponent = retainedComponentImpl;
    }
  }
}
