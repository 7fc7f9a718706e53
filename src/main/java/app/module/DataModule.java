package app.module;

/** The data module of the DI graph; its bindings are written out in AppComponent. */
public final class DataModule {
}
