package app.di;

import app.camera.filter.CameraInjector;
import app.screen.ActivityInjector;

/**
 * Activity-scoped graph; implementations supply the view-model factory and injection hooks.
 */
public abstract class ActivityComponent
    implements ActivityInjector, CameraInjector, i.a.a.c.b.a, i.a.b.a {}
