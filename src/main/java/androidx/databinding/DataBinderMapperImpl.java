package androidx.databinding;

/** DataBindingUtil loads this class by name (the data binding compiler would make it). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.DataBinderMapperImpl());
    }
}
