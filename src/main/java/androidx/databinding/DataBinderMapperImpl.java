/*
 * The package-private constructor adds the app module's generated mapper as the only delegate, so
 * every layout lookup goes to it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; the data-binding annotation processor
 * writes it in a Gradle build. It hands every layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new jp.co.weltalin.android.sports.yjsportssportsnavi.DataBinderMapperImpl());
    }
}
