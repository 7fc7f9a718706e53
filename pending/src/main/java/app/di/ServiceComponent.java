package app.di;

/**
 * Retained graph that outlives configuration changes and hands out a lifecycle holder.
 */
public abstract class ServiceComponent implements i.a.a.b.a, i.a.a.c.c.a.a_2, i.a.a.c.c.c.c_2, i.a.b.a {}
