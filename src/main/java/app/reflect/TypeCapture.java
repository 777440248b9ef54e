/*
 * Captures a full generic type at runtime, either from the type argument of an anonymous subclass
 * or from a given Type or Class, using Gson's internal helpers to canonicalize it and find its raw
 * class. The hash is computed once at construction, and equality compares the captured types
 * rather than the instances.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeCapture<T> {
    private final Type type;
    private final Class<? super T> rawType;
    private final int hash;

    /**
     * For anonymous subclasses such as new TypeCapture<List<String>>() {}; the type argument is
     * read from the generic superclass.
     */
    protected TypeCapture() {
        this.type = this.resolveSuperclassArgument();
        this.rawType = (Class)$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    private TypeCapture(Type type) {
        // checkNotNull rejects a null type before canonicalizing.
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class)$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public static <T> TypeCapture<T> of(Class<T> type) {
        return new TypeCapture(type);
    }

    public static TypeCapture<?> ofType(Type type) {
        return new TypeCapture(type);
    }

    private Type resolveSuperclassArgument() {
        Type superClass = this.getClass().getGenericSuperclass();
        // Only a direct subclass with a type argument succeeds; a raw direct subclass hits the
        // first exception, and any deeper subclass or other generic parent falls through to the
        // final one.
        if (superClass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType)superClass;
            if (parameterized.getRawType() == TypeCapture.class) {
                return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
            }
        } else {
            if (superClass == TypeCapture.class) {
                throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
            }
        }

        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeCapture && $Gson$Types.equals(this.type, ((TypeCapture)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
