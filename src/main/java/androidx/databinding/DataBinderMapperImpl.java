package androidx.databinding;

/** Root mapper that DataBindingUtil loads; it merges the app's binding mapper. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers the app's own mapper under this root so its generated bindings can be found.
    addMapper(new com.alvedex.retrocam.vintagecamera.DataBinderMapperImpl());
  }
}
