/*
 * Abstract view-model component type exposing the view-model factory map entry point;
 * AppComponent.ViewModelComponentImpl implements it.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponent implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {}
