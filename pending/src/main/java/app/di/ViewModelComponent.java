package app.di;

/**
 * View-model graph exposing a map from class name to provider.
 */
public abstract class ViewModelComponent implements i.a.a.c.b.c.b_2, i.a.b.a {}
