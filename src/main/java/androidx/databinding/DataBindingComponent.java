package androidx.databinding;

/**
 * The component that binding classes take; the data-binding annotation processor writes it in a
 * Gradle build. The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
