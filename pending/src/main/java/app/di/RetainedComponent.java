package app.di;

/**
 * Application-level graph; it is also the AppInitializer cast target in BaseApplication.
 */
public abstract class RetainedComponent implements AppInitializer, i.a.a.c.c.c.a, i.a.b.a {}
