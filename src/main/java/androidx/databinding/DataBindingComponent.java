/*
 * The app's binding component. The data binding compiler writes this interface in a Gradle build,
 * with one getter for each class that declares instance binding adapters; the app declares none, so
 * it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
