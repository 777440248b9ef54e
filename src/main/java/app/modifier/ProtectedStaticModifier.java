/*
 * Single modifier keyed "protected_static"; it displays as protected with an inline note of the
 * full form and treats the static category as its equivalent.
 */
package app.modifier;

import app.modifier.base.Modifier;
import app.modifier.base.ModifierType;

/**
 * protected static
 */
public final class ProtectedStaticModifier extends Modifier {
    /**
     * The only instance; the private constructor blocks others.
     */
    public static final ProtectedStaticModifier INSTANCE = new ProtectedStaticModifier();

    private ProtectedStaticModifier() {
        super("protected_static", true);
    }

    @Override
    public String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public Modifier getEquivalent() {
        return ModifierType.Category.STATIC;
    }
}
