/*
 * Activity-scoped component type combining the activity injectors, the default view-model factory
 * entry point and the Hilt activity component contract.
 */
package app.di;

import app.camera.filter.CameraInjector;
import app.screen.ActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponent
    implements ActivityInjector, CameraInjector, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent,
    dagger.hilt.android.components.ActivityComponent {}
