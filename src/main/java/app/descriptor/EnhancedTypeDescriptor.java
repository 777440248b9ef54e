/*
 * A single shared annotation descriptor whose exception text says only its presence matters. Any
 * call for its value arguments, source or type throws IllegalStateException through fail. toString
 * returns a fixed label, and getFqName is left to the interface's DefaultImpls.
 */
package app.descriptor;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import annotations.AnnotationDescriptor;
import descriptors.SourceElement;

final class EnhancedTypeDescriptor implements AnnotationDescriptor {

    public static final EnhancedTypeDescriptor INSTANCE = new EnhancedTypeDescriptor();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private EnhancedTypeDescriptor() {
    }

    @Override // AnnotationDescriptor
    public Map<Name, ConstantValue<?>> getAllValueArguments() {
        fail();
        // fail always throws, so this throw never runs; it only lets the method end without a
        // return value.
        throw null;
    }

    @Override // AnnotationDescriptor
    public FqName getFqName() {
        return AnnotationDescriptor.DefaultImpls.getFqName(this);
    }

    @Override // AnnotationDescriptor
    public SourceElement getSource() {
        fail();
        throw null;
    }

    @Override // AnnotationDescriptor
    public KotlinType getType() {
        fail();
        throw null;
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }

    private Void fail() {
        // Returning Void lets each accessor call fail() as a plain statement before its throw.
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters".toString());
    }
}
