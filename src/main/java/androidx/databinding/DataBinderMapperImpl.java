/*
 * The mapper that DataBindingUtil creates at class initialization. The data binding compiler writes
 * it in a Gradle build; here it is a source. It merges the app's own mapper, which in turn names the
 * base adapters mapper as its dependency.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torvovel.patientapp.DataBinderMapperImpl());
  }
}
